/*
 * Returns the SdkHost configuration by looking it up in ServiceRegistry on every getConfig call.
 */
package unnamed;

public abstract class BaseProvider implements EventReporter6 {
    /**
     * 获取SDK配置信息。
     * <p>
     * 此方法从服务注册表中检索SDK配置服务的实例。
     *
     * @return 返回SdkHost实例以提供SDK配置。
     */
    public SdkHost getConfig(){
        return ServiceRegistry.getService(SdkHost.class);
    }
}
