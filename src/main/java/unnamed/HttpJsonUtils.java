/*
 * Sends JSON POST requests through one lazily built shared OkHttpClient and reports each outcome
 * to Volley-style success and error listeners. enqueuePost can encode the body with Convert,
 * enqueues the call and returns it at once. The OkHttp callback then parses the reply, trying
 * Convert.decode first when encoding was requested, and reads a nested object and its status
 * fields. Only a status equal to SUCCESS_CODE with a zero error code reaches the success listener.
 * Transport failures, unparseable replies and missing bodies become CommonServerError values, and
 * business failures are built by createServerError. Every outcome also passes through logFailure
 * or logSuccess.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.basis.net.CommonServerError;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonUtils {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Status value in the reply's nested object that counts as success, and only when the nested
     * error code is also 0.
     */
    public static final int SUCCESS_CODE = 1;

    /**
     * Called for transport failures, parse failures and empty bodies alike. It is not called for
     * replies that parse but carry a failing status.
     */
    public static void logFailure(Call call, JSONObject requestParams, Exception e) {
        doLogFailure(call, requestParams, e);
    }

    // Builds a debug trace of the failed request; the text is not emitted anywhere.
    private static void doLogFailure(@NonNull Call call, JSONObject requestParams, Exception e) {
        if (DebugFlags.isDebugEnabled()) {
            StringBuilder buf = new StringBuilder();
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(request.method());
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(request.url());
            // Null parameters appear as empty text rather than the word null.
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestParams == null ? "" : requestParams.toString());
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e.getMessage());
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always encodes the request body, so the reply is also checked for an encoded form.
     */
    public static Call postJson(String url, JSONObject requestParams,
            com.android.volley.Response.Listener<JSONObject> success, com.android.volley.Response.ErrorListener error) {
        return enqueuePost(true, url, requestParams, success, error);
    }

    // Builds a debug trace of the answered request; the text is not emitted anywhere.
    private static void doLogSuccess(@NonNull Call call, JSONObject requestParams, JSONObject response) {
        if (DebugFlags.isDebugEnabled()) {
            StringBuilder buf = new StringBuilder();
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(request.method());
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(request.url());
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestParams == null ? "" : requestParams.toString());
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(response);
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The listeners run later on OkHttp's callback thread. The returned Call lets the caller
     * cancel the request. With null requestParams no body is attached and the builder keeps its
     * default GET method.
     */
    public static Call enqueuePost(boolean encodeRequest, String url, JSONObject requestParams,
            com.android.volley.Response.Listener<JSONObject> success,
            com.android.volley.Response.ErrorListener error) {
        Request.Builder request = new Request.Builder().url(url);
        if (requestParams != null) {
            MediaType mediaType = MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            RequestBody body;
            if (encodeRequest) {
                // The JSON text is encoded as a whole, so the server must decode it before
                // parsing.
                body = RequestBody.create(mediaType, Convert.encode(requestParams.toString()));
            } else {
                body = RequestBody.create(mediaType, requestParams.toString());
            }
            request.post(body);
        }
        final Call call = HttpJsonUtils.getHttpClient().newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Only the exception's text is stored, as the error's response. No status or error
                // code is set.
                HttpJsonUtils.logFailure(call, requestParams, e);
                if (error != null) {
                    CommonServerError serverError = new CommonServerError();
                    serverError.setResponse(e.toString());
                    error.onErrorResponse(serverError);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    CommonServerError serverError = null;
                    JSONObject resultObj = null;
                    JSONObject data = null;
                    // The defaults stay at 0 if parsing stops early, though the catch below then
                    // takes the error path anyway.
                    int code = 0;
                    int errorCode = 0;
                    try {
                        // string() consumes the body, so the text is read exactly once and reused
                        // for every parse attempt.
                        String result = responseBody.string();
                        if (encodeRequest) {
                            // The reply may be plain JSON or encoded; fall back to plain parsing
                            if (!result.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || !result.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                // Convert.decode output that is not valid JSON throws
                                // JSONException, so the raw text is parsed instead. If that also
                                // fails, the outer catch turns it into a server error.
                                try {
                                    resultObj = new JSONObject(Convert.decode(result));
                                } catch (JSONException e) {
                                    resultObj = new JSONObject(result);
                                }
                            } else {
                                resultObj = new JSONObject(result);
                            }
                        } else {
                            resultObj = new JSONObject(result);
                        }
                        // getJSONObject throws when the nested object is missing or is not an
                        // object. A reply that parses but lacks it therefore still ends as an
                        // error, with resultObj set.
                        data = resultObj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        code = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A missing error code counts as 0, so a reply with status 1 and no error
                        // field succeeds.
                        errorCode = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (Exception e) {
                        serverError = new CommonServerError();
                        // A parsed reply is kept whole as the message, and otherwise the
                        // exception's message is used.
                        if (resultObj != null) {
                            serverError.setMessage(resultObj.toString());
                        } else {
                            serverError.setMessage(e.getMessage());
                        }
                    }
                    if (serverError != null) {
                        HttpJsonUtils.logFailure(call, requestParams, serverError);
                        if (error != null) {
                            error.onErrorResponse(serverError);
                        }
                    } else if (code == SUCCESS_CODE && errorCode == 0) {
                        HttpJsonUtils.logSuccess(call, requestParams, resultObj);
                        if (success != null) {
                            success.onResponse(resultObj);
                        }
                    } else {
                        // A business failure is logged as a success because a well-formed reply
                        // arrived. Only the listener call differs.
                        HttpJsonUtils.logSuccess(call, requestParams, resultObj);
                        if (error != null) {
                            serverError = createServerError(data, resultObj.toString(), code);
                            error.onErrorResponse(serverError);
                        }
                    }
                } else {
                    // A response with no body is treated as a failure with a fixed message.
                    CommonServerError serverError = new CommonServerError();
                    serverError.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    HttpJsonUtils.logFailure(call, requestParams, serverError);
                    if (error != null) {
                        error.onErrorResponse(serverError);
                    }
                }
            }
        });
        return call;
    }

    /**
     * resp must be non-null, because optInt is called on it. In enqueuePost this holds, since data
     * was read without an exception.
     */
    public static CommonServerError createServerError(JSONObject resp, String response, int code) {
        return buildServerError(resp, response, code);
    }

    private static CommonServerError buildServerError(JSONObject resp, String response, int code) {
        // optInt yields 0 and optString yields an empty string when the keys are missing, so a
        // sparse object still produces an error.
        int errorCode = resp.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errorMessage = resp.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + resp);
        // The status is the caller's code, and the raw reply text is kept separately from the
        // parsed message.
        serverError.setStatus(code);
        serverError.setErrorCode(errorCode);
        serverError.setMessage(errorMessage);
        serverError.setResponse(response);
        return serverError;
    }

    public static void logSuccess(Call call, JSONObject requestParams, JSONObject response) {
        doLogSuccess(call, requestParams, response);
    }

    /**
     * Created on first use and then reused by every request.
     */
    private static OkHttpClient httpClient;

    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Only the connect timeout is changed, to 10 seconds; read and write timeouts keep
            // OkHttp's defaults. Failed connections are retried by the client itself.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }
}
