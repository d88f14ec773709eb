/*
 * Fans ad events out to a fixed chain of listeners built in the constructor, a frequency limiter
 * followed by a message filter. Failure and success notices go to every listener, while an ad
 * request stops at the first listener that returns a positive code. dispatchStatus pushes new
 * limits to each listener whose type it recognises. One shared instance comes from double-checked
 * locking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载事件分发中心
 */
public class AnalyticsDispatcher {

    private ArrayList<AdEventListener> targets;

    public AnalyticsDispatcher() {
        targets = new ArrayList<>();
        // The order matters for handleEvent: the limiter is asked first, so its refusal code wins
        // over the filter's.
        targets.add(new FrequencyLimiter());
        targets.add(new MessageFilter());
    }

    // 单例实例
    private static volatile AnalyticsDispatcher instance;

    /**
     * 获取单例实例
     */
    public static AnalyticsDispatcher getInstance() {
        // The volatile field and the second null check inside the lock make sure only one instance
        // is built when threads race.
        if (instance == null) {
            synchronized (AnalyticsDispatcher.class) {
                if (instance == null) {
                    instance = new AnalyticsDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 广告加载失败，进行事件分发。
     */
    public void dispatchEvent(String unitId, String platform, String adTag, int errorCode, String errorMsg) {
        // Despite its name, this forwards each call as a load failure to every listener.
        for (AdEventListener target : targets) {
            target.onAdFailed(unitId, platform, adTag, errorCode, errorMsg);
        }
    }

    /**
     * 广告加载成功，进行事件分发
     */
    public void dispatchError(String unitId, String platform, String adTag) {
        // Forwards each call as a successful load to every listener.
        for (AdEventListener target : targets) {
            target.onAdLoaded(unitId, platform, adTag);
        }
    }

    /**
     * 广告请求事件分发
     */
    public int handleEvent(String unitId, String platform, String adTag, boolean forceShow, boolean ignoreLimit) {
        for (AdEventListener target : targets) {
            int error = target.requestAd(unitId, platform, adTag, forceShow, ignoreLimit);
            // The first positive code is returned at once, and zero or a negative value lets the
            // next listener decide; for example, limiter 0 and filter 3 gives 3.
            if (error > 0) {
                return error;
            }
        }
        return 0;
    }

    /**
     * 记录广告打印信息。
     */
    public void logMessage(String unitId, String eventType) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + unitId, eventType);
    }

    /**
     * 广告请求频次设置
     */
    public void dispatchStatus(int hourlyLimit, int limitCount, int timeInterval, List<String> adTagList) {
        // Each listener gets only the settings for its own type: hourly limit and count go to the
        // limiter, interval and tag list to the filter.
        for (AdEventListener target : targets) {
            if (target instanceof FrequencyLimiter) {
                ((FrequencyLimiter) target).configure(hourlyLimit, limitCount);
            } else if (target instanceof MessageFilter) {
                ((MessageFilter) target).configure(timeInterval, adTagList);
            }
        }
    }

}
