/*
 * Sends JSON POST requests through the request helper inherited from BaseNetRequester. Each public
 * method wraps the caller's object in a new envelope under keys taken from StringDecoder, logs it
 * under the cacheKey tag, and executes the request with the same retry policy, passing the result
 * to the given listeners. postWithParams also adds a route and sends the params encrypted, with
 * the plain object kept as a fallback.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequests extends BaseNetRequester {

  /**
   * Used only as the log tag for every debug line in this class.
   */
  private static final String cacheKey = StringDecoder.decode(
      new byte[] {},
      new byte[] {});

  public JsonRequests(Context context) {
    super(context);
  }

  public void postJson(JSONObject request,
      Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    String url = buildUrl(
        StringDecoder.decode(new byte[] {},
            new byte[] {}));
    // A JSONException while filling the envelope is only printed, so the request still goes out
    // with whatever keys were already set.
    JSONObject json = new JSONObject();
    try {
      json.put(
          StringDecoder.decode(new byte[] {},
              new byte[] {}), true);
      json.put(StringDecoder.decode(new byte[] {},
          new byte[] {}), request);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    LogUtils.logDebug(cacheKey, JsonFormatter.formatJson(json.toString()));
    // A 15000 ms first timeout and one retry; with a backoff multiplier of 1.0 Volley's policy
    // doubles the timeout, so the retry waits 30000 ms.
    RetryPolicy retryPolicy = new DefaultRetryPolicy(
        15000,
        1,
        1.0F);
    // Volley's method code 1 is POST, and the envelope is sent as the request body.
    createRequestHelper()
        .setUrl(url)
        .setParams(json)
        .setRetryPolicy(retryPolicy)
        .setSuccessListener(listener)
        .setErrorListener(errorListener)
        .setMethod(1)
        .build()
        .execute();
  }

  /**
   * Same flow as postJson, but the envelope holds only the payload, with no boolean flag.
   */
  public void postPayload(JSONObject payload,
      Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    String url = buildUrl(StringDecoder.decode(
        new byte[] {},
        new byte[] {}));
    JSONObject json = new JSONObject();
    try {
      json.put(StringDecoder.decode(new byte[] {},
          new byte[] {}), payload);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    LogUtils.logDebug(cacheKey, JsonFormatter.formatJson(json.toString()));
    RetryPolicy policy = new DefaultRetryPolicy(
        15000,
        1,
        1.0F);
    createRequestHelper()
        .setUrl(url)
        .setParams(json)
        .setRetryPolicy(policy)
        .setSuccessListener(listener)
        .setErrorListener(errorListener)
        .setMethod(1)
        .build()
        .execute();
  }

  /**
   * 将params编码后放入请求json中传输
   */
  public void postWithParams(String route, JSONObject params,
      Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    // Envelope: the route, then, when params is non-null, the encrypted params text and a true
    // flag.
    String url = buildUrl(StringDecoder.decode(
        new byte[] {},
        new byte[] {}));

    JSONObject json = new JSONObject();
    try {
      json.put(StringDecoder.decode(new byte[] {},
          new byte[] {}), route);
      if (params != null) {
        String payLoad = CipherUtil.encryptString(params.toString());
        json.put(StringDecoder.decode(new byte[] {},
            new byte[] {}), payLoad);
        json.put(StringDecoder.decode(new byte[] {},
            new byte[] {}), true);
      }
    } catch (Exception e) {
      // Any exception from building the envelope or encrypting, including a failure to put the
      // route, falls back to adding params unencrypted.
      e.printStackTrace();
      try {
        json.put(StringDecoder.decode(new byte[] {},
            new byte[] {}), params);
      } catch (JSONException jsonException) {
        jsonException.printStackTrace();
      }
    }
    // Only in debug mode is the unencrypted route and params logged; the encrypted envelope itself
    // is not logged.
    if (AppSdk.isDebugMode() && params != null) {
      try {
        JSONObject debugJson = new JSONObject();
        debugJson.put(StringDecoder.decode(
            new byte[] {},
            new byte[] {}), route);
        debugJson.put(StringDecoder.decode(new byte[] {},
            new byte[] {}), params);
        LogUtils.logDebug(cacheKey,
            JsonFormatter.formatJson(debugJson.toString()));
      } catch (Exception ignored) {

      }
    }
    RetryPolicy retryPolicy = new DefaultRetryPolicy(
        15000,
        1,
        1.0F);
    createRequestHelper()
        .setUrl(url)
        .setParams(json)
        .setRetryPolicy(retryPolicy)
        .setSuccessListener(listener)
        .setErrorListener(errorListener)
        .setMethod(1)
        .build()
        .execute();
  }

  /**
   * Returns the tag that the base class attaches to requests from this class.
   */
  @Override
  public String getRequestTag() {
    return StringDecoder.decode(
        new byte[] {},
        new byte[] {});
  }
}
