/*
 * Counts callbacks and persists the count. Each setListener call increments a counter, passes the
 * new value as a string to the listener's onError and writes it to an MMKV instance from
 * ProcessMmkvHelper, unless the user session expired more than 24 hours ago. The counter starts
 * from the value stored in that instance, so counts survive restarts.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 计数器：每次回调累加计数并持久化到 MMKV
 */
public class DailyCountLimiter implements AdLoadCallback2 {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{},
                new byte[]{});
    private static final String DATE_KEY = StringDecoder.decode(new byte[]{},
                new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage;
    private int count;

    public DailyCountLimiter() {
        this.storage = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Starts from the persisted value, or from 0 when the key is absent.
        this.count = storage.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void setListener(AdLoadCallback2.ErrorListener listener) {
        // 检查会话是否过期（超过24小时）
        UserSession session = ServiceRegistry.getService(UserSession.class);
        if (session != null) {
            long expireTime = session.getExpireTime();
            long currentTime = System.currentTimeMillis();
            // Example: an expire time 25 hours before now gives 90,000,000 ms, which is above
            // 86,400,000, so nothing is counted. A missing session skips this check and counts.
            if (currentTime - expireTime > 24 * 60 * 60 * 1000) {
                LogUtils.logDebug(LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }

        // 使用写锁更新计数（写锁保证互斥）
        lock.writeLock().lock();
        try {
            // Increment, callback and write all happen under the write lock, so concurrent calls
            // cannot both build on the same old count. The listener runs while the lock is held.
            count++;
            LogUtils.logDebug(LOG_TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            + count);
            listener.onError(String.valueOf(count));

            // 持久化到 MMKV
            storage.encode(COUNT_KEY, count);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getPriority() {
        return 10030;
    }

    @Override
    public void load(AdLoader loader, AdLoadCallback2.ErrorListener listener) {
    }
}
