/*
 * Turns a source name into ad objects through the configuration registered in AdSourceManager.
 * createLoader instantiates the registered factory class through its no-argument constructor and
 * lets that factory build the loader. getSourceByName instantiates the registered provider class.
 * Both swallow failures: a missing registration, a failed instantiation or a wrong type each give
 * null. Each call creates a new instance.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class PlatformRegistry {

    public static AdLoader createLoader(Context context, BaseAdProvider adConfig,
                                        PositionConfigBean.PositionConfigItem positionConfig, AdListener listener, AdRequestParams params,
                                        String posId) {
        String logTag = StringDecoder.decode(new byte[] {}, new byte[] {}) + posId +
                StringDecoder.decode(new byte[] {}, new byte[] {});
        AdLoaderFactory10 factory = null;
        // With a null adConfig the lookup is done with the empty name.
        String sourceName = "";
        if (adConfig != null) {
            sourceName = adConfig.getSourceName();
        }
        ReflectionInfo configMap = AdSourceManager.getRegisteredConfig(sourceName);
        if (configMap != null) {
            factory = newLoaderInstance(configMap.returnType);
        }
        if (factory != null) {
            return factory.createLoader(context, adConfig, positionConfig, listener, params, posId);
        }
        LogUtils.logWarn(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + sourceName +
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Reached when no configuration is registered or the factory could not be made. Callers
        // must handle null.
        return null;
    }

    private static AdLoaderFactory10 newLoaderInstance(Class<?> implementClass) {
        AdLoaderFactory10 result = null;
        // Any exception is swallowed and gives null, including a ClassCastException and the
        // NullPointerException from a null class.
        try {
            result = (AdLoaderFactory10) implementClass.newInstance();
        } catch (Exception itself) {
            // Ignore
        }
        return result;
    }

    public static BaseAdProvider getSourceByName(String name) {
        ReflectionInfo map = AdSourceManager.getRegisteredConfig(name);
        if (map != null) {
            // Uses targetClass, not the returnType that createLoader uses for factories.
            return newSourceInstance(map.targetClass);
        }
        return null;
    }

    private static BaseAdProvider newSourceInstance(Class<?> implementClass) {
        BaseAdProvider result = null;
        if (implementClass != null) {
            try {
                result = (BaseAdProvider) implementClass.newInstance();
            } catch (Exception ex) {
                // Ignore
            }
        }
        // Logs only on success. A failure returns null silently.
        if (result != null)
            LogUtils.logInfo(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(
                    new byte[] {}, new byte[] {}) + result.getSourceName() + StringDecoder.decode(
                    new byte[] {}, new byte[] {}) + result);
        return result;
    }
}
