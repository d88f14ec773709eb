package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

/**
 * 开屏点睛：开屏关闭后把开屏视图收成右下角的小窗，由 CSJ 在小窗里展示点睛视图
 */
public class ClickEyeManager {

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    public SoftReference<CSJSplashAd> splashAdRef;
    public View splashView;
    public final int[] splashViewLocation = new int[2];
    public int decorViewWidth;
    public int decorViewHeight;
    public int clickEyeWidth;
    public int clickEyeHeight;
    /** 点睛小窗可展示（开屏广告已准备好点睛） */
    public boolean showing;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 把开屏视图移出原位置，在 parent 的右下角放一个点睛大小的小窗，再通知 listener 展示点睛
     */
    public ViewGroup showClickEye(View splashView, ViewGroup parent, SplashListener listener) {
        if (splashView == null || parent == null) {
            return null;
        }
        ViewUtils.removeFromParent(splashView);
        int margin = DensityUtils3.dpToPx(16);
        FrameLayout window = new FrameLayout(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(clickEyeWidth, clickEyeHeight);
        window.setTranslationX(Math.max(0, decorViewWidth - clickEyeWidth - margin));
        window.setTranslationY(Math.max(0, decorViewHeight - clickEyeHeight - margin));
        parent.addView(window, params);
        if (listener != null) {
            listener.onShow();
        }
        return window;
    }

    /** 释放开屏广告与视图 */
    public void release() {
        splashAdRef = null;
        splashView = null;
    }

    /** 点睛结束 */
    public void close() {
        release();
        showing = false;
    }

    public interface SplashListener {
        void onProgress(int progress);

        void onShow();
    }
}
