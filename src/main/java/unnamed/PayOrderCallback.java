/*
 * Handles a successful order-creation response. It saves the returned buy time through
 * InnerBuyService, decrypts the ad config, then by type loads an ad with PaySuccessListener (type
 * 1) or shows an interstitial with PayReportListener (type 2). The fields are public so those
 * listeners can reach the caller's callbacks, the service and the type when they report the
 * outcome.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 下单成功回调：解密返回的数据，再按类型交给对应服务处理。
 */
public class PayOrderCallback implements Response.Listener<JSONObject> {
	public final InnerBuyService service;
	public final AdCallback errorCallback;
	public final int adType;
	public final SuccessCallback successCallback;
	public final Activity activity;

	public PayOrderCallback(InnerBuyService service, AdCallback errorCallback, int adType, SuccessCallback successCallback, Activity activity) {
		this.service = service;
		this.errorCallback = errorCallback;
		this.adType = adType;
		this.successCallback = successCallback;
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject data) {
		// A null response fails before anything is saved.
		if (data == null) {
			errorCallback.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
			return;
		}
		String orderId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		String encryptedConfig = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		long serverTime = data.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Saved before decryption, so a failing config still leaves the buy time stored.
		service.saveBuyTime(serverTime);
		try {
			String adConfig = CipherUtil.decryptString(encryptedConfig);
			// Any other type does nothing and no callback fires; purchase passes only 1 or 2.
			if (adType == 1) {
				AdLoadListener jsApi = ServiceRegistry.getService(AdLoadListener.class);
				jsApi.loadAd(service.getApplication(), adConfig, new PaySuccessListener(this, orderId));
			} else if (adType == 2) {
				AdSdkBridge adSdk = ServiceRegistry.getService(AdSdkBridge.class);
				adSdk.showInterstitialAd(activity, adConfig, orderId, new PayReportListener(this, orderId));
			}
		} catch (Exception e) {
			// Decryption or lookup failures are logged and reported as -1, with no pay report.
			AdLogReporter.reportErrorCode(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
			errorCallback.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
		}
	}
}
