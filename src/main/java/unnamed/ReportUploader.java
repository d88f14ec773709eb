/*
 * Sends a report request as a Volley POST with an empty JSON body to a URL built from a fixed
 * path. The request is built through ApiRequest2 with the application context. It uses a 30-second
 * timeout, one retry and a backoff multiplier of 1. Any exception raised while building or sending
 * the request is logged and also delivered to the error callback as a VolleyError, so callers get
 * failures on a single path.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ReportUploader extends BaseNetRequester {


    /**
     * Log tag that logException uses when request setup fails.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ReportUploader(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        return DeviceInfoUtils2.getPhaseName();
    }

    public void postReport(Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        // buildUrl comes from BaseNetRequester and turns the fixed path into the full endpoint
        // URL.
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // The body stays empty; setMethod(1) selects Volley's POST method, and the retry
            // policy allows 30000 ms per attempt with one retry.
            JSONObject body = new JSONObject();
            ((ApiRequest2) ApiRequest2.newBuilder(AppSdk.getApplication())
                    .setUrl(url).setJsonBody(body).setSuccessListener(successCallback)
                    .setErrorListener(errorCallback).setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F)).build()).send();
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
            e.printStackTrace();
            // The error callback may be null; in that case the exception is only logged and
            // printed.
            if (errorCallback != null) {
                errorCallback.onErrorResponse(new VolleyError(e));
            }
        }
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
