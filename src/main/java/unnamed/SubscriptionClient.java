package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class SubscriptionClient extends BaseNetRequester {

    public SubscriptionClient(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        if (AppSdk.getPrivacyLevel() == 0) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public void reportEvent(String appSid, NetResponse.SuccessListener<JSONObject> l, NetResponse.ErrorListener el) {
        String url = resolvePath(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appSid);
            createRequestHelper().path(url)
                    .body(obj)
                    .success(l)
                    .error(el)
                    .retries(1)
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
