/*
 * Base for request classes that share one application context and one Volley RequestQueue.
 * Subclasses supply getRequestTag(), which every token builder puts between a DeviceInfoUtils2
 * label and the caller's argument. getModel and postModel both pass this requester to
 * JsonModelRequests.fetchModel and differ only in the HTTP method. cancelAll releases the queue
 * and the context, so it has to be the last call on an instance.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.yao.guang.base.net.BaseModel;

import org.json.JSONObject;

public abstract class BaseNetRequester {

    /**
     * 网络请求通用队列
     */
    public RequestQueue requestQueue;
    /**
     * 应用上下文
     */
    public Context appContext;

    /**
     * Only the application context is stored, so an Activity passed in is not kept by the
     * requester.
     */
    public BaseNetRequester(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = NetworkRequestManager.getDefaultQueue(appContext);
    }

    public String getAppName() {
        return DeviceInfoUtils2.getKindName();
    }

    /**
     * For arg "x" this is buildUniqueToken(state label, tag, "x"). The phase and level builders
     * differ only in the first part.
     */
    public String buildStateToken(String arg) {
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getStateLabel(),
                getRequestTag(), arg);
    }

    public abstract String getRequestTag();

    public String buildPhaseToken(String arg) {
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getPhaseName(),
                getRequestTag(), arg);
    }

    public <T extends BaseModel> void postModel(Object identifier, String endPoint,
                                                Class<T> target, @Nullable ValueCallback2<JSONObject>
                                                        paramAdapter, @NonNull ValueCallback2<ApiResult<T>>
                                                        result) {
        JsonModelRequests.fetchModel(this, identifier, Request.Method.POST, endPoint, target,
                paramAdapter, result);
    }

    /**
     * The predicate matches every request, so all pending requests are cancelled. Afterwards
     * createRequestHelper passes a null context and queue, and a second call only clears the
     * context again.
     */
    public void cancelAll() {
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue = null;
        }
        appContext = null;
    }

    public String buildLevelToken(String arg) {
        return DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getLevelName(),
                getRequestTag(), arg);
    }

    public <T extends BaseModel> void getModel(Object identifier, String endPoint, Class<T>
            target, @Nullable ValueCallback2<JSONObject> paramAdapter, @NonNull ValueCallback2<ApiResult<T>>
                                                       result) {
        JsonModelRequests.fetchModel(this, identifier, Request.Method.GET, endPoint, target, paramAdapter, result);
    }

    /**
     * The first part is the app name from getAppName(), unlike the state, phase and level tokens.
     */
    public String buildUrl(String arg) {
        return buildAppToken(getRequestTag(), arg);
    }

    public String buildAppToken(String requestTag, String arg) {
        return DeviceInfoUtils2.buildUniqueToken(getAppName(), requestTag, arg);
    }

    public String getSimpleName2() {
        return getClass().getSimpleName();
    }

    public ApiRequest3.Builder createRequestHelper() {
        return ApiRequest3.Builder.create(appContext, requestQueue);
    }

}
