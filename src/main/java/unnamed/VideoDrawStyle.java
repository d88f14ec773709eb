/*
 * Lays out a native video ad from one layout resource and maps each ad part, such as title,
 * button, description, tag and banner area, to a view looked up by id under mRootView. The
 * button's gradient and text colour can be changed through the setters, and getBodyView applies
 * them each time it is called. No close view or icon view is provided.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;
import com.yao.guang.pack.view.banner_render.ImageStyle;

public class VideoDrawStyle extends NativeAdViewHolder {

  /**
   * Default start and end colours of the button gradient, as ARGB.
   */
  private int[] gradientColors = new int[]{0xFFF5454D, 0xFFC835F4};
  private int textColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));


  public VideoDrawStyle(Context context, ViewGroup viewContainer) {
    super(context, viewContainer);
  }

  @Override
  public ImageView getLogoView() {
    return mRootView.findViewById(R.id.ad_tag);
  }

  @Override
  public ViewGroup getBannerContainer() {
    return mRootView.findViewById(R.id.ad_view_container);
  }

  /**
   * 设置 字体 颜色
   *
   * @param textColor color
   */
  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.yg_sdk_video_draw_style_layout;
  }

  @Override
  @NonNull
  public View getRootView() {
    return mRootView.findViewById(R.id.click_view);
  }

  /**
   * int[] { startColor, endColor }
   * 设置按钮的渐变色
   *
   * @param gradientColors [startColor, endColor]
   */
  public void setGradientColors(int[] gradientColors) {
    // A null or empty array keeps the current colours; a single colour is doubled, so getBodyView
    // still draws a flat fill.
    if (gradientColors != null && gradientColors.length > 1) {
      this.gradientColors = gradientColors;
    } else if (gradientColors != null && gradientColors.length == 1) {
      this.gradientColors = new int[]{
        gradientColors[0], gradientColors[0]
      };
    }
  }

  @Override
  public TextView getTitleView() {
    return mRootView.findViewById(R.id.ad_title);
  }

  @Override
  public ImageView getDislikeView() {
    return mRootView.findViewById(R.id.ad_icon);
  }

  @Override
  public TextView getBodyView() {
    // The body view is the ad_btn view itself, restyled on each call.
    TextView view = mRootView.findViewById(R.id.ad_btn);

    if (gradientColors != null && gradientColors.length > 1) {
      GradientDrawable drawable = new GradientDrawable(
        GradientDrawable.Orientation.BL_TR, gradientColors);
      // Corners are rounded by 22 dp, converted to pixels for the current screen.
      drawable.setCornerRadius(DensityUtils3.dpToPx(22f));
      drawable.setShape(GradientDrawable.RECTANGLE);
      view.setBackground(drawable);
    }

    // Zero is read as unset, so a fully transparent colour can never be applied this way.
    if (textColor != 0) {
      view.setTextColor(textColor);
    }
    return view;
  }

  @Override
  public void initImageListener() {
    // The loader draws into the banner container, using the style number from getStyle.
    ImageBannerLoader loader = new ImageBannerLoader(getBannerContainer());
    loader.setImageStyle(getStyle());
    setListener(loader);
  }

  @Override
  public TextView getCallToActionView() {
    return mRootView.findViewById(R.id.ad_des);
  }

  @Override
  public View getCloseView() {
    // A null return means this layout has no close view.
    return null;
  }

  @Override
  public ImageView getIconView() {
    return null;
  }

  @ImageStyle
  public int getStyle() {
    return 2;
  }
}
