/*
 * Converts between dp and px with one shared density, read from system resources at class load and
 * replaceable through init.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {
  private static float density = 1.0F;

  static {
    Resources resources = Resources.getSystem();
    if (resources != null) {
      DisplayMetrics metrics = resources.getDisplayMetrics();
      density = metrics.density;
    }
  }

  public static void init(Context context) {
    density = context.getResources().getDisplayMetrics().density;
  }

  public static int dpToPx(float dpValue) {
    // Adding 0.5 before the int cast rounds positive results: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    return (int) (dpValue * density + 0.5f);
  }

  public static int pxToDp(float pxValue) {
    return (int) (pxValue / density + 0.5f);
  }
}
