package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class AdStrategyFetcher extends AbstractAdSource {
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

    public void requestStrategy(RequestCallbacks.SuccessCallback<JSONObject> successCallback, RequestCallbacks.ErrorCallback errorCallback) {
        String url = buildUrl(getStrategyFilePath(false));
        JSONObject requestParams = new JSONObject();
        ApiRequest2.newBuilder(AppSdk.getApplication())
                .url(url)
                .body(requestParams)
                .successCallback(successCallback)
                .shouldCache(false)
                .errorCallback(errorCallback)
                .method(1)
                .retryPolicy(new RetryPolicy(30 * 1000, 3, 1.0F))
                .build()
                .send();
    }

    public void requestAdStrategy(RequestCallbacks.SuccessCallback<AdAutoStrategyProto.AdAutoStrategyResponse> successCallback, RequestCallbacks.ErrorCallback errorCallback) {
        String url = buildUrl(getStrategyPath(true));
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder requestBuilder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();

        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .message(requestBuilder.build())
                .url(url)
                .method(1)
                .successCallback(successCallback)
                .errorCallback(errorCallback).build().send();
    }

    public void requestAdStrategyFile(RequestCallbacks.SuccessCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successCallback, RequestCallbacks.ErrorCallback errorCallback) {
        String url = buildUrl(getStrategyFilePath(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder requestBuilder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .message(requestBuilder.build())
                .url(url)
                .method(1)
                .successCallback(successCallback)
                .errorCallback(errorCallback)
                .build()
                .send();
    }


    @Override
    public String getRequestTag() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

}
