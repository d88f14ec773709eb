package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ReportUploader extends AbstractAdSource {


    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ReportUploader(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        return IdHelper.getPhaseName();
    }

    public void postReport(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            ((RequestQueue3) RequestQueue3.newBuilder(AdConfigManager.getApplication())
                    .setUrl(url).setBody(body).setSuccessListener(successCallback)
                    .setErrorListener(errorCallback).setMethod(1)
                    .setRetryPolicy(new RetryPolicy(30000, 1, 1F)).build()).send();
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onError(new VolleyError(e));
            }
        }
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
