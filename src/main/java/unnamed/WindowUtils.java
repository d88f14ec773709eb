/*
 * Adjusts activity windows for full-screen layout. On API 28 and later it lets the window extend
 * into short-edge display cutouts. On API 26 and 27 it invokes a reflectively found window method
 * with a fixed value, only for one brand and one system property value. setupFullscreen does both;
 * fixWindow and fixActivityWindow do only the second. The status bar height is read once and
 * cached.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class WindowUtils {

    public static final int FLAG_LAYOUT_STABLE = 0x00000100;

    public static final int FLAG_HIDE_NAVIGATION = 0x00000200;

    public static final int FLAG_LAYOUT_FULLSCREEN = 0x00000400;
    /**
     * -1 means not yet read; it is never reset.
     */
    private static int cachedStatusBarHeight = -1;

    public static void setupFullscreen(Activity activity) {
        enableCutoutForActivity(activity);
        fixActivityWindow(activity);
    }

    public static void applyOreoWindowFix(Window window) {
        int sdkInt = Build.VERSION.SDK_INT;

        if (sdkInt == 26 || sdkInt == 27) {
            if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    && getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // If lookup or invoke fails, the exception is printed and the window stays
                    // unchanged.
                    Window.class
                            .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class)
                            .invoke(window, 768);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean hasDisplayCutout(Activity activity) {
        return CutoutUtils.hasDisplayCutout(activity);
    }

    private static String getProperty(String key, String def) {
        // Returns def when loading the class, finding the method or calling it fails.
        String result = def;
        try {
            Class<?> clazz =
                    Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method getter = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            result = (String) getter.invoke(clazz, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setShortEdgeCutoutMode(Window window) {
        // layoutInDisplayCutoutMode exists only from API 28, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // A null activity returns 0 without caching, so a later call still queries.
        if (activity == null) {
            return 0;
        }

        if (cachedStatusBarHeight == -1) {
            cachedStatusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        }

        return cachedStatusBarHeight;
    }

    public static void fixActivityWindow(Activity activity) {
        applyOreoWindowFix(activity.getWindow());
    }

    public static void enableCutoutForActivity(Activity activity) {
        setShortEdgeCutoutMode(activity.getWindow());
    }

    public static void fixWindow(Window window) {
        applyOreoWindowFix(window);
    }
}
