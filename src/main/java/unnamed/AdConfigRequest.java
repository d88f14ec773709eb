/*
 * Sends two JSON requests to endpoints resolved by the inherited buildUrl, one built with method
 * code 1 and one with method code 0. Each passes the caller's success and error listeners straight
 * to the request helper, so the results go back to the caller without being touched here.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import org.json.JSONObject;

public class AdConfigRequest extends BaseNetRequester {

    private final String requestTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AdConfigRequest(Context context) {
        super(context);
    }

    public void fetchHighPriorityConfig(Response.Listener<JSONObject> successCallback,
                                        Response.ErrorListener errorCallback) {
        String apiName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = buildUrl(apiName);
        // Nothing is sent until build() finishes the helper and execute() runs it, so both calls
        // must stay at the end of the chain.
        createRequestHelper()
                .setUrl(url)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .build()
                .execute();
    }

    public void fetchDefaultConfig(Response.Listener<JSONObject> successCallback,
                                   Response.ErrorListener errorCallback) {
        String apiName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = buildUrl(apiName);
        createRequestHelper()
                .setUrl(url)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback)
                .setMethod(0)
                .build()
                .execute();
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
