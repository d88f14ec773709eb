/*
 * Shows messages through one shared Toast that is created lazily on the main thread and then
 * reused. A new message therefore replaces the text of the toast already on screen instead of
 * queueing another one. makeToast and makeToastFromResource instead return a new, unshared Toast
 * on each call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils2 {
    /**
     * Shared by showToast and showShortToast, and assigned only through setToast.
     */
    private static Toast toast;

    public static Toast getToast() {
        return toast;
    }

    public static void showToast(final Context context, final String msg, final boolean isLong) {
        ThreadUtils3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getToast() == null) {
                    synchronized (ToastUtils2.class) {
                        if (getToast() == null) {
                            // The application context is used because the toast is kept in a
                            // static field that outlives any single screen.
                            setToast(Toast.makeText(context.getApplicationContext(), "", isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
                            // Only on API level 25 is the new toast passed to
                            // SafeToast.hookHandler before its first use.
                            if (Build.VERSION.SDK_INT == 25) {
                                SafeToast.hookHandler(getToast());
                            }
                        }
                    }
                }

                // Later calls skip creation and only swap the text before showing the toast again.
                getToast().setText(msg);
                getToast().show();
            }
        }, false);


    }

    public static void showShortToast(final Context context, final String msg) {
        ThreadUtils3.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getToast() == null) {
                    synchronized (ToastUtils2.class) {
                        if (getToast() == null) {
                            setToast(Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG));
                            if (Build.VERSION.SDK_INT == 25) {
                                SafeToast.hookHandler(getToast());
                            }
                        }
                    }
                }
                getToast().setText(msg);
                getToast().show();
            }
        }, false);
    }

    public static Toast setToast(Toast toast) {
        ToastUtils2.toast = toast;
        return toast;
    }

    public static Toast makeToastFromResource(Context context, @StringRes int messageId, int duration) {
        // Resolves the string resource to its text with the given context, then builds the toast
        // through makeToast.
        return makeToast(context, context.getResources().getText(messageId), duration);
    }

    public static Toast makeToast(Context context, CharSequence message, int duration) {
        // Uses the context as given and does not store the toast in the shared field.
        Toast toast = Toast.makeText(context, message, duration);
        if (Build.VERSION.SDK_INT == 25) {
            SafeToast.hookHandler(toast);
        }
        return toast;
    }
}
