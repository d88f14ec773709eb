/*
 * Counts loaders that reach status 6 or 4, and saves the running total in an MMKV store. The
 * constructor reads a starting count from that store. Each increment, the log lines, the callback
 * and the save all run under one write lock, so concurrent load calls update the count one at a
 * time. Each new total is handed to the ErrorListener as a string.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdShowCounter implements AdLoadCallback2 {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private int count;
    /**
     * Only the write lock is taken; the constructor sets count before the object is shared and
     * takes no lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;

    public AdShowCounter() {
        store = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
        count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }


    @Override
    public void load(AdLoader adLoader, ErrorListener errorListener) {
        // Null loaders are ignored; errorListener is not checked, so it must be non-null whenever
        // a loader is counted.
        if (adLoader == null) {
            return;
        }
        int status = adLoader.getStatus();
        // only loaders in status 6 or 4 are counted
        if (status == 6 || status == 4) {
            lock.writeLock().lock();
            try {
                count++;
                String bidType = String.valueOf(adLoader.getAdInfo().getBidType());
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bidType);
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
                // The new total goes to onError as text, for example "3", and this happens before
                // it is saved.
                errorListener.onError(String.valueOf(count));
                // The total is saved on every increment, so a later instance can start from it,
                // provided the constructor reads the same key.
                store.encode(countKey, count);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * This method does nothing; the listener arrives with each load call instead.
     */
    @Override
    public void setListener(ErrorListener listener) {
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
