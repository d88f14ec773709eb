/*
 * Keeps a bounded set of ad loaders that are in flight for one channel. canShow admits a loader
 * only while the set is smaller than capacity, starts its load on the main thread and records it.
 * onLoadResult takes the loader out again, so the set holds loaders from admission until their
 * result. capacity is set through setPriority, and a read-write lock guards the set for adding,
 * removing and counting.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AdLoaderPool implements AdChannel {
    public String logTag;
    public Set<AdLoader> loaders = new HashSet<>();
    public int capacity; // 当前池子的广告容量
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Fallback for when the exact loader object is no longer in the set: it removes the first
     * loader with the same source id and position id and then stops, so at most one entry goes. It
     * is only called from onLoadResult, under the write lock.
     */
    private void removeEqualLoader(AdLoader targetLoader) {
        Iterator<AdLoader> it = loaders.iterator();
        while (it.hasNext()) {
            AdLoader loader = it.next();
            if (loader.getSourceId().equals(targetLoader.getSourceId()) && loader.getPositionId().equals(targetLoader.getPositionId())) {
                it.remove();
                return;
            }
        }
    }

    @Override
    public boolean canShow(AdLoader adLoader) {
        // The size is read before the loader is added. With capacity 3 and two loaders present the
        // check passes and the set grows to three, and a fourth call then sees 3 >= 3 and is
        // refused. Both log lines show this pre-add size.
        int size = getSize();
        if (size >= capacity) {
            log(adLoader,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + getChannelName()
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + size
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + capacity
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + adLoader.getPositionId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // The load is posted to the main thread while the set is updated on the calling thread, so
        // the loader is recorded whether or not the posted load has run yet.
        ThreadUtils3.postToMainThread(adLoader::startLoad);
        lock.writeLock().lock();
        try {
            loaders.add(adLoader);
        } finally {
            lock.writeLock().unlock();
        }
        log(adLoader,
                StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + getChannelName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + size
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + capacity
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adLoader.getPositionId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    public void log(AdLoader adLoader, String str) {
        // The tag is built once, from the source name of whichever loader is logged first, and is
        // then reused for every later loader.
        if (TextUtils.isEmpty(logTag)) {
            logTag = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adLoader.getSourceName();
        }
        LogUtils.logDebug(logTag, str);
    }

    @Override
    public int getAdType() {
        lock.readLock().lock();
        try {
            // Returns the number of loaders in the pool, read under the read lock.
            return loaders.size();
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public void setPriority(int priority) {
        // The priority value becomes the capacity checked by canShow. Setting it below the current
        // size refuses new loaders until results remove enough of them.
        this.capacity = priority;
    }

    @Override
    public void onLoadResult(AdLoader adLoader, boolean z) {
        lock.writeLock().lock();
        try {
            // The result flag is ignored, so success and failure both free a slot.
            boolean remove = this.loaders.remove(adLoader);
            if (!remove) {
                removeEqualLoader(adLoader);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Reads the set size without taking the lock.
     */
    public int getSize() {
        return loaders.size();
    }
}
