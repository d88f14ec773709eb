/*
 * Wraps a Baidu full-screen video ad as one ad source for the loader inherited from BaseAdLoader.
 * loadAd creates the SDK ad with a callback listener, stores it in fullScreenAd, applies the
 * request parameters and starts loading. From then on the SDK drives the flow through the
 * callbacks, which log and forward events to the shared adListener. The load is reported as ready
 * only after the video has downloaded. Bidding success is reported on show, and bidding failure
 * through reportBiddingFailure. showAd and getExtraInfo need loadAd to have run first, since both
 * read fullScreenAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;

public class FullScreenVideoAdapter2 extends BaseAdLoader {
  /**
   * Null until loadAd sets it; read by show, the bidding reports and getExtraInfo, and by the
   * listener callbacks through getFullScreenAd.
   */
  private FullScreenVideoAd fullScreenAd;

  public FullScreenVideoAdapter2(
      Context context,
      BaseAdProvider baseAdProvider,
      PositionConfigBean.PositionConfigItem positionConfigItem,
      AdListener adListener,
      AdRequestParams adRequestParams,
      String str) {
    super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, str);
  }

  @Override
  public Object getExtraInfo() throws Throwable {
    // Reads one field of the SDK ad by reflection, then a field of that value, and returns the
    // second value; any lookup failure propagates through the throws clause.
    ReflectUtils reflect = ReflectUtils.reflect(fullScreenAd);
    return ReflectUtils.reflect(
            (Object) reflect
                .field(
                    StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}))
                .get())
        .field(
            StringDecoder.decode(
                new byte[] {},
                new byte[] {}))
        .get();
  }

  @Override
  public AdSourceType getAdSourceType() {
    return AdSourceType.FULL_VIDEO;
  }

  @Override
  public void reportBiddingFailure(AdLoader adLoader) {
    // The base bookkeeping always runs, even when no ad was built; the SDK itself is told of the
    // loss only if loadAd created an ad.
    super.reportBiddingFailure(adLoader);
    if (fullScreenAd != null) {
      // The label and map are computed once, so the debug log and biddingFail carry the same
      // values.
      String ratioLabel = getRatioLabel();
      HashMap buildReportMap = buildReportMap(adLoader);
      LogUtils.logDebug(
          logTag,
          StringDecoder.decode(
                  new byte[] {},
                  new byte[] {})
              + getAdSource().getSourceName()
              + StringDecoder.decode(new byte[] {}, new byte[] {})
              + sourceId
              + StringDecoder.decode(new byte[] {}, new byte[] {})
              + ratioLabel
              + StringDecoder.decode(new byte[] {}, new byte[] {})
              + buildReportMap.toString());
      fullScreenAd.biddingFail(ratioLabel, buildReportMap);
    }
  }

  @Override
  public void showAd(Activity activity) {
    // Requires loadAd first; otherwise fullScreenAd is null and this throws a
    // NullPointerException.
    fullScreenAd.show();
  }

  @Override
  public void loadAd() {
    // The listener is an anonymous inner class, so each callback reaches the adapter's inherited
    // state through FullScreenVideoAdapter2.this and the static accessors below.
    FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(context, sourceId,
            new FullScreenVideoAd.FullScreenVideoAdListener() {
              @Override
              public void onAdLoaded() {
                // Only logs; readiness reaches adListener later, from onVideoDownloadSuccess.
                LogUtils.logInfo(getLoadLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
              }

              @Override
              public void playCompletion() {
                LogUtils.logInfo(getCompletionLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                // Playing to the end is forwarded to adListener as onAdDismissed, and only when a
                // listener is set.
                if (getCompletionCallback(FullScreenVideoAdapter2.this) != null) {
                  getCompletionListener(FullScreenVideoAdapter2.this).onAdDismissed();
                }
              }

              @Override
              public void onAdClose(float closeTime) {
                LogUtils.logInfo(getSlotTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The close time from the SDK is not used; only onAdClosed is forwarded.
                if (getCloseListener(FullScreenVideoAdapter2.this) != null) {
                  getCloseCallback(FullScreenVideoAdapter2.this).onAdClosed();
                }
              }

              @Override
              public void onAdClick() {
                LogUtils.logInfo(getClickLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (getClickListener(FullScreenVideoAdapter2.this) != null) {
                  getClickCallback(FullScreenVideoAdapter2.this).onAdClicked();
                }
              }

              @Override
              public void onAdShow() {
                LogUtils.logInfo(getShowLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                if (getShowListener(FullScreenVideoAdapter2.this) != null) {
                  getShowCallback(FullScreenVideoAdapter2.this).onAdOpened();
                }
                // After the open is forwarded, the ad's own ECPM level is logged and passed back
                // to the SDK through biddingSuccess.
                if (getFullScreenAd(FullScreenVideoAdapter2.this) != null) {
                  LogUtils.logDebug(getClosingLogTag(FullScreenVideoAdapter2.this),
                          StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                  getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCodeId(FullScreenVideoAdapter2.this) +
                                  StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                  getFullScreenAd(FullScreenVideoAdapter2.this).getECPMLevel());

                  getFullScreenAd(FullScreenVideoAdapter2.this).biddingSuccess(getFullScreenAd(FullScreenVideoAdapter2.this).getECPMLevel());
                }
              }

              @Override
              public void onAdFailed(String error) {
                LogUtils.logError(getFailLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + error);

                // The error text is stored before notifyLoadFailed runs, so it is in place when
                // the failure is reported.
                setErrorMessage(FullScreenVideoAdapter2.this, error);
                onLoadFailed(FullScreenVideoAdapter2.this);
              }

              @Override
              public void onAdSkip(float skipTime) {
                LogUtils.logInfo(getSkipLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The skip time is not used; only onSkippedVideo is forwarded.
                if (getSkipCallback(FullScreenVideoAdapter2.this) != null) {
                  getVideoSkipListener(FullScreenVideoAdapter2.this).onSkippedVideo();
                }
              }

              @Override
              public void onVideoDownloadSuccess() {
                LogUtils.logInfo(getDownloadLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                // For video ads only, parseRatio turns the SDK's ECPM level into a number stored
                // with setEcpm. This runs before onAdLoaded, so the value is set by the time
                // listeners learn the ad is ready.
                if (FullScreenVideoAdapter2.this.isVideoAd()) {
                  double parseRatio = FullScreenVideoAdapter2.this.parseRatio(
                          getFullScreenAd(FullScreenVideoAdapter2.this).getECPMLevel());
                  setEcpm(FullScreenVideoAdapter2.this, parseRatio);
                }
                if (getLoadListener(FullScreenVideoAdapter2.this) != null) {
                  getLoadCallback(FullScreenVideoAdapter2.this).onAdLoaded();
                }
              }

              @Override
              public void onVideoDownloadFailed() {
                LogUtils.logError(getDownloadFailLogTag(FullScreenVideoAdapter2.this),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                // A download failure is treated as a load failure: a fixed message is stored, then
                // the same notifyLoadFailed path as onAdFailed runs.
                setFailureReason(FullScreenVideoAdapter2.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                onDownloadFailed(FullScreenVideoAdapter2.this);
              }
            }, false);
    // Stored before load(), so callbacks that read it through getFullScreenAd find the ad as soon
    // as the SDK fires them.
    fullScreenAd = fullScreenVideoAd;
    // Request parameters and the app id are applied before load() starts the request.
    fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
    fullScreenAd.setAppSid(AppSdk.getConfig().getUserTimestamp());
    fullScreenAd.load();
  }

  /**
   * Each static accessor below takes the adapter explicitly and returns one inherited field or
   * forwards to one inherited method. Several names return the same adListener, so a listener null
   * check and the call after it act on the same object.
   */
  public static AdListener getVideoSkipListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static AdListener getLoadListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static AdListener getShowListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static String getCodeId(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.sourceId;
  }

  public static AdListener getClickListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static AdListener getCloseListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  /**
   * Returns null before loadAd. onAdShow checks for this, while onVideoDownloadSuccess
   * dereferences it directly, which holds because the field is set before load() can trigger any
   * callback.
   */
  public static FullScreenVideoAd getFullScreenAd(
      FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.fullScreenAd;
  }

  /**
   * Like the other log-tag accessors, it returns the single logTag, so every callback logs under
   * the same tag.
   */
  public static String getClosingLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static AdListener getSkipCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static String getSkipLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  /**
   * This and onDownloadFailed both end in notifyLoadFailed, so SDK load errors and video download
   * errors reach the framework the same way.
   */
  public static void onLoadFailed(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    fullScreenVideoAdapter2.notifyLoadFailed();
  }

  public static String getSlotTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  /**
   * setErrorMessage and setFailureReason both forward to setFailureMessage. onAdFailed passes the
   * SDK error text, and onVideoDownloadFailed passes a fixed message.
   */
  public static void setErrorMessage(
      FullScreenVideoAdapter2 fullScreenVideoAdapter2, String str) {
    fullScreenVideoAdapter2.setFailureMessage(str);
  }

  public static AdListener getLoadCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static AdListener getCompletionListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static String getCompletionLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static AdListener getCompletionCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static void setFailureReason(
      FullScreenVideoAdapter2 fullScreenVideoAdapter2, String str) {
    fullScreenVideoAdapter2.setFailureMessage(str);
  }

  public static String getShowLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static void onDownloadFailed(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    fullScreenVideoAdapter2.notifyLoadFailed();
  }

  /**
   * Receives the double from parseRatio boxed as a Double and hands it to the inherited setEcpm.
   */
  public static void setEcpm(
      FullScreenVideoAdapter2 fullScreenVideoAdapter2, Double d) {
    fullScreenVideoAdapter2.setEcpm(d);
  }

  public static String getDownloadLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static String getClickLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static AdListener getShowCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static String getLoadLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static AdListener getCloseCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  public static String getFailLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }

  public static AdListener getClickCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.adListener;
  }

  /**
   * Used only by onVideoDownloadFailed; it returns the same logTag as the other log-tag accessors.
   */
  public static String getDownloadFailLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
    return fullScreenVideoAdapter2.logTag;
  }
}
