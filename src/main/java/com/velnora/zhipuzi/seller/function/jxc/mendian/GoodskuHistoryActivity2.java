/*
 * Shows the SKU stock-in rows of one record fetched from the server, and opens a detail screen for
 * the tapped row. requestSkuHistory shows a loading dialog and sends the record id from the
 * "orderId" extra. The shared callback dismisses that dialog on every outcome and, on a type 1
 * JSON response, parses the body into rows. rows is a single ArrayList shared with SkuRowAdapter,
 * so refilling it and notifying the adapter redraws the ListView. A tap forwards that row's id and
 * num to GoodskuHistoryActivity3.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class GoodskuHistoryActivity2 extends BaseActivity {
    private SkuRowAdapter adapter;
    private MessageDialog loadingDialog;
    /**
     * Read from the "mendianID" extra in initData; nothing else in this class reads it.
     */
    private String mendianId;
    /**
     * Record id from the "orderId" extra, sent as record_id; null if the starting Intent lacked
     * that extra.
     */
    private String orderId;
    /**
     * Receives each request's own parameters via putAll before the common ones are added; a
     * repeated request overwrites the same record_id key.
     */
    private Map<String, String> params = new HashMap<>();

    @BindView(R.id.lv_list)
    ListView mListView;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Backing list for the ListView. The same instance is handed to SkuRowAdapter, so it must be
     * changed in place and never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * Every outcome dismisses the loading dialog if it is still showing, so the dialog cannot stay
     * up whichever of these callbacks fires.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int type) {
            // Only responses tagged type 1 are handled, the same value requestSkuHistory passes as
            // the fifth argument. Any other type leaves both the list and the dialog untouched.
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Gson gson = new Gson();
                // Gson maps the whole JSON body onto PublicFormatBean; the list arrives under
                // data.rows.
                PublicFormatBean bean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                // Clearing and then adding replaces the contents in place, so a response with
                // three rows leaves exactly three items even if an earlier response had five.
                rows.clear();
                rows.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object o, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens LoginActivity without finishing this screen, so pressing back returns here.
            startActivity(new Intent(GoodskuHistoryActivity2.this, LoginActivity.class));
        }
    };

    @Override
    public void initData() {
        mendianId = getIntent().getStringExtra("mendianID");
        orderId = getIntent().getStringExtra("orderId");
        // The request is sent as soon as the extras are read. The callback later calls adapter, so
        // initView must already have built the list before a type 1 response arrives.
        requestSkuHistory();
    }


    @Override
    public void initView() {
        setContentView(R.layout.fragment_caigou01);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU入库记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                GoodskuHistoryActivity2.this.finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        adapter = new SkuRowAdapter(rows);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(GoodskuHistoryActivity2.this, GoodskuHistoryActivity3.class);
                // The detail screen reads these as its "id" and "num" extras and sends them as
                // sku_id and num. position indexes rows directly because no header views are added
                // to this ListView.
                intent.putExtra("id", GoodskuHistoryActivity2.this.rows.get(position).id);
                intent.putExtra("num", GoodskuHistoryActivity2.this.rows.get(position).num);
                GoodskuHistoryActivity2.this.startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {}

    private void requestSkuHistory() {
        // A new dialog is made per request and kept in loadingDialog so that whichever callback
        // fires can dismiss it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("record_id", orderId);
        params.putAll(paramsMap);
        // GetRequest merges in the common request parameters, and the returned map, not the local
        // one, is what gets sent.
        paramsMap = GetRequest.getCommonRequestParams(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.gethistoryfoodskulist, callback, 1, this);
    }

    private class SkuRowAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public SkuRowAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            PublicFormatBean.PublicRows item = this.rows.get(i);
            // Row views are recycled: a fresh view gets a ViewHolder stored as its tag, and a
            // reused one hands it back, which avoids repeating the findViewById lookups.
            if (view == null) {
                view = View.inflate(GoodskuHistoryActivity2.this, R.layout.item_caigoulist3, (ViewGroup) null);
                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.numText = (TextView) view.findViewById(R.id.tv_num);
                holder.unitText = (TextView) view.findViewById(R.id.tv_unit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameText.setText(item.name);
            holder.numText.setText(item.num);
            holder.unitText.setText(item.unit);
            return view;
        }

        private class ViewHolder {
            private TextView nameText;
            private TextView numText;
            private TextView unitText;

            private ViewHolder() {
            }
        }
    }
}
