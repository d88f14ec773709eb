/*
 * Builds analytics events about ad positions, tasks and config values, and hands each finished
 * event to EventTracker2. Each public static report method fills a JSONObject from an
 * AdPositionConfig, a TaskInfo or plain arguments, mostly through putBaseFields (which begins with
 * putCommonFields), putBidFields, putLimitFields and finally putExtra. It then calls sendReport or
 * sendLite on the single instance. Both send paths run buildPayload, which starts from a device
 * snapshot taken once when that instance is created and adds network, city and send time before
 * merging in the event fields. reportFailure can drop or only debug-log a failure, depending on a
 * report switch on the config and on the code-to-message table in errorMessages.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything callers use is static; the one instance exists only to own baseParams, and it is
 * reached through SingletonHolder by getInstance.
 */
public class EventReporter4 {

    /**
     * Public so other code can share it; the debug dumps written by buildPayload and by the two
     * debug paths in reportFailure go out under this tag.
     */
    public static String logTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * Maps a failure code to the message text accepted for that code; it is written only in the
     * static initializer below and afterwards only read, by isWhitelistedError.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    /**
     * Built during construction, so with a single instance the device values it holds, such as
     * screen size and rotation, are captured on first use and never refreshed afterwards.
     */
    private final Map<String, Object> baseParams = buildBaseParams();

    static {
        // Each message comes from StringDecoder.decode, and an entry may hold one accepted message
        // or several joined by the separator that isWhitelistedError splits on.
        errorMessages.put(310001, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(40021, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(40006, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(40004, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(40003, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(20001, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(6000, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        errorMessages.put(5004, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        // The empty string makes code 200 pass isWhitelistedError with any message, null included,
        // because TextUtils.isEmpty returns true before any message comparison is done.
        errorMessages.put(200, "");
    }


    /**
     * Collects OS release, brand, model, package version, screen size, Android id, app id and
     * fixed values, with many of them stored under two keys. AppSdk.getApplication() must return a
     * context before the first event, because the resource lookup further down sits outside any
     * try block.
     */
    private Map<String, Object> buildBaseParams() {

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{}, new byte[]{}));

        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{}, new byte[]{}));

        String sdkVer = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // Build.VERSION.RELEASE is read once and reused for both OS keys; when it is null, each
        // key falls back to its own decoded default string.
        String androidOsRelease = Build.VERSION.RELEASE;
        String androidVersion = androidOsRelease != null ? androidOsRelease : StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        params.put(sdkVer, androidVersion);

        String andrCangOsVerKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String andrCangOsVerVal = androidOsRelease != null ? androidOsRelease : StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        params.put(andrCangOsVerKey, andrCangOsVerVal);

        String baseMainBrandDeviceKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // getDeviceBrand is called separately for this key and for the next one, so both hold
        // whatever that helper returns on each call.
        String baseMainBrandDeviceValue = DeviceInfoUtils.getDeviceBrand();
        params.put(baseMainBrandDeviceKey, baseMainBrandDeviceValue);

        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), DeviceInfoUtils.getDeviceBrand());

        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), Build.BRAND);

        String buildModel = Build.MODEL;
        // TextUtils.isEmpty is true for null and for a zero-length string, and both give
        // placeholder values under both model keys. A model made only of spaces is not empty, so
        // it takes the else branch and trims down to an empty string.
        if (TextUtils.isEmpty(buildModel)) {

            params.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));

            params.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
        } else {
            // The trimmed value goes under both model keys; for example a model of " ABC-1 " is
            // stored as "ABC-1" twice.
            String trimmedModel = buildModel.trim();
            String deviceKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(deviceKey, trimmedModel);

            String deviceKey1 = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(deviceKey1, trimmedModel);
        }

        try {
            // getPackageInfo on the app's own package name with flags 0; if it throws, the catch
            // below swallows it and the three version keys are simply left out of the map.
            PackageInfo packageInfo = AppSdk.getApplication()
                    .getPackageManager()
                    .getPackageInfo(AppSdk.getApplication().getPackageName(), 0);

            String packageVersionName = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            String packageVersionCode = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            String packageManagerName = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

            // versionName goes in under two keys and the integer versionCode under one; a null
            // versionName is stored as a null map value.
            params.put(packageVersionName, packageInfo.versionName);
            params.put(packageVersionCode, packageInfo.versionCode);
            params.put(packageManagerName, packageInfo.versionName);
        } catch (Exception ignored) {
        }

        // Metrics width and height are the first guess; on many devices they leave out system bar
        // areas, and they stay the values sent if the display lookup below fails early.
        DisplayMetrics dm = AppSdk.getApplication().getResources().getDisplayMetrics();
        int baseWidth = dm.widthPixels;
        int baseHeight = dm.heightPixels;

        try {
            // The window service name is passed to getSystemService and cast to WindowManager; a
            // failure anywhere in this block jumps to the fallback that writes the raw sizes.
            Display display = ((WindowManager) AppSdk.getApplication()
                    .getSystemService(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}))).getDefaultDisplay();

            int rotation = display.getRotation();
            // Display.getRealSize exists from API level 17; it reports the full physical size,
            // which replaces the metrics values on those devices.
            if (Build.VERSION.SDK_INT >= 17) {
                Point screenPoint = new Point();
                display.getRealSize(screenPoint);
                baseWidth = screenPoint.x;
                baseHeight = screenPoint.y;
            }

            // The four keys form two pairs, each fed the same rotation, width and height: the
            // first and third go through chooseIfNotZeroOrTwo, the second and fourth through
            // chooseIfZeroOrTwo.
            String rotationKey = StringDecoder.decode(
                    new byte[]{9, 66, 81, 75, 87, 81, 86, 111, 66, 88, 92, 89, 89},
                    new byte[]{});
            params.put(rotationKey, DeviceInfoUtils.chooseIfNotZeroOrTwo(
                    rotation, baseWidth, baseHeight));

            String rotationKey1 = StringDecoder.decode(
                    new byte[]{9, 66, 81, 75, 87, 81, 86, 111, 93, 84, 81, 74, 89, 70},
                    new byte[]{});
            params.put(rotationKey1, DeviceInfoUtils.chooseIfZeroOrTwo(
                    rotation, baseWidth, baseHeight));

            String rotationKey2 = StringDecoder.decode(
                    new byte[]{85, 92, 109, 74, 81, 70, 93, 85, 91, 110, 79, 68, 85, 70, 81},
                    new byte[]{});
            params.put(rotationKey2, DeviceInfoUtils.chooseIfNotZeroOrTwo(
                    rotation, baseWidth, baseHeight));

            String rotationKey3 = StringDecoder.decode(
                    new byte[]{85, 92, 109, 74, 81, 70, 93, 85, 91, 110, 80, 72, 88, 85, 81, 70},
                    new byte[]{});
            params.put(rotationKey3, DeviceInfoUtils.chooseIfZeroOrTwo(
                    rotation, baseWidth, baseHeight));
        } catch (Exception ignored) {
            // Fallback writes the sizes as they stood at the moment of failure: metrics values if
            // the failure came before getRealSize, real size if it came after. Keys already put
            // inside the try stay in the map.
            String widthKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(widthKey, baseWidth);

            String heightKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(heightKey, baseHeight);

            String displayWidthKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(displayWidthKey, baseWidth);

            String displayHeightKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(displayHeightKey, baseHeight);
        }

        String androidId = DeviceInfo.getAndroidId(AppSdk.getApplication());
        // The Android id is stored under two keys only when it is non-empty; otherwise neither key
        // exists in the snapshot.
        if (!TextUtils.isEmpty(androidId)) {
            String idKey = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(idKey, androidId);
            String idKey1 = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            params.put(idKey1, androidId);
        }

        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), AppSdk.getAppId());
        // A fixed integer that travels unchanged in every event body built from this snapshot.
        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), 30006);
        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        params.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        // Wrapped read-only, so a later put on baseParams would throw
        // UnsupportedOperationException; buildPayload copies it into a fresh JSONObject for each
        // event instead.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Order of writes is snapshot, network name, city, send time, then the caller's fields through
     * copyJson, then the Wi-Fi flag, network name again and a true flag. Because JSONObject.put
     * replaces existing values, those last three keys end with the values set here.
     */
    private JSONObject buildPayload(String eventName, JSONObject eventParams) throws JSONException {

        // The JSONObject map constructor copies the entries, so per-event puts never touch the
        // shared baseParams.
        JSONObject body = new JSONObject(baseParams);

        String networkType = NetworkTypeHelper.getNetworkName(AppSdk.getApplication());
        body.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), networkType);

        String cityName = null;
        // The current city is read on every event; when there is no user info, cityName stays
        // null, and Android's JSONObject.put with a null value removes the key instead of storing
        // null.
        UserInfo userInfo = ServiceRegistry.getService(UserSession.class).getUserInfo();
        if (userInfo != null) {
            cityName = userInfo.getCurrentCity();
        }
        body.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), cityName);

        // java.sql.Timestamp.toString gives local time in the form yyyy-mm-dd hh:mm:ss.fffffffff,
        // with trailing zeros trimmed from the fraction, and it is stored as a string rather than
        // a number.
        String timestamp = new Timestamp(System.currentTimeMillis()).toString();
        String eventTimeKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        body.put(eventTimeKey, timestamp);

        // The caller's fields are merged before the three network-related puts, so those keys
        // carry the values written here whatever eventParams held.
        DeviceInfoUtils.copyJson(eventParams, body);
        String isWifiKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String wifiTarget = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // String.equals is case-sensitive, so the flag is true only when the network name matches
        // the target text exactly.
        body.put(isWifiKey, networkType.equals(wifiTarget));

        String networkKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        body.put(networkKey, networkType);

        String netOkKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        body.put(netOkKey, true);

        // Debug output only; the returned body is the same either way. Event names with the debug
        // prefix log the caller's raw fields, and all others log the fully merged body,
        // pretty-printed by JsonUtils.formatJson.
        if (AppSdk.isDebugMode()) {

            JSONObject debugWrap = new JSONObject();
            String debugPrefix = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

            if (eventName.startsWith(debugPrefix)) {
                debugWrap.put(eventName, eventParams);
            } else {
                debugWrap.put(eventName, body);
            }

            LogUtils.logDebug(logTag, JsonUtils.formatJson(debugWrap.toString()));
        }

        return body;
    }

    /**
     * The first call loads SingletonHolder, which constructs the instance and so runs
     * buildBaseParams; the JVM's class initialization makes that happen once even under concurrent
     * first calls.
     */
    private static EventReporter4 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Sends a task event through sendLite. Every event carries putRequestFields, the elapsed time,
     * an optional cover key and the level. The summary is added when getTotal() is not 2, and five
     * more fields are added when, in addition, the level is 2 or 4.
     */
    public static void reportRequest(TaskInfo taskInfo) {

        JSONObject payload = new JSONObject();
        try {
            // Example: level 4 with total 1 adds summary, level text, key, ratio, description and
            // count. Level 4 with total 2 skips all of them, and level 3 with total 1 adds only
            // the summary.
            int taskState = taskInfo.getLevel();
            boolean isFailure = taskInfo.getTotal() == 2;
            boolean mode = false;
            if (taskState == 2 || taskState == 4) {
                mode = true;
            }

            putRequestFields(taskInfo, payload);
            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), taskInfo.getElapsed());

            if (!isFailure) {
                payload.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), taskInfo.getSummary());
            }

            if (!isFailure && mode) {

                // codeToString turns the numeric level value into its text form before it is
                // stored.
                payload.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), taskInfo.codeToString(taskInfo.getLevelValue()));

                // Key and description are written only when non-empty, while ratio and count are
                // written unconditionally within this branch.
                if (!TextUtils.isEmpty(taskInfo.getKey())) {
                    payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), taskInfo.getKey());
                }

                payload.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), taskInfo.getRatio());

                if (!TextUtils.isEmpty(taskInfo.getDescription())) {
                    payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), taskInfo.getDescription());
                }

                payload.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), taskInfo.getCount());
            }

            if (!TextUtils.isEmpty(taskInfo.getCoverKey())) {
                payload.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), taskInfo.getCoverKey());
            }

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), taskState);

        } catch (JSONException ex) {
            // A JSONException here is printed and not rethrown; the send below sits outside the
            // try, so whatever fields were put before the failure still go out.
            ex.printStackTrace();
        }

        String title = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        getInstance().sendLite(title, payload);
    }

    /**
     * Delegates to IdGenerator every time; nothing is cached here, so each call asks the generator
     * again.
     */
    public static String getSessionId() {
        return IdGenerator.generateUniqueId();
    }

    /**
     * Reports a load result under one of two event names, chosen by whether errorCode is 200. A
     * null config sends nothing, while taskInfo may be null and then only its two fields are left
     * out.
     */
    public static void reportError(AdPositionConfig adPositionConfig, TaskInfo taskInfo, int errorCode, String response) {

        if (adPositionConfig == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(adPositionConfig, payload);
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), errorCode);
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), response);

            // The fail reason is written only when non-empty, so the key is absent rather than
            // blank for an empty reason.
            if (!TextUtils.isEmpty(adPositionConfig.getFailReason())) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), adPositionConfig.getFailReason());
            }

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getRequestTime());
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getLoadedTime());
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getSourceId());
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getAdId());
            if (adPositionConfig.getExtraInfo() != null) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), adPositionConfig.getExtraInfo());
            }
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getLoadCost());
            // A bid price of exactly -1.0 marks it as unset and leaves the key out; any other
            // value, 0.0 included, is sent.
            if (adPositionConfig.getBidPrice() != -1.0) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), adPositionConfig.getBidPrice());
            }
            // The load cost already went in unconditionally above; this second key is added only
            // for a positive cost, so 0 or negative leaves it out.
            long loadTime = adPositionConfig.getLoadCost();
            if (loadTime > 0L) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), loadTime);
            }
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getEcpm());
            if (!TextUtils.isEmpty(adPositionConfig.getEcpmLabel())) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), adPositionConfig.getEcpmLabel());
            }
            // taskInfo is optional here; when it is null, the reason and name fields are skipped
            // and the rest of the payload is unaffected.
            if (taskInfo != null) {
                if (!TextUtils.isEmpty(taskInfo.getReason())) {
                    payload.put(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}), taskInfo.getReason());
                }
                if (taskInfo.getName() != null) {
                    payload.put(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}), taskInfo.getName());
                }
            }
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getAdLabel());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), adPositionConfig.getShowCount());
            if (adPositionConfig.getMaterialInfo() != null) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), adPositionConfig.getMaterialInfo());
            }
            if (adPositionConfig.getAppInfo() != null) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), adPositionConfig.getAppInfo());
            }

            // These two device flags and the network-interface check are evaluated at report time,
            // not taken from the construction-time snapshot.
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), DeviceInfo.isAdbEnabled(AppSdk.getApplication()));

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), DeviceInfo.isDevModeEnabled(AppSdk.getApplication()));

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), NetworkUtils2.hasMatchingNetworkInterface());

            if (adPositionConfig.getExtraMap() != null) payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    adPositionConfig.getExtraMap());
            // Track params are merged first and putBidFields runs after them, so any key
            // putBidFields writes ends with its value; true asks it to add the bid duration as
            // well.
            putExtra(payload, adPositionConfig);
            putBidFields(payload, adPositionConfig, true);
            // Example: errorCode 200 goes out under the first event name, and any other code, such
            // as 40004, under the second; both use sendReport, so the ProviderHolder check applies
            // to them too.
            if (errorCode == 200) {
                getInstance().sendReport(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), payload);
            } else {
                getInstance().sendReport(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most report methods there is no null guard, so config must not be null. putExtra sits
     * after the try, so track params are merged even when a put above failed.
     */
    public static void reportBasic(AdPositionConfig config) {

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getEventName());
            json.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getScene());
            // Config version and app key are read from AdConfigManager and AppSdk at send time,
            // the same way putCommonFields reads them.
            json.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            json.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AppSdk.getConfig().getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putExtra(json, config);

        getInstance().sendReport(StringDecoder.decode(
                new byte[]{},
                new byte[]{}), json);
    }

    /**
     * Sends the base fields plus source id, ad id and request id; a null config returns without
     * sending anything.
     */
    public static void reportEvent(AdPositionConfig adPositionConfig) {

        if (adPositionConfig == null) {
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            putBaseFields(adPositionConfig, payload);
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getSourceId());
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getAdId());
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getRequestId());

            putExtra(payload, adPositionConfig);
            getInstance().sendReport(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A null config sends nothing. Besides the base fields, this adds where the request came from,
     * ids, optional extra info, rank index and format type.
     */
    public static void reportLoadSuccess(AdPositionConfig adPositionConfig) {

        if (adPositionConfig == null) {
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            putBaseFields(adPositionConfig, payload);
            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getFromSource());

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getFromPage());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), adPositionConfig.getSourceId());

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), adPositionConfig.getAdId());

            if (adPositionConfig.getExtraInfo() != null) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        adPositionConfig.getExtraInfo());

            }

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    adPositionConfig.getRankIndex()
            );

            payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    adPositionConfig.getFormatType()
            );
            putExtra(payload, adPositionConfig);
            getInstance().sendReport(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fields shared by all config-based events. A JSONException is caught and printed
     * here, so fields after the failing put are missing but the caller carries on and still sends.
     */
    private static void putCommonFields(AdPositionConfig config, JSONObject payload) {
        try {
            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getEventCategory());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getEventName());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getPageName());

            String platform = config.getAdSourceName();

            // With an empty ad source name the first of the two slots falls back to the event
            // name; otherwise they hold the source name and its platform code.
            if (TextUtils.isEmpty(platform)) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        config.getEventName());

                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        config.getAdSourceName());
            } else {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        platform);

                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        config.getPlatformCode()
                );
            }

            // The ad source name is also written under its own key whichever branch ran above.
            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), config.getAdSourceName());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getAdKind());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getPosition()
            );
            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getRetryCount()
            );
            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), config.getFlowId());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), AdConfigManager.getInstance().getConfigVersion());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), AppSdk.getConfig().getAppKey());

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getAdStyle());

            // Title and description text are added only when non-empty, so blank values leave the
            // keys out.
            if (!TextUtils.isEmpty(config.getTitleText())) {
                payload.put(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        config.getTitleText()
                );
            }
            if (!TextUtils.isEmpty(config.getDescText())) {
                payload.put(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}), config.getDescText());
            }

            // Both the session and its user info are null-checked. A null ip or city passed to
            // JSONObject.put removes that key rather than storing null.
            UserSession userSession = ServiceRegistry.getService(UserSession.class);
            if (userSession != null) {
                UserInfo userInfo = userSession.getUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String city = userInfo.getCurrentCity();
                    payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), ip);

                    payload.put(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}), city);
                }
            }

            payload.put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}), config.getExtra()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No try block is needed because putBaseFields catches its own JSONException and putExtra
     * declares no checked exception.
     */
    public static void reportClick(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        putBaseFields(config, payload);
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * There is no null guard, so config must not be null. putLimitFields can throw JSONException,
     * which lands in the catch, and putExtra and the send still run afterwards.
     */
    public static void reportAdRequest(AdPositionConfig config) {
        JSONObject payload = new JSONObject();
        try {
            putCommonFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestCount());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestTimeout());
            // getRequestTimeout is written twice under the two decoded keys, so both keys carry
            // the same value.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestTimeout());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFillCount());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getScene());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidStage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidRound());
            putLimitFields(payload, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Same shape as reportLoadSuccess up to the ids, then adds the render result; a null config
     * sends nothing.
     */
    public static void reportRenderSuccess(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromSource());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromPage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRenderResult());
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies limit settings from the bean into the config; bean must not be null. A non-empty
     * limit strategy sets it and flag 7, otherwise flag 0. Ad-id and platform lists are copied
     * only when non-empty, leaving the config's earlier lists untouched otherwise.
     */
    public static void applyLimitConfig(AdPositionConfig config, PositionConfigBean bean) {
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getLimitStg());
            config.setLimitStg(bean.getLimitStg());
            config.setLimitFlag(7);
        } else {
            config.setLimitFlag(0);
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            // The lists are serialized with fastjson only for the debug log, so release builds
            // skip the cost.
            if (AppSdk.isDebugMode()) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(bean.getLimitAdId()));
            }
            config.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AppSdk.isDebugMode()) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + JSON.toJSONString(bean.getLimitPlatform()));
            }
            config.setLimitPlatforms(bean.getLimitPlatform());
        }
    }

    /**
     * Public entry for callers with their own event name and payload; it goes through sendLite, so
     * it never reaches the ProviderHolder path in sendReport.
     */
    public static void sendLiteEvent(String eventName, JSONObject payload) {
        getInstance().sendLite(eventName, payload);
    }

    /**
     * Copies the config's track params map into a new JSONObject and merges it into the payload; a
     * null map adds nothing. Callers run it after their fixed fields.
     */
    private static void putExtra(JSONObject payload, AdPositionConfig config) {
        if (config.getTrackParams() != null) {
            DeviceInfoUtils.copyJson(new JSONObject(config.getTrackParams()), payload);
        }
    }

    /**
     * config must not be null. Cost arguments are sent as given, and the price, bid, limit and
     * show fields come from the config at call time.
     */
    public static void reportShowResult(AdPositionConfig config, long requestCost, long loadCost, long showCost) {
        JSONObject payload = new JSONObject();
        try {
            putCommonFields(config, payload);
            putBidFields(payload, config, true);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAppPositionId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPositionId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getGroupId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getGroupName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLayer());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdSourceType());
            int priorityType = config.getPriorityType();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), priorityType);
            // Example: priority type 0 sends 0 for both priority keys whatever the config holds,
            // while type 2 sends getPriority() and getSubPriority().
            if (priorityType == 0) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } else {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPriority());
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSubPriority());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromSource());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromPage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdSubType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getConfigTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestCost);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadCost);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), showCost);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getScene());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpm());
            if (!TextUtils.isEmpty(config.getEcpmLabel())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpmLabel());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowCallTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowTime());
            // Floor price and second price use -1.0 as the unset marker and are left out only at
            // exactly that value.
            if (config.getFloorPrice() != -1.0) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFloorPrice());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getWinPrice());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLossPrice());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidResult());
            if (config.getSecondPrice() != -1.0) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSecondPrice());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPriceLevel());
            // Show duration is added only when it is positive, so 0 leaves the key out.
            if (config.getShowDuration() > 0L) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowDuration());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitFlag());
            if (!TextUtils.isEmpty(config.getLimitStg())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitStg());
            }
            if (config.getLimitAdIds() != null && config.getLimitAdIds().size() > 0) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitAdIds());
            }
            if (config.getLimitPlatforms() != null && config.getLimitPlatforms().size() > 0) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitPlatforms());
            }
            if (!TextUtils.isEmpty(config.getShowSource())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowSource());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowIndex());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpm());
            if (!TextUtils.isEmpty(config.getEcpmSource())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpmSource());
            }
            if (!TextUtils.isEmpty(config.getEcpmType())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpmType());
            }
            if (config.getShowExtra() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowExtra());
            }
            if (config.getExtraMap() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExtraMap());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowScene());
            if (config.getShowExtra() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowExtra());
            }
            // Limit fields are written again through putLimitFields under its keys, with the same
            // non-empty checks as above, before the track params are merged.
            putLimitFields(payload, config);
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null config sends nothing; status is stored as an int here, while reportStatusChange
     * stores its status as a string.
     */
    public static void reportAdStatus(AdPositionConfig config, int status) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * bean must not be null, because its class is needed for the filter. fastjson serializes it
     * through JsonFieldFilter with no extra features, and the text is reparsed into an org.json
     * object because sendReport takes that type.
     */
    public static void reportCustomBean(AbstractStub bean) {
        String json = JSON.toJSONString(bean, new JsonFieldFilter(bean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject payload = new JSONObject(json);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportRenderSuccess but also carries material info when present; a null config sends
     * nothing.
     */
    public static void reportRenderMaterial(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromSource());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromPage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRenderResult());
            if (config.getMaterialInfo() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getMaterialInfo());
            }
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether a failure with this code and message is in the list of failures
     * that are still reported. An empty message entry accepts any message;
     * otherwise the entry may list several accepted messages.
     */
    private static boolean isWhitelistedError(int code, String message) {
        // Codes missing from the table fall through to false, so such a failure is never
        // whitelisted whatever its message.
        if (errorMessages.containsKey(code)) {
            String allowed = errorMessages.get(code);
            if (TextUtils.isEmpty(allowed)) {
                return true;
            }
            if (allowed != null) {
                // Without the separator the entry is a single message and must equal the given one
                // exactly; a null message never equals a non-empty entry.
                if (!allowed.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return allowed.equals(message);
                }
                // String.split treats its argument as a regular expression. An entry "x" sep "y"
                // splits into x and y, and a message of y returns true on the second comparison.
                String[] parts = allowed.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (String part : parts) {
                    if (part.equals(message)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null config sends nothing; render info is added only when non-null, after the same source,
     * id, rank and format fields as reportLoadSuccess.
     */
    public static void reportLoadDetail(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromSource());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromPage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            if (config.getExtraInfo() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExtraInfo());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRankIndex());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFormatType());
            if (config.getRenderInfo() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRenderInfo());
            }
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No null guard, so taskInfo must not be null; a failed put is printed and the partial payload
     * is still sent through sendLite.
     */
    public static void reportTaskBasic(TaskInfo taskInfo) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getToken());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getReason());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getPageIndex());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLite(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Any null argument passed to JSONObject.put removes that key, so the event simply lacks that
     * field.
     */
    public static void reportConfigEvent(String category, String action, String label, String value) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), label);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLite(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Error code is always written; error and platform messages and the fail reason only when
     * non-empty. Bid price is left out at exactly -1.0.
     */
    public static void reportLoadError(AdPositionConfig config, String platformMessage, int errorCode, String errorMessage) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            if (!TextUtils.isEmpty(errorMessage)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
            }
            if (!TextUtils.isEmpty(platformMessage)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), platformMessage);
            }
            if (!TextUtils.isEmpty(config.getFailReason())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFailReason());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLoadedTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            if (config.getExtraInfo() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExtraInfo());
            }
            if (config.getBidPrice() != -1.0) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidPrice());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdLabel());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getShowCount());
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a failure through up to two gates before sending. With reporting off it only
     * debug-logs and returns. For the two matching ad source names, a different ad type must pass
     * isWhitelistedError, while the matching type is logged and sent.
     */
    public static void reportFailure(AdPositionConfig config, int errorCode, String errorMessage) {
        if (config == null) {
            return;
        }
        // With reporting disabled nothing is sent; in debug mode the would-be payload is wrapped
        // with a marker entry and logged, and in release nothing at all happens.
        if (!config.isReportEnabled()) {
            if (AppSdk.isDebugMode()) {
                try {
                    JSONObject payload = new JSONObject();
                    putBaseFields(config, payload);
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
                    if (config.getFailTime() > 0L) {
                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFailTime());
                    }
                    if (config.getRetryTime() > 0L) {
                        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRetryTime());
                    }
                    JSONObject debugWrap = new JSONObject();
                    debugWrap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    debugWrap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
                    LogUtils.logDebug(logTag, JsonUtils.formatJson(debugWrap.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // The whitelist check applies only when the ad source name equals one of two decoded
        // names; every other source skips straight to building the payload.
        if (config.getAdSourceName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || config.getAdSourceName()
                .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!StringDecoder.decode(new byte[]{}, new byte[]{})
                    .equals(config.getAdType())) {
                // Example: code 200 passes through its empty table entry and goes on to be sent,
                // while a code absent from the table returns false, is debug-logged and dropped.
                if (!isWhitelistedError(errorCode, errorMessage)) {
                    if (AppSdk.isDebugMode()) {
                        try {
                            JSONObject payload = new JSONObject();
                            putBaseFields(config, payload);
                            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
                            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
                            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
                            if (config.getFailTime() > 0L) {
                                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFailTime());
                            }
                            if (config.getRetryTime() > 0L) {
                                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRetryTime());
                            }
                            JSONObject debugWrap = new JSONObject();
                            debugWrap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            debugWrap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
                            LogUtils.logDebug(logTag, JsonUtils.formatJson(debugWrap.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                // For the matching ad type no filtering is done; the info log is written and the
                // failure is sent like any other.
                LogUtils.logInfo(logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
            if (config.getFailTime() > 0L) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFailTime());
            }
            if (config.getRetryTime() > 0L) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRetryTime());
            }
            if (config.getExtraMap() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExtraMap());
            }
            if (!TextUtils.isEmpty(config.getErrorMsg())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getErrorMsg());
            }
            // false leaves the bid duration out of failure events, while reportError and
            // reportShowResult pass true.
            putBidFields(payload, config, false);
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportFailureAsync(AdPositionConfig config, int errorCode, String errorMessage) {
        // Hands the call to TaskExecutor.executeTask; the config's fields are read whenever that
        // task runs, not at this call.
        TaskExecutor.executeTask(() -> reportFailure(config, errorCode, errorMessage));
    }

    /**
     * Writes putCommonFields first, then the placement, strategy, group, creative, scene,
     * experiment and price fields. JSONException is caught here, so a failed put cuts off only the
     * fields after it.
     */
    private static void putBaseFields(AdPositionConfig config, JSONObject payload) {
        putCommonFields(config, payload);
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAppPositionId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPositionId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPositionStyle());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getGroupId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getGroupName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLayer());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdSourceType());
            long configTime = config.getConfigTime();
            // -1 marks an unset config time; any other value, 0 included, is written.
            if (configTime != -1L) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), configTime);
            }
            if (!TextUtils.isEmpty(config.getSdkVersion())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSdkVersion());
            }
            if (!TextUtils.isEmpty(config.getAdTitle())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdTitle());
            }
            if (!TextUtils.isEmpty(config.getAdDesc())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdDesc());
            }
            if (!TextUtils.isEmpty(config.getAdIcon())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdIcon());
            }
            if (!TextUtils.isEmpty(config.getAdImage())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdImage());
            }
            if (!TextUtils.isEmpty(config.getAdVideo())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdVideo());
            }
            if (!TextUtils.isEmpty(config.getLandingUrl())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLandingUrl());
            }
            if (!TextUtils.isEmpty(config.getAppPackage())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAppPackage());
            }
            if (!TextUtils.isEmpty(config.getAppName())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAppName());
            }
            if (config.getAdExtras() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdExtras());
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPriority());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSubPriority());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLoadMode());
            String cacheKey = config.getCacheKey();
            if (!TextUtils.isEmpty(cacheKey)) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheKey);
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.isCached());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.isPreload());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdSubType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getScene());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSubScene());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSceneType());
            if (!TextUtils.isEmpty(config.getAbTestId())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAbTestId());
            }
            // Experiment group is written only together with a non-empty experiment id, and test
            // plan group only with a non-empty test plan id.
            if (!TextUtils.isEmpty(config.getExperimentId())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExperimentGroup());
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExperimentId());
            }
            if (!TextUtils.isEmpty(config.getTestPlanId())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getTestPlanGroup());
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getTestPlanId());
            }
            // The bid floor is read only when the AdConfigManager switch is on, and a null Double
            // is skipped instead of being unboxed.
            boolean priceEnabled = AdConfigManager.isSwitchOn();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpmLevel());
            if (priceEnabled) {
                Double price = AdConfigManager.getBidFloor();
                if (price != null) {
                    payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), price.doubleValue());
                }
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpm());
            if (!TextUtils.isEmpty(config.getEcpmSource())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpmSource());
            }
            if (!TextUtils.isEmpty(config.getEcpmType())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getEcpmType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a cache lookup: hit picks one of two decoded values, count is sent as a string, and
     * a null config sends nothing.
     */
    public static void reportCacheState(AdPositionConfig config, boolean hit, int count) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    hit
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(count));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAppPositionId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPositionId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getPriority());
            // Scene falls back from sub-scene to scene to an empty string, so the key is always
            // present, unlike the null puts elsewhere that remove keys.
            if (!TextUtils.isEmpty(config.getSubScene())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSubScene());
            } else if (!TextUtils.isEmpty(config.getScene())) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getScene());
            } else {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * JSONException propagates to the caller's catch. withDuration adds the bid duration, and the
     * bid stage is written on every call.
     */
    private static void putBidFields(JSONObject payload, AdPositionConfig config, boolean withDuration) throws JSONException {
        if (!TextUtils.isEmpty(config.getBidId())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidId());
        }
        // The Double is null-checked before unboxing; negatives are skipped, so -1.0 is left out
        // while 0.0 is sent.
        if (config.getBidEcpm() != null && config.getBidEcpm() >= 0.0) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidEcpm());
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.isBidding());
        // Win price is written only alongside a non-empty winner platform, so the two fields
        // appear together or not at all.
        if (!TextUtils.isEmpty(config.getWinnerPlatform())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getWinnerPlatform());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getWinPrice());
        }
        if (!TextUtils.isEmpty(config.getBidToken())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidToken());
        }
        if (!TextUtils.isEmpty(config.getBidRound())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidRound());
        }
        if (withDuration) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidDuration());
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getBidStage());
    }

    /**
     * config may be null and then nothing is sent, but detail has no null check and must be
     * non-null whenever config is.
     */
    public static void reportRenderDetail(AdPositionConfig config, DetailInfo detail) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail.getType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail.getValue());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRenderResult());
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other guards, a null config is logged as an error before returning. The status is
     * stored as its decimal string, so 3 becomes "3".
     */
    public static void reportStatusChange(AdPositionConfig config, int status) {
        if (config == null) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getPositionId()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(status));
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the base fields plus track params; a null config sends nothing.
     */
    public static void reportShow(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        putBaseFields(config, payload);
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Writes each limit field only when it has content: a non-empty strategy string and non-empty
     * id and platform lists.
     */
    private static void putLimitFields(JSONObject payload, AdPositionConfig config) throws JSONException {
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitStg());
        }
        if (config.getLimitAdIds() != null && config.getLimitAdIds().size() > 0) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitAdIds());
        }
        if (config.getLimitPlatforms() != null && config.getLimitPlatforms().size() > 0) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLimitPlatforms());
        }
    }

    /**
     * Here the send sits inside the try, so a failed put drops the event entirely, and the
     * exception is swallowed without printing.
     */
    public static void reportCodeMessage(int code, String message) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            sendLiteEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
        }
    }

    /**
     * Shared by reportRequest and reportTaskResult; JSONException goes to their catch. With an
     * empty name the two name slots take token and alias, otherwise name and icon url.
     */
    private static void putRequestFields(TaskInfo taskInfo, JSONObject payload) throws JSONException {
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getToken());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getReason());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getPageIndex());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getAlias());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getSummary());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getLabelText());
        if (TextUtils.isEmpty(taskInfo.getName())) {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getToken());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getAlias());
        } else {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getIconUrl());
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getTitle());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getRetryCount());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getUrl());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getTotal());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getCoverKey());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getLabel());
    }

    /**
     * Sends base fields plus track params for a non-null config.
     */
    public static void reportClose(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        putBaseFields(config, payload);
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Null name or value removes that key; a failed put is printed and the partial payload still
     * goes out through sendLite.
     */
    public static void reportPair(String name, String value) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLite(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Same shape as reportClose and reportShow; only the decoded event name differs.
     */
    public static void reportComplete(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        putBaseFields(config, payload);
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Sends task outcome fields through sendLite. Duration is included only when positive, and a
     * remaining count of zero or less is sent as -1.
     */
    public static void reportTaskResult(TaskInfo taskInfo) {
        JSONObject payload = new JSONObject();
        try {
            putRequestFields(taskInfo, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getBeginTime());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getTimestamp());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getPageSize());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getCover());
            long duration = taskInfo.getDuration();
            if (duration > 0L) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
            }
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getSuccessCount());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getFailCount());
            int status = taskInfo.getResultType();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.codeToString(status));
            int remainCount = taskInfo.getRemainCount();
            // Example: a remaining count of 3 is sent as 3, while 0 or -5 is sent as -1; the debug
            // line below still prints the raw count.
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), remainCount > 0 ? remainCount : -1);
            // These debug lines use their own decoded tag, not logTag, and print the raw duration,
            // counts, status code and remaining count.
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + duration
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + taskInfo.getSuccessCount()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + taskInfo.getFailCount()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + status
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + remainCount
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendLite(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Adds render type and optional render info after the common source and id fields; a null
     * config sends nothing.
     */
    public static void reportRenderStart(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromSource());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromPage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRenderType());
            if (config.getRenderInfo() != null) {
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRenderInfo());
            }
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No null guard, so config must not be null; a JSONException from putLimitFields is caught,
     * and track params and the send still follow.
     */
    public static void reportAdRequestEnd(AdPositionConfig config) {
        JSONObject payload = new JSONObject();
        try {
            putCommonFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdSourceType());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getStgName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getGroupId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getGroupName());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getLayer());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestCount());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestTimeout());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getRequestId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getScene());
            putLimitFields(payload, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putExtra(payload, config);
        getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
    }

    /**
     * Adds the exposed area after the common source and id fields; a null config sends nothing.
     */
    public static void reportExpose(AdPositionConfig config) {
        if (config == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            putBaseFields(config, payload);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromSource());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getFromPage());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getSourceId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getAdId());
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.getExposeArea());
            putExtra(payload, config);
            getInstance().sendReport(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the body, logs it with EventTracker2, then for two decoded event names also forwards
     * it to ProviderHolder. A JSONException from buildPayload is swallowed, so neither sink gets
     * that event.
     */
    public void sendReport(String eventName, JSONObject eventParams) {
        try {
            JSONObject body = buildPayload(eventName, eventParams);
            EventTracker2.getInstance(AppSdk.getApplication()).logEvent(eventName, body);
            // String equality on the event name decides the second delivery; every other event
            // name goes to EventTracker2 only.
            if (eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ProviderHolder.getInstance().report(AppSdk.getApplication(), eventName, body);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same as sendReport without the ProviderHolder forwarding; task, config and pair events use
     * this path.
     */
    public void sendLite(String eventName, JSONObject eventParams) {
        try {
            JSONObject body = buildPayload(eventName, eventParams);
            EventTracker2.getInstance(AppSdk.getApplication()).logEvent(eventName, body);
        } catch (JSONException e) {
        }
    }

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private EventReporter4() {
    }

    public static void reportIgnored(AdPositionConfig config) {
    }

    /**
     * Holder pattern: INSTANCE is created when this class is first loaded, on the first
     * getInstance call, not when EventReporter4 itself loads.
     */
    public static class SingletonHolder {
        /**
         * Creating this runs buildBaseParams, so the application context must already be available
         * when the first event is reported.
         */
        private static final EventReporter4 INSTANCE = new EventReporter4();

        private SingletonHolder() {
        }

        public static EventReporter4 getInstance() {
            return INSTANCE;
        }
    }

}
