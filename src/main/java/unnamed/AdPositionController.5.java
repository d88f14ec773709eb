package unnamed;

import android.app.Activity;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    private static final int BIT_256 = 0b100000000;
    private static final int FLAG_BIT_1 = 0b1; //1
    private static final int FLAG_BIT_2 = 0b10; //2
    private static final int FLAG_BIT_4 = 0b100; //4
    private static final int FLAG_BIT_8 = 0b1000; //8
    private static final int FLAG_BIT_32 = 0b100000; //32
    private static final int FLAG_BIT_64 = 0b1000000; //64
    private static final int FLAG_BIT_128 = 0b10000000; //128
    private static final int FLAG_BIT_1024 = 0b10000000000; //1024
    public static long DEFAULT_TIMEOUT_MS = 5000L;
    @Deprecated
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public volatile boolean destroyed;
    public  String positionId;
    private  long loadStartTime;
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private  int stateFlags = 0;
    private  AdCallback2 adConfig;
    private  AdReporter2 stateHolder;
    private AdLoader activeLoader = null;
    private List<AdListener> callbacks = new CopyOnWriteArrayList<>();
    private AdCallback3 adCallback;
    private  String adKey;
    private String logTag;
    private  Context context;
    private String adPositionTypeName;
    private String vAdPosId;
    private int positionType;
    private  AdCloseListener adListener;
    private  AdConfigHolder adListener2;
    private boolean loadRequested;
    private boolean closeRequested;
    private final String adPosition;
    private final String positionId2;
    private final AdRequestTracker reporter;
    private  boolean autoLoad;
    private  LoaderChain adLoaderWrapper;
    private AdLoader cachedLoader;
    private final AtomicBoolean cancelled;
    private final Map<String, AdSource2> loadersByKey = new ConcurrentHashMap<>();
    private boolean fallbackEnabled = false;


    public static final class AdControlFacade {
        private final AdPositionController owner;

        public AdControlFacade(AdPositionController owner) {
            this.owner = owner;
        }

        public boolean isReady() {
            return AdPositionController.checkControllerReady(owner);
        }

        public void release() {
            AdPositionController.getReporter(owner).markHasAdConfig();
        }

        public void dismiss() {
            AdPositionController.getReporter(owner).markNoAdConfig();
        }

        public void registerListener(AdSelector.AdResult result) {
            AdPositionController.getReporter(owner).updateStrategyId(result);
        }

        public void reportPrice(double price, String text) {
            AdPositionController controller = owner;
            AdRequestRecord record = controller.getAdSource(AdPositionController.getRequestId(controller)).getRecord();
            record.setPrice(price);
            record.setRawPrice(price);
            record.setPriceText(text);
            record.setRawPriceText(text);
        }
    }

    private void loadWithConfig(Activity activity, int slot, PositionConfigBean config) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoaderWrapper != null)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + autoLoad
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this);
        if (isReleased() || stateFlags == 0 || config == null) {
            return;
        }
        AdLoader currentLoader = getActiveLoader2();
        if (autoLoad && currentLoader != null) {
            fallbackEnabled = true;
            activeLoader = currentLoader;
            this.loadAdNoCallback(activity, slot);
            return;
        }
        vAdPosId = config.getVAdPosId();
        positionType = config.getAdPositionType();
        adPositionTypeName = config.getAdPositionTypeName();
        AdLoader loader = selectLoader();
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loader);
        if (loader != null && !loader.isInvalid() && !isPriceBelowLimit(config, loader)) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.describeState()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.isProxy()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPriority()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getWeight()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getStatus()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
            if (loader.isProxy()) {
                loader = loader.resolveLoader(activity, this, adConfig, adKey, adListener);
                if (loader != null && adLoaderWrapper != null) {
                    loader.setLoaderChain(adLoaderWrapper);
                }
            }
            if (loader != null) {
                reporter.startRequest(this, positionId2, adKey);
                fallbackEnabled = true;
                activeLoader = loader;
                String key = adLoaderWrapper != null ? adLoaderWrapper.getAdKey() : getAdKey();
                AdStatsReporter.reportTwo(positionId2, key);
                loader.load(activity, slot, true);
                AdSource2 source2 = getAdSource(key);
                if (source2 != null && source2.needsBinding()) {
                    bindLoader(config);
                }
                return;
            }
        }
        reportAdRequest(config, slot);
        if (adListener != null) {
            AdError2 error = new AdError2();
            error.setCode(701);
            error.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adListener.onShow(error);
        }
    }

    public static void dispatchMessage(AdPositionController controller, AdError2 error) {
        controller.postCallback(error);
    }

    private void clearFlag(int i) {
        stateFlags &= ~i;
    }

    public static LoaderChain getLoaderChain(AdPositionController controller) {
        return controller.adLoaderWrapper;
    }

    public static String getPlacementKey(AdPositionController controller) {
        return controller.adPosition;
    }

    public static AdLoader getCachedLoader(AdPositionController controller) {
        return controller.cachedLoader;
    }

    public static AdCallback3 getLoadListener(AdPositionController controller) {
        return controller.adCallback;
    }

    public static void setPlacementKey(AdPositionController controller, String str) {
        controller.updateTrackerState(str);
    }

    private void runDeferredTask() {
        TaskExecutor.postToMainThread(() -> handleConfigResult());
    }

    public void startLoading() {
        resetRetryCount();
        addFlag(FLAG_BIT_2);
        applyFlags();
    }

    public String describeStateFlags() {
        return Integer.toBinaryString(stateFlags);
    }

    public void markPaused() {
        addFlag(FLAG_BIT_1<<4);
    }

    public boolean isReady() {
        return hasFlag(FLAG_BIT_1);
    }

    public AdCallback2 getSessionTracker() {
        return adConfig;
    }

    public void initCallback(AdListener listener) {
        adListener = new AdCloseListener(listener, callbacks) {
            private void notifyLoadSuccess() {
                AdRequestTracker reporter = AdPositionController.getReporter(AdPositionController.this);
                AdPositionController controller = AdPositionController.this;
                reporter.onAdLoadSuccess(controller, controller.getActiveLoader2());
            }

            @Override
            public void onAdOpened() {
                AdLogReporter.reportDebug(AdPositionController.getPositionId(AdPositionController.this));
                TaskExecutor.postToMainThread(() -> notifyLoadSuccess());
                super.onAdOpened();
            }

            @Override
            public void onShow(AdError2 error) {
                AdLogReporter.reportAdClick(AdPositionController.getPositionId(AdPositionController.this), error);
                AdPositionController.dispatchMessage(AdPositionController.this, error);
                super.onShow(error);
            }

            @Override
            public void onAdClosed() {
                AdPositionController.setLoadFinished(AdPositionController.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String str) {
                LogUtils.logDebug(AdPositionController.getLogTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (AdPositionController.this.isReady()) {
                    AdLogReporter.reportPositionEvent(AdPositionController.getPositionId(AdPositionController.this), str);
                }
                AdPositionController.triggerLoad(AdPositionController.this);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str)) {
                    AdPositionController.this.destroyed = true;
                }
                super.onAdFailed(str);
            }

            @Override
            public void onAdLoaded() {
                AdLoader loader = AdPositionController.this.getActiveLoader2();
                LogUtils.logDebug(AdPositionController.getLogTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (loader != null ? loader.getEcpm() : -1));
                if (AdPositionController.this.isPriceBelowLimit(null, loader)) {
                    onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (AdPositionController.this.isReady()) {
                    AdLogReporter.reportLoaderState(AdPositionController.getPositionId(AdPositionController.this),
                            AdPositionController.this.getActiveLoader2());
                }
                AdPositionController.triggerLoad(AdPositionController.this);
                super.onAdLoaded();
                if (AdPositionController.this.isReleased() && loader != null && !loader.isInvalid() && !loader.isProxy()
                        && loader.getCacheMode() != 0) {
                    if (AdPositionController.this.isInterstitial()) {
                        AdLoaderPool2.getKeyedFactory().cacheByType(AdPositionController.this.positionId, loader);
                    } else {
                        AdLoaderPool2.getRequestFactory().cacheByRequest(AdPositionController.this.positionId, loader);
                    }
                }
            }
        };
    }

    public AdConfigHolder2 getAdInfo() {
        AdLoader loader = getActiveLoader2();
        return loader != null ? loader.getAdInfo() : null;
    }

    public void markRendered() {
        resetRetryCount();
        addFlag(BIT_256);
        addFlag(FLAG_BIT_2);
        applyFlags();
    }

    public void markDismissed() {
        LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetRetryCount();
        addFlag(FLAG_BIT_1);
        applyFlags();
    }

    public void markExpired() {
        resetRetryCount();
        addFlag(FLAG_BIT_2);
        addFlag(FLAG_BIT_128);
        applyFlags();
    }

    public boolean isChainExhausted() {
        LoaderChain current = adLoaderWrapper;
        if (current == null) {
            return true;
        }
        while (current != null) {
            if (!current.allLoadersShown()) {
                return false;
            }
            current = current.getParent();
        }
        return true;
    }

    public boolean isPaused() {
        return hasFlag(FLAG_BIT_1<<4);
    }

    public void registerLoader(String str, AdLoader loader) {
        getAdManager().putLoader(str, loader);
    }

    public Double getBidPrice() {
        if (adListener2 == null) {
            return null;
        }
        return adListener2.getScore();
    }

    public void scheduleDeferredLoad() {
        TaskExecutor.runOnMainThread(() -> release(), false);
    }

    public String getAdKey() {
        return adKey;
    }

    public AdLoader getActiveLoader() {
        return activeLoader;
    }

    public String getPositionTypeString() {
        return String.valueOf(positionType);
    }

    public void setCallbackPriority(String str, int i) {
        getAdSource(str).setAttempts(i);
    }

    public boolean isAdDisplayed() {
        return hasFlag(FLAG_BIT_128);
    }

    public boolean hasAvailableLoader() {
        return getActiveLoader2() != null && getActiveLoader2().isLoaded();
    }

    public AdLoader selectBestLoader(boolean z, boolean z2) {
        String requestId = getRequestKey();
        String stringType = getPositionTypeString();
        String shortId = getShortId();
        String configKey = getConfigKey();
        List list = new ArrayList<>();
        if (z) {
            list.add(AdLoaderPool2.getKeyedFactory().findByType(stringType, z2));
        }
        list.add(AdLoaderPool2.getStatsFactory().findByKey(shortId, getStatsFilter(), getStatsOption(), z2));
        list.add(AdLoaderPool2.getRequestFactory().findByRequest(requestId, z2));
        PositionConfigBean positionConfig = PositionConfigCache.getPositionConfig(positionId2);
        if (PlacementPolicy.getInstance().isPlacementAllowed(positionId2, positionConfig)) {
            list.add(AdLoaderPool2.getConfigFactory().findByConfig(configKey));
        }
        Collections.sort(list, new AdLoaderComparator());
        return (AdLoader) list.get(0);
    }

    public boolean isAcceptedByChain(AdLoader loader) {
        return adLoaderWrapper != null ? adLoaderWrapper.isHead(loader) : false;
    }

    public void setLogTag(String str) {
        logTag = str;
    }

    public long getRequestTime(String str) {
        return reporter.getStartTime(str);
    }

    public void loadAd(final Activity activity, final int slot) {
        PositionConfigBean config;
        if (isReleased() || stateFlags == 0) {
            return;
        }
        config = PositionConfigCache.getPositionConfig(positionId2);
        if (config == null) {
            adCallback = new AdCallback3() {

                @Override
                public void onConfigFailed(int i, String str) {
                    if (AdPositionController.getAdListener(AdPositionController.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(i);
                        error.setMessage(str);
                        AdPositionController.getAdListener(AdPositionController.this).onShow(error);
                    }
                }

                @Override
                public void onConfigLoaded(PositionConfigBean positionConfig) {
                    AdPositionController.displayAdInActivity(AdPositionController.this, activity, slot, positionConfig);
                }
            };
            if (autoLoad) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2);
                adCallback.onConfigFailed(701, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2);
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2);
            loadWithConfig(activity, slot, config);
        }
    }

}
