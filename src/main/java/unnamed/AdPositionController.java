package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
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
    private final String adPosition;
    private final String positionId2;
    public String positionId;
    private String logTag;
    private String adKey;
    private String vAdPosId;
    private int positionType;
    private AdRequestParams adConfig;
    private Context context;
    private final Handler mainHandler;
    private final AtomicBoolean cancelled;
    private long requestTime;
    private long loadStartTime;
    private long loadFinishTime;
    public static long DEFAULT_TIMEOUT_MS = 5000L;
    private boolean loadRequested;
    private boolean closeRequested;
    private boolean autoLoad;
    private long lastRequestTime;
    private AdRecord adListener2;
    private AdContent adCallback;
    public volatile boolean destroyed;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdStateHolder stateHolder;
    private List<AdListener> callbacks = new CopyOnWriteArrayList<>();
    private final AdPositionManager reporter;
    private StringBuilder logBuilder;
    private AdLoader currentLoader;
    private AdLoader previousLoader = null;
    private boolean loaderReused = false;
    private int retryCount = 0;
    private final Map<String, PermissionRecord> permissionRecords = new ConcurrentHashMap<>();

    public AdPositionController(Context context, @NonNull AdContent adRequest) {
        this(context, adRequest, null, null);
    }

    private AdLoaderCache2 adManager;
    private AdWaterfall adLoaderWrapper;
    private String adPositionTypeName;
    private BottomAdItemHolder state;

    public static String setPositionKey(AdPositionController owner, String value) {
        owner.adPositionTypeName = value;
        return value;
    }

    private void resetRetryCount() {
        this.retryCount = 0;
    }

    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private CompositeAdListener adListener;

    private void configureLoader(PositionConfigBean bean, AdLoader loader) {
        SessionState session = new SessionState();
        session.setConfig(this);
        session.setTag(this.positionId2);
        session.setMeta(this.adListener);
        session.setContext(this.context);
        session.setBody(this.adConfig);
        session.setTitle(bean.getStgId());
        session.setRetries(bean.getAdPositionType());
        session.setWeight(loader.getLoadMode() == 0 ? 0 : 1);
        session.setToken(loader.getToken());
        this.adLoaderWrapper = FallbackAdLoader.create(session, loader);
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSource().getName());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoadMode());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId());
        this.reporter.applyPositionConfig(bean);
        this.adLoaderWrapper.onStart();
    }

    private AdLoader requestAd(PositionConfigBean bean) {
        String displayName = this.getDisplayName();
        String positionTypeKey = this.getPositionTypeString();
        String cacheKey = this.getCacheKey();
        boolean preloaded = this.getSessionTracker() != null && this.getSessionTracker().isPreloaded();
        AdLoader highEcpmLoader = null;
        if (!preloaded && HighEcpmPreloader.getInstance().isPositionAllowed(this.positionId2, bean)) {
            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            highEcpmLoader = LoaderCache.getKeyedFactory().findLoader(positionTypeKey, false);
            if (highEcpmLoader != null) {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmLoader.getPositionId());
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + highEcpmLoader.getEcpm());
            } else {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HighEcpmPreloader.getInstance().loadIfEnabled(positionTypeKey);
            }
        } else {
            if (preloaded) {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            highEcpmLoader = null;
        }

        AdLoader sharedLoader = LoaderCache.getStatsFactory().findAvailable(cacheKey, this.getCacheSetKey(), this.getAlias(), false);
        boolean hasSharedLoader = LoaderCache.getStatsFactory().hasLoaderFor(displayName, cacheKey);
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

        AdLoader bestLoader = this.pickHigherPriority(cachedLoader, this.pickHigherPriority(highEcpmLoader, sharedLoader));

        if (highEcpmLoader == null && cachedLoader == null && !hasSharedLoader) {
            LogUtils.logDebug(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bestLoader = null;
        }

        if (bestLoader != null) {
            if (highEcpmLoader != null && bestLoader != highEcpmLoader) {
                highEcpmLoader.getStatistics().setSelfEcpm(highEcpmLoader.getEcpm());
                double winEcpm = bestLoader.getEcpm();
                highEcpmLoader.getStatistics().setWinEcpm(winEcpm);
            }

            LogUtils.logInfo(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getPositionId());
            bestLoader.markAsUsed();
            if (bestLoader.isFromKeyedCache()) {
                this.positionId = positionTypeKey;
            }

            if (bestLoader.isFromStatsCache()) {
                this.positionId = cacheKey;
            }

            this.positionId = displayName;

            return bestLoader;
        } else {
            return null;
        }
    }

    public static String getLogTag(AdPositionController owner) {
        return owner.logTag;
    }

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
        AdPositionController loaderOwner = loader.getPositionController();
        if (loaderOwner != null) {
            loaderOwner.loadRequested = true;
            if (loaderOwner.isRequested() || loaderOwner.isInterstitial()) {
                if (loaderOwner.isInterstitial()) {
                    loader.getStatistics().setModuleId(bean.getModuleId());
                    loader.getStatistics().setModuleName(bean.getModuleName());
                    loader.getStatistics().setAdPosName(bean.getAdPosName());
                    loader.getStatistics().setAdPositionType(bean.getAdPositionType());
                    loader.getStatistics().setAdPositionTypeName(bean.getAdPositionTypeName());
                }
            } else if (bean.isLocalCacheConfig()) {
                loader.getStatistics().setCacheType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                loader.getStatistics().setCacheType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        this.adLoaderWrapper = FallbackAdLoader.create(session, loader);
        this.loadRequested = true;
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSource().getName());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoadMode());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId());
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId());
        this.reporter.applyCachedPositionConfig(bean);
        this.adLoaderWrapper.onStart();
    }

    private void updateTrackerState(String key) {
        boolean isController = this.adLoaderWrapper instanceof AdWaterfallController;
        boolean hasMultiple = false;
        boolean hasSingle = false;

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

        PermissionRecord record = this.getPermissionRecord(key);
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
        owner.vAdPosId = value;
        return value;
    }

    private void handleLoadResultAsync() {
        ThreadUtils.execute(() -> handleLoadResult());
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
            AdPositionController.getReporter(owner).markNoAdConfig();
        }

        public void registerListener(AdSelector.AdResult listener) {
            AdPositionController.getReporter(owner).updateStrategyId(listener);
        }

        public void reportPrice(double price, String priceType) {
            PermissionRecord permissionRecord = owner.getPermissionRecord(AdPositionController.getRequestId(owner));
            AdPositionConfig config = permissionRecord.getSource();
            config.setReportPrice(price);
            config.setBidPrice(price);
            config.setReportSource(priceType);
            config.setReportTag(priceType);
        }
    }

}
