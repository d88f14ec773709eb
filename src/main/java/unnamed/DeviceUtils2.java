/*
 * Static helpers that read device, network, locale and app-version facts from Android system
 * services and java.net interfaces, mostly swallowing failures and returning null, empty strings
 * or 0 instead of throwing. Several lookups pass a StringDecoder result as the system-service
 * name, separator or format string, so their output depends on what that decoder returns. The
 * class also keeps process-wide state: a channel string and a lazily computed tablet flag.
 * getMacAddress relies on getLocalInetAddress to choose the interface whose hardware address it
 * formats.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceUtils2 {
    /**
     * Process-wide channel. setChannel only writes it while it is still empty, so the first
     * non-empty value sticks.
     */
    private static String channel;
    /**
     * Despite its name, this flag only records that isTablet has already computed cachedTablet.
     */
    private static boolean cachedConnected;
    private static boolean cachedTablet;
    /**
     * True on API level 19 and above, evaluated once when the class loads.
     */
    public static final boolean atLeastKitKat = Build.VERSION.SDK_INT >= 19;

    /**
     * Masks screenLayout with 15, which keeps the size bits, and treats size class 3 or above as
     * large. For example, 0x13 & 15 = 3 counts as large, while 2 does not.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getAndroidId(Context context) {
        // Returns null for a null context; otherwise reads the secure setting named by the decoded
        // key.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
    }

    public static String getMacAddress() {
        String macAddress = null;

        // When no local address is found, getByInetAddress(null) throws. A null hardware address
        // also fails on its length. The empty catch turns either case into a null result.
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < hardwareAddress.length; ++i) {
                if (i != 0) {
                    buffer.append(':');
                }

                // Masking to 0..255 lets negative bytes print as two hex digits, and single digits
                // are padded. For example, byte -1 gives "ff" and 10 gives "0a", which become
                // "FF:0A" after joining and upper-casing.
                String str = Integer.toHexString(hardwareAddress[i] & 255);
                if (str.length() == 1) {
                    str = '0' + str;
                }

                buffer.append(str);
            }

            macAddress = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }

        return macAddress;
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, or null.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            ip = null;

            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();

                while (enumIpAddr.hasMoreElements()) {
                    ip = enumIpAddr.nextElement();
                    // Keeps the first address that is not loopback and whose host text does not
                    // contain the decoded string. A rejected address resets ip to null, so an
                    // interface with no match yields nothing.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) == -1) {
                        break;
                    }

                    ip = null;
                }

                // The inner break leaves ip set only on a match, so this returns from the first
                // interface that had one.
                if (ip != null) {
                    return ip;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Reached with null when no interface matched or when listing the interfaces failed.
        return ip;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            // Any lookup failure, such as a missing package, leaves the default 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            // Any lookup failure leaves the empty-string default.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getDeviceId2(Context context) {
        // There is no null check, so a null context or a null service makes this call throw to the
        // caller.
        TelephonyManager tel = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return tel.getDeviceId();
    }

    public static String getPhoneNumber(Context context) {
        // Only the context is checked. Exceptions raised by the telephony service reach the
        // caller.
        if (context != null) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return tel.getLine1Number();
        } else {
            return "";
        }
    }

    public static String getSimOperator4(Context context) {
        // The decoded default is returned when the context is null or the lookup throws, because
        // any Throwable is swallowed.
        String operator = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                TelephonyManager tel = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                operator = tel.getSimOperator();
            } catch (Throwable e) {
            }
        }

        return operator;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (windowManager == null) return ""; // the service name is a hidden string: no service answers it
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Joins width first, then height, with the decoded separator between them.
        return screenWidth + StringDecoder.decode(new byte[]{}, new byte[]{}) + screenHeight;
    }

    public static String getNetworkType(Context context) {
        String netType = "";

        try {
            // No active network returns an empty string early. Any exception, including a null
            // service, leaves the empty default.
            ConnectivityManager e = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo networkInfo = e.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "";
            }

            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. Every other type falls
            // to the last branch.
            if (networkInfo.getType() == 1) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfo.getType() == 0) {
                // Mobile subtypes are grouped into three classes plus a fallback: 1, 2, 4, 7 and
                // 11 form one class; 3, 5, 6, 8, 9, 10, 12, 14 and 15 form another; 13 stands
                // alone. Anything else, such as 20, takes the default.
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 13:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }

    public static boolean isWifiConnected(Context context) {
        // Stays false for a null context, a missing service, an exception, or an active network
        // that is not connected or not of type 1.
        boolean conneted = false;
        if (context != null) {
            try {
                ConnectivityManager e = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (e != null) {
                    NetworkInfo networkInfo = e.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1) {
                        conneted = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return conneted;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean conneted = false;
        if (context != null) {
            try {
                ConnectivityManager e = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (e != null) {
                    NetworkInfo networkInfo = e.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        conneted = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }

        return conneted;
    }

    public static String getCountryCode(Context context) {
        String local = null;

        try {
            TelephonyManager e = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (e != null) {
                local = e.getSimCountryIso();
            }
        } catch (Throwable e) {
        }

        // Falls back to the default locale's country, lower-cased, when the SIM reports null or
        // empty or the lookup fails. A SIM value is returned as it came.
        return local == null || local.equals("") ? Locale.getDefault().getCountry().toLowerCase() : local;
    }

    public static String getLocaleString(Context context) {
        Locale local = Locale.getDefault();
        String localeString = null;

        try {
            TelephonyManager e = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (e != null) {
                localeString = e.getSimCountryIso();
                if (localeString != null && !localeString.equals("")) {
                    // Formats the locale language and the SIM country, both lower-cased, through
                    // the decoded format string.
                    localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{local.getLanguage().toLowerCase(), localeString.toLowerCase()});
                }
            }
        } catch (Throwable e) {
        }

        // Without a usable SIM country, the default locale's language and country are used
        // instead.
        if (localeString == null || localeString.equals("")) {
            localeString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{local.getLanguage().toLowerCase(), local.getCountry().toLowerCase()});
        }

        if (localeString == null) {
            localeString = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return localeString;
    }

    public static void setChannel(String chan) {
        if (TextUtils.isEmpty(channel)) {
            channel = chan;
        }

    }

    public static String getChannel(Context context) {
        // Never returns null, and the context argument is not used.
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static int getScreenWidth(Context context) {
        // Reads the resources' display metrics directly, with no system-service lookup.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Computed once and cached for later calls.
     */
    public static boolean isTablet(Context context) {
        // The first call's context decides the cached value, and later contexts are ignored.
        if (cachedConnected) {
            return cachedTablet;
        } else {
            cachedConnected = true;
            cachedTablet = isLargeScreen(context);
            return cachedTablet;
        }
    }
}
