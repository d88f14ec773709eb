/*
 * Drives one ad position through loading, showing and reporting. A caller first picks a load mode
 * by setting bits in stateFlags through an entry method such as startLoading, markDismissed,
 * setListener, setCachedLoader or load; these reset retryCount and then call loadAd(). loadAd
 * either reuses a loader from the shared LoaderCache pools and wraps it in an AdWaterfall, or asks
 * AdConfigManager3 for a strategy whose answer reaches AdFailureHandler, which builds the
 * waterfall and starts it on the main Handler. Show requests run on the main thread, and
 * PermissionRecords keyed by session id carry timing and stats into onAdShow's reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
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
    // Bit flag values
    private static final int FLAG_16 = 16;
    private static final int FLAG_64 = 64;
    private static final int FLAG_32 = 32;
    private static final int FLAG_2 = 2;
    private static final int FLAG_128 = 128;
    private static final int FLAG_4 = 4;
    private static final int FLAG_1 = 1;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_256 = 256;
    private static final int FLAG_8 = 8;
    @Deprecated
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set once in the constructor: the position key when AdConfigManager knows it, otherwise null.
     * loadAd checks this value against the close list and passes it to the load queue.
     */
    private final String adPosition;
    /**
     * The id every cache, reporter and record lookup goes by. It is resolved through
     * AdConfigManager when the key is known, and is the raw key from AdInfo3 otherwise.
     */
    private final String positionId2;
    /**
     * The cache key under which the winning loader was found. It is the display name, the cache
     * key or the position-type string, depending on which pool supplied the loader. onAdLoaded
     * puts loaders back into a pool under this key, so it must match the pool that is chosen
     * there.
     */
    public String positionId;
    private String logTag;
    /**
     * The session id of the current load. loadAd takes it from EventReporter4.getSessionId(), and
     * AdFailureHandler writes it again before it starts the waterfall. It is the key for the
     * PermissionRecord that reportPrice and selectLoader read.
     */
    private String adKey;
    /**
     * The virtual position id from the config bean. When it is non-empty, getDisplayName uses it
     * in place of positionId2, and the load queue is keyed by it.
     */
    private String vAdPosId;
    private int positionType;
    private AdRequestParams adConfig;
    private Context context;
    private final Handler mainHandler;
    /**
     * A guard against overlapping loads. loadAd's ready path claims it with compareAndSet(false,
     * true). release2, resetLoadState and AdFailureHandler clear it again. While it stays true,
     * onLoadFinished posts error 500.
     */
    private final AtomicBoolean cancelled;
    private long requestTime;
    /**
     * uptimeMillis at the start of loadAd. requestAd(String, bean) subtracts it from the current
     * time to get the elapsed request time that it passes to the loader factory.
     */
    private long loadStartTime;
    private long loadFinishTime;
    public static long DEFAULT_TIMEOUT_MS = 5000L;
    /**
     * Set true by configureCachedLoader on this controller and on the controller that owns the
     * reused loader. isLoaded() reports it.
     */
    private boolean loadRequested;
    /**
     * Set by the listener's onAdClosed override. In debug mode it suppresses the "unused loader"
     * warning in requestAd(String, bean), which then clears it.
     */
    private boolean closeRequested;
    /**
     * Decides three things. release2 drops this controller from the load queue only when autoLoad
     * is false. loadWithConfig reuses the current loader when it is true. loadAd(Activity, int)
     * fails at once with 701 when it is true and the config is missing.
     */
    private boolean autoLoad;
    private long lastRequestTime;
    /**
     * The record that setListener supplies together with bit 4. It provides the bid price score
     * and the timestamps and record fields that onAdShow copies when isRequested() is true.
     */
    private AdRecord adListener2;
    private AdCallback3 adCallback;
    /**
     * Cleared at each loadAd that passes the initial checks. It is set only when onAdFailed
     * receives the one message that matches the decoded constant.
     */
    public volatile boolean destroyed;
    /**
     * The high-eCPM result handed to load(). handleConfigResult replays it through
     * AdFailureHandler as if a strategy had arrived.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private BottomAdItemHolder stateHolder;
    /**
     * Extra listeners that CompositeAdListener notifies along with the primary one. The
     * constructor replaces this list before it calls initCallback, so addCallback appends to the
     * same instance that the listener holds.
     */
    private List<AdListener> callbacks = new CopyOnWriteArrayList<>();
    private final AdPositionManager reporter;
    /**
     * Created lazily by appendLog and getLog. Only appendLog writes to it, and only in debug mode.
     */
    private StringBuilder logBuilder;
    private AdLoader currentLoader;
    private AdLoader previousLoader = null;
    private boolean loaderReused = false;
    private int retryCount = 0;
    /**
     * One record per request key, usually the session id. Records are created on first access by
     * getOrCreateRecord and are never removed here, so keys build up over the controller's
     * lifetime.
     */
    private final Map<String, PermissionRecord> permissionRecords = new ConcurrentHashMap<>();

    public AdPositionController(Context context, @NonNull AdInfo3 adRequest) {
        this(context, adRequest, null, null);
    }

    /**
     * Created on the first call to getAdManager. Its pool type follows the interstitial and
     * streaming flags at that moment and does not change afterwards.
     */
    private AdLoaderCache2 adManager;
    /**
     * The current waterfall. configureLoader, configureCachedLoader and requestAd(String, bean)
     * replace it. getActiveLoader2, showAd and onAdShow read from it.
     */
    private AdWaterfall adLoaderWrapper;
    private String adPositionTypeName;

    /**
     * Static accessors like this one return the value they assign, so a caller can use them inside
     * an expression.
     */
    public static String setPositionKey(AdPositionController owner, String value) {
        owner.vAdPosId = value;
        return value;
    }

    private void resetRetryCount() {
        this.retryCount = 0;
    }

    /**
     * Becomes true only in release(). After that, isReleased() makes loadAd, showAd,
     * loadWithConfig and AdFailureHandler.onAdLoaded stop early. No method here sets it back.
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private CompositeAdListener adListener;

    /**
     * Wraps a loader taken from a pool into a fresh waterfall, logs its source, applies the bean
     * to the reporter, and starts the waterfall. Unlike configureCachedLoader, the session token
     * is the loader's own position key. It neither marks loadRequested nor changes the loader's ad
     * info.
     */
    private void configureLoader(PositionConfigBean bean, AdLoader loader) {
        SessionState session = new SessionState();
        session.setConfig(this);
        session.setTag(this.positionId2);
        session.setMeta(this.adListener);
        session.setContext(this.context);
        session.setBody(this.adConfig);
        session.setTitle(bean.getStgId());
        session.setRetries(bean.getAdPositionType());
        // Any load mode other than 0 maps to weight 1. For example, mode 0 gives 0, and modes 1 or
        // 2 give 1.
        session.setWeight(loader.getLoadMode() == 0 ? 0 : 1);
        session.setToken(loader.getPositionKey());
        this.adLoaderWrapper = FallbackAdLoader.create(session, loader);
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdSource().getSourceName());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoadMode());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId());
        this.reporter.applyPositionConfig(bean);
        // The waterfall is started last, once the session, the log lines and the reporter config
        // are all in place.
        this.adLoaderWrapper.onStart();
    }

    /**
     * Looks for a ready loader in up to three pools and keeps the highest priority: the high-eCPM
     * pool keyed by position type, the shared pool keyed by cache key, and the request cache keyed
     * by display name. It returns null when nothing usable is found. On success it points
     * positionId at the key of the pool that won.
     */
    private AdLoader requestAd(PositionConfigBean bean) {
        String displayName = this.getDisplayName();
        String positionTypeKey = this.getPositionTypeString();
        String cacheKey = this.getCacheKey();
        // A session whose AdRequestParams reports isPreloaded() never takes a loader from the
        // high-eCPM pool.
        boolean preloaded = this.getSessionTracker() != null && this.getSessionTracker().isPreloaded();
        AdLoader highEcpmLoader = null;
        if (!preloaded && HighEcpmPreloader.getInstance().isPositionAllowed(this.positionId2, bean)) {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            highEcpmLoader = LoaderCache.getKeyedFactory().peekLoader(positionTypeKey, false);
            if (highEcpmLoader != null) {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmLoader.getPositionId());
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmLoader.getEcpm());
            } else {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // When the high-eCPM pool is empty, a reload of that position type is triggered,
                // and this request continues with the other pools.
                HighEcpmPreloader.getInstance().reloadPosition(positionTypeKey);
            }
        } else {
            if (preloaded) {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            highEcpmLoader = null;
        }

        AdLoader sharedLoader = LoaderCache.getStatsFactory().createLoader(cacheKey, this.getCacheSetKey(), this.getAlias(), false);
        // Computed separately from sharedLoader. The null check further down tests this flag, not
        // whether sharedLoader itself is non-null.
        boolean hasSharedLoader = LoaderCache.getStatsFactory().isSameSource(displayName, cacheKey);
        if (sharedLoader != null) {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sharedLoader.getPositionId());
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sharedLoader.getEcpm());
        } else {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        AdLoader cachedLoader = null;
        if (bean.isEnableCache()) {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cachedLoader = LoaderCache.getRequestFactory().getCachedLoader(displayName);
            if (cachedLoader != null) {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedLoader.getPositionId());
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedLoader.getEcpm());
            } else {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Ties keep the first argument. For example, with high-eCPM priority 3, shared 5 and
        // cached 5, the inner call picks shared because 3 < 5. The outer call keeps cached because
        // 5 >= 5, so positionId becomes the display name.
        AdLoader bestLoader = this.pickHigherPriority(cachedLoader, this.pickHigherPriority(highEcpmLoader, sharedLoader));

        // When neither the high-eCPM nor the cached loader exists and isSameSource is false, the
        // result is dropped even if sharedLoader was found.
        if (highEcpmLoader == null && cachedLoader == null && !hasSharedLoader) {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bestLoader = null;
        }

        if (bestLoader != null) {
            // The high-eCPM loader lost. Its own eCPM and the winner's eCPM are written into its
            // ad info.
            if (highEcpmLoader != null && bestLoader != highEcpmLoader) {
                highEcpmLoader.getAdInfo().setSelfEcpm(highEcpmLoader.getEcpm());
                double winEcpm = bestLoader.getEcpm();
                highEcpmLoader.getAdInfo().setWinEcpm(winEcpm);
            }

            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getPositionId());
            // release() is called only on the winning loader. Losing loaders are left untouched in
            // their pools.
            bestLoader.release();
            if (bestLoader == highEcpmLoader) {
                this.positionId = positionTypeKey;
            } else if (bestLoader == sharedLoader) {
                this.positionId = cacheKey;
            } else {
                this.positionId = displayName;
            }

            return bestLoader;
        } else {
            return null;
        }
    }

    public static String getLogTag(AdPositionController owner) {
        return owner.logTag;
    }

    /**
     * Like configureLoader, but used when loadAd or AdFailureHandler reuses a pooled loader for
     * the current session id. It marks this controller and the loader's owning controller as
     * load-requested. It also rewrites the loader's ad info depending on the owning controller's
     * mode.
     */
    private void configureCachedLoader(PositionConfigBean bean, AdLoader loader, String token) {
        SessionState session = new SessionState();
        session.setConfig(this);
        session.setTag(this.positionId2);
        session.setMeta(this.adListener);
        session.setContext(this.context);
        session.setBody(this.adConfig);
        session.setTitle(bean.getStgId());
        session.setRetries(bean.getAdPositionType());
        session.setToken(token);
        session.setWeight(loader.getLoadMode() == 0 ? 0 : 1);
        AdPositionController loaderOwner = loader.getController();
        if (loaderOwner != null) {
            loaderOwner.loadRequested = true;
            // An owner in requested mode (bit 4) leaves the ad info alone. An interstitial owner
            // gets module and type fields from this bean. Any other owner only gets a cache type,
            // chosen by isLocalCacheConfig.
            if (loaderOwner.isRequested() || loaderOwner.isInterstitial()) {
                if (loaderOwner.isInterstitial()) {
                    loader.getAdInfo().setModuleId(bean.getModuleId());
                    loader.getAdInfo().setModuleName(bean.getModuleName());
                    loader.getAdInfo().setAppVersion(bean.getAdPosName());
                    loader.getAdInfo().setAdType(bean.getAdPositionType());
                    loader.getAdInfo().setSourceName(bean.getAdPositionTypeName());
                }
            } else if (bean.isLocalCacheConfig()) {
                loader.getAdInfo().setCacheType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                loader.getAdInfo().setCacheType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        this.adLoaderWrapper = FallbackAdLoader.create(session, loader);
        this.loadRequested = true;
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdSource().getSourceName());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoadMode());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId());
        this.reporter.applyPositionConfig(bean);
        this.adLoaderWrapper.onStart();
    }

    /**
     * Picks one of four tracker names for the record at key. The choice depends on whether any
     * level of the waterfall chain holds at least two loaders and whether the head is an
     * AdWaterfallController.
     */
    private void updateTrackerState(String key) {
        boolean isController = this.adLoaderWrapper instanceof AdWaterfallController;
        boolean hasMultiple = false;
        boolean hasSingle = false;

        // Walks from the head through getParent(), stopping early once both a single-loader level
        // and a multi-loader level have been seen. For example, levels with 1 and then 3 loaders
        // set both flags and end the loop.
        for (AdWaterfall waterfall = this.adLoaderWrapper; waterfall != null; waterfall = waterfall.getParent()) {
            if (waterfall.countLoaders() < 2) {
                if (!hasSingle) {
                    hasSingle = true;
                }
            } else if (!hasMultiple) {
                hasMultiple = true;
            }

            if (hasSingle && hasMultiple) {
                break;
            }
        }

        // hasSingle is only used for the early stop. The name depends on hasMultiple and
        // isController alone.
        String trackerName;
        if (hasMultiple) {
            if (isController) {
                trackerName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                trackerName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else if (isController) {
            trackerName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            trackerName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        PermissionRecord record = this.getOrCreateRecord(key);
        record.setName(trackerName);
    }

    public static void prepareAd(AdPositionController owner, PositionConfigBean bean, AdLoader loader) {
        owner.configureLoader(bean, loader);
    }

    public static int setBidType(AdPositionController owner, int value) {
        owner.positionType = value;
        return value;
    }

    public static long getLastRequestTime(AdPositionController owner) {
        return owner.lastRequestTime;
    }

    public static String setRequestId(AdPositionController owner, String value) {
        owner.adKey = value;
        return value;
    }

    /**
     * loadAd calls this from a TaskExecutor task; the result handling itself runs on the main
     * thread.
     */
    private void handleLoadResultAsync() {
        ThreadUtils3.postToMainThread(() -> handleLoadResult());
    }

    /**
     * A small handle over a controller. It forwards readiness checks and reporter updates, and
     * writes bid price reports into the current request's record.
     */
    public static final class AdControlFacade {
        private final AdPositionController owner;

        public AdControlFacade(AdPositionController owner) {
            this.owner = owner;
        }

        public boolean isReady() {
            return owner.isReady();
        }

        public void release() {
            AdPositionController.getReporter(owner).markHasAdConfig();
        }

        public void dismiss() {
            AdPositionController.getReporter(owner).markNoAdConfig();
        }

        public void registerListener(AdSelector.AdResult listener) {
            AdPositionController.getReporter(owner).updateStrategyId(listener);
        }

        /**
         * Writes into the record for the current adKey. The record's source is set by
         * AdFailureHandler.onAdLoaded, and this method dereferences it without a null check, so
         * that call must already have happened for the current key.
         */
        public void reportPrice(double price, String priceType) {
            PermissionRecord permissionRecord = owner.getOrCreateRecord(AdPositionController.getRequestId(owner));
            AdPositionConfig config = permissionRecord.getSource();
            config.setReportPrice(price);
            config.setBidPrice(price);
            config.setReportSource(priceType);
            config.setReportTag(priceType);
        }
    }

    /**
     * The state-flag bits: 1 ready, 2 load started, 4 requested or pending, 8 bidding, 16 paused,
     * 32 isFlag32, 64 interstitial, 128 ad displayed, 256 shown, 512 failed, 1024 streaming.
     */
    private static final int FLAG_BIT_2 = 1 << 1;
    private static final int FLAG_BIT_4 = 1 << 2;
    private static final int FLAG_BIT_32 = 1 << 5;
    /**
     * The request object given at construction. It supplies the position key, is passed as the
     * load callback to the loader factory, and is reused by copySlot.
     */
    private AdInfo3 adRequest;
    /**
     * The loader chosen for the last show. loadAd reuses it while the waterfall is not exhausted,
     * and onAdShow prefers it over the waterfall's loader when it has a higher eCPM under the same
     * key.
     */
    private AdLoader activeLoader = null;
    private long startTime;

    public static CompositeAdListener getAdListener(AdPositionController controller) {
        return controller.adListener;
    }

    public static void callStartLoading(AdPositionController controller) {
        controller.startLoading();
    }

    /**
     * Tears the controller down. Afterwards isReleased() is true, the primary listener is
     * detached, and context and params are dropped. The active loader is destroyed only when the
     * load queue still reports this controller as loadable and the loader is still loading.
     */
    private void release() {
        LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingFlag.set(true);
        CompositeAdListener adListener = this.adListener;
        if (adListener != null) {
            adListener.setPrimary(null);
        }
        AdLoader loader = getActiveLoader2();
        if (loader != null) {
            if (!AdPositionLoadQueue.getInstance().isLoadable(this)) {
                LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (loader.isLoading()) {
                    LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader);
                    releaseLoader(loader);
                }
            }
        }
        // Clearing these means later calls see null context and params. copySlot, for instance,
        // falls back to the application context in that case.
        context = null;
        adConfig = null;
    }

    public static AdPositionManager getReporter(AdPositionController controller) {
        return controller.reporter;
    }

    /**
     * Reports error 701 for a failed show. The slot value from loadWithConfig becomes the report
     * code string. When no bean is passed, the stored config for positionId2 is used, and when
     * neither exists only the ad-id fields are filled.
     */
    private void reportAdRequest(PositionConfigBean config, int code) {
        AdPositionConfig adPositionConfig = new AdPositionConfig();
        if (adConfig != null) {
            adPositionConfig.setAdId(adConfig.getAdId());
            adPositionConfig.setPositionId(positionId2);
            adPositionConfig.setRequestAdId(adConfig.getAdId());
            adPositionConfig.setExtraInfo(adConfig.getExtras());
        }
        if (config == null) {
            config = AdCacheStore.getPositionConfig(positionId2);
        }
        if (config != null) {
            adPositionConfig.setButtonText(config.getCpAdPosId());
            adPositionConfig.setIconUrl(config.getVAdPosId());
            adPositionConfig.setImageUrl(config.getVadPosName());
            adPositionConfig.setAppVersion(config.getAdPosName());
            adPositionConfig.setAdType(config.getAdPositionType());
            adPositionConfig.setSourceName(config.getAdPositionTypeName());
            adPositionConfig.setReportSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adPositionConfig.setReportCode(String.valueOf(code));
            adPositionConfig.setSceneTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adPositionConfig.setStgId(config.getStgId());
            adPositionConfig.setStgName(config.getStgName());
            adPositionConfig.setCrowdId(config.getCrowdId());
            adPositionConfig.setModuleId(config.getModuleId());
            adPositionConfig.setModuleName(config.getModuleName());
            adPositionConfig.setEcpmLimit(config.getEcpmLimit());
            adPositionConfig.setAdKey(adKey);
        }
        EventReporter4.reportError(adPositionConfig, getTrackerState(), 701, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The interstitial branch of loadAd ends here on the main thread. A stored high-eCPM item is
     * replayed through AdFailureHandler, and without one the listener receives a failure.
     */
    private void handleConfigResult() {
        if (highEcpmItem != null) {
            String currentId = EventReporter4.getSessionId();
            PermissionRecord record = getOrCreateRecord(currentId);
            // The record's duration takes the time passed to load(), and AdFailureHandler later
            // reports it as the request time.
            record.setDuration(requestTime);
            if (highEcpmItem.isSuccess()) {
                new AdFailureHandler(this, currentId).onAdLoaded(highEcpmItem);
            } else {
                new AdFailureHandler(this, currentId).onAdFailed(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Lets the reporter process the result. If the cancelled guard is still set, meaning no
     * callback has ended the load yet, error 500 is posted on the main thread.
     */
    private void onLoadFinished(AdLoader loader) {
        reporter.processLoadResult(this);
        if (cancelled.get()) {
            postCallback(new IntStringPair(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static AdLoader callCreateLoader(AdPositionController controller, PositionConfigBean config) {
        return controller.requestAd(config);
    }

    /**
     * Returns whichever loader has the higher priority, and a on a tie. A null side loses. For
     * example, a null and b non-null returns b; priorities 4 and 4 return a.
     */
    private AdLoader pickHigherPriority(AdLoader a, AdLoader b) {
        if (b == null) {
            return a;
        }
        if (a != null && a.getPriority() >= b.getPriority()) {
            return a;
        }
        return b;
    }

    /**
     * Error delivery to the reporter always happens on the main thread. getActiveLoader2 is
     * evaluated when the task runs, not when it is posted.
     */
    private void postCallback(IntStringPair result) {
        ThreadUtils3.postToMainThread(() -> {
            reporter.onAdLoadError(this, getActiveLoader2(), result);
        });
    }

    /**
     * 将包装器绑定到当前加载器
     */
    private void bindLoader(PositionConfigBean config) {
        // Both the loader picked for show and the waterfall must exist. The source id is copied
        // from the loader's ad info only when that info is present; otherwise, or when either
        // object is missing, only a log line results.
        AdLoader loader = this.activeLoader;
        if (loader != null) {
            AdWaterfall wrapper = this.adLoaderWrapper;
            if (wrapper != null) {
                loader.setWaterfall(wrapper);
                if (this.activeLoader.getAdInfo() != null) {
                    AdLoader current = this.activeLoader;
                    current.setSourceId(current.getAdInfo().getSourceId());
                    return;
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.activeLoader + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adLoaderWrapper);
    }

    public static String getPositionKey(AdPositionController controller) {
        return controller.vAdPosId;
    }

    /**
     * 根据当前的广告控制器创建新的广告控制器
     */
    public static AdPositionController copySlot(AdPositionController controller) {
        // A released controller has a null context, so the application context stands in.
        Context context = controller.context;
        if (context == null) {
            context = AppSdk.getApplication();
        }
        // The new controller gets the same AdRequestParams object. Clearing extras here therefore
        // changes the source controller's params as well. The copy starts with no flags set and
        // needs an entry method before it loads.
        AdRequestParams adConfig = controller.adConfig;
        if (adConfig != null) {
            adConfig.clearExtras();
        }
        return new AdPositionController(context, controller.adRequest, controller.adConfig);
    }

    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private static final int FLAG_BIT_1 = 1 << 0;
    private static final int FLAG_BIT_8 = 1 << 3;
    private static final int FLAG_BIT_16 = 1 << 4;
    private static final int FLAG_BIT_64 = 1 << 6;
    private static final int FLAG_BIT_128 = 1 << 7;
    private static final int FLAG_BIT_512 = 1 << 9;
    private static final int FLAG_BIT_1024 = 1 << 10;
    /**
     * When true, getActiveLoader2 falls back to selectLoader if the waterfall has no loader or an
     * expired one. loadWithConfig sets it for a show, and loadAd clears it.
     */
    private boolean fallbackEnabled = false;

    /**
     * The loader handed to setCachedLoader. It is used only in bidding mode (bit 8), by loadAd and
     * AdFailureHandler.
     */
    private AdLoader cachedLoader;
    /**
     * A bit mask of load modes. addFlag ORs bits in, clearFlag removes them, so bits from earlier
     * entry calls stay set. A value of 0 blocks both show paths.
     */
    private int stateFlags = 0;

    /**
     * Runs the load flow for this position: checks the SDK state and configuration,
     * reuses cached or shared loaders where possible and otherwise starts a strategy request.
     */
    public void loadAd() {
        // Without SDK initialization the listener is told of the failure and no state changes.
        if (!AppSdk.isInitialized()) {
            CompositeAdListener adListener = this.adListener;
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A released controller only logs a warning; no listener callback is made.
        if (isReleased()) {
            LogUtils.logWarn(logTag,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        destroyed = false;
        fallbackEnabled = false;
        AdConfig6 globalConfig = AdCacheStore.getTodayStats();
        String defaultTag = null;
        List<String> list;
        if (globalConfig != null) {
            list = globalConfig.closePositionList;
        } else {
            list = null;
        }
        // A position found in today's close list fails at once, before the reporter is reset or
        // any flag is read.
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
        reporter.reset();
        // The interstitial (64) and streaming (1024) modes are checked before the ready, bidding
        // and displayed modes, so they win whenever their bit is set. Both hand off to a
        // background task that then posts to the main thread.
        if (isInterstitial()) {
            LogUtils.logDebug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adPosition);
            AdPositionController controller = this;
            TaskExecutor.executeTask(() -> controller.runDeferredTask());
            return;
        }
        if (isStreaming()) {
            LogUtils.logDebug(logTag,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adPosition);
            AdPositionController controller = this;
            TaskExecutor.executeTask(() -> controller.handleLoadResultAsync());
            return;
        }
        // Taken before any config lookup, so the elapsed time that requestAd(String, bean)
        // computes includes config and queue handling.
        loadStartTime = SystemClock.uptimeMillis();
        PositionConfigBean bean = AdCacheStore.getPositionConfig(adPosition);
        // Falls back to strategy type 0 when the position has no stored config.
        int bidStrategyType;
        if (bean != null) {
            bidStrategyType = bean.getBidStrategyType();
        } else {
            bidStrategyType = 0;
        }
        LogUtils.logDebug(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getDisplayName() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + AdSlotConfig.getTypeName(bidStrategyType));
        String sessionId = EventReporter4.getSessionId();
        adKey = sessionId;
        // The ready path (bit 1). It may hand the load to the queue, return an unused loader at
        // once, or reuse a pooled loader. If none of these apply, it falls through to the later
        // branches with the cancelled guard still set.
        if (isReady()) {
            AdPositionConfig config = new AdPositionConfig();
            config.setAdPosition(adPosition);
            config.setSessionId(sessionId);
            EventReporter4.reportBasic(config);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                positionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                reporter.bindConfig(bean, sessionId);
                positionId = getDisplayName();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // When the queue accepts this controller under vAdPosId, this method stops and
                    // the queue drives the rest; otherwise loading continues here.
                    if (AdPositionLoadQueue.getInstance().requestLoad(vAdPosId, this)) {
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
            // A second ready-path load made while one is still in flight returns with only a
            // warning. A listener callback (through release2) or a successful config response ends
            // the guard.
            if (!cancelled.compareAndSet(false, true)) {
                LogUtils.logWarn(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (!isChainExhausted()) {
                AdLoader loader = getActiveLoader();
                // The last shown loader is reported as loaded again only if it is unused, at or
                // above the price floor and not expired. isChainExhausted() must also be false,
                // which requires a waterfall to exist.
                if (loader != null && !loader.isUsed() && !isPriceBelowLimit(bean, loader) && !CachedAd.isLoaderExpired(loader)) {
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
            reporter.markLoadStart(this, tag, adPosition);
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                positionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                AdLoader loader = requestAd(bean);
                if (loader != null && !isPriceBelowLimit(bean, loader)) {
                    configureCachedLoader(bean, loader, sessionId);
                    // For a strategy type that is not active, a config request is still sent. No
                    // AdFailureHandler is attached, so that request does not build a new waterfall
                    // through it.
                    if (!AdSlotConfig.isActiveStatus(bidStrategyType)) {
                        AdSlotConfig request = AdSlotConfig.newBuilder().withName(positionId2).withUrl(adPosition).withLabel(sessionId)
                                .withScore(getBidPrice()).withStatus(getStatus()).withPriority(bidStrategyType).build();
                        AdConfigManager3.getInstance(context).loadPositionConfig(request);
                    }
                    return;
                }
            }
        }
        // Bidding mode always returns here when a bean exists. Without a cachedLoader it only sets
        // fields and makes no listener callback.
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
        // Displayed mode (bit 128) reports success from a loader already in the request cache,
        // without building a waterfall. A missing or below-floor loader falls through to a fresh
        // strategy request.
        if (isAdDisplayed() && bean != null) {
            vAdPosId = bean.getVAdPosId();
            String cacheKey = getDisplayName();
            AdLoader loader = LoaderCache.getRequestFactory().getCachedLoader(cacheKey);
            if (loader != null && !isPriceBelowLimit(bean, loader)) {
                LogUtils.logDebug(logTag,
                        adPosition + " " + vAdPosId + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                reporter.applyPositionConfig(bean);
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
        // This timestamp on the session record becomes the request time that AdFailureHandler
        // reports for the strategy call.
        getOrCreateRecord(sessionId).setDuration(SystemClock.uptimeMillis());
        // The strategy request carries an AdFailureHandler for this session. Its onAdLoaded or
        // onAdFailed continues the load once the config arrives.
        AdSlotConfig request = AdSlotConfig.newBuilder().withName(positionId2).withUrl(adPosition).withLabel(sessionId).withScore(getBidPrice())
                .withStatus(getStatus()).withPriority(bidStrategyType).withContent(new AdFailureHandler(this, sessionId)).build();
        AdConfigManager3.getInstance(context).loadPositionConfig(request);
    }

    public static void accessShow(AdPositionController controller, Activity activity, int index, PositionConfigBean bean) {
        controller.loadWithConfig(activity, index, bean);
    }

    public static AdInfo3 getAdRequest(AdPositionController controller) {
        return controller.adRequest;
    }

    /**
     * Drops any delayed runPendingLoad still queued on the main handler, releases the cancelled
     * guard and turns autoLoad on.
     */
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

    /**
     * The loader is marked used before it is destroyed, so any isUsed() check, such as loadAd's
     * reuse test, rejects it afterwards.
     */
    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.markUsed();
        loader.destroy();
    }

    // True when every bit of the given mask is set in the state flags.
    private boolean hasFlag(int flag) {
        // For example, flags 0b1010 (10) & 8 = 8, so the result is true; 10 & 4 = 0, so it is
        // false.
        return (stateFlags & flag) == flag;
    }

    public static String getAdPosition(AdPositionController controller) {
        return controller.adPosition;
    }

    /**
     * The streaming branch of loadAd ends here on the main thread. The holder's item is replayed
     * through AdFailureHandler with the current time as the record duration.
     */
    private void handleLoadResult() {

        LogUtils.logDebug(
            logTag,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        if (stateHolder != null && stateHolder.getItem() != null) {
            String requestId = EventReporter4.getSessionId();

            getOrCreateRecord(requestId)
                    .setDuration(SystemClock.uptimeMillis());

            if (stateHolder.getItem().isSuccess()) {

                new AdFailureHandler(this, requestId).onAdLoaded(stateHolder.getItem());
            } else {
                new AdFailureHandler(this, requestId).onAdFailed(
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
        controller.release();
    }

    private static final int BIT_512 = 1 << 9;

    /**
     * 请求广告
     *
     * @param vAdPosId           广告位ID
     * @param positionConfigBean 广告位配置
     */
    private void requestAd(String vAdPosId, PositionConfigBean positionConfigBean) {
        // Without an adConfig, only a bid strategy may go on. Otherwise the method returns and
        // leaves adLoaderWrapper unchanged, and AdFailureHandler then checks whatever chain is
        // still there.
        if (positionConfigBean.getAdConfig() == null) {
            if (!positionConfigBean.isBidStrategy()) {
                //无adConfig则无法请求
                return;
            }
        }

        if (adLoaderWrapper != null) {
            boolean debugMode = AppSdk.isDebugMode();
            if (debugMode) {
                // 调试模式下，已有加载器但广告未就绪时给出提示
                AdLoader activeLoader2 = getActiveLoader2();
                if (activeLoader2 != null && !activeLoader2.isUsed() && !closeRequested) {
                    LogUtils.logError(logTag, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    LogUtils.logError(logTag, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    ToastUtils.showShort(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                }
            }

            // The previous waterfall is released before a new one is built, so two chains never
            // run for the same controller.
            closeRequested = false;
            // 释放旧的广告加载器以准备新的状态
            adLoaderWrapper.release();
        }
        // For example, with loadStartTime 1000 and now 1350, the factory receives a request time
        // of 350 ms.
        long loadStart = SystemClock.uptimeMillis();
        //距加载开始的耗时
        long requestTime = loadStart - this.loadStartTime;

        // Bid mode is on when any of bits 32, 4, 8, 64 or 1024 is set.
        boolean isBidMode = isFlag32() || isRequested() || isBidding() || isInterstitial() || isStreaming();
        // 创建广告加载器
        AdLoaderFactory.LoadParams loadParams = new AdLoaderFactory.LoadParams();
        loadParams.positionId = vAdPosId;
        loadParams.positionTag = adPosition;
        loadParams.bidMode = isBidMode;
        loadParams.context = this.context;
        loadParams.adRequest = this;
        loadParams.config = positionConfigBean;
        loadParams.callback = adRequest;
        loadParams.requestTime = requestTime;

        adLoaderWrapper = AdLoaderFactory.loadAdGroup(loadParams);
    }

    /**
     * 应用状态码
     *
     * @param log      接收状态码的对象
     * @param taskInfo 任务信息
     */
    private void applyStatusCode(AdPositionConfig log, TaskInfo taskInfo) {
        log.setSourceInfo(taskInfo.getLabelText());
        if (isRequested()) {
            log.setStatusCode(3);
        } else if (isInterstitial()) {
            log.setStatusCode(4);
        } else if (isFlag32() || isBidding()) {
            if (isShown()) {
                log.setStatusCode(1);
            } else if (isFailed()) {
                log.setStatusCode(2);
            } else {
                log.setStatusCode(0);
            }
        } else {
            log.setStatusCode(0);
        }
    }

    public static boolean accessAutoLoad(AdPositionController instance) {
        return instance.autoLoad;
    }

    public static Handler accessMainHandler(AdPositionController instance) {
        return instance.mainHandler;
    }

    public static void accessRequestAd(AdPositionController instance, String vAdPosId, PositionConfigBean positionConfigBean) {
        instance.requestAd(vAdPosId, positionConfigBean);
    }

    /**
     * Compares the first loader from AdLoaderSelector with two loaders from this position's own
     * cache, slots 0 and 1, found by display name and adKey. Each comparison keeps the earlier
     * loader only when its eCPM is strictly higher.
     */
    private AdLoader selectLoader() {
        // 首先根据逻辑选择
        AdLoader selectLoader = null;
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(positionId2, this, null, true, false);
        if (loaders != null && loaders.length > 0) {
            selectLoader = loaders[0];
        }
        if (selectLoader != null) {
            LogUtils.logInfo(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.getSourceId() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.getEcpm() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.isBiddingAd() + StringDecoder.decode(new byte[]{}, new byte[]{}) + selectLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
        }
        AdLoader otherLoader1 = null;
        AdLoader otherLoader2 = null;
        String loaderKey = getDisplayName();
        if (loaderKey != null) {
            otherLoader1 = obtainLoader(loaderKey, adKey, 0);
            if (otherLoader1 != null) {
                LogUtils.logInfo(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.getSourceId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.getEcpm() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.isBiddingAd() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader1.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
            }

            otherLoader2 = obtainLoader(loaderKey, adKey, 1);
            if (otherLoader2 != null) {
                LogUtils.logInfo(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.getSourceId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.getEcpm() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.isBiddingAd() + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherLoader2.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
            }
        }
        // 比较选出的加载器
        AdLoader compareLoader = otherLoader1;
        // Slot 0 stays only when it beats slot 1. For example, 8 against 8 picks slot 1.
        if (otherLoader2 != null) {
            if (otherLoader1 == null || !(otherLoader1.getEcpm() > otherLoader2.getEcpm())) {
                compareLoader = otherLoader2;
            }
        }
        AdLoader selectedLoader = selectLoader;
        // The selector's loader stays only when it beats the cache's pick. For example, 10 against
        // 8 keeps the selector's loader; 8 against 8 takes the cache's.
        if (compareLoader != null) {
            if (selectLoader == null || !(selectLoader.getEcpm() > compareLoader.getEcpm())) {
                selectedLoader = compareLoader;
            }
        }
        return selectedLoader;
    }

    /**
     * Triggers cleanup logic: resets cancellation status and potentially notifies the manager.
     */
    private void release2() {
        // Called from the listener's onAdFailed and onAdLoaded, this ends the in-flight guard so
        // the next loadAd can run.
        cancelled.compareAndSet(true, false);
        if (!autoLoad) {
            AdPositionLoadQueue.getInstance().cancelLoad(this);
        }
    }

    /**
     * 显示已加载的广告
     *
     * @param activity 当前活动
     * @param configId 配置ID
     */
    private void showAd(Activity activity, int configId) {
        // A released controller or a missing waterfall makes this a silent no-op. The listener
        // gets no callback.
        if (!isReleased() && adLoaderWrapper != null) {
            reporter.markLoadStart(this, positionId2, adLoaderWrapper.getPlacementId());
            EventReporter4.reportPair(positionId2, adLoaderWrapper.getPlacementId());
            adLoaderWrapper.onShow(activity, configId);
        }
    }

    private void addFlag(int flag) {
        this.stateFlags = flag | stateFlags;
    }

    private static final int BIT_256 = 0b100000000;

    /**
     * The show path when a config exists. It reuses the current loader under autoLoad, or else
     * picks the best loader, checks its expiry and price floor, and shows it. On failure it
     * reports error 701 and calls the listener's onShow with that error.
     */
    private void loadWithConfig(Activity activity, int slot, PositionConfigBean config) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adLoaderWrapper != null)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + autoLoad
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this);
        // A controller that never received an entry call (stateFlags 0) cannot show.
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
        if (loader != null && !loader.isExpired() && !isPriceBelowLimit(config, loader)) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.toString()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.isCached()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPriority()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getWeight()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getStatus()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey);
            // A cached loader is copied for this show with the current params, session and
            // listener, then attached to the current waterfall if there is one.
            if (loader.isCached()) {
                loader = loader.copyForShow(activity, this, adConfig, adKey, adListener);
                if (loader != null && adLoaderWrapper != null) {
                    loader.setWaterfall(adLoaderWrapper);
                }
            }
            if (loader != null) {
                reporter.markLoadStart(this, positionId2, adKey);
                fallbackEnabled = true;
                activeLoader = loader;
                String key = adLoaderWrapper != null ? adLoaderWrapper.getPlacementId() : getAdKey();
                EventReporter4.reportPair(positionId2, key);
                loader.show(activity, slot);
                PermissionRecord source2 = getOrCreateRecord(key);
                // The loader is bound to the waterfall only while the record for this key is still
                // valid; onAdShow makes it invalid after its first report.
                if (source2 != null && source2.isValid()) {
                    bindLoader(config);
                }
                return;
            }
        }
        reportAdRequest(config, slot);
        if (adListener != null) {
            IntStringPair error = new IntStringPair();
            error.setCode(701);
            error.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adListener.onShow(error);
        }
    }

    public static void dispatchMessage(AdPositionController controller, IntStringPair error) {
        controller.postCallback(error);
    }

    private void clearFlag(int i) {
        stateFlags &= ~i;
    }

    public static AdWaterfall getLoaderChain(AdPositionController controller) {
        return controller.adLoaderWrapper;
    }

    public static String getPlacementKey(AdPositionController controller) {
        return controller.adPositionTypeName;
    }

    public static AdLoader getCachedLoader(AdPositionController controller) {
        return controller.cachedLoader;
    }

    public static AdCallback3 getLoadListener(AdPositionController controller) {
        return controller.adCallback;
    }

    public static void setPlacementKey(AdPositionController controller, String str) {
        controller.adPositionTypeName = str;
    }

    private void runDeferredTask() {
        // loadAd calls this from a TaskExecutor task for interstitial mode.
        ThreadUtils3.postToMainThread(() -> handleConfigResult());
    }

    public void startLoading() {
        resetRetryCount();
        addFlag(FLAG_BIT_2);
        loadAd();
    }

    /**
     * For example, flags 64 | 2 give "1000010". AdFailureHandler stores this string in its
     * reports.
     */
    public String describeStateFlags() {
        return Integer.toBinaryString(stateFlags);
    }

    public void markPaused() {
        // The shifted value is 16, the paused bit.
        addFlag(FLAG_BIT_1<<4);
    }

    public boolean isReady() {
        return hasFlag(FLAG_BIT_1);
    }

    public AdRequestParams getSessionTracker() {
        return adConfig;
    }

    /**
     * Wraps the caller's listener and the callbacks list. Each override updates this controller or
     * reports the event before delegating to the base class. load-success and load-error reports
     * to the reporter are posted to the main thread.
     */
    public void initCallback(AdListener listener) {
        adListener = new CompositeAdListener(listener, callbacks) {
            private void notifyLoadSuccess() {
                AdPositionManager reporter = AdPositionController.getReporter(AdPositionController.this);
                AdPositionController controller = AdPositionController.this;
                reporter.onAdLoadSuccess(controller, controller.getActiveLoader2());
            }

            @Override
            public void onAdOpened() {
                AdLogReporter.reportDebug(AdPositionController.this.getPositionId());
                ThreadUtils3.postToMainThread(() -> notifyLoadSuccess());
                super.onAdOpened();
            }

            @Override
            public void onShow(IntStringPair error) {
                AdLogReporter.reportAdClick(AdPositionController.this.getPositionId(), error);
                // A show failure also reaches the reporter's load-error handler through
                // postCallback.
                AdPositionController.dispatchMessage(AdPositionController.this, error);
                super.onShow(error);
            }

            @Override
            public void onAdClosed() {
                AdPositionController.setCloseRequested(AdPositionController.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String str) {
                LogUtils.logDebug(AdPositionController.getLogTag(AdPositionController.this),
                        AdPositionController.this + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (AdPositionController.this.isReady()) {
                    AdLogReporter.reportPositionEvent(AdPositionController.this.getPositionId(), str);
                }
                AdPositionController.this.release2();
                // Only the failure message that matches the decoded constant marks the controller
                // destroyed.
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
                // A bidding loader under the floor turns this success into a failure. The floor
                // comes from the stored config because null is passed.
                if (AdPositionController.this.isPriceBelowLimit(null, loader)) {
                    onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (AdPositionController.this.isReady()) {
                    AdLogReporter.reportLoaderState(AdPositionController.this.getPositionId(),
                            AdPositionController.this.getActiveLoader2());
                }
                AdPositionController.this.release2();
                super.onAdLoaded();
                // If the controller was released before the load finished, a fresh, non-cached
                // loader with a non-zero load mode is handed to a shared pool under positionId.
                // Interstitial positions use the keyed pool; the others use the request cache.
                if (AdPositionController.this.isReleased() && loader != null && !loader.isExpired() && !loader.isCached()
                        && loader.getLoadMode() != 0) {
                    if (AdPositionController.this.isInterstitial()) {
                        LoaderCache.getKeyedFactory().addLoader(AdPositionController.this.positionId, loader);
                    } else {
                        LoaderCache.getRequestFactory().putLoader(AdPositionController.this.positionId, loader);
                    }
                }
            }
        };
    }

    public AdPositionConfig getAdInfo() {
        AdLoader loader = getActiveLoader2();
        return loader != null ? loader.getAdInfo() : null;
    }

    /**
     * Sets bits 256 (shown) and 2 before loading.
     */
    public void markRendered() {
        resetRetryCount();
        addFlag(BIT_256);
        addFlag(FLAG_BIT_2);
        loadAd();
    }

    /**
     * Sets the ready bit, which enables the queue, reuse and pooled-loader path in loadAd.
     */
    public void markDismissed() {
        LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetRetryCount();
        addFlag(FLAG_BIT_1);
        loadAd();
    }

    /**
     * Sets bits 2 and 128. Bit 128 lets loadAd answer from the request cache.
     */
    public void markExpired() {
        resetRetryCount();
        addFlag(FLAG_BIT_2);
        addFlag(FLAG_BIT_128);
        loadAd();
    }

    /**
     * True when there is no waterfall, or when every level up the parent chain reports all its
     * loaders shown. A single level with an unshown loader makes it false.
     */
    public boolean isChainExhausted() {
        AdWaterfall current = adLoaderWrapper;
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

    /**
     * Null until setListener has stored a record.
     */
    public Double getBidPrice() {
        if (adListener2 == null) {
            return null;
        }
        return adListener2.getScore();
    }

    /**
     * Runs release() on the main thread. After that, this controller stops loading and showing.
     */
    public void scheduleDeferredLoad() {
        ThreadUtils3.runOnMainThread(() -> release(), false);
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
        getOrCreateRecord(str).setAttempts(i);
    }

    public boolean isAdDisplayed() {
        return hasFlag(FLAG_BIT_128);
    }

    public boolean hasAvailableLoader() {
        // getActiveLoader2 runs twice here, and each run may fall back to selectLoader when
        // fallback is on.
        return getActiveLoader2() != null && getActiveLoader2().isLoaded();
    }

    /**
     * Gathers candidates from up to four pools and returns the first after sorting with
     * AdLoaderComparator. The first flag adds the high-eCPM pool, and the second is passed to the
     * pool lookups. Entries may be null, so the position of nulls after sorting depends on the
     * comparator.
     */
    public AdLoader selectBestLoader(boolean z, boolean z2) {
        String requestId = getDisplayName();
        String stringType = getPositionTypeString();
        String shortId = getCacheKey();
        String configKey = getPositionTypeString();
        List list = new ArrayList<>();
        if (z) {
            list.add(LoaderCache.getKeyedFactory().peekLoader(stringType, z2));
        }
        list.add(LoaderCache.getStatsFactory().createLoader(shortId, getCacheSetKey(), getAlias(), z2));
        list.add(LoaderCache.getRequestFactory().getCachedLoader(requestId));
        PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(positionId2);
        // The config pool takes part only when BottomAdPoolManager allows this placement.
        if (BottomAdPoolManager.getInstance().isPlacementAllowed(positionId2, positionConfig)) {
            list.add(LoaderCache.getConfigFactory().findLoader(configKey));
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

    /**
     * The show entry point. A known config goes straight to loadWithConfig. Without one,
     * adCallback is stored so that AdFailureHandler.onAdLoaded can show later through accessShow.
     * Under autoLoad, failure 701 is sent at once.
     */
    public void loadAd(final Activity activity, final int slot) {
        PositionConfigBean config;
        if (isReleased() || stateFlags == 0) {
            return;
        }
        config = AdCacheStore.getPositionConfig(positionId2);
        if (config == null) {
            adCallback = new AdCallback3() {

                @Override
                public void onAdFailed(int i, String str) {
                    if (AdPositionController.getAdListener(AdPositionController.this) != null) {
                        IntStringPair error = new IntStringPair();
                        error.setCode(i);
                        error.setMessage(str);
                        AdPositionController.getAdListener(AdPositionController.this).onShow(error);
                    }
                }

                @Override
                public void onAdLoaded(PositionConfigBean positionConfig) {
                    AdPositionController.accessShow(AdPositionController.this, activity, slot, positionConfig);
                }
            };
            if (autoLoad) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2);
                adCallback.onAdFailed(701, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2);
            }
        } else {
            LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2);
            loadWithConfig(activity, slot, config);
        }
    }

    /**
     * isLoading() reports this flag; no method here sets it.
     */
    private final AtomicBoolean requesting = new AtomicBoolean();

    /**
     * Interstitial mode (bit 64). The item and both times are stored before loadAd, because
     * handleConfigResult reads them later on the main thread.
     */
    public void load(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long id, long f) {
        resetRetryCount();
        addFlag(64);
        highEcpmItem = config;
        requestTime = id;
        lastRequestTime = f;
        loadAd();
    }

    public String getPositionKey() {
        return positionId2;
    }

    public void loadAd(Activity activity) {
        // Slot -1 and no new params; the show itself runs on the main thread.
        requestShow(activity, -1, null);
    }

    public boolean isFlag32() {
        return hasFlag(32);
    }

    public String getPositionId() {
        return positionId;
    }

    public void incrementPriority(String adStatus) {
        PermissionRecord record = getOrCreateRecord(adStatus);
        record.setPriority((record.getPriority()) + 1);
    }

    public void loadAd(Activity activity, AdRequestParams extraData) {
        requestShow(activity, -1, extraData);
    }

    public boolean isLoading() {
        return requesting.get();
    }

    /**
     * Streaming mode (bit 1024). handleLoadResult later reads the holder's item.
     */
    public void loadAd(BottomAdItemHolder orderedPromise) {
        resetRetryCount();
        stateHolder = orderedPromise;
        addFlag(1024);
        loadAd();
    }

    public void incrementErrorCode(String action) {
        PermissionRecord strategy = getOrCreateRecord(action);
        strategy.setErrorCode(strategy.getErrorCode() + 1);
    }

    public String getLog() {
        // Returns an empty string when nothing has been logged yet, including in non-debug builds.
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    /**
     * Reports the show of the request at key once. The first call marks the record running and
     * sends show stats built from the best available loader, or from the record's source when
     * there is none. Later calls only log. Both cases then trigger PreloadManager. It is
     * synchronized so two shows cannot both see running false.
     */
    public synchronized void onAdShow(String key) {
        PermissionRecord record = getOrCreateRecord(key);
        boolean running = record.isRunning();
        int priority = record.getPriority();
        int requestCount = record.getAttempts();
        int errorCode = record.getErrorCode();
        String tag = record.getName();
        AdPositionConfig source = record.getSource();
        int loadIndex = source.getLoadIndex();
        boolean cached = source.isCached();
        String requestId = source.getRequestId();
        source.setReportSessionId(reporter.getCurrentAdId());
        int shown;
        if (!running) {
            AdLoader loader = getActiveLoader2();
            long requestStartTime = source.getRequestTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            AdLoader lastLoader = this.activeLoader;
            // 同一策略下保留ecpm更高的加载器
            if (lastLoader != null && lastLoader.getPositionKey().equals(key)
                    && (loader == null || loader.getEcpm() < this.activeLoader.getEcpm())) {
                loader = this.activeLoader;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
            }
            if (loader != null) {
                AdPositionConfig stat;
                // A cached loader from another strategy is reported with the record's own source
                // stats, not the loader's ad info.
                if (loader.isCached() && !loader.getPositionKey().equals(key)) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2,
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (isRequested()) {
                        source.setShowAdType(String.valueOf(source.getAdType()));
                        source.setShowChannel(source.getChannel());
                        source.setShowPlatform(source.getPlatform());
                        source.setShowBidType(source.getBidType());
                        // Bit 4 is set only by setListener, which stores adListener2 at the same
                        // time, so these requested-mode reads use that record.
                        source.setShowCostTime(SystemClock.elapsedRealtime() - adListener2.getTimestamp());
                    }
                    stat = source;
                } else {
                    stat = loader.getAdInfo();
                    stat.setAdType(loader.getAdType());
                    if (isRequested()) {
                        stat.setShowAdType(loader.getSourceId());
                        stat.setShowChannel(loader.getAdSource().getSourceTag());
                        stat.setShowPlatform(String.valueOf(loader.getEcpm()));
                        stat.setShowBidType(loader.getPositionConfig().getBidStrategyType());
                        stat.setShowCostTime(loader.getLoadedTime() - adListener2.getTimestamp());
                    }
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + stat.getAdType()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + stat.getAdStyle() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + stat.getPlatform());
                fillShowInfo(stat, getSessionTracker());
                if (isRequested()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    stat.setRecordType(adListener2.getRecordType());
                    stat.setRecordIndex(adListener2.getRecordIndex());
                    stat.setRecordCount(adListener2.getRecordCount());
                    stat.setRecordStatus(adListener2.getRecordStatus());
                } else if (isAdDisplayed()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isBidding()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isFailed()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isInterstitial()) {
                    stat.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (loader.getAdSource() != null) {
                    stat.setLoaderHash(loader.getAdSource().hashCode());
                }
                stat.setTrackId(source.getTrackId());
                stat.setPriority(priority);
                stat.setRequestCount(requestCount);
                stat.setErrorCode(errorCode);
                stat.setTag(tag);
                stat.setLoadIndex(loadIndex);
                stat.setCached(cached);
                stat.setRequestId(requestId);
                long startTime = record.getStartTime();
                long costTime = uptimeMillis - startTime;
                // For example, start 2000 and entry 2600 give 600 ms. A result of zero or less is
                // computed again with a fresh clock.
                if (costTime <= 0L) {
                    costTime = SystemClock.uptimeMillis() - startTime;
                }
                reporter.setLoadTime(costTime);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + stat.getAdType()
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + costTime);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventReporter4.reportShowResult(stat, startTime, uptimeMillis, costTime);
                record.setRunning(true);
                // The waterfall is saved only for the first show of a valid record, and the record
                // then becomes invalid.
                if (record.isValid()) {
                    record.setValid(false);
                    reporter.saveAd(adLoaderWrapper);
                }
                AdPositionConfig loaderStat = loader.getAdInfo();
                BidRecordCache.getInstance()
                        .recordBid(true, loader.getSourceName(), String.valueOf(loader.getAdSourceType()), String.valueOf(loaderStat.getAdStyle()), loader.getSourceId(),
                        loader.getAdType(), loader.getEcpm(), loaderStat.getChannel(), false, System.currentTimeMillis());
            } else {
                fillShowInfo(source, getSessionTracker());
                if (isRequested()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isAdDisplayed()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isBidding()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isFailed()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (isInterstitial()) {
                    source.setShowType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                source.setLoaderHash(hashCode());
                source.setPriority(priority);
                source.setRequestCount(requestCount);
                source.setErrorCode(errorCode);
                source.setTag(tag);
                source.setShowTime(SystemClock.uptimeMillis());
                EventReporter4.reportShowResult(source, requestStartTime, uptimeMillis, source.getElapsedTime());
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId2
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + source.getElapsedTime());
                LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                reporter.setLoadTime(source.getElapsedTime());
                record.setRunning(true);
                if (record.isValid()) {
                    record.setValid(false);
                    reporter.saveAd(adLoaderWrapper);
                }
            }
            shown = 1;
        } else {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + positionId2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            shown = 0;
        }
        PreloadManager.getInstance().loadFromCache(this);
        // Preloading from the waterfall happens only when this call actually reported a show.
        if (shown != 0) {
            PreloadManager.getInstance().loadAd(adLoaderWrapper);
        }
    }

    public int getErrorCode(String custom) {
        return getOrCreateRecord(custom).getErrorCode();
    }

    /**
     * ConcurrentHashMap rejects null keys, so key must be non-null. A new record starts enabled or
     * disabled according to AdConfigManager.shouldShow for positionId2.
     */
    public PermissionRecord getOrCreateRecord(String key) {
        PermissionRecord record;
        if (permissionRecords.containsKey(key)) {
            record = permissionRecords.get(key);
        } else {
            record = new PermissionRecord();
            record.setEnabled(AdConfigManager.getInstance().shouldShow(positionId2));
            permissionRecords.put(key, record);
        }
        return record;
    }

    public String getPositionTypeKey() {
        return String.valueOf(positionType);
    }

    /**
     * Bidding mode (bit 8). The loader is stored before loadAd so that the bidding branch can wrap
     * it.
     */
    public void setCachedLoader(AdLoader loader) {
        resetRetryCount();
        addFlag(8);
        this.cachedLoader = loader;
        loadAd();
    }

    public boolean isRecordRunning(String key) {
        return getOrCreateRecord(key).isRunning();
    }

    // 统计瀑布层数
    public int countChain() {
        // Counting starts from an AdWaterfallController's downstream, not from the controller
        // itself, and each level up the parent chain adds one. For example, downstream with one
        // parent gives 2.
        AdWaterfall down = this.adLoaderWrapper;
        if (down instanceof AdWaterfallController) {
            down = ((AdWaterfallController) down).getDownstream();
        }
        int temp = 0;
        // 广告瀑布
        while (down != null) {
            down = down.getParent();
            temp++;
        }
        return temp;
    }

    public void onClose() {
        // Goes through the listener override, so closeRequested is set. The active loader is
        // destroyed only if it has already been used.
        CompositeAdListener listener = this.adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getActiveLoader2();
        if (loader != null && loader.isUsed()) {
            loader.destroy();
        }
    }

    public boolean isFlag2() {
        return hasFlag(2);
    }

    /**
     * Copies load results from the loader's ad info into the request's record source. Nothing is
     * copied when the source has not been set yet.
     */
    public void copyLoaderInfo(String name, AdLoader loader) {
        PermissionRecord string = getOrCreateRecord(name);
        AdPositionConfig config = loader.getAdInfo();
        AdPositionConfig src = string.getSource();
        if (null != src) {
            src.setLoadStatus(config.getLoadStatus());
            src.setSnapshot(config.getSnapshot());
            src.setChannel(config.getChannel());
            src.setAdType(config.getAdType());
            src.setPlatform(config.getPlatform());
            src.setPriceLevel(config.getPriceLevel());
            src.setSourceName(config.getSourceName());
        }
    }
    private final static int BIT_16 = 1 << 4;
    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Receives the strategy config for one request key. On success it binds the config, then
     * reuses a pooled loader or builds a new waterfall and schedules its start. On failure it
     * forwards the message to the listener.
     */
    public static class AdFailureHandler implements AdCallback3 {
        private final String adPosId;
        private final AdPositionController owner;

        public AdFailureHandler(AdPositionController newOwner, String newKey) {
            owner = newOwner;
            adPosId = newKey;
        }

        @Override
        public void onAdLoaded(final PositionConfigBean newBean) {
            // A released controller ignores the config entirely, including the stored show
            // callback.
            if (owner == null || owner.isReleased()) {
                return;
            }

            // A show pending from loadAd(Activity, int) runs first, before any loading state is
            // updated.
            if (getLoadListener(owner) != null) {
                getLoadListener(owner).onAdLoaded(newBean);
            }

            setPositionKey(owner, newBean.getVAdPosId());
            setBidType(owner, newBean.getAdPositionType());
            setPlacementKey(owner, newBean.getAdPositionTypeName());

            getReporter(owner).bindConfig(newBean, adPosId);
            // Interstitial and streaming positions key their caches by position type; the others
            // use the display name.
            if (owner.isInterstitial() || owner.isStreaming()) {
                owner.positionId = String.valueOf(newBean.getAdPositionType());
            } else {
                owner.positionId = owner.getDisplayName();
            }

            if (newBean.isAutoStrategy() || newBean.isBidStrategy()) {
                LogUtils.logInfo(EventReporter4.logTag, owner.getLog() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdConfigManager.getInstance().disable();
            }

            // The ready path repeats loadAd's queue and pool reuse, now with the freshly received
            // bean.
            if (owner.isReady()) {
                if (!TextUtils.isEmpty(getPlacementKey(owner))) {
                    boolean newResult = AdPositionLoadQueue.getInstance().requestLoad(getPlacementKey(owner), owner);
                    if (newResult) {
                        LogUtils.logVerbose(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementKey(owner)
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    } else {
                        LogUtils.logVerbose(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementKey(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                AdLoader loader = callCreateLoader(owner, newBean);
                if (loader != null) {
                    accessConfigureCachedLoader(owner, newBean, loader, adPosId);
                    return;
                }
            }

            if (owner.isBidding() && getCachedLoader(owner) != null) {
                prepareAd(owner, newBean, getCachedLoader(owner));
                LogUtils.logVerbose(getLogTag(owner), owner.getPositionId() + " " + getPlacementKey(owner)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            if (owner.isAdDisplayed() && LoaderCache.getRequestFactory().getCachedLoader(owner.positionId) != null) {
                LogUtils.logDebug(getLogTag(owner), owner.getPositionId() + " " + getPlacementKey(owner)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                getReporter(owner).applyPositionConfig(newBean);

                if (getAdListener(owner) != null) {
                    getAdListener(owner).onAdLoaded();
                }

                return;
            }

            getReporter(owner).applyPositionConfig(newBean);

            int adPositionType = newBean.getAdPositionType();
            int level = AdConfigManager.getInstance().getLevelConfig(adPositionType).adType;
            final PermissionRecord newContent = owner.getOrCreateRecord(adPosId);
            // The duration is read before setStartTime. It holds the time stored when the request
            // was sent, and configCopy reports it as its request time.
            final long newDuration = newContent.getDuration();

            // 空配置: 只上报后回调
            if (newBean.isEmpty() && !TextUtils.isEmpty(newBean.getStgId())) {
                final AdPositionConfig newDetail = AdPositionConfig.fromBean(newBean);
                newDetail.setHashCode(owner.hashCode());
                EventReporter4.applyLimitConfig(newDetail, newBean);
                newDetail.setSourceTag(adPosId);
                newDetail.setPositionId(owner.getPositionId());
                newDetail.setRequestTime(SystemClock.uptimeMillis());

                if (owner.isRequested()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isInterstitial()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isStreaming()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isShown()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (owner.isFailed()) {
                    newDetail.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    newDetail.setDisplayReason(newBean.isConfigFromCache() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                newDetail.setConfigFromCache(newBean.isConfigFromCache());

                if (owner.isInterstitial()) {
                    newDetail.setCreateTime(getLastRequestTime(owner));
                } else {
                    newDetail.setCreateTime(SystemClock.uptimeMillis());
                }

                newDetail.setRetryIndex(0);
                newDetail.setLevel(level);
                newDetail.setStateFlags(owner.describeStateFlags());

                if (getReporter(owner).getPositionState() != null) {
                    newDetail.setDuration(getReporter(owner).getPositionState().getDuration());
                }

                EventReporter4.reportAdRequest(newDetail);
                LogUtils.logVerbose(getLogTag(owner), owner.getPositionId() + " " + getPlacementKey(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadUtils3.postToMainThread(() -> handleBeanFailure(newBean));
                return;
            }

            // onAdShow measures show cost from this start time.
            long newTime = SystemClock.uptimeMillis();
            newContent.setStartTime(newTime);

            AdPositionConfig newConfig = AdPositionConfig.fromBean(newBean);
            newConfig.setSourceTag(adPosId);
            newConfig.setPositionId(owner.getPositionId());
            newConfig.setFillAdTargetNum(newBean.getFillAdTargetNum());
            newConfig.setRequestTime(newTime);

            if (owner.isRequested()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isInterstitial()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isStreaming()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isShown()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isFailed()) {
                newConfig.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                newConfig.setDisplayReason(newBean.isConfigFromCache() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            newConfig.setLevel(level);
            newConfig.setConfigFromCache(newBean.isConfigFromCache());
            newConfig.setUseLocalStgReason(newBean.getUseLocalStgReason());
            newConfig.setStateFlags(owner.describeStateFlags());

            if (getReporter(owner).getPositionState() != null) {
                newConfig.setDuration(getReporter(owner).getPositionState().getDuration());
            }

            newConfig.setPositionBidPrice(owner.getBidPrice());
            EventReporter4.applyLimitConfig(newConfig, newBean);
            // The record's source is read later by onAdShow, reportPrice, applyAdInfo and
            // copyLoaderInfo.
            newContent.setSource(newConfig);

            // A second report of the same request. It uses the send time as its request time and
            // the current time (or, for interstitials, the last request time) as its create time.
            AdPositionConfig configCopy = AdPositionConfig.fromBean(newBean);
            EventReporter4.applyLimitConfig(configCopy, newBean);
            configCopy.setSourceTag(adPosId);
            configCopy.setHashCode(owner.hashCode());
            configCopy.setPositionId(owner.getPositionId());
            configCopy.setRequestTime(newDuration);

            if (owner.isRequested()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isInterstitial()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isStreaming()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isShown()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (owner.isFailed()) {
                configCopy.setDisplayReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                configCopy.setDisplayReason(newBean.isConfigFromCache() ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            configCopy.setConfigFromCache(newBean.isConfigFromCache());
            configCopy.setUseLocalStgReason(newBean.getUseLocalStgReason());

            if (owner.isInterstitial()) {
                configCopy.setCreateTime(getLastRequestTime(owner));
            } else {
                configCopy.setCreateTime(SystemClock.uptimeMillis());
            }

            configCopy.setRetryIndex(0);
            configCopy.setLevel(level);
            configCopy.setStateFlags(owner.describeStateFlags());

            if (getReporter(owner).getPositionState() != null) {
                configCopy.setDuration(getReporter(owner).getPositionState().getDuration());
            }

            EventReporter4.reportAdRequest(configCopy);

            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPosition(owner));
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getCpAdPosId());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getVAdPosId());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getAdPosName());
            owner.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getStgId());
            LogUtils.logDebug(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPosition(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPosition(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + newBean.getVAdPosId());
            accessRequestAd(owner, adPosId, newBean);

            // A missing chain, for example because the bean had no adConfig and no bid strategy,
            // fails the request on the main thread.
            if (getLoaderChain(owner) == null) {
                LogUtils.logError(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPosition(owner) + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadUtils3.postToMainThread(() -> reportFailure());
                return;
            }

            setRequestId(owner, adPosId);
            LogUtils.logDebug(getLogTag(owner), StringDecoder.decode(new byte[]{}, new byte[]{}) + owner.getPositionId());

            // Both the controller's guard and the new chain's cancelled field are cleared before
            // the start is scheduled.
            owner.cancelled.set(false);
            getLoaderChain(owner).cancelled = false;
            final int newBackoff = owner.getRetryCount();
            // Clearing the handler first leaves only one pending start. Every entry method resets
            // retryCount to 0 and nothing here increases it, so with a timeout of 3000 the delay
            // is 3000 × 0 = 0.
            accessMainHandler(owner).removeCallbacksAndMessages(null);
            // 延迟执行后续加载
            accessMainHandler(owner).postDelayed(() -> runPendingLoad(owner), getLoaderChain(owner).getTimeoutMillis() * newBackoff);
        }

        @Override
        public void onAdFailed(int code, String message) {
            // The numeric code is not forwarded; the listener receives only the message.
            handleFailure(message);
        }

        private void handleBeanFailure(PositionConfigBean bean) {
            this.owner.appendLog(bean.getAdPosName());
            if(AdPositionController.getAdListener(this.owner) != null) {
                AdPositionController.getAdListener(this.owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }

        private void handleFailure(String message) {
            this.owner.appendLog(message);
            if(AdPositionController.getAdListener(this.owner) != null) {
                AdPositionController.getAdListener(this.owner).onAdFailed(message);
            }
        }

        private void reportFailure() {
            // In requested mode, the record's error count for this key goes up before the listener
            // is told.
            if(this.owner.isRequested()) {
                LogUtils.logInfo(AdPositionController.getLogTag(this.owner), StringDecoder.decode(new byte[0], new byte[0]));
                this.owner.incrementErrorCode(this.adPosId);
            }

            if(AdPositionController.getAdListener(this.owner) != null) {
                AdPositionController.getAdListener(this.owner).onAdFailed(StringDecoder.decode(new byte[0], new byte[0]) + AdPositionController.getPlacementKey(this.owner) + StringDecoder.decode(new byte[0], new byte[0]) + this.owner.getPositionId() + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
    }


    /**
     * isPending and isRequested test the same bit, 4.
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

    public boolean isLoaded() {
        return loadRequested;
    }

    public void applyAdInfo(String requestId, AdSelector.AdResult result) {
        if(result == null) {
            return;
        }

        PermissionRecord source = this.getOrCreateRecord(requestId);
        AdPositionConfig record = source.getSource();
        if(record != null) {
            record.setPositionName(result.positionName);
            record.setPosId(result.posId);
            // The int cast drops any fraction, so 2.9 becomes 2.
            record.setWeight((int) result.weight);
            record.setMaxRatio(result.maxRatio);
            record.setAdKey(result.adKey);
            record.setLoadMode(2);
            if(record.getLoadMode() > 0) {
                record.setLoadMode(record.getLoadMode());
            }
            else {
                record.setLoadMode(2);
            }

            // Strategy id and ratio limits are copied only when the result carries a placement
            // config.
            AdGroupConfig.PlacementConfig page = result.config;
            if(page != null) {
                String strategyId = page.getStrategyId();
                record.setStrategyId(strategyId);
                record.setStrategyLimits(result.config.getMinRatio(), result.config.getMaxRatio());
            }
        }
    }

    public AdPositionController(Context context, @NonNull AdInfo3 adInfo, AdRequestParams adCallback) {
        this(context, adInfo, adCallback, null);
    }

    /**
     * Resolves the two position ids, creates the main-thread Handler, builds the listener over a
     * fresh callbacks list, and creates a reporter keyed by positionId2.
     */
    public AdPositionController(Context context, @NonNull AdInfo3 adInfo, AdRequestParams adCallback, AdListener listener) {
        this.callbacks = new CopyOnWriteArrayList<>();
        this.fallbackEnabled = false;
        this.activeLoader = null;
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        AdConfigManager configCenter = AdConfigManager.getInstance();
        // A known key becomes adPosition, and its mapped id becomes positionId2. An unknown key
        // leaves adPosition null and is used as positionId2 directly.
        if (configCenter.containsPosition(adInfo.getPositionKey())) {
            this.adPosition = adInfo.getPositionKey();
            this.positionId2 = AdConfigManager.getInstance().getPositionId(this.adPosition);
        } else {
            this.adPosition = null;
            this.positionId2 = adInfo.getPositionKey();
        }

        this.adConfig = adCallback;
        this.initCallback(listener);
        this.adRequest = adInfo;
        this.logTag = StringDecoder.decode(new byte[0], new byte[0]) + this.positionId2;
        this.cancelled = new AtomicBoolean(false);
        this.reporter = new AdPositionManager(this.positionId2);
        this.destroyed = false;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void addCallback(AdListener listener) {
        this.callbacks.add(listener);
    }

    public AdWaterfall getAdLoaderWrapper() {
        return this.adLoaderWrapper;
    }

    /**
     * Only bidding loaders are checked. Without a stored config the floor is -1.0, so any eCPM of
     * -1 or more passes. For example, floor 3.0 and eCPM 2.5 return true. A null loader returns
     * false.
     */
    public boolean isPriceBelowLimit(PositionConfigBean config, AdLoader loader) {
        boolean belowLimit = false;
        if(loader != null && loader.isBiddingLoader()) {
            if(config == null) {
                config = AdCacheStore.getPositionConfig(this.positionId2);
            }

            double bidEcpmLimit = -1.0;
            if (config != null) {
                bidEcpmLimit = config.getBidEcpmLimit();
            }

            LogUtils.logInfo(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + positionId2 + StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceId() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getEcpm() + StringDecoder.decode(new byte[0], new byte[0]) + bidEcpmLimit);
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
     * Registers this position's own cache as a child of the shared pool that matches its mode:
     * interstitial, streaming or default.
     */
    public void cacheAd(String key) {
        AdLoaderCache2 manager = this.getAdManager();
        if(this.isInterstitial()) {
            LoaderCache.getKeyedFactory().addChild(key, manager);
        }
        else if(this.isStreaming()) {
            LoaderCache.getConfigFactory().addChild(key, manager);
        }
        else {
            LoaderCache.getRequestFactory().addChild(key, manager);
        }
    }

    public String getAdInfo(String requestId) {
        PermissionRecord source = this.getOrCreateRecord(requestId);
        return source.getName();
    }

    public void refreshLoader() {
        this.onLoadFinished(this.getActiveLoader2());
    }

    public void setListener(AdRecord listener) {
        this.resetRetryCount();
        this.addFlag(FLAG_BIT_4);
        this.adListener2 = listener;
        this.loadAd();
    }

    public TaskInfo getTrackerState() {
        return this.reporter.getPositionState();
    }

    public void requestShow(final Activity activity, final int type, AdRequestParams config) {
        // New params replace the stored ones only when given; the show then runs on the main
        // thread.
        if (config != null) {
            this.adConfig = config;
        }

        ThreadUtils3.postToMainThread(() -> showAd(activity, type));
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
        this.getOrCreateRecord(requestId).setEnabled(enabled);
    }

    public boolean isFallbackActive() {
        return fallbackEnabled;
    }

    public boolean hasFloorPrice() {
        return getBidLimitEcpm() != null;
    }

    /**
     * Non-null only after load() received a high-eCPM item, so hasFloorPrice() follows the same
     * rule.
     */
    public Double getBidLimitEcpm() {
        if(this.highEcpmItem == null) {
            return null;
        }

        return this.highEcpmItem.bidLimitEcpm;
    }

    /**
     * Takes the waterfall's next loader without waiting. When fallback is on and that loader is
     * missing or expired, it returns selectLoader()'s pick instead.
     */
    public AdLoader getActiveLoader2() {
        AdWaterfall wrapper = this.adLoaderWrapper;
        AdLoader loader;
        if(wrapper != null) {
            loader = wrapper.nextLoaderNoWait();
        }
        else {
            loader = null;
        }

        if(loader != null) {
            LogUtils.logInfo(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceName() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getSourceId() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getAdSourceType() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getPriority() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getEcpm() + StringDecoder.decode(new byte[0], new byte[0]) + loader.isBiddingLoader() + StringDecoder.decode(new byte[0], new byte[0]) + loader.getStatus() + StringDecoder.decode(new byte[0], new byte[0]) + this.adLoaderWrapper.getPlacementId());
        }

        // Falls back to another loader when none is available or the current one has expired
        return this.fallbackEnabled && (loader == null || loader.isExpired()) ? this.selectLoader() : loader;
    }

    public void loadAdNoCallback(Activity activity, int type) {
        this.requestShow(activity, type, null);
    }

    public String getAlias() {
        return this.vAdPosId;
    }

    @Deprecated
    public void showDebugToast() {
        if(AppSdk.isDebugMode()) {
            Toast.makeText(this.context, StringDecoder.decode(new byte[0], new byte[0]), 0).show();
        }

        this.reporter.reportFailure(this.adConfig == null ? null : this.adConfig.getAdId());
    }

    public AdInfo5 getRawAdInfo() {
        AdLoader loader = this.getActiveLoader2();
        if(loader == null) {
            return null;
        }

        return loader.getLoadedAdInfo();
    }

    public boolean isPositionReady(String requestId) {
        PermissionRecord source = this.getOrCreateRecord(requestId);
        return source.isEnabled();
    }

    public boolean shouldFallback() {
        if(this.adLoaderWrapper != null) {
            // True when the waterfall reports ready and its current loader is not under the bid
            // floor. It is false without a waterfall.
            return (this.adLoaderWrapper.isReady()) && !this.isPriceBelowLimit(null, this.getActiveLoader2());
        }

        return false;
    }

    /**
     * Sets bits 512 (failed) and 32 before loading.
     */
    public void resetState() {
        this.resetRetryCount();
        this.addFlag(512);
        this.addFlag(FLAG_BIT_32);
        this.loadAd();
    }

    /**
     * The first matching bit wins: 4 gives 2, 256 gives 4, 512 gives 5 and 1024 gives 6. Any other
     * state gives -1.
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
     * Sets bits 256 (shown) and 32 before loading.
     */
    public void reloadAsShown() {
        this.resetRetryCount();
        this.addFlag(BIT_256);
        this.addFlag(FLAG_BIT_32);
        this.loadAd();
    }

    /**
     * Sets bits 512 (failed) and 2 before loading.
     */
    public void restoreState() {
        this.resetRetryCount();
        this.addFlag(512);
        this.addFlag(FLAG_BIT_2);
        this.loadAd();
    }

    /**
     * Sets bit 32 only before loading.
     */
    public void clearCache() {
        this.resetRetryCount();
        this.addFlag(FLAG_BIT_32);
        this.loadAd();
    }

    public String appendLog(String message) {
        // Outside debug mode nothing is stored, and the decoded constant is returned in place of
        // the log.
        if(!AppSdk.isDebugMode()) {
            return StringDecoder.decode(new byte[0], new byte[0]);
        }

        if(this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }

        this.logBuilder.append(message);
        this.logBuilder.append("\n");
        return this.logBuilder.toString();
    }

    public boolean isReleased() {
        return loadingFlag.get();
    }

    /** The key of this position's set in the shared pool (LoaderCache.getStatsFactory()): its position type. */
    public String getCacheKey() {
        return getPositionTypeString();
    }

    /** The position asking the shared pool (its filter by source, with getAlias()). */
    public String getCacheSetKey() {
        return positionId2;
    }

    /** The waterfall of a request is over: its result goes to the reports. */
    public void notifyRequest(String placementId) {
        onLoadFinished(getActiveLoader2());
    }

    /** The loaders of this request may be started again. */
    public void clearRequest(String key) {
        getOrCreateRecord(key).setRunning(false);
    }

    /** Takes a loader out of this position's own cache (it went to another pool). */
    public void detachLoader(String key, AdLoader loader) {
        AdLoaderCache2 manager = getAdManager();
        if (manager instanceof LoaderCache) {
            ((LoaderCache) manager).removeLoader(key, loader);
        }
    }

    /**
     * Starts whatever waterfall is current when the delayed task runs, which may differ from the
     * one present when it was scheduled.
     */
    private static void runPendingLoad(AdPositionController controller) {
        if (controller.adLoaderWrapper != null) {
            controller.adLoaderWrapper.onStart();
        }
    }

    private void fillShowInfo(AdPositionConfig stat, AdRequestParams params) {
        if (params != null) {
            stat.setExtraInfo(params.getExtras());
        }
    }

    public String getDisplayName() {
        // For example, an empty or null vAdPosId falls back to positionId2.
        return TextUtils.isEmpty(this.vAdPosId) ? this.positionId2 : this.vAdPosId;
    }

    /**
     * The pool type is fixed on the first call, by the interstitial and streaming flags and the
     * positionId current at that moment.
     */
    public AdLoaderCache2 getAdManager() {
        AdLoaderCache2 adManager = null;
        if(this.adManager != null) {
            return this.adManager;
        }

        if(this.isInterstitial()) {
            this.adManager = LoaderCache.createKeyedFactory(this.positionId);
            adManager = this.adManager;
        }
        else if(this.isStreaming()) {
            this.adManager = LoaderCache.createConfigFactory(this.positionId);
            adManager = this.adManager;
        }
        else {
            this.adManager = LoaderCache.createRequestFactory(this.positionId);
            adManager = this.adManager;
        }

        return adManager;

    }

    /**
     * Exposes the composite listener under its AdCallback2 type.
     */
    public AdCallback2 getPositionStats() {
        return this.adListener;
    }
}
