/*
 * Holds public static final values that other code reads as constants. Some are strings produced
 * by StringDecoder.decode from pairs of byte arrays. The rest are copied from the configuration
 * returned by ApplicationHolder.getInstance().getAppConfig(). Each value is computed once, in
 * declaration order, during class initialization, so the configuration must already be reachable
 * the first time any field here is read, and later changes to it are not picked up. The nested
 * ServiceSettings class reads two more configuration values during its own separate
 * initialization.
 */
package unnamed;

/**
 * Each initializer is a method call, so no field here is a compile-time constant. Other classes
 * cannot inline these values, and their first read of any field runs the whole static initializer.
 * If any initializer throws, the JVM reports ExceptionInInitializerError and every later access to
 * this class fails with NoClassDefFoundError, so one failing getter makes all fields unreadable.
 */
public class ObfuscatedConstants {
    /**
     * Each decodedConstant field is decoded once, at class initialization, from the two byte
     * arrays passed to StringDecoder.decode. These run before the configuration reads below
     * because static initializers execute in textual order.
     */
    public static final String decodedConstant01 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant02 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant03 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant04 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant05 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant06 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant07 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant08 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String decodedConstant09 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The configuration fields snapshot the getters' results at class initialization, and each
     * line calls ApplicationHolder.getInstance().getAppConfig() again. The holder and its config
     * must therefore stay available for the whole initializer. If this class is first touched
     * before the configuration is populated, these fields keep the values seen at that moment for
     * the life of the class.
     */
    public static final int settingIntA = ApplicationHolder.getInstance().getAppConfig().getSettingIntA();
    public static final String settingStringA = ApplicationHolder.getInstance().getAppConfig().getSettingStringA();
    public static final String settingStringB = ApplicationHolder.getInstance().getAppConfig().getSettingStringB();
    public static final String settingStringC = ApplicationHolder.getInstance().getAppConfig().getSettingStringC();
    public static final String settingStringD = ApplicationHolder.getInstance().getAppConfig().getSettingStringD();
    public static final String settingStringE = ApplicationHolder.getInstance().getAppConfig().getSettingStringE();
    public static final String settingStringF = ApplicationHolder.getInstance().getAppConfig().getSettingStringF();
    public static final String settingStringG = ApplicationHolder.getInstance().getAppConfig().getSettingStringG();
    public static final String settingStringH = ApplicationHolder.getInstance().getAppConfig().getSettingStringH();
    public static final String settingStringI = ApplicationHolder.getInstance().getAppConfig().getSettingStringI();
    public static final String settingStringJ = ApplicationHolder.getInstance().getAppConfig().getSettingStringJ();
    public static final String settingStringK = ApplicationHolder.getInstance().getAppConfig().getSettingStringK();
    public static final String settingStringL = ApplicationHolder.getInstance().getAppConfig().getSettingStringL();
    public static final String settingStringM = ApplicationHolder.getInstance().getAppConfig().getSettingStringM();
    public static final String settingStringN = ApplicationHolder.getInstance().getAppConfig().getSettingStringN();
    public static final String settingStringO = ApplicationHolder.getInstance().getAppConfig().getSettingStringO();
    public static final String settingStringP = ApplicationHolder.getInstance().getAppConfig().getSettingStringP();
    public static final String settingStringQ = ApplicationHolder.getInstance().getAppConfig().getSettingStringQ();
    public static final String settingStringR = ApplicationHolder.getInstance().getAppConfig().getSettingStringR();
    public static final String settingStringS = ApplicationHolder.getInstance().getAppConfig().getSettingStringS();
    public static final String settingStringT = ApplicationHolder.getInstance().getAppConfig().getSettingStringT();
    public static final String settingStringU = ApplicationHolder.getInstance().getAppConfig().getSettingStringU();
    public static final String settingStringV = ApplicationHolder.getInstance().getAppConfig().getSettingStringV();
    public static final String settingStringW = ApplicationHolder.getInstance().getAppConfig().getSettingStringW();
    public static final String settingStringX = ApplicationHolder.getInstance().getAppConfig().getSettingStringX();
    public static final String settingStringY = ApplicationHolder.getInstance().getAppConfig().getSettingStringY();
    public static final String settingStringZ = ApplicationHolder.getInstance().getAppConfig().getSettingStringZ();
    /**
     * settingLongA is declared long among the String fields and is fixed here like the others, so
     * any change to its getter must keep the result assignable to long.
     */
    public static final long settingLongA = ApplicationHolder.getInstance().getAppConfig().getSettingLongA();
    public static final String settingStringAA = ApplicationHolder.getInstance().getAppConfig().getSettingStringAA();
    public static final String settingStringAB = ApplicationHolder.getInstance().getAppConfig().getSettingStringAB();
    public static final String settingStringAC = ApplicationHolder.getInstance().getAppConfig().getSettingStringAC();
    public static final String settingStringAD = ApplicationHolder.getInstance().getAppConfig().getSettingStringAD();
    public static final String settingStringAE = ApplicationHolder.getInstance().getAppConfig().getSettingStringAE();
    public static final String settingStringAF = ApplicationHolder.getInstance().getAppConfig().getSettingStringAF();
    public static final String settingStringAG = ApplicationHolder.getInstance().getAppConfig().getSettingStringAG();
    /**
     * settingIntB, like settingIntA and settingIntC, is an int-typed value in this run that is
     * captured once and never re-read.
     */
    public static final int settingIntB = ApplicationHolder.getInstance().getAppConfig().getSettingIntB();
    public static final String settingStringAH = ApplicationHolder.getInstance().getAppConfig().getSettingStringAH();
    public static final String settingStringAI = ApplicationHolder.getInstance().getAppConfig().getSettingStringAI();
    public static final String settingStringAJ = ApplicationHolder.getInstance().getAppConfig().getSettingStringAJ();
    public static final String settingStringAK = ApplicationHolder.getInstance().getAppConfig().getSettingStringAK();
    public static final String settingStringAL = ApplicationHolder.getInstance().getAppConfig().getSettingStringAL();
    public static final String settingStringAM = ApplicationHolder.getInstance().getAppConfig().getSettingStringAM();
    public static final String settingStringAN = ApplicationHolder.getInstance().getAppConfig().getSettingStringAN();
    public static final String settingStringAO = ApplicationHolder.getInstance().getAppConfig().getSettingStringAO();
    public static final String settingStringAP = ApplicationHolder.getInstance().getAppConfig().getSettingStringAP();
    public static final String settingStringAQ = ApplicationHolder.getInstance().getAppConfig().getSettingStringAQ();
    public static final String settingStringAR = ApplicationHolder.getInstance().getAppConfig().getSettingStringAR();
    public static final String settingStringAS = ApplicationHolder.getInstance().getAppConfig().getSettingStringAS();
    public static final String settingStringAT = ApplicationHolder.getInstance().getAppConfig().getSettingStringAT();
    public static final String settingStringAU = ApplicationHolder.getInstance().getAppConfig().getSettingStringAU();
    public static final String settingStringAV = ApplicationHolder.getInstance().getAppConfig().getSettingStringAV();
    public static final String settingStringAW = ApplicationHolder.getInstance().getAppConfig().getSettingStringAW();
    public static final String settingStringAX = ApplicationHolder.getInstance().getAppConfig().getSettingStringAX();
    public static final String settingStringAY = ApplicationHolder.getInstance().getAppConfig().getSettingStringAY();
    public static final String settingStringAZ = ApplicationHolder.getInstance().getAppConfig().getSettingStringAZ();
    public static final String settingStringBA = ApplicationHolder.getInstance().getAppConfig().getSettingStringBA();
    public static final String settingStringBB = ApplicationHolder.getInstance().getAppConfig().getSettingStringBB();
    public static final String settingStringBC = ApplicationHolder.getInstance().getAppConfig().getSettingStringBC();
    public static final String settingStringBD = ApplicationHolder.getInstance().getAppConfig().getSettingStringBD();
    public static final int settingIntC = ApplicationHolder.getInstance().getAppConfig().getSettingIntC();
    public static final String settingStringBE = ApplicationHolder.getInstance().getAppConfig().getSettingStringBE();

    /**
     * settingClientId, PRODUCT_ID and appKey are decoded by the same StringDecoder.decode call as
     * the decodedConstant fields. They run only after every configuration getter above, because
     * they come later in the initializer.
     */
    public static final String settingClientId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PRODUCT_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String appKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * ServiceSettings is a static nested class with its own initialization. Reading its fields
     * does not initialize the outer class, and reading the outer class's fields does not run these
     * getters, so the configuration only needs to be ready at ServiceSettings' own first use.
     */
    public static class ServiceSettings {
        public static final String serviceName = ApplicationHolder.getInstance().getAppConfig().getServiceName();
        /**
         * serviceVersion is fixed as an int at that same first use, together with serviceName,
         * because both belong to one static initializer.
         */
        public static final int serviceVersion = ApplicationHolder.getInstance().getAppConfig().getServiceVersion();
    }
}
