/*
 * Shows the shop's category list, fetched from the server, in a pull-to-refresh list with pulling
 * turned off. Each row has a menu button that opens a bottom dialog with edit, remove and cancel.
 * One adapter instance is the click listener for both the row buttons and the dialog entries,
 * dispatching on view id and recovering the row from the view's tag. Adding and editing happen in
 * ShopEditClassifyActivity through its static editMode (0 add, 1 edit). The list reloads when the
 * "shopclassifyrefresh" preference is set at onStart, and after a successful delete.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopClassifActivity extends BaseActivity {
    @BindView(R.id.xlv_content)
    PullToRefreshListView mxlistView;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private View contentView;
    private String username;
    /**
     * The one list instance shared with the adapter; replies refill it in place and never replace
     * it.
     */
    private ArrayList<PublicFormatBean.PublicRows> shopClassifies;
    private ShopClassifAdapter adapter;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Request id 0 is a list load and 1 is a delete; the other callbacks do nothing here.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestId, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestId) {

        }

        @Override
        public void onRetry(int requestId) {
            Intent intent = new Intent(ShopClassifActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject object, int requestId) {
            Gson gson = new Gson();
            PublicFormatBean publicFormatBean;
            switch (requestId) {
                case 0:
                    publicFormatBean = gson.fromJson(object.toString(), PublicFormatBean.class);
                    // Clears and refills the same list the adapter holds, so notifyDataSetChanged
                    // is enough to show the new rows.
                    shopClassifies.clear();
                    shopClassifies.addAll(publicFormatBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    UIUtils.showToastSafe("操作成功");
                    // After a successful delete, the list is fetched again under id 0 to refresh
                    // it.
                    loadShopTypes(0);
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestId, Exception e) {

        }
    };
    private Dialog dialog;
    private String password;
    private String deleteEnabled;
    private SharedPreferences prefs;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // An absent preference reads as "". Only the exact value "false" blocks deletion, so "" or
        // "true" both allow it.
        deleteEnabled = prefs.getString("is_shoptype_delete", "");
        shopClassifies = new ArrayList<>();
        loadShopTypes(0);
        // The adapter is built over the same list that loadShopTypes refills, and initView later
        // gives it to the list view, so initData must run first.
        adapter = new ShopClassifAdapter(shopClassifies);
    }

    @Override
    public void initView() {
        contentView = View.inflate(ShopClassifActivity.this, R.layout.activity_pull_fresh, null);
        setContentView(contentView);
        ButterKnife.bind(this);

        mToolbar.setTitleText("店铺分类");
        mToolbar.setMenuText("新增");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The static mode must be set before the editor starts; 0 opens it for a new
                // category.
                ShopEditClassifyActivity.editMode = 0;
                Intent intent = new Intent(ShopClassifActivity.this, ShopEditClassifyActivity.class);
                startActivity(intent);
            }
        });


        // Pulling is disabled, so reloads come only from onStart's preference flag and from a
        // successful delete.
        mxlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        mxlistView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is reset right after reloading, so the next onStart does not fetch again unless
        // something sets it again.
        if (prefs.getBoolean("shopclassifyrefresh", false)) {
            loadShopTypes(0);
            prefs.edit().putBoolean("shopclassifyrefresh", false).apply();
        }
    }

    /**
     * Tags the edit and remove entries with the chosen row so the shared onClick can read it back.
     * The cancel entry is tagged with the dialog instead.
     */
    private void showItemMenu(PublicFormatBean.PublicRows classify, View.OnClickListener listener) {
        View content = View.inflate(this, R.layout.shop_classify_menu, null);

        View removeView = content.findViewById(R.id.ll_shop_classify_remove);
        removeView.setTag(classify);
        View editView = content.findViewById(R.id.ll_shop_classify_edit);
        editView.setTag(classify);
        View cancelBtn = content.findViewById(R.id.shop_cancel);

        // Each call replaces the dialog field, so dismissMenu closes only the most recent menu.
        dialog = DialogUtils.BottonDialog(this, content);
        cancelBtn.setTag(dialog);


        editView.setOnClickListener(listener);
        removeView.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);

        dialog.show();
    }

    /**
     * Sends only the category id; request id 1 routes the reply to the reload branch.
     */
    private void deleteShopType(PublicFormatBean.PublicRows shopClassifyBean) {
        HashMap<String, String> requestParams0 = new HashMap<>();
        requestParams0.put("username", username);
        requestParams0.put("password", password);
        requestParams0.put("id", shopClassifyBean.id);
        requestParams0.put("url", HttpUrl.deleteshoptypeUrl);
        requestParams.putAll(requestParams0);

        requestParams0 = GetRequest2.old(requestParams0);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams0, HttpUrl.deleteshoptypeUrl, requestCallback, 1, this);
    }

    private void dismissMenu() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public class ShopClassifAdapter extends BaseListAdapter implements View.OnClickListener {
        private List<PublicFormatBean.PublicRows> items;

        /**
         * Both the superclass and items receive the shopClassifies list, so they always refer to
         * the same data.
         */
        public ShopClassifAdapter(List<PublicFormatBean.PublicRows> items) {
            super(shopClassifies);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows item = items.get(position);

            ShopClassifViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(ShopClassifActivity.this, R.layout.item_shop_classify, null);
                holder = new ShopClassifViewHolder();
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test6);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_classify_name);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_shop_classify_num);
                holder.menuView = convertView.findViewById(R.id.shop_classify_menu);
                holder.menuView.setOnClickListener(this);

                convertView.setTag(holder);
            } else {
                holder = (ShopClassifViewHolder) convertView.getTag();
            }
            // Only the first row shows its container block. Visibility is set on every bind
            // because recycled rows keep whatever value they had before.
            if (position == 0) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.GONE);
            }
            // The row is tagged again on each bind so a recycled menu button always carries its
            // current item.
            holder.menuView.setTag(item);
            holder.nameView.setText(item.name);
            // Shows the category tag after the "编号：" label, for example "编号：3".
            holder.numView.setText("编号：" + item.tag);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Any click, including opening a row menu, first closes the open menu; with no dialog
            // yet this does nothing.
            dismissMenu();
            // Cancel returns before the cast, because its tag is a Dialog, and casting it to
            // PublicRows would throw.
            if (v.getId() == R.id.shop_cancel) {
                return;
            }

            PublicFormatBean.PublicRows shopTypeInfo = (PublicFormatBean.PublicRows) v.getTag();
            if (shopTypeInfo == null) {
                return;
            }
            Intent intent;
            switch (v.getId()) {
                case R.id.shop_classify_menu:
                    showItemMenu(shopTypeInfo, this);
                    break;
                case R.id.ll_shop_classify_edit:
                    ShopEditClassifyActivity.editMode = 1;
                    intent = new Intent(ShopClassifActivity.this, ShopEditClassifyActivity.class);
                    intent.putExtra("shopClassifyInfo", shopTypeInfo);
                    startActivity(intent);
                    break;
                case R.id.ll_shop_classify_remove:
                    // Refuses the delete with a toast only when the stored permission is exactly
                    // "false".
                    if (deleteEnabled.equals("false")) {
                        UIUtils.showToastSafe("没有删除店铺的权限");
                        return;
                    }
                    deleteShopType(shopTypeInfo);
                    break;
            }
        }

        public class ShopClassifViewHolder {
            public LinearLayout container;
            public TextView nameView;
            public TextView numView;
            public View menuView;
        }
    }

    //    请求店铺分类列表
    private void loadShopTypes(int requestId) {
        // Sends only the credentials; the caller's requestId (always 0 in this class) selects the
        // branch that replaces the list.
        HashMap<String, String> requestParams0 = new HashMap<>();
        requestParams0.put("username", username);
        requestParams0.put("password", password);
        requestParams0.put("url", HttpUrl.getshoptypelistUrl);
        requestParams.putAll(requestParams0);

        requestParams0 = GetRequest2.old(requestParams0);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams0, HttpUrl.getshoptypelistUrl, requestCallback, requestId, this);
    }
}
