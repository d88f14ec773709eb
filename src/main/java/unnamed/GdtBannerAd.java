package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtBannerAd extends BaseBiddingRewardAd {
    private UnifiedBannerView bannerView;
    private boolean adFailed;

    public GdtBannerAd(Context context, BaseAdProvider baseAdProvider,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener adListener, AdRequestParams adRequestParams,
                       String positionId) {
        super(context, baseAdProvider, positionConfigItem, adListener, adRequestParams, positionId);
    }

    @Override
    public void requestAd() {
        if (bannerView != null) {
            bannerView.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void attachToContainer(Activity activity) {
        if (bannerView != null && params != null && params.getContainer() != null) {
            if (bannerView.getParent() == null) {
                params.getContainer().addView(bannerView);
                AdLayoutHelper.attachView(params.getContainer(), bannerView, this::destroyAd);
            }
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        LogUtils.logInfo(null, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void reportBidToken(String bidToken, int price) {
        if (bannerView != null) {
            LogUtils.logDebug(posId, StringDecoder.decodeString(new byte[]{}, new byte[]{}) +
                    getProvider().getSourceName() + StringDecoder.decodeString(new byte[]{}, new byte[]{}) +
                    this.unitId + StringDecoder.decodeString(new byte[]{}, new byte[]{}) +
                    bidToken + StringDecoder.decodeString(new byte[]{}, new byte[]{}) + price);
            bannerView.sendLossNotification(price, 1, bidToken);
        }
    }

    @Override
    public boolean supportsBidding3() {
        return true;
    }

    // Walks the SDK's internal object graph by reflection to reach its raw ad JSON.
    @Override
    public JSONObject getSdkExtraInfo() throws Throwable {
        UnifiedBannerView view = bannerView;
        Object level1 = ReflectUtils2.getFieldValue(view, view.getClass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level2 = ReflectUtils2.getFieldValue(level1, level1.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level3 = ReflectUtils2.getFieldValue(level2, level2.getClass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level4 = ReflectUtils2.getFieldValue(level3, level3.getClass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level5 = ReflectUtils2.getFieldValue(level4, level4.getClass().getSuperclass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level6 = ReflectUtils2.getFieldValue(level5, level5.getClass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level7 = ReflectUtils2.getFieldValue(level6, level6.getClass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level8 = ReflectUtils2.getFieldValue(level7, level7.getClass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object level9 = ReflectUtils2.getFieldValue(level8, level8.getClass().getSuperclass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectUtils2.getFieldValue(level9, level9.getClass().getSuperclass(),
                StringDecoder.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onBiddingFinished() {
        if (getActivity() == null) {
            String msg = StringDecoder.decodeString(new byte[]{}, new byte[]{});
            LogUtils.logInfo(posId, msg);
            notifyFallback();
            recordError(msg);
            if (AppSdk.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decodeString(new byte[]{}, new byte[]{}) + timestamp + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                applyPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyCustomParams(bannerView.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onADClosed() {

                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.logInfo(posId, StringDecoder.decodeString(new byte[]{}, new byte[]{}) + error.getErrorCode());
                if (!adFailed) {
                    requestBidUrl("", 0, 3);
                    notifyFallback();
                    recordError(error.getErrorCode() + StringDecoder.decodeString(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                    adFailed = true;
                }
            }
        };
        Activity activity = getActivity();
        if (TextUtils.isEmpty(positionId)) {
            bannerView = new UnifiedBannerView(activity, unitId, adListener);
        } else {
            bannerView = new UnifiedBannerView(activity, this.unitId, adListener, null, positionId);
        }
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }
}
