package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：按服务端下发的订单信息调起支付宝，结果交给回调。
 */
public class AlipayPlugin extends BaseAppContext implements AdSdkBridge {

    /** 支付宝 SDK 的结果码：支付成功 */
    private static final String PAY_SUCCESS = "9000";

    @Override
    public void loadConfig(Context context, String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // nothing in the app's code tells what this does (no other class answers an AdResultListener or makes an AdInfo2)
    @Override
    public void loadAd(Activity activity, boolean z, AdResultListener adResultListener) {
        if (adResultListener != null) {
            adResultListener.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showInterstitialAd(final Activity activity, final String str, String str2, final AdInteractionListener adInteractionListener) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(str, true);
                final String status = result != null ? result.get("resultStatus") : null;
                final String memo = result != null ? result.get("memo") : null;
                ThreadUtils3.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PAY_SUCCESS.equals(status)) {
                            adInteractionListener.onSuccess();
                        } else {
                            adInteractionListener.onError(parseCode(status), memo);
                        }
                    }
                });
            }
        });
    }

    private static int parseCode(String status) {
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
            return -1;
        }
    }
}
