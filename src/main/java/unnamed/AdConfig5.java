package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 接入方自定义的广告布局：布局资源、渲染类型，以及布局里各个广告元素的 view
 */
public interface AdConfig5 {

    /**
     * 渲染类型，见 {@link RenderCodes.TypeCodes}
     */
    int getRenderType();

    /**
     * 收到按 {@link #getLayoutRes()} 加载出来的布局
     */
    void applyStyle(ViewGroup adView);

    int getLayoutRes();

    View getCloseView();

    ImageView getIconView();

    ImageView getLogoView();

    ViewGroup getBannerContainer();

    View getRootView();

    TextView getTitleView();

    ImageView getDislikeView();

    TextView getBodyView();

    TextView getCallToActionView();
}
