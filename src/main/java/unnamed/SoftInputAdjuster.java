/*
 * 根据软键盘弹出或收起，调整 activity content 框架第一个子 view 的高度。The constructor registers a global layout
 * listener on that child, and every layout pass calls adjustLayout, which compares the visible
 * window height with the last handled value and rewrites the child's layout-params height. The
 * content frame must already have a child whose params are FrameLayout.LayoutParams.
 * removeLayoutListener detaches the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出或收起时，根据可视区域高度调整 content 布局的高度
 */
public class SoftInputAdjuster {
    private final FrameLayout contentView;
    /**
     * Starts at 0, so the first layout pass with a real visible height always adjusts.
     */
    private int lastVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View contentChild;
    private FrameLayout.LayoutParams childLayoutParams;

    public SoftInputAdjuster(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentChild = contentView.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getMeasuredHeight();
            int keyboardHeight = rootHeight - visibleHeight;
            int heightDifference = keyboardHeight;
            // The keyboard counts as shown only when it covers more than a quarter of the root:
            // with root 2000, visible 1900 gives 100 ≤ 500, so the height becomes 2000; visible
            // 1200 gives 800 > 500.
            boolean hidden = heightDifference <= rootHeight / 4;
            if (hidden) {
                //键盘隐藏
                childLayoutParams.height = rootHeight;
            } else {
                //根据键盘变化动态调节布局
                if (Build.VERSION.SDK_INT >= 19) {
                    // For the shown case on API 19 and above, 2000 − 800 plus the status bar
                    // height is used, for example 1200 + 60 = 1260.
                    childLayoutParams.height = rootHeight - keyboardHeight + StatusBarUtils2.getStatusBarHeight(contentView.getResources());
                } else {
                    childLayoutParams.height = rootHeight - keyboardHeight;
                }
            }
            contentChild.requestLayout();
            // Recording the handled height makes later layout passes with the same visible height
            // do nothing, so this requestLayout does not start a resize loop.
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        //可视区域
        contentChild.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * 移除全局布局监听
     */
    public void removeLayoutListener() {
        // Clearing the field makes a second call a no-op.
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
