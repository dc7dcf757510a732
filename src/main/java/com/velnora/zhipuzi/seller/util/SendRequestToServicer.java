/*
 * Sends form-encoded POST requests through one shared OkHttpClient that is built on first use, and
 * handles the replies on OkHttp's background threads. sendOnBackGroung only logs what comes back.
 * sendRequest reports the outcome to the caller's Handler as a Message tagged with the caller's
 * mark. Both methods build the same form body from the map, log a JSON-like rendering of it, and
 * store the built request in a static field shared by every call.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.velnora.zhipuzi.seller.base.BaseApplication;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 通用的发送请求工具
 */

public class SendRequestToServicer {
    /**
     * These are Message.what values, not HTTP status checks. SUCCESS means any response was
     * received, ERROR means the call failed, and NOT means reading the body failed.
     */
    public static final int SUCCESS =200;
    public static final int ERROR =404;
    public static final int NOT =9999;
    /**
     * Whichever send method runs first creates the client, so its logging level (NONE or BASIC)
     * stays in effect for both methods.
     */
    private static OkHttpClient client;
    /**
     * Each call overwrites this field, so callbacks that read it see the most recently built
     * request.
     */
    private static Request request;
    private static int time;
    /**
     * Fire-and-forget: the caller gets no result, and only the reply body or the failing URL is
     * logged.
     */
    public static void sendOnBackGroung(HashMap<String, String> map, final String url){
        if (client==null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor).build();
        }
        Request.Builder bulider ;
        String logString="" ;
        if (map != null) {
            //封装参数
            logString+="{";
            FormBody.Builder bodyBulider = new FormBody.Builder();
            for (Object object : map.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object val = entry.getValue();
                // Keys and values must not be null, because toString is called on each.
                bodyBulider.add(key.toString(), val.toString());
                logString+="\""+key.toString()+"\":\""+val.toString()+"\",";
            }
            if(!TextUtils.isEmpty(logString)){
                // Removes the trailing comma, so the map {a=1} is logged as {"a":"1"}.
                logString=logString.substring(0,logString.length()-1);
            }
            logString+="}";
            FormBody formBody = bodyBulider.build();
            bulider = new Request.Builder()
                    .url(url).post(formBody);

        } else {
            bulider = new Request.Builder()
                    .url(url).post(new FormBody.Builder().build());

        }
        request = bulider.build();
        MyLogUtils.printf(1, "SendRequestToServicer", logString);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.printf(1, "SendRequestToServicer", request.url().toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    MyLogUtils.printf(1, "SendRequestToServicer", response.body().string());
                } catch (IOException e) {
                    MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
                }
            }
        });
    }
    /**
     * Results arrive on OkHttp's callback thread and are passed to the Handler, which delivers
     * them on its own looper. arg1 carries mark so that one Handler can tell several requests
     * apart.
     */
    public static void sendRequest(HashMap<String, String> map, final String url, final Handler handler, final int mark, final Context context){
        if (client==null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor).build();
        }
        Request.Builder bulider ;
        String logString="" ;
        if (map != null) {
            //封装参数
            logString+="{";
            FormBody.Builder bodyBulider = new FormBody.Builder();
            for (Object object : map.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object val = entry.getValue();
                bodyBulider.add(key.toString(), val.toString());
                logString+="\""+key.toString()+"\":\""+val.toString()+"\",";
            }
            if(!TextUtils.isEmpty(logString)){
                logString=logString.substring(0,logString.length()-1);
            }
            logString+="}";
            FormBody formBody = bodyBulider.build();
           bulider = new Request.Builder()
                   .url(url).post(formBody);

        } else {
            bulider = new Request.Builder()
                    .url(url).post(new FormBody.Builder().build());

        }
        request = bulider.build();
        MyLogUtils.printf(1, "SendRequestToServicer", logString);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        client.newCall(request).enqueue(new Callback() {
            // One Message is obtained per request when the callback is created, and whichever
            // callback runs fills it in.
            Message msg=Message.obtain();
            @Override
            public void onFailure(Call call, IOException e) {
                msg.what=ERROR;
                msg.arg1=mark;
                // On failure obj holds request.url() as text, read from the static request.
                msg.obj= request.url().toString();
                handler.sendMessage(msg);
                MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs for every HTTP status, so error statuses also arrive as SUCCESS.
                // The body is in obj and the URL is in the data bundle under "url".
                msg.what=SUCCESS;
                try {
                    // string() reads the whole body into memory and closes it.
                    msg.obj = response.body().string();
                    msg.arg1=mark;
                    Bundle bundle = new Bundle();
                    bundle.putString("url",""+call.request().url());
                    msg.setData(bundle);
                    MyLogUtils.printf(1, "SendRequestToServicer", msg.obj.toString());
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    msg.what=NOT;
                    msg.arg1=mark;
                    msg.obj="服务器返回出错";
                    // When a context is given, the exception is reported to Bugly together with
                    // the URL and the username stored in the app preferences.
                    if(context!=null){
                        CrashReport.putUserData(context, "location", "网络请求错误SUCESS");
                        CrashReport.putUserData(context, "url", ""+call.request().url());
                        CrashReport.putUserData(context, "username", BaseApplication.getPrefs().getString("username",""));
                        CrashReport.postCatchedException(e);
                    }
                    handler.sendMessage(msg);
                    MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
                }
            }
        });
    }
}
