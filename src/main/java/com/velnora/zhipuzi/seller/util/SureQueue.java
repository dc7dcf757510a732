/*
 * Confirms orders with the server one at a time, in the order they were added. addOrder enqueues
 * an order and starts the chain only when the queue is empty and no confirmation is running. Each
 * request callback then calls startSure to take the next order, so just one request is in flight
 * and the sure flag marks a running chain. Orders from "waimai" go to the order-confirm endpoint
 * with an "ids" parameter; every other source goes to the confirm endpoint with "id". The queue,
 * flag, current order and retry counter are only changed while holding this instance's monitor.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class SureQueue {

    /**
     * volatile so the double-checked lock in newInstance never hands out a half-built instance.
     */
    private static volatile SureQueue sureQueue;
    private Queue<TakeOrder> orderQueue = new LinkedList<>();
    private Context mcontext;
    /**
     * True while a confirmation chain is running; addOrder reads it to decide whether it must
     * start the chain itself.
     */
    private boolean sure = false;
    /**
     * Attempts left for the current order, reset to 3 by startSure for each order.
     */
    private int tryTimes = 3;
    /**
     * Order being confirmed; sureEatIn and sureOrder reread it on each retry.
     */
    private TakeOrder now;

    public static SureQueue newInstance() {
        if (sureQueue == null) {
            synchronized (SureQueue.class) {
                // Second null check under the lock, so two threads that both pass the first check
                // still create one instance.
                if (sureQueue == null) {
                    sureQueue = new SureQueue();
                }
            }
        }
        return sureQueue;
    }

    public void With(Context context) {
        mcontext = context;
    }

    private final class TakeOrder {
        private String from;
        private String order_id;

        private TakeOrder(String from, String order_id) {
            this.from = from;
            this.order_id = order_id;

        }

    }

    private void startSure() {
        // An empty queue ends the chain by clearing sure; otherwise the counter is reset and the
        // head order is dispatched by its source.
        if (orderQueue != null && orderQueue.size() != 0) {
            sure = true;
            tryTimes = 3;
            now = orderQueue.poll();
            if (now.from.equals("waimai")) {
                sureOrder();
            } else {
                sureEatIn();
            }
        } else {
            sure = false;
        }

    }

    private void sureEatIn() {

        final Map<String, String> params = new HashMap<>();
        params.put("username", BaseApplication.getPrefs().getString("username", ""));
        params.put("password", BaseApplication.getPrefs().getString("password", ""));
        params.put("id", now.order_id);
        String url = HttpUrl.confirmOrderUrl;
        params.put("url", url);
        // The parameter map, with the url entry added, goes through GetRequest2.old to build the
        // request body.
        HashMap hashMap = GetRequest2.old(params);

        OkhttpUtils.getInstance()
                .getTimeRequestCall(15, hashMap, HttpUrl.confirmOrderUrl, this + ":waitrunnableeatinsure")
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("确认堂食订单详情失败！请检查网络连接，正在为您重试");

                        // Locks the outer instance because the callback runs on an OkHttp thread;
                        // inside the callback, this is the callback object.
                        synchronized (SureQueue.this) {
                            // With tryTimes at 3, the first and second failures retry (2, then 1
                            // left), and the third reaches 0 and gives up, so at most three
                            // attempts.
                            tryTimes--;
                            if (tryTimes == 0) {
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                                sure = false;
                                // The given-up order is not re-queued; the chain moves to the next
                                // one.
                                startSure();
                            } else {
                                sureEatIn();
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        synchronized (SureQueue.this) {
                            try {
                                // A body that is not JSON, or has no errcode, throws into the
                                // catch, which advances the chain the same way.
                                JSONObject jObject = new JSONObject(response.body()
                                        .string());
                                // Every errcode, whether 0, 10003 or another, cancels the tag,
                                // clears the flag and falls through to startSure, so any server
                                // reply ends work on this order.
                                if (jObject.getInt("errcode") == 0) {
                                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatinsure");
                                    sure = false;
                                } else if (10003 == jObject.getInt("errcode")) {
                                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatinsure");
                                    sure = false;
                                } else {
                                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatinsure");
                                    sure = false;
                                }

                                startSure();
                            } catch (Exception e) {
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatinsure");
                                sure = false;
                                startSure();
                            }
                        }


                    }
                });


    }

    private void sureOrder() {
        final Map<String, String> params = new HashMap<>();
        params.put("username", BaseApplication.getPrefs().getString("username", ""));
        params.put("password", BaseApplication.getPrefs().getString("password", ""));
        // The takeout endpoint takes the key "ids", where eat-in sends "id".
        params.put("ids", now.order_id);
        System.out.println("测试---printservice确认外卖order_id---" + now.order_id);
        params.put("url", HttpUrl.orderConfirmUrl);
        HashMap hashMap = GetRequest2.old(params);


        OkhttpUtils.getInstance()
                .getTimeRequestCall(15, hashMap, HttpUrl.orderConfirmUrl, this + ":waitrunnablewaimaisure")
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("确认外卖订单详情失败！请检查网络连接，正在为您重试");
                        synchronized (SureQueue.this) {
                            tryTimes--;
                            if (tryTimes == 0) {
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                                sure = false;
                                startSure();
                            } else {
                                sureOrder();
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        synchronized (SureQueue.this) {
                            try {
                                JSONObject jObject = new JSONObject(response.body()
                                        .string());
                                if (jObject.getInt("errcode") == 0) {
                                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimaisure");
                                    sure = false;
                                } else if (10003 == jObject.getInt("errcode")) {
                                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimaisure");
                                    sure = false;

                                } else {
                                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimaisure");
                                    sure = false;

                                }

                                startSure();
                            } catch (Exception e) {
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimaisure");
                                sure = false;
                                startSure();
                            }
                        }


                    }
                });
    }

    /**
     * Synchronized so the empty-and-idle check and the offer cannot interleave with a callback's
     * startSure. While a chain runs, the order is only queued and a later callback polls it; when
     * idle, startSure immediately polls the order just offered.
     */
    public synchronized void addOrder(String from, String order_id) {

        TakeOrder now = new TakeOrder(from, order_id);
        if (orderQueue.size() == 0 && !sure) {
            orderQueue.offer(now);
            startSure();
        } else {
            orderQueue.offer(now);
        }
    }
}
