package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface EventReporter6 {

    void report(Context context, String name, JSONObject params);
}
