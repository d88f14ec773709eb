/*
 * Turns views and drawables into bitmaps and builds simple drawables: color fills, split colors,
 * radial gradients and a flat tint. captureView and captureCroppedView both go through
 * captureViewAtScale, which allocates through createBitmapSafely and draws onto one shared canvas
 * under a lock. An ImageView showing a BitmapDrawable skips drawing and hands back that drawable's
 * own bitmap, so scale and the white background don't apply. Several methods return null on
 * allocation failure instead of throwing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class BitmapUtils {
   private static final String EMPTY_STRING = "";
   // Shared by all view captures; access is synchronized on the canvas itself
   private static final Canvas sharedCanvas = new Canvas();

   public static Bitmap captureView(View view) {
      return captureViewAtScale(view, 1.0F);
   }

   /**
    * With a positive radius only an anti-aliased rounded rectangle is filled, so the corners of
    * the fresh ARGB_8888 bitmap stay transparent. Otherwise the whole bitmap is flooded with the
    * color.
    */
   public static BitmapDrawable createRoundedColorDrawable(Resources resources, int width, int height, int cornerRadius, @ColorInt int color) {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      if (color == 0) {
         color = 0;
      }

      if (cornerRadius > 0) {
         Paint paint = new Paint();
         paint.setAntiAlias(true);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(color);
         RectF rect = new RectF(0.0F, 0.0F, (float)width, (float)height);
         canvas.drawRoundRect(rect, (float)cornerRadius, (float)cornerRadius, paint);
      } else {
         canvas.drawColor(color);
      }

      return new BitmapDrawable(resources, bitmap);
   }

   /**
    * Gives null for a null drawable, for one without a positive intrinsic size, or on
    * OutOfMemoryError. A BitmapDrawable returns its own bitmap rather than a copy. Other drawables
    * are drawn into RGB_565 when opaque, since no alpha is needed, and into ARGB_8888 otherwise.
    */
   public static Bitmap drawableToBitmap(Drawable drawable) {
      if (drawable == null) {
         return null;
      } else if (drawable instanceof BitmapDrawable) {
         return ((BitmapDrawable)drawable).getBitmap();
      } else {
         int width = drawable.getIntrinsicWidth();
         int height = drawable.getIntrinsicHeight();
         if (width > 0 && height > 0) {
            try {
               Bitmap.Config config;
               if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                  config = Bitmap.Config.ARGB_8888;
               } else {
                  config = Bitmap.Config.RGB_565;
               }

               Bitmap bitmap = Bitmap.createBitmap(width, height, config);
               Canvas canvas = new Canvas(bitmap);
               drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
               drawable.draw(canvas);
               return bitmap;
            } catch (OutOfMemoryError e) {
               e.printStackTrace();
               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Layer 0 fills the bounds and layer 1 is inset on one edge only. For example, inset 20 with
    * insetFromTop true leaves a 20-pixel band of backgroundColor at the top and foregroundColor
    * below it.
    */
   public static LayerDrawable createSplitColorDrawable(@ColorInt int backgroundColor, @ColorInt int foregroundColor, int inset, boolean insetFromTop) {
      ShapeDrawable background = new ShapeDrawable();
      background.getPaint().setStyle(Paint.Style.FILL);
      background.getPaint().setColor(backgroundColor);
      ShapeDrawable foreground = new ShapeDrawable();
      foreground.getPaint().setStyle(Paint.Style.FILL);
      foreground.getPaint().setColor(foregroundColor);
      Drawable[] layers = new Drawable[]{background, foreground};
      LayerDrawable layerDrawable = new LayerDrawable(layers);
      int topInset;
      if (insetFromTop) {
         topInset = inset;
      } else {
         topInset = 0;
      }

      int bottomInset;
      if (insetFromTop) {
         bottomInset = 0;
      } else {
         bottomInset = inset;
      }

      layerDrawable.setLayerInset(1, 0, topInset, 0, bottomInset);
      return layerDrawable;
   }

   /**
    * The four arguments are margins trimmed from each edge. For a 100x80 view with left 10, top 5,
    * right 20 and bottom 15, the source rectangle is (10, 5, 80, 65) and the result is 70x60, so
    * the margins must leave a positive size.
    */
   public static Bitmap captureCroppedView(View view, int left, int top, int right, int bottom) {
      Bitmap fullBitmap = captureView(view);
      if (fullBitmap == null) {
         return null;
      } else {
         Bitmap croppedBitmap = createBitmapSafely(view.getWidth() - right - left, view.getHeight() - top - bottom, Bitmap.Config.ARGB_8888, 1);
         if (croppedBitmap == null) {
            return null;
         } else {
            Canvas canvas = new Canvas(croppedBitmap);
            Rect srcRect = new Rect(left, top, view.getWidth() - right, view.getHeight() - bottom);
            Rect dstRect = new Rect(0, 0, view.getWidth() - right - left, view.getHeight() - top - bottom);
            canvas.drawColor(-1);
            canvas.drawBitmap(fullBitmap, srcRect, dstRect, (Paint)null);
            // For an ImageView with a BitmapDrawable, captureView returned the drawable's own
            // bitmap, and recycling it would break the image still on screen.
            if (!(view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
               fullBitmap.recycle();
            }
            return croppedBitmap;
         }
      }
   }

   /**
    * Returns null instead of throwing when the resource can't load. The resource name is fetched
    * only for the log message and stays null if that lookup fails too.
    */
   @Nullable
   public static Drawable getDrawableSafely(Context context, @DrawableRes int resId) {
      try {
         Drawable drawable = AppCompatResources.getDrawable(context, resId);
         return drawable;
      } catch (Exception e) {
         String resName = null;
         try {
            resName = context.getResources().getResourceName(resId);
         } catch (Exception ignored) {
         }
         LogUtils.logError(EMPTY_STRING, StringDecoder.decode(new byte[]{}, new byte[]{}) + resId + StringDecoder.decode(new byte[]{}, new byte[]{}) + resName + e.getMessage());
         return null;
      }
   }

   // Retries after a GC while retries remain
   public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retries) {
      // Every caller here passes retries 1, which allows two attempts, the second after a
      // System.gc() hint; a second failure gives null.
      try {
         Bitmap bitmap = Bitmap.createBitmap(width, height, config);
         return bitmap;
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
         if (retries > 0) {
            System.gc();
            return createBitmapSafely(width, height, config, retries - 1);
         } else {
            return null;
         }
      }
   }

   public static Bitmap captureViewAtScale(View view, float scale) {
      if (view instanceof ImageView) {
         Drawable drawable = ((ImageView)view).getDrawable();
         if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
         }
      }

      view.clearFocus();
      // The size is the view size times scale, truncated: a 201x100 view at scale 0.5 gives
      // 100x50, and the canvas scale below shrinks the drawing to fit.
      Bitmap bitmap = createBitmapSafely((int)((float)view.getWidth() * scale), (int)((float)view.getHeight() * scale), Bitmap.Config.ARGB_8888, 1);
      if (bitmap != null) {
         Canvas canvas = sharedCanvas;
         // The lock stops two threads from binding bitmaps to the one canvas at once. Save and
         // restore undo the scale so the next capture starts unscaled, and setBitmap(null)
         // detaches the bitmap from the canvas.
         synchronized(canvas) {
            canvas.setBitmap(bitmap);
            canvas.save();
            sharedCanvas.drawColor(-1);
            sharedCanvas.scale(scale, scale);
            view.draw(canvas);
            canvas.restore();
            canvas.setBitmap((Bitmap)null);
         }
      }

      return bitmap;
   }

   /**
    * Always draws into ARGB_8888, BitmapDrawables included. Returns null when the resource fails
    * to load or has no positive intrinsic size.
    */
   public static Bitmap drawableResToBitmap(Context context, @DrawableRes int resId) {
      Drawable drawable = getDrawableSafely(context, resId);
      if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
         Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         return bitmap;
      } else {
         return null;
      }
   }

   public static ColorFilter tintDrawable(Drawable drawable, @ColorInt int color) {
      // The opaque black multiplier zeroes each pixel's red, green and blue, then color's
      // components are added while alpha is kept, so the shape stays and the color goes flat. The
      // filter is returned even when the drawable is null.
      LightingColorFilter filter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
      if (drawable != null) {
         drawable.setColorFilter(filter);
      }

      return filter;
   }

   @TargetApi(16)
   public static GradientDrawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor, int radius, @FloatRange(
      from = 0.0,
      to = 1.0
   ) float centerX, @FloatRange(
      from = 0.0,
      to = 1.0
   ) float centerY) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColors(new int[]{startColor, endColor});
      // Type 1 is GradientDrawable.RADIAL_GRADIENT. The center is a fraction of the bounds, so
      // 0.5, 0.5 is the middle, and the radius is in pixels.
      drawable.setGradientType(1);
      drawable.setGradientRadius((float)radius);
      drawable.setGradientCenter(centerX, centerY);
      return drawable;
   }
}
