/*
 * Loads and shows a Baidu rewarded video ad, adapting the SDK's RewardVideoAd callbacks to the
 * shared AdListener used by the loader framework. loadAd builds the SDK object with a listener,
 * sets app id, user id, extras and request parameters, then starts the load. showAd and the
 * bidding reports act on that same rewardVideoAd, so loadAd must run first. Load or video download
 * failures notify the framework and hand off to the next loader through loadNext. A shown ad
 * reports its own ECPM level as a bidding win.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度Mobad 平台的激励视频广告加载器
 */
public class RewardVideoAdapter extends BaseAdLoader {


	/**
	 * Created only in loadAd and null until then, which the null checks in the bidding and show
	 * callbacks rely on.
	 */
	private RewardVideoAd rewardVideoAd;

	public RewardVideoAdapter(Context context, BaseAdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdRequestParams requestParams, String slotId) {
		super(context, provider, positionConfigItem, callback, requestParams, slotId);
	}

	@Override
	public AdSourceType getAdSourceType() {
		return AdSourceType.REWARD_VIDEO;
	}

	@Override
	public boolean canShowFullScreen() {
		return true;
	}

	@Override
	public void reportBiddingFailure(final AdLoader lowerAdLoader) {
		// After the base report, tells the SDK this ad lost, passing the ratio label and a map
		// built from the lower loader; this is skipped when no ad was created.
		super.reportBiddingFailure(lowerAdLoader);
		if (rewardVideoAd != null) {
			String ratioLabel = getRatioLabel();
			HashMap objectMap = buildReportMap(lowerAdLoader);
			LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ratioLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + objectMap.toString());
			rewardVideoAd.biddingFail(ratioLabel, objectMap);
		}
	}

	/**
	 * Reads a field of a field inside rewardVideoAd by reflection, and any failed lookup surfaces
	 * as the declared Throwable.
	 */
	@Override
	public Object getExtraInfo() throws Throwable {
		// 通过反射取出 SDK 内部的广告对象
		return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
	}

	@Override
	public void showAd(Activity activity) {
		// show() is called directly, so loadAd must already have created the ad.
		rewardVideoAd.show();
	}

	@Override
	public void loadAd() {
		rewardVideoAd = new RewardVideoAd(context, sourceId, new RewardVideoAd.RewardVideoAdListener() {
			@Override
			public void onAdFailed(String s) {
				LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
				// Reports the failure first, then hands off to the next loader in the chain.
				notifyLoadFailed(s);
				loadNext();
			}

			@Override
			public void onAdLoaded() {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (isVideoAd()) {
					RewardVideoAdapter adapter = RewardVideoAdapter.this;
					// For video ads, parseRatio converts the SDK's ECPM level and it is stored as
					// this loader's ECPM before listeners hear that the load succeeded.
					double vr = adapter.parseRatio(adapter.rewardVideoAd.getECPMLevel());
					setEcpm(vr);
				}
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onAdShow() {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onAdOpened();
				}
				if (rewardVideoAd != null) {
					LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoAd.getECPMLevel());
					// Showing counts as winning the bid, and the ad's own ECPM level is reported
					// as the winning price.
					rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
				}
			}

			@Override
			public void onAdClick() {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onAdClose(float v) {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					// A close is forwarded as onAdStarted followed by onAdClosed, in that order.
					adListener.onAdStarted();
					adListener.onAdClosed();
				}
			}

			@Override
			public void onAdSkip(float v) {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					adListener.onSkippedVideo();
				}
			}

			@Override
			public void onVideoDownloadSuccess() {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			@Override
			public void onVideoDownloadFailed() {
				LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				// A failed video download is treated like a load failure and falls through to the
				// next loader.
				notifyLoadFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
				loadNext();
			}

			@Override
			public void playCompletion() {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (adListener != null) {
					// Playback completion is reported to listeners as a dismissal.
					adListener.onAdDismissed();
				}
			}

			@Override
			public void onRewardVerify(boolean b) {
				LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + b);
				if (adListener != null) {
					// A verified reward signals onAdReady, while a rejected one needs adListener
					// to be an AdCallback2 and reports a close with code -500.
					if (b) {
						LogUtils.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
						adListener.onAdReady();
					} else {
						((AdCallback2) adListener).onClose(new IntStringPair(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
					}
				}
			}
		}, false);
		rewardVideoAd.setAppSid(AppSdk.getConfig().getAppSid());
		rewardVideoAd.setDownloadAppConfirmPolicy(3); // 设置下载确认策略
		rewardVideoAd.setUserId(getRewardUserId());
		rewardVideoAd.setExtraInfo(getRewardExtra());
		// The builder from buildRequestParameters is finished here, and load runs last so every
		// setting is in place before the request.
		rewardVideoAd.setRequestParameters(buildRequestParameters().build());
		rewardVideoAd.load();
	}
}
