/*
 * Renames HttpCallback's five hooks to new abstract methods, with each override forwarding its
 * arguments unchanged: onJsonResponse to onSuccess, onJsonSuccess to onFailure, onRetry to
 * onLoginInvalid, onFailure(Call, …) to onError, and onObjectFailure to onException.
 */
package com.velnora.zhipuzi.seller.base;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * HttpCallback 的易读版本：把 OkhttpUtils 的回调按结果分到清楚命名的方法上。
 * errcode 为 0 → onSuccess；其它 errcode → onFailure；10003（登录失效）→ onLoginInvalid；
 * 网络/请求出错 → onError；返回内容不是合法 JSON → onException。
 */
public abstract class RequestCallback extends HttpCallback {

    public abstract void onSuccess(JSONObject json, int code);

    /**
     * Shares its name with the Call-based onFailure overridden below. Subclasses implement this
     * JSON-taking overload, while the Call overload is already forwarded to onError.
     */
    public abstract void onFailure(JSONObject jsonObject, int requestCode);

    public abstract void onLoginInvalid(int code);

    public abstract void onError(Call httpCall, int code, Exception e);

    public abstract void onException(Object obj, int code, Exception e);

    @Override
    public void onJsonResponse(JSONObject pResponse, int pRequestCode) {
        onSuccess(pResponse, pRequestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject pData, int pRequestCode) {
        onFailure(pData, pRequestCode);
    }

    @Override
    public void onRetry(int pRequestCode) {
        onLoginInvalid(pRequestCode);
    }

    @Override
    public void onFailure(Call pCall, int pRequestCode, Exception pException) {
        onError(pCall, pRequestCode, pException);
    }

    @Override
    public void onObjectFailure(Object pContent, int pRequestCode, Exception pException) {
        onException(pContent, pRequestCode, pException);
    }
}
