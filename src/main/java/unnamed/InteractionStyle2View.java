/*
 * Fills the BannerAdView2 slots with views from the yg_sdk_interction_style_2 layout, each getter
 * looking up a fixed id inside adView. The root and body slots both resolve to the btn view, so
 * one view serves both roles, and this style provides no icon view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionStyle2View extends BannerAdView2 {

  public InteractionStyle2View(Context context, ViewGroup root) {
    super(context, root);
  }

  @Override
  public View getCloseView() {
    return adView.findViewById(R.id.naive_interction_ad_close_btn);
  }

  @Override
  public ImageView getLogoView() {
    return adView.findViewById(R.id.native_interction_ad_tag);
  }

  @Override
  public TextView getCountdownText() {
    return adView.findViewById(R.id.native_interction_countdown_text);
  }

  @Override
  public ViewGroup getBannerContainer() {
    return adView.findViewById(R.id.banner_container_inner);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.yg_sdk_interction_style_2;
  }

  @Override
  @NonNull
  public View getRootView() {
    // Uses the same id as getBodyView, so callers that treat the root and the body as separate
    // views get the same object.
    return adView.findViewById(R.id.btn);
  }

  @Override
  public TextView getTitleView() {
    return adView.findViewById(R.id.title);
  }

  @Override
  public ImageView getDislikeView() {
    return adView.findViewById(R.id.little_icon);
  }

  @Override
  public TextView getBodyView() {
    // The body text goes into the view that getRootView also returns.
    return adView.findViewById(R.id.btn);
  }

  @Override
  public TextView getCallToActionView() {
    return adView.findViewById(R.id.des);
  }

  @Override
  public ImageView getIconView() {
    // This layout has no icon slot, so callers get null and must handle it.
    return null;
  }

  @Override
  public int getImageStyle() {
    return 1;
  }
}
