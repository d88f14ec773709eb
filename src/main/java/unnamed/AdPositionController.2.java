package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {

    @Deprecated
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static long DEFAULT_TIMEOUT_MS = 5000;
    private static final int FLAG_BIT_2 = 1 << 1;
    private static final int FLAG_BIT_4 = 1 << 2;
    private static final int FLAG_BIT_32 = 1 << 5;
    private final String adPosition;
    private final String positionId2;
    private final AtomicBoolean loadingFlag = new AtomicBoolean();
    private final AdPositionManager reporter;
    private final Map<String, PermissionRecord> loadersByKey = new ConcurrentHashMap<>();
    private final AtomicBoolean cancelled;
    private AdRequestParams adConfig;
    private AdInfo3 adRequest;
    private AdLoaderCache2 adManager;
    private AdLoaderWrapper adLoaderWrapper;
    private AdLoader activeLoader = null;
    private Context context;
    private CompositeAdListener adListener;
    private AdConfigHolder configHolder;
    private String adKey;
    private String vAdPosId;
    private String adPositionTypeName;
    private long startTime;
    private long requestTime;
    private String logTag;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    public static final class AdControlFacade {
        private final AdPositionController owner;

        /**
         * Instantiates a new Ad control facade.
         *
         * @param controller the controller
         */
        public AdControlFacade(AdPositionController controller) {
            this.owner = controller;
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

        /**
         * Register listener.
         *
         * @param result the result
         */
        public void registerListener(AdResults.AdResult result) {
            AdPositionController.getReporter(owner).updateStrategyId(result);
        }

        /**
         * Report price.
         *
         * @param price  the price
         * @param reason the reason
         */
        public void reportPrice(double price, String reason) {
            AdPositionController owner = this.owner;
            AdPositionConfig config = owner.getOrCreateRecord(AdPositionController.getRequestId(owner)).getSource();
            config.setPrice(price);
            config.setFinalPrice(price);
            config.setPriceReason(reason);
            config.setFinalPriceReason(reason);
        }
    }

    public static CompositeAdListener getAdListener(AdPositionController controller) {
        return controller.adListener;
    }

    public static void callStartLoading(AdPositionController controller) {
        controller.startLoading();
    }

    private void release() {
        LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingFlag.set(true);
        CompositeAdListener adListener = this.adListener;
        if (adListener != null) {
            adListener.setPrimary(null);
        }
        AdLoader loader = getActiveLoader2();
        if (loader != null) {
            if (!AdLoadManager.getInstance().isLoadable(this)) {
                LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (loader.isLoading()) {
                    LogUtils.logDebug(logTag, this + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader);
                    releaseLoader(loader);
                }
            }
        }
        context = null;
        adConfig = null;
    }

    public static AdPositionManager getReporter(AdPositionController controller) {
        return controller.reporter;
    }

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
            adPositionConfig.setCpAdPosId(config.getCpAdPosId());
            adPositionConfig.setVAdPosId(config.getVAdPosId());
            adPositionConfig.setVadPosName(config.getVadPosName());
            adPositionConfig.setAdPosName(config.getAdPosName());
            adPositionConfig.setAdPositionType(config.getAdPositionType());
            adPositionConfig.setAdPositionTypeName(config.getAdPositionTypeName());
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
        EventReporter4.reportError(adPositionConfig, getReportInfo(), 701, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void handleConfigResult() {
        if (highEcpmItem != null) {
            String currentId = EventReporter4.getSessionId();
            PermissionRecord record = getOrCreateRecord(currentId);
            record.setDuration(requestTime);
            if (highEcpmItem.isSuccess()) {
                new AdFailureHandler(this, currentId).handleHighEcpmItem(highEcpmItem);
            } else {
                new AdFailureHandler(this, currentId).onError(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void onLoadFinished(AdLoader loader) {
        reporter.processLoadResult(this);
        if (cancelled.get()) {
            postCallback(new IntStringPair(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static AdLoader callCreateLoader(AdPositionController controller, PositionConfigBean config) {
        return controller.createLoader(config);
    }

    private AdLoader pickHigherPriority(AdLoader a, AdLoader b) {
        if (b == null) {
            return a;
        }
        if (a != null && a.getPriority() >= b.getPriority()) {
            return a;
        }
        return b;
    }

    private void postCallback(IntStringPair result) {
        ThreadUtils3.postToMainThread(() -> {
            dispatchAdEvent(result);
        });
    }

    /**
     * 将包装器绑定到当前加载器
     */
    private void bindLoader(PositionConfigBean config) {
        AdLoader loader = this.activeLoader;
        if (loader != null) {
            AdLoaderWrapper wrapper = this.adLoaderWrapper;
            if (wrapper != null) {
                loader.setWrapper(wrapper);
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
        Context context = controller.context;
        if (context == null) {
            context = AppSdk.getApplication();
        }
        AdRequestParams adConfig = controller.adConfig;
        if (adConfig != null) {
            adConfig.clearExtras();
        }
        return new AdPositionController(context, controller.adRequest, controller.adConfig);
    }
}
