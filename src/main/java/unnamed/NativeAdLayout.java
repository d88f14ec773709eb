package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.yao.guang.pack.view.INativeAdView;

public interface NativeAdLayout extends INativeAdView {

    /**
     * 获取布局资源id
     */
    @LayoutRes
    int getLayoutRes();

    /**
     * 获取关闭按钮view
     */
    View getCloseView();

    /**
     * 获取banner容器
     */
    ViewGroup getBannerContainer();

    ImageView getIconView();

    TextView getTitleView();

    TextView getBodyView();

    TextView getCallToActionView();

    ImageView getDislikeView();

    ImageView getLogoView();

    void setCloseVisible(boolean visible);

    void setDownloadVisible(boolean visible);

    /**
     * 设置图标是否展示
     */
    @Deprecated
    void setAdIconVisible(boolean visible);

    @NonNull
    View getRootView();

    /**
     * 获取媒体容器
     */
    <T extends ViewGroup> T getMediaContainer();

    Context getContext();

}
