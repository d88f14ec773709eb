/*
 * OkHttp interceptor that always forwards the request and then returns either the response as
 * received or a copy rebuilt from its builder, depending on a cache header.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ren.yale.android.cachewebviewlib.CacheType;

/**
 * 请求头标记为普通缓存时直接返回原响应，否则返回重新构建的响应
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheHeaderValue = request.header(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response originalResponse = chain.proceed(request);//数据的真实请求
        // Only a header equal to the NORMAL cache type's ordinal, written as text, keeps the
        // original; a missing or empty header takes the else branch.
        if(!TextUtils.isEmpty(cacheHeaderValue) && cacheHeaderValue.equals(CacheType.NORMAL.ordinal() + "")){
            return  originalResponse;
        }else{
            return originalResponse.newBuilder()
                    .build();
        }

    }
}
