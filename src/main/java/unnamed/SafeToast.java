package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SafeToast extends Toast {
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public SafeToast(Context context) {
        super(context);
    }

    // replaces the toast's internal handler with a wrapping one
    public static void hookHandler(Toast toast) {
        try {
            Object obj = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(obj);
            handlerField.set(obj, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
