/*
 * Stand-in for the Alipay SDK's PayTask (not served; paying needs the Alipay app). It answers
 * as if the worker left Alipay's cashier without paying (resultStatus 6001); only a test's own
 * call to payNextOrder() makes the next payment succeed (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean sPayNext;

    public PayTask(Activity activity) {
    }

    /** For tests only: the Alipay app pays the next order it is handed. */
    public static synchronized void payNextOrder() {
        sPayNext = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", sPayNext ? "9000" : "6001");
            sPayNext = false;
        }
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
