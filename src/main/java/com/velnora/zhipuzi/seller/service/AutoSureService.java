/*
 * Confirms orders with the server in the background, one intent at a time, for take-out and eat-in
 * orders. Each intent stores its order id and a fresh latch in shared fields, then posts the
 * matching runnable to the handler. The runnable sends a confirmation request and schedules itself
 * again 15 seconds later, so requests repeat until a response arrives. The first response cancels
 * the other requests and the pending retry, then releases the latch that keeps the worker thread
 * waiting before the next intent.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AutoSureService extends IntentService {
    /**
     * Created when the service is constructed, so it uses that thread's looper, not the
     * IntentService worker thread. The runnables also lock on it.
     */
    final Handler handler = new Handler();
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Both runnables share this field and read it each time they run. Each intent waits until its
     * confirmation ends before the next intent sets it, so pending retries keep their id.
     */
    private String orderId;
    /**
     * A one-count latch made for each intent. Each runnable captures the current latch when it
     * runs, so a response only releases the order it was sent for.
     */
    private CountDownLatch sureDone;
    /**
     * Sends the take-out confirmation with the order id under "ids".
     */
    Runnable takeOutSureRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("ids", orderId);
                params.put("url", HttpUrl.orderConfirmUrl);
                // putAll replaces the same keys on every run, so this map keeps the values of the
                // last request of either kind.
                requestParams.putAll(params);
                HashMap<String, String> encrypt = GetRequest2.old(params);
                System.out.println("测试：确认外卖订单！");
                // Inside the anonymous class, this is the runnable itself, so the tag equals the
                // takeOutSureRunnable string used by cancelTag below.
                Call waitcall = OkhttpUtils.getInstance().getTimeRequestCall(15, encrypt, HttpUrl.orderConfirmUrl, this + ":waitrunnablewaimaisure");
                // Captured before sending, so the callback checks this order's latch even after a
                // later intent replaces sureDone.
                final CountDownLatch latch = sureDone;
//                发送请求
                waitcall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only a toast: the retry posted below stays scheduled and sends the
                        // request again.
                        UIUtils.showToastSafe("确认外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A late answer for an order whose confirmation already ended must leave
                        // the next order's retries alone.
                        if (latch.getCount() == 0) {
                            response.close();
                            return;
                        }
                        try {
                            // Errcode 0, 10003, any other code and a parse failure all take the
                            // same step. Each cancels the requests still running under this tag
                            // and drops the pending retry, so any response ends the attempt.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("errcode") == 0) {
                                OkhttpUtils.getInstance().cancelTag(takeOutSureRunnable + ":waitrunnablewaimaisure");
                                handler.removeCallbacks(takeOutSureRunnable);
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                OkhttpUtils.getInstance().cancelTag(takeOutSureRunnable + ":waitrunnablewaimaisure");
                                handler.removeCallbacks(takeOutSureRunnable);
                            } else {
                                OkhttpUtils.getInstance().cancelTag(takeOutSureRunnable + ":waitrunnablewaimaisure");
                                handler.removeCallbacks(takeOutSureRunnable);
                            }
                        } catch (Exception e) {
                            OkhttpUtils.getInstance().cancelTag(takeOutSureRunnable + ":waitrunnablewaimaisure");
                            handler.removeCallbacks(takeOutSureRunnable);
                        }
                        // Comes after removeCallbacks. If it came first, the next intent could
                        // post this same runnable, and the removal would then cancel it, leaving
                        // the new latch waiting forever.
                        latch.countDown();
                    }
                });
                // retry every 15 seconds until a response arrives
                handler.postDelayed(takeOutSureRunnable, 15000L);
            }
        }
    };
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Same flow as the take-out runnable, but it sends the id under "id" to confirmOrderUrl and
     * uses its own tag suffix.
     */
    Runnable eatInSureRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                params.put("id", orderId);
                params.put("url", HttpUrl.confirmOrderUrl);
                requestParams.putAll(params);
                HashMap<String, String> encrypt = GetRequest2.old(params);
                Call waitcall = OkhttpUtils.getInstance().getTimeRequestCall(15, encrypt, HttpUrl.confirmOrderUrl, this + ":waitrunnableeatinsure");
                final CountDownLatch latch = sureDone;
                //                发送请求
                waitcall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("确认堂食订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Skips late responses for an order that has already finished, as in the
                        // take-out callback.
                        if (latch.getCount() == 0) {
                            response.close();
                            return;
                        }
                        try {
                            // As with take-out, every outcome cancels this tag's requests and
                            // drops the pending retry.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("errcode") == 0) {
                                OkhttpUtils.getInstance().cancelTag(eatInSureRunnable + ":waitrunnableeatinsure");
                                handler.removeCallbacks(eatInSureRunnable);
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                OkhttpUtils.getInstance().cancelTag(eatInSureRunnable + ":waitrunnableeatinsure");
                                handler.removeCallbacks(eatInSureRunnable);
                            } else {
                                OkhttpUtils.getInstance().cancelTag(eatInSureRunnable + ":waitrunnableeatinsure");
                                handler.removeCallbacks(eatInSureRunnable);
                            }
                        } catch (Exception e) {
                            OkhttpUtils.getInstance().cancelTag(eatInSureRunnable + ":waitrunnableeatinsure");
                            handler.removeCallbacks(eatInSureRunnable);
                        }
                        // Must follow removeCallbacks for the same reason as in the take-out
                        // callback.
                        latch.countDown();
                    }
                });
                // retry every 15 seconds until a response arrives
                handler.postDelayed(eatInSureRunnable, 15000L);
            }
        }
    };

    public AutoSureService() {
        super("AutoSureService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Credentials are read once, when the service is created, and default to an empty string.
        // Every request reuses them.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("action_Take_Out_Sure".equals(action)) {
                // The latch is made before posting, so the runnable captures this intent's latch.
                sureDone = new CountDownLatch(1);
                orderId = intent.getStringExtra("order_id");
                // The confirmation and its retries run on the handler's looper; this worker
                // thread waits until a response ends them before the next intent.
                handler.post(takeOutSureRunnable);
            } else if ("action_Eat_In_Sure".equals(action)) {
                sureDone = new CountDownLatch(1);
                orderId = intent.getStringExtra("order_id");
                handler.post(eatInSureRunnable);
            } else {
                // An unknown action returns without waiting, so the next intent is handled right
                // away.
                return;
            }
            try {
                // No timeout: the worker waits until a response for this order arrives, and later
                // intents queue behind it.
                sureDone.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up the stack can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

}
