/*
 * Sends JSON POST requests through one shared OkHttpClient and turns the replies into Volley-style
 * listener calls. postRequest builds a header from device info, a timestamp and a value from
 * Convert.sign. It nests the payload under one key and passes it through Convert.encode. The reply
 * goes through Convert.decode and JSON parsing, and its code field chooses between listener and
 * errorListener. Each listener call is posted to the main thread right after reportSuccess or
 * reportFailure, and those write verbose logs only when LogUtils.isEnabled() is true.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Log tag used by every line that logFailure and logSuccess write.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Created on first use by getClient and reused for every request, so all calls share one
     * connection pool and one set of settings.
     */
    private static OkHttpClient client = null;

    /**
     * Public entry to the private failure logger; postRequest calls it on the main thread just
     * before notifying errorListener.
     */
    public static void reportFailure(Call call, String headerValue, JSONObject jsObj, Exception error) {
        logFailure(call, headerValue, jsObj, error);
    }

    public static void postRequest(Context context, final String url,
                                   final JSONObject jsObj,
                                   final com.android.volley.Response.Listener<JSONObject> listener,
                                   final com.android.volley.Response.ErrorListener errorListener) {
        // The header JSON starts from device info for the given context, and the two puts below
        // add to it.
        JSONObject hdSf = DeviceInfoUtils2.buildDeviceInfo(context);
        try {
            // The timestamp goes in before signing so the signed string includes it, and the
            // signed value is added afterwards so it is not part of its own input. If either put
            // throws JSONException, the header is sent with whatever was added so far.
            hdSf.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), System.currentTimeMillis());
            String cSN = Convert.sign(hdSf.toString());
            hdSf.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), cSN);
        } catch (JSONException e) {

        }
        // Captured as a final string so the callbacks can log exactly the header that was sent.
        String headerValue = hdSf.toString();
        Headers.Builder hd = new Headers.Builder();
        // addUnsafeNonAscii lets the JSON header value carry non-ASCII text, which
        // Headers.Builder.add would reject with an exception.
        hd.addUnsafeNonAscii(StringDecoder.decode(new byte[]{},
                new byte[]{}), headerValue);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(hd.build());

        // With a null jsObj no body is attached, and OkHttp's Request.Builder keeps its default
        // GET method. Otherwise the payload is nested under a single key, encoded, and sent with
        // the parsed media type.
        if (jsObj != null) {
            JSONObject finalParam = new JSONObject();
            try {
                finalParam.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), jsObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{})), Convert.encode(finalParam.toString())));
        }

        Request request = requestBuilder.build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below hop to the
        // main thread before touching the listeners.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // With no errorListener the failure is neither logged nor reported.
                if (errorListener != null) {
                    ThreadUtils3.postToMainThread(() -> {

                        reportFailure(call, headerValue, jsObj, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body in one go. Decode failures, JSON
                        // errors and read errors all fall into the catch below.
                        JSONObject jsonObject = new JSONObject(Convert.decode(body.string()));
                        // optInt yields 0 when the field is missing or not numeric. A reply
                        // without it therefore takes the success path, and optJSONObject may hand
                        // the listener null.
                        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        if (code == 0) {
                            if (listener != null) {
                                ThreadUtils3.postToMainThread(() -> {
                                    reportSuccess(call, headerValue, jsObj, jsonObject);
                                    listener.onResponse(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{},
                                            new byte[]{})));
                                });
                            }
                        } else {
                            // A parsed reply with a non-zero code, say 1001, becomes a
                            // YGServerError carrying 1001 and the message field, or empty text if
                            // that field is absent. It is still logged through reportSuccess
                            // because the server did answer.
                            String message = jsonObject.optString(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            YGServerError error = new YGServerError();
                            error.setErrorCode(code);
                            error.setMessage(message);

                            if (errorListener != null) {
                                ThreadUtils3.postToMainThread(() -> {
                                    reportSuccess(call, headerValue, jsObj, jsonObject);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException, with the stack trace copied so the error points at
                        // this spot.
                        NullPointerException EmptyNullException = new NullPointerException(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        VolleyError error = new ParseError(EmptyNullException);
                        error.setStackTrace(EmptyNullException.getStackTrace());

                        if (errorListener != null) {
                            ThreadUtils3.postToMainThread(() -> {
                                reportFailure(call, headerValue, jsObj, EmptyNullException);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing becomes a ParseError. Its stack trace
                    // goes to the console only when logging is enabled.
                    if (LogUtils.isEnabled()) {
                        e.printStackTrace();
                    }
                    VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils3.postToMainThread(() -> {
                            reportFailure(call, headerValue, jsObj, e);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });
    }

    /**
     * On first use this builds the client with a 30 second connect timeout, retry on connection
     * failure and LogEventListener for call events. Later calls return that same instance.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .eventListenerFactory(LogEventListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * Only when LogUtils.isEnabled(), this prints the request method, URL, payload (empty text for
     * a null jsObj), header value and error message. Each appears after a decoded label, between
     * framing lines.
     */
    private static void logFailure(@NonNull Call call, final String headerValue,
                                   final JSONObject jsObj, final Exception error) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Request request = call.request();
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + request.method());
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + request.url());
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) +
                    (jsObj == null ? "" : jsObj.toString()));
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + headerValue);
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + error.getMessage());
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Despite the parameter name, postRequest passes the header JSON string as url, so the value
     * logged there is the request header.
     */
    public static void reportSuccess(Call call, String url, JSONObject jsObj, JSONObject response) {
        logSuccess(call, url, jsObj, response);
    }

    /**
     * Same layout as logFailure, except the last data line is the whole decoded response JSON
     * instead of an error message.
     */
    private static void logSuccess(@NonNull Call call, final String url,
                                   final JSONObject jsObj, final JSONObject response) {
        if (LogUtils.isEnabled()) {
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Request request = call.request();
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + request.method());
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + request.url());
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) +
                    (jsObj == null ? "" : jsObj.toString()));
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + url);
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + response);
            LogUtils.logVerbose(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

}
