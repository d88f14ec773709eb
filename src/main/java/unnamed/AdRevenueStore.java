/*
 * Keeps a running count of shown ads and a total of their eCPM, derives a display ARPU from that
 * total and saves all three to MMKV as JSON so they survive restarts. The constructor restores the
 * last saved snapshot. Each load call passes the loader's eCPM to recordRevenue, which hands it to
 * AdRevenueTracker. The tracker's callback then runs saveRevenue, which updates the state under a
 * write lock and reports a changed ARPU to the ErrorListener.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueStore implements AdLoadCallback2 {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The write lock serializes saveRevenue so that count, totalRevenue and lastArpu change
     * together with the snapshot written to disk.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;

    private int count = 0;
    private BigDecimal totalRevenue;
    /**
     * This is the ARPU from the previous save; the next save compares its own value against it.
     */
    private BigDecimal lastArpu;


    public AdRevenueStore() {
        this.store = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or empty stored string leaves the fields unset, and the zero defaults below
        // take over.
        String cfg = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(cfg)) {
            RevenueSnapshot snapshot = JSON.parseObject(cfg, RevenueSnapshot.class);
            if (snapshot != null) {
                count = snapshot.showCount;
                totalRevenue = new BigDecimal(snapshot.accumulativeEcpm);
                lastArpu = new BigDecimal(snapshot.accumulativeArpu);
            }

        }
        // After construction totalRevenue and lastArpu are non-null, which saveRevenue relies on
        // when it adds and compares.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }

        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }

    /**
     * Drops the record when more than 86400000 ms (24 hours) have passed since the session's
     * expire time. With no UserSession registered, the record is passed on.
     */
    private void recordRevenue(String adId, double ecpm, ErrorListener callback) {
        UserSession userSession = ServiceRegistry.getService(UserSession.class);
        if (userSession != null) {
            long aliveTime = userSession.getExpireTime();
            if (System.currentTimeMillis() - aliveTime > 86400000) {
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        // The callback receives the eCPM as a BigDecimal. The same userSession goes along so that
        // saveRevenue repeats the 24-hour check when it saves.
        AdRevenueTracker.getInstance().dispatchDecimal(ecpm, (zip) -> {
            saveRevenue(adId, userSession, callback, zip);
        });
    }

    private void saveRevenue(String adId, UserSession userSession, ErrorListener callback, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalRevenue.toString());
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + lastArpu.toString());

            count++;
            totalRevenue = totalRevenue.add(ecpm);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalRevenue.toString());

            // ARPU is total × 100 / 1000, kept to three decimals and rounded away from zero; for
            // example, a total of 123.4567 gives 12.34567, which is stored as 12.346.
            BigDecimal displayArpu = totalRevenue.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + displayArpu.toString());

            if (userSession != null) {
                long aliveTime = userSession.getExpireTime();
                if (System.currentTimeMillis() - aliveTime <= 86400000) {
                    // compareTo ignores scale, so 1.5 and 1.500 count as equal and trigger no
                    // listener call.
                    int result = displayArpu.compareTo(lastArpu);
                    if (result != 0) {
                        LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (callback != null) {
                            callback.onError(displayArpu.toString());
                        }
                    }
                } else {
                    LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // lastArpu is updated even when the session check fails or no session exists.
            lastArpu = displayArpu;

            // The snapshot is written after every save, inside the lock, so the stored JSON
            // matches the in-memory state.
            String cfg = RevenueSnapshot.serialize(count, totalRevenue.toString(), lastArpu.toString());
            //write state to local
            store.encode(STORAGE_KEY, cfg);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void load(AdLoader loader, ErrorListener callback) {
        recordRevenue(loader.getSourceId(), loader.getEcpm(), callback);
    }

    @Override
    public int getPriority() {
        return 10029;
    }

    @Override
    public void setListener(ErrorListener listener) {

    }

    //====== Inner class ======================================
    public static class RevenueSnapshot {

        /**
         * These JSON names are the keys the constructor reads back, so renaming them would leave
         * earlier snapshots unreadable.
         */
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        private RevenueSnapshot() {
        }

        /**
         * The numbers travel as strings so that BigDecimal values round-trip without losing
         * precision.
         */
        public static String serialize(int count, String ecpm, String lastArpu) {
            RevenueSnapshot params = new RevenueSnapshot();
            params.showCount = count;
            params.accumulativeEcpm = ecpm;
            params.accumulativeArpu = lastArpu;
            return JSON.toJSONString(params);
        }
    }

}
