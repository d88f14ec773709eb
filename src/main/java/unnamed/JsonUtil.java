/*
 * Coerces loosely typed JSON values into Java types and builds JSONException messages for bad
 * values. The opt methods return null when a value cannot be converted, while checkDouble,
 * typeMismatch and valueMismatch throw.
 */
package unnamed;

import org.json.JSONException;

public class JsonUtil {
    /**
     * Rejects NaN and both infinities, which JSON numbers cannot express; any finite value is
     * returned unchanged.
     */
    public static double checkDouble(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + d);
        }
        return d;
    }

    /**
     * Non-strings become text through String.valueOf, so 5 gives "5"; null stays null.
     */
    public static String optString(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (null != o) {
            return String.valueOf(o);
        } else {
            return null;
        }
    }

    /**
     * Always throws an exception stating that a value was of the wrong type.
     *
     * @param value    値
     * @param expected 期待
     * @throws JSONException json 例外
     */
    public static JSONException typeMismatch(Object value, String expected)
            throws JSONException {
        // Both branches throw, so the declared return value is never produced. A null value gives
        // a message without a class name.
        if (value == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + value.getClass().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + expected);
        }
    }

    /**
     * Works like typeMismatch but names the key. A null value gives a message with only the key.
     */
    public static JSONException valueMismatch(Object key, Object value, String hope) throws JSONException {
        if (value == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}) + value.getClass().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + hope);
        }
    }

    /**
     * Numbers convert through doubleValue and strings through Double.valueOf, so "1.5" gives 1.5
     * and "abc" gives null. Any other type gives null.
     */
    public static Double optDouble(Object o) {
        if (o instanceof Double) {
            return (Double) o;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof String) {
            try {
                return Double.valueOf((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Strings are parsed as doubles and then cast, so "3.9" gives 3, "-3.9" gives -3 and "1e10"
     * saturates to 2147483647. A Long passed in as a Number is narrowed by intValue and can wrap.
     */
    public static Integer optInt(Object o) {
        if (o instanceof Integer) {
            return (Integer) o;
        }
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String) {
            try {
                return (int) Double.parseDouble((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Strings are compared, ignoring case, with two decoded constants. Any other string and all
     * non-Boolean types, numbers included, give null.
     */
    public static Boolean optBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        } else if (o instanceof String) {
            final String s = (String) o;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(s)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(s)) {
                return false;
            }
        }
        return null;
    }

    /**
     * Same coercion as optInt but to long, so "2.7" gives 2. Strings beyond the long range
     * saturate.
     */
    public static Long optLong(Object o) {
        if (o instanceof Long) {
            return (Long) o;
        }
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String) {
            try {
                return (long) Double.parseDouble((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
