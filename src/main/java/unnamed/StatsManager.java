/*
 * Process-wide singleton that sends statistics through a JsonPostRequest. report passes an event
 * id and its data straight through, while reportEvent wraps a string in a JSON object, posts it,
 * and publishes TaskMode messages on the default MessageBus marking start (1), success (2) and
 * failure (3).
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsManager {

    private volatile static StatsManager sInstnace = null;

    private Context mContext;
    private JsonPostRequest mRequest;



    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private StatsManager(Context context) {
        // Only the application context is stored, so the long-lived singleton does not keep an
        // Activity in this field.
        mContext = context.getApplicationContext();
        mRequest = new JsonPostRequest(context);
    }

    /**
     * Double-checked locking on a volatile field: the first caller's context builds the instance,
     * and the context argument of every later call is ignored.
     */
    public static StatsManager getInstance(Context context) {
        if (sInstnace == null) {
            synchronized (StatsManager.class) {
                if (sInstnace == null) {
                    sInstnace = new StatsManager(context);
                }
            }
        }

        return sInstnace;
    }

    public void report(String eventId, JSONObject data) {
        mRequest.sendEvent(eventId, data);
    }

    public void reportEvent(String content) {
            // Posted before the JSON is built. If put throws, the exception is logged and no
            // success or failure message follows.
            MessageBus.getDefault().post(new TaskMode(1));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                mRequest.postJson(
                        jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                MessageBus.getDefault().post(new TaskMode(2));
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                MessageBus.getDefault().post(new TaskMode(3));
                            }
                        });
            } catch (JSONException e) {
                LogUtils.logException(LOG_TAG, e);
                e.printStackTrace();
            }
    }

}
