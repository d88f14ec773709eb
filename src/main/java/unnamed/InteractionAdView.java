/*
 * Maps the BannerAdView2 slots onto views inside layout yg_sdk_interction_style_6 and fills an
 * extra icon, title and subtitle block when native data is set. Each getter finds its view by id
 * in the inherited view field. The icon and logo slots return null, and initImageListener does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yao.guang.R;

public class InteractionAdView extends BannerAdView2 {

    public InteractionAdView(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public View getCloseView() {
        return view.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getCountdownText() {
        return view.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return view.findViewById(R.id.fl_empty_ad_container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_6;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        return view.findViewById(R.id.bottom_container);
    }

    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.title);
    }

    @Override
    public ImageView getDislikeView() {
        // The dislike slot is served by the view whose id is icon.
        return view.findViewById(R.id.icon);
    }

    @Override
    public TextView getBodyView() {
        return view.findViewById(R.id.tv_view);
    }

    @Override
    public TextView getCallToActionView() {
        // The call-to-action slot is the sub_title text view.
        return view.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public void initImageListener() {

    }

    @Override
    public void setNativeDate(BaseAdRender<?> nativeContainer) {
        // The base class fills the standard slots first. Then the image URL loads into the small
        // app icon with DownloadInitializer options, and title and subtitle are copied into the
        // views ending in _2.
        super.setNativeDate(nativeContainer);
        // A null container still reaches the super call; only the extra block is skipped.
        if (nativeContainer != null) {
            ImageLoader.getInstance().displayImage(nativeContainer.getImageUrl(), (ImageView) view.findViewById(R.id.iv_app_icon_small), DownloadInitializer.getOptions());
            ((TextView) view.findViewById(R.id.title_2)).setText(nativeContainer.getTitleText());
            ((TextView) view.findViewById(R.id.sub_title_2)).setText(nativeContainer.getSubtitle());
        }
    }
}
