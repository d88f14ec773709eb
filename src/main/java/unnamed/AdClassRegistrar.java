/*
 * Registers five service-to-implementation pairs with ServiceRegistry in the order listed, each
 * keyed by the service class's canonical name.
 */
package unnamed;

public class AdClassRegistrar {
    public static void registerAll() {
        register(AdSdkBridge.class, AlipayPlugin.class);
        register(AdFunctions.class, InnerBuyServiceImpl.class);
        register(ConfigConstants.class, ModuleInitializer.class);
        register(ContextCallback.class, FourthAdapterImpl.class);
        register(AdLoadListener.class, WeChatAuthHandler.class);
    }

    private static void register(Class<?> serviceClass, Class<?> implClass) {
        String serviceName = serviceClass.getCanonicalName();
        String implName = implClass.getCanonicalName();
        // A canonical name is used as the key, so a nested service class registers under its
        // dotted outer.inner name.
        ServiceRegistry.register(serviceName, implClass);
    }
}
