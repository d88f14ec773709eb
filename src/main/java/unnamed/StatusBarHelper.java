/*
 * Adjusts an activity window's status bar: its color or transparency, dark text, cutout layout,
 * and a cached height. Dark text is tried through three paths in order: a reflection path on the
 * window class, an extra-flags path on the layout params, and the standard light-status-bar flag
 * from API 23. The first path that succeeds is stored in cachedMode, so later calls go straight to
 * it. The status bar height is read once, via reflection, as a resource id and cached, with a 25
 * dp fallback. Reflection failures are swallowed and show up as false results or as unchanged
 * defaults.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏相关工具：颜色、高度、深色字体与刘海屏适配
 */
public class StatusBarHelper {

  /**
   * -1 means unset. When statusBarAlpha is unset, initStatusBarHeight falls back to plain 25 dp
   * instead of scaling.
   */
  public static float statusBarAlpha = -1.f;
  public static float navigationBarAlpha = -1.f;


  private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 25;
  /**
   * -1 means not yet computed; getStatusBarHeight runs initStatusBarHeight only while the cache
   * holds that value.
   */
  private static int cachedStatusBarHeight = -1;
  /**
   * Null until a flag is found. A failed lookup leaves it null, so the scan is repeated on the
   * next call.
   */
  private static Integer cachedStatusBarFlag;
  /**
   * Holds the dark-text path chosen by trySetStatusBarDarkMode. It is 0 (MODE_NONE) until a path
   * succeeds.
   */
  private static int cachedMode;

  private static final int MODE_NONE = 0;
  private static final int MODE_FLYME = 1;
  private static final int MODE_MIUI = 2;
  private static final int MODE_ANDROID_M = 3;

  /**
   * Scans the system shared library names, choosing a decoded View field name on an exact or
   * prefix match; if several libraries match, the last one wins. The value of that static int
   * field becomes the cached flag.
   */
  public static Integer getLightStatusBarFlag(Context context) {
    if (cachedStatusBarFlag != null) {
      return cachedStatusBarFlag;
    } else {
      String statusBarMode = null;
      String[] sharedLibraries = context.getPackageManager().getSystemSharedLibraryNames();
      for (String lib : sharedLibraries) {
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(lib)) {
          statusBarMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (lib.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
          statusBarMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
      }
      if (statusBarMode != null) {
        try {
          Field field = View.class.getField(statusBarMode);
          if (field != null && field.getType() == Integer.TYPE) {
            cachedStatusBarFlag = field.getInt(null);
          }
        } catch (Exception ignore) {

        }
      }
      return cachedStatusBarFlag;
    }
  }


  public static int getStatusBarHeight(Context context) {
    if (cachedStatusBarHeight == -1) {
      initStatusBarHeight(context);
    }
    return cachedStatusBarHeight;
  }

  /**
   * Loads a class by a decoded name, instantiates it, and reads a resource-id field from it. On
   * known ROMs it first tries a decoded alternative field name.
   */
  private static void initStatusBarHeight(Context context) {
    Class<?> c;
    Object obj = null;
    Field field = null;
    try {
      c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
      obj = c.newInstance();
      if (RomUtils.isKnownRom()) {
        try {
          field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      // Falls back to the default decoded field when the ROM-specific field is absent or was not
      // tried.
      field = field == null ? c.getField(StringDecoder.decode(new byte[]{}, new byte[]{})) : field;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    if (field != null && obj != null) {
      try {
        int x = Integer.parseInt(field.get(obj).toString());
        // The field's value is parsed as a dimension resource id and resolved to pixels.
        cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    // On large screens, a height above 25 dp is replaced with 0. Otherwise a missing or
    // non-positive height falls back to 25 dp, or to statusBarAlpha times 25, rounded, once an
    // alpha is set; for example, alpha 3.0 gives 75.
    if (RomUtils.isLargeScreenCached(context) && cachedStatusBarHeight > DensityUtils3.dpToPx(DEFAULT_STATUS_BAR_HEIGHT_DP)) {
      cachedStatusBarHeight = 0;
    } else if (cachedStatusBarHeight <= 0) {
      if (statusBarAlpha == -1.0f) {
        cachedStatusBarHeight = DensityUtils3.dpToPx(DEFAULT_STATUS_BAR_HEIGHT_DP);
      } else {
        cachedStatusBarHeight = (int) (statusBarAlpha * DEFAULT_STATUS_BAR_HEIGHT_DP + 0.5f);
      }
    }
  }

  public static void setActivityStatusBarColor(Activity activity, @ColorInt int color) {
    setStatusBarColor(activity.getWindow(), color);
  }

  /**
   * Replays the cached path with dark text on. MODE_NONE or any other value yields false.
   */
  private static boolean applyModeToActivity(Activity activity, int mode) {
    return mode == MODE_FLYME ? setFlymeStatusBarDarkMode(activity.getWindow(), true)
        : mode == MODE_MIUI ? setMiuiStatusBarDarkMode(activity.getWindow(), true)
            : mode == MODE_ANDROID_M && applyAndroidMStatusBar(activity.getWindow(), true);
  }

  public static void setTranslucentStatusBar(Activity activity) {
    setTranslucentWindow(activity.getWindow());
  }

  @TargetApi(28)
  private static void applyCutoutOnAttach(Window window) {
    // Cutout insets are only available once the decor view is attached, so the change is deferred
    // until attach when needed.
    View target = window.getDecorView();
    if (target != null) {
      if (ViewCompat.isAttachedToWindow(target)) {
        setCutoutShortEdgeMode(window, target);
      } else {
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
          @Override
          public void onViewAttachedToWindow(View v) {
            // The listener removes itself first, so the cutout mode is applied only once.
            v.removeOnAttachStateChangeListener(this);
            applyCutoutModeToWindow(window, v);
          }

          @Override
          public void onViewDetachedFromWindow(View v) {
          }
        });
      }
    }
  }

  public static void setNavigationBarAlpha(float alpha) {
    navigationBarAlpha = alpha;
  }

  @TargetApi(23)
  private static boolean applyAndroidMStatusBar(Window window, boolean dark) {
    // buildSystemUiFlags keeps the existing fullscreen, immersive and layout bits but not the
    // light-status-bar bit, so dark=false clears dark text.
    int newUi = dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    window.getDecorView().setSystemUiVisibility(buildSystemUiFlags(window, newUi));
    // On ROMs where isFlymeRom is true, the window-method path is applied as well, so both
    // mechanisms agree.
    if (RomUtils.isFlymeRom()) {
      setFlymeStatusBarDarkMode(window, dark);
    }
    return true;
  }

  /**
   * 通过反射实现状态栏字体颜色的修改
   *
   * @param dark   是否修改为深色字体
   */
  public static boolean setFlymeStatusBarDarkMode(Window window, boolean dark) {
    if (window != null) {
      Class<?> clazz = window.getClass();

      try {
        Class<?> layoutParams = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A static int read from a decoded class serves as both value and mask. Dark mode passes
        // (value, value) and light mode passes (0, value). Any reflection failure returns false.
        int value = layoutParams.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(layoutParams);
        Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Integer.TYPE, Integer.TYPE});
        if (dark) {
          method.invoke(window, value, value);
        } else {
          method.invoke(window, 0, value);
        }

        return true;
      } catch (Exception e) {

      }
    }

    return false;
  }

  @TargetApi(28)
  private static void setCutoutShortEdgeMode(Window window, View decor) {
    // Only windows on a display with a cutout are switched to short-edges mode.
    if (decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      window.setAttributes(lp);
    }
  }

  @TargetApi(23)
  private static int buildSystemUiFlags(Window window, int flags) {
    flags = mergeUiFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    flags = mergeUiFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_FULLSCREEN);
    flags = mergeUiFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    flags = mergeUiFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    flags = mergeUiFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    return mergeUiFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
  }

  public static int mergeUiFlagIfSet(Window window, int flags, int flagToAdd) {
    // The bit is carried over only when all of its bits are set in the decor's current visibility;
    // otherwise flags comes back unchanged.
    return (window.getDecorView().getSystemUiVisibility() & flagToAdd) == flagToAdd ? flags | flagToAdd : flags;
  }

  private static boolean supportsTransparentStatusBar() {
    // Transparency needs API 19, or API 26 on ROMs where needsOreoForTransparency is true.
    return Build.VERSION.SDK_INT >= 19 && (!RomUtils.needsOreoForTransparency() || Build.VERSION.SDK_INT >= 26);
  }

  public static boolean setMiuiStatusBarDarkMode(Window window, boolean isDarkMode) {
    if (window != null) {
      // The standard flag is applied first. The returned result reflects only the extra-flags
      // reflection below.
      applyAndroidMStatusBar(window, isDarkMode);
      boolean result = false;

      try {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Field darkModeFlag = WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Field extraFlagField = WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        darkModeFlag.setAccessible(true);
        extraFlagField.setAccessible(true);
        // The flag constant is static and is read with null. The window's extra flags are then set
        // or cleared by that bit and written back through setAttributes.
        int darkModeFlagValue = darkModeFlag.getInt(null);
        int extraFlagValue = extraFlagField.getInt(layoutParams);
        if (isDarkMode) {
          extraFlagValue |= darkModeFlagValue;
        } else {
          extraFlagValue &= ~darkModeFlagValue;
        }

        extraFlagField.setInt(layoutParams, extraFlagValue);
        window.setAttributes(layoutParams);
        result = true;
      } catch (Exception e) {
      }
      return result;
    }
    return false;
  }

  public static void applyCutoutModeToWindow(Window window, View decor) {
    setCutoutShortEdgeMode(window, decor);
  }

  public static void setTranslucentWindow(Window window) {
    // The color 0x40000000 is black with an alpha of 0x40 out of 0xFF.
    setStatusBarColor(window, 1073741824);
  }

  private static boolean hasDarkModeRom() {
    // True when any of the ROM checks holds; the first check counts only below API 23.
    return RomUtils.isFlymeRom() && Build.VERSION.SDK_INT < 23 ? true :
        (RomUtils.isFlymeDarkModeRom() ? true :
            (RomUtils.isFlymeApiRom() ? true : (RomUtils.isFlymeFlagRom() ? true :
                RomUtils.isFlymeCompatRom())));
  }

  public static boolean hasNoKnownRom() {
    // True only when neither ROM check applies, which lets setStatusBarColor make the bar fully
    // transparent on API 23 and above.
    return !RomUtils.keepsStatusBarColor() && !RomUtils.disablesLightStatusBar();
  }

  /**
   * 判断窗口是否为全屏
   */
  public static boolean isFullScreen(Activity activity) {
    // Any exception, such as one from a missing window, is caught and reported as not fullscreen.
    try {
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      return (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isLightStatusBarEnabled(Activity activity) {
    if (activity == null) {
      return false;
    }
    // With no cached path nothing was changed, so it returns true. Otherwise the cached path is
    // replayed with dark=false, turning dark text off, and its result is returned; mode values
    // outside 1 to 3 also give true.
    int mode = cachedMode;
    if (mode == MODE_NONE) {
      return true;
    }

    return cachedMode == MODE_FLYME ? setFlymeStatusBarDarkMode(activity.getWindow(), false)
        : cachedMode == MODE_MIUI ? setMiuiStatusBarDarkMode(activity.getWindow(), false)
            : cachedMode != MODE_ANDROID_M || applyAndroidMStatusBar(activity.getWindow(), false);
  }

  public static boolean trySetStatusBarDarkMode(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (RomUtils.disablesLightStatusBar()) {
      return false;
    }
    // A cached path skips detection entirely.
    if (cachedMode != 0) {
      return applyModeToActivity(activity, cachedMode);
    }
    if (Build.VERSION.SDK_INT >= 19) {
      // The reflection path on the window class is tried only when a dark-mode ROM is detected;
      // the extra-flags path is tried on any device.
      if (hasDarkModeRom() && setFlymeStatusBarDarkMode(activity.getWindow(), true)) {
        cachedMode = MODE_FLYME;
        return true;
      }

      if (setMiuiStatusBarDarkMode(activity.getWindow(), true)) {
        cachedMode = MODE_MIUI;
        return true;
      }

      if (Build.VERSION.SDK_INT >= 23) {
        // On API 23 and above the standard path always counts as success.
        applyAndroidMStatusBar(activity.getWindow(), true);
        cachedMode = MODE_ANDROID_M;
        return true;
      }
    }
    return false;
  }

  public static void setStatusBarAlpha(float alpha) {
    statusBarAlpha = alpha;
  }

  @TargetApi(19)
  public static void setStatusBarColor(Window window, @ColorInt int color) {
    if (supportsTransparentStatusBar()) {
      if (CutoutUtils.hasCutout()) {
        applyCutoutOnAttach(window);
      }

      // On flagged ROMs, or below API 23 on ROMs with the property, only the translucent-status
      // flag 0x04000000 is set, and the color argument is ignored.
      if (RomUtils.usesTranslucentStatusFlag() || RomUtils.hasRomProperty() && Build.VERSION.SDK_INT < 23) {
        window.setFlags(67108864, 67108864);
      } else if (Build.VERSION.SDK_INT >= 21) {
        // 1280 is 0x500, LAYOUT_FULLSCREEN plus LAYOUT_STABLE, which lets content draw under the
        // bar.
        window.getDecorView().setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 23 && hasNoKnownRom()) {
          // Translucency is cleared and 0x80000000 (FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) is added,
          // so the window paints the status bar color. On standard ROMs at API 23 and above that
          // color is always 0, fully transparent, whatever color was passed.
          window.clearFlags(67108864);
          window.addFlags(-2147483648);
          window.setStatusBarColor(0);//透明
        } else {
          window.clearFlags(67108864);
          window.addFlags(-2147483648);
          window.setStatusBarColor(color);
        }

      }
    }
  }
}
