/*
 * Sends batched JSON event data to a subclass-defined endpoint. logEvent and flush hand everything
 * to one StatFlushScheduler per reporter, and that scheduler is given this instance, which is both
 * the JsonResultCallback and the JsonEventSink. onJsonResult posts a body to getEndpoint() through
 * a request made by buildRequest. That builder's response listener feeds server replies back into
 * the same scheduler through enqueue. Subclasses only have to supply getEndpoint.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseReporter extends BaseNetRequester implements JsonResultCallback, JsonEventSink {

    /**
     * Created during field initialization, before the subclass constructor body runs, with this
     * reporter as its callback.
     */
    private final StatFlushScheduler reporter = new StatFlushScheduler(this);

    /**
     * 构造函数。
     * 初始化广告源。
     *
     * @param context 应用程序的上下文。
     */
    public BaseReporter(Context context) {
        super(context);
    }

    /**
     * 提供获取请求地址的抽象方法。
     *
     * @return 请求地址字符串。
     */
    public abstract String getEndpoint();

    /**
     * Static access to the private scheduler, used by the anonymous listener in buildRequest.
     */
    public static StatFlushScheduler getReporter(BaseReporter r) {
        return r.reporter;
    }

    /**
     * 将JSON事件交给上报器处理。
     *
     * @param name 事件名称。
     * @param params 事件参数的JSON对象。
     */
    @Override
    public final void logEvent(String name, final JSONObject params) {
        reporter.logEvent(name, params);
    }

    /**
     * 强制刷新上报器中待发送的数据。
     */
    @Override
    public void flush() {
        reporter.flush();
    }

    /**
     * 构建并返回一个请求构建器实例。
     *
     * @return JsonApiRequest的构建器实例。
     */
    public final JsonApiRequest.RequestBuilder2 buildRequest() {
        // Each call returns a new builder bound to appContext; callers chain the URL, body and
        // other listeners onto it.
        return new JsonApiRequest.RequestBuilder2(appContext)
                .setResponseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject JSONObject) {
                        // Whatever this listener receives is passed to the scheduler's enqueue.
                        getReporter(BaseReporter.this).enqueue(JSONObject);
                    }
                });
    }



    /**
     * 处理获取到的JSON结果，并将其作为请求的body发送。
     *
     * @param body 要发送的JSON对象。
     */
    @Override
    public void onJsonResult(JSONObject body) {

        // The endpoint is read again on every result, so a subclass may return a different address
        // over time.
        String url = getEndpoint();

        // The success and error listeners only write debug logs, so a failed post is neither
        // retried nor reported back to the scheduler here.
        JsonApiRequest request = buildRequest()
                .setUrl(url)
                .setBody(body)
                .setRequestFlags(1)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // 打印调试信息
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .setErrorHandler(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 打印调试信息
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                    }
                })
                .build();
        request.execute();
    }

    /**
     * 获取请求的标签。
     *
     * @return 请求标签。
     */
    @Override
    public final String getRequestTag() {
        // Every instance returns the same decoded tag.
        return StringDecoder.decode( new byte[]{}, new byte[]{});
    }

}
