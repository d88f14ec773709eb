package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenFlagUtil {

    private static Method setColorMethod;
    private static Method setLightModeMethod;

    private static Field layoutFlagsField;

    private static int lightStatusBarFlag;

    static {
        try {
            setColorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            setLightModeMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            Field flag = View.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            lightStatusBarFlag = flag.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static boolean updateLayoutFlag(WindowManager.LayoutParams params, String name, boolean on) {
        try {
            Field field = params.getClass().getDeclaredField(name);
            field.setAccessible(true);
            int bits = field.getInt(params);

            Field layoutFlags = params.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            layoutFlags.setAccessible(true);
            int curValue = layoutFlags.getInt(params);

            // 置位或清除指定位
            int newValue;
            if (on) {
                newValue = curValue | bits;
            } else {
                newValue = (~bits) & curValue;
            }
            if (curValue != newValue) {
                layoutFlags.setInt(params, newValue);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void applyLightMode(Activity activity, boolean isLight, boolean fit) {
        if (setLightModeMethod != null) {
            try {
                setLightModeMethod.invoke(activity, isLight);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (fit) {
            setLightStatusBar(activity.getWindow(), isLight);
        }
    }

    public static void setStatusBarColor(Window window, int defaultFlag) {
        try {
            updateWindowFlag(window, defaultFlag);
            if (Build.VERSION.SDK_INT > 22) {
                updateSystemUiFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void updateSystemUiFlag(View decorView, boolean light) {
        int oldVisibility = decorView.getSystemUiVisibility();
        int visibility = oldVisibility;
        if (light) {
            visibility |= lightStatusBarFlag;
        } else {
            visibility &= (~lightStatusBarFlag);
        }
        if (visibility != oldVisibility) {
            decorView.setSystemUiVisibility(visibility);
        }
    }

    private static void updateWindowFlag(Window window, int defaultFlag) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                int cur = layoutFlagsField.getInt(params);
                if (cur != defaultFlag) {
                    layoutFlagsField.set(params, defaultFlag);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            WindowManager.LayoutParams params = window.getAttributes();
            updateLayoutFlag(params, StringDecoder.decode(new byte[]{}, new byte[]{}), light);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                updateSystemUiFlag(decorView, light);
                updateWindowFlag(window, 0);
            }
        }
    }

    public static void setActivityStatusBarColor(Activity activity, int defaultFlag) {
        if (setColorMethod != null) {
            try {
                setColorMethod.invoke(activity, defaultFlag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            boolean dark = isDarkColor(defaultFlag, 50);
            if (layoutFlagsField != null) {
                applyLightMode(activity, dark, dark);
                setStatusBarColor(activity.getWindow(), defaultFlag);
            } else {
                setLightMode(activity, dark);
            }
        }
    }

    public static boolean isDarkColor(int bg, int threshold) {
        return getLuminance(bg) < threshold;
    }

    public static void setLightMode(Activity activity, boolean isLight) {
        applyLightMode(activity, isLight, true);
    }

    public static int getLuminance(int color) {
        return (38 * ((color & 0xFF0000) >> 16) + 75 * ((color & 0x00FF00) >> 8) + (15 * (color & 0x0000FF))) >> 7;
    }
}
