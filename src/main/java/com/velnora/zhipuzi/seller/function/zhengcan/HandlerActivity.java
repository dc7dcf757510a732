/*
 * Lists the items of one order that still wait for the seller's confirmation, and lets the seller
 * clear them or open one for handling. initData reads the login values from preferences and the
 * order values from the intent, then loadOrderInfo requests the order detail. That request and the
 * clear request report to one callback, which tells them apart by the type number sent with each
 * call: 2 for detail, 1 for clear. A detail response refills the list behind the adapter, and a
 * successful clear shows a notice for three seconds, then opens ZhengCanActivity and closes this
 * screen.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.ZCOrderDetailResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.ScrollListView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HandlerActivity extends BaseActivity {
    @BindView(R.id.slv_handler)
    ScrollListView slv_handler;
    @BindView(R.id.ll_notify)
    LinearLayout mLlNotify;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    private SharedPreferences preferences;
    String orderId;
    private MessageDialog loadingDialog;
    private String userName;
    private String password;
    private NeedConfirmAdapter adapter;
    private AlertDialog alertDialog;

    /**
     * One callback serves both requests; each path closes loadingDialog if it is showing, so a
     * failure leaves no spinner on screen.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call httpCall, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // On retry the user is sent to LoginActivity, while this activity stays in the back stack.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(HandlerActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int type) {
            // The type is the number passed with each excuteOnUiThread call: 1 for clearorderitem,
            // 2 for getorderinfo.
            switch (type) {
                case 1:
                    //清空
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    //展示对话框
                    alertDialog = new AlertDialog.Builder(HandlerActivity.this).create();
                    alertDialog.show();
                    Window mWindow = alertDialog.getWindow();
                    mWindow.setContentView(R.layout.dialog_public4);
                    TextView tv_tips = (TextView) mWindow.findViewById(R.id.tv_tips);
                    tv_tips.setText("处理成功");
                    // After 3 * 1000 = 3000 ms the notice closes, ZhengCanActivity opens and this
                    // screen finishes; new Handler() posts to the looper of the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                            Intent intent = new Intent(HandlerActivity.this, ZhengCanActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3 * 1000);

                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The whole JSON response is parsed into ZCOrderDetailResponse; orderDetail
                    // must be set before any item can be tapped, because the click handler reads
                    // its note.
                    orderDetail = new com.google.gson.Gson().fromJson(response.toString(), ZCOrderDetailResponse.class);
                    // The list is cleared and refilled in place because NeedConfirmAdapter holds
                    // this same list object; assigning a new list would leave the adapter showing
                    // old data.
                    needConfirmList.clear();
                    needConfirmList.addAll(orderDetail.data.need_confirm_array);
                    //数据
                    if (!TextUtils.isEmpty(orderDetail.data.shop_info.shopname)) {
                        shopName = orderDetail.data.shop_info.shopname;
                    }
                    if (!TextUtils.isEmpty(orderDetail.data.order_info.person_num)) {
                        personNum = orderDetail.data.order_info.person_num;
                    }

                    // The title takes the first pending item's table name; with no pending items
                    // the intent's tableName stays.
                    if (orderDetail.data.need_confirm_array.size() > 0) {
                        tableName = orderDetail.data.need_confirm_array.get(0).table_name;
                        mToolbar.setTitleText(tableName);
                    }

                    shopId = orderDetail.data.order_info.shop_id;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    private String tableName;
    private ArrayList<ZCOrderDetailResponse.NeedConfirm> needConfirmList = new ArrayList<>();
    /**
     * Rebuilt on every clear from the current list, then sent as a JSON array.
     */
    ArrayList<Integer> jiacaiNos = new ArrayList<>();
    private String deleteId;
    private String personNum;
    private String shopName;
    private String shopId;
    private Map<String, String> requestParams = new HashMap<>();
    private ZCOrderDetailResponse orderDetail;

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        userName = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // The clear request sends deleteId as order_id, while loading uses orderId from
        // "handler_orderId"; the two may differ.
        deleteId = getIntent().getStringExtra("delete_id");
        personNum = getIntent().getStringExtra("personNum");

        orderId = getIntent().getStringExtra("handler_orderId");
        tableName = getIntent().getStringExtra("tableName");
        shopName = getIntent().getStringExtra("shopName");
        shopId = getIntent().getStringExtra("shopId");

        loadOrderInfo();
    }

    /**
     * Each call opens a new loading dialog and sends username, password, order_id and url,
     * converted by GetRequest2.old; the response arrives as type 2.
     */
    private void loadOrderInfo() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        map.put("order_id", orderId);
        map.put("url", HttpUrl.getorderinfo);
        requestParams.putAll(map);
        HashMap<String, String> requestPrama = GetRequest2.old(map);
        OkhttpUtils
                .getInstance()
                .excuteOnUiThread(10, requestPrama, HttpUrl.getorderinfo, requestCallback, 2, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_handler);
        ButterKnife.bind(this);
        mToolbar.setTitleText(tableName);
        // The menu item reads "clear" and sends every listed item's add-on number to
        // clearorderitem.
        mToolbar.setMenuText("清空");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                //清空
                loadingDialog = new MessageDialog(HandlerActivity.this, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                jiacaiNos.clear();
                // jiacai_no must be numeric text; a value such as "" or "a1" makes parseInt throw.
                for(int i=0; i<needConfirmList.size(); i++){
                    jiacaiNos.add(Integer.parseInt(needConfirmList.get(i).jiacai_no));
                }
                // For items numbered "0" and "2" this gives the string [0,2].
                String no = JSON.toJSONString(jiacaiNos);
                Map<String, String> map = new HashMap<>();
                map.put("username", userName);
                map.put("password", password);
                map.put("order_id", deleteId);
                map.put("jiacai_no", no);
                map.put("url", HttpUrl.clearorderitem);
                requestParams.putAll(map);
                HashMap<String, String> requestPrama = GetRequest2.old(map);
                OkhttpUtils
                        .getInstance()
                        .excuteOnUiThread(10, requestPrama, HttpUrl.clearorderitem, requestCallback, 1, HandlerActivity.this);

            }
        });

        // The adapter is built over needConfirmList itself, so later in-place changes plus
        // notifyDataSetChanged refresh the rows.
        adapter = new NeedConfirmAdapter(needConfirmList);
        slv_handler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //刷新按钮的点击
        mLlNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrderInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    // 指定适配的内容
    private class NeedConfirmAdapter extends BaseListAdapter {
        private ArrayList<ZCOrderDetailResponse.NeedConfirm> confirmList;

        public NeedConfirmAdapter(ArrayList<ZCOrderDetailResponse.NeedConfirm> needConfirms) {
            super(needConfirms);
            confirmList = needConfirms;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ZCOrderDetailResponse.NeedConfirm needConfirm = confirmList.get(position);
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view comes in; its child views are
            // cached in a ViewHolder kept as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(HandlerActivity.this, R.layout.item_handler_list, null);
                holder.weixinName = (TextView) convertView.findViewById(R.id.tv_weixin_name);
                holder.orderContent = (TextView) convertView.findViewById(R.id.tv_order_content);
                holder.customerId = (TextView) convertView.findViewById(R.id.tv_customer_id);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tableNameView = (TextView) convertView.findViewById(R.id.tv_table_name);
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.orderContent.setText(needConfirm.food_name);
            holder.weixinName.setText("微信：" + needConfirm.partake_customer_name);
            holder.time.setText(needConfirm.init_time);
            // jiacai_no "0" marks the first order, labeled "first order | table"; any other value
            // marks an add-on, e.g. "2" with table A1 gives "加菜2 | A1". A null jiacai_no throws
            // here.
            if (needConfirm.jiacai_no.equals("0")) {
                holder.tableNameView.setText("首单 | " + needConfirm.table_name);
            } else {
                holder.tableNameView.setText("加菜" + needConfirm.jiacai_no + " | " + needConfirm.table_name);
            }
            // The listener is set on every bind so a recycled row opens the item at its current
            // position.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HandlerActivity.this, HandleDetailActivity.class);
                    intent.putExtra("customer_name", confirmList.get(position).partake_customer_name);
                    intent.putExtra("customer_id", confirmList.get(position).partake_customer_id);
                    intent.putExtra("jiacai_no", confirmList.get(position).jiacai_no);
                    intent.putExtra("init_time", confirmList.get(position).init_time);
                    intent.putExtra("table_name", confirmList.get(position).table_name);
                    // The note comes from orderDetail, which the type-2 response sets before it
                    // fills the list, so it is present whenever a row exists.
                    intent.putExtra("note",orderDetail.data.order_info.note);
                    intent.putExtra("personNum",personNum);
                    intent.putExtra("shopName",shopName);
                    intent.putExtra("shopId",shopId);
                    // The item's own order_id is passed as "nullify_id".
                    intent.putExtra("nullify_id", confirmList.get(position).order_id);
                    intent.putExtra("order_item_food_list", confirmList.get(position).item.food_list);
                    intent.putExtra("order_item_foodpackage_array", confirmList.get(position).item.foodpackage_array);
                    intent.putExtra("order_field", confirmList.get(position).order_field);
                    startActivity(intent);

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView weixinName;
            TextView orderContent;
            TextView customerId;
            TextView time;
            TextView tableNameView;
            LinearLayout clickLayout;
        }
    }
}
