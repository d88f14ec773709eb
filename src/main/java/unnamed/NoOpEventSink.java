/*
 * BaseProvider whose report override ignores its arguments and does nothing.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class NoOpEventSink extends BaseProvider {

    @Override
    public void report(Context context, String scene, JSONObject cfg) {
    }

}
