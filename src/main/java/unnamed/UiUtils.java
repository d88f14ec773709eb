/*
 * Two small helpers: one loads a drawable with bounds set to its intrinsic size, and the other
 * appends a decoded suffix to a string under conditions.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class UiUtils {

    public static Drawable getDrawableWithBounds(Context context, int id) {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(id);
        // Bounds must be set before drawing; a drawable without an intrinsic size reports -1 for
        // that dimension.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
    /**
     * Appends only when input contains the first marker and neither of the other two strings;
     * otherwise input comes back unchanged. A null input throws NullPointerException.
     */
    public static String appendSuffixIfMissing(String input) {
        //处理字符串
        if (input.contains(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        )) {
            if (!input.contains(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            ) && !input.contains(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )
            )) {
                input += StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                );
            }
        }
        return input;
    }
}
