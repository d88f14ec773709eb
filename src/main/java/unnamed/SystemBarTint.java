/*
 * Draws colored views behind a translucent status bar and navigation bar of an Activity. The
 * constructor reads the translucency flags from the theme and the window, then builds a
 * SystemBarConfig holding the bar sizes. It then adds one plain View per translucent bar to the
 * decor view; each starts hidden and filled with SCRIM_COLOR. The setters change the color,
 * drawable, resource, alpha or visibility of those views, and skip any bar that is not
 * translucent. A static initializer reads an override string by reflection, and SystemBarConfig
 * consults it when deciding whether a navigation bar exists.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import java.lang.reflect.Method;

public class SystemBarTint {
    @ColorInt
    public static final int SCRIM_COLOR = 0x99000000;
    /**
     * Stays null below API 19 or when the reflective lookup throws.
     */
    private static String navBarOverride = null;
    private final SystemBarConfig config;

    /**
     * Stored even when the bar is not translucent, so isStatusTintEnabled reports the last request
     * either way.
     */
    private boolean statusTintEnabled;
    private boolean navTintEnabled;
    /**
     * These two flags decide whether the tint views exist. The view fields stay null without them,
     * so every setter checks the flag first.
     */
    private boolean translucentStatus;
    private boolean translucentNav;

    // Reads a value through reflection that can override the nav bar detection
    static {
        if (Build.VERSION.SDK_INT >= 19) {
            // Catching Throwable turns a missing class, a missing method or an access failure into
            // a null override, instead of failing class initialization.
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method getter = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
                getter.setAccessible(true);
                // The receiver is null, so the target must be a static method that takes one
                // String.
                navBarOverride = (String) getter.invoke(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (final Throwable e) {
                navBarOverride = null;
            }
        }
    }

    // 初始化
    @TargetApi(value = 19)
    public SystemBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        // Below API 19 both flags stay false and no tint views are added.
        if (Build.VERSION.SDK_INT >= 19) {
            TypedArray typedArray = activity.obtainStyledAttributes(new int[] {
                android.R.attr.windowTranslucentStatus,
                android.R.attr.windowTranslucentNavigation
            });
            try {
                // The theme attributes give the starting values; the window flags below can only
                // switch a flag on, never off.
                translucentStatus     = typedArray.getBoolean(0, false);
                translucentNav = typedArray.getBoolean(1, false);
            } finally {
                // The recycle call sits in finally, so the TypedArray is released even if a read
                // throws.
                typedArray.recycle();
            }
            
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNav = true;
            }
        }
        // The config receives the flags as read. The nav flag is then cleared here when no nav bar
        // height was found, so later setters skip the nav view.
        config = new SystemBarConfig(activity, translucentStatus, translucentNav);
        if (!config.hasNavBar()) {
            translucentNav = false;
        }

        // The status view is added only after translucentNav is final, because addStatusBarView
        // reads it to set the right margin.
        if (translucentStatus) {
            addStatusBarView(activity, decorViewGroup);
        }

        if (translucentNav) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    public static String getNavBarOverride() {
        return navBarOverride;
    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When isTablet is false, the nav tint is a column on the right. The margin keeps the
        // status strip from running under it.
        if (translucentNav && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(SCRIM_COLOR);
        // Starts hidden; setStatusTintEnabled(true) makes it visible.
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }
    private View statusBarView;

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        // When isTablet is true, the nav tint is a full-width strip at the bottom, sized by nav
        // bar height. Otherwise it is a full-height column on the right, sized by nav bar width.
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(SCRIM_COLOR);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }
    private View navBarView;

    public void setNavBarColor(@ColorInt int color) {
        // navBarView is assigned only when translucentNav holds, so this guard also prevents a
        // NullPointerException.
        if (translucentNav) {
            navBarView.setBackgroundColor(color);
        }
    }
    public void setNavBarColorResource(@ColorRes int resId) {
        if (translucentNav) {
            navBarView.setBackgroundResource(resId);
        }
    }
    public void setNavBarDrawable(Drawable drawable) {
        if (translucentNav) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }
    public void setNavTintEnabled(boolean enabled) {
        this.navTintEnabled = enabled;
        // The visibility changes only when the view exists; the requested state is recorded
        // regardless.
        if (translucentNav) {
            navBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }
    public void setStatusBarResource(@ColorRes int resId) {
        if (translucentStatus) {
            statusBarView.setBackgroundResource(resId);
        }
    }
    public void setStatusBarDrawable(Drawable drawable) {
        if (translucentStatus) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }
    public void setStatusTintEnabled(boolean enabled) {
        this.statusTintEnabled = enabled;
        if (translucentStatus) {
            statusBarView.setVisibility(enabled
                ? View.VISIBLE
                : View.GONE);
        }
    }

    /**
     * Applies to both bars. Each half is skipped on its own when its bar is not translucent.
     */
    public void setTintColor(@ColorInt int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }
    public void setTintDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }
    public void setTintResource(@ColorRes int resId) {
        setStatusBarResource(resId);
        setNavBarColorResource(resId);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public boolean isStatusTintEnabled() {
        return statusTintEnabled;
    }

    public boolean isNavTintEnabled() {
        return navTintEnabled;
    }

    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setStatusBarAlpha(float alpha) {
        // View.setAlpha needs API 11, so a version check sits beside the translucency check.
        if (translucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarView.setAlpha(alpha);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNavBarAlpha(float alpha) {
        if (translucentNav && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarView.setAlpha(alpha);
        }
    }

    /**
     * Bar sizes and orientation are captured once at construction into final fields; they are not
     * refreshed after a rotation.
     */
    public static class SystemBarConfig {
        /**
         * Decoded names of system resources, looked up through Resources.getIdentifier.
         */
        private static final String reservedResName = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String navBarHeightPortRes  = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String navBarHeightLandRes  = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String navBarWidthRes = StringDecoder.decode(new byte[]{}, new byte[]{});

        private static final String showNavBarRes = StringDecoder.decode(new byte[]{}, new byte[]{});
        private final boolean isPortrait;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final boolean navBarPresent;
        private final int navBarHeight;
        private final int navBarWidth;
        private final float smallestWidthDp;
        private final boolean translucentStatus;
        private final boolean translucentNavigation;

        /**
         * Order matters: isPortrait must be set before readNavBarHeight, which uses it to choose
         * the portrait or landscape resource.
         */
        private SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
            Resources resources = activity.getResources();
            this.isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            this.smallestWidthDp = readSmallestWidthDp(activity);
            this.statusBarHeight = readDimenByName(resources, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.actionBarHeight = readActionBarHeight(activity);
            this.navBarHeight = readNavBarHeight(activity);
            this.navBarWidth = readNavBarWidth(activity);
            // A nav bar counts as present only when its height resolved to more than 0 pixels.
            this.navBarPresent = navBarHeight > 0;
            this.translucentStatus = translucentStatus;
            this.translucentNavigation = translucentNavigation;
        }

        public int getActionBarHeight() {
            return actionBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        public int getBottomInset() {
            // Gives the nav height only for a translucent nav bar placed at the bottom (isTablet).
            // For example, a 48px bar under those conditions gives 48; otherwise the result is 0.
            if (translucentNavigation && isTablet()) {
                return navBarHeight;
            } else {
                return 0;
            }
        }

        public int getRightInset() {
            // The right-hand counterpart of getBottomInset: nav width when the bar is translucent
            // and isTablet is false, else 0.
            if (translucentNavigation && !isTablet()) {
                return navBarWidth;
            } else {
                return 0;
            }
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public boolean isTablet() {
            return smallestWidthDp >= 600 || isPortrait;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getTopInset(boolean applyingNotItAction) {
            // Adds the status height when translucent and the action bar height when the argument
            // is true. For example, 63 + 147 = 210 with both on, or 147 with only the argument
            // set.
            return (translucentStatus ? statusBarHeight : 0) + (applyingNotItAction ? actionBarHeight : 0);
        }

        @SuppressLint("NewApi")
        private float readSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics include the system bars. Dividing by density gives dp, and taking the
            // smaller side makes the value independent of orientation: 1080x2340 at density 3.0
            // gives min(360, 780) = 360.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }

        public boolean hasNavBar() {
            return navBarPresent;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readActionBarHeight(Context context) {
            // Resolves the theme's actionBarSize and converts that complex dimension to pixels;
            // below API 14 the result stays 0.
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarWidth(Context context) {
            Resources resources = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Width is read only when a nav bar is reported on the device; otherwise it stays
                // 0.
                boolean hasNav = hasNavBarOnDevice(context);
                if (hasNav) {
                    result = readDimenByName(resources, navBarWidthRes);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarHeight(Context context) {
            Resources resources = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                boolean hasNav = hasNavBarOnDevice(context);
                if (hasNav) {
                    // The key is chosen by the orientation captured in the constructor.
                    String key = isPortrait ? navBarHeightPortRes : navBarHeightLandRes;
                    result = readDimenByName(resources, key);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean hasNavBarOnDevice(Context context) {
            Resources resources = context.getResources();
            // When the boolean resource exists, its value decides. The exception is when
            // navBarOverride equals one of two decoded strings: the first forces false, the second
            // forces true.
            int id = resources.getIdentifier(showNavBarRes, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (id != 0) {
                boolean hasNav = resources.getBoolean(id);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(SystemBarTint.getNavBarOverride())) {
                    return false;
                } else {
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(SystemBarTint.getNavBarOverride())) {
                        return true;
                    } else {
                        return hasNav;
                    }
                }
            } else {
                // Without that resource, a device with no permanent menu key is assumed to have a
                // nav bar.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private int readDimenByName(Resources resources, String name) {
            int id = resources.getIdentifier(name, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getIdentifier returns 0 for an unknown name, so a missing dimension yields 0 instead
            // of throwing.
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }
    }

}
