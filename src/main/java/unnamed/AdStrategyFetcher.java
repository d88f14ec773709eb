package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class AdStrategyFetcher extends BaseNetRequester {
    public AdStrategyFetcher(Context application) {
        super(application);
    }

    private String getStrategyPath(boolean protobuf) {
        if (protobuf) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    private String getStrategyFilePath(boolean protobuf) {
        if (protobuf) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    @Override
    public String getAppName() {
        if (ServerHost.get() != null) {
            return ServerHost.get();
        }
        if (ServiceRegistry.getService(SdkHost.class).getTimeout() == 0) {
            return StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String path) {
        return DeviceInfoUtils2.buildUniqueToken(getAppName(), getRequestTag(), path);
    }

    public void requestStrategy(Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        String url = buildUrl(getStrategyFilePath(false));
        JSONObject requestParams = new JSONObject();
        ApiRequest2.newBuilder(AppSdk.getApplication())
                .setUrl(url)
                .setJsonBody(requestParams)
                .setSuccessListener(successCallback)
                .setShouldCache(false)
                .setErrorListener(errorCallback)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.0F))
                .build()
                .send();
    }

    public void requestAdStrategy(Response.Listener<AdAutoStrategyProto.AdAutoStrategyResponse> successCallback, Response.ErrorListener errorCallback) {
        String url = buildUrl(getStrategyPath(true));
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder requestBuilder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();

        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequestMessage(requestBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback).build().send();
    }

    public void requestAdStrategyFile(Response.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successCallback, Response.ErrorListener errorCallback) {
        String url = buildUrl(getStrategyFilePath(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder requestBuilder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setRequestMessage(requestBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(successCallback)
                .setErrorListener(errorCallback)
                .build()
                .send();
    }


    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

}
