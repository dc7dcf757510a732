/*
 * Fetches a list of shops once when the screen starts and shows each shop's name, address and
 * phone in a plain ListView. loadShops shows a loading dialog and sends request code 1 with only
 * the common request parameters. The callback's onJsonResponse refills the shared shops list with
 * the returned rows and redraws the adapter. Tapping a row opens MDTotalEntryActivity with that
 * shop's name and id under the mendianName and mendianID keys, and this screen stays open.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 门店进销存
 */
public class MenDianListActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.lv_list)
    ListView mRvList;
    /**
     * Receives the request map via putAll. Since that map is empty, this map stays empty.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * A new dialog is created on each loadShops call, and every callback dismisses it only while
     * it is still showing.
     */
    private MessageDialog loadingDialog;
    private ShopAdapter shopAdapter;
    /**
     * Shared with ShopAdapter as the same list instance. The callback refills it in place rather
     * than replacing it, so the adapter keeps seeing the current rows.
     */
    private ArrayList<PublicFormatBean.PublicRows> shops = new ArrayList<>();
    /**
     * Only requestCode 1 responses change the list; the other callbacks just close the loading dialog.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject object, int type) {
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
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(MenDianListActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Gson gson = new Gson();
                PublicFormatBean shopBean = gson.fromJson(response.toString(), PublicFormatBean
                        .class);
                // Clearing before adding makes each reply replace the rows instead of adding to
                // them. If data.rows is empty, the list ends up empty.
                shops.clear();
                shops.addAll(shopBean.data.rows);
                shopAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * No business parameters are added, so the request carries only what
     * GetRequest.getCommonRequestParams puts in. Request code 1 matches the branch in
     * onJsonResponse.
     */
    private void loadShops() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshoplist, callback, 1, this);
    }

    @Override
    public void initData() {
        // The list is loaded only here and the screen has no pull-to-refresh, so new data needs
        // initData to run again.
        loadShops();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_list);
        ButterKnife.bind(this);
        mToolbar.setTitleText("门店进销存");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The adapter must exist before the first reply arrives, because onJsonResponse calls
        // notifyDataSetChanged on it.
        shopAdapter = new ShopAdapter(shops);
        mRvList.setAdapter(shopAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private class ShopAdapter extends BaseListAdapter {

        /**
         * The base class and the shops field both receive the activity's list, so getView reads
         * the rows the callback put there.
         */
        public ShopAdapter(ArrayList<PublicFormatBean.PublicRows> shops) {
            super(shops);
            this.shops = shops;
        }

        private ArrayList<PublicFormatBean.PublicRows> shops;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder;
            final PublicFormatBean.PublicRows shop = shops.get(position);
            // Views are inflated only when none can be recycled, and the holder kept in the tag
            // avoids repeated lookups.
            if (convertView == null) {
                convertView = View.inflate(MenDianListActivity.this, R.layout.item_list, null);
                holder = new ShopViewHolder();
                holder.warehouseName = (TextView) convertView.findViewById(R.id.tv_cangku_name);
                holder.status = (TextView) convertView.findViewById(R.id.tv_statu);
                holder.header = (TextView) convertView.findViewById(R.id.tv_header);
                holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            // The background is reset on every bind so that a recycled row shows the same plain
            // colour as a new one.
            holder.background.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.address.setText(shop.shopaddress);
            holder.warehouseName.setText(shop.shopname);
            holder.header.setText("电话：" + shop.orderphone);
            // Set on every bind so the click uses this row's shop, not the shop of an earlier row
            // shown in the recycled view. The new screen starts without finishing this one, so
            // back returns to the list.
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MenDianListActivity.this, MDTotalEntryActivity.class);
                    intent.putExtra("mendianName", shop.shopname);
                    intent.putExtra("mendianID", shop.id);
                    startActivity(intent);

                }
            });
            return convertView;
        }

        private class ShopViewHolder {
            private TextView warehouseName;
            private TextView status;
            private TextView header;
            private TextView address;
            private LinearLayout background;
        }
    }

}
