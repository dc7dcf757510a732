/*
 * Builds form POST or plain GET requests with a custom User-Agent and an optional release cookie,
 * runs them asynchronously, and sorts each reply by its JSON "errcode" into HttpCallback methods
 * delivered through Platform. Every request replaces the shared client field with a new client
 * that uses the given timeout, and cancelTag searches whichever client that field holds at the
 * moment. When a callback is given, onStart follows each outcome. Network and parse failures with
 * a non-null tag also attach the URL and stored username to a crash report, treating the tag as a
 * Context. getIp and getLocation are separate blocking lookups.
 */
package com.velnora.zhipuzi.seller.util.networkutils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.tencent.bugly.crashreport.CrashReport;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.http.HttpHelper;
import com.velnora.zhipuzi.seller.util.MyLogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OkhttpUtils{

    /**
     * volatile is required by the double-checked locking in getInstance so other threads never see
     * a partly built instance.
     */
    private volatile static OkhttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Platform mPlatform;
    /**
     * When false, only the errmsg toast for unrecognized error codes is suppressed; the password
     * toast and the network-failure toast still show.
     */
    private boolean isShowErrMsg = true;

    public static OkhttpUtils getInstance(){
        if(mInstance == null){
            synchronized (OkhttpUtils.class){
                if(mInstance == null){
                    mInstance = new OkhttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkhttpUtils(OkHttpClient okHttpClient){
        if(okHttpClient == null){
            this.mOkHttpClient = new OkHttpClient();
        }else{
            this.mOkHttpClient = okHttpClient;
        }
        mPlatform = Platform.get();
    }


    public void setShowErrMsg(boolean showErrMsg) {
        isShowErrMsg = showErrMsg;
    }

    /**
     * Overwrites the shared client, so later cancelTag calls look only at calls made by this new
     * client.
     */
    public OkHttpClient getnormalClient(){
        mOkHttpClient = new OkHttpClient.Builder().build();
        return mOkHttpClient;
    }

    /**
     * time is in seconds for both connect and read; for example 15 allows 15 s to connect and 15 s
     * between reads. The built client replaces the shared field.
     */
    public OkHttpClient getTimeOutClient(int time){
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(time, TimeUnit.SECONDS)
                    .readTimeout(time, TimeUnit.SECONDS)
                    .addInterceptor(logInterceptor)
                    .build();

        return mOkHttpClient;
    }

    /**
     * tag must be non-null, and matching uses equals on each request's tag. Both the running and
     * queued lists are checked so calls that have not started are also cancelled.
     */
    public void cancelTag(Object tag){
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }

        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    /**
     * A non-null map produces a form POST, and a null map produces a GET. jsondata is only a log
     * string: the map {a=1} sends form a=1 and logs {"a":"1"}. Null keys or values become empty
     * strings.
     */
    public Call getTimeRequestCall(int time, HashMap<String, String> mapdata, String url, Object tag){
        String jsondata = "";
         String gray_upgrade =  BaseApplication.getPrefs().getString("gray_upgrade","");                  //灰度升级开关
        Request request;
        if(mapdata != null){
            jsondata +="{";
            FormBody.Builder builder = new FormBody.Builder();//creating request body for post
            for(Map.Entry<String, String> entry : mapdata.entrySet()){
                Object objKey = entry.getKey();
                Object objValue = entry.getValue();

                if(objKey == null){
                    objKey = "";
                }
                if(objValue == null){
                    objValue = "";
                }
                builder.add(objKey.toString(), objValue.toString());
                jsondata += "\""+objKey.toString()+"\":\""+objValue.toString()+"\",";

            }
            // Drops the trailing comma, so {"a":"1", becomes {"a":"1" before the closing brace is
            // added.
            if(!TextUtils.isEmpty(jsondata)){
                jsondata = jsondata.substring(0,jsondata.length()-1);
            }
            jsondata += "}";

            FormBody formBody = builder.build();
            // Only the POST path attaches the tag, so GET requests cannot be matched by cancelTag.
            Request.Builder reqBuilder = new Request.Builder().url(url).post(formBody).tag(tag);

            // The cookie is added only when the stored "gray_upgrade" preference is exactly "1";
            // missing or other values send no cookie.
            if ("1".equals(gray_upgrade) ){
                reqBuilder.addHeader("cookie", "zpz_gray_tag=release");
                MyLogUtils.printf(1,"SendRequestToServicer","    is_gray_upgrade 00== "+gray_upgrade);
            }
            // Removing before adding leaves exactly one User-Agent header.
            reqBuilder.removeHeader("User-Agent" ).addHeader("User-Agent", getUserAgent());
            request = reqBuilder.build();
        }else{
            Request.Builder reqBuilder = new Request.Builder().url(url);
            if ("1".equals(gray_upgrade) ){
                reqBuilder.addHeader("cookie", "zpz_gray_tag=release");
                MyLogUtils.printf(1,"SendRequestToServicer","    is_gray_upgrade 00== "+gray_upgrade);
            }
            reqBuilder.removeHeader("User-Agent" ).addHeader("User-Agent", getUserAgent());
            request = reqBuilder.build();
        }
        MyLogUtils.printf(1,"SendRequestToServicer",jsondata);
        MyLogUtils.printf(1,"SendRequestToServicer",url);
        return getTimeOutClient(time).newCall(request);

    }

    /**
     * Blocking call that must run off the main thread, because Android forbids network I/O there.
     * Any exception, including a null body, results in an empty string.
     */
    public String getIp(){
         String ip= "";
        try {
            mOkHttpClient = getnormalClient();

            Request request = new Request.Builder().url(HttpHelper.toServer("https://api.ipify.org?format=text")).build();
            Response response =   mOkHttpClient.newCall(request).execute();
            ip =response.body().string();
            System.out.println("测试ip"+ip);
        } catch (Exception e) {
            System.out.println("测试ip"+e.toString());
        }
        return ip;
    }
    /**
     * Performs two blocking requests in sequence, because getIp runs first to fill the query. It
     * returns the raw response body or an empty string on any exception.
     */
    public String getLocation(){
        String location= "";
        try {
            mOkHttpClient = getnormalClient();

            Request request = new Request.Builder().url(HttpHelper.toServer("https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY&ip="+getIp()+"&output=json")).build();
            Response response =   mOkHttpClient.newCall(request).execute();
            location =response.body().string();
            System.out.println("测试location"+location);
        } catch (Exception e) {
            System.out.println("测试location"+e.toString());
        }
        return location;
    }

    // User-Agent: "Android/" + last two package name parts + "/1.6.3 " + the system user agent,
    // with non-printable characters escaped as \\uXXXX
    public String getUserAgent(){
        String userAgent = "";
        // getDefaultUserAgent exists from API 17; on older devices, or if it throws, the
        // http.agent system property is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // Needs a package name with at least two dot-separated parts; for example a.b.c yields
        // "Android/bc/1.6.3 " before the escaped agent.
        String[] aa = BaseApplication.getInstance().getPackageName().split("\\.");
        String a="Android/"+aa[aa.length-2]+aa[aa.length-1]+"/1.6.3 " ;
        a +=sb.toString();
        return  a;
    }

    /**
     * mark is handed back unchanged to every callback so the caller can tell its requests apart.
     * The OkHttp response thread only classifies the result, and each outcome is passed to a
     * helper that runs the callback through mPlatform.
     */
    public void excuteOnUiThread(int time, HashMap<String, String> mapdata, String url, HttpCallback callBack, int mark, Object tag){
        final Call call = getTimeRequestCall(time, mapdata, url, tag);
        if(call != null){
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    OnRequestError(call, mark, e, callBack, tag);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A cancelled call goes to OnRequestError2, which skips both the toast and
                        // the crash report.
                        if(call.isCanceled()){
                            OnRequestError2(call, mark, new Exception("call cancel"), callBack, tag);
                            return;
                        }
                        // Non-2xx responses are treated like network failures, with the status
                        // code in the exception message.
                        if(!response.isSuccessful()){
                            OnRequestError(call, mark, new Exception("request failed , reponse's code is : "+response.code()), callBack, tag);
                            return;
                        }
                        String rawData = response.body().string();
                        MyLogUtils.printf(1,"SendRequestToServicer",call.request().url()+":\n"+rawData);
                        JSONObject json = null;
                        // errcode 0 goes to onJsonResponse, 10003 shows a toast then onRetry,
                        // 10250 goes to onProgress, and any other code goes to onJsonSuccess.
                        // Invalid JSON, a missing errcode, or a missing errmsg on the 10003 and
                        // other-code paths goes to OnRequestJsonError instead.
                        try{
                            json = new JSONObject(rawData);
                            int errcode = json.getInt("errcode");
                            if(errcode ==0) {
                                OnRequestSuccess(json, mark, callBack);
                            }else if(errcode ==10003 ){
                                // An empty errmsg falls back to a fixed message; errmsg is read
                                // before onRetry, so a missing field skips onRetry.
                                UIUtils.showToastSafe(TextUtils.isEmpty(json.getString("errmsg"))?"用户名或密码错误！":json.getString("errmsg"));
                                OnRequestPassWordError(mark, callBack);
                            }else if(errcode == 10250){
                                OnRequestNoVersion(mark, callBack);
                            }else{
                                if(!TextUtils.isEmpty(json.getString("errmsg"))&&isShowErrMsg){
                                    UIUtils.showToastSafe(json.getString("errmsg"));
                                }
                                OnRequestFailed(call, json, mark, callBack, tag);
                            }
                        }catch (Exception e){
                            OnRequestJsonError(call, rawData, e, mark, callBack, tag);
                        }
                    } catch (Exception e) {
                        // Catches failures outside JSON parsing, such as reading the body; the
                        // finally block then closes the body.
                        OnRequestError(call, mark, e, callBack, tag);
                    } finally {
                        if (response.body() != null){
                            response.body().close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same delivery as OnRequestError (onFailure then onStart) but without the user toast or crash
     * report, because cancellation is expected.
     */
    private void OnRequestError2(final Call call, final int mark, final Exception e, final HttpCallback callBack, Object object){
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(call, mark, e);
                    callBack.onStart();
                }
            });
        }
    }

    private void OnRequestError(final Call call, final int mark, final Exception e, final HttpCallback callBack, final Object object){
        // The toast shows even when callBack is null.
        UIUtils.showToastSafe("连接服务器失败，请检查您的网络");
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(call, mark, e);
                    callBack.onStart();
                }
            });
        }
        // The tag is cast to Context; a tag of another type throws, which the inner catch prints
        // so reporting never breaks delivery.
        if(object != null){
            try {
                CrashReport.putUserData((Context) object, "location", "网络请求错误SUCESS");
                CrashReport.putUserData((Context) object, "url", "" + call.request().url());
                CrashReport.putUserData((Context) object, "username", BaseApplication.getPrefs().getString("username", ""));
                CrashReport.postCatchedException(e); // bugly会将这个throwable上报
            } catch (Exception ee) {
                System.out.println("测试：："+ee.toString());
            }
        }else{
            System.out.println("测试：：111");
        }
    }

    //	  请求成功，json有问题
    private void OnRequestJsonError(final Call call, final Object object, final Exception e, final int mark, final HttpCallback callBack, Object object1){
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onObjectFailure(object, mark, e);
                    callBack.onStart();
                }
            });
        }
        if(object1 != null){
            try {
                CrashReport.putUserData((Context) object1, "location", "网络请求错误SUCESS");
                CrashReport.putUserData((Context) object1, "url", "" + call.request().url());
                CrashReport.putUserData((Context) object1, "username", BaseApplication.getPrefs().getString("username", ""));
                CrashReport.putUserData((Context) object1, "content", "" + object.toString());

                CrashReport.postCatchedException(e); // bugly会将这个throwable上报
            } catch (Exception ee) {
                System.out.println("测试：："+ee.toString());
            }
        }else{
            System.out.println("测试：：111");
        }
    }

    //  	请求成功，errcode为其他code
    private void OnRequestFailed(final Call call, final JSONObject object, final int mark, final HttpCallback callBack, Object object1){
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onJsonSuccess(object, mark);
                    callBack.onStart();
                }
            });
        }
    }

    //	请求成功，errcode为10003
    private void OnRequestPassWordError(final int mark, final HttpCallback callBack){
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onRetry(mark);
                    callBack.onStart();
                }
            });
        }
    }

    //	请求成功，errcode为0，成功了
    private void OnRequestSuccess(final JSONObject object, final int mark, final HttpCallback callBack){
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onJsonResponse(object, mark);
                    callBack.onStart();
                }
            });
        }
    }
    //	请求成功，errcode为10250
    private void OnRequestNoVersion( final int mark, final HttpCallback callBack){
        if(callBack != null){
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.onProgress(mark);
                    callBack.onStart();
                }
            });
        }
    }

}
