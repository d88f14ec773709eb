/*
 * Gathers device, network, SIM, screen, install and location facts for the SDK and exposes each
 * one as a static method on DeviceInfo. Several values are computed on first request and kept in
 * static fields so later calls return the stored copy: IMEI, MAC address, Android ID, location,
 * first install time and the tablet flag. Which results get stored and which are retried differs
 * from method to method. getDeviceId tries the SdkHost service from ServiceRegistry first, then in
 * debug mode the ShareTokenHelper lookups, and finally getAndroidId. The two agent strings are
 * filled in by a task from initUserAgent and read back through getHttpAgent and getUserAgent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 兼容 4.4
     */
    public static final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Cached IMEI. Null means not resolved yet; an empty string counts as resolved and is returned
     * as is by later getImei calls.
     */
    private static String imei = null;

    /**
     * Cached MAC address. getMacAddress sets it whenever a lookup yields non-null, including an
     * empty string from the interface path.
     */
    private static String macAddress = null;

    /**
     * Set by setHttpAgent, which the initUserAgent task calls with a system property value; read
     * back through getHttpAgent.
     */
    private static String httpAgent;

    private static String userAgent;

    /**
     * Set right after initUserAgent hands off its task, so later calls return early even before
     * the task has run.
     */
    private static boolean userAgentInitialized;

    /**
     * Cached Android ID, stored only when the secure setting returns non-null; getDeviceId also
     * reads it directly.
     */
    private static String androidId;

    /**
     * Cached install time. Zero means not loaded, so a lookup that leaves zero is tried again on
     * the next call.
     */
    private static long firstInstallTime;
    // 定位信息缓存
    private static double[] location;

    /**
     * Returns its argument unchanged so the caller can use the stored value inline.
     */
    public static String setHttpAgent(String version) {
        httpAgent = version;
        return version;
    }

    /**
     * deviceId 获取：宿主提供的值 -> debug 包中的值 -> androidId
     *
     * @return deviceId
     */
    public static String getDeviceId(Context context) {
        // The host service may be absent; each use of sdk in this method checks it for null first.
        SdkHost sdk = ServiceRegistry.getService(SdkHost.class);
        if (sdk != null) {
            // A non-empty value from the host's getVersion wins over every other source, whatever
            // the debug or test flags say.
            final String provider = sdk.getVersion();
            if (!TextUtils.isEmpty(provider)) {
                return provider;
            }
        }
        // debug 包
        if (sdk != null && sdk.isDebug()) {
            String str = DeviceInfo.getPropertyValue(context, sdk.getRegion());
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
            str = ShareTokenHelper.getToken(context, sdk.getRegion());
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        // 使用androidId
        if (androidId != null) {
            return androidId;
        }
        if (sdk != null && sdk.isTestMode()) {
            return "";
        }
        // getAndroidId stores non-null values itself; this method stores again, but only non-empty
        // ones.
        String androidID = getAndroidId(context);
        if (!TextUtils.isEmpty(androidID)) {
            androidId = androidID;
        }
        return androidID;
    }

    public static boolean isDevModeEnabled(Context context) {
        try {
            // Reads an integer secure setting with default 0. Any nonzero value counts as enabled,
            // and any throwable while reading yields false.
            return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        } catch (Throwable e) {
        }
        return false;
    }

    public static String getSimOperator2(Context context) {
        // Starts from a decoded default, which is returned when context is null or the telephony
        // lookup throws.
        String simOperator = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                simOperator = tm.getSimOperator();
            }
        } catch (Throwable e) {
        }
        return simOperator;
    }

    public static String getLocaleCode(Context context) {
        String code = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                // A non-empty SIM country wins. It is lowercased and combined with the default
                // locale's lowercased language through a two-argument format.
                code = tm.getSimCountryIso();
                if (code != null && !code.equals("")) {
                    code = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), code.toLowerCase());
                }
            }
        } catch (Throwable e) {

        }
        // With no SIM country (no telephony service, an exception, or an empty ISO), the default
        // locale's country is used in the same format, so both branches give the same shape of
        // result.
        if (code == null || code.equals("")) {
            code = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (code == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return code;
    }

    public static boolean checkSignatureParity(boolean defaultValue) {
        SdkHost sdk = ServiceRegistry.getService(SdkHost.class);
        Application application = sdk.getApplication();

        // With no application the ID is empty, and the method returns false regardless of
        // defaultValue.
        String uniqueId = application == null ? "" : DeviceInfoUtils2.getUniqueId(application);
        if (TextUtils.isEmpty(uniqueId)) {
            return false;
        }

        // The parity of the final character's code decides the result: an odd code returns
        // defaultValue, an even one flips it. For example, an ID ending in '7' (code 55) keeps the
        // default, while one ending in '4' (code 52) flips it.
        final char codeChar = uniqueId.charAt(uniqueId.length() - 1);
        final int result = codeChar % 2;
        if (result != 1) {
            defaultValue = !defaultValue;
        }

        LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + codeChar + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return defaultValue;
    }

    public static boolean isAdbEnabled(Context context) {
        try {
            // Same pattern as isDevModeEnabled with a different setting name: nonzero means
            // enabled, and any throwable means false.
            return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isSignatureValid() {
        // Passes true, so an odd final character gives true, while an even one or an empty unique
        // ID gives false.
        return checkSignatureParity(true);
    }

    public static String getPropertyValue(Context context, String regionKey) {
        // The clipboard-backed lookup runs first; the provider query runs only when it yields
        // nothing.
        String result = ShareTokenHelper.readClipboardValue(context, regionKey);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = ShareTokenHelper.queryProviderValue(context, regionKey);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        // Returns an empty string rather than null, so getDeviceId's isEmpty check falls through
        // to its next source.
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // Any non-null cache, including an empty string from an earlier call, skips the lookup;
        // only the log line is skipped for the empty case.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
            return imei;
        }

        String deviceId = null;
        SdkHost sdk = ServiceRegistry.getService(SdkHost.class);

        // On device SDK level Q and above the identifier is never read; an empty string is stored,
        // so later calls return empty at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Q版本适配
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceId = "";
        } else if (sdk.isPreload() || ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_DENIED) {
            // A preload host or a denied permission leaves deviceId null, so the final assignment
            // keeps the cache null and the next call checks again.
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Oreo and later use getImei; earlier releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = tm.getImei();
            } else {
                deviceId = tm.getDeviceId();
            }
            // When the system returns null, the final assignment stores that null, so the next
            // call queries the system again.
            if (deviceId == null) {
                imei = "";
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
            }
        }
        imei = deviceId;
        return imei;
    }

    public static void initUserAgent(final Context context) {
        // Either the flag or an already-set agent string stops a second task from being handed
        // off.
        if (userAgentInitialized) return;
        if (userAgent != null || httpAgent != null) return;
        // The Runnable is passed to ThreadUtils3.removeFromQueue. It sets httpAgent from a system
        // property and then userAgent from WebView's default user agent. A throwable in either
        // step is printed and skips any step still left.
        ThreadUtils3.removeFromQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    setHttpAgent(System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    setUserAgent(WebSettings.getDefaultUserAgent(context));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        userAgentInitialized = true;
    }

    public static String getNetworkType(Context context) {
        // An empty string is the result both when there is no active network and when the lookup
        // throws.
        String networkStatusType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInformation = connectivityManager.getActiveNetworkInfo();
            if (networkInformation == null) {
                return "";
            }
            // Wi-Fi, each mobile subtype group and any other connection type each map to their own
            // decoded label.
            if (networkInformation.getType() == ConnectivityManager.TYPE_WIFI) {
                networkStatusType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInformation.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInformation.getSubtype();
                switch (subtype) {
                    // GPRS and EDGE share one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkStatusType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    // UMTS, CDMA, the EVDO variants, 1xRTT, the HSPA family, iDEN, eHRPD and
                    // TD-SCDMA share a second label.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        networkStatusType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    // LTE gets its own label. Any subtype not listed here, including newer radio
                    // types, gets the default label.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkStatusType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        networkStatusType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                networkStatusType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
        }
        return networkStatusType;
    }

    public static boolean hasAppOpPermission(Context context) {
        // Starts as true, so devices below KitKat always report the permission as granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager aom = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                aom.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), info.uid, info.packageName);
                // Only MODE_ALLOWED counts as granted; any other mode returns false, and so does
                // any exception.
                if (aom.checkOpNoThrow(StringDecoder.decode(new byte[]{}, new byte[]{}), info.uid, info.packageName) != AppOpsManager.MODE_ALLOWED) {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager ConnectMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (ConnectMgr != null) {
                    NetworkInfo activeNetInfo = ConnectMgr.getActiveNetworkInfo();
                    // Needs an active network that is connected and of Wi-Fi type; a null or an
                    // exception anywhere along the way leaves false.
                    if (activeNetInfo != null && activeNetInfo.isConnected() && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager ConnectMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (ConnectMgr != null) {
                    NetworkInfo activeNetInfo = ConnectMgr.getActiveNetworkInfo();
                    // Unlike isWifiConnected, any connected transport counts.
                    if (activeNetInfo != null && activeNetInfo.isConnected()) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*WIFI MAC地址*/
    private static String getMacFromWifi(Context context) {
        // A null context returns empty, while missing connection info returns null. getMacAddress
        // stores the empty result but not the null one.
        if (context == null) {
            return "";
        }
        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfo info = null;
        try {
            info = wm.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Uppercased with an English locale so the hex letters don't depend on the device's
            // language.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
        boolean network_enabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean gps_enabled = locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Location counts as enabled when either provider is on.
        if (!gps_enabled && !network_enabled) {
            return false;
        } else {
            return true;
        }
    }

    public static double[] getLocation(Context context) {
        // Only a successful fix is stored; null results are computed again on each call.
        if (location != null) {
            return location;
        }

        // From Marshmallow on, the method bails out only when both runtime permissions are
        // missing; holding either one is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        if (!isLocationEnabled(context)) {
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only enabled providers are queried, and each one's last known fix is used without
        // requesting a new one.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter radius, so the most precise fix wins; on a
            // tie the earlier provider's fix is kept.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            // 经度 ，维度
            return location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
        }
        return null;
    }

    public static String getAndroidId(Context context) {

        // Test mode is checked after the cache, so a value stored before test mode began is still
        // returned.
        if (androidId != null) {
            return androidId;
        }
        SdkHost sdk = ServiceRegistry.getService(SdkHost.class);
        if (sdk != null && sdk.isTestMode()) {
            return "";
        }

        // This local shadows the static field; the class-qualified name below writes the cache.
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (androidId != null) {
                DeviceInfo.androidId = androidId;
            }
        }

        return androidId;
    }

    public static String getHttpAgent() {
        return httpAgent;
    }

    public static int getCpuCount() {
        // Queried live on each call, not cached.
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getVersionName(Context context) {
        // Stays an empty string if the package lookup throws; otherwise it is whatever versionName
        // the package reports.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String setUserAgent(String userAgent) {
        DeviceInfo.userAgent = userAgent;
        return userAgent;
    }

    private static String getMacFromShell() {
        try {
            String line;
            // Runs one command and takes the first output line, trimmed. If the command prints
            // nothing, the loop ends with null, which getMacAddress does not store.
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != (line = input.readLine()); ) {
                line = line.trim();
                if (line != null) {
                    break;
                }
            }
            return line;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /* NetworkInterface*/
    private static String getMacFromInterface() {
        try {
            // Walks the interfaces until a name matches the decoded name, ignoring case. If none
            // matches, nextElement throws and the catch returns an empty string.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface wlan;
            do {
                wlan = interfaces.nextElement();
                if (wlan == null) {
                    return "";
                }
            } while (!wlan.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // An interface without a hardware address also yields an empty string.
            byte[] macBytes = wlan.getHardwareAddress();
            if (macBytes == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            // Each byte is formatted with the decoded pattern and appended, then the last
            // character of the joined text is removed.
            for (byte b : macBytes) {
                mac.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), b));
            }
            if (!TextUtils.isEmpty(mac)) {
                mac.deleteCharAt(mac.length() - 1);
            }
            return mac.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        if (macAddress != null) {
            return macAddress;
        }

        String mac = null;
        // The source depends on the device SDK level: below Marshmallow the Wi-Fi manager, on
        // Marshmallow itself the shell command, and from Nougat on the network interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacFromWifi(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacFromShell();
        } else {
            mac = getMacFromInterface();
        }

        // Non-null results are stored, empty strings included; null ones are looked up again on
        // the next call.
        if (mac != null) {
            macAddress = mac;
        }

        return mac;
    }

    public static String getSubscriberId2(Context context) {
        // Keys on the app's target SDK, not on the device's SDK level as getImei does, so an app
        // targeting Q gets the decoded default even on older devices.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            //10.0及以上的情况
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            //10.0以下的情况

            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
                // Reached only when the permission is granted; without it the method falls through
                // to the decoded default at the end.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String id = tm.getSubscriberId();
                return id;
            }
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Metrics come from the default display in its current orientation, so the height and
        // width swap when the device rotates.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isTablet(Context context) {
        // Computed once per process and kept in tabletChecked and tablet, which are declared at
        // the end of the class.
        if (tabletChecked) {
            return tablet;
        }
        tabletChecked = true;
        tablet = computeTablet(context);
        return tablet;
    }

    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer is replaced by a decoded default; otherwise surrounding spaces are
        // trimmed before the case-insensitive comparison.
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            manufacturer = manufacturer.trim();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(manufacturer);
    }

    public static long getFirstInstallTime(Context context) {
        if (DeviceInfo.firstInstallTime > 0) {
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A not-found result resets the value to zero, which leaves it uncached.
            firstInstallTime = 0;
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static String getSimCountry(Context context) {
        String countryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        // An empty or missing SIM ISO falls back to the default locale's country, lowercased; a
        // SIM value is returned unchanged.
        if (countryCode == null || countryCode.equals("")) {
            return Locale.getDefault().getCountry().toLowerCase();
        }
        return countryCode;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static boolean isSimReady() {
        // Defaults to true, so a throwable inside PhoneUtils reports the SIM as ready.
        boolean ready = true;
        try {
            ready = PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
        }
        return ready;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width comes first, joined to the height by a decoded separator. For example, 1080 by
        // 2340 pixels gives 1080, the separator, then 2340, and the two numbers swap on rotation.
        return width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field and returns 0 if the package lookup throws.
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static boolean computeTablet(Context context) {
        // Masks the size class out of screenLayout. Large and xlarge compare at or above
        // SCREENLAYOUT_SIZE_LARGE and count as tablets; normal and small do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Guard flag for isTablet; tablet holds the result once this flag is set.
     */
    private static boolean tabletChecked;
    private static boolean tablet;
}
