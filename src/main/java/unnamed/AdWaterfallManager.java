/*
 * Drives a layered ad waterfall over a list of WaterfallItem entries, each pairing an AdLoader
 * with a priority layer. startLoading uses the loading flag to keep passes from overlapping and
 * hands doLoad to ThreadUtils3. doLoad then uses computeRange and tryLoadRange to mark a bounded
 * band of layers as started and arm a timeout for each. Results come back through loadAd,
 * onLoadFailed or the timeout message, and each feeds selectLoader, which picks a finished,
 * successful loader only while no earlier layer is still unresolved. A winner sets the shared
 * stopped flag, which ends further passes, and cancels idle loaders in the strategy's chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 缓存加载管理
 */
public class AdWaterfallManager implements AdWaterfallListener {
    /**
     * Supplies the loader chain head, the timeout length, a counter, the retry hooks and the final
     * result handler.
     */
    private final CachedAdManager strategy;
    /**
     * Posted by loadAd once a loader's result is recorded: arg1 tells normal from cached, arg2
     * holds the loader priority and obj the source id.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Handled by starting another loading pass: arg1 is a priority and obj the trigger name passed
     * to startLoading.
     */
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Posted with the loader as obj after the strategy's timeout; cancelTimeout removes it when
     * the loader reports failure first.
     */
    private static final int MSG_TIMEOUT = 4;

    /**
     * Priority sent with non-cached results and retries, meaning no particular layer.
     */
    private static final int NO_INDEX = -1;
    /**
     * arg1 values for MSG_LOAD_SUCCESS; only ARG_CACHED makes the handler keep arg2 as the
     * priority.
     */
    private static final int ARG_NORMAL = 1;
    private static final int ARG_CACHED = 2;

    /**
     * True while a pass is queued or running. compareAndSet in startLoading lets only one pass
     * exist at a time, and doLoad clears the flag in its finally block.
     */
    private final AtomicBoolean loading;

    /**
     * Set by abort or when selectLoader picks a winner. Once true, doLoad, the retry step and the
     * MSG_LOAD_FAILED handler return early.
     */
    private final AtomicBoolean stopped;

    private String logPrefix;

    private String debugTag;
    private String logTag;

    /**
     * Position keys of loaders whose result loadAd has already processed, so a result reaching
     * loadAd twice (from startLoader and from a timeout, say) is handled once.
     */
    public final Set<String> loadedIds;

    /**
     * Chooses the AdChannel that gates a loader's start and receives its result.
     */
    private final AdSourceSelector channelFactory;

    /**
     * Set when startLoading is called while a pass is running. doLoad consumes it afterwards and
     * posts one restart, so any number of overlapping calls collapse into a single extra pass.
     */
    public final AtomicBoolean retryPending = new AtomicBoolean(false);

    /**
     * Clears dedupe keys and drops every pending message, including armed timeouts, but leaves
     * stopped and the items' started flags unchanged.
     */
    @Override
    public void reset() {
        loadedIds.clear();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the main looper, so results, restarts and timeouts are all handled one at a time on
     * the main thread.
     */
    public final Handler uiHandler;

    /**
     * Only read by the log line for a chosen winner.
     */
    private String slotId;

    /**
     * Only the handler, flags and channel selector are built here. Tags, slot id and waterfall
     * items come later through init, setSlotId and setWaterfallItems, and the items must be set
     * before start, since computeRange iterates them.
     */
    public AdWaterfallManager(CachedAdManager strategy) {
        this.strategy = strategy;
        this.loading = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedIds = new HashSet<>();
        this.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_LOAD_SUCCESS) {
                    //广告加载结束
                    boolean cached = msg.arg1 == ARG_CACHED;
                    // Only cached results carry their layer priority forward; normal results
                    // restart with NO_INDEX.
                    int priority = cached ? msg.arg2 : NO_INDEX;
                    String adInfo = (String) msg.obj;
                    // Once stopped, a result cannot start a new pass; the strategy may instead be
                    // asked to load its next ad.
                    if (AdWaterfallManager.this.stopped.get()) {
                        final String message = StringDecoder.decode(new byte[]{},
                                new byte[]{}) +
                                adInfo +
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}) +
                                (cached ?
                                        StringDecoder.decode(new byte[]{-56, -112, -103, -36, -73, -79, -34, -72, -91, -44, -78,
                                                -78}, new byte[]{}) :
                                        StringDecoder.decode(new byte[]{-56, -112, -103, -36, -73, -79, -35, -108, -124, -39, -116,
                                                -120}, new byte[]{}));
                        LogUtils.logInfo(AdWaterfallManager.this.logTag,
                                AdWaterfallManager.this.logPrefix + message +
                                        StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                        AdWaterfallManager.this.retryIfNeeded();
                    } else {
                        // While not stopped, each recorded result triggers another pass, with the
                        // source id as trigger name and the priority chosen above.
                        getHandler().obtainMessage(AdWaterfallManager.MSG_LOAD_FAILED, priority, 0, adInfo).sendToTarget();
                    }
                } else if (msg.what == MSG_LOAD_FAILED) {
                    //瀑布流加载完毕，未加载到广告
                    final String triggerActionName = msg.obj == null ? null : (String) msg.obj;
                    final int priority = msg.arg1;
                    if (!stopped.get()) {
                        AdWaterfallManager.this.startLoading(triggerActionName, priority);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    // The timeout fired before onLoadFailed could remove it, so the loader is
                    // treated as failed.
                    final AdLoader adLoader = (AdLoader) msg.obj;
                    notifyLoaderReady(adLoader);
                }
            }
        };
        this.channelFactory = new AdSourceSelector();
    }

    /**
     * 启动加载广告
     */
    public void startLoading(final String triggerActionName, final int priority) {
        // Only the caller that flips loading from false to true queues a pass. stopped is not
        // checked here; doLoad checks it.
        if (loading.compareAndSet(false, true)) {
            // Null or empty trigger names, as from start and the retry path, skip this log.
            if (LogUtils.isEnabled() && !TextUtils.isEmpty(triggerActionName)) {
                final String priorityStr = priority > 0 ?
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + priority +
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{}) :
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                LogUtils.logInfo(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + triggerActionName + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + priorityStr);
            }
            // doLoad is passed as a task to ThreadUtils3.removeFromQueue; loading stays true until
            // that task finishes.
            ThreadUtils3.removeFromQueue(() -> doLoad(triggerActionName, priority));
        } else if (LogUtils.isEnabled() && !TextUtils.isEmpty(triggerActionName)) {
            final String priorityStr = priority > 0 ?
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + priority +
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}) :
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
            LogUtils.logInfo(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + triggerActionName + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + priorityStr);
            // The running pass sees this flag when it ends and posts one restart.
            this.retryPending.set(true);
        }
    }

    /**
     * 检测瀑布流中是否有可以展示的广告，返回其优先级
     */
    private int findReadyPriority() {
        // Returns the priority of the first item, in list order, whose loader finished
        // successfully and has not expired, or -1 if there is none.
        for (WaterfallItem waterfallItem : waterfallItems) {
            AdLoader loader = waterfallItem.loader;
            if (loader.loadFinished && loader.loadSucceeded && !loader.isExpired()) {
                LogUtils.logDebug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + waterfallItem.loader.getSourceName() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + waterfallItem.priority + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                return waterfallItem.priority;
            }
        }
        // -1 means nothing is ready. computeRange tests readyPriority > 0, so a ready item at
        // priority 0 is treated the same way.
        return -1;
    }

    /**
     * 加载广告的业务逻辑
     */
    private void doLoad(final String triggerActionName, final int priority) {
        // The whole pass sits inside try so loading is released on every exit, including early
        // returns and exceptions.
        try {
            //判断瀑布流是否被锁
            if (stopped.get()) {
                if (LogUtils.isEnabled()) {
                    final String priorityStr = priority > 0 ? StringDecoder.decode(new byte[]{},
                            new byte[]{}) : StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    LogUtils.logInfo(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + triggerActionName + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + priorityStr +
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                }
                // Returning inside try still runs finally but skips the retryPending check below,
                // so a pending retry stays flagged for a later pass.
                return;
            }

            //获取加载区间
            int[] range = computeRange();
            // Null means no item is pending, so there is nothing to start.
            if (range == null) {
                return;
            }
            //尝试加载广告
            tryLoadRange(range[0], range[1]);
            LogUtils.logInfo(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + triggerActionName + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        } finally {
            // Reopens startLoading for the next caller before any retry is posted.
            loading.compareAndSet(true, false);
        }

        // Consumes at most one queued request. The restart goes through the handler, which checks
        // stopped again on the main thread.
        if (retryPending.compareAndSet(true, false)) {
            if (stopped.get()) {
                return;
            }
            LogUtils.logInfo(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            // arg1 -1 and a null obj reach startLoading as an untriggered pass with no particular
            // layer.
            uiHandler.obtainMessage(MSG_LOAD_FAILED, -1, 0, null).sendToTarget();
        }
    }

    //计算本次加载的优先级区间
    @WorkerThread
    public int[] computeRange() {
        // Returns {start, end} as inclusive priority bounds for tryLoadRange, or null when no item
        // is pending. If a loader is already ready at priority R, the band runs from the first
        // pending item up to R, so only layers that could still beat it are loaded. Otherwise it
        // spans waterfallDropNum layers past the first pending one.
        int[] ret = new int[2];
        final int readyPriority = findReadyPriority();
        // Gets the first item not started or still loading, stopping early at finished layers
        // above readyPriority.
        final WaterfallItem waterfallItem = findLoaderAtPriority(readyPriority);
        if (waterfallItem == null) {
            if (LogUtils.isEnabled()) {
                final int priority = readyPriority == -1 ?
                        waterfallItems.get(waterfallItems.size() - 1).priority : readyPriority;
                final String priorityStr = readyPriority > 0 ?
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + priority + StringDecoder.decode(new byte[]{},
                                new byte[]{}) :
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                LogUtils.logWarn(logTag, logPrefix + priorityStr + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }
        // Example: first pending item at priority 2 and a ready loader at 4 give the range {2, 4}.
        if (readyPriority > 0) {
            ret[0] = waterfallItem.priority;
            ret[1] = readyPriority;
            return ret;
        }

        final int startPriority = waterfallItem.priority;
        AdConfig6 adConfig = AdCacheStore.getTodayStats();
        // Without today's stats the band width falls back to 3.
        int offset = adConfig != null ? adConfig.waterfallDropNum : 3;
        // Example: start 2 plus offset 3 gives 5; if the last layer is 4, the end is clamped to 4.
        int endPriority = startPriority + offset;
        WaterfallItem lastPriority = waterfallItems.get(waterfallItems.size() - 1);
        // 确保不超过最后一层的优先级
        endPriority = Math.min(lastPriority.priority, endPriority);

        if (LogUtils.isEnabled()) {
            LogUtils.logDebug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + waterfallItem.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + waterfallItem.loader.getSourceName() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + startPriority + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + offset + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + startPriority + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + endPriority + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        }
        ret[0] = startPriority;
        ret[1] = endPriority;
        return ret;
    }

    /**
     * 在优先级区间内尝试加载广告
     */
    public void tryLoadRange(int startPriority, int endPriority) {
        for (WaterfallItem waterfallItem : waterfallItems) {
            // Both bounds are inclusive; items outside them are left for later passes.
            if (waterfallItem.priority < startPriority || waterfallItem.priority > endPriority) {
                continue;
            }

            // Started items are never restarted, so repeated passes over one range only pick up
            // items skipped earlier.
            if (waterfallItem.loadStarted.get()) {
                if (LogUtils.isEnabled()) {
                    String loaderInfo = getLoaderTag(waterfallItem.loader);
                    LogUtils.logDebug(debugTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + waterfallItem.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + waterfallItem.priority + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loaderInfo + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
                continue;
            }

            AdChannel channel = getChannel(waterfallItem.loader);
            // The channel decides whether this loader may run now. If it refuses, loadStarted
            // stays false and a later pass can try again.
            if (channel.canShow(waterfallItem.loader)) {
                // Order here: counter incremented, item marked started, then timeout armed. The
                // timeout forces a failed result if the loader never reports.
                strategy.config.increment();
                waterfallItem.loadStarted.set(true);
                scheduleTimeout(waterfallItem.loader);
                LogUtils.logInfo(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + waterfallItem.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + waterfallItem.priority + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + channel.getChannelName() + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
            } else {
                LogUtils.logDebug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + waterfallItem.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + waterfallItem.priority + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + channel.getChannelName() + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
            }
        }
    }

    @Override
    public void abort() {
        // Only sets the flag. Pending messages and armed timeouts stay queued and run their
        // stopped branches.
        stopped.set(true);
    }

    /**
     * 选择可用的广告
     */
    @Override
    public boolean selectLoader(final AdLoader adLoader) {
        // Used only for logging, so a null loader is tolerated up to here.
        String adInfo = adLoader != null ? adLoader.getSourceId() : "";
        if (isDebugEnabled()) {
            LogUtils.logDebug(debugTag,
                    logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + adInfo + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        }
        // A missing or empty list, or a stopped waterfall, reports true without choosing a loader
        // or cancelling anything.
        if (waterfallItems == null || waterfallItems.size() == 0 || stopped.get()) {
            if (isDebugEnabled()) {
                LogUtils.logDebug(debugTag,
                        logPrefix + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + adInfo + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
            }
            return true;
        }

        WaterfallItem winner = null;
        int prevPriority = 0;
        // flush becomes true at the first item that is not started or is still loading; from then
        // on only items in that same priority layer are examined.
        boolean flush = false;
        for (final WaterfallItem item : waterfallItems) {
            final int currentPriority = item.priority;
            if (flush) {
                if (LogUtils.isEnabled()) {
                    LogUtils.logDebug(debugTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + prevPriority + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
                // Example with priorities [1, 1, 2]: if the first item is still loading, the
                // second (also 1) is still checked and can win, but the third (2) ends the loop
                // because layer 1 is unresolved.
                if (prevPriority != currentPriority) {
                    if (LogUtils.isEnabled()) {
                        LogUtils.logDebug(debugTag,
                                logPrefix + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + prevPriority + StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                    }
                    break;
                }
            }

            // An item never started counts as unresolved, just like one still loading.
            if (!item.loadStarted.get()) {
                if (LogUtils.isEnabled()) {
                    LogUtils.logDebug(debugTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + item.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + currentPriority + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
                flush = true;
            } else if (!item.loader.loadFinished) {
                if (LogUtils.isEnabled()) {
                    LogUtils.logDebug(debugTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + item.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + currentPriority + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
                flush = true;
            } else if (item.loader.loadSucceeded) {
                winner = item;
                if (LogUtils.isEnabled()) {
                    String loaderInfo = getLoaderTag(item.loader);
                    LogUtils.logDebug(debugTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + item.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + currentPriority + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loaderInfo + StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
                break;
            } else {
                // Finished without success: move on to the next item.
                if (LogUtils.isEnabled()) {
                    String loaderInfo = getLoaderTag(item.loader);
                    LogUtils.logDebug(debugTag,
                            logPrefix + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + item.loader.getSourceId() + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + currentPriority + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + loaderInfo);
                }
            }
            // Skipped on break, so prevPriority holds the layer of the last item fully examined.
            prevPriority = currentPriority;
        }

        if (winner != null) {
            AdLoader bestLoader = winner.loader;
            // Stopping first means later results, timeouts and retries take their stopped
            // branches.
            stopped.set(true);

            LogUtils.logDebug(logTag,
                    logPrefix + this.slotId + StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            bestLoader.getSourceId() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            bestLoader.priority + StringDecoder.decode(new byte[]{},
                            new byte[]{}) +
                            bestLoader.getSourceName() + StringDecoder.decode(new byte[]{},
                            new byte[]{}));

            // Walks the strategy's loader chain from its head, calling cancelFor with the winner
            // on each node that is not loading.
            AdLoader node = strategy.head;
            while (node != null) {
                // next is read before cancelFor so the walk continues from the node's original
                // link.
                AdLoader next = node.getNext();
                if (!node.isLoading()) {
                    node.cancelFor(bestLoader);
                    if (isDebugEnabled()) {
                        LogUtils.logDebug(debugTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + node.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + node.priority + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                node = next;
            }
        }
        // True only when this call chose a winner.
        return winner != null;
    }

    @Override
    public void destroy() {
        // Drops pending results, restarts and timeouts.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        loadedIds.clear();
        // After this, selectLoader returns true at once; the other methods that iterate
        // waterfallItems need a list set again through setWaterfallItems.
        waterfallItems = null;
    }

    /**
     * Runs from the timeout message. It marks the loader failed, records it through loadAd as a
     * normal result, re-runs selection and only then reports the loader to the strategy, so the
     * strategy sees any winner and stopped state from that selection.
     */
    private void notifyLoaderReady(final AdLoader adLoader) {
        LogUtils.logWarn(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},
                        new byte[]{}) +
                        adLoader.getSourceId() +
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
        adLoader.notifyLoadFailed();//更新广告状态
        loadAd(adLoader, false);
        selectLoader(adLoader);
        LogUtils.logDebug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        strategy.handleAdResult(adLoader);
    }

    /**
     * Records a loader's result once per position key, tells its channel and posts
     * MSG_LOAD_SUCCESS; a repeat call for the same key returns with no effect.
     */
    public void loadAd(AdLoader adLoader, boolean isBackup) {
        // Checking before adding keeps a duplicate from posting a second message and a second
        // pass.
        if (isLoaded(adLoader)) {
            return;
        }
        loadedIds.add(adLoader.getPositionKey());
        AdChannel channel = getChannel(adLoader);
        channel.onLoadResult(adLoader, isBackup);
        uiHandler.obtainMessage(
                MSG_LOAD_SUCCESS, isBackup ? ARG_CACHED : ARG_NORMAL, adLoader.priority, adLoader.getSourceId()
        ).sendToTarget();
    }

    public boolean isLoaded(AdLoader adLoader) {
        return loadedIds.contains(adLoader.getPositionKey());
    }

    /**
     * Returns the first item, in list order, that is not started or not finished. With
     * foundPriority > 0 the scan gives up, returning null, at the first finished item above it.
     * Example: items 1 and 3 finished, 4 not started, foundPriority 2: the loop breaks at 3 and
     * returns null.
     */
    public WaterfallItem findLoaderAtPriority(final int foundPriority) {
        WaterfallItem waterfallItem = null;
        for (WaterfallItem aWaterfull : waterfallItems) {
            if (!aWaterfull.loadStarted.get()) {
                waterfallItem = aWaterfull;
                break;
            }

            if (!aWaterfull.loader.loadFinished) {
                waterfallItem = aWaterfull;
                break;
            }

            // Reached only for items that are started and finished.
            if (foundPriority > 0 && aWaterfull.priority > foundPriority) {
                LogUtils.logInfo(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                break;
            }
        }
        return waterfallItem;
    }

    // 辅助方法
    private Handler getHandler() {
        return uiHandler;
    }

    private void scheduleTimeout(AdLoader adLoader) {
        // The loader itself is the message obj, so cancelTimeout can remove exactly this loader's
        // timeout.
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_TIMEOUT, adLoader), strategy.getTimeoutMillis());
    }

    private void cancelTimeout(AdLoader adLoader) {
        // Handler.removeMessages matches obj by reference, so only timeouts for this loader
        // instance are removed.
        uiHandler.removeMessages(MSG_TIMEOUT, adLoader);
    }

    private boolean isDebugEnabled() {
        return LogUtils.isEnabled();
    }

    @Override
    public boolean isStopped() {
        return stopped.get();
    }

    @Override
    public String getLoaderTag(AdLoader loader) {
        // Builds a log label: an expiry marker if expired, then one state marker, which is
        // succeeded, cancelled or failed for finished loaders and otherwise loading or idle.
        StringBuilder sb = new StringBuilder();
        if (loader.isExpired()) {
            sb.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        if (loader.loadFinished) {
            if (loader.loadSucceeded) {
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else if (loader.cancelled) {
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        } else if (loader.isLoading()) {
            sb.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else {
            sb.append(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sb.toString();
    }

    @Override
    public boolean isHigherPriority(AdLoader adLoader1, AdLoader adLoader2) {
        // Equal priorities are ranked by 1-based list position: the loader found later in
        // waterfallItems counts as higher, and a loader missing from the list keeps position 0.
        // Example: loader1 third and loader2 first gives 3 > 1, so true.
        if (adLoader1.priority == adLoader2.priority) {
            int priority1 = 0;
            int priority2 = 0;
            int index = 0;
            for (WaterfallItem item : waterfallItems) {
                index++;
                if (item.loader == adLoader1) {
                    priority1 = index;
                } else if (item.loader == adLoader2) {
                    priority2 = index;
                }
                // Stops scanning once both positions are known.
                if (priority1 > 0 && priority2 > 0) {
                    break;
                }
            }
            return priority1 > priority2;
        }
        // With different priorities the larger value counts as higher.
        return adLoader1.priority > adLoader2.priority;
    }

    /**
     * Shared by every pass and by selectLoader; replaced by setWaterfallItems and set to null by
     * destroy.
     */
    public List<WaterfallItem> waterfallItems;

    @Override
    public void setSlotId(final String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void setWaterfallItems(final List<WaterfallItem> waterfallItems) {
        // Keeps the caller's list reference. computeRange treats its last item as the highest
        // priority, so its order matters.
        this.waterfallItems = waterfallItems;
    }

    @Override
    public void init(String logTag, String logPrefix, String debugTag) {
        this.logPrefix = logPrefix;
        this.debugTag = debugTag;
        this.logTag = logTag;
    }

    public void retryIfNeeded() {
        // Used once stopped: lets the strategy start its next ad if it reports a pending retry.
        if (strategy.hasPendingRetry()) {
            LogUtils.logDebug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            strategy.loadNextAd();
        }
    }

    public AdChannel getChannel(AdLoader adLoader) {
        // A new selection is made on each call; callers get no cached channel from this class.
        return channelFactory.selectSource(adLoader);
    }

    /**
     * 开启加载
     */
    @Override
    public void start() {
        // A null trigger skips the start logs, and -1 asks for no particular layer.
        startLoading(null, -1);
    }

    @Override
    public void onLoaderStarted(final AdLoader adLoader, int priority) {
        boolean preload = adLoader.loadFinished;
        // Only logs a banner line; no loading state changes here.
        LogUtils.logBanner(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
    }

    @Override
    public void startLoader(AdLoader adLoader, boolean isBackup) {
        // isBackup makes the result message carry the loader's priority into the next pass.
        loadAd(adLoader, isBackup);
    }

    @Override
    public void onLoadFailed(final AdLoader adLoader, boolean isFinal) {
        // The timeout is removed first so the timeout path does not fail this loader again; then
        // selection runs against the new state.
        cancelTimeout(adLoader);
        selectLoader(adLoader);
    }
}
