package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * 运行环境：设备品牌、构建名，以及是否运行在模拟器上。
 */
public final class EnvironmentChecks {

    private EnvironmentChecks() {
    }

    public static String getBuildBrand(Context context) {
        return Build.BRAND;
    }

    public static List<String> resolveBuildName() {
        return Arrays.asList(Build.BRAND, Build.MODEL, Build.DISPLAY);
    }

    /** 模拟器（含 Robolectric 等非真机环境）的构建信息带有 generic/sdk 字样或 goldfish/ranchu 硬件。 */
    public static boolean isVirtualDevice(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
