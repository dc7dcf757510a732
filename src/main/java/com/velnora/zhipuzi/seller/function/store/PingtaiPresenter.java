/*
 * Sends three kinds of store-platform requests for a PingtaiView and routes their outcomes back to
 * it. Each fetch method reads the saved username and password from the application's shared
 * preferences and puts them in a map with the URL path (and, in one method, a type). It converts
 * that map with GetRequest2.old and hands it to the shared OkhttpUtils instance with an anonymous
 * HttpCallback. JSON is parsed with Gson into a response bean only when the response code equals
 * the number the method passed to the call: 1 for the platform data, 2 for both URL lookups.
 * onStart only hides the loading indicator, while onFailure, onJsonSuccess, onObjectFailure and
 * onRetry each hide it and then call onRequestFailed.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.SharedPreferences;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PingtaiResponse;
import com.velnora.zhipuzi.seller.bean.PingtaiUrlResponse;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PingtaiPresenter {
    /**
     * Every result and failure goes to this one view, which the presenter keeps for its whole
     * lifetime, so callbacks that arrive late still call into it.
     */
    private PingtaiView view;

    public PingtaiPresenter(PingtaiView view) {
        this.view = view;
    }

    /**
     * Requests the platform data for the given path; the path is both stored under "url" in the
     * parameters and passed as the request target.
     */
    public void fetchPingtai(String urlPart) {
        SharedPreferences prefs = BaseApplication.getPrefs();
        // Missing credentials fall back to empty strings, so the request is still sent instead of
        // stopping here.
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", urlPart);
        // What gets sent is the map returned by GetRequest2.old, not the raw map built above.
        HashMap<String, String> param = GetRequest2.old(map);

        // The trailing 1 is the same value that onJsonResponse below accepts as its code, and the
        // presenter itself is passed as the last argument.
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, urlPart,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Call call, int code, Exception e) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json, int code) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onObjectFailure(Object object, int code, Exception e) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onRetry(int requestCode) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onJsonResponse(JSONObject json, int code) {
                        // A response with any other code is dropped: no bean is built and the view
                        // gets neither a result nor a failure call.
                        if (code == 1) {
                            // Gson fills PingtaiResponse from the JSON text; keys that have no
                            // matching field are ignored, and fields with no matching key keep
                            // their default values.
                            PingtaiResponse bean = new com.google.gson.Gson().fromJson(json.toString(), PingtaiResponse.class);
                            view.onPingtaiLoaded(bean);
                        }
                    }
                }, 1, this);
    }

    /**
     * Follows the same flow as fetchPingtai, but uses number 2 and delivers a PingtaiUrlResponse
     * to onPingtaiUrlLoaded.
     */
    public void fetchPingtaiUrl(String urlPart) {
        SharedPreferences prefs = BaseApplication.getPrefs();
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", urlPart);
        HashMap<String, String> param = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, param, urlPart,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Call call, int code, Exception e) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json, int code) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onObjectFailure(Object object, int code, Exception e) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onRetry(int requestCode) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onJsonResponse(JSONObject json, int code) {
                        // Only code 2 is handled here; fetchPingtaiUrlByType also uses 2 and calls
                        // the same view method, so the view cannot tell from the callback which of
                        // the two requests answered.
                        if (code == 2) {
                            PingtaiUrlResponse bean = new com.google.gson.Gson().fromJson(json.toString(), PingtaiUrlResponse.class);
                            view.onPingtaiUrlLoaded(bean);
                        }
                    }
                }, 2, this);
    }

    /**
     * Works like fetchPingtaiUrl but also sends the given type under the "type" key; its results
     * reach the same onPingtaiUrlLoaded.
     */
    public void fetchPingtaiUrlByType(String type, String urlPart) {
        SharedPreferences prefs = BaseApplication.getPrefs();
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("type", type);
        map.put("url", urlPart);
        HashMap<String, String> param = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, param, urlPart,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Call call, int code, Exception e) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json, int code) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onObjectFailure(Object object, int code, Exception e) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onRetry(int requestCode) {
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onJsonResponse(JSONObject json, int code) {
                        if (code == 2) {
                            PingtaiUrlResponse bean = new com.google.gson.Gson().fromJson(json.toString(), PingtaiUrlResponse.class);
                            view.onPingtaiUrlLoaded(bean);
                        }
                    }
                }, 2, this);
    }
}
