package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsAdView extends NativeAdView2 {
    public NewsAdView(Context context, ViewGroup group) {
        super(context, group);
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) this.adRootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.adRootView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_27;
    }

    @Override
    @NonNull
    public View getRootView() {
        return this.adRootView;
    }

    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) this.adRootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }
}
