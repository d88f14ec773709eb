/*
 * Delegates to Convert's encode and decode, but returns an empty string for null or empty input
 * instead of passing it on.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.Convert;

public class CipherUtil {

    public static String decryptString(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Convert.decode(str);
    }

    public static String encryptString(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Convert.encode(str);
    }
}
