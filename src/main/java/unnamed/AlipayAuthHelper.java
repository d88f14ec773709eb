/*
 * Runs an Alipay account authorization. It asks ApiClient2 for auth settings, unpacks a
 * Base64-encoded config string from the response, and hands it to the Alipay SDK's AuthTask. It
 * then maps the SDK result to a success, cancel or error callback. Every status and key it
 * compares against is a StringDecoder constant, and a null callback simply drops the outcome.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {

    private static final String encodedPrefKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String successStatusCode = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String cancelStatusCode = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String failedStatusCode = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String resultCodeKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String resultMessageKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String resultErrorKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String resultAuthKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * 获取授权参数后调起支付宝授权页面
     */
    public static void loginWithAlipay(final Activity activity, final AlipayAuthCallback callback) {
        // Exceptions thrown while issuing the request become a generic error callback here, while
        // request failures arrive through the second lambda instead.
        try {
            ApiClient2.getInstance().requestSimple(response -> {
                JSONObject alipayInfo = response.optJSONObject(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Without the nested info object, or later its config string, there is nothing to
                // authorize, so the flow stops with an error.
                if (alipayInfo == null) {
                    notifyError(callback, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return;
                }
                String configString = alipayInfo.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                alipayInfo.optString(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (TextUtils.isEmpty(configString)) {
                    notifyError(callback, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return;
                }
                // The config string is Base64-decoded, passed through Base64Codec.decompress and
                // read as UTF-8 to form the auth info string given to AuthTask.
                byte[] decrypted = Base64Codec.decompress(Base64.decode(configString, Base64.DEFAULT));
                String finalString = new String(decrypted, StandardCharsets.UTF_8);
                AuthTask authTask = new AuthTask(activity);
                // authV2 runs synchronously and returns the SDK's result map, and the true flag
                // asks the SDK to show its loading indicator.
                Map<String, String> authMap = authTask.authV2(finalString, true);
                ParamParser aliPayResult = new ParamParser(authMap, true);
                String resultStatus = aliPayResult.getValueA();
                // Success needs both the status and segment A to match. Even then, segments C and
                // D must both be non-empty before they form the AlipayAuthBean, or an error is
                // reported.
                if (TextUtils.equals(resultStatus, successStatusCode) && TextUtils.equals(aliPayResult.getSegmentA(), resultMessageKey)) {
                    if (TextUtils.isEmpty(aliPayResult.getSegmentC()) || TextUtils.isEmpty(aliPayResult.getSegmentD())) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        notifyError(callback, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    } else {
                        AlipayAuthBean data = new AlipayAuthBean(aliPayResult.getSegmentC(), aliPayResult.getSegmentD());
                        notifySuccess(callback, data);
                    }
                } else if (TextUtils.equals(resultStatus, cancelStatusCode)) {
                    notifyCancel(callback);
                } else if (TextUtils.equals(resultStatus, failedStatusCode)) {
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (TextUtils.equals(aliPayResult.getSegmentA(), resultErrorKey)) {
                    notifyError(callback, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                } else {
                    notifyError(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }, e -> {
                // The exception's message is forwarded as the error text and may be null.
                String error = e.getMessage();
                notifyError(callback, error);
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(callback, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Each notify helper ignores a null callback, so callers of loginWithAlipay may pass none.
     */
    private static void notifyError(AlipayAuthCallback callback, String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
