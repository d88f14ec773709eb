/*
 * Does the same for type 1 ads, but success is taken when the ad is shown, not when it finishes.
 * The success path builds an OrderResult with the order id and reports 200, and errors pass the
 * ad's code and message to both the caller and the pay report.
 */
package unnamed;

import com.yao.guang.base.services.function.FunctionInnerBuy;

/**
 * 类型 1 的支付结果回调。
 */
public class PaySuccessListener implements AdStatusListener {
	private final PayOrderCallback payOrderCallback;
	private final String orderId;

	public PaySuccessListener(PayOrderCallback payOrderCallback, String orderId) {
		this.payOrderCallback = payOrderCallback;
		this.orderId = orderId;
	}

	@Override
	public void onAdShow() {
		// The order counts as paid as soon as the ad shows.
		AdLogReporter.reportMessage(orderId);
		FunctionInnerBuy.OrderResult payResult = new FunctionInnerBuy.OrderResult();
		payResult.Illi1ili(orderId);
		payOrderCallback.successCallback.onSuccess(payResult);
		payOrderCallback.service.reportPayResult(orderId, payOrderCallback.adType, 200, "");
	}

	@Override
	public void onError(int code, String msg) {
		// The ad's error code becomes both the ErrorInfo code and the reported result.
		AdLogReporter.reportErrorCode(code, msg);
		payOrderCallback.errorCallback.onLoaded(new ErrorInfo(code, msg));
		payOrderCallback.service.reportPayResult(orderId, payOrderCallback.adType, code, msg);
	}
}
