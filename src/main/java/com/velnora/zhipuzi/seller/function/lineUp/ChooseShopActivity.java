/*
 * Lists the shops the logged-in account can manage in a pull-to-refresh list, and opens the queue
 * entry screen for the shop the user taps. initData reads the stored credentials and permission
 * flag, then starts a refresh. Pulling down reloads page 1 and pulling up asks for the next page.
 * Both go through requestShopList, and requestCallback parses the reply into the shops list the
 * adapter renders, clearing it first only on a refresh. The static loadMode and the page counter
 * decide how each reply is merged.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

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

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChooseShopActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;
    /**
     * Shared with the adapter, which is given this same list instance, so changes here appear
     * after notifyDataSetChanged.
     */
    private ArrayList<PublicFormatBean.PublicRows> shops = new ArrayList<PublicFormatBean.PublicRows>();
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only when a reply has rows.
     */
    private int page = 1;
    private ShopListAdapter adapter;
    /**
     * 3 means refresh, which replaces the list, and 4 means load more, which appends. Being
     * static, the value is shared by every instance of this activity.
     */
    private static int loadMode = 3;
    private Map<String, String> requestParams = new HashMap<>();
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String shopListPermission;

    private void requestShopList(String page, String httpUrl) {
        // Only the exact string "false" blocks the request. A missing preference reads as empty,
        // and the request still goes out.
        if (shopListPermission.equals("false")) {
            UIUtils.showToastSafe("您没有查看店铺列表的权限");
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put("username", username);
        params.put("password", password);
        params.put("page", page);
        params.put("url", httpUrl);
        // Each request's fields are merged into requestParams, so it holds the latest username,
        // password, page and url.
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, httpUrl, requestCallback,
                2, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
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
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only request code 2, the code requestShopList passes, is handled.
            if (requestCode == 2) {
                if (loadMode == 3) {
                    shops.clear();
                }
                String response = jsonObject.toString();
                Gson gson = new Gson();
                PublicFormatBean bean = gson.fromJson(response, PublicFormatBean.class);
                // Example: a refresh sets page to 1, a reply with rows makes it 2, and the next
                // pull-up asks for page 2. An empty reply leaves page unchanged, so the same page
                // is asked for again.
                if (bean.data.rows.size() > 0)
                    page++;

                shops.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {

        }

        @Override
        public void onObjectFailure(Object errorMsg, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // onRetry is answered by opening the login screen rather than by repeating the
            // request.
            Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }
    };

    @Override
    public void initData() {
        // Credentials and the permission flag default to empty strings when not stored, and the
        // first page is requested straight away.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopListPermission = prefs.getString("is_shop_list", "");
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("请选择店铺");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        adapter = new ShopListAdapter(shops);
        mXlistView.setAdapter(adapter);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom. The first
        // label set below belongs to the end layout and the second to the start layout.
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
                //加载更多
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                onRefresh();
            }
        });

        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list view has a header row, so the clicked index is one ahead of the data
                // index. Tapping the first shop gives i = 1 and position 0. The checks skip the
                // header and any index past the list.
                int position = i - 1;
                if (position < shops.size() && i >= 1) {
                    String shop_status = shops.get(position).shop_status;
                    if ("CLOSED".equals(shop_status)) {
                        UIUtils.showToastSafe("店铺已关闭！");
                    } else {
                        // An open shop passes its id and name as the extras that
                        // LineUpEntryActivity reads.
                        Intent intent = new Intent(BaseActivity.getCurrentActivity(), LineUpEntryActivity.class);
                        intent.putExtra("shopId", shops.get(position).shop_id);
                        intent.putExtra("shopName", shops.get(position).shop_name);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /* 加载更多*/
    public void onLoadMore() {
        // Requests the current page value, which the last non-empty reply has already advanced.
        loadMode = 4;
        requestShopList("" + page, HttpUrl.getshoplistUrl);
    }

    /* 下拉刷新*/
    public void onRefresh() {
        // The mode is set before the request so that the reply clears the list, and page goes back
        // to 1.
        loadMode = 3;
        page = 1;
        requestShopList("" + page, HttpUrl.getshoplistUrl);
    }

    public class ShopListAdapter extends BaseListAdapter {
        public ShopListAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            // The adapter keeps its own reference to the list passed in, which here is the
            // activity's shops list.
            shops = list;
        }

        private ArrayList<PublicFormatBean.PublicRows> shops;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            PublicFormatBean.PublicRows listitem = shops.get(position);
            // New rows inflate the item layout and cache their child views in a ViewHolder tag.
            // Recycled rows reuse the cached holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_shop_list);
                viewHolder.llAddHeightTest1 = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test1);
                viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.phoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
                viewHolder.shopAddress = (TextView) convertView.findViewById(R.id.tv_shop_address);
                viewHolder.shopImage = (ImageView) convertView.findViewById(R.id.iv_shop_image);
                viewHolder.shopStatus = (TextView) convertView.findViewById(R.id.tv_shop_status);
                viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every branch below sets both the background and the status label's visibility,
            // because a recycled row may still show a previous shop's state.
            viewHolder.llAddHeightTest1.setVisibility(View.GONE);
            // A closed shop shows a gray row with a gray closed label. An open shop whose ordering
            // is closed shows a gray row with a red paused label. Otherwise the row is white with
            // no label. Both status checks ignore case.
            if (listitem.shop_status.equalsIgnoreCase("CLOSED")) {
                viewHolder.background.setBackgroundResource(R.drawable.layerlist_gray_bg);
                viewHolder.shopStatus.setVisibility(View.VISIBLE);
                viewHolder.shopStatus.setText("已关闭");
                viewHolder.shopStatus.setTextColor(Color.GRAY);
            } else {
                if (!listitem.order_status.equalsIgnoreCase("CLOSED")) {
                    viewHolder.background.setBackgroundResource(R.drawable.layerlist_white3);
                    viewHolder.shopStatus.setVisibility(View.GONE);
                } else {
                    viewHolder.background.setBackgroundResource(R.drawable.layerlist_gray_bg);
                    viewHolder.shopStatus.setVisibility(View.VISIBLE);
                    viewHolder.shopStatus.setText("暂停下单");
                    viewHolder.shopStatus.setTextColor(0xffdd0000);
                }
            }
            viewHolder.shopName.setText(listitem.shop_name);
            viewHolder.phoneNumber.setText(listitem.shop_phone);
            viewHolder.shopAddress.setText("地址：" + listitem.shop_address);
            // Images load from the image host joined with shop_img, resized to 67 by 67, with the
            // logo shown on failure.
            if (!TextUtils.isEmpty(listitem.shop_img)) {
                Picasso.with(BaseActivity.getCurrentActivity())
                        .load("http://img.yundian.example/" + listitem.shop_img)
                        .error(R.mipmap.circle_logo)
                        .resize(67, 67)
                        .into(viewHolder.shopImage);
            } else {
                // Cancelling any pending load for this recycled ImageView keeps an earlier row's
                // image from arriving after the logo is set.
                Picasso.with(BaseActivity.getCurrentActivity()).cancelRequest(viewHolder.shopImage);
                viewHolder.shopImage.setImageResource(R.mipmap.circle_logo);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView shopName;
            public TextView phoneNumber;
            public TextView shopAddress;
            public TextView shopStatus;
            public ImageView shopImage;
            public RelativeLayout background;
            public LinearLayout llAddHeightTest1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each request for a refresh triggers only one.
        boolean shouldRefreshShopList = prefs.getBoolean("shouldRefreshShopList", false);
        if (shouldRefreshShopList) {
            prefs.edit().putBoolean("shouldRefreshShopList", false).apply();
            onRefresh();
        }
    }
}
