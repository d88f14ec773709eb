/*
 * Sends JSON requests to four server paths, each URL built by buildUrl from the phase name, the
 * request tag and the path. Every call builds a request through createRequestHelper, attaches the
 * caller's success and error listeners, sets method 1 and executes it at once. Results come back
 * only through those listeners. getData and fetchConfig send no parameters, postEvent sends one
 * object and postParams sends an array.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务端各路径提交 JSON 请求
 */
public class StatsApi extends BaseNetRequester {
    private static final String eventPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String configPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String listPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String mapPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    public StatsApi(Context context) {
        super(context);
    }

    @Override
    public String buildUrl(String path) {
        // DeviceInfoUtils2.buildUniqueToken receives the phase name, getRequestTag and the path,
        // in that order.
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getPhaseName(), getRequestTag(), path);
    }

    /**
     * Passing null to setParams means the request carries no parameters; only the path differs
     * from fetchConfig.
     */
    public void getData(Response.Listener<JSONObject> l, Response.ErrorListener f) {
        ApiRequest3.Builder helper = createRequestHelper().setUrl(buildUrl(listPath));
        helper.setParams(null).setSuccessListener(l).setErrorListener(f).setMethod(1).build().execute();
    }

    /**
     * Each map entry becomes its own object holding the key and the value under two fixed names. A
     * map of three entries sends an array of three objects, and an empty map sends an empty array,
     * in entrySet order.
     */
    public void postParams(Map<String, String> params, Response.Listener<JSONObject> l,
                           Response.ErrorListener f) {
        JSONArray jsonArray = new JSONArray();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            JSONObject jsonObject = new JSONObject();
            Entry<String, String> entry = iterator.next();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getKey());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getValue());
            } catch (JSONException e) {
                // A failed put is only printed, and the object, possibly half filled, is still
                // appended to the array.
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        ApiRequest3.Builder helper = createRequestHelper().setUrl(buildUrl(mapPath));
        helper.setJsonArray(jsonArray).setSuccessListener(l).setErrorListener(f).setMethod(1).build().execute();
    }

    public void postEvent(String id, String dotName, String adtype, String index, Response.Listener<JSONObject> l, Response.ErrorListener f) {
        JSONObject js = new JSONObject();
        try {
            // An exception stops filling at that field. The request still goes out with the fields
            // put before it.
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dotName);
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adtype);
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest3.Builder helper = createRequestHelper().setUrl(buildUrl(eventPath));
        helper.setParams(js).setSuccessListener(l).setErrorListener(f).setMethod(1).build().execute();
    }

    public void fetchConfig(Response.Listener<JSONObject> l, Response.ErrorListener f) {
        ApiRequest3.Builder helper = createRequestHelper().setUrl(buildUrl(configPath));
        helper.setParams(null).setSuccessListener(l).setErrorListener(f).setMethod(1).build().execute();
    }

    @Override
    public String getRequestTag() {
        // Returned tag is the middle argument buildUrl passes to buildUniqueToken.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
