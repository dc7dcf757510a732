/*
 * Shows the materials of one outbound record, sending the "orderId" extra as record_id to the
 * history material-list endpoint. Each reply is parsed and replaces the rows list, which
 * MaterialAdapter also holds, so the list redraws after notifyDataSetChanged. Tapping a material
 * opens YLHistoryActivity3 with that material's id and num and finishes this screen. Failure
 * callbacks only dismiss the loading dialog, while onRetry also opens the login screen.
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

public class YLHistoryActivity2 extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.lv_list)
    ListView mListView;

    private MessageDialog loadingDialog;
    private String orderId;
    private MaterialAdapter adapter;

    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Shared with MaterialAdapter, so the callback refills it in place rather than creating a new
     * list.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject responseObj, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject responseObj, int requestCode) {
            // Only request code 1, the detail request from requestDetail, is handled.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean response = new Gson().fromJson(responseObj.toString(), PublicFormatBean.class);
                // This list is not paged, so each reply replaces the whole list rather than
                // appending to it.
                rows.clear();
                rows.addAll(response.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object responseObj, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After dismissing the dialog, opens the login screen and leaves this screen open
            // underneath.
            startActivity(new Intent(YLHistoryActivity2.this, LoginActivity.class));
        }

    };


    /**
     * Shows a new loading dialog and posts record_id, wrapped by
     * GetRequest.getCommonRequestParams, to the history material-list endpoint. The callback
     * checks request code 1.
     */
    private void requestDetail() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("record_id", orderId);

        requestParams.putAll(params);

        HashMap<String, String> request = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance()
                .excuteOnUiThread(10, request, HttpUrl.gethistorymateriallist, callback, 1, this);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        // A missing extra leaves orderId null, and that null is what is put into record_id.
        orderId = getIntent().getStringExtra("orderId");
        requestDetail();
    }

    @Override
    public void initView() {
        setContentView(R.layout.fragment_caigou02);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料出库记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The adapter must exist before requestDetail runs in initData, because the callback calls
        // notifyDataSetChanged on it.
        adapter = new MaterialAdapter(rows);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(YLHistoryActivity2.this, YLHistoryActivity3.class);
                intent.putExtra("material_id", rows.get(i).id);
                intent.putExtra("num", rows.get(i).num);
                startActivity(intent);
                finish();
            }
        });
    }

    private class MaterialAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> rows;

        public MaterialAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows row = rows.get(position);
            MaterialViewHolder holder;
            // Inflates item_caigoulist3 only when no recycled view is given, and caches its three
            // text views in the holder stored as the tag.
            if(convertView == null){
                convertView = View.inflate(YLHistoryActivity2.this,R.layout.item_caigoulist3,null);
                holder = new MaterialViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
                convertView.setTag(holder);
            }else {
                holder = (MaterialViewHolder) convertView.getTag();
            }

            holder.tvName.setText(row.name);
            // Each bind sets all three texts, so a recycled view never shows another row's values.
            holder.tvNum.setText(row.num);
            holder.tvUnit.setText(row.unit);

            return convertView;
        }

        private class MaterialViewHolder{
            private TextView tvName; //原料名称
            private TextView tvNum; //数量
            private TextView tvUnit; //单位
        }
    }
}
