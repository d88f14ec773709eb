/*
 * Lets an implementing object produce a JSON representation of itself.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonSource {
    JSONObject toJsonObject();
}
