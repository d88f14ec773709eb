/*
 * Interstitial style 4 view that maps each BannerAdView2 role to a view id in the style 4 layout.
 * setNativeDate first does the base binding, then loads the ad data into the banner_2 image
 * through ImageAdBinder. It adds no animation or countdown handling of its own.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 插屏样式4
 */
public class InteractionStyle4AdView extends BannerAdView2 {

    public InteractionStyle4AdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getIconView() {
        return view.findViewById(R.id.banner_2);
    }

    @Override
    public ImageView getLogoView() {
        return view.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getCountdownText() {
        return view.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.banner_container);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_4;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root and body roles both return the btn view, so one button serves both.
        return view.findViewById(R.id.btn);
    }

    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.title);
    }

    @Override
    public ImageView getDislikeView() {
        return view.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getBodyView() {
        return view.findViewById(R.id.btn);
    }

    @Override
    public TextView getCallToActionView() {
        return view.findViewById(R.id.des);
    }

    @Override
    public void setNativeDate(BaseAdRender<?> data) {
        super.setNativeDate(data);

        // If the layout has no banner_2 view, image binding is skipped and only the base binding
        // applies.
        ImageView iconView = getIconView();
        if (iconView != null) {
            // A new ImageAdBinder is made on each call and receives the same data the base class
            // got.
            new ImageAdBinder(iconView).onDataReady(data);
        }
    }

    @Override
    public int getImageStyle() {
        return 1;
    }
}
