/*
 * Stand-in for Alipay's payment task com.alipay.sdk.app.PayTask (Alipay's SDK is not served by any package
 * registry). A payment is never made: the result map always says the user did not complete it (resultStatus 6001,
 * empty result).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not completed");
        return result;
    }
}
