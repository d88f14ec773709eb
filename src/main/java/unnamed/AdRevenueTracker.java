/*
 * Accumulates ad revenue for the current day from each loaded ad's eCPM and keeps a running state
 * in MMKV. load is the entry point. It passes the loader's source id and eCPM through
 * reportRevenue and dispatchDecimal, which turn the price into a BigDecimal and hand it to
 * recordRevenue. recordRevenue holds the write lock while it resets the counters on a new day,
 * adds the price, derives the cumulative value, may notify the listener and writes the JSON state
 * back. The constructor restores that state, and the holder class creates the single instance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 负责广告变现数据的记录。
 * 累积ARPU的计算。
 */
public class AdRevenueTracker implements AdLoadCallback2 {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String DATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String STATE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Only the write lock is ever taken, inside recordRevenue; getLastEcpm reads its field without
     * locking.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Produces the day strings that isToday and checkAndMarkToday compare. SimpleDateFormat is not
     * thread-safe, and the calls made from recordRevenue happen under the write lock.
     */
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    private final MMKV storage;
    /**
     * Number of records added since the last day reset.
     */
    private int showCount = 0;
    /**
     * Sum of the prices recorded today.
     */
    private BigDecimal totalRevenue;
    /**
     * Holds the cumulative value computed in recordRevenue, not a single ad's eCPM.
     */
    private BigDecimal lastEcpm;
    /**
     * Day string of the most recent record; it drives the day-rollover reset.
     */
    private String lastDate;


    /**
     * Restores the persisted counters. The amounts are stored as decimal text and rebuilt with new
     * BigDecimal(String).
     */
    private AdRevenueTracker() {
        storage = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 读取缓存
        String json = storage.getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), null);
        if (!TextUtils.isEmpty(json)) {
            RevenueState state = JSON.parseObject(json, RevenueState.class);
            if (state != null) {
                showCount = state.adShowCount;
                totalRevenue = new BigDecimal(state.accumulativeEcpm);
                lastEcpm = new BigDecimal(state.accumulativeArpu);
                lastDate = state.cacheDayArpu;
            }
        }
        // Falls back to zero when nothing was cached, so later add and compareTo calls do not meet
        // null.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }

    /**
     * The JVM initialises the holder class on first access, so the private constructor runs once.
     */
    public static AdRevenueTracker getInstance() {
        return AdRevenueTracker.RevenueTrackerHolder.getInstance();
    }

    /**
     * When no day marker is stored, the first call stores today's date and returns true. Later
     * calls only read the marker, so the result is true exactly when today equals that stored day.
     */
    private boolean checkAndMarkToday() {
        String currentDate = storage.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(currentDate)) {
            storage.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return currentDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private boolean isToday(String lastDate) {
        // A null or empty date counts as not today, so a tracker with no restored date resets its
        // counters on its first record.
        if (TextUtils.isEmpty(lastDate)) return false;
        return lastDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private void reportRevenue(final String adId, double price, final ErrorListener listener) {
        // dispatchDecimal calls back directly, so recordRevenue runs on the caller's thread before
        // this method returns.
        dispatchDecimal(price, new DecimalCallback() {
            @Override
            public void onDecimal(BigDecimal totalRevenue) {
                recordRevenue(adId, listener, totalRevenue);
            }
        });
    }

    /**
     * The totalRevenue parameter is this record's price and shadows the field, which is why the
     * field is reached through this.
     */
    private void recordRevenue(String adId, ErrorListener listener, BigDecimal totalRevenue) {
        lock.writeLock().lock();
        try {
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + totalRevenue);
            // The reset happens before the new price is added, so a previous day's totals never
            // leak into today's sum.
            if (!isToday(lastDate)) {
                showCount = 0;
                this.totalRevenue = new BigDecimal(0);
                lastEcpm = new BigDecimal(0);
            }
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + this.totalRevenue.toString());
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + lastEcpm.toString());
            showCount++;
            this.totalRevenue = this.totalRevenue.add(totalRevenue);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + showCount);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + this.totalRevenue.toString());
            // Equivalent to dividing the sum by 10, kept to three decimals and rounded away from
            // zero. For example, 25.5 gives 2550/1000 = 2.550, and 1.2345 gives 0.12345, which
            // rounds up to 0.124.
            BigDecimal accumulativeARPU = this.totalRevenue
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + accumulativeARPU.toString());
            if (checkAndMarkToday()) {
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // compareTo ignores scale, so 2.55 and 2.550 count as unchanged and do not fire
                // the listener.
                if (accumulativeARPU.compareTo(lastEcpm) != 0) {
                    LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (listener != null) {
                        listener.onError(accumulativeARPU.toString());
                    }
                }
            } else {
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // These fields are updated whether or not the listener fired, so the next record
            // compares against this value.
            lastEcpm = accumulativeARPU;
            lastDate = dateFormat.format(System.currentTimeMillis());
            // Save the state to MMKV storage
            String json = RevenueState.toJson(showCount, this.totalRevenue.toString(), lastEcpm.toString(), lastDate);
            // The whole state is rewritten on every record, inside the lock, so stored counters
            // match the in-memory ones.
            storage.putString(STATE_KEY, json);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Calls back synchronously. BigDecimal.valueOf goes through Double.toString, so 0.1 becomes
     * 0.1 rather than its long binary expansion.
     */
    public void dispatchDecimal(double price, DecimalCallback callback) {
        callback.onDecimal(BigDecimal.valueOf(price));
    }

    /**
     * 记录广告收入。
     *
     * @param loader   广告单元请求结果，为空时不记录。
     * @param listener 本次记录时的触发器，如果触发某些条件会执行回调。
     */
    @Override
    public void load(AdLoader loader, ErrorListener listener) {
        // A null loader records nothing and leaves the listener uncalled.
        if (loader == null) return;
        reportRevenue(loader.getSourceId(), loader.getEcpm(), listener);
    }

    @Override
    public void setListener(ErrorListener listener) {
        // 这里什么也不用作，负责数据收集。
    }

    @Override
    public int getPriority() {
        return 10;
    }

    /**
     * Returns the last cumulative value, or zero before any record or restored state.
     */
    public BigDecimal getLastEcpm() {
        return lastEcpm;
    }

    /**
     * JSON shape of the persisted state; the JSONField names set the keys used when serialising
     * and parsing.
     */
    public static class RevenueState {

        @JSONField(name = "currentAdShowCount")
        public int adShowCount; // 当日广告展示次数

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm; // 当日累计 eCPM

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu; // 当日累计 ARPU

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu; // 记录最后一次缓存的日期

        private RevenueState() {
        }

        /**
         * Copies the four values into a fresh instance and serialises it with fastjson.
         */
        public static String toJson(int adShowCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            RevenueState state = new RevenueState();
            state.adShowCount = adShowCount;
            state.accumulativeEcpm = accumulativeEcpm;
            state.accumulativeArpu = accumulativeArpu;
            state.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(state);
        }
    }

    public static class RevenueTrackerHolder {
        private static final AdRevenueTracker INSTANCE = new AdRevenueTracker();

        private RevenueTrackerHolder() {
        }

        public static AdRevenueTracker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Receives the price after conversion to BigDecimal.
     */
    public interface DecimalCallback {
        void onDecimal(BigDecimal totalRevenue);
    }
}
