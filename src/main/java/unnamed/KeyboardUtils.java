/*
 * Static helpers that hide, show or test the soft keyboard through the InputMethodManager system
 * service, looked up again from the given Context on every call. hideKeyboardIfActive runs the
 * active check first and hides only when it passes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard related utils.
 */
public class KeyboardUtils {

    /**
     * Hide soft keyboard.
     */
    public static void hideKeyboard(final Context context, final View view) {
        InputMethodManager inputManager
                = (InputMethodManager) context.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // Hiding needs the view's window token, so the view should be attached to a window; flags
        // 0 adds no hide conditions.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Return keyboard is active or not.
     */
    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // Only this helper tolerates a null service and returns false in that case.
        return imm != null && imm.isActive();
    }

    public static void showKeyboard(Context context, View focusedView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // The framework expects focusedView to be the view that currently holds input focus; flags
        // 0 requests a plain show.
        imm.showSoftInput(focusedView, 0);
    }

    public static void hideKeyboardIfActive(Context context, View view) {
        if (isKeyboardActive(context)) {
            hideKeyboard(context, view);
        }
    }
}
