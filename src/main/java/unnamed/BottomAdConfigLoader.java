/*
 * Parses a fixed JSON string into a BottomAdPoolConfig and passes it synchronously to the
 * callback's onSuccess.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdConfigLoader {
    private final String configJson = StringDecoder.decode(new byte[]{},new byte[]{});

    public void loadBottomAdConfig(DownloadCallback<BottomAdPoolConfig> callback) {
        // Reparsed on every call, so each callback receives a new object.
        BottomAdPoolConfig bottomAdPoolConfig = JSON.parseObject(configJson, BottomAdPoolConfig.class);
        // With a null callback the parse still runs and its result is dropped.
        if (callback != null) {
            callback.onSuccess(bottomAdPoolConfig);
        }
    }
}
