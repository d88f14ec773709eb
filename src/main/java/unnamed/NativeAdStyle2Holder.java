/*
 * Maps the views of the second native-ad style layout. Each getter finds one view by ID in
 * rootView, and the image banner loader is attached to the advanced view container. The icon,
 * dislike and call-to-action views are reported as absent by returning null. The constructor
 * throws IllegalStateException right after the superclass constructor runs, so creating an
 * instance never completes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle2Holder extends NativeAdView2 {

    public NativeAdStyle2Holder(Context context, ViewGroup container) {
        super(context, container);
        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root given to callers is the view found by default_btn, the same one getBodyView
        // returns, not rootView itself.
        return getBodyView();
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getBodyView() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public void initImageListener() {
        setListener(new ImageBannerLoader(getBannerContainer()));
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }
}
