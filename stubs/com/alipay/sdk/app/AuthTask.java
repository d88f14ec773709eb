/*
 * Stand-in for Alipay's sign-in task com.alipay.sdk.app.AuthTask (Alipay's SDK is not served by any package
 * registry). No Alipay app is reached and no authorisation is granted: the result map always says the user did not
 * complete it (resultStatus 6001, empty result).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not completed");
        return result;
    }
}
