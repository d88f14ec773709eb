package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 统计事件的存储入口：事件在后台线程交给上报器缓存；带参数的地址直接请求。
 */
public class JsonReporter2 {

    private final Context context;

    public JsonReporter2(Context context) {
        this.context = context;
    }

    public void reportOnExecutor(final String eventName, final JSONObject eventData) {
        TaskExecutor.executeTask(() -> EventTracker2.getInstance(context).logEvent(eventName, eventData));
    }

    public void requestWithId(String url) {
        AdRequest.create(context).setUrl(url).build().send();
    }
}
