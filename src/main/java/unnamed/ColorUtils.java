package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {
    public static String formatArgb(@ColorInt int color) {
        return String.format(StringDecoder.decode(new byte[]{},new byte[]{}), Integer.valueOf(color));
    }

    public static int withAlpha(@ColorInt int color, float alpha) {
        return withAlphaMode(color, alpha, true);
    }

    public static int blendColors(@ColorInt int startColor, @ColorInt int endColor, float fraction) {
        float clampFloat = CommonUtils.clampFloat(fraction, 0.0f, 1.0f);
        int alpha = Color.alpha(startColor);
        int blendedAlpha = (int) ((Color.alpha(endColor) - alpha) * clampFloat) + alpha;

        int red = Color.red(startColor);
        int blendedRed = (int) ((Color.red(endColor) - red) * clampFloat) + red;

        int green = Color.green(startColor);
        int blendedGreen = (int) ((Color.green(endColor) - green) * clampFloat) + green;

        int blue = Color.blue(startColor);
        return Color.argb(blendedAlpha, blendedRed, blendedGreen, (int) ((Color.blue(endColor) - blue) * clampFloat) + blue);
    }

    public static int withAlphaMode(@ColorInt int color, float alpha, boolean absolute) {
        int baseAlpha;
        if (absolute) {
            baseAlpha = 255;
        } else {
            baseAlpha = 255 & (color >> 24);
        }

        return color & 16777215 | (((int) (alpha * ((float) baseAlpha))) << 24);
    }
}
