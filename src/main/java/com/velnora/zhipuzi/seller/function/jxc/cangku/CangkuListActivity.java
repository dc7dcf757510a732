/*
 * Shows the seller's warehouses in a list fetched from the depot-list endpoint and lets the user
 * open the ledger screen of an active warehouse. initView binds the views and wraps the rows list
 * in CangkuAdapter. initData then calls loadCangkuList, whose response callback refills that same
 * list and refreshes the adapter. Rows whose status is "1" open CKTotalEntryActivity with the
 * warehouse name and id; any other status greys the row and shows an explanatory dialog instead.
 * The adapter must exist before the response arrives, because the callback calls it directly.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class CangkuListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.lv_list)
    ListView mRvList;

    private MessageDialog loadingDialog;
    /**
     * Backing list shared by reference with CangkuAdapter; it is changed in place and never
     * replaced, so the adapter always reads the current contents.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private CangkuAdapter adapter;
    private Map<String, String> params = new HashMap<>();

    /**
     * Shows a new loading dialog, then sends the depot-list request with only the common
     * parameters from GetRequest, tagged with request code 1 so onJsonResponse can recognise the
     * reply. Each call overwrites the dialog field, so the callback can only dismiss the latest
     * dialog.
     */
    private void loadCangkuList() {
        this.loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        this.loadingDialog.show();
        HashMap<String, String> private_params = new HashMap<>();
        this.params.putAll(private_params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(private_params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getdepotlist, callback, 1, this);
    }

    /**
     * Every outcome dismisses the loading dialog if it is still showing; the null and isShowing
     * checks make this harmless when no load is in progress or the dialog is already gone.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (CangkuListActivity.this.loadingDialog != null && CangkuListActivity.this.loadingDialog.isShowing()) {
                CangkuListActivity.this.loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (CangkuListActivity.this.loadingDialog != null && CangkuListActivity.this.loadingDialog.isShowing()) {
                CangkuListActivity.this.loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (CangkuListActivity.this.loadingDialog != null && CangkuListActivity.this.loadingDialog.isShowing()) {
                CangkuListActivity.this.loadingDialog.dismiss();
            }
            // After closing the dialog, a retry opens LoginActivity; this activity is not
            // finished, so it stays on the back stack.
            startActivity(new Intent(CangkuListActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only request code 1, the depot list, is handled; replies with other codes are
            // ignored.
            if (requestCode == 1) {
                if (CangkuListActivity.this.loadingDialog != null && CangkuListActivity.this.loadingDialog.isShowing()) {
                    CangkuListActivity.this.loadingDialog.dismiss();
                }
                // Parses the whole reply with Gson and expects data.rows to be present. Clear
                // followed by addAll replaces the contents, so a reload returning 3 rows shows
                // those 3 rather than appending them to the old ones.
                PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                rows.clear();
                rows.addAll(publicFormatBean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object data, int requestCode, Exception error) {
            if (CangkuListActivity.this.loadingDialog != null && CangkuListActivity.this.loadingDialog.isShowing()) {
                CangkuListActivity.this.loadingDialog.dismiss();
            }
        }

    };

    /**
     * Overrides a supertype click handler with no action; row clicks go through the listeners set
     * in getView.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Renders each warehouse row and picks its click behaviour from the row's status.
     */
    private class CangkuAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public CangkuAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // This local named rows shadows the activity's list field and holds only the item at
            // position i.
            final PublicFormatBean.PublicRows rows = items.get(i);
            // View-holder recycling: a new row is inflated and its child views are looked up once,
            // then stored as the tag so that recycled rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(CangkuListActivity.this, R.layout.item_list, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_cangku_name);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_statu);
                holder.principalView = (TextView) convertView.findViewById(R.id.tv_header);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
                holder.layoutView = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.addressView.setText(rows.address);
            holder.nameView.setText(rows.name);
            holder.principalView.setText("负责人：" + rows.principal);

            // Only the exact string "1" takes the enabled branch; any other value, including null,
            // is shown as stopped.
            if ("1".equals(rows.status)) {
                holder.statusView.setText("");
                holder.layoutView.setBackgroundColor(Color.WHITE);
                // A listener is set on every bind, in both branches, because a recycled row would
                // otherwise keep the click action of the item it showed before.
                holder.layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转仓库台账页面
                        Intent intent = new Intent(CangkuListActivity.this, CKTotalEntryActivity.class);
                        // The keys "cangkuName" and "cangID" carry the warehouse name and id to
                        // the ledger screen.
                        intent.putExtra("cangkuName", rows.name);
                        intent.putExtra("cangID", rows.id);
                        startActivity(intent);
                    }
                });
            } else {
                holder.statusView.setText("停用");
                holder.layoutView.setBackgroundColor(0xfff5f5f5);
                holder.layoutView.setBackgroundResource(R.drawable.layerlist_gray_bg);

                holder.layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展示禁用dialog
                        showDisabledDialog();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView nameView;//仓库名字
            private TextView statusView;//状态
            private TextView principalView;//负责人
            private TextView addressView;//仓库地址
            private LinearLayout layoutView;//背景布局
        }
    }

    //禁用
    private void showDisabledDialog() {
        // Builds a one-button notice. The dialog is shown before its window content is set, so the
        // custom layout replaces the default AlertDialog content instead of being overwritten when
        // the dialog is first shown.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_jxc3);
        TextView header_view = (TextView) window.findViewById(R.id.tv_header);
        TextView content_view = (TextView) window.findViewById(R.id.tv_content);
        TextView ok_view = (TextView) window.findViewById(R.id.tv_ok);

        ok_view.setText("知道了");
        header_view.setText("提示信息");
        content_view.setText("该仓库已停止使用，暂时无法进行仓库相关的操作，若需使用该仓库，需要登录后台重新启用该仓库。");
        // Tapping the OK text only dismisses the dialog; no further action is taken.
        ok_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the single load of the warehouse list; this screen has no pull-to-refresh, so each
     * initData call fetches the list once.
     */
    @Override
    public void initData() {
        loadCangkuList();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_list);
        ButterKnife.bind(this);
        mToolbar.setTitleText("仓库进销存");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The adapter wraps the rows field itself, which is what lets the callback's clear and
        // addAll appear after notifyDataSetChanged.
        adapter = new CangkuAdapter(rows);
        mRvList.setAdapter(adapter);
    }

}
