/*
 * Adds two signing fields to a JSON request object. addSignature takes a key, derived from the
 * host's getCountry() value, encrypted with CipherUtil and cached after the first success. It also
 * takes a signature: an uppercase hex HMAC, keyed by the host's getUserAgent() value, over a
 * string built from fields of the object. If either is empty, the object is left unchanged.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    private static final String appIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signatureKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String macAlgorithm = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String charsetName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Hex-encodes two digits per byte: OR-ing 0x100 forces three hex digits and substring(1,3)
     * keeps the last two, so 0x0A becomes 10a, then 0a, then 0A after upper-casing. An unsupported
     * charset or algorithm throws to the caller.
     */
    private static String hmacHexDigest(String secret, String content) throws Exception {
        String str = charsetName;
        byte[] bytes = secret.getBytes(str);
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, macAlgorithm);
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(secretKeySpec);
        byte[] byteArray = mac.doFinal(content.getBytes(str));
        StringBuilder hmacBuilder = new StringBuilder();
        for (byte b : byteArray) {
            hmacBuilder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return hmacBuilder.toString().toUpperCase();
    }


    /**
     * Reads one field; if it is empty and a second field exists, that field is used after
     * decryption. If decryption fails, str keeps the undecrypted text, because it was assigned
     * before the call.
     */
    private static String buildSignSource(JSONObject obj) {
        String str = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(str) && obj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            str = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                str = CipherUtil.decryptString(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // optString gives empty text for a missing field and optLong gives 0, so missing fields
        // still produce a complete source string.
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + str + StringDecoder.decode(new byte[]{}, new byte[]{})
                + obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static String getAppSecret() {
        return ServiceRegistry.getService(SdkHost.class).getUserAgent();
    }

    /**
     * Volatile, so a value written under the lock is visible to threads reading it without the
     * lock.
     */
    private static volatile String cachedSignKey;

    /**
     * An empty source value or an encryption failure leaves the cache null, so the next call tries
     * again.
     */
    private static String getSignKey() {
        if (cachedSignKey == null) {
            synchronized (RequestSigner.class) {
                String key = loadEncryptedKey();
                try {
                    String enc = null;
                    if (!TextUtils.isEmpty(key)) {
                        enc = CipherUtil.encryptString(key);
                    }
                    cachedSignKey = enc;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedSignKey;
    }

    private static String loadEncryptedKey() {
        return ServiceRegistry.getService(SdkHost.class).getCountry();
    }


    /**
     * Changes obj in place and writes both fields only when key and signature are both non-empty,
     * so callers get both or neither.
     */
    public static void addSignature(JSONObject obj) {
        String key = getSignKey();
        String sign = computeSignature(obj);

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(sign)) {
            return;
        }

        try {
            obj.put(appIdKey, key);
            obj.put(signatureKey, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the host gives no secret or the HMAC throws, and addSignature then leaves
     * obj unchanged.
     */
    private static String computeSignature(JSONObject obj) {
        String secret = getAppSecret();

        if (TextUtils.isEmpty(secret)) {
            return null;
        }

        String source = buildSignSource(obj);
        String sign = null;
        try {
            sign = hmacHexDigest(secret, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
