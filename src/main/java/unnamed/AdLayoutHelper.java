package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图放进容器后，容器离开窗口时执行一次回调（释放广告）
 */
public class AdLayoutHelper {

    public static void attachView(ViewGroup container, View adView, Runnable onDetached) {
        if (container == null || adView == null || onDetached == null) {
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (adView.getParent() == container) {
                    onDetached.run();
                }
            }
        });
    }
}
