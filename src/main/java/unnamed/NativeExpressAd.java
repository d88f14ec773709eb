/*
 * Loads, renders and shows one native express ad from the ad SDK inside the container given by the
 * request parameters. loadAd builds the slot, fetches, keeps the first ad and calls render; only a
 * successful render stores the view and its pixel size and reports onAdLoaded, while fetch,
 * empty-list or render errors report a load failure. showAd depends on that render: it sets the
 * download and interaction listeners again, adds a dislike callback that hides the view and
 * reports onAdClosed, and puts the view into the container. After destroy, showAd skips listener
 * setup and getExtraInfo returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAd extends BiddingAdapter {
  public TTNativeExpressAd expressAd;
  public View adView;
  public TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
  /**
   * Rendered size in pixels, set on render success; while either is zero, showAd falls back to
   * default layout parameters.
   */
  public int expressWidth;
  public int expressHeight;

  public NativeExpressAd(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem config, AdListener listener, AdRequestParams requestParams, String tag) {
    super(context, provider, config, listener, requestParams, tag);
  }

  public final AdSlot buildAdSlot8() {
    // The express width is requested in dp with height 0; it stays 320 unless the container's
    // inner width is positive, which is the case only after layout.
    int expressW = 320;
    if (this.requestParams != null && this.requestParams.getContainer() != null) {
      ViewGroup container = this.requestParams.getContainer();
      // Inner width is width minus left and right padding, e.g. a 1080 px container with 24 px
      // padding per side gives 1032 px, which pxToDp then converts.
      int containerW = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
      if (containerW > 0) {
        expressW = DensityUtils3.pxToDp(containerW);
      }
    }

    AdSlot.Builder slotBuilder = new AdSlot.Builder()
        .setCodeId(this.sourceId)
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize((float) expressW, 0.0f)
        .setImageAcceptedSize(640, 320);
    // A non-empty adMarkup is attached to the slot through withBid.
    if (!TextUtils.isEmpty(this.adMarkup)) {
      slotBuilder.withBid(this.adMarkup);
    }

    applyBidParams(slotBuilder);
    return slotBuilder.build();
  }

  @Override
  public String getBiddingToken2() {
    // A new slot is built on each call, so the token uses the container width at that moment.
    return TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot8(), true, 5);
  }

  @Override
  public void showAd(final Activity activity) {
    // Without an activity, only an error is logged and nothing is shown.
    if (activity == null) {
      LogUtils.logError(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      if (this.expressAd != null) {
        // 添加download监听
        expressAd.setDownloadListener(new AppDownloadListener());
        // Reuses the interaction listener created in the load callback.
        expressAd.setExpressInteractionListener(this.expressInteractionListener);
        // 关闭按钮
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onShow() {
          }

          @Override
          public void onSelected(int i, String s, boolean b) {
            // 隐藏广告视图
            if (expressAd != null) {
              ViewUtils.hide(expressAd.getExpressAdView());
            }
            if (NativeExpressAd.this.adListener != null) {
              NativeExpressAd.this.adListener.onAdClosed();
            }
          }
        });
      }

      // The view exists only after render success; the parent check keeps a second call from
      // adding the same view again, which Android rejects for a view that already has a parent.
      if (this.adView != null && this.adView.getParent() == null) {
        if (this.requestParams != null && this.requestParams.getContainer() != null) {
          ViewGroup container = this.requestParams.getContainer();
          // 如果当前的宽高信息有效，则使用这个宽高并且将其居中，否则直接填充
          ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(-1, -2);
          FrameLayout frameContainer = new FrameLayout(activity);
          android.widget.FrameLayout.LayoutParams containerParams2 = new android.widget.FrameLayout.LayoutParams(containerParams);
          containerParams2.gravity = Gravity.CENTER;
          container.addView(frameContainer, containerParams2);
          // With a known rendered size the view gets exactly that size, centered; otherwise it
          // takes the frame's default layout parameters.
          if (this.expressWidth <= 0 || this.expressHeight <= 0) {
            frameContainer.addView(this.adView);
          } else {
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(this.expressWidth, this.expressHeight);
            viewParams.gravity = Gravity.CENTER;
            frameContainer.addView(this.adView, viewParams);
          }
        }
      }
    }

  }

  @Override
  public void destroy() {
    super.destroy();
    if (this.expressAd != null) {
      this.expressAd.destroy();
      // Clearing the reference makes later showAd and getExtraInfo calls treat the ad as gone.
      this.expressAd = null;
    }

  }

  @Override
  public Object getExtraInfo() throws Throwable {
    if (expressAd == null) return null;
    // Follows two reflected fields from the SDK ad, then invokes a reflected method and casts the
    // result to a JSONObject; reflection failures propagate to the caller.
    return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd)
        .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
        .get())
        .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
        .get())
        .method(StringDecoder.decode(new byte[]{}, new byte[]{}))
        .get();
  }

  @Override
  public void loadAd() {
    AdSlot adSlot = this.buildAdSlot8();
    TTAdNative adNativeLoader = this.createAdNative2();
    adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      public void onError(int code, String message) {
        // Fetch errors are reported as load failures carrying the code and message.
        NativeExpressAd.this.notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        LogUtils.logError(NativeExpressAd.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        NativeExpressAd.this.notifyLoadFailed();
      }

      public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
        if (adList != null && !adList.isEmpty()) {
          LogUtils.logInfo(NativeExpressAd.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
          // Only the first ad in the list is used.
          NativeExpressAd.this.expressAd = adList.get(0);
          NativeExpressAd.this.reportMapInfo(NativeExpressAd.this.expressAd.getMediaExtraInfo());
          NativeExpressAd.this.expressAd.setDownloadListener(new AppDownloadListener());
          // Kept in a field so showAd can set the same listener again.
          NativeExpressAd.this.expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            public void onAdClicked(View view, int type) {
              if (NativeExpressAd.this.adListener != null) {
                NativeExpressAd.this.adListener.onAdClicked();
              }
            }

            public void onAdShow(View view, int type) {
              if (NativeExpressAd.this.adListener != null) {
                NativeExpressAd.this.adListener.onAdOpened();
              }
            }

            public void onRenderFail(View view, String msg, int code) {
              LogUtils.logError(NativeExpressAd.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
              // A render failure is reported as a load failure carrying the code and message.
              NativeExpressAd.this.notifyLoadFailed(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
              NativeExpressAd.this.notifyLoadFailed();
            }

            public void onRenderSuccess(View view, float width, float height) {
              NativeExpressAd.this.adView = view;
              // The rendered size is treated as dp and stored in pixels for the layout parameters
              // in showAd.
              NativeExpressAd.this.expressWidth = DensityUtils3.dpToPx(width);
              NativeExpressAd.this.expressHeight = DensityUtils3.dpToPx(height);
              LogUtils.logInfo(NativeExpressAd.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
              if (NativeExpressAd.this.adListener != null) {
                // Loaded is reported here, after rendering, not when the fetch returns.
                NativeExpressAd.this.adListener.onAdLoaded();
              }

            }
          };
          NativeExpressAd.this.expressAd.setExpressInteractionListener(NativeExpressAd.this.expressInteractionListener);
          // The outcome arrives through onRenderSuccess or onRenderFail of the listener set just
          // above.
          NativeExpressAd.this.expressAd.render();
        } else {
          // A null or empty list counts as a failed load.
          NativeExpressAd.this.notifyLoadFailed();
        }

      }
    });
  }
}
