/*
 * Copies the three known keys of a payment result map into fields. Other keys are ignored, and a
 * null map leaves all three fields null.
 */
package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：从支付调用返回的 Map 中取出 resultStatus、result、memo 三项。
 * resultStatus 为 "9000" 表示支付成功，其它值均为未成功。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys are compared with TextUtils.equals, which accepts a null key without throwing. A
        // map that lacks one of the keys leaves that field null, and toString then prints it as
        // "null".
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
