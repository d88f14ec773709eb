/*
 * Keeps one bid record per integer bid id in a concurrent map that is mirrored as JSON in MMKV
 * storage. The single instance is built on the first getInstance call and loads the stored JSON in
 * its constructor. recordBid adds or replaces records, markShowed flags one as shown, and
 * buildBidInfo turns a record into a string map for reporting. Records more than one day past
 * their requestTime count as absent, and buildBidInfo removes them when it meets them. Every
 * change calls scheduleSave, which hands saveToStorage to ThreadUtils3.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordCache {
    private static final String CACHE_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Keyed by bid id. The skip-list map allows concurrent reads and writes without locking and
     * iterates keys in ascending order.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    private final MMKV storage = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private boolean isConfigured() {
        return PlatformRegistry.getSourceByName(StringDecoder.decode(new byte[]{}, new byte[]{})) != null;
    }

    private void loadFromStorage() {
        // The empty default means nothing is loaded when no JSON was ever saved.
        String json = storage.decodeString(CACHE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            LogUtils.logVerbose(CACHE_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
            Map<Integer, BidRecordBean> map = JSON.parseObject(json, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            // putAll merges into the existing map rather than replacing it, and a parsed null or
            // empty map leaves it unchanged.
            if (map != null && !map.isEmpty()) {
                bidRecords.putAll(map);
            }
        }
    }

    private boolean isExpired(BidRecordBean bean) {
        // 24*60*60*1000 = 86,400,000 ms, one day. A record requested 25 hours ago is expired; one
        // requested exactly 24 hours ago is not, because the test is strictly greater.
        long expirationTimeMillis = 24 * 60 * 60 * 1000;
        return System.currentTimeMillis() - bean.requestTime > expirationTimeMillis;
    }

    public static BidRecordCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private BidRecordCache() {
        // Loading in the constructor puts stored records in memory before any caller can obtain
        // the instance.
        loadFromStorage();
    }

    private void scheduleSave() {
        ThreadUtils3.removeFromQueue(this::saveToStorage);
    }

    private void saveToStorage() {
        // The whole map is serialized on each save and replaces the previously stored string under
        // the same key.
        String json = JSON.toJSONString(bidRecords);
        LogUtils.logVerbose(CACHE_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
        storage.encode(CACHE_KEY, json);
    }

    /**
     * 组装出价具体信息，记录不存在或已过期时返回 null（过期记录会被移除）
     *
     * @param bidId                  竞价唯一id
     * @param shouldReportLoadMethod 决定写入的标志值
     * @return 组装出价具体信息
     */
    public ArrayMap<String, String> buildBidInfo(int bidId, boolean shouldReportLoadMethod) {
        BidRecordBean bidRecordBean = bidRecords.get(bidId);
        if (bidRecordBean != null) {
            // An expired record is removed and saved here, so later lookups for this id also
            // return null until recordBid stores a new record.
            if (isExpired(bidRecordBean)) {
                bidRecords.remove(bidId);
                scheduleSave();
                return null;
            }
            ArrayMap<String, String> infoMap = new ArrayMap<>();
            // The first entry is chosen by matching sourceType against four fixed names in order,
            // with a fallback entry. A null sourceType reaches the fallback.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bidRecordBean.sourceType)) {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bidRecordBean.sourceType)) {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bidRecordBean.sourceType)) {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bidRecordBean.sourceType)) {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // 出价值换算为分，16 元就是 1600
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + (int) ((bidRecordBean.ecpm + AdConfigManager.getInstance().getPriceFactor().doubleValue()) * 100));
            // The caller's flag selects one of two fixed values.
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), shouldReportLoadMethod ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 是否已展示
            infoMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidRecordBean.isShowed ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            return infoMap;
        }
        return null;
    }

    /**
     * 标识广告已展示
     *
     * @param adUnitId        广告ID
     * @param sourceSessionId 广告源会话 ID
     * @param bidId           竞价唯一 ID
     */
    public void markShowed(String adUnitId, String sourceSessionId, int bidId) {
        LogUtils.logVerbose(CACHE_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceSessionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId);
        BidRecordBean bidRecordBean = bidRecords.get(bidId);
        // Only a record whose stored sourceSessionId equals the given one is marked. A missing
        // record, a null session or a different session leaves everything untouched, and adUnitId
        // is only logged.
        if (bidRecordBean != null && sourceSessionId != null && sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
            bidRecordBean.isShowed = true;
            scheduleSave();
        }
    }


    /**
     * 添加/更新竞价记录：无记录、记录已过期、会话不同或出价更高时写入新记录
     */
    public void recordBid(boolean isSuccess, String adUnitId, String sourceSessionId, String sourceType, String requestId, int bidId, double ecpm, String adId, boolean isShowed, long requestTime) {
        LogUtils.logVerbose(CACHE_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceSessionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidId + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSuccess + StringDecoder.decode(new byte[]{}, new byte[]{}) + adUnitId + StringDecoder.decode(new byte[]{}, new byte[]{}) + isShowed + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime);
        // Without a session id or request id nothing is stored; isSuccess is only logged.
        if (sourceSessionId == null || requestId == null) {
            return;
        }
        BidRecordBean bidRecordBean = bidRecords.get(bidId);
        // The isEnabled check avoids serializing the old record when logging is off.
        if (bidRecordBean != null && LogUtils.isEnabled()) {
            LogUtils.logVerbose(CACHE_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(bidRecordBean));
        }
        // Example: bid 7 is stored with ecpm 10 and the same sessionId. A new ecpm of 12 replaces
        // it, while 10 or 8 keeps the old record, unless that record is expired or its sessionId
        // differs from adUnitId.
        if (bidRecordBean == null || isExpired(bidRecordBean) || !adUnitId.equals(bidRecordBean.sessionId) || bidRecordBean.ecpm < ecpm) {
            // requestTime comes from the caller, so the one-day expiry counts from that time
            // rather than from now.
            bidRecords.put(bidId, new BidRecordBean(adUnitId, sourceSessionId, sourceType, requestId, bidId, ecpm, adId, isShowed, requestTime));
            scheduleSave();
        }
    }

    /**
     * The holder's class initialization creates the instance on first use. The JVM runs that
     * initialization once, so no extra locking is needed.
     */
    public static final class SingletonHolder {
        private static final BidRecordCache INSTANCE = new BidRecordCache();

        private SingletonHolder() {
        }

        public static BidRecordCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
