/*
 * Callback contract for HTTP requests. Every method receives the caller's request code, so one
 * callback can serve several requests. onStart and onProgress do nothing by default; the rest must
 * be implemented.
 */
package com.velnora.zhipuzi.seller.base;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class HttpCallback {
  public void onStart() {
  }

  public abstract void onRetry(int pRequestCode);

  public abstract void onJsonResponse(final JSONObject pResponse, final int pRequestCode);

  public abstract void onFailure(final Call pCall, final int pRequestCode, final Exception pException);

  public void onProgress(int pRequestCode){}

  public abstract void onJsonSuccess(final JSONObject pData, final int pRequestCode);

  public abstract void onObjectFailure(final Object pContent, final int pRequestCode, final Exception pException);
}
