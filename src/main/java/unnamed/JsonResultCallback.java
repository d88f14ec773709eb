package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onJsonResult(JSONObject jSONObject);
}
