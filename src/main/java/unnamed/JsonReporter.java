/*
 * Sets single user-profile properties through SensorsAnalyticsHelper.setUserProfile with false as
 * its second argument. Each method builds a one-entry JSONObject whose key comes from
 * StringDecoder. Exceptions from building or sending are swallowed, so callers get no signal of
 * failure.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReporter {
    public static void reportString(String value) {
        // TextUtils.isEmpty treats null and "" alike, so neither produces a profile update.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                SensorsAnalyticsHelper.setUserProfile(properties, false);
            } catch (Exception e) {
                ;
            }

        }
    }

    public static void reportBoolean(boolean value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            SensorsAnalyticsHelper.setUserProfile(properties, false);
        } catch (JSONException e) {
            ;
        }

    }

    /**
     * Unlike reportString, this passes null and empty values straight to the JSONObject without a
     * check.
     */
    public static void reportText(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            SensorsAnalyticsHelper.setUserProfile(properties, false);
        } catch (JSONException e) {
            ;
        }

    }

    public static void reportMessage(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            SensorsAnalyticsHelper.setUserProfile(properties, false);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Picks one of three decoded state strings, and the virtual-device check wins over shouldShow:
     * a virtual device reports the first value even when shouldShow would return true.
     */
    public static void reportNetworkState() {
        try {
            String state;
            if (EnvironmentChecks.isVirtualDevice(AppHelper.getApplication())) {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (AppStateManager.getInstance().shouldShow()) {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                state = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), state);
            SensorsAnalyticsHelper.setUserProfile(properties, false);
        } catch (Exception e) {
            ;
        }

    }
}
