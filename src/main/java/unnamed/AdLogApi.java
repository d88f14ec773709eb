/*
 * Posts business log entries: postPair sends a key and a value, and postSingle sends one message.
 * Both build their URL through the inherited buildUrl and send a JSON POST with a 15000 ms timeout
 * and one retry. They report only through the given listeners. getAppName is overridden to supply
 * DeviceInfoUtils2's phase name.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 业务日志 API
 */
public class AdLogApi extends BaseNetRequester {

    public AdLogApi(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        // Supplies the phase name wherever the base requester asks this class for its app name.
        return DeviceInfoUtils2.getPhaseName();
    }

    /**
     * 上报键值对日志
     *
     * @param key 键
     * @param value 值
     * @param listener 成功回调
     * @param errListener 错误回调
     */
    public void postPair(
            final String key,
            final String value,
            final Listener<JSONObject> listener,
            final ErrorListener errListener) {

        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

            // One retry here against three in AdApi, so a log post makes at most two attempts.
            ApiRequest2 request = (ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                    .setUrl(url)
                    .setJsonBody(jsonBody)
                    .setSuccessListener(listener)
                    .setErrorListener(errListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F))
                    .build();

            request.send();
        } catch (JSONException e) {
            // Only a JSONException from filling the body is caught here. With a null errListener
            // that failure is dropped with no callback.
            if (errListener != null) {
                errListener.onErrorResponse(new VolleyError(e));
            }
        }
    }

    /**
     * 上报单个消息日志
     *
     * @param message 消息内容
     * @param listener 成功回调
     * @param errListener 错误回调
     */
    public void postSingle(
            final String message,
            final Listener<JSONObject> listener,
            final ErrorListener errListener) {

        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);

            // Same request shape as postPair, with the message as the body's only field.
            ApiRequest2 request = (ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                    .setUrl(url)
                    .setJsonBody(jsonBody)
                    .setSuccessListener(listener)
                    .setErrorListener(errListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F))
                    .build();

            request.send();
        } catch (JSONException e) {
            if (errListener != null) {
                errListener.onErrorResponse(new VolleyError(e));
            }
        }
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
