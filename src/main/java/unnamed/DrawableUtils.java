/*
 * Builds a GradientDrawable with one radius on every corner, either filled with the colour or left
 * transparent with a border of that colour.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static GradientDrawable createRoundedBox(int cornerRadius, int fillColor, boolean isFill, int borderWidth) {
        // Eight values: setCornerRadii takes an x and a y radius for each corner.
        float[] radius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        drawable.setColor(isFill ? fillColor : 0);
        drawable.setStroke(isFill ? 0 : borderWidth, fillColor);
        return drawable;
    }
}
