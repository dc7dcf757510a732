/*
 * Lists a shop's first-level goods categories and lets the user add, edit, delete or open the
 * sub-categories of each, with every action gated by a permission flag from shared preferences.
 * initData loads the credentials, the flags and the shop id from the intent, then starts the first
 * list request. initView attaches the toolbar and hands the list the adapter built in initData.
 * Each row's menu button opens a bottom dialog whose buttons share the adapter's click handler,
 * which routes by view id. All responses reach one callback: tag 0 replaces the list contents, and
 * tag 1 reports a successful delete and reloads the list with tag 0.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import com.velnora.zhipuzi.seller.bean.GetLv1ListResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsClassify;
import com.velnora.zhipuzi.seller.function.goods.EditClassifyActivity;
import com.velnora.zhipuzi.seller.function.goods.GoodSubClassifyActivity;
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

/**
 * 店铺商品一级分类
 */
public class ShopGoodsClassifyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;
    private View rootView;
    private SharedPreferences prefs;
    private Dialog dialog;
    /**
     * Indexed by the week value minus one, so a stored 1 shows 周一 and 7 shows 周日; week values must
     * stay between 1 and 7.
     */
    private String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private GoodsClassifyAdapter adapter;
    private List<GoodsClassify> classifyList;
    private String username;
    private String password;
    private String shopId;
    private String goodsListPermission;
    private String deletePermission;//删除的权限
    private String insertPermission;//增加的权限
    private String updatePermission;//进行修改的权限
    /**
     * Tag 0 is a list load and tag 1 a delete; a tag-1 success starts a fresh tag-0 load so the
     * list shows the change.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject response, int callbackTag) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int callbackTag) {
            switch (callbackTag) {
                case 0:
                    Gson gson = new Gson();
                    GetLv1ListResponse res = gson.fromJson(response.toString(), GetLv1ListResponse.class);
                    // Clears and refills the same list object instead of replacing it, because the
                    // adapter holds that list; notifyDataSetChanged then redraws the rows.
                    classifyList.clear();
                    classifyList.addAll(res.data.goods_types);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    UIUtils.showToastSafe("操作成功");
                    loadClassifies(shopId, 0);
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int callbackTag, Exception e) {

        }

        @Override
        public void onRetry(int callbackTag) {
            // A retry opens the login screen instead of resending the request.
            Intent intent=new Intent(ShopGoodsClassifyActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(Call call, int callbackTag, Exception e) {

        }
    };
    private Map<String, String> pendingParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        goodsListPermission=prefs.getString("is_goodstype_goodslv1list","");
        deletePermission=prefs.getString("is_goodstype_deletelv1","");
        insertPermission=prefs.getString("is_goodstype_insertlv1","");
        updatePermission=prefs.getString("is_goodstype_updatelv1","");
        // The list must exist before loadClassifies runs, because its response fills this list;
        // the adapter built just below wraps the same list.
        classifyList = new ArrayList<>();
        shopId=getIntent().getStringExtra("shopid");
        // Without a shop id no first load happens, and the list stays empty unless onStart finds
        // the refresh flag set.
        if (!TextUtils.isEmpty(shopId)){
            loadClassifies(shopId,0);
        }
        // initView uses this adapter and insertPermission, so initData has to run before initView.
        adapter = new GoodsClassifyAdapter(classifyList);
    }

    @Override
    public void initView() {

        rootView = View.inflate(this, R.layout.activity_pull_fresh, null);

        setContentView(rootView);
        ButterKnife.bind(this);         //第三方依赖注入

        mToolbar.setTitleText("商品分类");
        // The menu text appears unless the flag reads false in any letter case, but the toolbar
        // listener is registered either way.
        if (!insertPermission.equalsIgnoreCase("false")){
            mToolbar.setMenuText("新增");
        }

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() { //返回按钮点击

                finish();
            }

            @Override
            public void onMenuClick() {     //菜单键（新增按钮)点击

                // Create mode is passed through EditClassifyActivity's static editMode, set before
                // starting it, while the intent carries only the shop id.
                EditClassifyActivity.editMode = 0;
                Intent intent = new Intent(ShopGoodsClassifyActivity.this, EditClassifyActivity.class);
                intent.putExtra("shopid",shopId);
                startActivity(intent);
            }
        });

        // Pull gestures are off, so the list reloads only on the first load, on the onStart flag
        // check and after a delete succeeds.
        mXlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        mXlistView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // When classrefresh is set, the list reloads once and the flag is cleared, so later
        // onStart calls skip the reload.
        boolean refresh = prefs.getBoolean("classrefresh", false);
        if (refresh) {
            loadClassifies(shopId,0);
            prefs.edit().putBoolean("classrefresh", false).apply();
        }
    }


    /**
     * 获取列表数据
     */
    private void loadClassifies(String shopId,int requestCode) {
        // Checked on every load, including the reload after a delete, so a user without this
        // permission gets the toast each time and no request is sent.
        if (goodsListPermission.equalsIgnoreCase("false")){
            UIUtils.showToastSafe("您没有查看商品一级分类的权限！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("url", HttpUrl.getlistShopUrl);
        pendingParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        // requestCode becomes the callbackTag; both callers pass 0, so the response replaces the
        // list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getlistShopUrl, requestCallback, requestCode, ShopGoodsClassifyActivity.this);

    }

    /**
     * 展示底部dialog
     */
    private void showMenuDialog(GoodsClassify classify, View.OnClickListener listener) {
        // The delete, edit and sub-category buttons carry the chosen category as their tag so the
        // shared click handler knows which row was picked. The cancel button carries the dialog
        // instead.
        View dialogView = View.inflate(this, R.layout.dialog_classify_menu, null);
        View btnDelete = dialogView.findViewById(R.id.ll_remove);
        btnDelete.setTag(classify);
        View btnEdit = dialogView.findViewById(R.id.ll_edit);
        btnEdit.setTag(classify);
        View subclassify=dialogView.findViewById(R.id.ll_sub_classify);
        subclassify.setTag(classify);
        View cancel = dialogView.findViewById(R.id.cancel);
        // Kept in the field so dismissDialog can close it from the click handler.
        dialog = DialogUtils.BottonDialog(this, dialogView);
        cancel.setTag(dialog);
        subclassify.setOnClickListener(listener);
        btnEdit.setOnClickListener(listener);
        btnDelete.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        dialog.show();
    }


    /**
     * Acts as both the list adapter and the click listener for the row menu buttons and the dialog
     * buttons.
     */
    public class GoodsClassifyAdapter extends BaseListAdapter implements View.OnClickListener {

        private List<GoodsClassify> classifies;

        public GoodsClassifyAdapter(List<GoodsClassify> classifies) {
            // The super call gets the activity's classifyList while the field gets the argument;
            // initData passes that same list, so both point at one object.
            super(classifyList);
            this.classifies = classifies;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            GoodsClassify classify = classifies.get(position);

            if (convertView == null) {
                convertView = View.inflate(ShopGoodsClassifyActivity.this, R.layout.item_goods_classify, null);
                holder = new ViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test2);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_classify_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_classify_time);
                holder.menuView = convertView.findViewById(R.id.classify_menu);
                holder.menuView.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches are needed because rows are recycled: a view first used for row 0
            // would otherwise keep the extra layout visible at other positions.
            if (position == 0) {
                holder.layout.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setVisibility(View.GONE);
            }
            // Set again on every bind so a recycled menu button points at its current row's
            // category.
            holder.menuView.setTag(classify);
            holder.nameView.setText(classify.name);
            // For week [1, 3] this gives 显示：周一周三; an empty week list leaves just 显示：.
            StringBuffer timeStampStr = new StringBuffer("显示：");
            for (int i = 0; i < classify.week.size(); i++) {
                timeStampStr.append(weekNames[classify.week.get(i) - 1]);
            }
            holder.timeView.setText(timeStampStr);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Runs for every click, including the row menu button, so any open dialog closes
            // before an action runs or a new dialog opens.
            dismissDialog();
            // Cancel must return before the cast below: its tag is the Dialog, not a
            // GoodsClassify, so the cast would throw.
            if (v.getId() == R.id.cancel) {
                return;
            }
            Intent intent;
            String message;
            GoodsClassify classify = (GoodsClassify) v.getTag();
            if (classify == null)
                return;
            switch (v.getId()) {
                case R.id.classify_menu:
                    showMenuDialog(classify, this);
                    break;
                case R.id.ll_sub_classify:
                    intent=new Intent(ShopGoodsClassifyActivity.this,GoodSubClassifyActivity.class);
                    intent.putExtra("pid", classify.type_id);
                    intent.putExtra("shopid",shopId);
                    startActivity(intent);
                    break;
                case R.id.ll_edit:
                    // Edit compares with equalsIgnoreCase, while the delete check below uses
                    // equals, so only the delete check is case-sensitive about false.
                    if (updatePermission.equalsIgnoreCase("false")){
                        message="您没有修改商品一级分类的权限！";
                        UIUtils.showToastSafe(message);
                        return;
                    }
                    // The edit screen receives edit mode through the static field, plus the
                    // category under classInfo and the shop id.
                    EditClassifyActivity.editMode = 1;
                    intent = new Intent(ShopGoodsClassifyActivity.this, EditClassifyActivity.class);
                    intent.putExtra("classInfo", classify);
                    intent.putExtra("shopid",shopId);
                    startActivity(intent);
                    break;
                case R.id.ll_remove:
                    if (deletePermission.equals("false")){
                        message="您没有删除一级分类的权限！";
                        UIUtils.showToastSafe(message);
                        return;
                    }
                    deleteClassify(classify);
                    break;
            }

        }

        public class ViewHolder {
            public View menuView;
            public TextView nameView;
            public TextView timeView;
            public LinearLayout layout;
        }
    }


    /**
     * 移除底部dialog
     */
    private void dismissDialog() {
        // Null until the first dialog is shown; after that the field keeps the most recent one.
        if (dialog != null) {
            dialog.dismiss();
        }
    }



    /**
     * 删除分类
     */
    private void deleteClassify(GoodsClassify classify) {
        // Uses tag 1, so success shows 操作成功 and reloads the list. The delete permission is checked
        // by the caller, not here.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("type_id", classify.type_id);
        params.put("url", HttpUrl.deletelv1Url);
        pendingParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.deletelv1Url, requestCallback, 1, ShopGoodsClassifyActivity.this);
    }
}
