/*
 * Keeps the list of ignored update versions in shared preferences as the toString() text of a
 * List, and reads it back by stripping the brackets and splitting on commas.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateIgnoreStore {

    private static final String PREFERENCE_NAME = "update_preference";

    /**
     * Always returns a new mutable list, empty when the preference is missing or empty; for
     * example "[5010003, 5010004]" becomes "5010003" and "5010004".
     */
    public static List<String> getIgnoredVersions() {
        String ignoreVersions = getPreferences().getString("ignoreVersions", "");
        if (TextUtils.isEmpty(ignoreVersions)) {
            return new ArrayList<>();
        }
        ignoreVersions = ignoreVersions.replace("[", "")
                .replace("]", "");
        // entries were stored with List.toString(), which separates them with ", "
        String[] split = ignoreVersions.split(",\\s*");
        return new ArrayList<>(Arrays.asList(split));
    }

    public static void addIgnoredVersion(int value) {
        final List<String> ignoredVersions = getIgnoredVersions();
        // Compares string forms, so adding the same version twice stores it only once; apply()
        // writes the new list asynchronously.
        if (!ignoredVersions.contains(String.valueOf(value))) {
            ignoredVersions.add(String.valueOf(value));
            getPreferences().edit()
                    .putString("ignoreVersions", ignoredVersions.toString()).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        return ActivityTracker3.getInstance().getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
