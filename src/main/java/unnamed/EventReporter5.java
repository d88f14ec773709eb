/*
 * Builds analytics events as JSON and hands them to a reporting provider, and separately uploads
 * log records. Each public report method picks a numeric type and either calls sendEvent, which
 * passes no city map, or calls buildEvent directly with the caller's city map. buildEvent fills
 * fixed fields, copies the caller's args, and adds the current city and any positive config
 * values. dispatchEvent then maps the type to an event name, drops the event if that name is
 * empty, lifts a nested extra object to the top level and reports the result. One instance is
 * created lazily and holds the application context and an ApiRequest, which only uploadLog uses.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter5 {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile EventReporter5 sInstance;

    private Context appContext;

    private ApiRequest eventUploader;

    /**
     * Keeps only the application context, so the long-lived singleton does not hold on to an
     * Activity.
     */
    private EventReporter5(Context context) {
        appContext = context.getApplicationContext();
        eventUploader = new ApiRequest(context.getApplicationContext());
    }

    /**
     * Shorthand for buildEvent with no city map; identifier is passed along, but buildEvent never
     * reads it.
     */
    private void sendEvent(String eventName, String category, String subCategory, int id, int type, AdInfo3 identifier, Map<String, Object> args) {
        buildEvent(eventName, category, subCategory, id, type, identifier, args, null);
    }

    private void dispatchEvent(@NonNull JSONObject data, int type) {
        String eventName;
        // Only types 0, 1, 3, 4 and 5 get a name; any other type gets the empty default.
        switch (type) {
            case 0:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                eventName = "";
                break;
        }
        // An empty name means the event is dropped and nothing is reported.
        if (TextUtils.isEmpty(eventName)) return;
        // Flatten the nested extra object into the top-level event data
        JSONObject eventExtra = data.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (eventExtra != null) {
            // The nested object is removed before its keys are copied, so it is not reported
            // alongside them; a copied key replaces any top-level value with the same name.
            data.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> iterator = eventExtra.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    data.put(key, eventExtra.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ProviderHolder.getInstance()
                .report(appContext, eventName, data);
    }

    /**
     * The unsynchronized check avoids locking once the instance exists, and the second check stops
     * two threads that both saw null from building two instances. Once the instance exists, any
     * later context argument is ignored.
     */
    public static EventReporter5 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventReporter5.class) {
                if (sInstance == null) {
                    sInstance = new EventReporter5(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Puts run in order, so later ones win: caller args can overwrite the fixed fields, and the
     * city and config entries overwrite args of the same name. A JSONException stops the filling,
     * but the partial object is still dispatched.
     */
    private void buildEvent(String eventName, String category, String subCategory, int id, int type, AdInfo3 identifier, Map<String, Object> args, Map<String, Object> cityInfo) {
        JSONObject eventData = new JSONObject();
        int intId = -1;
        try {
            // For example, "1024" becomes 1024, while "banner" or null throws and leaves -1.
            intId = Integer.parseInt(eventName);
        } catch (Exception e) {
            // non-numeric ids keep -1
        }
        try {
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), intId);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subCategory);
            // Non-positive ids are sent as an empty string, so 0 and -3 both give "".
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id > 0 ? String.valueOf(id) : "");
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.equals(category, StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (args != null) {
                Iterator<Map.Entry<String, Object>> iterator = args.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    eventData.put(entry.getKey(), entry.getValue());
                }
            }
            // A caller's map is used as it is, so the city entry is written into that map.
            Map<String, Object> city = cityInfo == null ? new HashMap<>() : cityInfo;
            UserInfo userInfo = ServiceRegistry.getService(UserSession.class).getUserInfo();
            // When no user info is available, the city value is null.
            String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
            city.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
            JSONObject cityInfoJson = new JSONObject(city);
            eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cityInfoJson);

            AdConfigProvider configProvider = ServiceRegistry.getService(AdConfigProvider.class);
            int versionCode = configProvider.getVersionCode(appContext);
            // Values of zero or below are left out of the event; the same rule applies to the
            // display count below.
            if (versionCode > 0) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
            }
            int channelId = configProvider.getDisplayCount(appContext);
            if (channelId > 0) {
                eventData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channelId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dispatchEvent(eventData, type);
    }

    /**
     * Uses the identifier's position key as the event name and type 1, so identifier must not be
     * null.
     */
    public void reportEvent(AdInfo3 identifier, String category, String subCategory, int id, Map<String, Object> args) {
        sendEvent(identifier.getPositionKey(), category, subCategory, id, 1, identifier, args);
    }

    /**
     * Sends a fixed decoded category, with the caller's category as the sub-category, as type 5.
     */
    public void reportTypeFive(String eventName, String category, int id, Map<String, Object> args) {
        sendEvent(eventName, StringDecoder.decode(new byte[]{}, new byte[]{}), category, id, 5, null, args);
    }

    /**
     * Same as reportWithDefaults (type 0), but uses the caller's city map, which gets the current
     * city added to it.
     */
    public void reportWithExtras(AdInfo3 identifier, String category, String subCategory, int id, Map<String, Object> args, Map<String, Object> cityInfo) {
        buildEvent(identifier.getPositionKey(), category, subCategory, id, 0, identifier, args, cityInfo);
    }

    public void reportWithDefaults(AdInfo3 identifier, String category, String subCategory, int id, Map<String, Object> args) {
        sendEvent(identifier.getPositionKey(), category, subCategory, id, 0, identifier, args);
    }

    public void reportRaw(String eventName, String category, String subCategory, int id, Map<String, Object> args) {
        sendEvent(eventName, category, subCategory, id, 4, null, args);
    }

    public void reportTypeThree(String eventName, String category, String subCategory, int id, Map<String, Object> args) {
        sendEvent(eventName, category, subCategory, id, 3, null, args);
    }

    /**
     * Runs outside the event pipeline: it sends directly through ApiRequest and only logs the
     * success or the error message.
     */
    public void uploadLog(int vid, String pageName, String detailInfo, String eventType, String msg) {
        eventUploader.requestData(vid, pageName, detailInfo, eventType, msg,
                response -> LogUtils.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{})),
                error -> LogUtils.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage()));
    }

    /**
     * Type 1 counterpart of reportWithExtras, again writing the city into the caller's map.
     */
    public void reportWithExtraInfo(AdInfo3 identifier, String category, String subCategory, int id, Map<String, Object> args, Map<String, Object> cityInfo) {
        buildEvent(identifier.getPositionKey(), category, subCategory, id, 1, identifier, args, cityInfo);
    }

    public void reportTypeTwo(String eventName, String category, String subCategory, int id, Map<String, Object> args) {
        sendEvent(eventName, category, subCategory, id, 2, null, args);
    }

}
