/*
 * Lets a seller pick one of their shops and bind the account to it, either directly or by first
 * unbinding the current shop. The stored username and password drive three requests that share one
 * callback. The list request fills shopList and preselects the shop whose id matches the saved
 * manager_shop_id, falling back to the first. The save button then sends a bind request, or, when
 * the intent's "type" is not 1, an unbind request whose success triggers the bind. A successful
 * bind stores the returned session token, shop id and shop name, and a bottom dialog changes the
 * selection through a pending index applied only on confirm.
 */
package com.velnora.zhipuzi.seller;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.BindShopListResponse;
import com.velnora.zhipuzi.seller.bean.BindShopResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定或换绑店铺
 */

public class BindShopActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.bt_save)
    Button bt_save;
    @BindView(R.id.ll_erro)
    LinearLayout ll_erro;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    private MessageDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private String username;
    private String password;
    /**
     * Comes from the intent in initData. Besides choosing between a plain bind and
     * unbind-then-bind, it decides whether a successful bind opens HomeActivity or just closes
     * this screen.
     */
    private int bindType = 1;// 1.绑定,其他.先解绑再绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The credentials are read once here and reused by every request; a missing key yields an
        // empty string rather than null.
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");

        // Defaults to 1 when the launching intent carries no "type" extra, so callers that pass
        // nothing get the plain bind path.
        bindType = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initView() {
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.activity_bind_shop);
        ButterKnife.bind(this);

        mToolbar.setTitleText("切换店铺");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The shop list is requested as soon as the views exist. This relies on initData having
        // already loaded username and password, since loadShopList reads them.
        loadShopList(HttpUrl.get_bind_shop_list);
    }

    /**
     * 绑定店铺
     */
    private void bindShop(String url, String shopId) {
        // Shows a blocking "binding" dialog, then sends the credentials, the shop id and the url
        // itself. The url is both a parameter and the request target.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在绑定...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("url", url);

        requestParams.putAll(params);
        HashMap<String, String> suxinParams = GetRequest2.old(params);
        // The 2 passed here is the request type that onJsonResponse switches on, so a bind reply
        // lands in case 2. Each request replaces loadingDialog with a new dialog, and the callback
        // dismisses whichever one is current.
        OkhttpUtils.getInstance().excuteOnUiThread(10, suxinParams, url, responseCallback, 2, this);
    }

    /**
     * 获取店铺列表
     */
    private void loadShopList(String url) {
        // Sends the same parameters as bindShop minus shop_id. Request type 1 routes the reply to
        // case 1, which refills shopList.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", url);

        requestParams.putAll(params);
        HashMap<String, String> suxinParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, suxinParams, url, responseCallback, 1, this);
    }

    /**
     * 解绑
     */
    private void unbindShop(String url) {
        // Sends only the credentials. Its reply, request type 3, immediately starts bindShop with
        // the shop at selectedIndex, so a successful unbind is always followed by a bind.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在解绑...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", url);

        requestParams.putAll(params);
        HashMap<String, String> suxinParams = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, suxinParams, url, responseCallback, 3, this);
    }

    /**
     * Shared by all three requests. Every path hides the loading dialog, and only onJsonResponse
     * acts on the result, choosing the branch by requestType: 1 for the list, 2 for bind, 3 for
     * unbind.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Sends the user to LoginActivity without finishing this screen.
            startActivity(new Intent(BindShopActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int requestType, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonResult, int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestType, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestType) {
            switch (requestType) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    Gson gson = new Gson();
                    // Gson maps the whole JSON object onto BindShopListResponse. Its data list
                    // replaces shopList's contents in place, so an open dialog's adapter, which
                    // holds the same list object, only needs a refresh.
                    BindShopListResponse response = gson.fromJson(result.toString(), BindShopListResponse.class);
                    shopList.clear();
                    shopList.addAll(response.data);
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    // An empty list shows the error panel and hides the info panel, and no shop
                    // name is set.
                    if (shopList.size() == 0) {
                        // 没有店铺信息
                        ll_erro.setVisibility(View.VISIBLE);
                        ll_info.setVisibility(View.GONE);
                    } else {
                        ll_erro.setVisibility(View.GONE);
                        ll_info.setVisibility(View.VISIBLE);

                        // Index 0 is the default. When a shop id is saved, the loop searches for
                        // it, ignoring letter case. Example: saved "5" with list ids "3","5" stops
                        // the loop at index 1, so the second shop is shown. With no saved id the
                        // loop is skipped and index stays 0.
                        int index = 0;
                        if (!TextUtils.isEmpty(sharedPreferences.getString("manager_shop_id", ""))) {
                            for (index = 0; index < shopList.size(); index++) {
                                if (shopList.get(index).id.equalsIgnoreCase(sharedPreferences.getString("manager_shop_id", ""))) {
                                    break;
                                }
                            }
                            // 已保存的店铺不在列表中
                            if (index >= shopList.size()) {
                                // A saved shop missing from the list falls back to the first shop,
                                // as with no saved id. Example: saved id "7" with list ids
                                // "3","5" gives index 2, which equals the size, so the first shop
                                // is selected and shown.
                                index = 0;
                            }
                        }
                        selectedIndex = index;
                        tv_shop.setText(shopList.get(index).shopname);
                    }
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Gson gson2 = new Gson();
                    BindShopResponse response2 = gson2.fromJson(result.toString(), BindShopResponse.class);
                    // Each value is written with its own editor and saved synchronously by commit
                    // before the next line runs. The token, shop id and shop name come from the
                    // bind reply.
                    sharedPreferences.edit().putString("lwm_sess_token", response2.data.lwm_sess_token).commit();
                    sharedPreferences.edit().putString("manager_shop_id", response2.data.shop_id).commit();
                    sharedPreferences.edit().putString("manager_shopname", response2.data.shopname).commit();
                    // In the plain bind flow the user continues to HomeActivity. In the
                    // unbind-then-bind flow this screen simply closes.
                    if (bindType == 1) {
                        entryActivity(HomeActivity.class, true);
                    } else {
                        finish();
                    }
                    break;
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The unbind succeeded, so the shop the user selected is bound next; that
                    // reply returns through this callback as request type 2.
                    bindShop(HttpUrl.bind_shop, shopList.get(selectedIndex).id);
                    break;
            }
        }
    };
    /**
     * Collects the parameters of every request this screen makes; a later request overwrites the
     * same keys from earlier ones.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Backing list for the dialog adapter. It is only refilled in place and never replaced, so the
     * adapter and the activity always see the same data.
     */
    private ArrayList<BindShopListResponse.ShopName> shopList = new ArrayList<>();
    private Dialog shopDialog;
    /**
     * selectedIndex is the confirmed shop, used by save and shown in tv_shop. tempIndex is the
     * dialog's pending pick: it is copied to selectedIndex only on confirm, and the adapter uses
     * it to mark a row.
     */
    private int selectedIndex = 0;
    private int tempIndex = 0;

    @Override
    @OnClick({R.id.ll_shop, R.id.bt_save, R.id.bt_exit})
    public void onClick(View view) {
        // Besides the three views bound by @OnClick, this also handles the dialog's tv_confirm and
        // tv_exit, which showShopDialog registers on the same listener.
        switch (view.getId()) {
            case R.id.bt_save:
                // With bindType 1 the chosen shop is bound directly. Otherwise the current shop is
                // unbound first, and case 3 of the callback then performs the bind.
                if (bindType == 1) {
                    bindShop(HttpUrl.bind_shop, shopList.get(selectedIndex).id);
                } else {
                    unbindShop(HttpUrl.unbind_shop);
                }
                break;

            case R.id.ll_shop:
                showShopDialog();
                break;
            case R.id.tv_confirm:
                // Confirm closes the dialog and commits the pending pick. tv_exit only closes it,
                // and tempIndex is reset from selectedIndex the next time the dialog opens.
                shopDialog.cancel();
                if (tempIndex != -1) {
                    selectedIndex = tempIndex;
                    tv_shop.setText(shopList.get(selectedIndex).shopname);
                }

                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                break;
            case R.id.bt_exit:
                // Logging out clears the stored password, the "visiblepass" entry and the login
                // flag, but keeps the username. apply writes these in the background.
                sharedPreferences.edit().putString("password", null).apply();
                sharedPreferences.edit().putString("visiblepass", null).apply();
                sharedPreferences.edit().putBoolean("isLogin", false).apply();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Does nothing while a dialog is already showing. Each opening builds a new view and adapter
     * over shopList, starting from the confirmed selection.
     */
    public void showShopDialog() {
        if (shopDialog != null && shopDialog.isShowing()) {
            return;
        }
        tempIndex = selectedIndex;
        View view = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        final ShopAdapter adapter = new ShopAdapter(shopList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only changes the pending pick. The visible rows get their marker updated
                // at once, and notifyDataSetChanged makes getView redraw every row against
                // tempIndex.
                tempIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    // 修改选中状态
                    ViewHolder viewHolder = (ViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.selectStateView.setBackgroundResource(i == tempIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, view);
        shopDialog.show();
    }


    /**
     * Shows each shop's name with a selected or unselected marker. It reads the activity's
     * tempIndex, so the marker follows the dialog's pending pick rather than the confirmed one.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<BindShopListResponse.ShopName> shops;

        public ShopAdapter(ArrayList<BindShopListResponse.ShopName> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            BindShopListResponse.ShopName shop = shops.get(position);
            // Rows are recycled. A new row is inflated, and its views cached in a ViewHolder tag,
            // only when convertView is null; otherwise the existing tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(BindShopActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.selectStateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.shopNameView.setText(shop.shopname);
            // The marker is set on every call, not only on inflate, because a recycled row may
            // still carry the marker of the position it showed before.
            viewHolder.selectStateView.setBackgroundResource(position == tempIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Holds the name and marker views of one row. It is stored as the row's tag so that both
     * getView and onItemClick can reach those views.
     */
    public class ViewHolder {
        TextView shopNameView;
        ImageView selectStateView;
    }
}
