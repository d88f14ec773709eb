/*
 * Defines what a host application gives the SDK on top of AppHost. This covers identity and
 * version data, device and account values, and flags such as debug, test and online modes. It also
 * includes calls that initialize the SDK, save a JSON config and report named events.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface SdkHost extends AppHost {
    String getVersion();

    List<String> getTagList();

    String getRegion();

    int getRetryCount();

    void init(Context context, String sdkName);

    void saveConfig(JSONObject config);

    boolean isLoggedIn();

    boolean isDebug();

    boolean isReady();

    boolean isPreload();

    JSONObject getExtras();

    int getPriority();

    boolean isAutoRefresh();

    boolean isOnline();

    /**
     * Returns a Class bounded to EventReporter6 subtypes, not an instance.
     */
    Class<? extends EventReporter6> getActivityClass();

    String getDeviceId();

    String getAppId();

    String getToken();

    int getSDKVersionCode();

    String getPackageName();

    String getSdkVersionName();

    boolean isLogEnabled();

    String getChannel();

    String getAppKey();

    String getSign();

    String getCarrier();

    String getMode();

    boolean isTestMode();

    String getCountry();

    void reportEvent(String eventName, JSONObject eventData);

    int getTimeout();

    String getUserAgent();
}
