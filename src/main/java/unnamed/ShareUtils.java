/*
 * Builds text from host values (region, package name, device ID, app key, SDK version name) and a
 * name from DeviceInfoUtils2.getLevelName, then hands each text with the caller's Context to
 * ChainChecker.check. Each builder fetches the SdkHost from ServiceRegistry itself when it needs
 * host values, so no state is kept between calls and they can be called in any order. Every text
 * has one shape: a decoded prefix, a body, and a decoded suffix, with decoded separators joining
 * the body's parts. One method instead opens the app details settings screen through AppUtils.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class ShareUtils {
    /**
     * Body is name, separator, region, separator, package name; the host getters run before
     * getLevelName, so if the SdkHost lookup yields null, the call on it throws and nothing
     * reaches ChainChecker.check.
     */
    public static void shareDeviceProfileFull(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        String region = host.getRegion();
        String packageName = host.getPackageName();
        String name = DeviceInfoUtils2.getLevelName();
        String data1 = name + StringDecoder.decode(new byte[0], new byte[0]) + region + StringDecoder.decode(new byte[0], new byte[0]) + packageName;
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + data1 + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    /**
     * Reads no host values, so no SdkHost lookup happens; the body is the name followed by one
     * decoded segment.
     */
    public static void shareAppLink(Context context) {
        String name = DeviceInfoUtils2.getLevelName();
        String data1 = name + StringDecoder.decode(new byte[0], new byte[0]);
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + data1 + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    /**
     * Plainest shape: prefix, bare name, suffix, with no separator inside the body.
     */
    public static void shareAppUrl(Context context) {
        String name = DeviceInfoUtils2.getLevelName();
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + name + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    /**
     * Same sequence of calls and the same decode arguments as shareDeviceProfileFull, so both
     * build their text from the same values.
     */
    public static void shareDeviceProfileAlt(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        String region = host.getRegion();
        String packageName = host.getPackageName();
        String name = DeviceInfoUtils2.getLevelName();
        String data3 = name + StringDecoder.decode(new byte[0], new byte[0]) + region + StringDecoder.decode(new byte[0], new byte[0]) + packageName;
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + data3 + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    /**
     * Unlike the other methods it takes no Context and builds no text.
     */
    public static void openAppDetailsSettings() {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * Body is name, region and package name joined by decoded separators, wrapped in a decoded
     * prefix and suffix.
     */
    public static void shareDeviceProfileWithSuffix(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        String region = host.getRegion();
        String packageName = host.getPackageName();
        String name = DeviceInfoUtils2.getLevelName();
        String base = name + StringDecoder.decode(new byte[0], new byte[0]) + region + StringDecoder.decode(new byte[0], new byte[0]) + packageName;
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + base + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    /**
     * The device ID takes the place the package name holds in the other profile bodies.
     */
    public static void shareEncodedDeviceId(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        String region = host.getRegion();
        // Stays empty when the host reports a null or empty ID, since TextUtils.isEmpty is true
        // for both; the body then ends right after the second separator.
        String deviceId = "";
        if (!TextUtils.isEmpty(host.getDeviceId())) {
            try {
                // The encrypted form, not the raw ID, goes into the text; getDeviceId is read a
                // second time here.
                deviceId = CipherUtil.encryptString(host.getDeviceId());
            } catch (Exception e) {
                // Any checked failure from CipherUtil becomes unchecked, so the caller gets a
                // RuntimeException and ChainChecker.check is never reached.
                throw new RuntimeException(e);
            }
        }
        String name = DeviceInfoUtils2.getLevelName();
        String base = name + StringDecoder.decode(new byte[0], new byte[0]) + region + StringDecoder.decode(new byte[0], new byte[0]) + deviceId;
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + base + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    public static void shareProfileWithOverride(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        String region = host.getRegion();
        String packageName = host.getPackageName();
        String appKey = host.getAppKey();
        String name = DeviceInfoUtils2.getLevelName();
        // Composed even when an app key is set, so getLevelName and both host getters run on every
        // call.
        String data4 = name + StringDecoder.decode(new byte[0], new byte[0]) + region + StringDecoder.decode(new byte[0], new byte[0]) + packageName;
        // Fall back to the composed profile when no app key is set
        if (TextUtils.isEmpty(appKey)) {
            appKey = data4;
        }
        // Example: appKey "k" gives prefix + "k" + suffix; a null or empty appKey gives prefix +
        // composed profile + suffix.
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + appKey + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }

    public static void shareProfileWithOverrideAlt(Context context) {
        SdkHost host = ServiceRegistry.getService(SdkHost.class);
        String region = host.getRegion();
        String packageName = host.getPackageName();
        String sdkVersion = host.getSdkVersionName();
        String name = DeviceInfoUtils2.getLevelName();
        String data5 = name + StringDecoder.decode(new byte[0], new byte[0]) + region + StringDecoder.decode(new byte[0], new byte[0]) + packageName;
        // Same fallback as shareProfileWithOverride but keyed on the SDK version name: a non-empty
        // version replaces the whole profile body.
        String data6 = TextUtils.isEmpty(sdkVersion) ? data5 : sdkVersion;
        String shareText = StringDecoder.decode(new byte[0], new byte[0]) + data6 + StringDecoder.decode(new byte[0], new byte[0]);
        ChainChecker.check(context, shareText);
    }
}
