/*
 * Static helpers for JSON text: one reads a key's value as a string or null, the other
 * pretty-prints a JSON string by inserting newlines and tab indentation as it scans the text
 * character by character.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatter {

    /**
     * Zero or negative counts append nothing, since the loop never runs.
     */
    private static void appendTabs(StringBuilder sb, int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            try {
                sb.append('\t');
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * 获取jsonObject中对应key的val
     */
    public static String getStringOrNull(JSONObject jsonObject,String key) throws JSONException{
        // Both an absent key and an explicit JSON null yield null; otherwise the value comes from
        // getString, which may still throw JSONException.
        if(jsonObject.has(key) && !jsonObject.isNull(key)){
            return jsonObject.getString(key);
        }
        return null;
    }

    public static String formatJson(String json) {
        try {
            // Null or empty input gives an empty string, as does any exception caught by the outer
            // handler.
            if (json == null || "".equals(json)) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            char currentChar = 0;
            int tabCount = 0;
            boolean inQuotes = false;
            char prevChar = 0;

            for (int i = 0; i < json.length(); i++) {
                currentChar = json.charAt(i);

                // Brackets and commas only break lines outside a string literal, and a quote
                // toggles that state unless the previous character is a backslash. Example:
                // {"a":1} becomes "{", newline, one tab, "a":1, newline, "}".
                switch (currentChar) {
                    case '{':
                    case '[':
                        sb.append(currentChar);

                        if (!inQuotes) {
                            sb.append('\n');
                            tabCount++;
                            appendTabs(sb, tabCount);
                        }
                        break;
                    case '}':
                    case ']':
                        if (!inQuotes) {
                            sb.append('\n');
                            // An unmatched closer drives tabCount below zero, and appendTabs then
                            // writes no tabs.
                            tabCount--;
                            appendTabs(sb, tabCount);
                        }

                        sb.append(currentChar);
                        break;
                    case '"':
                        if (prevChar != '\\') {
                            inQuotes = !inQuotes;
                        }

                        sb.append(currentChar);
                        break;
                    case ',':
                        sb.append(currentChar);

                        if (prevChar != '\\' && !inQuotes) {
                            sb.append('\n');
                            appendTabs(sb, tabCount);
                        }
                        break;
                    default:
                        // Every other character, including existing spaces and newlines, is copied
                        // unchanged.
                        sb.append(currentChar);
                }

                prevChar = currentChar;
            }

            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
