/*
 * Lets the user search shops by name, shows the results page by page in a pull-to-refresh list,
 * and opens ShopCyEnterActivity for a tapped shop. initData reads the saved credentials and the
 * is_shop_list flag from preferences and builds the adapter over shopList. initView needs initData
 * to have run first, because it attaches that adapter; it then wires Enter, the search button and
 * the pull gestures to onRefresh or onLoadMore. Both of those call searchShops, which sends a
 * request tagged 2 that is answered in requestCallback. There the shared page counter and the
 * static searchMode decide whether the results replace or extend shopList before the adapter
 * redraws.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Context;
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
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopSearchActivity extends BaseActivity {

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
     * Read from preferences once in initData and sent with every search request.
     */
    private String username;
    private String password;
    /**
     * Only the exact string "false" blocks searching; a missing key reads as "" and is allowed.
     */
    private String shopListPermission;

    private SearchResultAdapter adapter;
    /**
     * The same list instance is given to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<PublicFormatBean.PublicRows> shopList;
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * The next page to request: reset to 1 by onRefresh and raised only when a response brings
     * rows.
     */
    private int page = 1;
    /**
     * 3 means the next response replaces the list and 4 means it is appended; being static, the
     * value is shared by every instance of this activity.
     */
    private static int searchMode = 3; //搜索的--刷新

    private MessageDialog loadingDialog;
    private SharedPreferences preferences;

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        //获取是否有店铺列表权限
        shopListPermission = preferences.getString("is_shop_list", "");
        // The list has to exist before the adapter below, which keeps a reference to it.
        shopList = new ArrayList<>();

        adapter = new SearchResultAdapter(shopList);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_search);
        ButterKnife.bind(this);

        mXlistView.setAdapter(adapter);

        // 设置上拉加载和下拉刷新模式
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置上拉加载文本
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        // The first boolean selects the pull-down header layout and the second the pull-up footer,
        // so (false, true) labels only the footer and (true, false) below labels only the header.
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        // 设置下拉刷新文本
        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        // 设置刷新监听器
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // A pull up from the bottom fetches the next page; a pull down from the top restarts
            // at page 1.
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
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a shop row, so list positions map to shopList one lower
                // (position 3 reads shopList.get(2)); the upper bound ignores taps past the last
                // shop.
                if (position > 0 && position <= shopList.size()) {
                    Intent intent = new Intent(ShopSearchActivity.this, ShopCyEnterActivity.class);
                    // The row is cast to Serializable for the intent extra, so PublicRows has to
                    // implement it or the cast throws.
                    intent.putExtra("data", (Serializable) shopList.get(position - 1));
                    // apply writes the flag asynchronously, but the in-memory preferences show
                    // true at once, before the next screen starts.
                    preferences.edit().putBoolean("isShouldRefeshShopInfo", true).apply();
                    startActivity(intent);
                }
            }

        });


        et_search_content.setHint("请输入店铺名称");
        et_search_content.requestFocus();
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN means one Enter press, which sends a down and an up
                // event, searches once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ShopSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // The text is trimmed, so input made only of spaces counts as empty and
                        // gets the toast instead of a search.
                        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                            onRefresh();
                        } else {
                            UIUtils.showToastSafe("请输入要搜索的店铺名称");
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the normal handling still
                // runs after the search.
                return false;
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        ShopSearchActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Same check as the Enter key: the soft keyboard is hidden first, then a non-blank
                // query starts a fresh page-1 search.
                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入要搜索的店铺名称");
                }
            }
        });
    }

    /**
     * Requests the current page value without resetting it; after a first page with rows, page is
     * 2 and the pull asks for "2".
     */
    public void onLoadMore() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            searchMode = 4;
            searchShops(et_search_content.getText().toString().trim(), page + "", HttpUrl.searchShopUrl);
        } else {
            // With an empty box no request is made, so the pull indicator is ended here or it
            // would keep spinning.
            mXlistView.onRefreshComplete();
        }
    }

    public void onRefresh() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            // Mode and page are set before the request so the response clears the old results and
            // the next load-more asks for page 2.
            searchMode = 3;
            page = 1;
            searchShops(et_search_content.getText().toString().trim(), page + "", HttpUrl.searchShopUrl);
        } else {
            mXlistView.onRefreshComplete();
        }
    }

    /**
     * 网络返回信息
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call call, int tag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject s, int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject resultUtil, int tag) {
            // Tag 2 is the tag searchShops passes with its request.
            switch (tag) {
                case 2://查询店铺

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // searchMode is read when the response arrives: a refresh empties the list
                    // first, a load-more appends to it.
                    if (searchMode == 3)
                        shopList.clear();
                    // Gson parses the whole response into PublicFormatBean; the rows are read from
                    // data.rows.
                    PublicFormatBean data = new com.google.gson.Gson().fromJson(resultUtil.toString(), PublicFormatBean.class);
                    // page moves on only after a non-empty page; if a load-more returns no rows,
                    // page stays put and the next pull asks for the same page again.
                    if (data.data.rows.size() > 0)
                        page++;
                    shopList.addAll(data.data.rows);
                    // The toast fires only when the whole list is empty, not when a load-more adds
                    // nothing to existing results.
                    if (shopList.size() == 0) {
                        UIUtils.showToastSafe("没有您搜索的店铺！");
                    }
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object resultObj, int tag, Exception e) {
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

            // Both modes end the pull indicator here, when the request starts, rather than after
            // the response; the null check covers a call arriving when the view field is not set.
            switch (searchMode) {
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
                default:
                    break;
            }
        }

        // onRetry dismisses any dialog and sends the user to LoginActivity.
        @Override
        public void onRetry(int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(ShopSearchActivity.this,
                    LoginActivity.class);
            startActivity(intent);
        }

    };

    /**
     * 搜索店铺
     */
    private void searchShops(String keyWord, String page, String url) {
        // With the flag "false" the user only gets a toast and no request is sent.
        if (shopListPermission.equals("false")) {
            UIUtils.showToastSafe("您没有查看店铺列表的权限");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("key_word", keyWord);
            params.put("page", page);
            // The url is also added as a request parameter besides being passed as the target
            // address.
            params.put("url", url);
            // Copies this search's parameters into requestParams, overwriting the same keys from
            // the previous search.
            requestParams.putAll(params);
            // The map returned by GetRequest2.old, not params itself, is what gets sent.
            HashMap<String, String> map = GetRequest2.old(params);
            // Tag 2 ties the response to the case 2 branch of onJsonResponse.
            OkhttpUtils.getInstance().excuteOnUiThread(10, map, url, requestCallback, 2, this);
        }
    }

    /**
     * The views here use their own listeners, so this base class click hook has nothing to do.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Draws shopList rows with item_shop_list, reusing row views and their cached children through
     * ViewHolder.
     */
    public class SearchResultAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> shopRows;

        public SearchResultAdapter(ArrayList<PublicFormatBean.PublicRows> data) {
            super(data);
            // Keeps the same list the activity changes, so new results show after
            // notifyDataSetChanged.
            shopRows = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PublicFormatBean.PublicRows shopRow = shopRows.get(position);
            // New rows inflate the layout and look up their children once; recycled rows get the
            // holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_shop_list);
                holder.addHeightLayout = convertView.findViewById(R.id.ll_add_height_test1);
                holder.shopName = convertView.findViewById(R.id.tv_shop_name);
                holder.phoneNumber = convertView.findViewById(R.id.tv_phone_number);
                holder.shopAddress = convertView.findViewById(R.id.tv_shop_address);
                holder.shopImage = convertView.findViewById(R.id.iv_shop_image);
                holder.statusText = convertView.findViewById(R.id.tv_shop_status);
                holder.background = convertView.findViewById(R.id.rl_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the first row shows the spacer; the GONE branch is needed because a recycled
            // view may still have it set VISIBLE from position 0.
            if (position == 0) {
                holder.addHeightLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addHeightLayout.setVisibility(View.GONE);
            }

            // shop_status is checked before order_status, both ignoring case; for example an open
            // shop with order_status "closed" shows the red "暂停下单" label.
            if (shopRow.shop_status.equalsIgnoreCase("CLOSED")) {
                holder.background.setBackgroundResource(R.drawable.layerlist_gray_bg);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已关闭");
                holder.statusText.setTextColor(Color.GRAY);
            } else if (shopRow.order_status.equalsIgnoreCase("CLOSED")) {
                holder.background.setBackgroundResource(R.drawable.layerlist_gray_bg);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("暂停下单");
                holder.statusText.setTextColor(Color.parseColor("#dd0000"));
            } else {
                // An open shop resets the background and hides the label, so a recycled row that
                // showed a closed shop does not keep the gray look.
                holder.background.setBackgroundResource(R.drawable.layerlist_white3);
                holder.statusText.setVisibility(View.GONE);
            }

            holder.shopName.setText(shopRow.shop_name);
            holder.phoneNumber.setText(shopRow.shop_phone);
            holder.shopAddress.setText("地址：" + shopRow.shop_address);
            // Images load resized to 67x67 and fall back to the logo if the load fails.
            if (!TextUtils.isEmpty(shopRow.shop_img)) {
                Picasso.with(ShopSearchActivity.this).load("http://img.seller.example/" + shopRow.shop_img).error(R.mipmap.circle_logo).resize(67, 67).into(holder.shopImage);
            } else {
                // Cancelling first stops an earlier request for a recycled row from replacing the
                // logo when it finishes later.
                Picasso.with(ShopSearchActivity.this).cancelRequest(holder.shopImage);
                holder.shopImage.setImageResource(R.mipmap.circle_logo);
            }
            return convertView;
        }

        /**
         * Holds a row's child views so getView finds them without searching the row again.
         */
        public class ViewHolder {
            public LinearLayout addHeightLayout;
            public TextView shopName;
            public TextView phoneNumber;
            public TextView shopAddress;
            public ImageView shopImage;
            public TextView statusText;
            public RelativeLayout background;
        }

    }

}
