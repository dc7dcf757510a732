/*
 * Shows the delivery groups the logged-in seller can see and opens the group editor for a new or
 * an existing group. initData reads the stored credentials and two permission flags, builds the
 * backing list and the adapter, and may call initView to set up the toolbar and the list. Each
 * onResume calls loadGroups, which posts the stored username and password to the collection
 * endpoint. The shared callback then parses the reply, replaces groupRows and refreshes the
 * adapter. groupRows is the one list read by the adapter, the click handler and the callback.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeliveryGroupListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;
    private GroupListAdapter adapter;
    /**
     * Read once in initData from shared preferences with an empty-string default. A missing
     * permission key therefore gives "", which is not "false", so the action is allowed.
     */
    private String username, password, listPermission, createPermission;
    private ArrayList<PublicFormatBean.PublicRows> groupRows;
    private final int offset = 0;
    private SharedPreferences prefs;
    private MessageDialog loadingDialog;
    /**
     * Stays true until the first loadGroups call, so only the first load shows the loading dialog
     * and later reloads on resume run without it.
     */
    private boolean firstLoad = true;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        listPermission = prefs.getString("is_couriercollection_list", "");
        createPermission = prefs.getString("is_couriercollection_create", "");
        groupRows = new ArrayList<>();
        // initView also runs when the list view has not been bound yet. Because it reads
        // createPermission, the preferences must be read above before this call.
        if (myXlistView == null) {
            initView();
        }
        adapter = new GroupListAdapter(groupRows);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);

        mToolbar.setTitleText("群组列表");
        // Compared without regard to case, so "FALSE" also hides the create entry, while
        // loadGroups compares listPermission case-sensitively.
        if (!createPermission.equalsIgnoreCase("false")) {
            mToolbar.setMenuText("新建");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(DeliveryGroupListActivity.this, CreateDeliveryGroupActivity.class);
                // The menu path stores true and the row path stores false under the same
                // preference key before launching the same editor, so the most recent launch
                // decides the stored value.
                prefs.edit().putBoolean("isCreateDeliveryGroup", true).apply();
                startActivity(intent);
            }
        });

        myXlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        myXlistView.setAdapter(adapter);
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are treated as one-based. The guard skips position 0 and anything past
                // the data, and i - 1 maps the rest onto groupRows, so tapping position 3 opens
                // groupRows.get(2).
                if (i > 0 && i <= groupRows.size()) {
                    Intent intent = new Intent(DeliveryGroupListActivity.this, CreateDeliveryGroupActivity.class);
                    intent.putExtra("id", groupRows.get(i - 1).id);
                    intent.putExtra("name", groupRows.get(i - 1).name);
                    intent.putExtra("shop_name", groupRows.get(i - 1).shop_name);
                    intent.putExtra("courier_name", groupRows.get(i - 1).courier_name);
                    intent.putExtra("courier_ids", groupRows.get(i - 1).courier_ids);
                    intent.putExtra("shop_ids", groupRows.get(i - 1).shop_ids);
                    prefs.edit().putBoolean("isCreateDeliveryGroup", false).apply();
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private void loadGroups() {
        // Only the exact string "false" blocks the request. In that case a toast is shown and the
        // list keeps whatever it already held.
        if (listPermission.equals("false")) {
            UIUtils.showToastSafe("您没有查看群组信息列表的权限");
        } else {
            if (firstLoad) {
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载数据，请稍等……");
                loadingDialog.show();
                firstLoad = false;
            }

            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("url", HttpUrl.getcollectionUrl);
            // params gets the same three keys on every call, so putAll overwrites the entries
            // rather than growing the map.
            params.putAll(map);
            HashMap<String, String> map2 = GetRequest2.old(map);
            // The 0 passed here is the request id that onJsonResponse switches on. The callback
            // field is already assigned at this point, because field initializers finish before
            // any lifecycle method runs.
            OkhttpUtils.getInstance().excuteOnUiThread(10, map2, HttpUrl.getcollectionUrl, callback, 0, this);
        }

    }

    /**
     * Builds the list's row views, reading items from the activity's groupRows, so changes made by
     * the callback appear after notifyDataSetChanged.
     */
    public class GroupListAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> rows;

        public GroupListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(groupRows);
            this.rows = rows;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PublicFormatBean.PublicRows item = groupRows.get(i);
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(DeliveryGroupListActivity.this, R.layout.item_group_list, null);
                holder = new GroupViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_delivery_group_list_name);
                holder.deliveryNumberView = (TextView) convertView.findViewById(R.id.tv_delivery_group_list_delivery_number);
                holder.shopNumberView = (TextView) convertView.findViewById(R.id.tv_delivery_group_list_shop_number);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // Views are recycled, so visibility is set in both branches. Otherwise a view first
            // used for row 0 would keep its visible strip when reused for a later row.
            if (i == 0) {
                holder.layout.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setVisibility(View.GONE);
            }

            holder.nameView.setText(item.name);
            holder.deliveryNumberView.setText("配送员数量：" + item.courier_number);
            holder.shopNumberView.setText("店铺数量：" + item.shop_number);
            return convertView;
        }

        public class GroupViewHolder {
            private LinearLayout layout;
            private TextView nameView, deliveryNumberView, shopNumberView;
        }
    }

    /**
     * Every outcome except onObjectFailure dismisses the loading dialog if it is still showing,
     * and onRetry also opens the login screen.
     */
    private com.velnora.zhipuzi.seller.base.HttpCallback callback = new com.velnora.zhipuzi.seller.base.HttpCallback() {
        @Override
        public void onObjectFailure(Object o, int t, Exception e) {

        }

        @Override
        public void onFailure(Call call, int code, Exception ex) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(DeliveryGroupListActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int id) {
            // Only id 0, the group list request, is handled; other ids are ignored.
            switch (id) {
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean itemBean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // The list is cleared before adding, so a reload on every resume replaces the
                    // rows instead of duplicating them.
                    groupRows.clear();
                    groupRows.addAll(itemBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Holds the latest request parameters. It is declared after the callback but is initialised
     * with the instance, before any method can use it.
     */
    private Map<String, String> params = new HashMap<>();
}
