// Stand-in for the Alipay app-pay SDK (com.alipay.sdk.app.PayTask). It never takes money: payV2
// answers "unpaid" (resultStatus 6001, cancelled by the user) unless a test has set another
// result through setTestResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "6001";
    private static volatile String testResultStatus = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payV2 calls answer; null puts back "unpaid". */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus == null ? UNPAID : resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"order\":\"" + orderInfo + "\"}" : "");
        result.put("memo", UNPAID.equals(status) ? "用户取消" : "");
        return result;
    }
}
