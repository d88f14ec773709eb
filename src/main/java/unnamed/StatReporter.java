package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 把从缓存取出的事件组装成一次上报，交给上报回调发出
 */
public final class StatReporter {

    private final JsonResultCallback callback;

    public StatReporter(JsonResultCallback callback) {
        this.callback = callback;
    }

    public void report(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject body = StatUtils.buildStatJson(stats, ServerClock2.now());
        if (body != null && callback != null) {
            callback.onJsonResult(body);
        }
    }
}
