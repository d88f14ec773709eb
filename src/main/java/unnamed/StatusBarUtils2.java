/*
 * Adjusts the Android status bar: it sets its colour or light-content flag, makes it transparent,
 * and reports its height. Each method branches on the API level, with separate paths for 23 and
 * up, 21 to 22, and 19 to 20; below 19 most calls do nothing. The height lookup tries three
 * sources in turn, a reflective resource-id lookup, Resources.getIdentifier and a fixed 36 dp
 * fallback, and keeps the first positive result in a static cache. adjustViewHeight and
 * getStatusBarHeightIfKitKat both read the height through that cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

public class StatusBarUtils2 {
   private static final int DEFAULT_HEIGHT_DP = 36;
   private static int cachedStatusBarHeight;

   /**
    * ORs the flag into the current visibility bits, so flags set earlier on the decor view are
    * kept. Has no effect below API 23.
    */
   public static void setLightStatusBar(Activity activity) {
      if (Build.VERSION.SDK_INT >= 23) {
         View decorView = activity.getWindow().getDecorView();
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
      }
   }

   /**
    * color23 is used only on API 23 and up, where the light flag can also be applied. color is
    * used on API 21 to 22 and for the tint on 19 to 20.
    */
   public static void setStatusBarColor(@NonNull Activity activity, boolean lightStatusBar, int color23, int color) {
      Window window = activity.getWindow();
      int apiVersion = Build.VERSION.SDK_INT;
      if (apiVersion >= 21) {
         window.clearFlags(67108864);
         window.getDecorView().setSystemUiVisibility(1280);
         window.addFlags(Integer.MIN_VALUE);

         if (apiVersion >= 23) {
            window.setStatusBarColor(color23);
            if (lightStatusBar) {
               setLightStatusBar(activity);
            }
         } else {
            window.setStatusBarColor(color);
         }
      } else {
         if (apiVersion >= 19) {
            window.addFlags(67108864);

            // The tint is best effort: any exception from SystemBarTint is ignored and the bar
            // keeps its default look.
            try {
               SystemBarTint tint = new SystemBarTint(activity);
               tint.setStatusTintEnabled(true);
               tint.setTintColor(color);
            } catch (Exception ignored) {
            }
         }
      }
   }

   public static void setFullScreenFlag(Window window) {
      if (Build.VERSION.SDK_INT < 19) {
         window.setFlags(1024, 1024);
      } else {
         window.setFlags(67108864, 67108864);
      }
   }

   /**
    * Sizes a view to the status bar height, for example as a spacer. A view without layout params
    * is left unchanged.
    */
   public static void adjustViewHeight(Context context, View view) {
      if (Build.VERSION.SDK_INT >= 19) {
         ViewGroup.LayoutParams lp = view.getLayoutParams();
         int statusBarHeight = getStatusBarHeight(context.getResources());
         if (lp != null) {
            lp.height = statusBarHeight;
            view.setLayoutParams(lp);
         }
      }
   }

   /**
    * Null activity or window is tolerated silently. On API 21 and up the bar colour becomes fully
    * transparent, while on 19 to 20 only the window flag is added.
    */
   public static void makeStatusBarTransparent(Activity activity) {
      if(activity != null) {
         Window window = activity.getWindow();
         if(window != null) {
            if (Build.VERSION.SDK_INT >= 21) {
               window.clearFlags(67108864);
               window.getDecorView().setSystemUiVisibility(1280);
               window.addFlags(Integer.MIN_VALUE);
               window.setStatusBarColor(0);
            } else {
               if (Build.VERSION.SDK_INT >= 19) {
                  window.addFlags(67108864);
               }
            }
         }
      }
   }

   /**
    * With null resources the dp fallback is returned without touching the cache. Once a positive
    * height is cached, later calls return it without lookups, even with other Resources objects.
    */
   public static int getStatusBarHeight(Resources resources) {
      if (resources == null) {
         return getDefaultStatusBarHeight();
      } else {
         if (cachedStatusBarHeight <= 0) {
            try {
               Class<?> clz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
               Object obj = clz.newInstance();

               java.lang.reflect.Field field = clz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
               int pid = Integer.parseInt(field.get(obj).toString());
               cachedStatusBarHeight = resources.getDimensionPixelSize(pid);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Each later source is tried only if the ones before it left the cache at zero or below.
         if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(resources);
         }

         if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getDefaultStatusBarHeight();
         }

         return cachedStatusBarHeight;
      }
   }

   /**
    * With isTransparent true, the light flag is off and both colours are 0. With false, API 23 and
    * up gets colour 0 plus the light flag, and lower levels get the fixed colour.
    */
   public static void setStatusBarTint(Activity activity, boolean isTransparent) {
      if (activity == null) return;

      boolean lightStatusBar = !isTransparent;
      setStatusBarColor(activity, lightStatusBar, 0, lightStatusBar ? 855638016 : 0);
   }

   private static int getStatusBarHeightFromResources(Resources resources) {
      int resourceId = resources.getIdentifier(
              StringDecoder.decode(new byte[]{}, new byte[]{}),
              StringDecoder.decode(new byte[]{}, new byte[]{}),
              StringDecoder.decode(new byte[]{}, new byte[]{})
      );
      // A missing resource id gives -1, which makes the caller fall through to the dp fallback.
      return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
   }

   private static int getDefaultStatusBarHeight() {
      return DisplayUtils.dpToPx(36.0F);
   }

   /**
    * Returns 0 below API 19, where this class never draws content under the bar.
    */
   public static int getStatusBarHeightIfKitKat(Resources resources) {
      return Build.VERSION.SDK_INT >= 19 ? getStatusBarHeight(resources) : 0;
   }
}
