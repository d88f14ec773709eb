package com.yao.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告按钮的跑马灯边框：样式 2 一组渐变色，样式 3 两组渐变色交替
 */
public class AdMarqueeView extends View {

    private static final long FRAME_MILLIS = 500L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style;
    private int[] colors;
    private int[] secondColors;
    private boolean second;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        this.secondColors = null;
        invalidate();
    }

    public void setMultiColors(int[] colors, int[] secondColors) {
        this.colors = colors;
        this.secondColors = secondColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] current = second && secondColors != null ? secondColors : colors;
        if (current == null || current.length < 2 || getWidth() == 0) {
            return;
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), current, null, Shader.TileMode.MIRROR));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (style == 3 && secondColors != null) {
            second = !second;
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
