/*
 * Reports generated event data to a server as a JSON body. Each send method fills a two-field
 * JSONObject, resolves its endpoint through buildUrl and sends an ApiRequest2 built on the stored
 * app context. buildUrl combines getKeyName, getRequestTag and a decoded path. getKeyName switches
 * on whether the registered SdkHost timeout is zero, so the URL can change with host state read at
 * each send. Replies and errors go to empty listeners, so callers get no result back.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter7 extends BaseNetRequester {

    public EventReporter7(Context context) {
        super(context);
    }


    /**
     * Looks up the SdkHost service on every call. A timeout of exactly 0 picks the first decoded
     * name, and any other value picks the second.
     */
    private String getKeyName() {
        return ServiceRegistry.getService(SdkHost.class).getTimeout()==0? StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) : StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

    /**
     * 上报事件源生成数据
     *
     * @param dataJson json 字符串
     */
    public void sendText(String dataJson) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whichever fields
        // were put before the failure.
        try {
            // This field always holds the fixed value 2, where sendTextWithType puts a label
            // derived from its type code.
            jsonObject.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ),
                    2
            );
            jsonObject.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ),
                    dataJson
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = buildUrl(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        // The cast assumes build returns an ApiRequest2 instance; method code 1 and the JSON body
        // match sendTextWithType.
        ApiRequest2 os = (ApiRequest2) ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setMethod(1)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).build();
        os.send();

    }

    /**
     * 上报事件源生成数据
     *
     * @param dataJson    json 字符串
     * @param skuTypeCode 类型码
     */
    public void sendTextWithType(String dataJson, int skuTypeCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // StatEventLog.typeLabel turns the caller's code into the value stored here; the rest
            // of the request is built as in sendText.
            jsonObject.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StatEventLog.typeLabel(skuTypeCode)
            );
            jsonObject.put(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ),
                    dataJson
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = buildUrl(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        ApiRequest2 os = (ApiRequest2) ApiRequest2.newBuilder(appContext)
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setMethod(1)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).build();
        os.send();
    }

    @Override
    public String buildUrl(String url) {
        // Passes the key name, the request tag and the given path to buildUniqueToken in that
        // order, so both helper values are re-read on each send.
        return DeviceInfoUtils2.buildUniqueToken(
                getKeyName(),
                getRequestTag(),
                url
        );
    }

    @Override
    public String getRequestTag() {
        // Decoded anew on each call, and also used by buildUrl.
        return StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

}
