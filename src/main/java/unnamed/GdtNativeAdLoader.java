/*
 * Loads one unified native ad through the com.qq.e SDK, either plainly or with a bid token, and
 * wraps it in NativeAdView3 for display. Once an ad arrives, its eCPM and extra info feed the
 * bidding base class. Win and loss notifications go back to the SDK ad through requestAd and
 * reportBidToken, and both do nothing until an ad has loaded. showAd, destroy and resume pass
 * through to the base class and to the loaded SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdLoader extends BaseBiddingRewardAd {

  private NativeUnifiedADData nativeAd;

  public GdtNativeAdLoader(Context context,
                           BaseAdProvider parentAdProvider,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdListener listener,
                           AdRequestParams params,
                           String posId) {
    super(context,
      parentAdProvider,
      positionConfigItem,
      listener,
      params,
      posId);
  }

  @Override
  public void loadAd() {
    NativeADUnifiedListener mUnifiedListener = new NativeADUnifiedListener() {
      @Override
      public void onADLoaded(List<NativeUnifiedADData> adList) {
        // A null or empty result is treated the same as a failed load.
        if (adList == null || adList.isEmpty()) {
          notifyLoadFailed();
          return;
        }
        // Only the first ad is used, matching the loadData(1) request for a single ad.
        nativeAd = adList.get(0);
        applyPrice(nativeAd.getECPM(), nativeAd.getECPMLevel());
        applyCustomParams(nativeAd.getExtraInfo());
        VideoOption videoOption = null;
        // 0 关闭视频选项，1 静音播放
        if (videoVolumeMode != 0) {
          boolean autoPlayMuted = videoVolumeMode == 1;
          videoOption = new VideoOption.Builder()
            .setAutoPlayMuted(autoPlayMuted)
            .setDetailPageMuted(autoPlayMuted)
            .build();
        }
        nativeAdData = new NativeAdView3(nativeAd, videoOption, getPosId(), sourceId, getAdInfo().getSceneId(), adListener);
        // loadSucceeded is set before adListener.onAdLoaded, so the listener already sees the
        // loaded state.
        loadSucceeded = true;
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }

      @Override
      public void onNoAD(AdError adError) {
        requestBidUrl("", 0, 3);
        LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode()
          + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
        // The failure is reported through both overloads: the no-argument one, and one carrying
        // the error code joined to the message.
        notifyLoadFailed();
        notifyLoadFailed(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
      }
    };

    // A null or empty bidToken selects the plain constructor; otherwise the token goes to the
    // bidding constructor.
    if (TextUtils.isEmpty(bidToken)) {
      new NativeUnifiedAD(context, sourceId, mUnifiedListener).loadData(1);
    } else {
      new NativeUnifiedAD(context, sourceId, mUnifiedListener, bidToken).loadData(1);
    }
  }

  @Override
  public void requestAd() {
    // The win notice carries bidPrice and is sent only after an ad has loaded.
    if (nativeAd != null) {
      nativeAd.sendWinNotification(bidPrice);
    }
  }

  @Override
  public void reportBidToken(String tag, int mPrice) {
    if (nativeAd != null) {
      LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdInfo().getSceneId()
        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceId
        + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag
        + StringDecoder.decode(new byte[]{}, new byte[]{}) + mPrice);
      // The loss notice passes the competing price mPrice and the tag together with the fixed code
      // shown.
      nativeAd.sendLossNotification(mPrice, 1, tag);
    }
  }

  @Override
  public boolean hasActivity() {
    return true;
  }

  @Override
  public void showAd(Activity activity) {
    // The listener is wrapped only when ad data exists, but displayAd runs either way.
    if (nativeAdData != null) {
      nativeAdData.setCallback(new CompositeAdListener(adListener, null){
        @Override
        public void onAdOpened() {
          super.onAdOpened();
        }
      });
    }
    displayAd();
  }

  @Override
  public boolean supportsVideo() {
    return true;
  }

  @Override
  public void destroy() {
    super.destroy();
    // The base class is torn down first, then the SDK ad if one loaded.
    if (nativeAd != null) {
      nativeAd.destroy();
    }
  }

  @Override
  public JSONObject getExtraInfo() throws Throwable {
    NativeUnifiedADData nativeUnifiedADData = nativeAd;
    Object fieldValue = ReflectUtils2.getFieldValue(nativeUnifiedADData, nativeUnifiedADData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object nestedValue = ReflectUtils2.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    return (JSONObject) ReflectUtils2.getFieldValue(nestedValue, nestedValue.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  public void resume() {
    // The base class resumes first; the SDK ad is resumed only if one loaded.
    super.resume();
    if (nativeAd != null) {
      nativeAd.resume();
    }
  }


}
