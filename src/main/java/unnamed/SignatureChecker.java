/*
 * Reads the app's first signing certificate, hashes its encoded bytes with a named MessageDigest
 * algorithm, and formats the hash as colon-separated uppercase hex. In debug mode only,
 * reportSignature posts that digest with the app id and a unique id to a server. verifySignature
 * passes the digest through Convert.encode and compares it with an expected string. Every failure
 * on either path ends as false or is swallowed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignatureChecker {

    /**
     * Example: bytes 0xF3 0xF3 give toHexString(-13) = "fffffff3", which is trimmed to "f3", so
     * the result is "F3:F3"; a one-digit value gets a prefix, and no colon follows the last byte.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i]);
            int len = s.length();
            if (len == 1) s = StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
            // Negative bytes are sign-extended, keep only the last two hex digits
            if (len > 2) s = s.substring(len - 2, len);
            sb.append(s.toUpperCase());
            if (i < bytes.length - 1) sb.append(':');
        }
        return sb.toString();
    }

    /**
     * Returns at once outside debug mode; any exception inside is swallowed, so the caller never
     * sees a failure.
     */
    public static void reportSignature(Context ctx) {
        if (!AppSdk.isDebugMode()) return;
        try {
            String sig = getCertificateDigest(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject body = new JSONObject();
            try {
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        AppSdk.resolveUniqueId(AppSdk.getApplication()));
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSdk.getAppId());
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the configured server host when set, otherwise one of two paths chosen by
            // whether the SdkHost timeout is 0.
            String path = ServerHost.get() != null ? ServerHost.get() : (ServiceRegistry.getService(SdkHost.class).getTimeout() == 0
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}));
            String url = DeviceInfoUtils2.buildUniqueToken(path,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            ((ApiRequest2) ApiRequest2.newBuilder(ctx).setUrl(url).setJsonBody(body).setMethod(1)
                    .setSuccessListener(response -> {
                        // A response field equal to 1 is logged as an error; any other value,
                        // including the default -1 when the field is missing, is logged as info.
                        if (response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1) == 1) {
                            LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }).setErrorListener(err -> LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .build()).send();
        } catch (Exception e) {
        }
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, and only the first signature is hashed; throws if
     * the package or the algorithm is not found.
     */
    private static String getCertificateDigest(Context ctx, String algorithm) throws Exception {
        Signature s = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 64)
                .signatures[0];
        InputStream in = new ByteArrayInputStream(s.toByteArray());
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance(
                StringDecoder.decode(new byte[]{}, new byte[]{})).generateCertificate(in);
        return bytesToHex(MessageDigest.getInstance(algorithm).digest(cert.getEncoded()));
    }

    public static boolean verifySignature(Context ctx, String expected) {
        // Runs before the input check, so the item is marked even when expected is empty.
        StandardDialogManager.markItemChecked(2);
        if (expected == null || expected.length() == 0) {
            LogUtils.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        try {
            String digest = Convert.encode(getCertificateDigest(ctx, StringDecoder.decode(new byte[]{}, new byte[]{})));
            // TextUtils.equals also returns false when the digest is null and expected is not.
            return TextUtils.equals(digest, expected);
        } catch (Exception e) {
            return false;
        }
    }

    public interface SignatureConstants {
        String PRIMARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ALGORITHM_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
