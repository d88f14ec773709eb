/*
 * Supplies one layout variant for an interaction-style native ad by pointing BannerAdView2's view
 * hooks at views in the yg_sdk_interction_style_13 layout. Each getter looks its view up by id in
 * the inherited contentView, so it returns null if that id is absent. This layout offers no icon
 * or countdown view, so those getters return null directly. After the inherited listener setup, a
 * status-bar spacer is sized to the real status bar height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeInteractionStyle13View extends BannerAdView2 {

    public NativeInteractionStyle13View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_interction_style_13;
    }

    @Override
    @NonNull
    public View getRootView() {
        // The view returned as the root is the click button, not the outermost view of the layout.
        return contentView.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return contentView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getLogoView() {
        return contentView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public View getCloseView() {
        return contentView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getIconView() {
        // No icon view is provided, so callers of this getter receive null.
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return contentView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return contentView.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public TextView getCountdownText() {
        // No countdown text is provided, and this getter always returns null.
        return null;
    }

    @Override
    public TextView getBodyView() {
        return contentView.findViewById(R.id.tv_action_text);
    }

    @Override
    public TextView getCallToActionView() {
        return contentView.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public void initImageListener() {
        // The inherited listener setup runs first, and the spacer is sized afterward. Its height
        // is changed on the existing LayoutParams without a requestLayout call, so the new height
        // shows when the view is next laid out.
        super.initImageListener();
        // 状态栏占位高度与系统状态栏一致
        contentView.findViewById(R.id.tv_status_bar).getLayoutParams().height = StatusBarUtils2.getStatusBarHeight(getContext().getResources());
    }
}
