/*
 * Fetches ad configuration from the server through AdApi and hands parsed beans to callers through
 * DownloadCallback or to a slot's AdCallback3. For a slot's position config, loadPositionConfig
 * sends a server response to loadConfigWithFallback, which may swap in a locally cached config. It
 * sends a network error to handleLoadError, which falls back to the cache only when the slot has
 * no enabled extras. Both paths end in deliverConfig, which fills a missing IP, copies parent
 * fields down to each config item and then reports loaded or failed. One shared instance holds the
 * application context, the API client and a BottomAdConfigLoader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager3 {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile so that, under double-checked locking, other threads never see a partly constructed
     * instance.
     */
    private static volatile AdConfigManager3 instance = null;
    private final Context appContext;
    private final AdApi configApi;
    private final BottomAdConfigLoader configCache;

    private AdConfigManager3(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.configApi = new AdApi(appContext);
        this.configCache = new BottomAdConfigLoader();
    }

    /**
     * Double-checked locking: only the first call's context is used to build the instance, and
     * contexts passed to later calls are ignored.
     */
    public static AdConfigManager3 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager3.class) {
                if (instance == null) {
                    instance = new AdConfigManager3(context);
                }
            }
        }
        return instance;
    }

    /**
     * A settings response without the expected array, and a network error, both end in
     * onFailure(null), so callers cannot tell the two apart.
     */
    public void loadProdIdMappings(DownloadCallback<List<AdProdID2PosAdIDBean>> prodIDBeansCallback) {
        configApi.fetchSettings(object -> {
            JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (array == null) {
                prodIDBeansCallback.onFailure(null);
            } else {
                // The array is turned back into a string so fastjson can map each element onto
                // AdProdID2PosAdIDBean.
                prodIDBeansCallback.onSuccess(JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
            }
        }, error -> prodIDBeansCallback.onFailure(null));
    }

    /**
     * A response that fastjson parses to null fails with a fixed message, while a network error
     * forwards Volley's message, which may itself be null.
     */
    public void loadPreLoadConfig(DownloadCallback<PreLoadBean> callback) {
        configApi.fetchAdConfig(response -> {
            PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                callback.onSuccess(preLoadBean);
            } else {
                callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, error -> callback.onFailure(error.getMessage()));
    }

    public void loadHighEcpmConfig(DownloadCallback<HighEcpmPositionConfigBean> callback) {
        // The high-eCPM config arrives as the response to the reportOperationCount request.
        configApi.reportOperationCount(response -> parseHighEcpmConfig(callback, response), error -> callback.onFailure(error.getMessage()));
    }

    /**
     * All four pool lists are normalised before delivery, and onSuccess is called even when
     * parsing yields null, so callers receive null in that case.
     */
    private void parseHighEcpmConfig(DownloadCallback<HighEcpmPositionConfigBean> callback, JSONObject response) {
        HighEcpmPositionConfigBean configBean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (configBean != null) {
            copyPoolConfigs(configBean.poolConfigs);
            copyPoolConfigs(configBean.errorPoolConfigs);
            copyPoolConfigs(configBean.bottomAdPoolConfigs);
            copyPoolConfigs(configBean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(configBean);
    }

    public void loadPositionConfig(AdSlotConfig slotConfig) {
        configApi.requestAdConfig(slotConfig, cacheBean -> loadConfigWithFallback(slotConfig, cacheBean), error -> handleLoadError(slotConfig, error));
    }

    /**
     * Returns (code, message). By default the code is -1 and the message is the error's simple
     * class name, a separator and its message. A YGServerError gets a prefix and the server's own
     * code, a ParseError gets every stack frame appended and code -500, and a TimeoutError gets
     * code 500. For example, a plain VolleyError with message "x" gives (-1, "VolleyError" +
     * separator + "x").
     */
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        StringBuilder sb = new StringBuilder();
        int errCode = -1;
        sb.append(error.getClass().getSimpleName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(error.getMessage());
        if (error instanceof YGServerError) {
            sb.insert(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            errCode = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            for (StackTraceElement traceElement : error.getStackTrace()) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(traceElement.toString());
            }
            errCode = -500;
        } else if (error instanceof TimeoutError) {
            errCode = 500;
            // a timeout replaces the whole message
            sb.setLength(0);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return new Pair<>(errCode, sb.toString());
    }

    /**
     * Static bridge so the anonymous callback in loadConfigWithFallback can reach the private
     * check on this manager.
     */
    public static boolean checkStrategyUsable(AdConfigManager3 manager, AdSlotConfig slotConfig, PositionConfigBean config) {
        return manager.isNormalStrategy(slotConfig, config);
    }

    /**
     * The first flag is true when the config is a bid strategy and the slot has no extras, and the
     * second mirrors isUsePreStg. The config counts as normal only when both are false. Debug
     * logging runs only for non-normal configs while logging is enabled.
     */
    private boolean isNormalStrategy(AdSlotConfig slotConfig, PositionConfigBean config) {
        boolean usePreStg = config.isBidStrategy() && (slotConfig.getExtras() == null || slotConfig.getExtras().size() == 0);
        boolean bidStrategy = config.isUsePreStg();
        boolean isNormal = !usePreStg && !bidStrategy;
        if (LogUtils.isEnabled() && !isNormal) {
            if (bidStrategy) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + slotConfig.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (usePreStg) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + slotConfig.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return isNormal;
    }

    /**
     * A cache fallback is tried only for slots without enabled extras. A found config is marked as
     * local and given a reason of "code + separator + message" built from the error. It is then
     * delivered straight to the slot's content, bypassing the caching wrapper used for server
     * responses.
     */
    private void handleLoadError(AdSlotConfig slotConfig, VolleyError error) {
        PositionConfigBean fallbackBean = null;
        if (!slotConfig.hasEnabledExtras()) {
            fallbackBean = AdCacheStore.getCachedPositionConfig(slotConfig.getName());
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
        }
        if (fallbackBean != null) {
            fallbackBean.setLocalCacheConfig(true);
            Pair<Integer, String> errorPair = buildErrorPair(error);
            fallbackBean.setUseLocalStgReason(errorPair.first + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorPair.second);
            deliverConfig(slotConfig, slotConfig.getContent(), fallbackBean);
        } else {
            Pair<Integer, String> errorPair = buildErrorPair(error);
            // With no content callback the failure is silently dropped.
            if (slotConfig.getContent() != null) {
                slotConfig.getContent().onAdFailed(errorPair.first, errorPair.second);
            }
        }
    }

    /**
     * Pool entries carry a pool id rather than position ids, so the pool id is reused as both the
     * cp and v position id and the pool name as the position name. Items then copy these with a
     * null product id.
     */
    private void copyPoolConfigs(List<? extends PositionConfigBean> poolConfigs) {
        if (poolConfigs == null) {
            return;
        }
        for (PositionConfigBean poolBean : poolConfigs) {
            poolBean.setCpAdPosId(poolBean.getAdPoolId());
            poolBean.setVAdPosId(poolBean.getAdPoolId());
            poolBean.setAdPosName(poolBean.getAdPoolName());
            // The parent's ids must be set on the lines above first, because copyConfigFields
            // reads them back from the parent.
            copyConfigFields(null, poolBean.getAdPoolId(), poolBean, poolBean.getAdConfig());
            copyConfigFields(null, poolBean.getAdPoolId(), poolBean, poolBean.getBidConfigs());
        }
    }

    /**
     * Stamps every item with its parent's strategy, module, position and limit fields so each item
     * can be used on its own. Note that maxShowCount is taken from the parent's showLimit. A null
     * list is a no-op.
     */
    private void copyConfigFields(String productId, String adPosId, PositionConfigBean parentBean, ArrayList<PositionConfigBean.PositionConfigItem> configItems) {
        if (configItems == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem configItem : configItems) {
            configItem.setVAdPosId(parentBean.getVAdPosId());
            configItem.setVadPosName(parentBean.getVadPosName());
            configItem.setAdProductID(productId);
            configItem.setAdPositionID(adPosId);
            configItem.setStgId(parentBean.getStgId());
            configItem.setStgName(parentBean.getStgName());
            configItem.setCrowdId(parentBean.getCrowdId());
            configItem.setModuleId(parentBean.getModuleId());
            configItem.setModuleName(parentBean.getModuleName());
            configItem.setCpAdPosId(parentBean.getCpAdPosId());
            configItem.setAdPosName(parentBean.getAdPosName());
            configItem.setAdPositionType(parentBean.getAdPositionType());
            configItem.setAdPositionTypeName(parentBean.getAdPositionTypeName());
            configItem.setMaxShowCount(parentBean.getShowLimit());
            configItem.setEcpmLimit(parentBean.getEcpmLimit());
            configItem.setMuted(parentBean.getMuted());
            configItem.setIp(parentBean.getIp());
            configItem.setAutoStrategyId(parentBean.getAutoStrategyId());
            configItem.setAutoStrategyType(parentBean.getAutoStrategyType());
            configItem.setBidStrategyType(parentBean.getBidStrategyType());
        }
    }

    private void loadConfigWithFallback(final AdSlotConfig slotConfig, PositionConfigBean remoteBean) {
        PositionConfigBean fallbackBean = null;
        // The position is marked before the response is inspected, so it happens for null
        // responses too.
        AdCacheStore.markPositionShown(slotConfig.getName());
        if (remoteBean != null) {
            remoteBean.setLocalCacheConfig(false);
            // When the server asks for the pre-stored strategy, a cached config is looked up. If
            // one exists it replaces the remote bean at delivery; if not, the remote bean is still
            // used.
            if (remoteBean.isUsePreStg()) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + slotConfig.getName());
                fallbackBean = AdCacheStore.getCachedPositionConfig(slotConfig.getName());
                if (fallbackBean != null) {
                    if (AppSdk.isDebugMode()) {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(fallbackBean));
                    }
                    fallbackBean.setUseLocalStgReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } else {
            remoteBean = null;
        }
        // Caches whatever config is delivered before forwarding it. Normal-strategy configs go
        // through savePositionConfig and all others through cachePositionConfig, and null configs
        // are forwarded without caching.
        AdCallback3 contentWrapper = new AdCallback3() {
            @Override
            public void onAdLoaded(PositionConfigBean configBean) {
                if (configBean != null) {
                    if (AdConfigManager3.checkStrategyUsable(AdConfigManager3.this, slotConfig, configBean)) {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + slotConfig.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AdCacheStore.savePositionConfig(slotConfig.getName(), configBean);
                    } else {
                        AdCacheStore.cachePositionConfig(slotConfig.getName(), configBean);
                    }
                }
                if (slotConfig.getContent() != null) {
                    slotConfig.getContent().onAdLoaded(configBean);
                }
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                if (slotConfig.getContent() != null) {
                    slotConfig.getContent().onAdFailed(errCode, errMsg);
                }
            }
        };
        // For example, a pre-stored-strategy response with a cache hit delivers the cached bean; a
        // cache miss or an ordinary response delivers the remote bean.
        deliverConfig(slotConfig, contentWrapper, fallbackBean != null ? fallbackBean : remoteBean);
    }

    /**
     * The algorithm-strategy flag is submitted before the null-callback check, so it is sent even
     * when nobody listens. A null or empty bean fails with code -1. Otherwise items receive the
     * slot's url as product id and the slot's name as position id before onAdLoaded.
     */
    private void deliverConfig(AdSlotConfig slotConfig, AdCallback3 content, PositionConfigBean finalBean) {
        if (finalBean != null && finalBean.isAlgStrategy()) {
            UsageCounter.getInstance().submitFlag();
        }
        if (content == null) {
            return;
        }
        if (finalBean != null && !finalBean.isEmpty()) {
            if (TextUtils.isEmpty(finalBean.getIp())) {
                finalBean.setIp(AdConfigManager.getInstance().getConfigName());
            }
            copyConfigFields(slotConfig.getUrl(), slotConfig.getName(), finalBean, finalBean.getAdConfig());
            copyConfigFields(slotConfig.getUrl(), slotConfig.getName(), finalBean, finalBean.getBidConfigs());
            content.onAdLoaded(finalBean);
        } else {
            content.onAdFailed(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
