/*
 * Keeps one shared instance that sends two kinds of POST through AdLogApi and records results in a
 * key-value store from ProcessMmkvHelper. A successful requestAndRecordTime saves the current
 * elapsedRealtime. getCooldownRemaining reads that time to report the seconds left of a 60-second
 * interval. A successful login saves the token, which getToken and hasToken read back. Each
 * outcome goes to an optional ResultCallback.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class AuthManager {

    /**
     * The holder's static field is built on first access to InstanceHolder, so creation is lazy
     * and happens once.
     */
    public static AuthManager getInstance() {
        return InstanceHolder.provideInstance();
    }

    /**
     * 返回请求冷却的剩余秒数（0 表示可以请求）。
     */
    public long getCooldownRemaining() {
        return getRemainingCooldown(60);
    }

    /**
     * 是否已保存 token。
     */
    public boolean hasToken() {
        // getToken defaults to an empty string, so a token that was never saved reads as absent.
        return !TextUtils.isEmpty(getToken());
    }

    public void requestAndRecordTime(String url, AdRequestSource.ResultCallback callback) {
        // The time is stored only on success, so a failed request starts no cooldown; the callback
        // may be null.
        new AdLogApi(AppSdk.getApplication()).postSingle(url,
                result -> {
                    ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .encode(lastRequestTimeKey, SystemClock.elapsedRealtime());
                    if (callback != null) {
                        callback.onResult(true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), result);
                    }
                },
                error -> handleRequestError(callback, error)
        );
    }

    public void login(String token, String code, AdRequestSource.ResultCallback callback) {
        new AdLogApi(AppSdk.getApplication()).postPair(token, code,
                result -> handleLoginSuccess(token, callback, result),
                error -> handleLoginError(callback, error)
        );
    }

    public String getToken() {
        return ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .decodeString(tokenKey, "");
    }

    private void handleRequestError(AdRequestSource.ResultCallback callback, VolleyError error) {
        handleError(error, callback);
    }

    private long getRemainingCooldown(long maxWaitSeconds) {
        long requestIntervalSeconds = maxWaitSeconds > 0 ? maxWaitSeconds : 60;

        long lastRequestTime = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .decodeLong(lastRequestTimeKey, 0);
        // Nothing recorded yet means no cooldown.
        if (lastRequestTime == 0) return 0;

        long currentTime = SystemClock.elapsedRealtime();
        long elapsed = currentTime - lastRequestTime;
        // A stored time that is not before now, as after a reboot resets elapsedRealtime, gives no
        // cooldown.
        if (elapsed <= 0) return 0;

        // Example: a 60 s interval and 12,345 ms elapsed give 47,655 ms, then ceil(47.655) = 48 s;
        // once more than 60,000 ms have elapsed the result is negative and is clamped to 0.
        long remainingMillis = (long) Math.ceil(requestIntervalSeconds * 1000.0 - elapsed);
        long remainingSeconds = (long) Math.ceil(remainingMillis / 1000.0);

        return remainingSeconds >= 0 ? remainingSeconds : 0;
    }

    private AuthManager() {
    }

    private static final String tokenKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastRequestTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private void handleError(VolleyError error, AdRequestSource.ResultCallback callback) {
        // These defaults are used for any error that is not a YGServerError. A server error
        // replaces them with its numeric code as text and its message, and failure always passes
        // an empty JSONObject.
        String errorCode = StringDecoder.decode(new byte[]{}, new byte[]{});
        String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});

        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            errorCode = String.valueOf(serverError.getErrorCode());
            errorMessage = serverError.getMessage();
        }

        if (callback != null) {
            callback.onResult(false, errorCode, errorMessage, new JSONObject());
        }
    }

    private void handleLoginError(AdRequestSource.ResultCallback callback, VolleyError error) {
        handleError(error, callback);
    }

    private void handleLoginSuccess(String token, AdRequestSource.ResultCallback callback, JSONObject result) {
        // The token is also handed to requestUserToken, but both its handlers are empty, so saving
        // the token and notifying the callback do not wait on it.
        AppSdk.getInnerBuy().requestUserToken(token, new SuccessCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }
        }, new AdCallback() {
            @Override
            public void onLoaded(ErrorInfo errorInfo) {

            }
        });
        ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .encode(tokenKey, token);

        if (callback != null) {
            callback.onResult(true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), result);
        }
    }

    public static final class InstanceHolder {
        private static final AuthManager instance = new AuthManager();

        private InstanceHolder() {
        }

        public static AuthManager provideInstance() {
            return instance;
        }
    }
}
