package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

/**
 * <pre>
 *     desc  : 软键盘相关工具类
 * </pre>
 */
public final class SoftInputUtils {

    private SoftInputUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    //存储 View.setTag 的key
    private static final int SOFT_INPUT_TAG_KEY = -8;
    private static int softInputHeight;
    private static int maxWindowBottom = 0;

    /**
     * 软键盘高度变化事件的监听
     */
    public interface OnSoftInputChangedListener {
        /**
         * @param height 软键盘高度
         */
        void onSoftInputChanged(int height);
    }

    /**
     * 计算出软键盘高度
     *
     * @param window The window.
     * @return the height of soft input
     */
    public static int calculateSoftInputHeight(@NonNull final Window window) {
        final View decorView = window.getDecorView();
        final Rect windowVisibleDisplayFrame = new Rect();
        //获取view 可见窗口
        decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
        if (maxWindowBottom == 0) {
            maxWindowBottom = Math.max(decorView.getBottom(), windowVisibleDisplayFrame.bottom);
        }
        //计算出窗口被遮挡的高度
        int softInputHeight = maxWindowBottom - windowVisibleDisplayFrame.bottom;
        final int optionalDimension = getOptionalSystemDimension();
        final int systemDimension = getSystemDimension();
        //不超过两个系统尺寸之和时视为没有软键盘，并记录为基准高度
        if (softInputHeight <= optionalDimension + systemDimension) {
            SoftInputUtils.softInputHeight = softInputHeight;
            return 0;
        }
        //减去记录的基准高度
        return softInputHeight - SoftInputUtils.softInputHeight;
    }

    /**
     * Register soft input changed listener.
     *
     * @param window   The window.
     * @param listener The soft input changed listener.
     */
    public static void addSoftInputListener(@NonNull final Window window,
                                            @NonNull final OnSoftInputChangedListener listener) {
        final int flags = window.getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        final int[] decorViewInvisibleHeight = {calculateSoftInputHeight(window)};

        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int height = calculateSoftInputHeight(window);
                //高度变化时回调
                if (decorViewInvisibleHeight[0] != height) {
                    listener.onSoftInputChanged(height);
                    decorViewInvisibleHeight[0] = height;
                }
            }
        };
        // 添加布局变化的监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        contentView.setTag(SOFT_INPUT_TAG_KEY, onGlobalLayoutListener);
    }

    /**
     * Unregister soft input changed listener.
     *  移除一个布局的监听器，
     * @param window The window.
     */
    public static void removeSoftInputListener(@NonNull final Window window) {
        final View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        final Object tag = contentView.getTag(SOFT_INPUT_TAG_KEY);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            }
        }
    }

    /**
     * Return a system dimension, or 0 if the resource is missing.
     *
     * @return the dimension in pixels
     */
    private static int getOptionalSystemDimension() {
        //获取当前的Resources 对象
        final Resources resources = Utils.getApp().getResources();
        final int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Return a system dimension.
     *
     * @return the dimension in pixels
     */
    private static int getSystemDimension() {
        final Resources resources = Utils.getApp().getResources();
        final int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Return whether soft input is visible.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isSoftInputVisible(@NonNull final Activity activity) {
        return calculateSoftInputHeight(activity.getWindow()) > 0;
    }

    /**
     * Register soft input changed listener.
     *
     * @param activity The activity.
     * @param listener The soft input changed listener.
     */
    public static void addSoftInputListener(@NonNull final Activity activity,
                                            @NonNull final OnSoftInputChangedListener listener) {
        addSoftInputListener(activity.getWindow(), listener);
    }
}
