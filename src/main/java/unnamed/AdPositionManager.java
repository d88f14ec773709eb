/*
 * Keeps one shared TaskInfo record for a single ad position, fills it across a request's lifecycle
 * and sends it to EventReporter4 as request, basic and result reports. bindConfig plus
 * applyPositionConfig or applyAutoConfig set the position's fields; markLoadStart then calls
 * prepareAndDispatch, which may create a request id and runs processLoadResult to fill pricing,
 * readiness and chain level before reportRequest. The loader callbacks record the outcome and go
 * through finishRequest, which stores the chain level and usually clears both flags and sends a
 * basic report. readyFlag and requestingFlag decide whether a new id is made and whether a request
 * is dispatched again.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位请求状态记录与上报
 */
public class AdPositionManager {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Passed to applyReadyState; only this value can lead to completeFill.
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * Passed by reportFailure, so applyReadyState only switches test mode and never calls
     * completeFill.
     */
    public static final int STATUS_FAIL = 0;

    private final String positionId;
    /**
     * Boxed so that null means no load start has been recorded since construction or the last
     * reset.
     */
    private Long startUptime;

    /**
     * The one TaskInfo instance that every method mutates and every report receives;
     * getPositionState returns this same object.
     */
    private final TaskInfo positionState;

    // 是否已为本次请求生成 id
    private final AtomicBoolean readyFlag;

    // 是否已记录本次请求
    private final AtomicBoolean requestingFlag;

    /**
     * Both flags start false, so the first prepareAndDispatch generates a request id before
     * dispatching.
     */
    public AdPositionManager(String positionId) {
        this.positionId = positionId;
        this.positionState = new TaskInfo();
        positionState.setToken(positionId);
        readyFlag = new AtomicBoolean(false);
        requestingFlag = new AtomicBoolean(false);
    }

    /**
     * 获取当前请求 id
     */
    public String getCurrentAdId() {
        // The request id lives in the reason field, written by markReady; it stays null until
        // markReady first runs.
        return positionState.getReason();
    }

    /**
     * 取出请求参数中的广告 id
     */
    private String extractRequestId(AdRequestParams params) {
        // Null params give a null id, which completeFill treats as no message and leaves the
        // stored message unchanged.
        String requestId = null;
        if (params != null) {
            requestId = params.getAdId();
        }
        return requestId;
    }

    /**
     * 保存广告
     */
    public void saveAd(AdWaterfall head) {
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stores the head's chain priority from findAdPriority in the index field and sends a
        // basic report.
        commitAdChain(head);
    }

    /**
     * 设置开始加载的时间戳
     */
    public void setLoadTime(long startMills) {
        positionState.setBeginTime(startMills);
    }

    /**
     * 获取开始加载的时间戳
     */
    public long getStartTime(String callType) {
        // Before markLoadStart stores a start, each call returns the current uptime, so values can
        // differ between calls until a start is recorded.
        long startTime = (startUptime != null) ? startUptime : SystemClock.uptimeMillis();
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + callType + StringDecoder.decode(new byte[]{}, new byte[]{}) + startTime);
        return startTime;
    }

    /**
     * 记录开始加载，首次调用时保存开始时间
     */
    public void markLoadStart(AdPositionController callback, String callType, String extra) {
        if (!AppSdk.getConfig().isAnalyticsEnabled()) {
            return;
        }
        // Dispatch is decided before the start time check, so a later call can still dispatch when
        // the flags allow it.
        prepareAndDispatch(callback);
        // Only the first call after construction or reset keeps its uptime; later calls only log
        // it beside the stored value.
        if (startUptime == null) {
            long uptimeMillis = SystemClock.uptimeMillis();
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + callType + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra + StringDecoder.decode(new byte[]{}, new byte[]{}) + uptimeMillis);
            startUptime = uptimeMillis;
        } else {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + callType + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra + StringDecoder.decode(new byte[]{}, new byte[]{}) + SystemClock.uptimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{}) + startUptime);
        }
    }

    /**
     * 重置配置
     */
    public void reset() {
        // Clears per-attempt metrics and the start time but leaves the request id, both flags, the
        // label and the bound config fields in place.
        positionState.setBeginTime(0L);
        startUptime = null;
        positionState.setTotal(2);
        positionState.setFlagObject(null);
        positionState.setStart(null);
        positionState.setCode(-1);
        positionState.setRatio(0.0);
        positionState.setProgressValue(0.0);
        positionState.setProgress(-1.0);
        positionState.setKey("");
        positionState.setDescription("");
        // Count 0 drops the marker set by markHasAdConfig or markNoAdConfig, which
        // processLoadResult reads later.
        positionState.setCount(0);
    }

    /**
     * Stamps the base time that processLoadResult subtracts from its timestamp, creates a fresh
     * request id through markReady (setting readyFlag), then sends a result report.
     */
    public void completeFill(String msg) {
        // An empty or null message keeps any earlier message.
        if (!TextUtils.isEmpty(msg)) {
            positionState.setMessage(msg);
        }
        if (!AppSdk.getConfig().isAnalyticsEnabled()) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        long beginTime = SystemClock.uptimeMillis();
        positionState.setBaseTime(beginTime);
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        markReady();
        EventReporter4.reportTaskResult(positionState);
    }

    /**
     * 数据准备
     */
    private void prepareAndDispatch(AdPositionController callback) {
        boolean success = readyFlag.get();
        boolean running = requestingFlag.get();
        // Both flags true means a request is already out under the current id, so nothing is
        // dispatched.
        if (!success || !running) {
            // Without an id a new one is made first; with an id but no request in flight, the
            // existing id is reused for the dispatch.
            if (!success) {
                LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                markReady();
            } else {
                LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            dispatchLoad(callback);
        }
    }

    /**
     * 请求数据
     */
    private void dispatchLoad(AdPositionController positionController) {
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        processLoadResult(positionController);
    }

    /**
     * 请求结束
     */
    private void finishRequest(AdPositionController callback) {
        // The claim path runs only when the stored index equals 500 and a label is present.
        boolean hasRecord = positionState.getIndex() == 500;
        boolean needReset = false;
        if (hasRecord) {
            String token = positionState.getLabel();
            if (!TextUtils.isEmpty(token)) {
                PermissionRecord record = callback.getOrCreateRecord(token);
                // A record that is not running is marked valid, and the flags and basic report are
                // then left untouched for this finish.
                if (!record.isRunning()) {
                    record.setValid(true);
                    needReset = true;
                }
            }
        }
        // Computed before the branch so the chain level is recorded on both paths.
        positionState.setCode(resolveAdChain(callback.getAdLoaderWrapper()));
        if (!needReset) {

            // Clearing both flags lets the next prepareAndDispatch create a fresh id and dispatch
            // again.
            requestingFlag.set(false);
            readyFlag.set(false);

            commitAdChain(callback.getAdLoaderWrapper());
        } else {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 保存
     */
    private void commitAdChain(AdWaterfall currentLoader) {
        // findAdPriority gives -1 for a null root or fallback loader and -2 when unwrapping yields
        // null.
        positionState.setIndex(findAdPriority(currentLoader));
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventReporter4.reportTaskBasic(positionState);
    }

    /**
     * 解析广告链路，得到当前层级
     */
    private int resolveAdChain(AdWaterfall rootFactory) {
        // Walks from the unwrapped node up through getParent; returns -1 for a null root and -2
        // when unwrapping gives null.
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int levelResp = -1;
        if (rootFactory == null) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }

        AdWaterfall loaderCreator = unwrapNode(rootFactory);
        // Stays -2 unless a branch below assigns it just before returning, so a fallback node
        // returns -2.
        int result = -2;
        if (loaderCreator == null) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -2;
        }

        do {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderCreator.getPriority());
            boolean fallbackUsed = loaderCreator.isFallbackUsed();
            boolean chainVerified = loaderCreator.verifyChain();
            if (fallbackUsed) {
                LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderCreator.getPriority());
                return result;
            }
            // A verified node hands off to its parent; a verified top node sets -2 and ends the
            // loop, which is the only normal exit, so the final return gives -2.
            if (chainVerified) {
                if (loaderCreator.getParent() == null) {
                    LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    levelResp = -2;
                }
                loaderCreator = loaderCreator.getParent();
            } else {
                boolean notClosed = !loaderCreator.isClosed();
                // A closed node yields 0 when the root allows parallel loading or the node is a
                // controller; other closed nodes move up, and a closed top node returns -2.
                if (loaderCreator.isClosed() && (rootFactory.isParallelEnabled() || loaderCreator instanceof AdWaterfallController)) {
                    result = 0;
                    LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + "0");
                    return result;
                }
                // An open sequential node returns its own priority; an open parallel node returns
                // the priority of its first unshown loader, or -2 if none. For example, node 3
                // verified with an open sequential parent of priority 1 gives 1.
                if (notClosed) {
                    if (!loaderCreator.isParallelEnabled()) {
                        result = loaderCreator.getPriority();
                        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                        return result;
                    }
                    AdLoader loader = loaderCreator.firstUnshownLoader();
                    if (loader != null) {
                        result = loader.getPriority();
                    }
                    LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                    return result;
                }
                if (loaderCreator.getParent() == null) {
                    LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return result;
                }
                loaderCreator = loaderCreator.getParent();
            }
        } while (loaderCreator != null);

        return levelResp;
    }

    /**
     * 优先级为 0 的控制节点取其下游节点
     */
    private AdWaterfall unwrapNode(AdWaterfall rootFactory) {
        // Downstream may be null, which both chain walkers turn into -2.
        if (rootFactory.getPriority() == 0
                && rootFactory instanceof AdWaterfallController) {
            return ((AdWaterfallController) rootFactory).getDownstream();
        }
        return rootFactory;
    }

    /**
     * 绑定广告位配置
     */
    public void bindConfig(PositionConfigBean leaf,String str) {
        // leaf must be non-null; its fields are copied one to one into the record.
        positionState.setToken(positionId);
        positionState.setAlias(leaf.getAdPosName());
        positionState.setPageIndex(leaf.getAdPositionType());
        positionState.setSummary(leaf.getAdPositionTypeName());
        positionState.setName(leaf.getVAdPosId());
        positionState.setIconUrl(leaf.getVadPosName());
        positionState.setTitle(leaf.getStgId());
        positionState.setCoverKey(leaf.getStgName());
        positionState.setUrl(leaf.getCrowdId());
        positionState.setLabelText(str);
        // Only the last config item counts: with three items, index 2 supplies the retry count; a
        // null or empty list gives 0.
        PositionConfigBean.PositionConfigItem leafItem = (leaf.getAdConfig() != null && leaf.getAdConfig().size() > 0) ? leaf.getAdConfig().get(leaf.getAdConfig().size() - 1) : null;

        int priority = (leafItem != null) ? leafItem.getPriorityS() : 0;
        positionState.setRetryCount(priority);
    }

    /**
     * Loader成功
     */
    public void onAdLoadSuccess(AdPositionController callback, AdLoader loader) {
        // Outcomes are dropped until a request id exists or when analytics is off.
        if (positionState.getReason() == null || !AppSdk.getConfig().isAnalyticsEnabled()) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (loader != null) {
            // The loader's floor and ceiling overwrite any values processLoadResult copied from
            // the record source.
            positionState.setRatio(loader.getAdInfo().getEcpmFloor());
            positionState.setProgressValue(loader.getAdInfo().getEcpmCeiling());
        }
        positionState.setFlagged(true); // 成功
        positionState.setResultType(0);
        positionState.setPageSize(200);
        positionState.setCover("");

        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        finishRequest(callback);
    }

    /**
     * Loader失败
     */
    public void onAdLoadError(AdPositionController callback, AdLoader loader, IntStringPair error) {
        // Error code 701 is ignored before any other check, so nothing is recorded and
        // finishRequest does not run.
        if (error != null && error.getCode() == 701) {
            return;
        }
        if (positionState.getReason() == null || !AppSdk.getConfig().isAnalyticsEnabled()) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (loader != null) {
            positionState.setRatio(loader.getAdInfo().getEcpmFloor());
            positionState.setProgressValue(loader.getAdInfo().getEcpmCeiling());
        }
        positionState.setFlagged(false); // 失败
        // A null error still marks failure but keeps the earlier code and cover text.
        if (error != null) {
            positionState.applyResultCode(error.getCode());
            positionState.setCover(error.getMessage());
        }

        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        finishRequest(callback);
    }

    public void reportFailure(String warningsHolder) {
        applyReadyState(STATUS_FAIL, warningsHolder);
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void applyPositionConfig(PositionConfigBean config) {
        // Total 0 marks this path, applyAutoConfig sets 1 and reset sets 2.
        positionState.setTotal(0);
        positionState.setLabel(config.getAutoStrategyId());
        positionState.setLevel(config.getAutoStrategyType());
        boolean hasConfig = (config.getAdConfig() != null && config.getAdConfig().size() > 0);
        if (hasConfig) {
            markHasAdConfig();
        } else {
            markNoAdConfig();
        }
    }

    /**
     * 更新策略 id
     */
    public void updateStrategyId(AdSelector.AdResult ad) {
        // Empty keys and keys equal to the stored cover key leave the label unchanged.
        String adKey = (ad != null) ? ad.adKey : null;
        if (TextUtils.isEmpty(adKey)) {
            return;
        }

        String currentKey = positionState.getCoverKey();
        if (!TextUtils.isEmpty(currentKey) && adKey.equals(currentKey)) {
            return;
        }

        positionState.setLabel(adKey);
    }

    private void applyReadyState(int status, String warningsHolder) {
        // Needs a config and an initialized SDK; test mode is set for either status.
        AdConfig3 config = AppSdk.getConfig();
        if (config != null && AppSdk.isInitialized()) {
            config.setTestMode(true);
            // completeFill runs only while no request id exists, so this path creates an id at
            // most once until another id source replaces it.
            if (status == STATUS_SUCCESS && TextUtils.isEmpty(positionState.getReason())) {
                completeFill(warningsHolder);
            }
        }
    }

    public void applyAutoConfig(PositionConfigBean config) {
        positionState.setTotal(1);
        positionState.setLabel(config.getAutoStrategyId());
        positionState.setLevel(config.getAutoStrategyType());
        boolean hasAdConfig = (config.getAdConfig() != null && config.getAdConfig().size() > 0);
        if (hasAdConfig) {
            markHasAdConfig();
        } else {
            markNoAdConfig();
        }
    }

    public void markHasAdConfig() {
        positionState.setCount(1);
    }

    public void markNoAdConfig() {
        positionState.setCount(2);
    }

    /**
     * Each call replaces the previous id, so reports sent after it carry the new value.
     */
    private void markReady() {
        positionState.setReason(IdGenerator.generateUniqueId());
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionState.getReason());
        readyFlag.set(true);
    }

    public TaskInfo getPositionState() {
        return positionState;
    }

    /**
     * 查找广告优先级
     */
    public int findAdPriority(AdWaterfall rootFactory) {
        // Walks up from the unwrapped node: the first started node, or a node whose fallback was
        // used, returns its priority; a cancelled top node returns -1.
        LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int levelResp = -1;
        if (rootFactory == null) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }

        AdWaterfall loaderCreator = unwrapNode(rootFactory);
        if (loaderCreator == null) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -2;
        }
        // Fallback loaders are not walked and count as -1.
        if (loaderCreator instanceof FallbackAdLoader) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }

        do {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderCreator.getPriority());
            if (loaderCreator.isStarted()) {
                levelResp = loaderCreator.getPriority();
                LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + levelResp);
                return levelResp;
            }

            if (loaderCreator.getParent() == null && loaderCreator.isCancelled()) {
                LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return -1;
            }

            if (loaderCreator.isFallbackUsed()) {
                levelResp = loaderCreator.getPriority();
                LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + levelResp);
                return levelResp;
            }

            loaderCreator = loaderCreator.getParent();
        } while (loaderCreator != null);

        // Reached only when no node matched, so the result is -1; for example a chain of nodes
        // that never started gives -1.
        return levelResp;
    }

    /**
     * 处理加载结果
     */
    public void processLoadResult(AdPositionController callback) {
        AdLoader currenLoader = callback.getActiveLoader2();
        AdRequestParams request = callback.getSessionTracker();
        String permissionData = (callback.getAdLoaderWrapper() != null) ? callback.getAdLoaderWrapper().getPlacementId() : "";
        // May create the first request id through completeFill when none exists yet.
        applyReadyState(STATUS_SUCCESS, extractRequestId(request));
        // Without an id, for example when the SDK is not initialized and no id was made earlier,
        // nothing is recorded or reported.
        if (positionState.getReason() == null) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // A missing placement id stops here before requestingFlag is set, so the next
        // prepareAndDispatch will try again.
        if (TextUtils.isEmpty(permissionData)) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // With readyFlag also true, this stops prepareAndDispatch from dispatching until
        // finishRequest clears it.
        requestingFlag.set(true);

        long currentUptime = SystemClock.uptimeMillis();
        positionState.setTimestamp(currentUptime);
        // The first dispatch since reset keeps its uptime as the start.
        if (positionState.getStart() == null) {
            positionState.setStart(currentUptime);
        }
        // Elapsed time since completeFill stamped the base time; without that stamp the base is
        // whatever the record held.
        long totalTimeMills = (positionState.getTimestamp() - positionState.getBaseTime());
        long timeoutMills = positionState.getDuration();
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + totalTimeMills + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeoutMills);

        PermissionRecord permissionRecord = callback.getOrCreateRecord(permissionData);
        AdPositionConfig adPositionConfig = permissionRecord.getSource();
        // A source with a description supplies pricing and the cache key; otherwise a position
        // marked as having config (count 1) clears them, and any other count only sets progress to
        // 0.
        if (adPositionConfig != null && !TextUtils.isEmpty(adPositionConfig.getDescription())) {
            positionState.setRatio(adPositionConfig.getEcpmFloor());
            positionState.setProgressValue(adPositionConfig.getEcpmCeiling());
            positionState.setProgress(adPositionConfig.getProgress());
            positionState.setDescription(adPositionConfig.getDescription());
            positionState.setKey(adPositionConfig.getCacheKey());
        } else {
            if (positionState.getCount() == 1) {
                positionState.setProgress(-1.0);
                positionState.setDescription("");
                positionState.setKey("");
            } else {
                positionState.setProgress(0.0);
            }
        }

        // Visibility is recomputed each dispatch; a ready facade sets count 4 with an active
        // loader or 3 without, and level -2.
        positionState.setVisible(false);
        AdPositionController.AdControlFacade pravicyAdWrapper = new AdPositionController.AdControlFacade(callback);
        if (pravicyAdWrapper.isReady()) {
            if (currenLoader != null) {
                positionState.setVisible(true);
                positionState.setCount(4);
            } else {
                positionState.setCount(3);
            }
            positionState.setLevelValue(-2);
        } else {
            long beginMills = System.currentTimeMillis();
            // Wall clock time measures how long the chain walk took, only for the log.
            int RealUUID = resolveAdChain(callback.getAdLoaderWrapper());
            positionState.setLevelValue(RealUUID);
            long durationMills = (System.currentTimeMillis() - beginMills);
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionState.getLevelValue() + StringDecoder.decode(new byte[]{}, new byte[]{}) + durationMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Only the first visibility after reset is kept in the flag object.
        if (positionState.getFlagObject() == null) {
            positionState.setFlagObject(positionState.isVisible());
        }

        // compareAndSet makes a new id only if readyFlag was false; if completeFill already ran in
        // this call, readyFlag is set and no second id is made.
        boolean statusChanged = readyFlag.compareAndSet(false, true);
        if (statusChanged ) {
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            markReady();
        }

        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        EventReporter4.reportRequest(positionState);
    }

}
