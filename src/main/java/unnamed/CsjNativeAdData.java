/*
 * Adapts a TTNativeAd to the BaseAdRender contract: text, image and track-URL getters read
 * straight from the wrapped ad. onRegister hands the click views to the ad's
 * registerViewForInteraction, so the ad's click and show callbacks become fireClick and
 * fireExposed. onBind registers by itself only when reflection finds no matching two-argument
 * method declared on BaseAdRender, and release destroys the wrapped ad.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：穿山甲NativeAdData
 */
public class CsjNativeAdData extends BaseAdRender<TTNativeAd> {

  public AdLoader adLoader;

  public CsjNativeAdData(TTNativeAd data, AdListener listener, AdLoader adLoader) {
    super(data, listener);
    this.adLoader = adLoader;
  }

  /**
   * 页面onBind自动注册
   */
  @Override
  public void onBind(@NonNull ViewGroup adContainer, @NonNull final View rootView) {
    boolean has = false;
    String methodName = StringDecoder.decode(
        new byte[]{},
        new byte[]{});
    try {
      // getDeclaredMethod looks only at methods declared on BaseAdRender itself with parameters
      // (ViewGroup, List); if one is found, onBind does nothing more.
      Class cls = BaseAdRender.class;
      cls.getDeclaredMethod(methodName, ViewGroup.class, List.class);
      has = true;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    // When the lookup threw NoSuchMethodException, has stays false and the root view alone becomes
    // the clickable view.
    if (!has) {
      LogUtils.logWarn(null,
          StringDecoder.decode(
          new byte[]{},
          new byte[]{}));

      // fall back to registering the root view as the clickable view
      List<View> clickViews = new ArrayList<>();
      clickViews.add(rootView);
      onRegister(adContainer, clickViews);
    }
  }

  @Override
  public View createAdView() {
    return data.getAdView();
  }

  @Override
  public List<String> getTrackUrls() {
    // keys is built once from the image list and then reused, so a null image list caches an empty
    // list and later image changes are not seen.
    if (keys == null) {
      keys = new ArrayList<>();
      List<TTImage> imageList = data.getImageList();
      if (imageList != null) {
        for (TTImage ttImage : imageList) {
          keys.add(ttImage.getImageUrl());
        }
      }
    }
    return keys;
  }

  @Override
  public String getDesc() {
    String desc = "";
    Map<String, Object> adImageMode = data.getMediaExtraInfo();
    // Any failure is swallowed and the empty string is returned: a missing entry makes optString
    // throw NullPointerException, and a value that is not a JSONObject throws ClassCastException.
    try {
      if (adImageMode != null) {
        JSONObject jsonObject = (JSONObject) adImageMode.get(StringDecoder.decode(
            new byte[]{},
            new byte[]{}));
        desc = jsonObject.optString(StringDecoder.decode(
            new byte[]{},
            new byte[]{}));
      }
    } catch (Exception ignored) {
    }
    return desc;
  }

  @Override
  public String getAdId() {
    String id = data.getButtonText();
    // A null or empty button text falls back to a decoded constant.
    if (TextUtils.isEmpty(id)) {
      id = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    return id;
  }

  @Override
  public String getIconUrl() {
        return data.getSource();
  }

  @Override
  public void onRegister(@NonNull ViewGroup adContainer, @NonNull final List<View> clickViews) {
    // Nothing is registered when data is null or when clickViews is null or empty.
    if (data != null && clickViews != null && clickViews.size() > 0) {
      ViewGroup container;
      // Without a container, the first click view is used if it is a ViewGroup, otherwise its
      // parent; a view with no parent leaves container null.
      if (adContainer != null) {
        container = adContainer;
      } else {
        View rootView = clickViews.get(0);
        if (rootView instanceof ViewGroup) {
          container = (ViewGroup) rootView;
        } else {
          container = rootView.getParent() != null ? (ViewGroup)rootView.getParent() : null;
        }
      }
      // The copies keep later changes to the caller's list out of the registration; the same views
      // act as click and creative views, and both click callbacks end in fireClick.
      final List<View> _clickViews = new ArrayList<>(clickViews);

      final List<View> creativeViews = new ArrayList<>(clickViews);
      data.setDownloadListener(new AppDownloadListener());
      data.registerViewForInteraction(container, _clickViews, creativeViews,
          new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
              fireClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
              fireClick();
            }

            // 广告曝光回调
            @Override
            public void onAdShow(TTNativeAd ad) {
              fireExposed();
            }
          });
    }
  }

  @Override
  public String getTitleText() {
    return data.getTitle();
  }


  @Override
  public boolean isValid() {
    // Only interaction type 4 counts as valid; any other type returns false.
    return data.getInteractionType() == 4;
  }

  @Override
  public void release() {
    try {
      // Exceptions from destroy are dropped, so release can be called without a try block.
      data.destroy();
    } catch (Exception ignored) {
    }
  }

  @Override
  public String getImageUrl() {
    String imageUrl = null;
    TTImage image = data.getIcon();
    if (image != null) {
      imageUrl = image.getImageUrl();
    }
    return imageUrl;
  }

  @Override
  public String getSubtitle() {
    return data.getDescription();
  }

  @Override
  public String getBody() {
    return StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  @Override
  public int getLayoutRes() {
    return R.drawable.ygsdk_csj_ad_tag;
  }
}
