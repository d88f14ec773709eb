/*
 * Picks and builds a concrete AdLoader for one ad position from a provider and its position
 * config. createLoader first rejects providers whose source name does not match one decoded name,
 * ignoring case; it logs an error and returns null. It then maps the position's integer ad type to
 * one loader class, building each with the same six arguments. A type with no case leaves the
 * result null and logs a warning, while a built loader has its simple class name logged. A null
 * provider or config is read as an empty source name and ad type -1.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * AdLoaderFactory实现
 * 负责创建广告加载器，根据广告源名称和类型选择对应的加载器实现
 */
public class AdLoaderFactory8 implements AdLoaderFactory10 {
    
    @Override
    public AdLoader createLoader(Context context, 
                          BaseAdProvider adProvider,
                          PositionConfigBean.PositionConfigItem positionConfigItem, 
                          AdListener adListener,
                          AdRequestParams requestParams,
                          String logPosId) {
        // Null-safe reads used for logging and the first gate. The same values are read again
        // below for the selection.
        String sourceName = adProvider != null ? adProvider.getSourceName() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Per-call tag that places logPosId between two decoded fragments, so every log line of
        // this call carries the position id.
        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{})
                + logPosId + StringDecoder.decode(new byte[]{}, new byte[]{});
        
        LogUtils.logInfo(logTag,
            StringDecoder.decode(new byte[]{}, new byte[]{})
            + sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adType);
        
        // Case-insensitive gate: any other source name ends the call here with null, before any
        // loader is built.
        if (!sourceName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.logError(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        
        AdLoader loader = null;
        String providerSourceName = adProvider != null 
                ? adProvider.getSourceName() 
                : "";
        int positionAdType = positionConfigItem != null 
                ? positionConfigItem.getAdType() 
                : -1;
        
        // This second check uses exact, case-sensitive equals. A loader is built only when this
        // check also holds; otherwise loader stays null and the warning below is logged.
        if (providerSourceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // An ad type of -1 from a null config falls to default, as does any value without a
            // case. For example, type 27 yields RewardVideoAdLoader, while type 2 yields
            // RewardVideoAdLoader2.
            switch (positionAdType) {
                case 5:
                    loader = new FullScreenVideoAd2(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 26:
                    loader = new InteractionVideoAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 1:
                    loader = new ByteDanceNativeAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 6:
                    loader = new BiddingAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 8:
                    loader = new DrawFeedAdWrapper(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                // Types 21 and 23 both build a TtNativeAdAdapter.
                case 21:
                    loader = new TtNativeAdAdapter(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 15:
                    loader = new ExpressAdLoader(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 16:
                    loader = new NativeExpressAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 17:
                    loader = new ExpressDrawFeedAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 20:
                    loader = new ExpressBannerAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 27:
                    loader = new RewardVideoAdLoader(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 25:
                    loader = new FullScreenVideoAdapter(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 7:
                    loader = new SplashAdLoader2(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 4:
                    loader = new CsjFeedAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 12:
                    loader = new PositionAd(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 2:
                    loader = new RewardVideoAdLoader2(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 23:
                    loader = new TtNativeAdAdapter(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                case 22:
                    loader = new SplashAdController(context, adProvider, positionConfigItem, adListener, requestParams, logPosId);
                    break;
                default:
                    break;
            }
        }
        
        // The warning reports adType from the first read, which matches positionAdType because
        // both come from the same getter on the same config.
        if (loader == null) {
            LogUtils.logWarn(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + adType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            LogUtils.logInfo(logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + loader.getClass().getSimpleName());
        }
        
        // Null comes back either from the source gate or from an unmapped type, so callers must
        // check the result before use.
        return loader;
    }
}
