/*
 * Performs a blocking HTTP GET or POST with HttpURLConnection to fulfil AdTask's execute. It
 * chooses the verb from the params' method string, sends URL-encoded parameters in the query
 * string or the body, and applies the given headers. Status codes outside 2xx become an
 * HttpException; otherwise the response body is returned as one UTF-8 string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.lzh.framework.updatepluginlib.impl.HttpException;

public class HttpUrlConnectionRequest extends AdTask {
    private HttpURLConnection buildGetConnection(HttpRequestParams params) throws IOException {
        // For GET, parameters go into the query string, and an empty map leaves the URL unchanged;
        // map.size() is called directly, so getParams() must not return null on this path.
        StringBuilder url = new StringBuilder(params.getUrl());
        Map<String, String> map = params.getParams();
        if (map.size() > 0) {
            url.append("?");
            url.append(buildQueryString(map));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setDoInput(true);
        connection.setUseCaches(false);
        // 10 * 1000 ms gives 10 seconds to establish the connection; the read timeout is left at
        // its default.
        connection.setConnectTimeout(10 * 1000);
        connection.setRequestMethod("GET");
        applyHeaders(params.getHeaders(), connection);
        connection.connect();
        return connection;
    }

    private HttpURLConnection buildPostConnection(HttpRequestParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params.getUrl()).openConnection();
        // For POST, the encoded parameters form the body; writing to getOutputStream opens the
        // connection, and getResponseCode in execute then completes the exchange.
        connection.setDoOutput(true);
        connection.setConnectTimeout(10 * 1000);
        connection.setRequestMethod("POST");
        applyHeaders(params.getHeaders(), connection);
        String data = buildQueryString(params.getParams());
        connection.getOutputStream().write(data.getBytes("utf-8"));
        return connection;
    }


    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order, e.g. {a=1, b=x y}
     * gives a=1&b=x+y; String.valueOf turns a null value into the text null. A null or empty map
     * gives "", which also keeps the deleteCharAt below from running on an empty builder.
     */
    private String buildQueryString(Map<String, String> params) throws IOException {
        if (params == null || params.size() == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            builder.append(URLEncoder.encode(key, "utf-8")).append("=").append(URLEncoder.encode(String.valueOf(params.get(key)), "utf-8")).append("&");
        }

        // Removes the '&' appended after the last pair.
        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }


    /**
     * headers must be non-null; each entry becomes a request property, replacing any earlier value
     * for the same name.
     */
    private void applyHeaders(Map<String, String> headers, HttpURLConnection connection) {
        for (String str : headers.keySet()) {
            connection.setRequestProperty(str, headers.get(str));
        }
    }


    private HttpURLConnection openConnection(HttpRequestParams params) throws IOException {
        // Any method other than GET, compared case-insensitively, is sent as POST, so an unknown
        // verb also posts.
        if (params.getMethod().equalsIgnoreCase("GET")) {
            return buildGetConnection(params);
        } else {
            return buildPostConnection(params);
        }
    }

    @Override
    public String execute(HttpRequestParams params) throws Exception {
        HttpURLConnection connection = openConnection(params);
        int code = connection.getResponseCode();
        // Only 200–299 counts as success; for any other code the connection is closed and
        // HttpException carries the code and message.
        if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
            connection.disconnect();
            throw new HttpException(code, connection.getResponseMessage());
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine strips line terminators, so a multi-line body comes back joined without
        // newlines.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        connection.disconnect();
        return builder.toString();
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
