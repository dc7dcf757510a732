/*
 * Loads and lists a per-shop order-count ranking for a time range, followed by a total row. The
 * range comes either from the intent extras set by ShopOrderQuantityActivity or from a single day
 * picked through the toolbar calendar menu. Either path ends in requestOrderList, which shows a
 * loading dialog and posts the range with request code 1. The shared HttpCallback dismisses that
 * dialog on every outcome. Only onJsonResponse for code 1 fills the items list, which is the same
 * list instance the adapter was built on, so notifyDataSetChanged redraws it.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopOrderQuantityResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Backing list shared with ResultAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private ArrayList<StaBean> items = new ArrayList<>();
    private MessageDialog loadingDialog;
    private String pendingValue = null;
    private ResultAdapter adapter;
    /**
     * Each requestOrderList call overwrites the same two keys here.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private String startTime;
    private String endTime;

    @Override
    public void initData() {
        Intent intentTime = getIntent();
        if (intentTime != null) {
            startTime = intentTime.getStringExtra("order_start_time");
            endTime = intentTime.getStringExtra("order_end_time");
            // A missing end extra falls back to the start value, making the range a single instant
            // instead of sending a null end_time.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            // The request starts here, but its callbacks use adapter and ll_body, which exist only
            // after initView binds the views.
            requestOrderList();
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺订单量排行统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        // The calendar result is read as year, month and day in positions 0 to 2.
                        // The picked day replaces any earlier range with its full span from
                        // 00:00:00 to 23:59:59.
                        mTvStatisTime.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        requestOrderList();
                    }
                });
            }
        });
        // Shows the raw extras joined by a dash, so startTime and endTime must already be set
        // here. The calendar handler later replaces this text with the year-month-day form.
        mTvStatisTime.setText(startTime + "-" + endTime);
        mTvShopName.setVisibility(View.GONE);
        mTvLeft.setText("店铺名称");
        mTvRight.setText("店铺订单量");
        adapter = new ResultAdapter(items);
        mLvList.setAdapter(adapter);
    }

    private void requestOrderList() {
        // A new dialog is made for each request and stored in loadingDialog, which every callback
        // branch dismisses.
        loadingDialog = new MessageDialog(ShopOrderQuantityResultActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("begin_time", startTime);
        map.put("end_time", endTime);
        requestParams.putAll(map);

        // This local requestParams shadows the field. It holds the common request parameters built
        // from map, and it is what gets sent.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(map);
        // Request code 1 is what onJsonResponse checks before parsing; responses under any other
        // code are ignored there.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.shoporderlist, requestCallback, 1, ShopOrderQuantityResultActivity.this);

    }

    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // A network failure empties the list so the previous range's ranking is not left on
            // screen.
            items.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onObjectFailure(Object data, int requestCode, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            startActivity(new Intent(ShopOrderQuantityResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            if (id == 1) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // bean.data and its arrayShow must be non-null here, or the following lines throw.
                PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);

                ll_body.setVisibility(View.VISIBLE);
                items.clear();
                items.addAll(bean.data.arrayShow);
                // The total row is appended after the shop rows. With two shops in arrayShow the
                // list holds three rows, and the last is labelled 总计 with all_order_total as its
                // count.
                StaBean staBean = new StaBean();
                staBean.shopName="总计";
                staBean.orderTotal=bean.data.all_order_total;
                items.add(staBean);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * No view in this screen's binding routes clicks here, so the body stays empty.
     */
    @Override
    public void onClick(View v) {

    }

    private class ResultAdapter extends BaseListAdapter {
        private ArrayList<StaBean> items;

        public ResultAdapter(ArrayList<StaBean> items) {
            super(items);
            this.items = items;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            StaBean item = items.get(position);
            // A fresh row is inflated, and its two TextViews cached in a ViewHolder tag, only when
            // no convertView is offered. Otherwise the cached holder is reused.
            if (convertView == null) {
                view = View.inflate(ShopOrderQuantityResultActivity.this, R.layout.item_two, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tv_one);
                holder.totalView = (TextView) view.findViewById(R.id.tv_two);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }


            holder.nameView.setText(item.shopName);
            holder.totalView.setText(item.orderTotal);

            return view;
        }

        class ViewHolder {
            TextView nameView;
            TextView totalView;
        }
    }
}
