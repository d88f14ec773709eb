/*
 * Sends JSON reports to a server through the request helpers inherited from BaseNetRequester: a
 * status code, an event code with its string, and a set of device and environment readings. Each
 * call builds its URL with the overridden buildUrl, fills a JSONObject, and fires the request with
 * a ten-second timeout and one retry. The status and event calls handle their own outcome by
 * logging, and the event call also forwards it to AdLogReporter. The device call hands both
 * outcomes to the caller's listeners. An exception while building a request is printed and
 * swallowed, so no listener runs in that case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient3 extends BaseNetRequester {
    public ApiClient3(Context context) {
        super(context);
    }

    /**
     * Fire-and-forget report of one integer. The result is only logged and nothing is returned to
     * the caller.
     */
    public void uploadStatus(int i) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
            createRequestHelper().setUrl(url).setParams(jSONObject)
                    .setSuccessListener(o -> {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }).setErrorListener(volleyError2 -> {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError2.getMessage());
                    }).setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f)).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an integer code together with a string. The same pair is passed on to AdLogReporter
     * once the server answers or fails.
     */
    public void uploadEvent(int i, String str) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            createRequestHelper().setUrl(url).setParams(jSONObject).setSuccessListener(o -> {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The last argument records whether the upload succeeded: true here, false in the
                // error listener below.
                AdLogReporter.reportAdResult(i, str, false, true);
            }).setErrorListener(volleyError2 -> {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError2.getMessage());
                AdLogReporter.reportAdResult(i, str, false, false);
            }).setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f)).build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device and environment readings into one JSON body and sends it with ApiRequest2.
     * The caller's listeners receive the server response or the Volley error.
     */
    public void requestWithDeviceInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jSONObject = new JSONObject();
            String userAgent = DeviceInfo.getUserAgent();
            String httpAgent = DeviceInfo.getHttpAgent();
            // Agent strings are URL-encoded before being stored. An empty or null agent leaves its
            // key out of the body entirely.
            if (!TextUtils.isEmpty(userAgent)) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(httpAgent)) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(httpAgent));
            }
            long firstInstallTime = DeviceInfo.getFirstInstallTime(this.appContext);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isAdbEnabled(this.appContext));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isDevModeEnabled(this.appContext));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasMatchingNetworkInterface());
            // The SIM reading is added only when the version check fails, and the config tag only
            // when the account check fails. The body's keys therefore vary between devices.
            if (!AccountChecks.VersionChecks.isVersionInRange()) {
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isSimReady());
            }
            if (!AccountChecks.VersionChecks.isAccountOrSpecial()) {
                String selectedId = AdConfigManager.getInstance().getConfigTag();
                // The tag is wrapped in a one-element JSON array, and only when it is non-empty.
                if (!TextUtils.isEmpty(selectedId)) {
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(selectedId);
                    jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray);
                }
            }
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jSONObject.toString());
            ((ApiRequest2) ApiRequest2.newBuilder(this.appContext).setUrl(url).setJsonBody(jSONObject).setSuccessListener(successListener).setErrorListener(errorListener).setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f)).build()).send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String str) {
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getStatusText(), getRequestTag(), str);
    }
}
