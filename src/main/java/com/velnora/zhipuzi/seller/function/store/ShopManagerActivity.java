/*
 * Shows the seller's shops in a pull-to-refresh list that loads page by page, and opens the
 * detail, search, add and frozen-shop screens from it. initData reads the saved login and the two
 * permission flags, then starts the first load. initView reads shopCreatePermission, so initData
 * must already have run by then. Pulling down calls onRefresh and pulling up calls onLoadMore, and
 * both go through loadShopList. The response callback clears the rows on a refresh, appends the
 * parsed rows and moves page forward when any rows came back. Boolean flags in shared preferences
 * pass refresh requests between this screen and the screens it opens.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopManagerActivity extends BaseActivity {
    @BindView(R.id.ll_search_shop)//搜索店铺
    LinearLayout mLlSearchShop;
    @BindView(R.id.xlv_content)//listview
    PullToRefreshListView mXlistView;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * The adapter gets this same list object, so clearing or appending here and then calling
     * notifyDataSetChanged is enough to update the visible list.
     */
    private ArrayList<PublicFormatBean.PublicRows> shopRows = new ArrayList<>();
    private ShopListAdapter shopAdapter;

    //刷新模式
    private final static int UpDown = 0x003;//下拉刷新
    private final static int DownUp = 0x004;//上拉加载
    /**
     * Tells the response callback whether to replace the rows or append to them. Because the field
     * is static, its value is shared by every instance of this screen.
     */
    private static int refreshMode = UpDown;

    private SharedPreferences sharedPreferences;
    private String username;
    private String password;
    private String shopListPermission;
    private String shopCreatePermission;
    /**
     * The next page to request. onRefresh resets it to 1, and it only grows when a response holds
     * rows. For example, page 1 returns 10 rows, so page becomes 2 and the next pull-up asks for
     * "2". If page 2 then comes back empty, page stays 2 and the next pull-up asks for "2" again.
     */
    private int page = 1;
    /**
     * Collects the parameters of every request through putAll, so a later value for the same key
     * replaces the earlier one.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_shopmanager);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺管理");
        mToolbar.setMenuText("冻结店铺");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
            finish();
            }

            @Override
            public void onMenuClick() {//冻结店铺
                Intent intent = new Intent(getCurrentActivity(), FrezzShopListActivity.class);
                startActivity(intent);
            }
        });
        shopAdapter = new ShopListAdapter(shopRows);
        mXlistView.setAdapter(shopAdapter);
        // BOTH turns on pulling in both directions. Proxy (false, true) sets the labels at the end
        // of the list, used for pull-up, and proxy (true, false) sets those at the start, used for
        // pull-down.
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
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a shop row, so position 1 maps to shopRows index 0, and the
                // check drops anything past the last row. Version type "1" and "2" each open a
                // different detail screen. Both first set isShouldRefeshShopInfo. Any other
                // version type does nothing.
                if ("1".equals(getVersionType())) {
                    if (position > 0 && position <= shopRows.size()) {
                        Intent intent = new Intent(ShopManagerActivity.this, ShopCyEnterActivity.class);
                        intent.putExtra("data", (Serializable) shopRows.get(position - 1));
                        sharedPreferences.edit().putBoolean("isShouldRefeshShopInfo", true).apply();
                        startActivity(intent);
                    }
                } else if ("2".equals(getVersionType())) {
                    if (position > 0 && position <= shopRows.size()) {
                        Intent intent = new Intent(ShopManagerActivity.this, ShopLsEnterActivity.class);
                        intent.putExtra("data", (Serializable) shopRows.get(position - 1));
                        sharedPreferences.edit().putBoolean("isShouldRefeshShopInfo", true).apply();
                        startActivity(intent);
                    }
                }
            }
        });
        // Only the exact string "false" hides the add button. An empty or missing permission
        // leaves it visible.
        if (shopCreatePermission.equals("false")) {
            mImgAdd.setVisibility(View.GONE);
        }else{
            mImgAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen can set this flag. Clearing it before refreshing makes it fire only once,
        // so later resumes do not reload again.
        boolean shouldRefeshShopList = sharedPreferences.getBoolean("shouldRefreshShopList", false);
        if (shouldRefeshShopList) {
            sharedPreferences.edit().putBoolean("shouldRefreshShopList", false).apply();
            onRefresh();
        }
    }

    @Override
    public void initData() {
        // Each missing key defaults to an empty string, so the equals checks on the permissions
        // never see null.
        sharedPreferences = BaseApplication.getPrefs();
        username = sharedPreferences.getString("username", "");
        password = sharedPreferences.getString("password", "");
        shopListPermission = sharedPreferences.getString("is_shop_list", "");
        shopCreatePermission = sharedPreferences.getString("is_shop_create", "");
        onRefresh();
    }

    private void loadShopList(String page, String url) {
        // Only the exact value "false" blocks loading. In that case no request is sent and the
        // pull-to-refresh indicator is not reset here.
        if (shopListPermission.equals("false")) {
            UIUtils.showToastSafe("您没有查看店铺列表的权限");
        }else {
            Map<String, String> paramsmap = new HashMap<>();
            paramsmap.put("username", username);
            paramsmap.put("password", password);
            paramsmap.put("page", page);
            paramsmap.put("url", url);
            requestParams.putAll(paramsmap);
            // The map actually sent is the one GetRequest2.old builds from paramsmap, not
            // paramsmap itself.
            HashMap<String, String> params = GetRequest2.old(paramsmap);
            // The tag 0x02 comes back as the method argument, which is why onJsonResponse only
            // acts when method == 2.
            OkhttpUtils.getInstance().excuteOnUiThread(10, params, url, requestCallback, 0x02, this);
        }
    }


    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // Both modes end the pull-to-refresh indicator as soon as the request starts.
            // mXlistView is null once the view bindings have been cleared, so the guard stops it
            // being used then.
            switch (refreshMode) {
                case UpDown://下拉刷新
                    if (mXlistView == null) {
                        return;
                    }
                    mXlistView.onRefreshComplete();
                    break;
                case DownUp://上拉加载
                    if (mXlistView == null) {
                        return;
                    }
                    mXlistView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onRetry(int tag) {
            // When the request asks for a retry, the login screen is opened.
            Intent intent = new Intent(ShopManagerActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject response, int method) {
            if (method == 2) {
                // A pull-down replaces the list, while a pull-up keeps the existing rows and
                // appends to them.
                if (refreshMode == UpDown) {
                    shopRows.clear();
                }

                Gson gson = new Gson();
                PublicFormatBean o = gson.fromJson(response.toString(), PublicFormatBean.class);
                // page only advances when rows arrived. For example, refreshing on page 1 with 10
                // rows leaves page at 2. An empty result leaves page unchanged, so the same page
                // is asked for again next time.
                if (o.data.rows.size() > 0) {
                    page++;
                }

                shopRows.addAll(o.data.rows); //add进数组
                shopAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int method, Exception exception) {
        }

        @Override
        public void onObjectFailure(Object object, int method, Exception exception) {
        }

        @Override
        public void onJsonSuccess(JSONObject result, int method) {
        }
    };

    @Override
    @OnClick({R.id.img_add, R.id.ll_search_shop})
    public void onClick(View v) {
        Intent intent;
        // The search row opens the search screen. The add image first sets isAddShop in
        // preferences and then opens the add screen.
        switch (v.getId()) {
            case R.id.ll_search_shop:
                intent = new Intent(ShopManagerActivity.this, ShopSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.img_add:
                sharedPreferences.edit().putBoolean("isAddShop", true).apply();
                intent = new Intent(ShopManagerActivity.this, ShopAddActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Sets the mode and resets page before the request, so the callback clears the old rows and
     * the request asks for page "1".
     */
    public void onRefresh() {
        refreshMode = UpDown;
        page = 1;
        loadShopList(page + "", HttpUrl.getshoplistUrl);
    }

    /**
     * Does not change page itself. The value left by the last response that held rows decides
     * which page is fetched.
     */
    public void onLoadMore() {
        refreshMode = DownUp;
        loadShopList(page + "", HttpUrl.getshoplistUrl);

    }

    /**
     * Shows each shop row with its name, phone, address, image and a status label, and reuses row
     * views through ShopViewHolder.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ShopListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            // postion indexes rows directly, because the list passes adapter positions here
            // without the offset used in item clicks.
            PublicFormatBean.PublicRows data = rows.get(postion);
            ShopViewHolder holder;
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = UIUtils.inflate(R.layout.item_shop_list);
                holder.addHeightLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test1);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.shopPhoneView = (TextView) convertView.findViewById(R.id.tv_phone_number);
                holder.shopAddressView = (TextView) convertView.findViewById(R.id.tv_shop_address);
                holder.shopImageView = (ImageView) convertView.findViewById(R.id.iv_shop_image);
                holder.shopStatusView = (TextView) convertView.findViewById(R.id.tv_shop_status);
                holder.itemBackgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }

            // Each branch below sets the background and the status label, because a recycled view
            // still carries the previous row's look.
            holder.addHeightLayout.setVisibility(View.GONE);
            // shop_status is checked first. A closed shop shows the gray "已关闭" label even when its
            // order_status is also closed. Only an open shop with closed ordering gets the red
            // "暂停下单" label.
            if (data.shop_status.equalsIgnoreCase("CLOSED")) {
                holder.itemBackgroundLayout.setBackgroundResource(R.drawable.layerlist_gray_bg);
                holder.shopStatusView.setVisibility(View.VISIBLE);
                holder.shopStatusView.setText("已关闭");
                holder.shopStatusView.setTextColor(Color.GRAY);
            } else if (data.order_status.equalsIgnoreCase("CLOSED")) {
                holder.itemBackgroundLayout.setBackgroundResource(R.drawable.layerlist_gray_bg);
                holder.shopStatusView.setVisibility(View.VISIBLE);
                holder.shopStatusView.setText("暂停下单");
                holder.shopStatusView.setTextColor(0xffDD0000);
            } else {
                holder.itemBackgroundLayout.setBackgroundResource(R.drawable.layerlist_white3);
                holder.shopStatusView.setVisibility(View.GONE);
            }

            holder.shopNameView.setText(data.shop_name);
            holder.shopPhoneView.setText(data.shop_phone);
            holder.shopAddressView.setText("地址：" + data.shop_address);
            // A non-empty shop_img is loaded at 67×67 and falls back to the logo on error.
            // Otherwise any pending load for this recycled view is cancelled, so an older image
            // cannot replace the logo set below.
            if (!TextUtils.isEmpty(data.shop_img)) {
                Picasso.with(ShopManagerActivity.this)
                        .load("http://img.images.example/" + data.shop_img)
                        .error(R.mipmap.circle_logo)
                        .resize(67, 67).into(holder.shopImageView);
            } else {
                Picasso.with(ShopManagerActivity.this).cancelRequest(holder.shopImageView);
                holder.shopImageView.setImageResource(R.mipmap.circle_logo);
            }
            return convertView;
        }


        /**
         * Caches the row's child views once per inflated view, so getView does not look them up
         * again on reuse.
         */
        public class ShopViewHolder {
            public LinearLayout addHeightLayout;
            public TextView shopNameView;
            public TextView shopPhoneView;
            public TextView shopAddressView;
            public ImageView shopImageView;
            public TextView shopStatusView;
            public RelativeLayout itemBackgroundLayout;
        }
    }
}
