/*
 * Lets a seller search frozen shops by name, page through the results in a pull-to-refresh list,
 * and restore a tapped shop. initView hands the list the adapter that initData creates, so
 * initData has to run first. List requests go through requestShopList and restore requests through
 * restoreShop, and both reach the same httpCallback. The callback tells them apart by request code
 * 2 or 5. The shared loadMode and page fields decide whether a list response replaces shopRows or
 * extends it, and which page is asked for next.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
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
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FrezzShopSearchActivity extends BaseActivity {


    // 3 = refresh, 4 = load more
    private static int loadMode = 3;
    private SharedPreferences prefs;
    /**
     * Next page number to request; onRefresh resets it to 1 and each list response that has rows
     * adds one.
     */
    private int page = 1;
    private String username;
    private String password;
    private String isShopList;
    private MessageDialog loadingDialog;
    private ArrayList<PublicFormatBean.PublicRows> shopRows;
    private ShopListAdapter shopAdapter;
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Name of the last tapped shop, kept so the restore-success toast can show it.
     */
    private String shopName;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        isShopList = prefs.getString("is_shop_list", "");
        // The adapter wraps this same list object, so the clear and addAll calls made on shopRows
        // in the callback are what it shows after notifyDataSetChanged.
        shopRows = new ArrayList<>();
        shopAdapter = new ShopListAdapter(shopRows);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_frezz_shop_search);
        ButterKnife.bind(this);
        mXlistView.setAdapter(shopAdapter);
        // BOTH enables pull-down for onRefresh and pull-up for onLoadMore. The label calls below
        // configure the end layout with (false, true) and the start layout with (true, false).
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search_content.requestFocus();
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Only the ENTER key-down starts a search. Returning false leaves the event unconsumed, so
        // other handlers still receive it.
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // A blank or all-space entry sends no request and only shows a toast.
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        onRefresh();
                    } else {
                        UIUtils.showToastSafe("请输入要搜索的店铺名称");
                    }
                }
                return false;
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入要搜索的店铺名称");
                }

            }
        });

        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's refresh header takes position 0, so the shop at shopRows index n is
                // at position n+1; tapping position 1 reads shopRows.get(0).
                shopName = shopRows.get(position-1).shop_name;
                showRestoreDialog(shopRows.get(position-1).shop_id);


            }
        });
    }


    /**
     * Asks for the current page with the trimmed search text and keeps the existing rows. With
     * empty text it only ends the pull, so the indicator does not keep spinning.
     */
    public void onLoadMore() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            loadMode = 4;
            requestShopList(et_search_content.getText().toString().trim(), page + "", HttpUrl.shopfreezelist);
        }else{
            mXlistView.onRefreshComplete();
        }

    }

    /**
     * Starts a new search from page 1, and its response clears shopRows before adding rows. It
     * also runs after a successful restore to reload the list.
     */
    public void onRefresh() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            loadMode = 3;
            page = 1;
            requestShopList(et_search_content.getText().toString().trim(), page + "", HttpUrl.shopfreezelist);
        }else{
            mXlistView.onRefreshComplete();
        }

    }


    @Override

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * One callback serves both list requests (code 2) and restore requests (code 5). Most paths
     * first dismiss loadingDialog when it is showing.
     */
    private HttpCallback httpCallback = new HttpCallback() {


        @Override
        public void onStart() {
            super.onStart();

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Both modes end the pull animation as soon as the request starts, not when its
            // response arrives.
            switch (loadMode) {
                case 3:
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                   
                    break;
                case 4:
                    if (mXlistView != null) {
                        mXlistView.onRefreshComplete();
                    }
                    
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {


            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Opens LoginActivity without finishing this activity, so this activity stays on the back
        // stack.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(FrezzShopSearchActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject result, final int requestCode) {
            switch (requestCode) {
                case 2:


                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // Only a refresh drops old rows, so successive load-more responses append page
                    // after page.
                    if (loadMode == 3) {
                        shopRows.clear();
                    }
                    PublicFormatBean formatBean = new Gson().fromJson(result.toString(), PublicFormatBean.class);
                    // page advances only when this page returned rows. If page 1 returns ten rows,
                    // page becomes 2. An empty page 2 then leaves it at 2, so the next pull asks
                    // for page 2 again.
                    if (formatBean.data.rows.size() > 0) {

                        page++;
                    }
                    shopRows.addAll(formatBean.data.rows);

                    shopAdapter.notifyDataSetChanged();
                    // The toast appears only when the whole list is empty, so an empty load-more
                    // page after earlier results shows nothing.
                    if (shopRows.size() == 0) {
                        UIUtils.showToastSafe("没有您搜索的店铺！");
                    }

                    break;
                case 5:
                    UIUtils.showToastSafe("已恢复店铺" + shopName);
                    // Reloads from page 1 with whatever the field holds now; if the field was
                    // emptied meanwhile, onRefresh only ends the pull.
                    onRefresh();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    };


    /**
     * Passes username, password, page, shopname and url through GetRequest2.old and sends the
     * result to method with request code 2, so the response lands in the callback's code-2 branch.
     */
    private void requestShopList(String shopname, String page, String method) {

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("page", page);
        params.put("shopname", shopname);
        params.put("url", method);
        requestParams.putAll(params);
        HashMap<String, String> sign = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, sign, method, httpCallback, 2, this);

    }


    /**
     * Sends the same kind of request as requestShopList, but with shop_id and the restore
     * endpoint. The caller picks requestCode, and the dialog passes 5 to match the callback's
     * restore branch.
     */
    private void restoreShop(int requestCode, String shop_id) {

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shop_id + "");
        params.put("url", HttpUrl.restorefreezeshop);
        requestParams.putAll(params);
        HashMap<String, String> sign = GetRequest2.old(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, sign, HttpUrl.restorefreezeshop, httpCallback, requestCode, this);

    }


    /**
     * The left button only closes the dialog. The right button sends the restore request and then
     * closes it; the result arrives later in httpCallback.
     */
    private void showRestoreDialog(final String shop_id) {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView cancel = (TextView) view.findViewById(R.id.tv_left);
        TextView restore = (TextView) view.findViewById(R.id.tv_right);

        title.setText("示例商家提示您");
        restore.setText("恢复");
        content.setText("店铺已冻结，需要恢复店铺后才能正常操作。");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreShop(5, shop_id);
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Holds the same list object as the activity's shopRows, so rows changed in the callback
     * appear after notifyDataSetChanged without a new list being passed in.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ShopListAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            rows = list;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder = null;
            View view = null;
            PublicFormatBean.PublicRows itemData = rows.get(position);
            // A new row inflates item_shop_list and caches its child views in a ViewHolder set as
            // the tag. A recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_shop_list);

                holder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.phoneView = (TextView) view.findViewById(R.id.tv_phone_number);
                holder.addressView = (TextView) view.findViewById(R.id.tv_shop_address);
                holder.imageView = (ImageView) view.findViewById(R.id.iv_shop_image);
                holder.frozenView = (ImageView) view.findViewById(R.id.iv_frezz);
                holder.backgroundView = (RelativeLayout) view.findViewById(R.id.rl_bg);
                view.setTag(holder);


            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // Every row gets the grey background and a visible frozen icon, whatever its data
            // holds.
            holder.backgroundView.setBackgroundColor(Color.parseColor("#E5E5E5"));
            holder.frozenView.setVisibility(View.VISIBLE);
            holder.nameView.setText(itemData.shop_name);
            holder.phoneView.setText(itemData.shop_phone);
            holder.addressView.setText("地址：" + itemData.shop_address);
            // With an image name, the image is loaded at 67x67 and falls back to circle_logo on
            // error. Without one, any pending load for this recycled ImageView is cancelled first,
            // so an older request cannot overwrite the logo.
            if (!TextUtils.isEmpty(itemData.shop_img)) {
                Picasso.with(FrezzShopSearchActivity.this).load("http://img.example/" + itemData.shop_img).error(R.mipmap.circle_logo).resize(67, 67).into(holder.imageView);
            } else {
                Picasso.with(FrezzShopSearchActivity.this).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.circle_logo);
            }

            return view;
        }

        public class ViewHolder {

            public TextView nameView;
            public TextView phoneView;
            public TextView addressView;
            public ImageView imageView;
            public ImageView frozenView;
            private RelativeLayout backgroundView;
        }
    }
}
