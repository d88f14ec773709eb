/*
 * Sends a map as a URL-encoded form body to a URL and logs each line of the reply. openConnection
 * prepares the connection first: for HTTPS it installs a socket factory from a freshly initialised
 * SSLContext, and for any scheme it sets 3-second connect and read timeouts. postForm then builds
 * the body, writes it with output enabled, and reads the whole response, which is what completes
 * the exchange.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpPostClient {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int TIMEOUT_MS = 3000;

    /**
     * Keys and values must be non-null Strings, since both are cast and encoded. Pairs follow the
     * map's key iteration order, so {a=1, b=x y} becomes "a=1&b=x+y".
     */
    public static void postForm(Map<?, ?> map, URL url) throws UnsupportedEncodingException,
            IOException, KeyManagementException, NoSuchAlgorithmException {
        URLConnection conn = openConnection(url);

        StringBuilder body = new StringBuilder();
        Iterator<?> itor = map.keySet().iterator();
        while (itor.hasNext()) {
            // The separator goes before every pair except the first, so an empty map writes an
            // empty body.
            if (body.length() != 0) {
                body.append('&');
            }

            String key = (String) itor.next();
            body.append(URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, new byte[]{})));
            body.append('=');
            body.append(URLEncoder.encode((String) map.get(key), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        // This must be set before getOutputStream, which is what opens the connection for writing.
        conn.setDoOutput(true);
        OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
        AppLog.logDebugSimple(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(body.toString());
        writer.flush();
        writer.close();
        AppLog.logDebugSimple(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reading the input stream waits for the server's reply; an HTTP error status makes this
        // call throw IOException instead.
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line = null;
        while ((line = reader.readLine()) != null) {
            AppLog.logDebugSimple(LOG_TAG, line);
        }
        reader.close();
    }

    private static URLConnection openConnection(URL url) throws IOException,
            NoSuchAlgorithmException, KeyManagementException {
        URLConnection conn = url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 使用系统默认的证书校验
            sc.init(new KeyManager[0], null, new SecureRandom());
            SSLSocketFactory ssf = sc.getSocketFactory();

            HttpsURLConnection sconn = (HttpsURLConnection) conn;
            sconn.setSSLSocketFactory(ssf);
        }
        // The 3000 ms limit applies to connecting and to each read, for plain and HTTPS
        // connections alike.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);

        return conn;
    }
}
