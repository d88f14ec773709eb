package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告请求间隔限制：列出的广告位在上次加载成功后的间隔秒数内不再请求
 */
public class MessageFilter implements AdEventListener {
    private int intervalSeconds = 0;
    private List<String> tags;
    private final Map<String, Long> loadedTimes = new HashMap<>();
    private boolean enabled = false;

    @Override
    public int requestAd(String requestId, String posId, String sdk, boolean load, boolean isVideo) {
        if (!enabled || load || !tags.contains(posId)) {
            return 0;
        }
        Long loadedTime = loadedTimes.get(posId);
        if (loadedTime != null && SystemClock.elapsedRealtime() - loadedTime < intervalSeconds * 1000L) {
            AnalyticsDispatcher.getInstance().logMessage(posId, String.valueOf(intervalSeconds));
            return 7;
        }
        return 0;
    }

    public void configure(int timeInterval, List<String> adTagList) {
        this.intervalSeconds = timeInterval;
        this.tags = adTagList;
        this.enabled = timeInterval > 0 && adTagList != null && !adTagList.isEmpty();
    }

    @Override
    public void onAdLoaded(String requestId, String posId, String sdk) {
        if (enabled && tags.contains(posId)) {
            loadedTimes.put(posId, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onAdFailed(String requestId, String posId, String sdk, int errorCode, String errorMessage) {
    }
}
