/*
 * Static helpers that build a JSON description of the device and app, wrap JSON values under a
 * decoded key, build a time-stamped token string, and choose an environment or server string.
 * buildDeviceInfo reads settings from the SdkHost service and user data from the UserSession
 * service, both looked up through ServiceRegistry. It takes identifiers from DeviceInfo and passes
 * the unique id, the IMEI and the sign through CipherUtil before storing them. addDeviceInfo puts
 * that result into the caller's object and then hands the object to wrapObject. The seven
 * environment getters share one pattern: a non-null ServerHost.get() wins; otherwise getTimeout()
 * of 0, 2, 3 or any other value picks one of four decoded strings.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;
import com.yao.guang.statistics.cache.repository.StatDatabase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils2 {

    /**
     * Holds the same value, 0, as TYPE_NONE, so a comparison against either constant matches the
     * same inputs.
     */
    @Deprecated
    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_NONE = 0;

    /**
     * 获取唯一标识，为空时取设备标识
     */
    public static String getUniqueId(Context context) {
        // The SdkHost getVersion value is tried first as the id. TextUtils.isEmpty treats both
        // null and "" as empty, so either case falls back to the DeviceInfo device id.
        String uidStr = ServiceRegistry.getService(SdkHost.class).getVersion();
        if (!TextUtils.isEmpty(uidStr)) {
            return uidStr;
        } else {
            return DeviceInfo.getDeviceId(context);
        }
    }

    public static String getStatusText() {
        // Any non-null ServerHost value, even an empty string, overrides the timeout-based choice.
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        // getTimeout is read again for each comparison. A value of 1, or any number other than 0,
        // 2 or 3, falls through to the last branch.
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }

    public static JSONObject wrapArray(JSONArray array) {
        JSONObject obj = new JSONObject();
        try {
            // Any exception from put is swallowed, so the caller gets an empty object instead of
            // an error. Unlike wrapObject, the input is not returned as a fallback.
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), array);
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * Uses the same selection as getStatusText: the ServerHost override first, then four branches
     * chosen by getTimeout.
     */
    public static String getStateLabel() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }

    public static String buildUniqueToken(String imei, String userId, String channel) {
        StringBuilder sb = new StringBuilder();
        // The three arguments are joined in order with no separator. StringBuilder appends a null
        // argument as the text "null".
        sb.append(imei);
        sb.append(userId);
        sb.append(channel);
        String flag;
        // The marker depends on whether a decoded substring already occurs anywhere in the joined
        // text. indexOf returns -1 only when it is absent.
        if (sb.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
            flag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            flag = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        sb.append(flag);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The millisecond timestamp makes the same inputs give different tokens across calls. Two
        // calls within the same millisecond still produce equal tokens.
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public static String getLevelName() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }

    /**
     * 将 obj 包装到新对象中；失败时返回原对象
     */
    public static JSONObject wrapObject(JSONObject obj) {
        JSONObject rtnObj = new JSONObject();
        try {
            rtnObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
        } catch (Exception e) {
            // On failure the input itself is returned unwrapped, so a caller cannot tell from the
            // result alone whether wrapping happened.
            rtnObj = obj;
        }
        return rtnObj;
    }

    /**
     * Follows the same ServerHost-then-timeout selection as the other environment getters.
     */
    public static String getModeLabel() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }

    /**
     * Follows the same ServerHost-then-timeout selection as the other environment getters.
     */
    public static String getKindName() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }

    @Nullable
    public static JSONObject getNestedObject(JSONObject obj) {
        // A null input returns null rather than throwing. optJSONObject also yields null when the
        // key is missing or maps to something other than an object.
        if (obj == null) {
            return null;
        } else {
            JSONObject body = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return body;
        }
    }

    public static JSONObject addDeviceInfo(JSONObject jsonObject, Context context) {
        try {
            // The caller's object is changed in place. A JSONException here is only printed and
            // wrapping still goes ahead, so the result may lack the device field.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject data = wrapObject(jsonObject);
        return data;
    }

    public static StatDao getStatDao() {
        // Goes through getDatabase on every call rather than keeping a reference.
        return getDatabase().statDao();
    }

    public static StatDatabase getDatabase() {
        // The store is opened with the application from AppSdk, not with any caller's context.
        return StatDatabase.getInstance(AppSdk.getApplication());
    }

    private static SdkHost getAppConfig() {
        return ServiceRegistry.getService(SdkHost.class);
    }

    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject obj = new JSONObject();
        SdkHost appConfig = ServiceRegistry.getService(SdkHost.class);
        UserSession userManager = ServiceRegistry.getService(UserSession.class);
        // With a null context no fields are added and an empty object is returned.
        if (context != null) {
            try {
                String uid;
                // In test mode a fixed decoded id replaces the configured one, and the device-id
                // fallback is skipped.
                if (appConfig.isTestMode()) {
                    uid = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    uid = appConfig.getVersion();
                    if (TextUtils.isEmpty(uid)) {
                        uid = DeviceInfo.getDeviceId(context);
                    }
                }
                // When uid is empty, both the encrypted id and the Convert-encoded id are stored
                // as "". Any failure in this block is printed, and the rest of the object is still
                // built, possibly without these fields.
                try {
                    if (!TextUtils.isEmpty(uid)) {
                        String cvtId = CipherUtil.encryptString(uid);
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cvtId);
                    } else {
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    }
                    String uidCvtId = !TextUtils.isEmpty(uid) ? Convert.encode(uid) : "";
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uidCvtId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The IMEI gets its own try block, so a failure reading or encrypting it does
                    // not stop the fields that follow.
                    String imei = DeviceInfo.getImei(context);
                    if (!TextUtils.isEmpty(imei)) {
                        String cvtImei = CipherUtil.encryptString(imei);
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cvtImei);
                    } else {
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The puts from here on share the outer try. An exception at any of them stops
                // filling at that point, and only the fields added so far are returned.
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getRegion());
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getCarrier());
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getPackageName());
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getAppId());
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getSDKVersionCode());
                // The version name is looked up for the context's own package name.
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        AppUtils3.getVersionName(context, context.getPackageName()));
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getRetryCount());
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getPriority());
                try {
                    String cert = appConfig.getSign();
                    // The sign is added only when non-empty. Unlike the id and IMEI, no empty
                    // placeholder is stored otherwise.
                    if (!TextUtils.isEmpty(cert)) {
                        String encryptedCert = CipherUtil.encryptString(cert);
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedCert);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String sign = appConfig.getMode();
                // The getMode value is URL-encoded with a decoded charset name. An unsupported
                // charset throws UnsupportedEncodingException, and the outer handler then skips
                // every later field.
                String encodeSign = TextUtils.isEmpty(sign) ? "" : URLEncoder.encode(sign,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodeSign);
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                // The package name comes from the context, separately from the getPackageName
                // value taken from SdkHost above.
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());

                // The channel field is added only when the configured channel is non-empty.
                if (!TextUtils.isEmpty(appConfig.getChannel())) {
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getChannel());
                }
                // The user id is added only when both the session service and its user info are
                // present.
                if (userManager != null) {
                    UserInfo userInfo = userManager.getUserInfo();
                    if (userInfo != null) {
                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo.getUserId());
                    }
                }
                // In org.json, passing a null value to put removes the key rather than storing
                // null. A null token, like any other null value above, therefore leaves no field.
                obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appConfig.getToken());
            } catch (JSONException e) {
                // All three handlers only print the stack trace, so every failure still yields the
                // partly filled object.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return obj;
        } else {
            return obj;
        }
    }

    /**
     * Follows the same ServerHost-then-timeout selection as the other environment getters.
     */
    public static String getPhaseName() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }

    /**
     * Follows the same ServerHost-then-timeout selection as the other environment getters.
     */
    public static String getRegionName() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        String env;
        SdkHost appConfig = getAppConfig();
        if (appConfig.getTimeout() == 0) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 2) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (appConfig.getTimeout() == 3) {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            env = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return env;
    }
}
