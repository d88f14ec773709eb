/*
 * Binds four API classes to their implementation classes in ServiceRegistry when registerAll runs,
 * using each API class's canonical name as the key.
 */
package unnamed;

public class AdClassRegistrar2 {

    public static void registerAll() {
        register(SdkHost.class, AppInfoProvider.class);
        register(AdConfigProvider.class, CityLocationService.class);
        register(AdRequestSource.class, BusBridgeImpl.class);
        register(UserSession.class, UserServiceImpl.class);
    }

    private static void register(Class<?> api, Class<?> impl) {
        String apiName = api.getCanonicalName();
        impl.getCanonicalName();
        ServiceRegistry.register(apiName, impl);
    }
}
