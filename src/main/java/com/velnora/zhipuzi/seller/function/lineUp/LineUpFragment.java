/*
 * Shows the waiting queue for one table type in a pull-to-refresh list and lets staff call, seat
 * or skip each waiting number. loadLineList saves the table type id and fetches the rows under
 * request code 1; skipping (2) and seating (3) post the row id, and calling (4) posts the queue
 * number after speaking it aloud. Every response comes back through one shared callback that
 * switches on that code. After a skip or a seat it broadcasts "refresh_tablelist" and reloads the
 * list using the saved table type id. Each request reads the shop id from the hosting
 * MerchantModeActivity, so the fragment must be attached to that activity whenever a request is
 * built.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.AbsBaseAdapter;
import com.velnora.zhipuzi.seller.util.SpeechUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.XListView.XListView;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class LineUpFragment extends BaseFragment {

    /**
     * Pull-to-refresh is on and pull-to-load-more is off, so the list only ever holds the rows
     * from the latest load.
     */
    private XListView listView;
    private LineUpAdapter adapter;
    /**
     * One dialog, created lazily and shared by loading, skipping and seating, so its text is the
     * one given by whichever of those methods created it first.
     */
    private MessageDialog loadingDialog;
    /**
     * Last table type passed to loadLineList. The refresh listener and the skip and seat responses
     * reuse it to reload the same list, and it stays null until loadLineList has run once.
     */
    private String tableTypeId;
    private String argument = "";
    /**
     * Bound to the looper of the thread that builds the fragment. It only delays the second spoken
     * announcement.
     */
    private Handler handler = new Handler();
    /**
     * The what argument tells the requests apart: 1 loads the list, 2 skips a number, 3 seats a
     * party and 4 calls a number.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        // Created on the first response and reused for every later one.
        private com.google.gson.Gson gson;

        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // Ends the pull-refresh header animation as well as closing any open loading dialog.
            listView.stopRefresh();
        }

        @Override
        public void onJsonResponse(JSONObject jsonResponse, int what) {

            if (gson == null) {
                gson = new com.google.gson.Gson();
            }
            if (what == 1) {
                // The parsed rows replace the adapter's data as a whole.
                final PublicFormatBean publicFormatBean = gson.fromJson(jsonResponse.toString(), PublicFormatBean.class);
                adapter.setDatas(publicFormatBean.data.row);
                // Stamps each row with the type name most recently given to setTypeName, which is
                // null if it was never set.
                for (PublicFormatBean.PublicRows publicRows : publicFormatBean.data.row) {
                    publicRows.typeName = typeName;
                }
                Date mydate = new Date(System.currentTimeMillis());
                listView.setRefreshTime(mydate);
            } else if (what == 2) {
                UIUtils.showToastSafe("已过号！");
                Intent intent = new Intent();
                intent.setAction("refresh_tablelist");
                context.sendBroadcast(intent);
                loadLineList(tableTypeId);
            } else if (what == 3) {
                UIUtils.showToastSafe("就餐成功！");
                Intent intent = new Intent();
                intent.setAction("refresh_tablelist");
                context.sendBroadcast(intent);
                loadLineList(tableTypeId);
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonSuccess, int what) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int what, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onObjectFailure(Object response, int what, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        @Override
        public void onRetry(int what) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A retry signal closes the dialog and opens LoginActivity.
            startActivity(new Intent(context, LoginActivity.class));
        }
    };

    /**
     * Sends the called queue number and the shop id, merged with the common request parameters,
     * under code 4.
     */
    private void requestCallNumber(String number) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("queue_no", number);
        // The cast throws if the host is not a MerchantModeActivity, and getActivity() is null
        // once the fragment is detached.
        params.put("shop_id", ((MerchantModeActivity)getActivity()).shopId);
        HashMap<String, String> newParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newParams, HttpUrl.link_call_code, requestCallback, 4, context);
    }

    /**
     * The argument is only stored on the instance. No request here reads it.
     */
    public static LineUpFragment newInstance(String argument) {
        LineUpFragment fragment = new LineUpFragment();
        fragment.argument = argument;
        return fragment;
    }

    private String typeName;

    @Override
    public void initData() {
        // The adapter exists before createView attaches it to the list.
        adapter = new LineUpAdapter(context);
    }

    @Override
    public View createView() {
        View layout = View.inflate(context, R.layout.fragment_reserve_linkup_layout, null);
        listView = (XListView) layout.findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
        // A pull to refresh broadcasts "refresh_tablelist" and then reloads this list, just as a
        // skip or a seat does.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Intent intent = new Intent();
                intent.setAction("refresh_tablelist");
                context.sendBroadcast(intent);
                loadLineList(tableTypeId);
            }

            @Override
            public void onLoadMore() {

            }
        });
        return layout;
    }

    /**
     * Shows the loading dialog, remembers the table type and requests its queue list under code 1.
     * The response then fills the adapter.
     */
    public void loadLineList(String tableTypeId) {
        if (loadingDialog == null)
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在加载...");

        if (!loadingDialog.isShowing())
            loadingDialog.show();
        this.tableTypeId = tableTypeId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shop_id", ((MerchantModeActivity)getActivity()).shopId);
        params.put("table_type_id", tableTypeId);
        HashMap<String, String> newParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newParams, HttpUrl.linelist, requestCallback, 1, context);
    }

    /**
     * Binds each queue row to item_lineup_list and wires its three buttons to call, seat and skip.
     */
    private class LineUpAdapter extends AbsBaseAdapter<PublicFormatBean.PublicRows> {

        public LineUpAdapter(Context context) {
            super(context, R.layout.item_lineup_list);
        }

        @Override
        public void bindView(ViewHoder holder, final PublicFormatBean.PublicRows rows) {
            TextView tv_numeral = (TextView) holder.getView(R.id.tv_numeral);
            TextView tv_people_num = (TextView) holder.getView(R.id.tv_people_num);
            TextView tv_wait_time = (TextView) holder.getView(R.id.tv_wait_time);
            tv_numeral.setText(rows.queue_no);
            // The party size and the waiting time in minutes are shown with unit text appended to
            // the raw server values.
            tv_people_num.setText(rows.num + "人");
            tv_wait_time.setText("已等待" + rows.past_time + "分钟");

            holder.getView(R.id.ll_call_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The announcement is spoken now and once more 2000 ms later through the
                    // handler. The call request is sent straight away, without waiting for the
                    // second announcement.
                    SpeechUtil.getInstance(context).speak(rows.queue_no+"请您用餐啦");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SpeechUtil.getInstance(context).speak(rows.queue_no+"请您用餐啦");
                        }
                    },2000);
                    requestCallNumber(rows.queue_no);
                }
            });
            holder.getView(R.id.ll_dining).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeNumber(rows);
                }
            });
            holder.getView(R.id.ll_pass_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passNumber(rows);
                }
            });
        }
    }

    /**
     * Posts the row id and shop id under code 2. On a response the callback shows a toast,
     * broadcasts and reloads the list.
     */
    private void passNumber(PublicFormatBean.PublicRows rows) {
        if (loadingDialog == null)
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在过号...");

        if (!loadingDialog.isShowing())
            loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", rows.id);
        params.put("shop_id", ((MerchantModeActivity)getActivity()).shopId);
        HashMap<String, String> newParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newParams, HttpUrl.outline, requestCallback, 2, context);
    }

    /**
     * Same as passNumber but hits the dinner endpoint under code 3.
     */
    private void takeNumber(PublicFormatBean.PublicRows rows) {
        if (loadingDialog == null)
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在就餐...");

        if (!loadingDialog.isShowing())
            loadingDialog.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", rows.id);
        params.put("shop_id", ((MerchantModeActivity)getActivity()).shopId);
        HashMap<String, String> newParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, newParams, HttpUrl.dinner, requestCallback, 3, context);
    }

    /**
     * Read only when list rows arrive, so it must be set before loadLineList to reach those rows.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
