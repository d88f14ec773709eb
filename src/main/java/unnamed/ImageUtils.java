/*
 * Static bitmap and drawable helpers for an Android app. They draw a bitmap into a target
 * rectangle by tiling, stretching, fitting inside or center-cropping. They build new bitmaps that
 * are center-cropped, round-cornered, watermarked or overlaid, decode an image file downsampled
 * and turned upright from its EXIF orientation, and resolve a content or file Uri to a file system
 * path. drawDrawable dispatches on the MODE_ constants to the canvas drawing methods, and
 * decodeRotatedBitmap chains getExifRotation, decodeSampledBitmap and rotateBitmap.
 * getRealPathFromUri hands off to getFilePath on KitKat and later, which picks a branch with the
 * is...Document checks and reads paths through getDataColumn.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 绘制时是平铺重复的，即保持大小不变，重复绘制（图片大于绘制区域时改为拉伸）。
     */
    public static final int MODE_TILE = 0;
    /**
     * 绘制时是水平与垂直方向均拉伸的。
     */
    public static final int MODE_STRETCH = 1;
    /**
     * 绘制时保持宽高比，缩小到恰好完整放入绘制区域；图片小于绘制区域时居中绘制
     */
    public static final int MODE_CENTER_INSIDE = 2;


    /**
     * 设置matrix，使得sourceBitmap绘制到left,top,right,bottom四个点组成的矩形区域中
     * (使用了1.01倍的尺寸进行缩放)
     *
     * @param sourceWidth  原图宽度
     * @param sourceHeight 原图高度
     * @param left         矩形左坐标
     * @param top          矩形上坐标
     * @param right        矩形右坐标
     * @param bottom       矩形下坐标
     * @param matrix       画图矩阵
     */
    public static void setScaleMatrix(Matrix matrix, int sourceWidth,
                                      int sourceHeight, int left, int top, int right, int bottom) {

        // setTranslate replaces any earlier content of matrix, and preScale puts the scale before
        // that translation, so a source point (x, y) lands at (left + x*sx, top + y*sy).
        matrix.setTranslate(left, top);
        // Each factor is the rectangle size over the source size times 1.01, so the drawn image
        // comes out 1% larger than the rectangle: a 50-pixel-wide source in a rectangle from left
        // 0 to right 100 gets sx = 100*1.01/50 = 2.02 and covers 101 pixels.
        matrix.preScale((float) ((right - left) * 1.01 / sourceWidth),
                (float) ((bottom - top) * 1.01 / sourceHeight));

    }

    /**
     * 添加水印，水印绘制在原图的右上角
     * @param context        用于取得目标density以创建BitmapDrawable
     * @param drawable1      原图
     * @param Wdrawable      水印
     * @return 绘制了水印的Drawable对象
     */
    public static Drawable addWatermark(Context context, Drawable drawable1,
                                        Drawable Wdrawable) {
        // The output bitmap takes the base drawable's intrinsic size; a drawable without one
        // reports -1, and Bitmap.createBitmap rejects a non-positive size with
        // IllegalArgumentException.
        int h = drawable1.getIntrinsicHeight();
        int w = drawable1.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

        int hWater = Wdrawable.getIntrinsicHeight();
        int wWater = Wdrawable.getIntrinsicWidth();

        // The base drawable is drawn first at full size so that the watermark, drawn afterwards,
        // ends up on top of it.
        drawable1.setBounds(0, 0, w, h);
        drawable1.draw(canvas);
        canvas.save();
        // Moves the origin so the watermark's right edge sits DensityUtils3.dpToPx(5.0F) pixels in
        // from the right and its top that far down: with w = 200, wWater = 40 and an offset of 10
        // it is drawn from x = 150, y = 10. A watermark wider than the base gets a negative x and
        // is cut off on the left.
        canvas.translate(w - wWater - DensityUtils3.dpToPx(5.0F), DensityUtils3.dpToPx(5.0F));
        Wdrawable.setBounds(0, 0, wWater, hWater);
        Wdrawable.draw(canvas);
        canvas.restore();
        // Wraps the composited bitmap; setTargetDensity makes the drawable scale for the current
        // display's density.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }


    /**
     * 将sourceBitmap绘制到一个矩形区域中，该矩形左坐标为left，右坐标为right，上坐标为top，下坐标为bottom。
     * 此方法为了保持图片宽高比不变，在放入矩形后可能不会占满全部矩形区域
     *
     * @param sourceBitmap 源图像
     * @param left         矩形左坐标
     * @param top          矩形上坐标
     * @param right        矩形右坐标
     * @param bottom       矩形下坐标
     * @param paint        设置拉伸模式
     */
    public static void drawCenterInside(Canvas canvas, Bitmap sourceBitmap,
                                        int left, int top, int right, int bottom, Paint paint) {

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int dWidth = right - left;
        int dHeight = bottom - top;
        canvas.save();
        // Only a bitmap larger than the area in either dimension is scaled; one that fits on both
        // sides is drawn at its own size, so this method never enlarges.
        if (width > dWidth || height > dHeight) {
            // Cross-multiplying compares aspect ratios without division: true when the area is
            // relatively wider than the bitmap, so height limits and the scale is dHeight /
            // height. Example: a 100x200 bitmap in a 100x100 area gives 100*200 > 100*100, scale
            // 0.5, drawn size 50x100, x offset (100 - 50) / 2 = 25 plus left.
            if (dWidth * height > dHeight * width) {
                float scalRate = (float) dHeight / (float) height;
                canvas.translate(
                        (dWidth - (int) ((float) width * scalRate)) / 2 + left,
                        (dHeight - (int) ((float) height * scalRate)) / 2
                                + top);
                canvas.scale(scalRate, scalRate);
            } else {
                // Width limits here: a 200x100 bitmap in a 100x100 area gets scale 0.5, a drawn
                // size of 100x50 and a y offset of (100 - 50) / 2 = 25 plus top.
                float scalRate = (float) dWidth / (float) width;
                canvas.translate(
                        (dWidth - (int) ((float) width * scalRate)) / 2 + left,
                        (dHeight - (int) ((float) height * scalRate)) / 2
                                + top);
                canvas.scale(scalRate, scalRate);
            }
        } else {
            // Centering uses integer division, so an odd leftover pixel ends up on the right or
            // bottom side.
            canvas.translate((dWidth - width) / 2 + left,
                    (dHeight - height) / 2 + top);
        }
        // Drawing at (0, 0) relies on the translate and scale set above; restore then returns the
        // caller's canvas to its earlier matrix.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * 将sourceBitmap绘制到一个矩形区域中，该矩形左坐标为left，右坐标为right，上坐标为top，下坐标为bottom。
     * 此方法为了保持图片宽高比不变，如果原图宽高超出了目标矩形，
     * 会裁剪图片
     *
     * @param sourceBitmap 源图像
     * @param left         矩形左坐标
     * @param top          矩形上坐标
     * @param right        矩形右坐标
     * @param bottom       矩形下坐标
     * @param paint        设置拉伸模式
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap sourceBitmap, int left, int top, int right, int bottom, Paint paint) {
        // A null bitmap draws nothing; the check comes before save, so no unbalanced save is left
        // on the canvas.
        if (sourceBitmap == null) {
            return;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int dWidth = right - left;
        int dHeight = bottom - top;
        canvas.save();
        // The clip does the cropping: the scaled bitmap covers the whole area and may extend past
        // it on one axis.
        canvas.clipRect(left, top, right, bottom);
        // True when the area is relatively narrower than the bitmap, so scaling by height fills
        // the area and the width overflows. Example: a 200x100 bitmap in a 100x100 area gives
        // 100*100 < 100*200, scale 1.0, dx = (100 - 200) / 2 = -50, so the middle 100 columns
        // show.
        if (dWidth * height < dHeight * width) {
            float scaleRate = (float) dHeight / (float) height;
            int dx = (dWidth - (int) ((float) width * scaleRate)) / 2;
            int dy = (dHeight - (int) ((float) height * scaleRate)) / 2;
            canvas.translate(left + dx, top + dy);
            canvas.scale(scaleRate, scaleRate);
        } else {
            // Otherwise width fills and height overflows; a 100x200 bitmap in a 100x100 area gets
            // scale 1.0 and dy = -50. Equal aspect ratios also land here and fit exactly with no
            // overflow.
            float scaleRate = (float) dWidth / (float) width;
            int dx = (dWidth - (int) ((float) width * scaleRate)) / 2;
            int dy = (dHeight - (int) ((float) height * scaleRate)) / 2;
            canvas.translate(left + dx, top + dy);
            canvas.scale(scaleRate, scaleRate);
        }
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * 将sourceBitmap平铺绘制到一个矩形区域中，该矩形左坐标为left，
     * 右坐标为right，上坐标为top，下坐标为bottom。图片大于矩形时改为拉伸绘制。
     *
     * @param sourceBitmap 源图像
     * @param left         矩形左坐标
     * @param top          矩形上坐标
     * @param right        矩形右坐标
     * @param bottom       矩形下坐标
     * @param paint        设置拉伸模式
     */
    public static void drawTiledBitmap(Canvas canvas, Bitmap sourceBitmap,
                                       int left, int top, int right, int bottom, Paint paint) {
        // Tiling is used only when the bitmap fits on both axes; if either side is larger, the
        // whole bitmap is stretched to the area instead.
        if (sourceBitmap.getWidth() <= (right - left)
                && sourceBitmap.getHeight() <= (bottom - top)) {
            // REPEAT on both axes fills the rectangle with copies of the bitmap, the last copy on
            // each axis cut at the edge.
            BitmapShader bitmapShader = new BitmapShader(sourceBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Rect rect = new Rect(0, 0, right - left, bottom - top);
            // The paint's current shader is saved and put back after drawing, so the caller's
            // Paint leaves this method with the shader it came in with.
            Shader lastShader = paint.getShader();
            paint.setShader(bitmapShader);
            canvas.save();
            // Translating and then drawing a rect at (0, 0) anchors the first tile at (left, top);
            // drawing the rect at (left, top) without the translate would phase the tiles from the
            // canvas origin instead.
            canvas.translate(left, top);
            canvas.drawRect(rect, paint);
            paint.setShader(lastShader);
            canvas.restore();
        } else {
            drawStretchedBitmap(canvas, sourceBitmap, left, top, right, bottom,
                    paint);
        }
    }

    /**
     * 将sourceBitmap绘制到一个矩形区域中，该矩形左坐标为left，右坐标为right，上坐标为top，下坐标为bottom。
     * 源图像被拉伸来填充目标矩形
     *
     * @param sourceBitmap 源图像
     * @param left         矩形左坐标
     * @param top          矩形上坐标
     * @param right        矩形右坐标
     * @param bottom       矩形下坐标
     * @param paint        设置拉伸模式
     */
    public static void drawStretchedBitmap(Canvas canvas, Bitmap sourceBitmap,
                                           int left, int top, int right, int bottom, Paint paint) {
        // The two axes get independent factors, so the aspect ratio is not kept: a 50x100 bitmap
        // drawn into a 200x200 area is scaled by 4 horizontally and 2 vertically.
        float scaleW = (float) (right - left)
                / (float) sourceBitmap.getWidth();
        float scaleH = (float) (bottom - top)
                / (float) sourceBitmap.getHeight();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleW, scaleH);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * 以给定模式drawMode将drawable绘制到一个矩形区域中，该矩形左坐标为left，
     * 右坐标为right，上坐标为top，下坐标为bottom。NinePatchDrawable直接按矩形绘制。
     *
     * @param drawable 源图像
     * @param drawMode MODE_TILE、MODE_STRETCH或MODE_CENTER_INSIDE
     * @param left     矩形左坐标
     * @param top      矩形上坐标
     * @param right    矩形右坐标
     * @param bottom   矩形下坐标
     * @param paint    设置拉伸模式
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable, int drawMode,
                                    int left, int top, int right, int bottom, Paint paint) {
        // Only BitmapDrawable and NinePatchDrawable are handled; any other Drawable type draws
        // nothing.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A null or recycled bitmap is skipped, since Canvas throws when asked to draw a
            // recycled bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                // A drawMode other than the three MODE_ constants draws nothing, and no mode here
                // leads to drawCenterCrop.
                if (drawMode == MODE_TILE) {
                    drawTiledBitmap(canvas, bitmap, left, top, right, bottom, paint);
                } else if (drawMode == MODE_STRETCH) {
                    drawStretchedBitmap(canvas, bitmap, left, top, right, bottom, paint);
                } else if (drawMode == MODE_CENTER_INSIDE) {
                    drawCenterInside(canvas, bitmap, left, top, right, bottom, paint);
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // Nine-patch drawables scale themselves through their stretch regions, so drawMode and
            // paint are ignored and only the bounds are set to the area.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * 取中间部分图像，缩放到目标宽度或/和高度，不改变图片宽高比
     *
     * @param sourceBitmap 源图片
     * @param displayWidth 要显示的宽度（即缩放到的宽度）
     * @param displayHeight 要显示的高度（即缩放到的高度）
     */
    public static Bitmap cropCenterBitmap(Bitmap sourceBitmap,
                                          int displayWidth, int displayHeight) {
        // The very same instance comes back when the input is null or already has the display
        // size, so callers cannot assume they got a new bitmap.
        if (sourceBitmap == null) {
            return sourceBitmap;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // 伸缩比，小于1则放大，大于1则缩小
        float scaleRate;

        // 如果大小正好相等，无需裁剪缩放
        if (width == displayWidth && height == displayHeight) {
            return sourceBitmap;
        }

        // 取较大的缩放比
        scaleRate = (float) displayHeight / (float) height;
        // scaleRate multiplies the source size. Starting from the height ratio and switching to
        // the width ratio when the scaled width would fall short picks the larger ratio, so the
        // result covers the display size on both axes. Example: 400x200 to 100x100 gives 100/200 =
        // 0.5, and 400*0.5 = 200 is not short, so 0.5 stays.
        if ((float) width * scaleRate < (float) displayWidth) {
            scaleRate = (float) displayWidth / (float) width;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRate, scaleRate);
        // 如果缩放后，宽度或是高度仍有多余，需要裁剪
        if ((float) width * scaleRate - displayWidth > 0
                || (float) height * scaleRate - displayHeight > 0) {
            // Crop path: the whole source is first scaled with filtering, then a display-size
            // window is cut from it; in the 400x200 example the scaled bitmap is 200x100.
            Bitmap middleBmp = Bitmap.createBitmap(sourceBitmap, 0, 0, width,
                    height, matrix, true);
            // Half of the overflow on each axis is skipped so the window is centered. The cast
            // binds before the division, so an overflow of 99.6 gives 99 / 2 = 49. In the example
            // dx = 50 and dy = 0, cutting columns 50 to 149.
            int dx = 0, dy = 0;
            // 计算x轴偏移与y轴偏移量
            float widthRemain = (float) width * scaleRate - (float) displayWidth;
            if (widthRemain > 0) {
                dx = (int) widthRemain / 2;
            }
            float heightRemain = (float) height * scaleRate
                    - (float) displayHeight;
            if (heightRemain > 0) {
                dy = (int) heightRemain / 2;
            }
            return Bitmap.createBitmap(middleBmp, dx, dy, displayWidth,
                    displayHeight);
        } else {
            // No overflow on either axis means the scaled size already equals the display size, so
            // the scaled copy is returned without cropping.
            return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height,
                    matrix, true);
        }
    }

    /**
     * 绘制一个椭圆角矩形图像
     *
     * @param bitmap 原图像
     * @param ellipseRadius 圆角弧度
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap,
                                                float ellipseRadius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so that everything outside the rounded shape stays
        // clear in the ARGB_8888 output.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this mask color matters; it is opaque, so the rounded rectangle
        // becomes a full-strength mask.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, ellipseRadius, ellipseRadius, paint);
        // SRC_IN keeps the source bitmap only where the mask already has alpha, so the corners
        // outside the round rect stay transparent. The xfermode must be set after the mask is
        // drawn, or the mask itself would be composited onto empty pixels and vanish.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    /**
     * 绘制一个椭圆角矩形图像，处理后原图像比例不变
     *
     * @param sourceBitmap 原图像
     * @param ellipseRadius 圆角弧度
     * @param destinationWidth 目标宽度
     * @param destinationHeight 目标高度
     */
    public static Bitmap createRoundedBitmap(Bitmap sourceBitmap,
                                             float ellipseRadius, int destinationWidth, int destinationHeight) {
        if (sourceBitmap == null) {
            return sourceBitmap;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Rect existRect = new Rect(0, 0, width, height);
        // Resizing is needed only when the size differs; the same larger-ratio choice as in
        // cropCenterBitmap then makes the scaled source cover the destination.
        if (width != destinationWidth || height != destinationHeight) {
            float scaleRate = (float) destinationHeight / (float) height;
            if ((float) width * scaleRate < (float) destinationWidth) {
                scaleRate = (float) destinationWidth / width;
            }
            if ((float) width * scaleRate - (float) destinationWidth > 0
                    || (float) height * scaleRate - destinationHeight > 0) {
                // Unlike cropCenterBitmap, the overflow here is measured in source pixels:
                // destinationWidth / scaleRate is the number of source columns that fill the
                // destination. Example: a 400x200 source to 100x100 has scale 0.5 and 400 -
                // 100/0.5 = 200 spare columns, so dx = 100 and the source window is 100..300 by
                // 0..200.
                int dx = 0, dy = 0;
                float widthRemain = width - destinationWidth
                        / scaleRate;
                if (widthRemain > 0) {
                    dx = (int) widthRemain / 2;
                }
                float heightRemain = height - destinationHeight
                        / scaleRate;
                if (heightRemain > 0) {
                    dy = (int) heightRemain / 2;
                }
                // Trimming dx and dy from both sides keeps the window centered; drawBitmap later
                // maps this window onto the whole destination.
                existRect.set(dx, dy, width - dx, height - dy);
            }
        }
        // A destination width or height that is zero or negative makes createBitmap throw.
        Bitmap output = Bitmap.createBitmap(destinationWidth, destinationHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect objectRect = new Rect(0, 0, output.getWidth(),
                output.getHeight());
        final RectF objectRectF = new RectF(objectRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(objectRectF, ellipseRadius, ellipseRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap maps existRect onto objectRect and scales in the same step; with SRC_IN set,
        // only pixels inside the rounded mask survive.
        canvas.drawBitmap(sourceBitmap, existRect, objectRect, paint);

        return output;
    }

    /**
     * 使用BitmapFactory来显示经过矫正旋转角度的bitmap对象
     *
     * @param savedPath 原文件路径
     * @param displayWidth 要显示的宽度
     * @param displayHeight 要显示的高度
     */
    public static Bitmap decodeRotatedBitmap(String savedPath,
                                             int displayWidth, int displayHeight) {
        // Catches every Exception. If decoding fails while the rotation is nonzero, rotateBitmap
        // throws on the null bitmap, and this catch turns that into a null result too.
        try {
            // Orientation is read from the file first, and rotation is then applied to the already
            // downsampled bitmap rather than a full-size one.
            int rotation = getExifRotation(savedPath);
            Bitmap cBmp = decodeSampledBitmap(savedPath, displayWidth,
                    displayHeight);
            if (rotation != 0) {
                return rotateBitmap(rotation, cBmp);
            } else {
                return cBmp;
            }
        } catch (Exception fnfe) {
            fnfe.printStackTrace();
            return null;
        }
    }

    /**
     * 根据路径获得图片并按照指定的宽度以及高度进行压缩
     *
     * @param filePath 原文件路径
     * @param displayWidth 要显示的宽度
     * @param displayHeight 要显示的高度
     */
    public static Bitmap decodeSampledBitmap(String filePath, int displayWidth,
                                             int displayHeight) {
        try {
            File testFile = new File(filePath);
            // 获得图片的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled; no pixel memory is
            // allocated and the decode call returns null.
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(testFile);
            BitmapFactory.decodeStream(boundsStream, null,
                    options);
            // The bounds pass consumes this stream, so a second stream on the same file is opened
            // for the real decode.
            boundsStream.close();
            // 计算出实际宽高和目标宽高的比率
            int inSampleSize = 1;
            // Doubles inSampleSize while halving once more would still keep both sides at or above
            // the display size, and stops before either side would drop below it. Example:
            // 4000x3000 for 1000x1000: at 1 the halves are 2000 and 1500, so it goes to 2; at 2
            // the halves are 1000 and 750, so it stops and decodes about 2000x1500.
            while ((options.outWidth / inSampleSize) / 2 >= displayWidth
                    && (options.outHeight / inSampleSize) / 2 >= displayHeight) {
                inSampleSize *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = inSampleSize; // 设置为缩放的比例

            FileInputStream stream = new FileInputStream(testFile);
            Bitmap bitmap = BitmapFactory.decodeStream(stream,
                    null, o2);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 旋转Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // postRotate turns about the origin, and createBitmap shifts the result to fit its new
        // bounds; 90 or 270 swaps width and height, so 400x300 becomes 300x400.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 获取图片的旋转角度
     */
    public static int getExifRotation(String path) {
        int picRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Reads the attribute named by StringDecoder.decode's result as an int, defaulting to
            // ORIENTATION_NORMAL when that attribute is absent.
            int exifRotation = exif.getAttributeInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; normal, undefined and the mirrored or
            // transposed orientations all leave 0, so mirroring is never corrected.
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    picRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    picRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    picRotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as unrotated, returning 0.
            e.printStackTrace();
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + picRotation);
        return picRotation;
    }

    /**
     * 添加drawable到一个bitmap上面
     *
     * @param sourcect2
     *            原图
     * @param sourcect1
     *            要添加到原图上面的图片
     * @return 叠加后的Drawable对象
     */
    public static Drawable overlayDrawables(Context context,
                                            Drawable sourcect2, Drawable sourcect1) {
        // Same compositing as addWatermark, except that the top drawable goes at the canvas origin
        // with no offset, so no save/restore is needed.
        int h = sourcect2.getIntrinsicHeight();
        int w = sourcect2.getIntrinsicWidth();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

        int hWater = sourcect1.getIntrinsicHeight();
        int wWater = sourcect1.getIntrinsicWidth();

        sourcect2.setBounds(0, 0, w, h);
        sourcect2.draw(canvas);
        // The overlay keeps its own intrinsic size; any part beyond the base's bounds is cut off
        // at the bitmap edge.
        sourcect1.setBounds(0, 0, wWater, hWater);
        sourcect1.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    /**
     * Get the value of a column for this Uri.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the column, or null if nothing was found.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] projection = {};

        try {
            // Reads one string from the first row only; any further rows are ignored.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
                // named column; that reaches the caller after finally closes the cursor.
                final int index = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                return cursor.getString(index);
            }
        } finally {
            // The finally block runs after the string is read, so the cursor is closed on the
            // return path and on the exception path alike.
            if (cursor != null)
                cursor.close();
        }
        // Null when the resolver returns no cursor or the cursor has no rows.
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Calling equals on the decoded string rather than on the authority returns false for a
        // Uri with no authority instead of throwing.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        // Same authority test against another decoded string; for a match, getFilePath treats the
        // document id as a numeric row id.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isMediaDocument(Uri uri) {
        // For a match, getFilePath reads the document id as a type and an id and turns them into a
        // MediaStore query.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isPathInLastSegmentUri(Uri uri) {
        // Checked only inside getFilePath's first scheme branch; a match returns the Uri's last
        // path segment directly.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * Get the file path for this Uri.
     *
     * @param context The context.
     * @param uri     The Uri to resolve.
     * @return The file path, or null if it cannot be resolved.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFilePath(final Context context, final Uri uri) {
        // Below KitKat, DocumentsContract is unavailable, so document handling is skipped and only
        // the scheme checks run.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // The authority checks run in order and the first match wins. A document Uri matching
            // none of them, or an external-storage id whose type does not match, falls through to
            // the final return null, because the scheme branches belong to the outer if.
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // split[0] is the type and split[1] the remainder, which is appended to the
                // external storage directory path when the type matches.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                }
            }
            else if (isNumericIdDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The id must parse as a long or Long.valueOf throws NumberFormatException; it is
                // appended to a base Uri as a row id and resolved through getDataColumn.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

                final String type = split[0];
                // The three decoded type names choose between the images, video and audio
                // MediaStore tables; for any other type contentUri stays null.
                Uri contentUri = null;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The part after the separator becomes the sole selection argument; an id with no
                // separator throws ArrayIndexOutOfBoundsException at split[1].
                final String[] selectionArgs = new String[] {
                        split[1]
                };
                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // Uris passing isPathInLastSegmentUri return their last path segment with no query;
            // all others are resolved through getDataColumn.
            if (isPathInLastSegmentUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the Uri's path component itself is returned as the file path.
            return uri.getPath();
        }

        return null;
    }

    /**
     * 获取根据API等级获取图片文件路径的方法
     *
     * @param uri     原图片uri
     * @param context 上下文
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // From KitKat on, getFilePath handles every Uri and the code below never runs.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat)
            return getFilePath(context, uri);
        String actualimagepath = null;
        if (uri != null) {
            String str = uri.toString();
            // The first ten characters of the Uri string are skipped before the prefix test, and a
            // match returns null without querying; a Uri string shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            if (str.substring(10, str.length()).startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return null;
            }
        }
        String[] proj = {};
        Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
        // Pre-KitKat path: the Uri is queried directly, and a null cursor leaves the result null.
        if (actualimagecursor != null) {
            actualimagecursor.moveToFirst();
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            actualimagepath = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
            //最后根据索引值获取图片路径
            actualimagecursor.close();
        }
        return actualimagepath;
    }

}
