/*
 * Swaps a Toast's internal Handler for a SafeHandler that wraps the original. The static block
 * looks up a private field of Toast once, then a field on that field's type, both by decoded
 * names. hookHandler reads the nested object, takes its Handler and writes the wrapper back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ReflectToast extends Toast {

    private static Field toastField;
    private static Field handlerField;

    static {
        try {
            toastField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            toastField.setAccessible(true);
            handlerField = toastField.getType().getDeclaredField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
            // ignore
        }
    }

    public ReflectToast(Context context) {
        super(context);
    }

    public static void hookHandler(Toast toast) {
        try {
            // If the static lookup failed, the fields are null. The resulting exception is caught
            // below and printed, and the toast is left unchanged.
            Object tn = toastField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            SafeHandler safeToastHandler = new SafeHandler(preHandler);
            handlerField.set(tn, safeToastHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
