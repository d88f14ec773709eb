/*
 * Adjusts the status bar and the views that sit under it. The color and transparency methods
 * branch on API level: from 21 they set window flags and colors directly, 19 and 20 go through
 * SystemBarTint, and below 19 they do nothing. The light-bar methods toggle one system UI flag,
 * from API 23 on. The margin, padding and height helpers all size views by getStatusBarHeight.
 * That method measures once and caches the result in a static field shared by every activity.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 状态栏工具类，
 * 提供全局设置状态栏样式、透明化处理、布局适配等
 */

public class StatusBarUtils {
    /**
     * Zero or less means not yet measured. Once positive, the value is never recomputed, so the
     * first activity measured decides it for all later calls.
     */
    private static int statusBarHeight = 0;

    /**
     * 使状态栏变透明，比如隐藏之类
     *
     * @param activity activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 19) { // 4.4以下不兼容
            // From 21, layout-fullscreen plus layout-stable lets content draw behind the bar, and
            // the transparent color lets that content show through. On 19 and 20 the tint overlay
            // is only switched off.
            if (i >= 21) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (i >= 19) {
                try {
                    SystemBarTint tint = new SystemBarTint(activity);
                    tint.setStatusTintEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 给状态栏设置不同的颜色
     *
     * @param activity    activity
     * @param isDarkColor 为 true 时状态栏文字显示为深色
     * @param colorInt    颜色值
     * @param colorInt2   23以下版本使用的替换颜色
     */
    public static void setStatusBarColor(@NonNull Activity activity, boolean isDarkColor, int colorInt, int colorInt2) {
        Window window = activity.getWindow();
        int i = Build.VERSION.SDK_INT;
        //21以上直接设置window
        if (i >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setSystemUiVisibility replaces the whole flag set, which also clears any earlier
            // light-status-bar flag. That is why setLightStatusBar must run afterwards, and why
            // passing false leaves light icons.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Dark status bar icons exist only from API 23, so 21 and 22 get the substitute
            // colorInt2 instead of colorInt.
            if (i >= 23) {
                window.setStatusBarColor(colorInt);
                //如果是浅色，设置状态栏前景色为黑色
                if (isDarkColor) {
                    setLightStatusBar(activity);
                }
            } else {//23以下 黑色字体置灰做不到
                window.setStatusBarColor(colorInt2);
            }
        } else if (i >= 19) {//4.4以上
            // On 19 and 20 the bar is made translucent, and a tint painted with colorInt2 sits
            // behind it; tint failures are ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                SystemBarTint tint = new SystemBarTint(activity);
                tint.setStatusTintEnabled(true);
                tint.setTintColor(colorInt2);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 状态栏浅色模式下，其文字显示暗色 黑色文字灰色文字，
     * 这里不用处理高度,
     *
     * @param activity activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags and ORs in the light flag, so other system UI settings stay
            // intact.
            int oldSystemUiFlags = decorView.getSystemUiVisibility();
            //设置为浅色
            oldSystemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(oldSystemUiFlags);
        }
    }

    /**
     * 清除状态栏浅色模式，恢复成深色（白色字体)
     * 还原状态：白色文字
     *
     * @param activity activity
     */
    public static void clearLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            int oldSystemUiFlags = decorView.getSystemUiVisibility();
            //去掉浅色标记
            oldSystemUiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(oldSystemUiFlags);
        }
    }

    /**
     * 是否为浅色模式
     *
     * @param activity activity
     * @return 是否为浅色模式
     */
    public static boolean isLightStatusBar(Activity activity) {
        // The light flag only exists from API 23, so on older versions the answer is always false.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            //判断是否为浅色模式
            int oldSystemUiFlags = decorView.getSystemUiVisibility();
            if ((oldSystemUiFlags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                //已经处于浅色模式
                return true;
            }
        }
        return false;
    }

    /***
     * 将根布局第一个子View的顶部外边距设为状态栏高度
     *
     * @param activity activity
     */
    public static void addStatusBarMargin(Activity activity) {
        int statusBarHeight = getStatusBarHeight(activity);
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewTemp = (ViewGroup) rootView;
            View rootChildView = rootViewTemp.getChildAt(0);
            if (rootChildView != null) {
                // Assumes the first child of the content view carries FrameLayout params;
                // otherwise the cast throws, and nothing here catches it.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootChildView.getLayoutParams();
                // Assigns rather than adds, so repeated calls leave the margin at exactly one bar
                // height, e.g. 63 px, replacing any margin set before.
                lp.topMargin = statusBarHeight;
                rootChildView.setLayoutParams(lp);
            }
        }
    }

    /***
     * 移除根布局第一个子View顶部的状态栏高度外边距，
     * addStatusBarMargin方法的逆向操作
     *
     * @param activity activity
     */
    public static void removeStatusBarMargin(Activity activity) {
        int statusBarHeight = getStatusBarHeight(activity);
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewTemp = (ViewGroup) rootView;
            View rootChildView = rootViewTemp.getChildAt(0);
            if (rootChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootChildView.getLayoutParams();
                // The guard keeps the margin from going negative. With a 63 px bar, a margin of 63
                // becomes 0, and a second call sees 0 < 63 and leaves it alone.
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    rootChildView.setLayoutParams(lp);
                }
            }
        }
    }

    /***
     * 设置view的顶部距离为状态栏高度，即解决视图和状态栏的重叠问题，
     *
     * @param activity activity
     * @param view     需要设置的view
     * @param <T>      布局参数类型
     */
    public static <T extends ViewGroup.MarginLayoutParams> void setViewTopMargin(Activity activity, View view) {
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            // The cast to T erases to MarginLayoutParams, so a view whose params have no margins
            // throws here and the error is printed. The params object is changed in place, without
            // a call to setLayoutParams.
            ViewGroup.MarginLayoutParams params = (T) view.getLayoutParams();
            params.topMargin = statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置View高度为状态栏高度。
     *
     * @param activity activity
     * @param v        需要设置的View
     */
    public static void setViewStatusBarHeight(Activity activity, View v) {
        addStatusBarHeightToView(activity, v, 0);
    }

    /***
     * 仅版本 4.4 及以上有效
     *
     * @param activity activity
     * @param colorId  颜色Id
     */
    public static void setStatusBarColor2(Activity activity, int colorId) {
        // colorId is a color resource id. On 21 and above it is resolved to a color value; on 19
        // and 20 it is passed to the tint as a resource.
        int i = Build.VERSION.SDK_INT;
        if (i >= 19) {// 4.4以下不兼容
            if (i >= 21) {
                Window window = activity.getWindow();
                window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
            } else if (i >= 19) {
                try {
                    SystemBarTint tint = new SystemBarTint(activity);
                    tint.setStatusTintEnabled(true);
                    tint.setTintResource(colorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加状态栏高度到当前View，并添加额外高度
     *
     * @param activity    activity
     * @param v           需要添加的View
     * @param extraHeight 需要额外加的高度
     */
    public static void addStatusBarHeightToView(Activity activity, View v, int extraHeight) {
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // The height becomes the bar height plus extraHeight, e.g. 63 + 48 = 111 px. A view
            // without layout params throws, and the error is printed.
            params.height = extraHeight + statusBarHeight;
            v.setLayoutParams(params);
            v.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 设置View内部的padding为状态栏高度，
     *
     * @param activity activity
     * @param v        需要设置paddingTop的view
     */
    public static void setViewPaddingStatusBar(Activity activity, View v) {
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            // Replaces the top padding with the bar height and keeps the other three sides.
            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());
            v.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        if (statusBarHeight <= 0) {
            initStatusBarHeight(activity);
        }
        return statusBarHeight;
    }

    public static void initStatusBarHeight(Activity activity) {
        if (statusBarHeight <= 0) {
            Rect rect = new Rect();
            // Once the window is laid out, the top of the visible display frame equals the bar
            // height. Before that it can be 0, which triggers the resource lookup below.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
            // 可见区域无法得到高度时，改从资源中读取
            if (statusBarHeight <= 0) {
                Resources resources = activity.getResources();
                // Reads a system dimension resource, looked up by a name, type and package that
                // are given as decoded strings.
                statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        }
    }
}
