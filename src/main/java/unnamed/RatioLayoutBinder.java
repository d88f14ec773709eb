/*
 * When ad data is ready, copies the stored aspect ratio onto the container if that container is a
 * RatioLayout, and only then runs the base binding.
 */
package unnamed;

import android.view.ViewGroup;

import com.yao.guang.pack.view.RatioLayout;

/**
 * 支持宽高比布局的view组装类，按照给定的宽高比控制外侧容器的宽高比。
 */
public class RatioLayoutBinder extends ImageBannerLoader {

    /**
     * 构造方法。
     */
    public RatioLayoutBinder(RatioLayout ratioLayout) {
        super(ratioLayout);

    }

    /**
     * 把宽高比同步到布局上。
     */
    @Override
    public void onDataReady(BaseAdRender<?> adRender) {
        float ratio = aspectRatio;
        // A ratio of 0 or below is ignored, so the layout keeps its current ratio.
        if (ratio > 0.0F) {
            ViewGroup layout = container;
            if (layout instanceof RatioLayout) {
                ((RatioLayout) layout).setRatio(ratio);
            }
        }
        super.onDataReady(adRender);
    }
}
