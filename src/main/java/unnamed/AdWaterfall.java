/*
 * Keeps an ordered, doubly linked chain of ad loaders for one ad position and coordinates how they
 * are loaded, picked and shown. Subclasses supply the abstract hooks for start, timeout, show,
 * readiness and next-loader choice. This base class keeps head, tail and each loader's waterfall
 * back-reference and index up to date as loaders are appended, moved to the front or unlinked.
 * applyBids turns a map of bid values into selection results, stores them on this waterfall,
 * pushes them to the loaders when weight is zero and copies them up the parent chain. Dispatch
 * callbacks are posted to the main thread, and a per-loader flag lets each loader be dispatched at
 * most once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Base for waterfall variants; all per-request values are copied from a SessionState once, at
 * construction, and the chain starts empty.
 */
public abstract class AdWaterfall {

    public final Context context;

    @Nullable
    public final String url;

    public final String positionKey;

    /**
     * Map from bid key to selection result; it is replaced wholesale by applyBids and is null when
     * the last bid map was empty.
     */
    public Map<String, AdSelector.AdResult> bidResults;

    @Nullable
    public AdCallback2 callback;

    public final AdRequestParams eventListener;

    public final AdPositionController controller;

    /**
     * Ends of the loader chain, linked through each loader's prev/next; head is null exactly when
     * isEmpty reports true.
     */
    public AdLoader head;
    public AdLoader tail;

    public AdWaterfall parent;

    public SessionState.Counter config;

    public List<AdLoader> loaderList;

    /**
     * StringBuffer that accumulates diagnostic text from chain edits; verifyChain sends its whole
     * contents with the cycle report.
     */
    public StringBuffer logBuffer;

    public final int priority;

    public int version;

    private final int maxPriority;

    public final int weight;

    public final String meta;

    public final String key;
    public String placementId;
    public boolean enabled;
    public boolean verbose;
    public String logTag;

    public boolean released;

    /**
     * Set only by the two tryFallback paths that start a replacement loader when no loader was
     * passed in.
     */
    public boolean fallbackUsed;
    public boolean adBlocked;
    public boolean closed;
    public boolean started;
    public boolean cancelled;
    public String logPrefix;
    public long timeoutMillis;
    public boolean reportEnabled;
    public boolean parallelEnabled;

    /**
     * adBlocked is read from the config manager here, so later changes to that setting do not
     * reach an existing waterfall.
     */
    public AdWaterfall(SessionState sessionState) {
        this.controller = sessionState.getConfig();
        this.placementId = sessionState.getToken();
        this.weight = sessionState.getWeight();
        this.key = sessionState.getTag();
        this.meta = sessionState.getKey();
        this.positionKey = controller.getPositionId();
        this.callback = sessionState.getMeta();
        this.eventListener = sessionState.getBody();
        this.context = sessionState.getContext();
        this.maxPriority = sessionState.getRetries();
        this.config = sessionState.getCounter();
        this.version = sessionState.getVersion();
        this.cancelled = false;
        this.logTag = controller.getInstanceLogTag() + StringDecoder.decode(new byte[]{}, new byte[]{});
        this.loaderList = new ArrayList<>();
        this.adBlocked = AdConfigManager.getInstance().isAdBlocked();
        this.logBuffer = new StringBuffer();
        this.enabled = sessionState.isEnabled();
        this.verbose = sessionState.isVerbose();
        this.url = sessionState.getUrl();
        this.priority = sessionState.getPriority();
        this.closed = false;

    }

    /**
     * Delegates to AdLoaderSelector with this waterfall's key and controller; strict is passed
     * through unchanged.
     */
    public AdLoader wrapLoader(AdLoader adLoader, boolean strict) {
        return AdLoaderSelector.pickLoader(key, controller, adLoader, strict);
    }

    /**
     * Runs on the main thread via requestLoader. It shares the dispatched flag with
     * handleLoaderReady, so whichever of the two runs first for a loader wins and the other
     * returns early.
     */
    private void reportLoaderShown(AdLoader adLoader) {
        if (adLoader.dispatched) {
            return;
        }

        // beforeDispatch runs before the flag is set and before the subclass hook, so the loader
        // is prepared by the time onLoaderAdded sees it.
        adLoader.beforeDispatch();
        adLoader.dispatched = true;
        onLoaderAdded(adLoader);
        // The bid record is written with current wall-clock millis and two false flags, and only
        // when reporting was switched on for this waterfall.
        if (reportEnabled) {
            BidRecordCache.getInstance().recordBid(false, adLoader.getSourceName(), adLoader.getSessionId(), String.valueOf(adLoader.getAdSourceType()), adLoader.getRequestId(),
                    adLoader.getLevel(), adLoader.getEcpm(), adLoader.getSourceId(), false, System.currentTimeMillis());
        }
    }

    /**
     * Main-thread target of requestLoadAsync; same once-only guard as reportLoaderShown, but it
     * ends in onLoaderReady.
     */
    private void handleLoaderReady(AdLoader adLoader) {
        if (adLoader.dispatched) {
            return;
        }

        adLoader.beforeDispatch();
        adLoader.dispatched = true;
        onLoaderReady(adLoader);
    }

    public boolean isEmpty() {
        return head == null;
    }

    public abstract boolean isReady();

    public abstract void onLoaderReady(AdLoader adLoader);

    public abstract void onStart();

    public abstract void onTimeout();

    public abstract void onShow(Activity activity, int tag);

    public abstract void onLoaderAdded(AdLoader adLoader);

    public abstract void onRelease();

    public void addObserver(Observer observer) {}

    /**
     * Walks the chain from head and returns false at the first loader that isLoaderReady rejects.
     * On revisiting a loader it logs the chain up to that loader, clears the next link of that
     * loader's prev, reports code 1 and ends the walk with true. An empty chain returns true.
     */
    public boolean verifyChain() {
        AdLoader current = head;
        Set<AdLoader> visited = new HashSet<>();
        while (current != null) {
            if (!isLoaderReady(current)) {
                return false;
            }
            // 链表出现环时记录日志并断开
            if (visited.contains(current)) {
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                logChain(head, current);
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLoader loader = current.getPrev();
                if (loader != null) {
                    loader.setNext(null);
                }
                EventReporter4.reportCodeMessage(1, logBuffer.toString());
                // Setting current to null ends the while loop, so the method falls through to
                // return true after a cycle is cut.
                current = null;
                continue;

            }
            visited.add(current);
            current = current.getNext();
        }
        return true;
    }

    /**
     * Overridable readiness test used by verifyChain; by default it defers to the loader itself.
     */
    public boolean isLoaderReady(AdLoader loader) {
        return loader.isReady();
    }

    /**
     * Appends source names from start forward, stopping after target is written or at the chain's
     * end, whichever comes first.
     */
    public void logChain(AdLoader start, AdLoader target) {
        AdLoader current = start;
        while (current != null) {
            logBuffer.append(current.getSourceName());
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            current = current == target ? null : current.getNext();
        }
    }

    /**
     * Returns the first loader whose loadFinished is still false; null when the chain is empty or
     * every loader has finished.
     */
    public AdLoader firstUnshownLoader() {
        AdLoader current = head;
        while (current != null) {
            if (!current.loadFinished) {
                return current;
            }
            current = current.getNext();
        }
        return null;
    }

    /**
     * Selection is delegated entirely to the controller; this class does not look at its own chain
     * here.
     */
    public AdLoader requestNextLoader(boolean loadImmediate, boolean checkShawn) {
        return controller.selectBestLoader(loadImmediate, checkShawn);
    }

    public AdPositionController getRequest() {
        return controller;
    }

    public boolean isParallelEnabled() {
        return parallelEnabled;
    }

    /**
     * Asks the controller for a loader by source name under this waterfall's placement id.
     */
    public AdLoader lookupLoader(String sourceName, int querIndex) {
        return controller.obtainLoader(sourceName,  placementId, querIndex);
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Null-guards the controller before asking whether a record is running for this placement.
     */
    public boolean hasPendingRequest() {
        return getRequest() != null && getRequest().isRecordRunning(placementId);
    }

    public AdLoader requestNext(boolean loadImmediate) {
        return requestNextLoader(loadImmediate, false);
    }

    public abstract AdLoader nextLoader(boolean reportEnd);

    public String getTag() {
        return key;
    }

    /**
     * Links the loader after the current tail, or makes it head when the chain is empty, then
     * makes it the tail. Its index is recomputed by walking from head, so each append costs time
     * proportional to the chain length.
     */
    public void appendLoader(AdLoader loader) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getPriority())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (head == null) {
            head = loader;
        } else {
            tail.setNext(loader);
            loader.setPrev(tail);
        }
        tail = loader;
        loader.setWaterfall(this);
        loader.setIndex(indexOfLoader(loader));
    }

    /**
     * Only the head reference is cleared; tail and the rest of the chain stay as they are. The
     * head loader is destroyed only when cleanupLoader is true.
     */
    public void releaseHead(boolean cleanupLoader) {
        AdLoader head = this.head;
        if (head == null) {
            return;
        }
        if (cleanupLoader) {
            head.destroy();
        }
        this.head = null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Walks from head toward target. It returns false if an earlier loader has not finished, or
     * has succeeded but is not yet consumed. It returns true once the next loader is null or has a
     * higher priority value than target. Example: with priorities 1, 2, 5 and target at 5,
     * finished and failed loaders 1 and 2 lead to true when the walk reaches target.
     */
    public boolean canReach(AdLoader target) {
        AdLoader current = head;
        while (current != target) {
            if (!current.loadFinished) {
                return false;
            }
            if (current.loadSucceeded && !current.consumed) {
                return false;
            }
            current = current.getNext();
            if (current == null || current.getPriority() > target.getPriority()) {
                return true;
            }
        }
        return true;
    }

    public int getPriority() {
        return weight;
    }

    /**
     * Makes the given loader the sole entry of the chain. If it belongs to no waterfall, it is
     * first passed through addShownLoader, which with no owner only logs stray links. Head and
     * tail are then set again and the loader is attached here.
     */
    public void startLoader(AdLoader loader) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        head = loader;
        tail = loader;
        if(null == loader.getWaterfall()){
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            addShownLoader(loader);
            head = loader;
            tail = loader;
            loader.setWaterfall(this);
        }
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * The parent must be exactly the same runtime class as this waterfall; a null parent throws
     * NullPointerException from getClass.
     */
    public void setParent(AdWaterfall parent) {
        if (parent.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.parent = parent;
    }

    /**
     * Compares against the loader the subclass would pick next, not against the head field.
     */
    public boolean isHead(AdLoader loader) {
        AdLoader headLoader = nextLoader(false);
        return headLoader != null && headLoader == loader;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Among loaders with loadSucceeded set, keeps the highest eCPM, breaking ties by higher weight
     * and then higher priority; on a full tie the earlier loader stays. Example: A(ecpm 10, weight
     * 1) and B(ecpm 10, weight 2) give B. Null or empty input returns null.
     */
    public AdLoader pickBestLoader(List<AdLoader> loaders) {
        AdLoader best = null;
        if (loaders != null && loaders.size() != 0) {
            for (AdLoader loader : loaders) {
                AdLoader candidate = loader;
                if (!loader.loadSucceeded) {
                    continue;
                }

                if (best == null || best.getEcpm() < candidate.getEcpm() ||
                        (best.getEcpm() == candidate.getEcpm() &&
                                (best.getWeight() < candidate.getWeight() ||
                                        (best.getWeight() == candidate.getWeight() && best.getPriority() < candidate.getPriority())))) {
                    best = loader;
                }
            }
        }
        return best;
    }

    public void putLoader(String key, AdLoader loader) {
        controller.registerLoader(key, loader);
    }

    /**
     * Posts to the main thread, so the ready hook runs later, not inside this call.
     */
    public void requestLoadAsync(AdLoader adLoader) {
        ThreadUtils3.runOnMainThread(() -> handleLoaderReady(adLoader), false);
    }

    /**
     * Returns the zero-based position from head, -1 for an empty chain, and the chain length when
     * the loader is not in a non-empty chain.
     */
    public int indexOfLoader(AdLoader loader) {
        AdLoader current = head;
        if (current == null) {
            return -1;
        }
        int index = 0;
        while (current != null) {
            if (current == loader) {
                return index;
            }
            index++;
            current = current.getNext();
        }
        return index;
    }

    /**
     * Despite its name this unlinks the loader via removeLoader after logging it; the boolean is
     * passed along but removeLoader does not use it.
     */
    public void addLoader(AdLoader loader, boolean removeWaterfall) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getPriority()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        removeLoader(loader, removeWaterfall);
    }

    /**
     * A loader owned by another waterfall is removed by that waterfall instead. One owned by none
     * is only logged if it still has links. Otherwise the loader is found in this chain, and its
     * neighbours and its own prev/next are cleared.
     */
    private void removeLoader(AdLoader loader, boolean withWaterfall) {
        AdLoader current;
        if (loader == null) {
            return;
        }
        AdWaterfall waterfall = loader.getWaterfall();
        if (waterfall == this) {
            AdLoader target = null;
            if (loader == head) {
                target = head;
            } else {
                current = head;

                while (current != null && current != loader) {
                    current = current.getNext();
                }
                // current is null here when the loader was not found, which leaves target null and
                // the chain untouched.
                if (current != head) {
                    target = current;
                } else {
                    target = null;
                }
            }
            // 从链表中删除 loader
            if (target != null) {
                // Removing the head only advances head; the branches below handle tail and middle
                // nodes by relinking their neighbours.
                if (target == head) {
                    head = target.getNext();
                } else if (target == tail) {
                    tail = target.getPrev();
                    if (target.getPrev() != null) {
                        target.getPrev().setNext(null);
                    }
                } else {
                    if (target.getPrev() != null) {
                        target.getPrev().setNext(target.getNext());
                    }
                    if (target.getNext() != null) {
                        target.getNext().setPrev(target.getPrev());
                    }
                }
                target.setPrev(null);
                target.setNext(null);
            }
        } else if (waterfall != null) {
            waterfall.removeLoader(loader, withWaterfall);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns at once if the loader is already head. Otherwise it unlinks the loader and splices
     * it in before the current head, or makes it the sole entry when the chain is empty. Finally
     * it sets its index, which is then 0.
     */
    public void moveToHead(AdLoader loader) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getSourceName())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getPriority())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (loader == this.head) {
            return;
        }
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        addLoader(loader, false);
        AdLoader first = this.head;
        if (first != null) {
            first.setPrev(loader);
            loader.setNext(this.head);
            // The old head has no successor when it was the only node, so it becomes the tail
            // behind the moved loader.
            if (this.head.getNext() == null) {
                this.tail = this.head;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            this.tail = loader;
        }
        this.head = loader;
        loader.setWaterfall(this);
        loader.setIndex(indexOfLoader(loader));
    }

    /**
     * Only a root waterfall, one without a parent, whose chain passes verifyChain triggers the
     * subclass release hook.
     */
    public void checkAndLoad() {
        if (parent == null && verifyChain()) {
            LogUtils.logDebug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onRelease();
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdLoader nextLoaderNoWait() {
        return nextLoader(true);
    }

    /**
     * Unlinks the loader from whichever waterfall owns it, through addLoader and removeLoader.
     */
    public void addShownLoader(AdLoader loader) {
        addLoader(loader, true);
    }

    public AdLoader[] loadersForRequest(AdLoader adLoader, boolean fallback) {
        return AdLoaderSelector.selectLoaders(key, controller, adLoader, fallback, false);
    }

    /**
     * Bid values are folded into selection results. maxValue and maxSource come from the highest
     * non-negative bid, and minValue is the average of the non-negative bids. Example: {a:2, b:4,
     * c:-1} gives maxValue 4, maxSource b, minValue 3. The average is also written back into
     * bidMap under a decoded key, so the caller's map is changed.
     */
    public void applyBids(Map<String, Double> bidMap, AdWaterfall waterfall) {

        double maxValue = 0.0;
        double minValue = 0.0;
        String maxSource = StringDecoder.decode(new byte[]{}, new byte[]{});
        AdPositionController.AdControlFacade facade = new AdPositionController.AdControlFacade(controller);
        Map<String, AdSelector.AdResult> results = null;
        AdSelector.AdResult bestResult = null;
        if (bidMap.size() > 0) {
            results = new HashMap<>();
            double maxValueFiltered = 0.0;
            int count = 0;
            for (Map.Entry<String, Double> entry : bidMap.entrySet()) {
                double value = entry.getValue();
                String key = entry.getKey();

                if (value >= 0) {
                    count++;
                    if (maxValue < value) {
                        maxSource = key;
                        maxValue = value;
                    }
                    maxValueFiltered += value;
                }
            }

            // 非负出价的平均值
            if (maxValueFiltered > 0) {
                maxValueFiltered = maxValueFiltered / count;
            } else {
                maxValueFiltered = 0;
            }
            minValue = maxValueFiltered;
            bidMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), maxValueFiltered);

            // This loop also visits the average entry just added. Results are computed only when a
            // waterfall is passed, so with a null waterfall every key maps to null.
            for (Map.Entry<String, Double> entry : bidMap.entrySet()) {
                boolean winner = false;
                String key = entry.getKey();
                String newKey = key;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(key)) {
                    newKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                AdSelector.AdResult result1 = null;
                if (waterfall != null) {
                    double value = entry.getValue();
                    // 负出价按最高出价处理
                    if (value < 0) {
                        value = maxValue;
                        winner = true;
                    }
                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + newKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}));

                    result1 = AdSelector.selectAd(priority, url, maxPriority, value, key);
                    // bestResult takes the first result and is overwritten by the result for
                    // maxSource's entry; a null there lets a later entry fill it again.
                    if (bestResult == null || key.equals(maxSource)){
                        bestResult = result1;
                    }

                    if (result1 == null) {
                        LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + newKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A missing result makes the config manager request the position again,
                        // keyed by the passed waterfall's tag.
                        AdConfigManager.getInstance().requestPosition(waterfall.getTag());
                    } else {
                        result1.maxRatio = maxValue;
                        result1.minRatio = minValue;
                        result1.posId = maxSource;
                        if (winner) {
                            result1.tagName = maxSource;
                        }

                        LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + newKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + result1.describe());
                        facade.registerListener(result1);
                    }
                }
                results.put(key, result1);
            }

            // Only a zero-weight waterfall pushes results to its own loaders. Each loader gets the
            // result for its source name, or a default built from the max, average and max source.
            if (weight == 0) {
                AdLoader itor = head;
                while (itor != null) {
                    AdSelector.AdResult result1 = results.get(itor.getAdSource().getSourceName());
                    if (result1 == null) {
                        result1 = AdSelector.AdResult.create(url, maxValue, minValue, maxSource);
                    }
                    itor.applyBidResult(result1, null);
                    itor = itor.getNext();
                }
            }
        }

        bidResults = results;
        if (bestResult == null) {
            bestResult = AdSelector.AdResult.create(url, maxValue, minValue, maxSource);
        }
        // The best result, or a default when none was produced, is handed to the controller for
        // this placement.
        if (getRequest() != null) {
            getRequest().applyAdInfo(placementId, bestResult);
        }
        // bidResults is copied to the passed waterfall and each of its ancestors. cachedResult is
        // set only on ancestors that are BaseAdController, because w moves to the parent before
        // the type check.
        AdWaterfall w = waterfall;
        while (w != null) {
            w.bidResults = results;
            w = w.parent;
            if (w instanceof BaseAdController) {
                BaseAdController controller = (BaseAdController) w;
                controller.cachedResult = bestResult;
            }
        }
    }

    public AdPair getExtraConfig() {
        return null;
    }

    /**
     * Events are dropped silently once release has cleared the callback.
     */
    public void notifyEvent(IntStringPair adEvent) {
        if (callback == null) {
            return;
        }
        callback.onShow(adEvent);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isReleased() {
        return released;
    }

    public void markComplete(boolean completed) {
        this.closed = completed;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * The event goes to the callback even when loader is null; the error report needs the loader's
     * ad info and runs only for a non-null loader.
     */
    public void notifyLoaderAdded(AdLoader loader) {
        IntStringPair event = new IntStringPair();
        event.setCode(515);
        event.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        notifyEvent(event);
        if (loader == null) {
            return;
        }
        EventReporter4.reportError(loader.getAdInfo(), controller != null ? controller.getTrackerState() : null, 515, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Needs a ready controller. With no cache entry and no loader passed, a pooled loader for the
     * position type is started if the pool allows this position. With a cache entry from another
     * controller, a cached loader is started when no loader was passed. It is also started when
     * the passed loader's eCPM is lower, in which case that loader is unlinked, registered under
     * positionKey and detached from its own controller first. A cache entry from this controller,
     * or no replacement found, returns false.
     */
    public boolean tryFallback(AdLoader loader) {
        if (controller == null) {
            return false;
        }
        if (!controller.isReady()) {
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        AdLoader cacheLoader = LoaderCache.getStatsFactory().createLoader(controller.getCacheKey(), controller.getCacheSetKey(), controller.getAlias(), false);
        // 当前无可用缓存
        if (cacheLoader == null) {
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean lastLoaded = BottomAdPoolManager.getInstance().isPlacementAllowed(controller.getPositionId(), AdCacheStore.getPositionConfig(controller.getPositionId()));
            if (loader == null && lastLoaded) {
                LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLoader fallbackLoader = LoaderCache.getConfigFactory().getLoader(controller.getPositionTypeString());
                if (fallbackLoader != null) {
                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackLoader.getPositionId());
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    startLoader(fallbackLoader);
                    fallbackUsed = true;
                    return true;
                }
            } else if (!lastLoaded) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (cacheLoader.getController() != controller) {
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (loader == null) {
                AdLoader cachedLoader = LoaderCache.getStatsFactory().findLoader(controller.getCacheKey(), controller.getCacheSetKey(), controller.getAlias());
                if (cachedLoader != null) {
                    LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    startLoader(cachedLoader);
                    fallbackUsed = true;
                    return true;
                }
            } else if (loader.getEcpm() < cacheLoader.getEcpm()) {
                LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLoader cachedLoader = LoaderCache.getStatsFactory().findLoader(controller.getCacheKey(), controller.getCacheSetKey(), controller.getAlias());
                if (cachedLoader != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    addShownLoader(loader);
                    putLoader(positionKey, loader);
                    if (loader.getController() != null) {
                        loader.getController().detachLoader(loader.getPositionKey(), loader);
                    }
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Unlike the two no-loader paths, this replacement does not set fallbackUsed.
                    startLoader(cachedLoader);
                    return true;
                }
            }
        } else {
            LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * True only when every loader has finished and none succeeded; an empty chain also returns
     * true.
     */
    public boolean allLoadersShown() {
        AdLoader itor = head;
        while (itor != null) {
            // 加载器未完成加载
            if (!itor.loadFinished) {
                return false;
            }
            if (itor.loadSucceeded) {
                return false;
            }
            itor = itor.getNext();
        }
        return true;
    }

    /**
     * Counts by walking from head, so the cost grows with chain length.
     */
    public int countLoaders() {
        int count = 0;
        AdLoader itor = head;
        while (itor != null) {
            count++;
            itor = itor.getNext();
        }
        return count;
    }

    public void onShown(AdLoader adLoader) {
        getRequest().onAdShow(placementId);
    }

    public AdWaterfall getParent() {
        return parent;
    }

    /**
     * Posts reportLoaderShown to the main thread; the loader's dispatched flag keeps a repeated
     * post from reporting twice.
     */
    public void requestLoader(AdLoader adLoader) {
        ThreadUtils3.runOnMainThread(() -> reportLoaderShown(adLoader), false);
    }

    public boolean isFallbackUsed() {
        return fallbackUsed;
    }

    public int getMaxPriority() {
        return maxPriority;
    }

    /**
     * Orders by eCPM, then weight, then priority, matching pickBestLoader. A null loader sorts
     * below a non-null one. With all three values equal it returns -1, so 0 comes only when both
     * are null.
     */
    public int compareLoaders(AdLoader loader1, AdLoader loader2) {
        if (loader1 == null || loader2 == null) {
            if (loader1 != null && loader2 == null) {
                return 1;
            }
            if (loader1 == null && loader2 != null) {
                return -1;
            }
            return 0;
        }
        if (loader1.getEcpm() == loader2.getEcpm()) {
            if (loader1.getWeight() == loader2.getWeight()) {
                return loader1.getPriority() > loader2.getPriority() ? 1 : -1;
            } else {
                return loader1.getWeight() > loader2.getWeight() ? 1 : -1;
            }
        } else {
            return loader1.getEcpm() > loader2.getEcpm() ? 1 : -1;
        }
    }

    /**
     * Marks released, drops the callback so notifyEvent becomes a no-op, and releases each
     * ancestor in turn up the parent chain.
     */
    public void release() {
        this.released = true;
        this.callback = null;
        AdWaterfall parent = this.parent;
        if (parent != null) {
            parent.release();
        }
    }

}
