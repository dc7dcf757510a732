package com.velnora.zhipuzi.seller.base;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Only onStart and onProgress have defaults, which do nothing. Every other callback must be
 * implemented.
 */
public abstract class HttpCallback {
  public void onStart() {
  }

  public abstract void onRetry(int pCount);

  public abstract void onJsonResponse(final JSONObject pResponse, final int pHttpStatus);

  public abstract void onFailure(final Call pCall, final int pHttpStatus, final Exception pException);

  public void onProgress(int pCurrent){}

  public abstract void onJsonSuccess(final JSONObject pData, final int pHttpStatus);

  public abstract void onObjectFailure(final Object pContent, final int pHttpStatus, final Exception pException);
}
