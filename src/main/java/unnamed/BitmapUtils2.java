/*
 * Bitmap and drawable helpers for Android: PNG encoding, compositing two drawables onto a new
 * ARGB_8888 bitmap, drawing a bitmap into a rectangle, cropping and rounding corners, and decoding
 * image files downsampled and rotated upright. File decoding runs decodeOrientedFile, which calls
 * getExifRotation and decodeSampledFile and then rotateBitmap when needed. drawDrawableInRect
 * sends bitmap drawables to drawBitmapTiled, drawBitmapStretched or drawBitmapCenterCrop by MODE_
 * constant, and tiling falls back to stretching. getFilePath turns a Uri into a path, delegating
 * to getPathFromUri from API 19, which combines the authority checks with querySingleColumn. No
 * mutable state is shared, and the drawing methods that translate or scale the canvas wrap that in
 * save/restore so the caller's transform is left as it was.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils2 {
    
    /**
     * Log tag used by resizeBitmap's Log.i calls.
     */
    private static final String TAG = StringDecoder.decode (
            new byte[] {},
            new byte[] {});
            
    /**
     * Values for the bgMode argument of drawDrawableInRect; any other value draws nothing for a
     * BitmapDrawable.
     */
    static public final int MODE_TILE = 0;
    static public final int MODE_STRETCH = 1;
    static public final int MODE_FIT = 2;
    
    /**
     * Returns the encoded bytes, or null when compression throws; a null bmp raises a
     * NullPointerException inside the try, so it also yields null. PNG is lossless, so the quality
     * argument of 100 has no effect on the output.
     */
    public static byte[] toPngBytes(Bitmap bmp) {
        
        byte[] bitmapdata = null;
        
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream ();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bitmapdata = bos.toByteArray ();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
        }
        
        return  bitmapdata;
    }
    

    
    /**
     * The result takes back's intrinsic size, and fore is drawn at its own intrinsic size anchored
     * at the top-left, so any part larger than back is cut off. Both drawables must report
     * positive intrinsic sizes, because createBitmap rejects non-positive dimensions.
     */
    public static Drawable stackDrawables (Context ctx, Drawable back, Drawable fore) {
        
        int backHeight = back.getIntrinsicHeight ();
        int backWidth = back.getIntrinsicWidth ();
        
        Bitmap bitmap = Bitmap.createBitmap (backWidth, backHeight, Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas (bitmap);
        
        int oldHeight = fore.getIntrinsicHeight ();
        int oldWidth = fore.getIntrinsicWidth ();
        
        back.setBounds (0, 0, backWidth, backHeight);
        back.draw (canvas);
        
        fore.setBounds (0, 0, oldWidth, oldHeight);
        
        fore.draw (canvas);
                
        // Setting the target density makes the drawable report its size for the current screen
        // density rather than the default density.
        BitmapDrawable bmpDrawable = new BitmapDrawable (bitmap);
        bmpDrawable.setTargetDensity (
                ctx.getResources ().getDisplayMetrics ());
    
        return bmpDrawable;
    }

    /**
     * Nine-patches are stretched to fill the rectangle, bitmap drawables are drawn according to
     * bgMode, and any other drawable type is ignored. MODE_FIT goes to drawBitmapCenterCrop, which
     * keeps the whole bitmap visible.
     */
    public static void drawDrawableInRect (Canvas canvas, Drawable drawable,int bgMode, int l, int t, int r, int b, Paint paint) {
        
        if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds (l, t, r, b);
            drawable.draw (canvas);
        }
        
        
        else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bmpDrawable.getBitmap ();
            
            // A recycled bitmap cannot be drawn, so it is skipped rather than passed to the
            // canvas.
            if (bitmap == null || bitmap.isRecycled())
                return;
            
            switch (bgMode) {
                case MODE_TILE:
                    BitmapUtils2.drawBitmapTiled (canvas, bitmap, l, t, r, b, paint);
                    
                    break;

                case MODE_STRETCH:
                    BitmapUtils2.drawBitmapStretched (canvas, bitmap, l, t, r, b, paint);
                    
                    break;
    
                case MODE_FIT:
                    BitmapUtils2.drawBitmapCenterCrop (canvas, bitmap, l, t, r, b, paint);
                    
                    break;
            }            
        }
    }
    
    /**
     * Scales the bitmap uniformly so it covers the whole rectangle, centers it, and clips the
     * overflow. For example, a 200x100 bitmap in a 100x100 rect has w*ph = 10000 < h*pw = 20000,
     * so sc = 1 and offX = l - 50, and the clip trims 50 px from each side.
     */
    public static void drawBitmapInside (Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
    
        if (bitmap == null)
            return;
        
        int pw = bitmap.getWidth ();
        int ph = bitmap.getHeight ();
        int w = r - l;
        int h = b - t;
        
        canvas.save ();
            
            canvas.clipRect (l, t, r, b);
            
            // The cross-multiplication compares the aspect ratios w/h and pw/ph without dividing.
            // When the rectangle is relatively narrower than the bitmap, the scale is taken from
            // the heights, so the width overflows and is clipped.
            if (w *ph < h * pw) {
                
                float sc = (float)h / (float)ph;
                
                int offX = l + (w - (int)(sc * pw))/2; 
                int offY = t + (h - (int)(sc * ph))/2; 
    
                canvas.translate (offX, offY);
                
                canvas.scale (sc, sc);
                
    
            } else {
                // In this branch the rectangle is relatively wider, so the scale is taken from the
                // widths and the height overflows instead.
                float sc = (float)w / (float)pw;
                
                int offX = l + (w - (int)(sc * pw))/2; 
                int offY = t + (h - (int)(sc * ph))/2; 
                
                canvas.translate (offX, offY);
                canvas.scale (sc, sc);
    
            }
    
            canvas.drawBitmap (bitmap, 0, 0, paint);
    
        canvas.restore ();
        
    }
    
    /**
     * Returns null if anything throws, including when the decode yields null and a rotation is
     * still required, because rotateBitmap then dereferences null inside the try.
     */
    public static Bitmap decodeOrientedFile (String path, int reqWidth, int reqHeight) {
        
        try {
            int orient = getExifRotation (path);
            Bitmap bmp = BitmapUtils2.decodeSampledFile (path, reqWidth, reqHeight);
            
            if (orient == 0) {
                return bmp;
            }
                
            return BitmapUtils2.rotateBitmap (orient, bmp);
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
        
        return null;
    }
    
    /**
     * Before KitKat the path is read from the content resolver; from KitKat on, document URIs are
     * handled by getPathFromUri.
     */
    public static String getFilePath (Context ctx, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return getPathFromUri (ctx, uri);
    
        else {
            if (uri != null) {
                String uriString = uri.toString();
                String subString = uriString.substring (10, uriString.length());
                // URIs whose string, after its first ten characters, starts with this prefix
                // return null without any query.
                if (subString.startsWith (StringDecoder.decode (
                        new byte[] {},
                        new byte[] {})))
                    return null;
            }
            String[] proj = {};
    
            Cursor cursor = ctx.getContentResolver().query (uri, proj, null, null, null);
            String path = null;
            
            // A null cursor leaves path null, so the caller gets null.
            if (cursor != null) {
                cursor.moveToFirst();
                path = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
            }
            
            return path;
        }
    }

    /**
     * Returns clockwise degrees for the three pure-rotation EXIF orientations. Every other value,
     * including flipped orientations and a missing tag that defaults to ORIENTATION_NORMAL, gives
     * 0, as does an unreadable file, because the IOException is caught.
     */
    public static int getExifRotation (String path) {
        
        int rotate = 0;
        
        try {
            ExifInterface exif = new ExifInterface (path);
            
            int orientation = exif.getAttributeInt (
                    StringDecoder.decode (new byte[] {}, new byte[] {}), ExifInterface.ORIENTATION_NORMAL);


            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: 
                    rotate = 180; 
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90: 
                    rotate = 90; 
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: 
                    rotate = 270; 
                    break;
                default: 
                    rotate = 0; 
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace ();
        }
        // Logs the computed rotation on every call, including the 0 fallback.
        LogUtils.logError (StringDecoder.decode (new byte[] {}, new byte[] {}), StringDecoder.decode (new byte[] {}, new byte[] {}) + rotate);
        
        return rotate;
    }
    
    /**
     * The matrix rotation swaps the output's width and height for 90 and 270; for example, 400x300
     * rotated by 90 becomes 300x400. Filtering is enabled so the rotated pixels are smoothed.
     */
    public static Bitmap rotateBitmap (int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix ();
        matrix.postRotate (degrees);
        return Bitmap.createBitmap (bitmap, 0, 0, bitmap.getWidth (), bitmap.getHeight (), matrix, true);
    }
    
    /**
     * Passes width*scale as the new width and height*scale as the new height, truncating each; a
     * 200x100 bitmap at 0.5 becomes 100x50.
     */
    public static Bitmap scaleBitmap  (Bitmap bitmap, float scale) {
        int h = (int) (bitmap.getWidth() * scale);
        int w = (int) (bitmap.getHeight() * scale);
        return BitmapUtils2.resizeBitmap (bitmap, h, w);
    }
    
    /**
     * Works like stackDrawables, but fore is translated so its right edge sits
     * DisplayUtils.dpToPx(5f) in from back's right edge and its top sits the same amount down.
     * With an inset i, fore starts at x = backWidth - oldWidth - i.
     */
    public static Drawable overlayCornerDrawable (Context ctx, Drawable back, Drawable fore) {
        
        int backHeight = back.getIntrinsicHeight ();
        int backWidth = back.getIntrinsicWidth ();
        
        Bitmap bitmap = Bitmap.createBitmap (backWidth, backHeight, Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas (bitmap);
        
        int oldHeight = fore.getIntrinsicHeight ();
        int oldWidth = fore.getIntrinsicWidth ();
        
        back.setBounds (0, 0, backWidth, backHeight);
        back.draw (canvas);
        
        canvas.save();
        
        canvas.translate (backWidth-oldWidth-DisplayUtils.dpToPx (5f),
                DisplayUtils.dpToPx (5f));
        
        fore.setBounds (0, 0, oldWidth, oldHeight);
        
        fore.draw (canvas);
        
        // Restoring after drawing fore keeps the translation from affecting anything drawn on this
        // canvas later.
        canvas.restore ();
        
        BitmapDrawable bmpDrawable = new BitmapDrawable (bitmap);
        bmpDrawable.setTargetDensity (
                ctx.getResources ().getDisplayMetrics ());
    
        return bmpDrawable;
    }
    
    /**
     * Draws an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN, so bitmap
     * pixels are kept only where the mask is opaque. Only the color's alpha matters for the mask.
     * The output has the same size as the input, and a null input gives null.
     */
    public static Bitmap toRoundedCorners (Bitmap bitmap, float radius) {
        
        if (bitmap == null)
            return null;
        
        Bitmap output = Bitmap.createBitmap (bitmap.getWidth (), bitmap.getHeight (), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (output);
    
        int argb = 0xFF424242;
        
        final Paint paint = new Paint ();
        final Rect rect = new Rect (0, 0, bitmap.getWidth (), bitmap.getHeight ());
        final RectF rectF = new RectF (rect);
    
        paint.setAntiAlias (true);
        // Clearing to fully transparent ensures the corners outside the rounded rectangle end up
        // with alpha 0.
        canvas.drawARGB (0, 0, 0, 0);
        paint.setColor (argb);
        canvas.drawRoundRect (rectF, radius, radius, paint);
    
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap (bitmap, rect, rect, paint);
        return output;
    }
    
    /**
     * Chooses a centered source rectangle with the destination's aspect ratio, scales it into
     * dstWidth x dstHeight, and masks it with rounded corners. For example, 400x200 into 100x100
     * gives scaleY = 0.5, diffX = 400 - 100/0.5 = 200, offX = 100 and offY = 0, so the source is
     * (100, 0, 300, 200).
     */
    public static Bitmap cropAndRoundCorners (Bitmap bitmap, float radius, int dstWidth, int dstHeight) {
        
        if (bitmap == null)
            return bitmap;
        
        int bmpWidth = bitmap.getWidth ();
        int bmpHeight = bitmap.getHeight ();
        Rect srcRect = new Rect (0, 0, bmpWidth, bmpHeight);    
        
        if (bmpWidth != dstWidth || bmpHeight != dstHeight) {
    
            float scaleY = ((float) dstHeight) / bmpHeight;
    
            // If scaling by height leaves the width short of the target, the width ratio is used
            // instead so the scaled bitmap covers the target in both directions.
            if (bmpWidth*scaleY < dstWidth) {
                scaleY = ((float) dstWidth) / bmpWidth;
            } 
            
            // Only the axis that overflows is trimmed, and the source rect is trimmed evenly on
            // both sides.
            if (bmpWidth * scaleY - dstWidth > 0 || bmpHeight * scaleY - dstHeight > 0) {
    
                float diffX = bmpWidth - dstWidth / scaleY;
                int offX = diffX > 0 ? (int) diffX / 2 : 0;
    
                float diffY = bmpHeight - dstHeight / scaleY;
                int offY = diffY > 0 ? (int) diffY / 2 : 0;
    
                srcRect.set (offX, offY, bmpWidth - offX, bmpHeight - offY);
            }
        }
    
        Bitmap output = Bitmap.createBitmap (dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
    
        Canvas canvas = new Canvas (output);
    
        final Paint paint = new Paint ();
    
        final Rect dstRect = new Rect (0, 0, output.getWidth (), output.getHeight ());
        final RectF rectF = new RectF (dstRect);
    
        int argb = 0xFF424242;
        paint.setAntiAlias (true);
        canvas.drawARGB (0, 0, 0, 0);
        paint.setColor (argb);

        canvas.drawRoundRect (rectF, radius, radius, paint);
    
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap (bitmap, srcRect, dstRect, paint);
    
        return output;
    }
    
    /**
     * Returns the same instance when the size already matches, so the caller cannot assume it
     * received a copy. Returns null for a null input, or when scaling fails, including
     * OutOfMemoryError.
     */
    public static Bitmap resizeBitmap (Bitmap bitmap, int newWidth, int newHeight) {

        Bitmap resizedBitmap = null;

        if (bitmap == null) {
            Log.i (TAG, StringDecoder.decode (new byte[] {}, new byte[] {}));
            
            return null;
        }

        int bmpHeight = bitmap.getHeight ();
        int bmpWidth = bitmap.getWidth ();

        if (newWidth == bmpWidth && newHeight == bmpHeight) {
            return bitmap;
        }
        
        try {
            resizedBitmap = Bitmap.createScaledBitmap (
                    bitmap, newWidth, newHeight, true);

        } catch (OutOfMemoryError e) {
            Log.i (TAG, StringDecoder.decode (new byte[] {}, new byte[] {}));
            
        } catch (Exception ex) {
            Log.i (TAG, StringDecoder.decode (new byte[] {}, new byte[] {}));
        }
        
        return resizedBitmap;
    }
    
    /**
     * Scales uniformly to cover dstWidth x dstHeight, then cuts the centered region. For example,
     * 400x200 into 100x100 scales by 0.5 to 200x100, then gives diffX = 100 and offX = 50, so the
     * crop is 50..150.
     */
    public static Bitmap centerCropBitmap (Bitmap bitmap, int dstWidth, int dstHeight) {

        if (bitmap == null) {
            return bitmap;
        }

        int bmpHeight = bitmap.getHeight ();
        int bmpWidth = bitmap.getWidth ();

        if (bmpWidth == dstWidth && bmpHeight == dstHeight) {
            return bitmap;
        }

        Matrix m = new Matrix ();

        float scaleY = (float) dstHeight / bmpHeight;
        float scaleX = scaleY;

        if (bmpWidth * scaleY < dstWidth) {
            scaleX = ((float) dstWidth) / bmpWidth;
            scaleY = scaleX;
        }

        m.postScale (scaleX, scaleY);

        float diffX = bmpWidth * scaleX - dstWidth;
        float diffY = bmpHeight * scaleY - dstHeight;

        Bitmap bitmap1;

        if (diffX > 0 || diffY > 0) {

            // The scaled intermediate bitmap is built first, and the centered dst-sized crop is
            // then cut from it.
            bitmap1 = Bitmap.createBitmap (
                    bitmap, 0, 0, bmpWidth, bmpHeight, m, true);
            
            int offX = diffX > 0 ? (int) diffX / 2 : 0;
            int offY = diffY > 0 ? (int) diffY / 2 : 0;

            bitmap1 = Bitmap.createBitmap (
                    bitmap1, offX, offY, dstWidth, dstHeight);
                        
        } else {
            // With no overflow the scaled bitmap already matches the target; for example, 200x100
            // into 100x50 scales by 0.5.
            bitmap1 = Bitmap.createBitmap (
                    bitmap, 0, 0, bmpWidth, bmpHeight, m, true);
        }

        return bitmap1;
    }
    
    // Maps a srcWidth x srcHeight area onto the rectangle (l, t, r, b), enlarged by 1%
    public static void fitMatrixToRect (Matrix matrix, int srcWidth, int srcHeight, int l, int t, int r, int b) {
        // setTranslate followed by preScale makes points scale first and then shift by (l, t). A
        // 100-wide source in a 200-wide rect gets an x scale of 2.02.
        matrix.setTranslate (l, t);
        matrix.preScale ((float) ((r - l) * 1.01 / srcWidth), (float) ((b - t) * 1.01 / srcHeight));
    }
    
    /**
     * Tiling happens only when the bitmap fits inside the rectangle in both dimensions; otherwise
     * the bitmap is stretched to fill it.
     */
    public static void drawBitmapTiled (Canvas canvas, Bitmap bitmap,
                                   int l, int t, int r, int b, Paint paint) {
        
        int bmpWidth = bitmap.getWidth ();
        if (bmpWidth <= r-l && bitmap.getHeight () <= b-t) {
            
            Rect rect = new Rect (0, 0, r-l, b-t);
            
            BitmapShader bitmapShader = new BitmapShader (
                    bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            
            // The caller's shader is saved and put back afterwards, so the paint returns
            // unchanged.
            Shader oldShader = paint.getShader ();
            paint.setShader (bitmapShader);
            
            canvas.save ();
                // Translating before drawing anchors the shader's repeat grid at (l, t) instead of
                // at the canvas origin.
                canvas.translate (l, t);
                canvas.drawRect (rect, paint);
            
            paint.setShader (oldShader);
            canvas.restore ();
            
        } else {
            drawBitmapStretched (canvas, bitmap, l, t, r, b, paint);
        }
    }
    
    /**
     * The x and y scales are independent, so the aspect ratio is not kept; a 50x50 bitmap in a
     * 200x100 rect is scaled by 4 and 2.
     */
    public static void drawBitmapStretched (Canvas canvas, Bitmap bitmap,
                                   int l, int t, int r, int b, Paint paint) {
        float scaleX = (float)(r-l)/(float)bitmap.getWidth ();
        float scaleY = (float)(b-t)/(float)bitmap.getHeight ();
        
        canvas.save ();
        
        canvas.translate (l, t);
        
        canvas.scale (scaleX, scaleY);

        canvas.drawBitmap (bitmap, 0, 0, paint);
        
        canvas.restore ();
    }
    
    
    /**
     * Draws the whole bitmap inside the rectangle without clipping. A bitmap that already fits is
     * centered unscaled; a larger one is scaled down uniformly to fit and centered.
     */
    public static void drawBitmapCenterCrop (Canvas canvas, Bitmap bitmap,
                                   int l, int t, int r, int b, Paint paint) {
    
        int pw = bitmap.getWidth ();
        int ph = bitmap.getHeight ();
        int w = r - l;
        int h = b - t;
        
        canvas.save ();
        // bitmaps that fit are only centered, larger ones are scaled down
        if (pw <= w && ph <= h) {
            canvas.translate (l + (w - pw)/2, t + (h - ph)/2);
            
        } else if (w *ph > h * pw) {
            
            // The rectangle is relatively wider than the bitmap, so the height limits the scale
            // and margins appear left and right.
            float sc = (float)h / (float)ph;
            
            int offX = l + (w - (int)(sc * pw))/2; 
            int offY = t + (h - (int)(sc * ph))/2; 

            canvas.translate (offX, offY);
            
            canvas.scale (sc, sc);
            
        } else {
            // For example, 400x100 in a 200x100 rect scales by 0.5 to 200x50, and offY = t + 25.
            float sc = (float)w / (float)pw;
            
            int offX = l + (w - (int)(sc * pw))/2; 
            int offY = t + (h - (int)(sc * ph))/2; 
            
            canvas.translate (offX, offY);
            canvas.scale (sc, sc);
        }

        canvas.drawBitmap (bitmap, 0, 0, paint);
        
        
        canvas.restore ();
    }
    
    /**
     * Reads the image twice. The first pass only fills outWidth and outHeight, and the second
     * decodes at a power-of-two sample size. Returns null when the file cannot be opened or read.
     */
    public static Bitmap decodeSampledFile (String filePath, int reqWidth, int reqHeight) {
        
        try {
        // First decode with inJustDecodeBounds=true to check dimensions
            File toDecode = new File (filePath);
            BitmapFactory.Options options = new BitmapFactory.Options ();
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream (toDecode);
            BitmapFactory.decodeStream (boundsStream, null, options);
            boundsStream.close ();
    
            // Calculate inSampleSize
            int inSampleSizeF = 1;
            // The sample size doubles while halving once more still leaves both dimensions at or
            // above the request. For example, 4000x3000 with a 1000x1000 request stops at 2,
            // because 4000/2/2 = 1000 but 3000/2/2 = 750. Callers must pass positive request
            // sizes.
            while (options.outWidth/inSampleSizeF/2 >= reqWidth && options.outHeight/inSampleSizeF/2 >= reqHeight)
                inSampleSizeF *= 2;
    
            // Decode bitmap with inSampleSize set
            options = new BitmapFactory.Options ();
            options.inSampleSize = inSampleSizeF;
            
            FileInputStream stream = new FileInputStream (toDecode);
            Bitmap bmp = BitmapFactory.decodeStream (stream, null, options);
            stream.close ();
            return bmp;
        
        } catch (IOException e) {
            e.printStackTrace ();
        }
        
        return null;
    }
    
    public static boolean isExternalStorageDocument (Uri uri) {
        // Calling equals on the fixed authority string means a null authority simply yields false;
        // the same holds for the three checks below.
        return StringDecoder.decode (new byte[] {}, new byte[] {}).equals (uri.getAuthority ());
    }
    
    public static boolean isNumericIdDocument (Uri uri) {
        return StringDecoder.decode (new byte[] {}, new byte[] {}).equals (uri.getAuthority ());
    }
    
    public static boolean isMediaDocument (Uri uri) {
        return StringDecoder.decode (new byte[] {}, new byte[] {}).equals (uri.getAuthority ());

    }
    
    public static boolean isLastSegmentUri (Uri uri) {
        return StringDecoder.decode (new byte[] {}, new byte[] {}).equals (uri.getAuthority ());
    }
    
    /**
     * Returns the named column of the first row, or null when the query returns no cursor or no
     * rows. The finally block closes the cursor even when getColumnIndexOrThrow throws.
     */
    public static String querySingleColumn (Context ctx, Uri androidUri, String sel
            , String[] args) {

        Cursor c = null;
        String col = StringDecoder.decode (new byte[] {}, new byte[] {});
        String [] projection = {};
        
        try {
            c = ctx.getContentResolver ()
                    .query (androidUri, projection, sel, args, null);
            
            if (c != null && c.moveToFirst ()) {
                int index = c.getColumnIndexOrThrow (col);
                return c.getString (index);
            }
            
        } finally {
            if (c != null)
                c.close ();
        }

        return null;
    }
    
    /**
     * Resolves document URIs by provider type and other URIs by scheme. A document URI from an
     * unrecognized provider, or with an unmatched type prefix, returns null.
     */
    @TargetApi(19)
    public static String getPathFromUri (Context ctx, Uri androidUri) {
    
        boolean kitkat = (Build.VERSION.SDK_INT >= 19);
    
        // DocumentProvider
        if (kitkat && DocumentsContract.isDocumentUri (ctx, androidUri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument (androidUri)) {
                String docId = DocumentsContract.getDocumentId (androidUri);
                // The document id is split into a type prefix and a remainder; the id must contain
                // the separator, or split[1] throws.
                String[] split = docId.split (StringDecoder.decode (new byte[] {}, new byte[] {}));
                String type = split[0];
            
                if (StringDecoder.decode (new byte[] {}, new byte[] {}).equalsIgnoreCase (type)) {
                    return Environment.getExternalStorageDirectory () + StringDecoder.decode (new byte[] {}, new byte[] {}) + split[1];
                }
                
            }
            
            else if (isNumericIdDocument (androidUri)) {
                // The document id is parsed as a number and appended to a fixed base URI; a
                // non-numeric id throws NumberFormatException.
                String id = DocumentsContract.getDocumentId (androidUri);
                Uri contentUri = ContentUris.withAppendedId (
                        Uri.parse (StringDecoder.decode (new byte[] {}, new byte[] {})), Long.valueOf (id)
                );
                
                return querySingleColumn (ctx, contentUri, null, null);
            }
            
            else if (isMediaDocument (androidUri)) {
                String docId = DocumentsContract.getDocumentId (androidUri);
                String[] split = docId.split (StringDecoder.decode (new byte[] {}, new byte[] {}));
                String type = split[0];
            
                // A type matching none of the three media kinds leaves contentUri null before the
                // query.
                Uri contentUri = null;
                if (StringDecoder.decode (new byte[] {}, new byte[] {}).equals (type))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if (StringDecoder.decode (new byte[] {}, new byte[] {}).equals (type))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if (StringDecoder.decode (new byte[] {}, new byte[] {}).equals (type))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                String sel = StringDecoder.decode (new byte[] {}, new byte[] {});
                String[] args = {split[1]};
    
                return querySingleColumn (ctx, contentUri, sel, args);
            }
            
        } 
    
        else {
            // The scheme comparison ignores case. One scheme is answered from the last path
            // segment or a column query, another returns the Uri's path directly, and any other
            // scheme returns null.
            if (StringDecoder.decode (new byte[] {}, new byte[] {}).equalsIgnoreCase (androidUri.getScheme ())) {
            
                if (isLastSegmentUri (androidUri))
                    return androidUri.getLastPathSegment ();
            
                return querySingleColumn (ctx, androidUri, null, null);
            }
            
            else if (StringDecoder.decode (new byte[] {}, new byte[] {}).equalsIgnoreCase (androidUri.getScheme ()))
                return androidUri.getPath ();
        
        }
    
        return null;
    }
    
}
