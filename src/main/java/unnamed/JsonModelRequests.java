/*
 * Sends a JSON request through a BaseNetRequester and hands the outcome to a callback as an
 * ApiResult. buildParams fills a fresh JSONObject through an optional builder. fetchModel joins
 * the requester's URL with urlTail and attaches two listeners. The success listener parses the
 * response with Gson into modelClass and marks it successful. The error listener turns a
 * YGServerError into a model that carries the server error code; every other failure becomes
 * ApiResult.fail().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yao.guang.base.net.BaseModel;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class JsonModelRequests {
    /**
     * Returns an empty object when the builder is null; if the builder throws, the exception is
     * printed and any fields put before the throw are still sent.
     */
    private static JSONObject buildParams(@Nullable ValueCallback2<JSONObject> paramsBuilder) {
        JSONObject params = new JSONObject();

        if (paramsBuilder != null) {
            try {
                paramsBuilder.accept(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * 发起请求, 并将返回结果解析为指定的model
     * @param modelClass 网络返回的model类型
     * @param <T> model的类型
     */
    public static <T extends BaseModel> void fetchModel(BaseNetRequester requester,
                                                        Object tag, int method,
                                                        String urlTail,
                                                        final Class<T> modelClass,
                                                        @Nullable ValueCallback2<JSONObject> paramsBuilder,
                                                        @NonNull final ValueCallback2<ApiResult<T>> callback) {


        // Each call builds and executes a new request; the method is set last, just before build.
        requester
                .createRequestHelper()
                .setUrl(requester.buildUrl(urlTail))
                .setParams(buildParams(paramsBuilder))
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // An exception from parsing, from setSuccess or from callback.accept
                            // itself is caught below, and in the last case the callback is called
                            // a second time with ApiResult.fail().
                            final Gson gson = new GsonBuilder().create();
                            T m = gson.fromJson(response.toString(), modelClass);
                            m.setSuccess(true);
                            callback.accept(ApiResult.of(modelClass.cast(m)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(ApiResult.fail());
                        }
                    }

                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A server error becomes a model holding the error code with success
                        // false, so callers can tell a server-side code from a transport failure;
                        // this needs modelClass to have an accessible no-argument constructor.
                        if (error instanceof YGServerError) {
                            try {
                                YGServerError serverError = (YGServerError)error;
                                T serverErrorModel = modelClass.newInstance();
                                serverErrorModel.setCode(serverError.getErrorCode());
                                serverErrorModel.setSuccess(false);
                                callback.accept(ApiResult.of(modelClass.cast(serverErrorModel)));
                                return;
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for errors other than YGServerError, and when the error model
                        // could not be created.
                        callback.accept(ApiResult.fail());
                    }
                })
                .setMethod(method)
                .build()
                .execute();
    }

    public static <T> void fetchModelPlaceholder(Object tag,
                                                 String url,
                                                 final Class<T> modelClass,
                                                 ValueCallback2<JSONObject> paramsBuilder,
                                                 ValueCallback2<ApiResult<T>> callback) {

    }
}
