package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static void reportIntPairSwapped(int key, int value) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter4.sendLiteEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    public static void reportIntPair(int key, int value) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter4.sendLiteEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    public static void reportWithUserId(int id) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            if (!TextUtils.isEmpty(AppSdk.getConfig().getUserName())) {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSdk.getConfig().getUserName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter4.sendLiteEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
    }

    public interface EventKeys {
        String eventNameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventDataKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String eventSourceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public interface StatusCodes {
        int statusOk = 1;
        int statusFailed = 2;
    }

    public interface UserKeys {
        String userIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String userNameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public interface ActionCodes {
        int actionOne = 1;
        int actionTwo = 2;
        int actionThree = 3;
        int actionFour = 4;
        int actionFive = 5;
        int actionSix = 6;
    }

    public interface AdTypes {
        int typeOne = 1;
        int typeTwo = 2;
        int typeThree = 3;
        int typeFour = 4;
    }

}
