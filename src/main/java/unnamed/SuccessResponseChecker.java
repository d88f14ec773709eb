/*
 * Parses a response string as JSON and reports success only when one decoded field's text equals a
 * decoded expected value; unparseable JSON, a missing field or any other value yields false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class SuccessResponseChecker extends Checker {
    @Override
    public boolean checkSelf(Context context, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(success) && success.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
