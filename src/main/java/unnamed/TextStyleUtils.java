package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Static helpers that change the Paint of a TextView for fake bold, strike-through and stroke
 * width, writing directly to the view's own Paint.
 */
public class TextStyleUtils {

    //设置伪粗体效果
    public static void setBoldText(TextView view) {
        view.getPaint().setFakeBoldText(true);
    }

    //设置抗锯齿与删除线
    public static void setAntiAliasStrike(TextView view) {
        // setFlags replaces every paint flag, so flags set earlier on this Paint are cleared, not
        // combined.
        view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    //清除伪体效果
    public static void clearBoldText(TextView view) {
        view.getPaint().setFakeBoldText(false);
    }

    //清除描边效果
    public static void clearStroke(TextView view) {
        // The style stays FILL_AND_STROKE; only the width drops to 0.
        view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        view.getPaint().setStrokeWidth(0);
    }

    //设置描边效果
    public static void setStrokeWidthPx(TextView view, int px) {
        int mPx = px;
        // Negative widths are clamped, so -3 becomes 0.
        if (px < 0)
            mPx = 0;
        view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        view.getPaint().setStrokeWidth(mPx);
    }

    //设置描边效果
    public static void setStrokeWidthOne(TextView view) {
        // This and the next three helpers pass fixed pixel widths 1 to 4 to setStrokeWidthPx.
        setStrokeWidthPx(view, 1);
    }

    //设置描边效果
    public static void setStrokeWidthTwo(TextView view) {
        setStrokeWidthPx(view, 2);
    }

    //设置描边效果
    public static void setStrokeWidthThree(TextView view) {
        setStrokeWidthPx(view, 3);
    }

    //设置描边效果
    public static void setStrokeWidthFour(TextView view) {
        setStrokeWidthPx(view, 4);
    }

}
