/*
 * Activity that searches one shop's packages by keyword and shows them in a pull-to-refresh list,
 * 30 per page, with row buttons to edit a package or switch it between listed and unlisted. A
 * search button, the Enter key or a pull-down calls onRefresh, and a pull-up calls onLoadMore;
 * both go through searchPackages, which tags its request with code 2 or 4. The shared
 * requestCallback reads that code: it replaces or extends packageRows, moves pageNumber forward
 * and turns load-more on or off. The status toggles send codes 5 and 6, whose replies show a toast
 * and rerun onRefresh. requestMode, pageNumber, packageRows and loadingDialog are the state these
 * paths share.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ShopPackageSearchNatureActivity extends BaseActivity {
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
    /**
     * Built in initData and attached in initView, so initData has to run first or the list would
     * get a null adapter.
     */
    private ShopPackageSearchAdapter adapter;
    /**
     * Each instance of this activity keeps its own mode. 3 means refresh from page 1,
     * and 4 means append the next page.
     */
    private int requestMode = 3;
    private String shopId;
    private ArrayList<PublicFormatBean.PublicRows> packageRows;
    private MessageDialog loadingDialog;
    /**
     * The next page to request: a successful page moves it forward, so a pull-up asks for the page
     * after the last one shown.
     */
    private int pageNumber = 1;

    @Override
    public void initData() {
        // Null if the caller gave no "shopid" extra; the value is sent as shop_id on every search
        // and used when opening the editor.
        shopId = getIntent().getStringExtra("shopid");
        packageRows = new ArrayList<>();
        // The adapter keeps this same list, so the callback's clear and addAll show up once it
        // calls notifyDataSetChanged.
        adapter = new ShopPackageSearchAdapter(packageRows);
    }



    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_package_nature_search);
        ButterKnife.bind(this);
        mXlistView.setAdapter(adapter);
        // Starts with both pulls enabled; the callback narrows this to pull-down only when no more
        // pages come, and a refresh that returns rows sets it back to both.
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示

        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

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
            public void onClick(View view) {
                ShopPackageSearchNatureActivity.this.finish();
            }
        });
        et_search_content.setHint("请输入关键字");
        // 设置获取焦点
        et_search_content.requestFocus();
        // 键盘回车键显示为搜索
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, so a single press starts one search and
                // not a second one on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BaseActivity.getCurrentActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        onRefresh();
                    } else {
                        UIUtils.showToastSafe("请输入关键字");
                    }
                }
                // Returning false lets the key event go on to its other handlers as well.
                return false;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(BaseActivity.getCurrentActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入关键字");
                }
            }
        });
    }

    /**
     * Starts a new search at page 1 in mode 3; with an empty keyword it only ends the pull
     * animation so the list does not stay stuck refreshing.
     */
    public void onRefresh() {

        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            requestMode = 3;
            pageNumber = 1;
            searchPackages(et_search_content.getText().toString().trim(), pageNumber + "", HttpUrl.getPackageList);
        }else
        {
            mXlistView.onRefreshComplete();
        }

    }

    /**
     * Keeps pageNumber as it is: after a refresh that returned rows it is already 2, so the first
     * pull-up asks for page 2.
     */
    public void onLoadMore() {

        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            requestMode = 4;
            searchPackages(et_search_content.getText().toString().trim(), pageNumber + "", HttpUrl.getPackageList);
        }else
        {
            mXlistView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The keyword arrives as typeId and is sent as the "name" parameter; each call shows a new
     * loading dialog and stores it in loadingDialog, which the callback dismisses.
     */
    private void searchPackages(String typeId, String page, String url){
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("page", page);
        params.put("page_size", "30");
        params.put("name",typeId);
        requestParams.putAll(params);
        HashMap<String, String> hashMap = GetRequest.getCommonRequestParams(params);
        // The 2 (refresh) or 4 (load more) is the code that onSuccess checks to treat the reply as a search page.
        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, url, requestCallback, requestMode == 3 ? 2 : 4, this);
    }



    /**
     * Gets every parameter map sent from this screen, search and status changes alike, and is
     * never cleared.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * One callback for all requests on this screen; the int code given when the request was sent
     * decides how a reply is handled.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject json, int code) {
            // 5 and 6 are the codes of the close and open requests, and 2 and 4 are the search. Any
            // other code returns without touching the list.
            if (code != 5 && code != 6) {
                // A load-more answer that arrives after a later refresh was started is dropped.
                if (code != 2 && (code != 4 || requestMode == 3)) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (code == 2) {
                    // Cleared before the reply is parsed, so a refresh replaces the list instead
                    // of adding to it.
                    packageRows.clear();
                }
                PublicFormatBean bean = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                // totalPage comes as a string; a value that is not a number throws
                // NumberFormatException here.
                int totalPage = Integer.parseInt(bean.data.totalPage);
                if (code == 2) {//下拉刷新
                    if (bean.data.datas.size() > 0) {
                        // A refresh with rows moves pageNumber from 1 to 2 and turns load-more
                        // back on.
                        pageNumber += 1;
                        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mXlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {//上拉加载
                    // Example: with totalPage 3, loading page 3 passes (3 <= 3) and moves
                    // pageNumber to 4. The request for page 4 then comes back empty and load-more is
                    // turned off.
                    if (bean.data.datas.size() > 0 && pageNumber <= totalPage) {//加载成功
                        pageNumber += 1;
                    } else {//没有更多数据
                        mXlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // For a refresh the list was just emptied, so this is the whole result; for
                // load-more the page is added after the rows already shown.
                packageRows.addAll(bean.data.datas);
            } else {
                // A listing change came back, so the list reloads from page 1, dropping any pages
                // that had been added by load-more.
                UIUtils.showToastSafe("修改成功");
                onRefresh();
            }
            // Runs for search replies and status replies alike, so the list redraws after either.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object msg, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // requestMode is only ever 3 or 4, and both cases do the same thing: end the list's
            // pull animation, if the view is bound.
            switch (requestMode) {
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
    };
    /**
     * Binds one row per package; its buttons call back into the activity's fields and
     * requestCallback.
     */
    public class ShopPackageSearchAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ShopPackageSearchAdapter(ArrayList<PublicFormatBean.PublicRows> datas) {
            super(datas);
            rows = datas;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PackageViewHolder holder;
            final PublicFormatBean.PublicRows row = rows.get(position);
            // Inflates and looks up the row views only the first time; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                holder = new PackageViewHolder();
                convertView = UIUtils.inflate(R.layout.item_package_list);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
                holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.ll_line);
                holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_btn);
                holder.toggleButton = (Button) convertView.findViewById(R.id.btn_click);
                holder.editButton = (Button) convertView.findViewById(R.id.btn_edit);
                convertView.setTag(holder);
            } else {
                holder = (PackageViewHolder) convertView.getTag();
            }
            // The first row hides its divider line so the list has no line above the top item.
            if (position == 0) {
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.lineLayout.setVisibility(View.VISIBLE);
            }
            holder.nameView.setText(row.name);
            holder.priceView.setText("￥" + row.price);
            // CLOSED rows get a gray background and the "上架" label; any other status gets a white
            // background and "下架".
            if (row.status.equals("CLOSED")) {
                holder.toggleButton.setText("上架");
                holder.rootLayout.setBackgroundColor(0xfff5f5f5);
                holder.rootLayout.setBackgroundResource(R.drawable.layerlist_gray_bg);
            } else {
                holder.toggleButton.setText("下架");
                holder.rootLayout.setBackgroundColor(0xffffffff);
            }
            // Listeners are set again on every bind, so a recycled row acts on the package it now
            // shows.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//编辑组合
                    Intent intent = new Intent(getCurrentActivity(), ShopPackageEditActivity.class);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("id", row.id);
                    startActivity(intent);
                }
            });
            // Sends the opposite status: CLOSED to NORMAL with code 6, NORMAL to CLOSED with code
            // 5. A row with any other status sends nothing.
            holder.toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> hashMap = null;
                    if (row.status.equals("CLOSED")) {//上架商品
                        Map<String, String> params = new HashMap<>();
                        params.put("id", row.id);
                        params.put("status", "NORMAL");
                        requestParams.putAll(params);
                        hashMap = GetRequest.getCommonRequestParams(params);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getPackagechangestatus, requestCallback, 6, ShopPackageSearchNatureActivity.this);
                    } else if (row.status.equals("NORMAL")) {//下架商品
                        Map<String, String> params = new HashMap<>();
                        params.put("id", row.id);
                        params.put("status", "CLOSED");
                        requestParams.putAll(params);
                        hashMap = GetRequest.getCommonRequestParams(params);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, hashMap, HttpUrl.getPackagechangestatus, requestCallback, 5, ShopPackageSearchNatureActivity.this);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row views found once in getView, so a recycled row skips the findViewById
         * lookups.
         */
        public class PackageViewHolder {
            public TextView nameView;
            public TextView priceView;
            public LinearLayout buttonLayout;
            public LinearLayout rootLayout;
            public LinearLayout lineLayout;
            public Button toggleButton;
            public Button editButton;
        }
    }
}
