/*
 * Network requester that sends an app identifier to a built endpoint, reporting an app name chosen
 * by the SDK privacy level.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import org.json.JSONObject;

public class SubscriptionClient extends BaseNetRequester {

    public SubscriptionClient(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        // Privacy level 0 selects the first decoded name, and any other level selects the second.
        if (AppSdk.getPrivacyLevel() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public void reportEvent(String appSid, Response.Listener<JSONObject> l, Response.ErrorListener el) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appSid);
            // Method code 1 and a JSON body are passed to the helper, and results go to the
            // caller's listeners. If an exception is thrown while building the request it is only
            // printed, and no listener is called.
            createRequestHelper().setUrl(url)
                    .setParams(obj)
                    .setSuccessListener(l)
                    .setErrorListener(el)
                    .setMethod(1)
                    .build().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
