/*
 * Sends the food list passed in by intent to a server endpoint, shows the rows that come back, and
 * on the next button posts both lists together with the warehouse and order ids. The extras are
 * read in initData, which issues request code 1 at once. The response for that code refills
 * materialList in place, and the adapter draws from that same list. Both requests share one
 * callback and are told apart by request code: 1 for the lookup and 2 for the confirmation. A
 * data.status of "1" on the confirmation opens a dialog that can lead to HistoryAllActivity.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShengChanBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认耗材
 */
public class ConfirmYLActivity extends BaseActivity {

    /**
     * These are filled in by ConfirmYLActivity_ViewBinding when ButterKnife.bind runs in initView,
     * and are null before that.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * A new loading dialog is created by each loadMaterials call; every callback path dismisses it
     * only if it is still showing.
     */
    private MessageDialog progressDialog;


    /**
     * The warehouse id is sent as warehouse_id with the confirmation and is passed on to the
     * history screen.
     */
    private String mendianId;
    /**
     * The order id is sent as order_id with the confirmation.
     */
    private String orderId;
    private MaterialAdapter adapter;
    /**
     * initData replaces this empty list with the "ylist" extra, so it becomes null if that extra
     * is absent.
     */
    private ArrayList<ShengChanBean.ShengChan> foodList = new ArrayList<>();
    /**
     * The adapter holds this list by reference, so responses must change it in place rather than
     * reassign it.
     */
    private ArrayList<ShengChanBean.ShengChan> materialList = new ArrayList<>();

    @Override
    public void initData() {
        // This is an unchecked cast: the extra must have been put as an ArrayList of ShengChan, or
        // a ClassCastException follows here or when items are read.
        foodList = (ArrayList<ShengChanBean.ShengChan>) getIntent().getSerializableExtra("ylist");
        mendianId = getIntent().getStringExtra("mendianID");
        orderId = getIntent().getStringExtra("orderId");
        // This issues request code 1, and its response fills materialList.
        loadMaterials();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirmyl);
        ButterKnife.bind(this);
        mToolbar.setTitleText("确认消耗原料");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The adapter is given materialList itself, which is why the code 1 handler clears and
        // refills that same list.
        adapter = new MaterialAdapter(materialList);
        mSvGoods.setAdapter(adapter);
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }

    /**
     * Renders materialList rows with a cached view holder; it keeps its own reference to the list
     * given in the constructor.
     */
    private class MaterialAdapter extends BaseListAdapter {
        private ArrayList<ShengChanBean.ShengChan> items;

        public MaterialAdapter(ArrayList<ShengChanBean.ShengChan> mList) {
            super(mList);
            items = mList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ShengChanBean.ShengChan list = items.get(position);
            ConfirmMaterialViewHolder viewHolder = null;

            // A row view is inflated only when no recycled one is offered, and its child views are
            // cached in the tag so later calls skip findViewById.
            if (convertView == null) {
                viewHolder = new ConfirmMaterialViewHolder();
                convertView = UIUtils.inflate(R.layout.item_caigoulist2);
                viewHolder.name = convertView.findViewById(R.id.tv_name);
                viewHolder.money = convertView.findViewById(R.id.tv_money);
                viewHolder.price = convertView.findViewById(R.id.tv_price);
                viewHolder.num = convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ConfirmMaterialViewHolder) convertView.getTag();
            }

            // The item's tag, name, base_unit and num go into the name, price, num and money views
            // respectively.
            viewHolder.name.setText(list.tag);
            viewHolder.price.setText(list.name);
            viewHolder.num.setText(list.base_unit);
            viewHolder.money.setText(list.num);

            return convertView;
        }

        class ConfirmMaterialViewHolder {
            private TextView name;
            private TextView num;
            private TextView price;
            private TextView money;
        }
    }

    private Map<String, String> params = new HashMap<>();

    /**
     * Shows the loading dialog, serializes foodList with fastjson into the data_arr parameter and
     * sends it with request code 1, which picks the material-list branch in onJsonResponse.
     */
    private void loadMaterials() {
        progressDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        progressDialog.show();
        //用alibaba的 json格式对list进行转换
        String Json = JSON.toJSONString(foodList);

        Map<String, String> params = new HashMap<>();
        params.put("data_arr", Json);

        // The field map keeps entries from every request this activity makes, since putAll never
        // removes earlier keys.
        this.params.putAll(params);
        // The common request parameters are built from the local map, not from the field.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams,
                HttpUrl.getmaterialbyfood, requestCallback, 1, this);
    }

    /**
     * Serves both requests: every failure path and the retry path dismiss the loading dialog, and
     * onRetry also opens LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject o, int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception exception) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            startActivity(new Intent(ConfirmYLActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject o, int requestCode) {

            // Branches on the request code: 1 is the value loadMaterials sends, and 2 is the value
            // the next button sends.
            switch (requestCode) {
                case 1:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ShengChanBean materialBean = gson.fromJson(o.toString(), ShengChanBean.class);
                    // Clear followed by addAll keeps the adapter's list reference valid; a
                    // response without data or rows would throw here.
                    materialList.clear();
                    materialList.addAll(materialBean.data.rows);

                    adapter.notifyDataSetChanged();
                    break;

                case 2:
                    // Only a data.status of "1", compared ignoring case, shows the completion
                    // dialog; any other status leaves the screen unchanged.
                    String s = new com.google.gson.Gson().fromJson(o.toString(), PublicFormatBean2.class).data.status;
                    if ("1".equalsIgnoreCase(s)) {
                        // show() comes before getWindow().setContentView, so the custom layout is
                        // applied to the window the dialog has already created.
                        final AlertDialog dlg = new AlertDialog.Builder(ConfirmYLActivity.this).create();
                        dlg.show();
                        Window window = dlg.getWindow();
                        window.setContentView(R.layout.dialog_jxc4);
                        TextView tv_header_tips = (TextView) window.findViewById(R.id.tv_header_tips);
                        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
                        TextView tv_left = (TextView) window.findViewById(R.id.tv_left);
                        TextView tv_right = (TextView) window.findViewById(R.id.tv_right);
                        tv_header_tips.setText("生产加工");
                        tv_left.setText("取消");
                        tv_right.setText("查看");
                        tv_content.setText("本次生产加工已完成！");
                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });

                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Viewing the history passes only the warehouse id, and this
                                // activity stays open beneath it.
                                Intent intent = new Intent(ConfirmYLActivity.this, HistoryAllActivity.class);
                                intent.putExtra("mendianID", mendianId);
                                startActivity(intent);
                                dlg.dismiss();
                            }
                        });
                    }
                    break;
            }
        }
    };

    @Override
    @OnClick({R.id.tv_cancel, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_next:
                // Both lists are sent as fastjson strings; materialList holds whatever the last
                // code 1 response put there, or nothing if that response has not arrived.
                String FoodJson = JSON.toJSONString(foodList);
                String MaterialJson = JSON.toJSONString(materialList);

                Map<String, String> params = new HashMap<>();
                params.put("warehouse_id", mendianId);
                params.put("order_id", orderId);
                params.put("data_food", FoodJson);
                params.put("data_material", MaterialJson);
                this.params.putAll(params);
                HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(params);
                // Request code 2 routes the response to the confirmation branch of onJsonResponse.
                OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams,
                        HttpUrl.confirmmaching, requestCallback, 2, this);

                break;
        }
    }


}
