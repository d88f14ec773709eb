package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdChainTracker {

    private int timestamp;
    private String sessionId = null;

    public AdChainTracker(String traceId) {
        this.timestamp = IdGenerator.nextRandomInt();
        LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp);
    }

    public void attachLoaders(AdWaterfall waterfall, String traceId) {
        LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionId);
        AdLoader currentLoader = waterfall != null ? waterfall.head : null;
        while (currentLoader != null) {
            String adSource = currentLoader.getAdSource() != null ? currentLoader.getAdSource().getSourceName() : null;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSource)) {
                currentLoader.sharedSessionId = sessionId;
                currentLoader.sharedTimestamp = timestamp;
            }
            currentLoader = currentLoader.getNext();
        }
    }

    public void attachLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        String adSource = loader.getAdSource().getSourceName();
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSource)) {
            if (sessionId == null) {
                sessionId = loader.getSessionId();
                LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + sessionId);
            }
            loader.sharedSessionId = sessionId;
            loader.sharedTimestamp = timestamp;
        }
    }
}
