/*
 * Checker that reads an action field from JSON content. When the action equals a decoded name, it
 * opens the SDK config's jump activity in a new task and reports the content as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class JumpActionHandler extends Checker {

    @Override
    public boolean checkSelf(Context context, String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            String action = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (AppSdk.getConfig() != null && AppSdk.getConfig().getJumpActivity() != null) {
                    Intent intent = new Intent(context, AppSdk.getConfig().getJumpActivity());
                    // NEW_TASK lets a context that is not an activity start it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // A matching action counts as handled even when no config or jump activity exists.
                return true;
            }
        } catch (Exception e) {
        }
        // Malformed JSON, a missing action or any other action gives false.
        return false;
    }
}
