package unnamed;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.TimeZone;

/**
 * 设备信息：Android ID、系统版本描述、时区、网络类别等。
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    /** 系统（ROM）的构建描述。 */
    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** 不是真机（模拟器等）。 */
    public static boolean isAbnormalDevice() {
        return EnvironmentChecks.isVirtualDevice(null);
    }

    /** 当前网络的类别，即 {@link NetworkUtils.NetworkType} 的序号（5 为 2G）。 */
    public static int getNetworkClass() {
        return NetworkUtils.getNetworkType().ordinal();
    }
}
