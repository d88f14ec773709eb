package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static long DEFAULT_TIMEOUT_MS = 5000;
    public String positionId;

    private static final int FLAG_BIT_1 = 1 << 0;
    private static final int FLAG_BIT_2 = 1 << 1;
    private static final int FLAG_BIT_4 = 1 << 2;
    private static final int FLAG_BIT_8 = 1 << 3;
    private static final int FLAG_BIT_16 = 1 << 4;
    private static final int FLAG_BIT_32 = 1 << 5;
    private static final int FLAG_BIT_64 = 1 << 6;
    private static final int FLAG_BIT_128 = 1 << 7;
    private static final int FLAG_BIT_512 = 1 << 9;
    private static final int FLAG_BIT_1024 = 1 << 10;

    private final AdPositionManager reporter;
    private boolean fallbackEnabled = false;

    private AdLoader cachedLoader;

    private String vAdPosId;
    private String adKey;
    private AdRequestParams adRequest;

    private CompositeAdListener adListener;

    private final AtomicBoolean cancelled;

    private BottomAdItemHolder stateHolder;
    private int stateFlags = 0;
    public volatile boolean destroyed;
    private String logTag;

    private boolean autoLoad;

    private boolean closeRequested;
    private long loadStartTime;

    private List<AdListener> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, PermissionRecord> loadersByKey = new ConcurrentHashMap<>();
    private int positionType;
    private String adPositionTypeName;
    private Context context;
    private final Handler mainHandler;
    private final String callerId;
    private final String adPosition;

    /**
     * Runs the load flow for this position: checks the SDK state and configuration,
     * reuses cached or shared loaders where possible and otherwise starts a strategy request.
     */
    private void loadInternal() {
        if (!SdkStatus.isInitialized()) {
            CompositeAdListener adListener = this.adListener;
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (isLoadBlocked()) {
            LogUtils.logWarn(logTag,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        destroyed = false;
        fallbackEnabled = false;
        GlobalAdConfig globalConfig = AdConfigCenter.getGlobalConfig();
        String defaultTag = null;
        List<String> list;
        if (globalConfig != null) {
            list = globalConfig.disabledPositions;
        } else {
            list = null;
        }
        if (list != null && list.size() > 0 && list.contains(adPosition)) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            LogUtils.logError(logTag,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            CompositeAdListener adListener = this.adListener;
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        reporter.onLoadStart();
        if (isInterstitial()) {
            LogUtils.logDebug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adPosition);
            AdPositionController controller = this;
            TaskRunner.getInstance().post(() -> controller.runDeferredTask());
            return;
        }
        if (isStreaming()) {
            LogUtils.logDebug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adPosition);
            AdPositionController controller = this;
            TaskRunner.getInstance().post(() -> controller.scheduleInitialization());
            return;
        }
        loadStartTime = SystemClock.uptimeMillis();
        PositionConfigBean bean = AdConfigCenter.getPositionConfig(adPosition);
        int bidStrategyType;
        if (bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        } else {
            bidStrategyType = 0;
        }
        LogUtils.logDebug(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionDescription() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + StrategyRequest.strategyName(bidStrategyType));
        String sessionId = SessionRecorder.getSessionId();
        adKey = sessionId;
        if (isReady()) {
            AdPositionConfig config = new AdPositionConfig();
            config.setAdPosition(adPosition);
            config.setSessionId(sessionId);
            SessionRecorder.record(config);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                positionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                reporter.bindConfig(bean, sessionId);
                positionId = getDisplayName();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (VirtualPositionRegistry.getInstance().tryJoin(vAdPosId, this)) {
                        LogUtils.logVerbose(logTag,
                                adPosition + " " + vAdPosId + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        return;
                    }
                    LogUtils.logVerbose(logTag,
                            adPosition + " " + vAdPosId + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
            if (!cancelled.compareAndSet(false, true)) {
                LogUtils.logWarn(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!isChainExhausted()) {
                AdLoader loader = getActiveLoader();
                if (loader != null && !loader.i11Il() && !isPriceBelowLimit(bean, loader) && !LoaderChecker.isExpired(loader)) {
                    LogUtils.logWarn(logTag,
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    CompositeAdListener adListener = this.adListener;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    return;
                }
            }
            String tag = getSessionTracker() != null ? getSessionTracker().getTag() : defaultTag;
            reporter.setTrackTag(tag);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                positionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                AdLoader loader = requestAd(bean);
                if (loader != null && !isPriceBelowLimit(bean, loader)) {
                    configureCachedLoader(bean, loader, sessionId);
                    if (!StrategyRequest.isLocalStrategy(bidStrategyType)) {
                        StrategyRequest request = StrategyRequest.builder().setCallerId(callerId).setAdPosition(adPosition).setSessionId(sessionId)
                                .setBidPrice(getBidPrice()).setStatus(getStatus()).setStrategyType(bidStrategyType).build();
                        StrategyClient.getInstance(context).submit(request);
                    }
                    return;
                }
            }
        }
        if (isBidding() && bean != null) {
            vAdPosId = bean.getVAdPosId();
            positionType = bean.getAdPositionType();
            adPositionTypeName = bean.getAdPositionTypeName();
            positionId = getDisplayName();
            AdLoader cachedLoader = this.cachedLoader;
            if (cachedLoader != null) {
                configureLoader(bean, cachedLoader);
                LogUtils.logVerbose(logTag,
                        adPosition + " " + vAdPosId + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        if (isAdDisplayed() && bean != null) {
            vAdPosId = bean.getVAdPosId();
            String cacheKey = getDisplayName();
            AdLoader loader = LoaderCache.getInstance().get(cacheKey);
            if (loader != null && !isPriceBelowLimit(bean, loader)) {
                LogUtils.logDebug(logTag,
                        adPosition + " " + vAdPosId + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                reporter.onCacheHit(bean);
                CompositeAdListener adListener = this.adListener;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                return;
            }
        }
        LogUtils.logVerbose(logTag,
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + adPosition + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        getRecord(sessionId).setDuration(SystemClock.uptimeMillis());
        StrategyRequest request = StrategyRequest.builder().setCallerId(callerId).setAdPosition(adPosition).setSessionId(sessionId).setBidPrice(getBidPrice())
                .setStatus(getStatus()).setStrategyType(bidStrategyType).setCallback(new AdFailureHandler(this, sessionId)).build();
        StrategyClient.getInstance(context).submit(request);
    }

    public static void accessShow(AdPositionController controller, Activity activity, int index, PositionConfigBean bean) {
        controller.show(activity, index, bean);
    }

    public static AdRequestParams getAdRequest(AdPositionController controller) {
        return controller.adRequest;
    }

    private void resetLoadState() {
        mainHandler.removeCallbacksAndMessages(null);
        cancelled.compareAndSet(true, false);
        autoLoad = true;
    }

    public static boolean setCloseRequested(AdPositionController controller, boolean closeRequested) {
        controller.closeRequested = closeRequested;
        return closeRequested;
    }

    public static boolean setAutoLoad(AdPositionController controller, boolean autoLoad) {
        controller.autoLoad = autoLoad;
        return autoLoad;
    }

    public static String getRequestId(AdPositionController controller) {
        return controller.adKey;
    }

    public static void accessConfigureCachedLoader(AdPositionController controller, PositionConfigBean bean, AdLoader loader, String sessionId) {
        controller.configureCachedLoader(bean, loader, sessionId);
    }

    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.lilIlI11();
        loader.illIiI();
    }

    // True when every bit of the given mask is set in the state flags.
    private boolean hasFlag(int flag) {
        return (stateFlags & flag) == flag;
    }

    public static String getAdPosition(AdPositionController controller) {
        return controller.adPosition;
    }

    private void handleLoadResult() {

        LogUtils.logDebug(
            logTag,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        if (stateHolder != null && stateHolder.getItem() != null) {
            String requestId = SessionRecorder.getSessionId();

            getRecord(requestId)
                    .setDuration(SystemClock.uptimeMillis());

            if (stateHolder.getItem().isSuccess()) {

                new AdFailureHandler(this, requestId).onSuccess(stateHolder.getItem());
            } else {
                new AdFailureHandler(this, requestId).onError(
                    -1,
                    stateHolder.getItem().errorMsg
                );
            }

        } else if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static Context getContext(AdPositionController controller) {
        return controller.context;
    }

    public static void accessCleanUp(AdPositionController controller) {
        controller.cleanUp();
    }

    private void dispatchEvent(AdEvent event) {
        reporter.dispatch(this, getActiveLoader(), event);
    }

    public static final class AdControlFacade {
        private final AdPositionController owner;

        public AdControlFacade(AdPositionController owner) {
            this.owner = owner;
        }

        public boolean isReady() {
            return AdPositionController.isRegistered(owner);
        }

        public void release() {
            AdPositionController.getReporter(owner).markHasAdConfig();
        }

        public void dismiss() {
            AdPositionController.getReporter(owner).markDismissed();
        }

        public void registerListener(AdSelector.AdResult listener) {
            AdPositionController.getReporter(owner).updateStrategyId(listener);
        }

        public void reportPrice(double winningPrice, String winningCurrency) {
            AdPositionController controller = owner;
            AdPositionConfig pt = controller.getRecord(
                AdPositionController.getRequestId(controller)
            ).getSource();

            pt.setWinPrice(winningPrice);
            pt.setSettlePrice(winningPrice);
            pt.setWinCurrency(winningCurrency);
            pt.setSettleCurrency(winningCurrency);
        }
    }

}
