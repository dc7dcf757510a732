/*
 * Shows a pull-to-refresh list of the seller's shops, each with its service status and expiry, and
 * opens a charge screen for the shop whose action button is tapped, or a search screen. `initData`
 * must run before `initView`, because `initView` hands the adapter built there to the list and
 * immediately requests the first page. A refresh goes `onRefresh` → `requestShopList` → the HTTP
 * helper → `httpCallback`, which parses the response into rows. Those rows are put into
 * `shopRows`, the list the adapter also reads, and the adapter is then told to redraw. The static
 * `refreshType` decides whether the list is cleared first.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BasePayActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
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

public class ShopListActivity extends BasePayActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;
    @BindView(R.id.ll_search_shop)
    LinearLayout ll_search_shop;
    //3 表示刷新，刷新时先清空列表
    private static int refreshType = 3;

    private ShopListAdapter adapter;
    private MessageDialog loadingDialog;
    /**
     * The adapter reads this very list, so it is only changed in place with `clear`/`addAll`;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<PublicFormatBean.PublicRows> shopRows;
    /**
     * Every request's parameters are merged in with `putAll`, so a later request overwrites
     * earlier values under the same key.
     */
    private Map<String, String> extraParams = new HashMap<>();//额外参数

    /**
     * Sets clear-before-add mode, then asks for the full list with an empty keyword.
     */
    private void onRefresh() {
        refreshType = 3;
        requestShopList("",HttpUrl.Get_Shop_List);
    }

    /**
     * 请求列表
     *
     * @param key_word
     * @param url
     */
    private void requestShopList(String key_word,String url) {
        //服务器接口请求格式为  map<String,String>集合类型
        Map<String, String> params = new HashMap<String, String>();
        // `username` and `password` are the values `initData` read from the preferences, empty
        // strings if none are stored.
        params.put("username", username);
        params.put("password", password);
        params.put("key_word",key_word);
        params.put("url", url);
        this.extraParams.putAll(params);
        HashMap<String, String> requestParams = GetRequest2.old(params);
        // `onJsonResponse` handles only responses whose `jsonType` is 2, the same value passed
        // here.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, url, httpCallback, 2, this);
    }

    /**
     * Every path through this callback dismisses the loading dialog when one exists and is
     * showing; only `onJsonResponse` touches the list.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int jsonType) {
            if (jsonType == 2) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // In mode 3 the old rows are dropped so the response replaces them; in any other
                // mode the new rows would be appended after the existing ones.
                if (refreshType == 3) {
                    shopRows.clear();

                }
                Gson gson = new Gson();
                PublicFormatBean publicFormatBean = gson.fromJson(
                        jsonObject.toString(), PublicFormatBean.class);
                // Expects the response to carry `data.rows`; the parsed rows are appended in
                // server order.
                shopRows.addAll(publicFormatBean.data.rows);

                // The adapter shares `shopRows`, so this call alone makes the list redraw with the
                // new rows.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            Intent intent = new Intent(ShopListActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onObjectFailure(Object reason, int jsonType, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(Call call, int jsonType, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int jsonType) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }


        // Stops the pull-to-refresh spinner for both modes 3 and 4; the null check covers a
        // callback that arrives when the list view is not bound.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            switch (refreshType) {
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
     * Reads the stored credentials and builds the shared row list and its adapter, which
     * `initView` depends on.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopRows = new ArrayList<>();
        adapter = new ShopListAdapter(shopRows);
    }

    /**
     * Renders one shop per row from the same list instance the activity fills; `super(rows)` gives
     * the base adapter that list too.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ShopListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ItemViewHolder viewHolder;
            final PublicFormatBean.PublicRows row = rows.get(position);
            // A new row layout and holder are created only when there is no recycled view;
            // otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                viewHolder = new ItemViewHolder();
                view = UIUtils.inflate(R.layout.item_shop_charge_list);
                viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_add_height_test1);
                viewHolder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                viewHolder.timeView = (TextView) view.findViewById(R.id.tv_shop_time);
                viewHolder.actionView = (TextView) view.findViewById(R.id.tv_do);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_shop_image);
                viewHolder.statusView = (TextView) view.findViewById(R.id.tv_shop_status);
                viewHolder.bgLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ItemViewHolder) view.getTag();
            }
            // Hidden on every bind, so a recycled row never shows it.
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.shopNameView.setText(row.shop_name);

            // Flag "1" is open, "2" expired, "3" not opened; any other value leaves the status,
            // time and action text from the recycled row in place.
            if (row.flag.equalsIgnoreCase("1")) {
                viewHolder.statusView.setText("已开通");
                viewHolder.statusView.setTextColor(0xff999999);
                // Only the part before the first space is shown: a `due_date` of "A B" is
                // displayed as "A", and a value without a space is shown whole.
                if (!row.due_date.contains(" "))
                    viewHolder.timeView.setText("到期时间：" + row.due_date);
                else {
                    String[] times = row.due_date.split(" ");
                    viewHolder.timeView.setText("到期时间：" + times[0]);
                }
                viewHolder.timeView.setTextColor(0xff999999);
                viewHolder.actionView.setText("立即续费");
            } else if (row.flag.equalsIgnoreCase("2")) {
                viewHolder.statusView.setText("已过期");
                viewHolder.statusView.setTextColor(0xffCB0000);
                if (!row.due_date.contains(" "))
                    viewHolder.timeView.setText("到期时间：" + row.due_date);
                else {
                    String[] times = row.due_date.split(" ");
                    viewHolder.timeView.setText("到期时间：" + times[0]);
                }
                viewHolder.timeView.setTextColor(0xffCB0000);
                viewHolder.actionView.setText("立即续费");
            } else if (row.flag.equalsIgnoreCase("3")) {
                viewHolder.statusView.setText("未开通");
                viewHolder.statusView.setTextColor(0xffCB0000);
                // Not-opened shops have no expiry, so the time text is cleared to hide a recycled
                // row's value.
                viewHolder.timeView.setText("");
                viewHolder.actionView.setText("立即开通");
            }

            // A non-empty image name is appended to a fixed host URL, scaled to 69×69, with the
            // logo shown on error.
            if (!TextUtils.isEmpty(row.shop_image)) {
                Picasso.with(ShopListActivity.this)
                        .load("http://img.shop-images.example/" + row.shop_image)
                        .error(R.mipmap.circle_logo)
                        .resize(69, 69)
                        .into(viewHolder.imageView);
            } else {
                // Cancelling first keeps an earlier load for this recycled view from replacing the
                // logo when it completes.
                Picasso.with(ShopListActivity.this).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.circle_logo);
            }

            // Set again on each bind so the click uses the row now shown, not the row the recycled
            // view last held.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShopListActivity.this, ShopChargeActivity.class);
                    intent.putExtra("shop_id", row.shop_id);
                    intent.putExtra("shop_name", row.shop_name);
                    // True only for flag "3", telling the charge screen that this is a first
                    // opening rather than a renewal.
                    intent.putExtra("isnewcharge",row.flag.equalsIgnoreCase("3"));
                    startActivity(intent);
                }
            });

            return view;
        }

        public class ItemViewHolder {
            public LinearLayout contentLayout;
            public TextView shopNameView;
            public TextView timeView;
            public TextView actionView;
            public ImageView imageView;
            public TextView statusView;
            public RelativeLayout bgLayout;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_list);
        ButterKnife.bind(this);
        mToolbar.setTitleText("店铺微信功能");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        mXlistView.setAdapter(adapter);

        // Only pulling down from the top is enabled, and that runs `onRefresh`.
        mXlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // Pull-up does nothing; pull-down reloads the whole list.
        mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        ll_search_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShopListActivity.this,ShopListSearchActivity.class);
                startActivity(intent);
            }
        });

        // Loads the first page as soon as the views are set up.
        onRefresh();

    }

    @Override
    public void onClick(View view) {

    }

}
