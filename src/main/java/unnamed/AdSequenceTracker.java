package unnamed;

/**
 * The details of the last ad a loader read from its network (its ids, app, price, source) for the reports.
 */
public class AdSequenceTracker {
    private static volatile String adId;
    private static volatile String adType;
    private static volatile String className;
    private static volatile String params;
    private static volatile String position;
    private static volatile String price;
    private static volatile String sceneTag;
    private static volatile String source;
    private static volatile String tag;
    private static volatile String adSource;
    private static volatile String appId;
    private static volatile String appName;
    private static volatile String corporation;
    private static volatile String description;
    private static volatile String extraData;
    private static volatile String packageName;
    private static volatile String posId;
    private static volatile String requestId;
    private static volatile String sdkVersion;

    public static void recordAdId(String value) {
        adId = value;
    }

    public static void recordAdType(String value) {
        adType = value;
    }

    public static void recordClassName(String value) {
        className = value;
    }

    public static void recordParams(String value) {
        params = value;
    }

    public static void recordPosition(String value) {
        position = value;
    }

    public static void recordPrice(String value) {
        price = value;
    }

    public static void recordSceneTag(String value) {
        sceneTag = value;
    }

    public static void recordSource(String value) {
        source = value;
    }

    public static void recordTag(String value) {
        tag = value;
    }

    public static void setAdSource(String value) {
        adSource = value;
    }

    public static void setAppId(String value) {
        appId = value;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setCorporation(String value) {
        corporation = value;
    }

    public static void setDescription(String value) {
        description = value;
    }

    public static void setExtraData(String value) {
        extraData = value;
    }

    public static void setPackageName(String value) {
        packageName = value;
    }

    public static void setPosId(String value) {
        posId = value;
    }

    public static void setRequestId(String value) {
        requestId = value;
    }

    public static void setSdkVersion(String value) {
        sdkVersion = value;
    }
}
