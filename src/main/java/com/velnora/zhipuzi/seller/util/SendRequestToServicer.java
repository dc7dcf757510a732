package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.velnora.zhipuzi.seller.base.BaseApplication;

import f.a0;
import f.c0;
import f.e_2;
import f.f_2;
import f.h0.a_2;
import f.q;
import f.x;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 通用的发送请求工具
 */

public class SendRequestToServicer {
    /**
     * Values put in Message.what. SUCCESS means the body was read, ERROR means the request failed,
     * and NOT means reading the body threw.
     */
    public static final int SUCCESS =200;
    public static final int ERROR =404;
    public static final int NOT =9999;
    /**
     * Shared by every call. The client is built once, by whichever method runs first, and keeps
     * that method's logging setting for all later requests.
     */
    private static x client;
    private static a0 request;
    private static int time;
    /**
     * Fire-and-forget: the response body or failure is only logged, and nothing is reported back
     * to the caller.
     */
    public static void sendOnBackGroung(HashMap<String, String> map, final String url){
        if (client==null) {
            a_2 loggingInterceptor = new a_2();
            loggingInterceptor.d(a_2.a_3.NONE);
            client = new x.b_2()
                    .c(30, TimeUnit.SECONDS)
                    .a(loggingInterceptor).b();
        }
        a0.a_2 bulider ;
        String logString="" ;
        if (map != null) {
            //封装参数
            logString+="{";
            q.a_2 bodyBulider = new q.a_2();
            // Each entry becomes a form field, in HashMap iteration order. A null key or value
            // throws here. logString is for logging only; for {a=1, b=2} it reads
            // {"a":"1","b":"2"}.
            for (Object object : map.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object val = entry.getValue();
                bodyBulider.a(key.toString(), val.toString());
                logString+="\""+key.toString()+"\":\""+val.toString()+"\",";
            }
            // logString always starts with "{" and is never empty here. With an empty map this
            // strips that brace, so only "}" is logged.
            if(!TextUtils.isEmpty(logString)){
                logString=logString.substring(0,logString.length()-1);
            }
            logString+="}";
            q formBody = bodyBulider.c();
            bulider = new a0.a_2()
                    .m(url).h(formBody);

        } else {
            bulider = new a0.a_2()
                    .m(url).h(null);

        }
        request = bulider.b();
        MyLogUtils.printf(1, "SendRequestToServicer", logString);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        client.r(request).c(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                MyLogUtils.printf(1, "SendRequestToServicer", request.a().toString());
            }
            @Override
            public void onResponse(e_2 call, c0 response) throws IOException {
                try {
                    MyLogUtils.printf(1, "SendRequestToServicer", response.c().P());
                } catch (IOException e) {
                    MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
                }
            }
        });
    }
    public static void sendRequest(HashMap<String, String> map, final String url, final Handler handler, final int mark, final Context context){
        if (client==null) {
            a_2 loggingInterceptor = new a_2();
            loggingInterceptor.d(a_2.a_3.BASIC);
            client = new x.b_2()
                    .c(30, TimeUnit.SECONDS)
                    .a(loggingInterceptor).b();
        }
        a0.a_2 bulider ;
        String logString="" ;
        if (map != null) {
            //封装参数
            logString+="{";
            q.a_2 bodyBulider = new q.a_2();
            for (Object object : map.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object val = entry.getValue();
                bodyBulider.a(key.toString(), val.toString());
                logString+="\""+key.toString()+"\":\""+val.toString()+"\",";
            }
            if(!TextUtils.isEmpty(logString)){
                logString=logString.substring(0,logString.length()-1);
            }
            logString+="}";
            q formBody = bodyBulider.c();
           bulider = new a0.a_2()
                   .m(url).h(formBody);

        } else {
            bulider = new a0.a_2()
                    .m(url).h(null);

        }
        request = bulider.b();
        MyLogUtils.printf(1, "SendRequestToServicer", logString);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        client.r(request).c(new f_2() {
            // One Message per request, obtained when the callback is created and sent exactly once
            // from whichever callback runs. arg1 carries mark so the handler can tell requests
            // apart.
            Message msg=Message.obtain();
            @Override
            public void onFailure(e_2 call, IOException e) {
                msg.what=ERROR;
                msg.arg1=mark;
                // On failure obj holds request.a() as text, read from the static request.
                msg.obj= request.a().toString();
                handler.sendMessage(msg);
                MyLogUtils.printf(1, "SendRequestToServicer", e.toString());
            }
            @Override
            public void onResponse(e_2 call, c0 response) throws IOException {
                msg.what=SUCCESS;
                try {
                    msg.obj = response.c().P();
                    msg.arg1=mark;
                    Bundle bundle = new Bundle();
                    // The handler also receives call.request().j() as text under the key "url".
                    bundle.putString("url",""+call.request().j());
                    msg.setData(bundle);
                    MyLogUtils.printf(1, "SendRequestToServicer", msg.obj.toString());
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    // If the body can't be read, the handler gets NOT with a fixed message. When
                    // context is non-null, a crash report is also posted with the saved username.
                    msg.what=NOT;
                    msg.arg1=mark;
                    msg.obj="服务器返回出错";
                    if(context!=null){
                        CrashReport.putUserData(context, "location", "网络请求错误SUCESS");
                        CrashReport.putUserData(context, "url", ""+call.request().j());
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
