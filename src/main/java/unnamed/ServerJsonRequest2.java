package unnamed;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest2 extends BaseRequest2<String> {

    public static final int STATUS_CODE_SUCCESS = 1;
    private static final String messagePrefix = StringDecoder.decode(
            new byte[]{}
            , new byte[]{});
    private String url;
    private String requestBody;
    private boolean secure = true;

    public ServerJsonRequest2(int method, String url, JSONObject jsonRequest,
                              final Callbacks.SuccessCallback<JSONObject> listener,
                              Callbacks.ErrorCallback errorListener) {
        super(method, url, GZEncodeUtils.aEn3(jsonRequest.toString()),
                new Callbacks.SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            try {
                                listener.onSuccess(new JSONObject(response));
                            } catch (JSONException e) {
                                errorListener.onError(new VolleyError(e));
                            }
                        }
                    }
                }, errorListener);
        this.url = url;
        this.requestBody = jsonRequest.toString();
        applyRetryPolicy();

    }

    public ServerJsonRequest2(String url, JSONObject jsonRequest, final Callbacks.SuccessCallback<JSONObject> listener,
                              Callbacks.ErrorCallback errorListener) {
        this(-1, url, jsonRequest, listener, errorListener);
    }

    public static CommonServerError buildServerError(String url, String body, JSONObject errorJson,
                                                     String response, int status) {

        int errorCode = errorJson.optInt(StringDecoder.decode(
                new byte[]{}
                , new byte[]{}));
        String msg = errorJson.optString(StringDecoder.decode(
                new byte[]{}
                , new byte[]{}));

        CommonServerError ise = new CommonServerError(StringDecoder.decode(
                new byte[]{}
                , new byte[]{}) + errorJson);
        ise.setStatus(status);
        ise.setErrorCode(errorCode);
        ise.setMessage(msg);
        ise.setResponse(response);
        //输出网络接口响应日志
        FileLogger.getInstance().logJson(url, body, errorJson);
        return ise;
    }

    private void applyRetryPolicy() {
        IIillIIi retryPolicy = new IIillIIi(10000, 0, 0.0f);
        setRetryPolicy(retryPolicy);
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public void parseResponse(String response) {
        try {
            if (response == null) {
                deliverError(new VolleyError(StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{})));
                return;
            }
            JSONObject jsonResponse = new JSONObject(response);
            if (DebugFlags.isEnabled()) {
                String log = "\n" + String.format(StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{}) ,
                        url, requestBody, jsonResponse.toString());
            }
            JSONObject jsonStatus = jsonResponse
                    .getJSONObject(StringDecoder.decode(
                            new byte[]{}
                            , new byte[]{}));
            int statusCode = jsonStatus.optInt(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}));
            int errorCode = jsonStatus.optInt(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}) , 0);
            if (statusCode == STATUS_CODE_SUCCESS && errorCode == 0) {

                super.parseResponse(response);
            } else {
                VolleyError err = buildServerError(url, requestBody, jsonStatus, response,
                        statusCode);
                super.deliverError(err);
            }
            FileLogger.getInstance().logSlowRequest(url, requestBody, jsonStatus);
        } catch (JSONException e) {
            super.deliverError(new ParseError(e));
        }

    }

    @Override
    public String getUrl() {
        if (secure) {
            return StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}) + getOriginUrl();
        }
        return StringDecoder.decode(
                new byte[]{}
                , new byte[]{}) + getOriginUrl();
    }

    @Override
    public Callbacks<String> parseNetworkResponse(iI1lI11 response) {
        try {
            String json = ResponseBodyReader.read(response.iilIIlIlI);
            json = GZEncodeUtils.aDe3(json);
            return Callbacks.success(json,
                    CacheEntryFactory.create(response));
        } catch (Exception e) {
            return Callbacks.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        //1.构建错误JSON对象
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}), 1);
        } catch (Exception e1) {

        }
        //2.添加自定义错误信息
        if ((error.networkResponse != null) && (error.networkResponse.iilIIlIlI != null)) {
            try {
                errorJson.put(StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{}),
                        new JSONObject(new String(error.networkResponse.iilIIlIlI)));
            } catch (Exception e1) {

            }
        }
        //3.构建异常信息并回调错误异常接口
        CommonServerError ise = new CommonServerError();
        ise.setResponse(errorJson.toString());
        super.deliverError(ise);
        //4.输出网络接口响应日志
        if (DebugFlags.isEnabled()) {
            String log = String.format(StringDecoder.decode(
                    new byte[]{}
                    , new byte[]{}),
                    url, requestBody, error.toString());
            String logLine = "\n" + log;
            FileLogger.getInstance().writeLog(url, log);
        }
    }
}
