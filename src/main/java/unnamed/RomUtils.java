package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * 厂商ROM判断（状态栏适配用）
 */
public final class RomUtils {

    private RomUtils() {
    }

    /** 状态栏高度另有资源的ROM（魅族） */
    public static boolean isKnownRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    public static boolean isLargeScreenCached(Context context) {
        return DeviceUtils2.isTablet(context);
    }

    public static boolean isFlymeRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    public static boolean isFlymeDarkModeRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    public static boolean isFlymeApiRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    public static boolean isFlymeFlagRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    public static boolean isFlymeCompatRom() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    /** 8.0 之前沉浸式不全的机型 */
    public static boolean needsOreoForTransparency() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().contains("essential");
    }

    /** 自带状态栏颜色、不开放字体变色接口的机型 */
    public static boolean keepsStatusBarColor() {
        return Build.MODEL != null && Build.MODEL.toLowerCase().contains("zuk z1");
    }

    /** 不能改状态栏字体颜色的机型 */
    public static boolean disablesLightStatusBar() {
        return Build.MODEL != null && Build.MODEL.toLowerCase().contains("zte c2016");
    }

    /** 只认 FLAG_TRANSLUCENT_STATUS 的ROM（魅族） */
    public static boolean usesTranslucentStatusFlag() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }

    /** MIUI（6.0 以下用 FLAG_TRANSLUCENT_STATUS） */
    public static boolean hasRomProperty() {
        return com.blankj.utilcode.util.RomUtils.isXiaomi();
    }
}
