/*
 * Wraps a single ad position. The constructor resolves the position key against AdConfigCenter and
 * builds a main-thread Handler, a request tracker and a log tag from the resolved id. State is an
 * integer flag word read through hasFlag and written through addFlag. The reload entry points each
 * reset the retry count, add their flags and then call loadAd. The loader strategy from
 * getAdManager is picked from the interstitial (64) and streaming (1024) flags and then cached, so
 * those flags must be set before its first call. The nested AdControlFacade and AdFailureHandler
 * reach into this instance's records, listener and failure paths.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdInterceptor {

    /**
     * Single-bit masks for the flag word; because each is a distinct power of two, several can be
     * set together, e.g. reloadAsShown leaves 256 | 32 = 288. Bits 64, 512 and 1024 are used as
     * literals further down.
     */
    private static final int FLAG_BIT_1 = 1;

    private static final int FLAG_BIT_2 = 2;

    private static final int FLAG_BIT_4 = 4;

    private static final int FLAG_BIT_8 = 8;

    private static final int FLAG_BIT_32 = 32;

    private static final int BIT_256 = 256;

    /**
     * True while bit 4 is set; setListener adds that bit just before calling loadAd.
     */
    public boolean isPending() {
        return hasFlag(FLAG_BIT_4);
    }

    public boolean isRequested() {
        return hasFlag(FLAG_BIT_4);
    }

    public boolean isFailed() {
        return hasFlag(512);
    }

    public boolean isShown() {
        return hasFlag(BIT_256);
    }

    public boolean isBidding() {
        return hasFlag(FLAG_BIT_8);
    }

    /**
     * Reads the loadRequested field directly rather than a bit of the flag word.
     */
    public boolean isLoaded() {
        return loadRequested;
    }

    /**
     * A null result returns without touching any record. Otherwise name, id, weight, max ratio and
     * ad key are copied onto the record for requestId. The load mode ends up as 2: it is set to 2,
     * and the positive-value branch then keeps it. The strategy id and lower/upper limits are
     * copied only when result.config is non-null.
     */
    public void applyAdInfo(String requestId, AdEventListeners.AdResult result) {
        if(result == null) {
            return;
        }

        AdSource2 source = this.getRecord(requestId);
        AdRecord record = source.getSource();
        if(record != null) {
            record.setPositionName(result.positionName);
            record.setPosId(result.posId);
            record.setWeight(result.weight);
            record.setMaxRatio(result.maxRatio);
            record.setAdKey(result.adKey);
            record.setLoadMode(2);
            if(record.getLoadMode() > 0) {
                record.setLoadMode(record.getLoadMode());
            }
            else {
                record.setLoadMode(2);
            }

            StrategyConfig.StrategyPage page = result.config;
            if(page != null) {
                String strategyId = page.getStrategyId();
                record.setStrategyId(strategyId);
                record.setStrategyLimits(result.config.getLowerLimit(), result.config.getUpperLimit());
            }
        }
    }

    /**
     * Handle over one interceptor that forwards readiness checks, config-presence marks and
     * strategy updates through the outer class's static accessors.
     */
    public static final class AdControlFacade {
        private final AdInterceptor reporter;

        public AdControlFacade(AdInterceptor interceptor) {
            this.reporter = interceptor;
        }

        public final boolean isReady() {
            return AdInterceptor.isRegistered(this.reporter);
        }

        public final void release() {
            AdInterceptor.getReporter(this.reporter).markHasAdConfig();
        }

        public final void dismiss() {
            AdInterceptor.getReporter(this.reporter).markNoAdConfig();
        }

        public final void registerListener(AdEventListeners.AdResult result) {
            AdInterceptor.getReporter(this.reporter).updateStrategyId(result);
        }

        /**
         * Writes the same price into both max ratio and weight, and the same string into both
         * posId and position name. The record is the one for the interceptor's current request id.
         */
        public final void reportPrice(double price, String value) {
            AdInterceptor interceptor = this.reporter;
            AdRecord record = interceptor.getRecord(AdInterceptor.getRequestId(interceptor)).getSource();
            record.setMaxRatio(price);
            record.setWeight(price);
            record.setPosId(value);
            record.setPositionName(value);
        }
    }

    /**
     * Failure callback bound to one interceptor and one ad position id. Each path notifies the
     * close listener only when getAdListener returns non-null, so a missing listener simply drops
     * the notice.
     */
    public static class AdFailureHandler implements AdCallback3 {
        private final String adPosId;
        private final AdInterceptor owner;

        public AdFailureHandler(AdInterceptor owner, String adPosId) {
            this.adPosId = adPosId;
            this.owner = owner;
        }

        /**
         * The bean must be non-null, since its name is read both for the debug log and for the
         * listener message.
         */
        private void handleBeanFailure(PositionConfigBean bean) {
            this.owner.appendLog(bean.getAdPosName());
            if(AdInterceptor.getAdListener(this.owner) != null) {
                AdInterceptor.getAdListener(this.owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }

        private void handleFailure(String message) {
            this.owner.appendLog(message);
            if(AdInterceptor.getAdListener(this.owner) != null) {
                AdInterceptor.getAdListener(this.owner).onAdFailed(message);
            }
        }

        /**
         * Marks the position failed only while bit 4 is set. The listener is notified either way,
         * with a message built from the placement key and the position id.
         */
        private void reportFailure() {
            if(this.owner.isRequested()) {
                Logger2.logInfo(AdInterceptor.getLogTag(this.owner), StringDecoder.decode(new byte[0], new byte[0]));
                this.owner.markFailed(this.adPosId);
            }

            if(AdInterceptor.getAdListener(this.owner) != null) {
                AdInterceptor.getAdListener(this.owner).onAdFailed(StringDecoder.decode(new byte[0], new byte[0]) + AdInterceptor.getPlacementKey(this.owner) + StringDecoder.decode(new byte[0], new byte[0]) + AdInterceptor.getPositionId(this.owner) + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
    }

    @Deprecated
    public static final String TAG = StringDecoder.decode(new byte[0], new byte[0]);
    public String positionId;

    private boolean autoLoad;
    private boolean fallbackEnabled;
    private boolean closeRequested;
    private int positionType;
    private boolean loadRequested;
    private String adKey;
    /**
     * Null when AdConfigCenter does not know the key; positionId2 then holds the raw key instead
     * of a mapped id.
     */
    private final String adPosition;
    private final String positionId2;
    private String vAdPosId;
    private final Handler mainHandler;
    private StringBuilder logBuilder;
    private AdCloseListener adListener;
    private List<AdListener> callbacks;
    private AdLoader activeLoader;
    private AdReporter2 stateHolder;
    private LoadStrategy adManager;
    private AdChainNode adLoaderWrapper;
    private AdInfo3 adRequest;
    private AdCallback2 adConfig;
    private String logTag;
    private final AtomicBoolean cancelled;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdConfigHolder adListener2;
    private AdLoader cachedLoader;
    private Context context;
    private final AdRequestTracker reporter;
    /**
     * Volatile so that a write on one thread is seen by others, such as code posted to the
     * main-thread handler.
     */
    public volatile boolean destroyed;

    public AdInterceptor(Context context, @NonNull AdInfo3 adInfo, AdCallback2 adCallback) {
        this(context, adInfo, adCallback, null);
    }

    /**
     * The callback list is copy-on-write so addCallback can run while the list is being iterated.
     * For a key K that AdConfigCenter contains, adPosition becomes K and positionId2 becomes its
     * mapped id; for an unknown K, adPosition is null and positionId2 is K. The log tag and
     * tracker are keyed by positionId2, so they must be built after that branch.
     */
    public AdInterceptor(Context context, @NonNull AdInfo3 adInfo, AdCallback2 adCallback, AdListener listener) {
        this.callbacks = new CopyOnWriteArrayList<>();
        this.fallbackEnabled = false;
        this.activeLoader = null;
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        AdConfigCenter configCenter = AdConfigCenter.getInstance();
        if (configCenter.containsPosition(adInfo.getPositionKey())) {
            this.adPosition = adInfo.getPositionKey();
            this.positionId2 = AdConfigCenter.getInstance().getPositionId(this.adPosition);
        } else {
            this.adPosition = null;
            this.positionId2 = adInfo.getPositionKey();
        }

        this.adConfig = adCallback;
        this.initCallback(listener);
        this.adRequest = adInfo;
        this.logTag = StringDecoder.decode(new byte[0], new byte[0]) + this.positionId2;
        this.cancelled = new AtomicBoolean(false);
        this.reporter = new AdRequestTracker(this.positionId2);
        this.destroyed = false;
    }

    public int getRetryCount() {
        return this.positionType;
    }

    public void addCallback(AdListener listener) {
        this.callbacks.add(listener);
    }

    public AdChainNode getAdLoaderWrapper() {
        return this.adLoaderWrapper;
    }

    /**
     * Only a bidding loader can count as below the limit; a null or non-bidding loader returns
     * false. A null config is looked up by positionId2, and with no config the limit stays -1.0.
     * Example: ecpm 3.5 against a limit of 5.0 gives true; ecpm 0 against -1.0 gives false.
     */
    public boolean isPriceBelowLimit(PositionConfigBean config, AdLoader loader) {
        boolean belowLimit = false;
        if(loader != null && loader.isBiddingLoader()) {
            if(config == null) {
                config = AdConfigHolder3.getPositionConfig(this.positionId2);
            }

            double bidEcpmLimit = -1.0;
            if (config != null) {
                bidEcpmLimit = config.getBidEcpmLimit();
            }

            Logger2.logInfo(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + positionId2 + StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceId() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getEcpm() + StringDecoder.decode(new byte[0], new byte[0]) + bidEcpmLimit);
            if(loader.getEcpm() < bidEcpmLimit) {
                belowLimit = true;
            }
        }

        return belowLimit;
    }

    public AdLoader obtainLoader(String first, String second, int index) {
        return this.getAdManager().getLoader(first, second, index);
    }

    /**
     * Calls getAdManager first so the manager exists, then registers it under key. The pool is
     * chosen in the same flag order as getAdManager: interstitial, then streaming, otherwise
     * request.
     */
    public void cacheAd(String key) {
        LoadStrategy manager = this.getAdManager();
        if(this.isInterstitial()) {
            AdLoaderPool2.getKeyedFactory().addChild(key, manager);
        }
        else if(this.isStreaming()) {
            AdLoaderPool2.getConfigFactory().addChild(key, manager);
        }
        else {
            AdLoaderPool2.getRequestFactory().addChild(key, manager);
        }
    }

    public String getAdInfo(String requestId) {
        AdSource2 source = this.getRecord(requestId);
        return source.getName();
    }

    /**
     * Passes whatever getActiveLoader2 yields, possibly null, on to onLoadFinished.
     */
    public void refreshLoader() {
        this.onLoadFinished(this.getActiveLoader2());
    }

    /**
     * Stores the listener before calling loadAd, so the load runs with it already in place.
     */
    public void setListener(AdConfigHolder listener) {
        this.resetRetryCount();
        this.addFlag(FLAG_BIT_4);
        this.adListener2 = listener;
        this.loadAd();
    }

    public PrefsHelperReporter getTrackerState() {
        return this.reporter.getPositionState();
    }

    /**
     * A null config keeps the previous adConfig. The show is posted to the main thread, so this
     * may be called from any thread; activity and type are captured by the lambda.
     */
    public void requestShow(final Activity activity, final int type, AdCallback2 config) {
        if (config != null) {
            this.adConfig = config;
        }

        TaskExecutor.postToMainThread(() -> showAd(activity, type));
    }

    public boolean isStreaming() {
        return this.hasFlag(1024);
    }

    public String getInstanceLogTag() {
        return this.logTag;
    }

    public boolean isInterstitial() {
        return this.hasFlag(64);
    }

    public void setPositionEnabled(String requestId, boolean enabled) {
        this.getRecord(requestId).getSource().setEnabled(enabled);
    }

    public Double getBidLimitEcpm() {
        if(this.highEcpmItem == null) {
            return null;
        }

        return this.highEcpmItem.bidLimitEcpm;
    }

    /**
     * Takes the wrapper's next loader without waiting and logs its details when one exists.
     * selectLoader is consulted only when fallbackEnabled is true, which the constructor sets to
     * false.
     */
    public AdLoader getActiveLoader2() {
        AdChainNode wrapper = this.adLoaderWrapper;
        AdLoader loader;
        if(wrapper != null) {
            loader = wrapper.nextLoaderNoWait();
        }
        else {
            loader = null;
        }

        if(loader != null) {
            Logger2.logInfo(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceName() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceId() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceType() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getPriority() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getEcpm() + StringDecoder.decode(new byte[0], new byte[0]) + loader.isBiddingLoader() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getLoadState() + StringDecoder.decode(new byte[0], new byte[0]) + this.adLoaderWrapper.getPlacementId());
        }

        // Falls back to another loader when none is available or the current one has expired
        return this.fallbackEnabled && (loader == null || loader.isExpired()) ? this.selectLoader() : loader;
    }

    /**
     * Passing null keeps whatever adConfig is already stored.
     */
    public void loadAdNoCallback(Activity activity, int type) {
        this.requestShow(activity, type, null);
    }

    public String getAlias() {
        return this.vAdPosId;
    }

    /**
     * The toast is shown only in debug mode, with duration 0, which is Toast.LENGTH_SHORT. The
     * failure report is sent every time, with null data when adConfig is null.
     */
    @Deprecated
    public void showDebugToast() {
        if(AdConfigManager.isDebugMode()) {
            Toast.makeText(this.context, StringDecoder.decode(new byte[0], new byte[0]), 0).show();
        }

        this.reporter.reportFailure(this.adConfig == null ? null : this.adConfig.getReportData());
    }

    public AdInfo5 getRawAdInfo() {
        AdLoader loader = this.getActiveLoader2();
        if(loader == null) {
            return null;
        }

        return loader.getLoadedAdInfo();
    }

    public boolean isPositionReady(String requestId) {
        AdSource2 source = this.getRecord(requestId);
        return source.isEnabled();
    }

    /**
     * True only when a wrapper exists, it reports ready, and the active loader is not below the
     * bid limit. Because it calls getActiveLoader2, this check can itself trigger selectLoader.
     */
    public boolean shouldFallback() {
        if(this.adLoaderWrapper != null) {
            return (this.adLoaderWrapper.isReady()) && !this.isPriceBelowLimit(null, this.getActiveLoader2());
        }

        return false;
    }

    /**
     * Adds bits 512 and 32, then reloads.
     */
    public void resetState() {
        this.resetRetryCount();
        this.addFlag(512);
        this.addFlag(FLAG_BIT_32);
        this.loadAd();
    }

    /**
     * Checks run in a fixed order and the first match wins; with flags 256 | 512 the result is 4,
     * not 5. Returns -1 when none of the checked bits is set.
     */
    public int getStatus() {
        if (this.isPending()) {
            return 2;
        }

        if (this.isRequested()) {
            return 3;
        }

        if (this.isShown()) {
            return 4;
        }

        if (this.isFailed()) {
            return 5;
        }

        if (this.isStreaming()) {
            return 6;
        }

        return -1;
    }

    /**
     * Adds bits 256 and 32, so isShown reports true during the reload.
     */
    public void reloadAsShown() {
        this.resetRetryCount();
        this.addFlag(BIT_256);
        this.addFlag(FLAG_BIT_32);
        this.loadAd();
    }

    /**
     * Adds bits 512 and 2 before reloading.
     */
    public void restoreState() {
        this.resetRetryCount();
        this.addFlag(512);
        this.addFlag(FLAG_BIT_2);
        this.loadAd();
    }

    /**
     * Adds only bit 32 before reloading.
     */
    public void clearCache() {
        this.resetRetryCount();
        this.addFlag(FLAG_BIT_32);
        this.loadAd();
    }

    /**
     * Outside debug mode it returns a fixed string and leaves the builder untouched. In debug mode
     * the builder is created lazily and accumulates every message followed by a newline; appending
     * "a" and then "b" returns "a\nb\n".
     */
    public String appendLog(String message) {
        if(!AdConfigManager.isDebugMode()) {
            return StringDecoder.decode(new byte[0], new byte[0]);
        }

        if(this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }

        this.logBuilder.append(message);
        this.logBuilder.append("\n");
        return this.logBuilder.toString();
    }

    /**
     * Prefers the vAdPosId alias; a null or empty alias falls back to positionId2.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(this.vAdPosId) ? this.positionId2 : this.vAdPosId;
    }

    /**
     * Created once and cached, so later flag changes do not switch the strategy type. It is keyed
     * by the public positionId field, not by positionId2.
     */
    public LoadStrategy getAdManager() {
        LoadStrategy adManager = null;
        if(this.adManager != null) {
            return this.adManager;
        }

        if(this.isInterstitial()) {
            this.adManager = AdLoaderPool2.createKeyedFactory(this.positionId);
            adManager = this.adManager;
        }
        else if(this.isStreaming()) {
            this.adManager = AdLoaderPool2.createConfigFactory(this.positionId);
            adManager = this.adManager;
        }
        else {
            this.adManager = AdLoaderPool2.createRequestFactory(this.positionId);
            adManager = this.adManager;
        }

        return adManager;

    }

    public AdEventListener getPositionStats() {
        return this.adListener;
    }
}
