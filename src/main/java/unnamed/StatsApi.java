package unnamed;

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
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getPhaseName(), getRequestTag(), path);
    }

    public void getData(Callbacks.SuccessListener<JSONObject> l, Callbacks.ErrorListener f) {
        RequestHelper helper = createRequestHelper().url(buildUrl(listPath));
        helper.jsonObject(null).success(l).fail(f).method(1).build().request();
    }

    public void postParams(Map<String, String> params, Callbacks.SuccessListener<JSONObject> l,
                           Callbacks.ErrorListener f) {
        JSONArray jsonArray = new JSONArray();
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            JSONObject jsonObject = new JSONObject();
            Entry<String, String> entry = iterator.next();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getKey());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        RequestHelper helper = createRequestHelper().url(buildUrl(mapPath));
        helper.jsonArray(jsonArray).success(l).fail(f).method(1).build().request();
    }

    public void postEvent(String id, String dotName, String adtype, String index, Callbacks.SuccessListener<JSONObject> l, Callbacks.ErrorListener f) {
        JSONObject js = new JSONObject();
        try {
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dotName);
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adtype);
            js.put(StringDecoder.decode(new byte[]{}, new byte[]{}), index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHelper helper = createRequestHelper().url(buildUrl(eventPath));
        helper.jsonObject(js).success(l).fail(f).method(1).build().request();
    }

    public void fetchConfig(Callbacks.SuccessListener<JSONObject> l, Callbacks.ErrorListener f) {
        RequestHelper helper = createRequestHelper().url(buildUrl(configPath));
        helper.jsonObject(null).success(l).fail(f).method(1).build().request();
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
