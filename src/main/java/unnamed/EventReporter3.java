/*
 * Sends analytics events and fetches configuration JSON over the network through one shared
 * instance built on BaseNetRequester. reportEvent sends a JSON body through createRequestHelper,
 * but only when analytics is enabled. fetchJson builds a path from the config URL and either the
 * secret key or the channel, sends it through AdRequest, and hands the caller either the content
 * object or an error. Both paths turn their path into a URL with buildUrl, which joins the phase
 * name, getRequestTag and the path through DeviceInfoUtils2.
 */
package unnamed;

import com.android.volley.Response;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 extends BaseNetRequester {

    /**
     * The holder class is initialised on first access, so INSTANCE is created once, lazily, under
     * the JVM's class initialisation guarantee.
     */
    public static class InstanceHolder {
        private static final EventReporter3 INSTANCE = new EventReporter3();

        private InstanceHolder() {
        }

        public static EventReporter3 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The application object is taken from AppSdk when the instance is constructed.
     */
    public EventReporter3() {
        super(AppSdk.getApplication());
    }

    public static EventReporter3 getInstance() {
        return InstanceHolder.getInstance();
    }

    public void reportEvent(String event, String desc, String data) {
        // Returns before any JSON is built when the config disables analytics, so nothing is sent.
        if (!AppSdk.getConfig().isAnalyticsEnabled()) {
            return;
        }
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject requestData = new JSONObject();
            requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            // desc is added only when non-empty; event and data are always put, and org.json's put
            // with a null value removes the key instead of storing it.
            if (!TextUtils.isEmpty(desc)) {
                requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desc);
            }
            requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            // The success and error listeners only log, so callers get no result. setMethod(1) is
            // passed as is; in Volley's Request.Method numbering 1 is POST.
            createRequestHelper().setUrl(url)
                    .setParams(requestData)
                    .setSuccessListener(jsonObject -> {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    })
                    .setErrorListener(volleyError -> {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + volleyError.getMessage());
                    })
                    .setMethod(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            // Exceptions raised inside the try block are printed and swallowed; calls before it,
            // such as buildUrl, are not covered.
            e.printStackTrace();
        }
    }

    /**
     * 拉取配置数据，成功时回调其中的内容对象
     **/
    public void fetchJson(String fileName, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        String channel;
        // The secret key wins whenever it is non-empty; the channel is used only when the key is
        // null or empty.
        if (TextUtils.isEmpty(AppSdk.getSecretKey())) {
            channel = AppSdk.getChannel();
        } else {
            channel = AppSdk.getSecretKey();
        }
        String json = StringDecoder.decode(new byte[]{}, new byte[]{}) + AppSdk.getConfig().getConfigUrl()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + channel;
        // The file name segment is appended only for a non-empty fileName, so a null or empty name
        // fetches the channel-level path.
        if (!TextUtils.isEmpty(fileName)) {
            json += StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
        }
        AdRequest request = AdRequest.create(AppSdk.getApplication())
                .setUrl(buildUrl(json))
                .setSuccessListener(s -> {
                    // A body that fails to parse, or has no content object, falls through to the
                    // error callback. Otherwise the success callback runs and returns early, so
                    // only one callback runs per response.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject content = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (content != null) {
                            successCallback.onResponse(content);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                    errorCallback.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }).setErrorListener(volleyError -> errorCallback.onErrorResponse(volleyError))
                .build();
        request.send();
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String path) {
        // Every request URL, including the report URL and the config URL, goes through this method
        // with the phase name and this class's request tag.
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getPhaseName(), getRequestTag(), path);
    }
}
