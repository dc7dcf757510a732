/*
 * Shows the material lines of one purchase order inside HistoryDetailActivity. It follows the same
 * path as the food tab: initData copies the depot id, the order id and both list references from
 * the activity, then sends the detail request. Gson parses the reply, both shared lists are
 * refilled in place, and a main-looper Handler tells the adapter to redraw. The ListView here uses
 * layout fragment_caigou2 and lists materialList. Because FoodPurchaseFragment refills the same
 * activity lists, whichever reply arrives last sets the contents both tabs show.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.DaicaigouBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MaterialPurchaseFragment extends BaseFragment {


    private View
            rootView;
    private ListView listView;
    private String depotId;
    private String orderId;
    private MaterialAdapter adapter;
    private ArrayList<DaicaigouBean.MaterialData> materialList;
    /**
     * Holds the activity's foodList object once initData runs; it is refilled here even though
     * this fragment only displays materials.
     */
    private ArrayList<DaicaigouBean.FoodData> foodList;
    /**
     * Collects every parameter sent; a later request with the same keys overwrites the earlier
     * values.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception error) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only reply code 1 is handled, which is the code requestOrderDetail passes with its
            // request.
            if (requestCode == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                DaicaigouBean bean = gson.fromJson(response.toString(), DaicaigouBean.class);
                // Clearing before addAll replaces the contents, so a repeated reply does not
                // duplicate rows. The reply must carry both material_data and food_data, since
                // ArrayList.addAll throws on a null collection.
                materialList.clear();
                foodList.clear();
                materialList.addAll(bean.data.material_data);
                foodList.addAll(bean.data.food_data);
                // The redraw goes through the handler so that notifyDataSetChanged runs on the
                // main looper.
                Message msg = new Message();
                msg.what = 11;
                handler.sendMessage(msg);
            }
        }


        @Override
        public void onRetry(int requestCode) {
            //重新登录
            final Intent it = new Intent(context, LoginActivity.class);
            startActivity(it);
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {

        }

    };


    /**
     * 请求数据
     */
    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("depot_id", depotId);
        params.put("order_id", orderId);

        requestParams.putAll(params);
        HashMap<String, String> getRequest = GetRequest.getCommonRequestParams(params);
        // Request code 1 ties the reply back to onJsonResponse; the params go through
        // GetRequest.getCommonRequestParams before sending.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getRequest, HttpUrl.caigoudaninfo, callback, 1, context);


    }

    @Override
    public void initData() {
        // The casts require the host to be HistoryDetailActivity, or they throw
        // ClassCastException; the ids come from its cangId and poId fields.
        depotId = ((HistoryDetailActivity) getActivity()).cangId;
        orderId = ((HistoryDetailActivity) getActivity()).poId;
        // These take the activity's own list references, so clear and addAll in the callback
        // change the lists the activity and the food tab hold.
        materialList = ((HistoryDetailActivity) getActivity()).materialList;
        foodList = ((HistoryDetailActivity) getActivity()).foodList;
        //初始化数据
        requestOrderDetail();


    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_caigou2, null);
        listView = (ListView) rootView.findViewById(R.id.lv_list);
        // The adapter keeps whatever list object materialList refers to now, so initData must have
        // set it first; assigning a new list later would not reach the adapter.
        adapter = new MaterialAdapter(materialList);
        listView.setAdapter(adapter);
        return rootView;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what == 11, sent from onJsonResponse, triggers a redraw; other codes are
            // ignored.
            switch (msg.what) {
                case 11:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    private class MaterialAdapter extends BaseListAdapter {
        private ArrayList<DaicaigouBean.MaterialData> items;

        public MaterialAdapter(ArrayList<DaicaigouBean.MaterialData> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MaterialViewHolder holder;
            // items is the fragment's materialList, so position indexes the rows the callback
            // refilled.
            DaicaigouBean.MaterialData item = items.get(position);

            // New rows inflate item_caigoulist, the same row layout the food tab uses, and cache
            // four TextViews in the tag; recycled rows reuse them.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_caigoulist, null);
                holder = new MaterialViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (MaterialViewHolder) convertView.getTag();
            }
            holder.nameView.setText(item.sku_name);
            // Joins price and unit with a slash, so a price of 3 with the unit kg shows as "3/kg".
            holder.priceView.setText(item.price + "/" + item.unit);
            holder.numView.setText(item.num);
            holder.moneyView.setText(item.total_price);
            return convertView;

        }


        private class MaterialViewHolder {
            private TextView nameView;
            private TextView moneyView;
            private TextView priceView;
            private TextView numView;
        }
    }


}
