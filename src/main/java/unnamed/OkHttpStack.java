/*
 * Adapts Volley's HttpStack contract to OkHttp. performRequest copies a Volley request's headers,
 * method and body into an OkHttp request. It then runs that request synchronously on a client
 * derived from the shared one with the request's timeout. Finally it wraps the OkHttp response in
 * an Apache HttpResponse for Volley to consume. Each static helper converts one piece: method and
 * body, protocol version, or response body to an entity.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * An {@link HttpStack} based on {@link OkHttpClient}.
 */
public class OkHttpStack implements HttpStack {
    /**
     * Base client. performRequest derives a per-call copy with newBuilder, which shares its
     * connection pool and dispatcher, so this instance is never modified.
     */
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    /**
     * The entity streams the body instead of buffering it, so the response stays open until Volley
     * reads the stream. contentLength is -1 when the length is unknown.
     */
    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // MediaType.type() yields only the top-level type, so application/json; charset=utf-8 sets
        // the entity's content type to application.
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    /**
     * Maps each handled OkHttp protocol to a major and minor version pair; any other value falls
     * through to the throw.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 1, 1);
            case SPDY_3:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 3, 1);
            case HTTP_2:
                return new ProtocolVersion(StringDecoder.decode(new byte[]{},
                        new byte[]{}), 2, 0);
        }
        throw new IllegalAccessError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static RequestBody buildRequestBody(Request request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A null body is replaced by an empty array because OkHttp requires a body for POST, PUT
        // and PATCH.
        if (body == null) {
            body = new byte[0];
        }
        // MediaType.parse returns null for text it cannot parse, and the body is then sent without
        // a Content-Type.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    /**
     * Sets the OkHttp method from Volley's method code; POST, PUT and PATCH always carry a body
     * built from getBody.
     */
    private static void applyMethod(okhttp3.Request.Builder builder, Request<?> request) throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                return;
            case Request.Method.DELETE:
                builder.delete();
                return;
            case Request.Method.POST:
                builder.post(buildRequestBody(request));
                return;
            case Request.Method.PUT:
                builder.put(buildRequestBody(request));
                return;
            case Request.Method.HEAD:
                builder.head();
                return;
            case Request.Method.OPTIONS:
                builder.method(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null);
                return;
            case Request.Method.TRACE:
                builder.method(StringDecoder.decode(new byte[]{},
                        new byte[]{}), null);
                return;
            case Request.Method.PATCH:
                builder.patch(buildRequestBody(request));
                return;
            // Volley's legacy GET-or-POST code: the presence of a legacy post body decides between
            // POST and the builder's default GET.
            case -1:
                // A request with a null body stays a GET.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                return;
            default:
                // Anything else is an invalid request method.
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The one Volley timeout is applied separately to connect, read and write. With 2500 ms,
        // each phase may take up to 2500 ms, so the whole call can take longer than that.
        OkHttpClient client = this.client.newBuilder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        // addHeader appends rather than replaces, so a name present in both maps is sent twice.
        // The request's own headers come first.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
            okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        applyMethod(okHttpRequestBuilder, request);

        // The URL is set only after headers and method; build fails with an exception if the URL
        // cannot be parsed.
        Call okhttpCall = client.newCall(okHttpRequestBuilder.url(request.getUrl()).build());

        // execute blocks the calling thread until the response headers arrive; the body is read
        // later through the entity.
        Response okhttpResponse = okhttpCall.execute();
        StatusLine responseStatus = new BasicStatusLine(
                toProtocolVersion(okhttpResponse.protocol()),
                okhttpResponse.code(), okhttpResponse.message());
        BasicHttpResponse org_apache_http_response = new BasicHttpResponse(responseStatus);
        org_apache_http_response.setEntity(toHttpEntity(okhttpResponse));
        Headers responseHeaders = okhttpResponse.headers();
        // Copies headers by index so repeated names, such as several Set-Cookie lines, stay
        // separate entries.
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i), value = responseHeaders.value(i);
            if (name != null) {
                org_apache_http_response.addHeader(new BasicHeader(name, value));
            }
        }
        return org_apache_http_response;
    }
}
