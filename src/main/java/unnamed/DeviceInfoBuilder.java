/*
 * Assembles a JSON object of device, app and identifier fields, signed with an MD5 digest over the
 * app key, an optional fallback identifier and the current time, and builds delimited key strings
 * that end in a timestamp. buildDeviceInfo builds a fresh object on each call unless
 * setUseCache(true) was called; it then hands off to buildCachedDeviceInfo, which keeps one static
 * JSONObject, refreshes only the changing fields and returns a copy. getDeviceIdSource picks the
 * leading part of most key strings: ServerHost first, then AdPreferences when its flag is set,
 * else a constant. cachedOaid keeps the encoded fallback identifier until clearCachedOaid resets
 * it. The wrapper methods either nest the info under one key or add two int fields around it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息构建工具
 */
public class DeviceInfoBuilder {

    private static StringBuilder sharedBuilder;
    /**
     * Set only through setUseCache; while true, every buildDeviceInfo call goes to the
     * synchronized cached path instead of building a new object.
     */
    private static boolean useCache;

    /**
     * Created lazily on the first cached build that gets a non-null context, and kept for the life
     * of the process. It is only written inside the synchronized buildCachedDeviceInfo, and
     * callers normally receive a parsed copy of it.
     */
    private static JSONObject cachedInfo;

    /**
     * Starts as null; TextUtils.isEmpty treats null and "" alike, so after clearCachedOaid the
     * next cached build with a non-empty fallback encodes it again.
     */
    private static String cachedOaid;

    /**
     * The debug flag decides whether the stored preference is consulted when the source is
     * resolved; the result is compared with a decoded constant. isDeviceIdPlaceholder and
     * isDeviceIdUnknown have the same shape, each with its own constant.
     */
    public static boolean hasStoredDeviceId() {
        return getDeviceIdSource(DebugFlags.isDebug()).equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }


    public static void clearCachedOaid() {
        DeviceInfoBuilder.cachedOaid = "";
    }

    /**
     * With the flag false or an empty stored preference this returns settingStringAK. Otherwise
     * the preference is tested against three decoded markers with contains.
     */
    public static String getVendorIdentifier(boolean isSettingInt) {
        if (isSettingInt) {
            String source = AdPreferences.getInstance().getValue();
            if (!source.isEmpty()) {
                // The checks run in order and the first match wins, so a value containing more
                // than one marker maps to the earliest branch; a value matching none also falls
                // back to settingStringAK.
                if (source.contains(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{},
                            new byte[]{});
                } else if (source.contains(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{},
                            new byte[]{});
                } else if (source.contains(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{},
                            new byte[]{});
                } else {
                    return ObfuscatedConstants.settingStringAK;
                }
            }
        }

        return ObfuscatedConstants.settingStringAK;
    }

    public static boolean isDeviceIdPlaceholder() {
        return getDeviceIdSource(DebugFlags.isDebug()).equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    /**
     * In debug builds a non-empty MediaPropertyStore override wins. Otherwise the MDID provider's
     * OAID is used only while the AppStateManager pref flag is set, and "" is returned when it is
     * not. buildDeviceInfo calls this only after it has checked that the MDID bean and its OAID
     * are non-null.
     */
    public static String getOaid2(Context context) {
        if (DebugFlags.isDebug()) {
            String oaid2 = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null);
            if (!TextUtils.isEmpty(oaid2)) {
                return oaid2;
            }
        }
        if (AppStateManager.getInstance().isPrefFlagSet()) {
            return ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo().getOaid();
        }
        return "";
    }

    public static boolean isDeviceIdUnknown() {
        return getDeviceIdSource(DebugFlags.isDebug()).equals(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    /**
     * Result is the source, the string argument, two decoded separators, the int, two more
     * separators and the wall-clock millis. For example, with an int of 3 the text "3" sits in the
     * middle, and the millis tail makes two calls in different milliseconds differ.
     */
    public static String buildTrackingKey(int isSettingInt12, String isSettingInt) {
        return getDeviceIdSource(DebugFlags.isDebug()) + isSettingInt + StringDecoder.decode(new byte[]{},
                new byte[]{}) + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isSettingInt12 + StringDecoder.decode(new byte[]{},
                new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    /**
     * isSettingBoolAz adds the encoded identifier field and puts the fallback identifier into the
     * signature input; isSettingBoolA adds the raw fallback only when both flags are true. A null
     * context yields an empty object, and a JSONException stops filling at that point and returns
     * what was filled so far.
     */
    public static JSONObject buildDeviceInfo(Context context, boolean isSettingBoolA, boolean isSettingBoolAz) {
        if (useCache) {
            return buildCachedDeviceInfo(context, isSettingBoolA, isSettingBoolAz);
        }
        // elapsedRealtime is monotonic, so the measured duration is not affected by wall-clock
        // changes.
        long start = SystemClock.elapsedRealtime();
        JSONObject jsonObject = new JSONObject();
        if (context != null) {
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getPrivacyStatus());
                if (isSettingBoolA && isSettingBoolAz) {
                    jsonObject.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            getFallbackOaid(context));
                }
                if (isSettingBoolAz) {
                    // If encoding throws, the plain fallback is stored under the same key, so the
                    // field is present whenever isSettingBoolAz is true. getFallbackOaid is
                    // re-evaluated on each use instead of being held in a variable.
                    try {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                ComponentManager.Companion.getInstance().getMdidProvider().encodeDeviceId(getFallbackOaid(context)));
                    } catch (Exception e) {
                        jsonObject.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}), getFallbackOaid(context));
                    }
                }
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Build.MODEL);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        AppUtils2.getVersionCode(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        AppUtils2.getVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ChannelStore.getChannel(context));
                jsonObject.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), ComponentManager.Companion.getInstance().getDeviceInfoProvider().getDeviceCode());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Build.VERSION.SDK_INT);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Build.VERSION.RELEASE);
                // Four fields get the fixed value -1; the cached path writes the same four, so
                // both paths produce the same key set.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        -1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                jsonObject
                        .put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                ObfuscatedConstants.appKey);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils.getSystemInfo());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils.getTimeZoneId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils2.getScreenSize(context));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getUniqueId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils2.getNetworkType(context));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Build.MANUFACTURER);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils2.getChannel(context));

                // The MDID fields are added only when the bean and each value are non-null. The
                // OAID value comes from getOaid2, so the debug override and pref flag still apply
                // and it can end up as "".
                MdidInfoBean mdidInfoBean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (mdidInfoBean != null) {
                    if (mdidInfoBean.getOaid() != null) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                getOaid2(context));
                    }
                    if (mdidInfoBean.getCdid() != null) {
                        jsonObject.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}), mdidInfoBean.getCdid());
                    }
                }


                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DisplayInfoProvider.getInstance().getDisplayInfo(AppHelper.getApplication().getResources()));
                // The timestamp is read once so that the field value and the millis inside the
                // signature input are identical.
                long timeMillis = System.currentTimeMillis();
                jsonObject.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), timeMillis);

                // 计算签名
                StringBuilder sb = new StringBuilder();
                // Signature input order: a decoded prefix, appKey, a separator, the fallback
                // identifier when isSettingBoolAz, a separator, the timestamp and two decoded
                // suffixes. Any change to this order or these values changes the digest.
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                sb.append(ObfuscatedConstants.appKey);

                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (isSettingBoolAz) {
                    sb.append(getFallbackOaid(context));
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(timeMillis);
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The digest from md5Upper is lowercased before storing, so the field holds
                // lowercase text.
                jsonObject.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), HashUtils2.md5Upper(sb.toString()).toLowerCase());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long end = SystemClock.elapsedRealtime();
        String info = StringDecoder.decode(new byte[]{}, new byte[]{}) + (end - start);
        return jsonObject;
    }

    /**
     * The same boolean both selects the preference lookup in getDeviceIdSource and becomes the
     * inverted 0/1 digit inside buildSignatureKey.
     */
    public static String buildSignature(String isSettingInt, String isSettingInt2, boolean isSettingInt3) {
        return buildSignatureKey(getDeviceIdSource(isSettingInt3), isSettingInt, isSettingInt2, isSettingInt3);
    }

    public static String getUniqueId() {
        return ComponentManager.Companion.getInstance().getDeviceInfoProvider().getUniqueId();
    }

    /**
     * Null is returned as null. A string that already contains the decoded marker is returned
     * unchanged, so applying this twice does not add a second timestamp; otherwise the marker and
     * current millis are appended.
     */
    public static String appendTimestamp(String str) {
        return (str == null || str.contains(StringDecoder.decode(new byte[]{},
                new byte[]{}))) ? str : (str + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
    }

    /**
     * Release builds always return the constant settingIntA; only debug builds read the value from
     * AppStateManager.
     */
    public static int getPrivacyStatus() {
        if (!DebugFlags.isDebug()) {
            return ObfuscatedConstants.settingIntA;
        }
        return AppStateManager.getInstance().getConfigInt();
    }

    /**
     * The wrapper holds 0, then 0 when isBool is true or 1 when false, then the payload. If any
     * put throws, the original object is returned unwrapped, so callers can receive either shape.
     */
    public static JSONObject wrapJsonResponse(JSONObject jsonObject, boolean isBool) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), isBool ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonObject;
        }
        return wrapper;
    }

    public static String buildKeyForSource(int isSettingInt, String str, boolean isSettingInt2) {
        return buildKeyString(isSettingInt, str, getDeviceIdSource(isSettingInt2), isSettingInt2);
    }

    /**
     * Passes true for the identifier flag; buildNestedDeviceInfo always passes false for
     * isSettingBoolA, so the encoded field is present and the raw fallback field is absent.
     */
    public static JSONObject buildWrappedDeviceInfo(Context context) {
        return buildNestedDeviceInfo(context, true);
    }

    /**
     * ad inverts the flag: true gives 0 and false gives 1. For example, an int of 5 with the flag
     * false produces source, string, two separators, "5", separator, "1", separator, "0",
     * separator, millis.
     */
    public static String buildKeyString(int isSettingInt, String isSettingInt2, String str, boolean isSettingInt3) {
        final int ad = !isSettingInt3 ? 1 : 0;
        return str + isSettingInt2 + StringDecoder.decode(new byte[]{},
                new byte[]{}) + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isSettingInt + StringDecoder.decode(new byte[]{},
                new byte[]{}) + ad + StringDecoder.decode(new byte[]{}, new byte[]{}) + "0" + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    /**
     * A non-null ServerHost value overrides everything, whatever the flag. With the flag set, a
     * non-empty stored preference is used, else a decoded default; with it clear, settingStringAJ.
     */
    public static String getDeviceIdSource(boolean isSettingBoolAZ) {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        if (isSettingBoolAZ) {
            String source = AdPreferences.getInstance().getValue();
            if (!source.isEmpty()) {
                return source;
            }
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ObfuscatedConstants.settingStringAJ;
    }

    public static String prefixWithSource(String str, boolean isSettingInt) {
        return getDeviceIdSource(isSettingInt) + str;
    }

    /**
     * The argument is not read; the result is the same decoded constant for either flag value.
     * buildDefaultKey still passes its flag on, where it only sets the 0/1 digit.
     */
    public static String getDefaultSource(boolean isSettingInt) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public static String buildDefaultKey(int isSettingInt, String isSettingInt2, boolean isSettingInt3) {
        return buildKeyString(isSettingInt, isSettingInt2, getDefaultSource(isSettingInt3), isSettingInt3);
    }

    /**
     * Only later buildDeviceInfo calls are affected; cachedInfo and cachedOaid keep their contents
     * when caching is switched off.
     */
    public static void setUseCache(boolean isSettingBoolA) {
        DeviceInfoBuilder.useCache = isSettingBoolA;
    }

    /**
     * Same gating as getOaid2, with a debug property override first and then the pref flag, but
     * the fallback source is the Android ID from DeviceUtils; "" is returned when the flag is not
     * set.
     */
    public static String getFallbackOaid(Context context) {
        if (DebugFlags.isDebug()) {
            String oaidProp = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    null);
            if (!TextUtils.isEmpty(oaidProp)) {
                return oaidProp;
            }
        }
        if (AppStateManager.getInstance().isPrefFlagSet()) {
            return DeviceUtils.getAndroidId(context);
        }
        return "";
    }

    /**
     * On a JSONException the returned object is empty rather than holding partial data.
     */
    public static JSONObject buildNestedDeviceInfo(Context context, boolean isSettingBoolAz) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    buildDeviceInfo(context, false, isSettingBoolAz));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildDeviceInfoLite(Context context) {
        // Resolves to buildDeviceInfo(context, false, true): the encoded identifier is present and
        // the raw fallback is absent. buildDeviceInfoFull(context, true) also adds the raw field.
        return buildDeviceInfoFull(context, false);
    }

    /**
     * Unlike buildKeyString, the second string comes before the first and there is no int slot.
     * With the flag true the digit is 0, giving str, isSettingInt2, isSettingInt, separator, "0",
     * separator, "0", separator, millis.
     */
    public static String buildSignatureKey(String str, String isSettingInt, String isSettingInt2, boolean isSettingInt3) {
        final int ad = !isSettingInt3 ? 1 : 0;
        return str + isSettingInt2 + isSettingInt + StringDecoder.decode(new byte[]{},
                new byte[]{}) + ad + StringDecoder.decode(new byte[]{}, new byte[]{}) + "0" + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    public static JSONObject buildDeviceInfoFull(Context context, boolean isSettingBoolAz) {
        return buildDeviceInfo(context, isSettingBoolAz, true);
    }

    /**
     * Same layout and fallback as wrapJsonResponse, built on JsonMap with putInt and putObject.
     */
    public static JsonMap wrapSafeJsonResponse(JsonMap gharkKiSafiAisiJson, boolean isBool) {
        JsonMap gharkKiSafiJson = new JsonMap();
        try {
            gharkKiSafiJson.putInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), 0);
            gharkKiSafiJson.putInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), isBool ? 0 : 1);
            gharkKiSafiJson.putObject(StringDecoder.decode(new byte[]{}, new byte[]{}), gharkKiSafiAisiJson);
        } catch (Exception e) {
            e.printStackTrace();
            return gharkKiSafiAisiJson;
        }
        return gharkKiSafiJson;
    }

    /**
     * Unlike getDeviceIdSource, ServerHost is not consulted. A preference equal to one decoded
     * marker is swapped for another decoded value before the emptiness check; if the result is
     * empty, settingStringAJ is returned.
     */
    public static String getSourceId(boolean isSettingBoolAz) {
        if (isSettingBoolAz) {
            String source = AdPreferences.getInstance().getValue();
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(source)) {
                source = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            if (!source.isEmpty()) {
                return source;
            }
        }
        return ObfuscatedConstants.settingStringAJ;
    }

    /**
     * The leading part comes from getVendorIdentifier, so the flag selects the preference mapping
     * and also sets the 0/1 digit.
     */
    public static String buildStoredKey(int isSettingInt, String isSettingInt2, boolean isSettingInt3) {
        return buildKeyString(isSettingInt, isSettingInt2, getVendorIdentifier(isSettingInt3), isSettingInt3);
    }

    // 复用缓存的设备信息，只刷新会变化的字段
    public static synchronized JSONObject buildCachedDeviceInfo(Context context, boolean isSettingBoolA, boolean isSettingBoolAz) {
        JSONObject jsonObject;
        // Timing starts before the null check, so a null context still reaches the copy step
        // below.
        long start = SystemClock.elapsedRealtime();
        if (context != null) {
            try {
                // These fields are written once per process and never refreshed. For example, the
                // privacy status and the network-independent values keep their first values even
                // if the config changes later.
                if (DeviceInfoBuilder.cachedInfo == null) {
                    DeviceInfoBuilder.cachedInfo = new JSONObject();
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), getPrivacyStatus());
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), Build.MODEL);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), ChannelStore.getChannel(context));

                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), Build.VERSION.SDK_INT);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), Build.VERSION.RELEASE);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            -1);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            -1);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            -1);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            -1);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            ObfuscatedConstants.appKey);
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DeviceUtils.getSystemInfo());
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DeviceUtils.getTimeZoneId());
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DeviceUtils2.getScreenSize(context));

                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), Build.MANUFACTURER);
                }
                // The raw fallback is removed before the conditional put, so a call with either
                // flag false does not return a value left over from an earlier call with both
                // flags true.
                DeviceInfoBuilder.cachedInfo.remove(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (isSettingBoolA && isSettingBoolAz) {
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            getFallbackOaid(context));
                }
                // The encoded identifier is removed first for the same reason; it reappears only
                // when isSettingBoolAz is true.
                DeviceInfoBuilder.cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isSettingBoolAz) {
                    String fallbackOaid = getFallbackOaid(context);
                    try {
                        // Encoding runs only while cachedOaid is empty and the fallback is
                        // non-empty. After that the stored encoding is reused, even if the
                        // fallback later changes, until clearCachedOaid is called.
                        if (TextUtils.isEmpty(DeviceInfoBuilder.cachedOaid) && !TextUtils.isEmpty(fallbackOaid)) {
                            DeviceInfoBuilder.cachedOaid = ComponentManager.Companion.getInstance().getMdidProvider().encodeDeviceId(fallbackOaid);
                        }
                        DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                DeviceInfoBuilder.cachedOaid);
                    } catch (Exception e) {
                        DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                        new byte[]{}),
                                fallbackOaid);
                    }
                }

                // The device code and the unique ID are fetched only while the stored value is
                // missing or empty. A non-empty result is kept, so later calls skip these provider
                // lookups.
                if (TextUtils.isEmpty(DeviceInfoBuilder.cachedInfo.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        ""))) {
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            ComponentManager.Companion.getInstance().getDeviceInfoProvider().getDeviceCode());
                }

                if (TextUtils.isEmpty(DeviceInfoBuilder.cachedInfo.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        , ""))) {
                    DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            getUniqueId());
                }

                // The network type and the channel are replaced on each call because they can
                // change between requests.
                DeviceInfoBuilder.cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils2.getNetworkType(context));
                DeviceInfoBuilder.cachedInfo.remove(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DeviceUtils2.getChannel(context));

                // The MDID fields are put without being removed first, so a value from an earlier
                // call stays in the cache when a later bean returns null for it.
                MdidInfoBean mdidInfoBean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (mdidInfoBean != null) {
                    if (mdidInfoBean.getOaid() != null) {
                        DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                                getOaid2(context));
                    }
                    if (mdidInfoBean.getCdid() != null) {
                        DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}), mdidInfoBean.getCdid());
                    }
                }

                DeviceInfoBuilder.cachedInfo.remove(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The display info is refreshed on each call from the application's current
                // Resources.
                DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        DisplayInfoProvider.getInstance().getDisplayInfo(AppHelper.getApplication().getResources()));
                // As in the fresh path, one timestamp feeds both the stored field and the
                // signature.
                long timeMillis = System.currentTimeMillis();
                DeviceInfoBuilder.cachedInfo.remove(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), timeMillis);

                // 计算签名
                StringBuilder sb = new StringBuilder();
                // Signature input here: a decoded prefix, appKey, a separator, the fallback
                // identifier when isSettingBoolAz, a separator, the timestamp and one decoded
                // suffix, hashed and lowercased.
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                sb.append(ObfuscatedConstants.appKey);
                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                if (isSettingBoolAz) {
                    sb.append(getFallbackOaid(context));
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(timeMillis);


                sb.append(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                DeviceInfoBuilder.cachedInfo.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        HashUtils2.md5Upper(sb.toString()).toLowerCase());

            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        long end = SystemClock.elapsedRealtime();
        try {
            // Serialising and parsing gives the caller a separate copy, so changes to the returned
            // object do not reach the shared cache. If parsing fails, the shared instance itself
            // is returned.
            jsonObject = new JSONObject(DeviceInfoBuilder.cachedInfo.toString());
        } catch (JSONException e) {
            return DeviceInfoBuilder.cachedInfo;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String infoString2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + (end - start);
        return jsonObject;
    }

}
