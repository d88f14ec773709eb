package unnamed;

/**
 * 注册四个广告平台：平台名 -> 平台初始化类（targetClass）与加载器工厂（returnType），
 * 供 AdSourceManager/PlatformRegistry 按名字创建平台与加载器
 */
public class AdSourceRegistrar {

    public static void registerAll() {
        register(new MediationAdInitializer(), AdLoaderFactory8.class);
        register(new SdkPlugin(), AdLoaderFactory11.class);
        register(new KsAdInitializer(), AdLoaderFactory3.class);
        register(new AdSdkInitializer(), AdLoaderFactory2.class);
    }

    private static void register(BaseAdProvider source, Class<? extends AdLoaderFactory10> factory) {
        ReflectionInfo info = new ReflectionInfo();
        info.signature = source.getSourceName();
        info.targetClass = source.getClass();
        info.returnType = factory;
        AdSourceManager.registerConfig(info);
    }
}
