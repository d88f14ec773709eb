/*
 * On API level 26 only, resets an activity's requested orientation to unspecified when its theme
 * is found to be translucent. Both the translucency check and the reset use reflection, and each
 * treats any failure as a no-op.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrientationFixer {


    private static boolean forceUnspecifiedOrientation(Activity activity) {
        try {
            Field orientationField = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{},
                                                                                       new byte[]{}));
            orientationField.setAccessible(true);
            // The field is read as the activity's ActivityInfo, and its screenOrientation is
            // overwritten in place. Any reflection error makes the method return false.
            ActivityInfo activityInfo = (ActivityInfo) orientationField.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            orientationField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    private static boolean isTranslucent(Activity activity) {
        boolean translucent = false;
        try {
            Class<?> layoutClz = Class.forName(StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
            // Obtains the activity's styled attributes using an int array read from a static field
            // of the loaded class. These are then passed to a static ActivityInfo method, which
            // returns the translucency flag.
            TypedArray typedArray = activity.obtainStyledAttributes((int[]) layoutClz.getField(StringDecoder.decode(new byte[]{},
                                                                         new byte[]{})).get(null));
            Method translucentMethod = ActivityInfo.class.getMethod(StringDecoder.decode(new byte[]{},
                                                                                 new byte[]{}), TypedArray.class);
            translucentMethod.setAccessible(true);
            translucent = (boolean) translucentMethod.invoke(null, typedArray);
            translucentMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays false when any reflective step fails, so fixOrientation then leaves the activity
        // unchanged.
        return translucent;
    }


    public static void fixOrientation(Activity activity) {
        // The version check runs first, so the reflection is skipped on every other API level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent(activity)) {
            forceUnspecifiedOrientation(activity);
        }
    }
}
