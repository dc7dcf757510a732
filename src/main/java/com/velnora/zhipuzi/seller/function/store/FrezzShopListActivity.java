/*
 * Lists the user's frozen shops in a pull-to-refresh list and lets the user restore one. Both
 * requests send the saved username and password through OkhttpUtils and report to the shared
 * httpCallback, which tells them apart by flag: 2 for a list page, 5 for a restore. loadMode and
 * page hold the paging state. Pull-down resets to page 1 and replaces the list, and pull-up
 * appends the next page. Tapping a row asks for confirmation, restores the shop, then reloads from
 * page 1.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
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
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//冻结店铺列表页面
public class FrezzShopListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_search_shop)
    TextView etSearchShop;
    @BindView(R.id.ll_search_shop)
    LinearLayout llSearchShop;

    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlistView;

    @BindView(R.id.img_add)
    ImageView imgAdd;

    private SharedPreferences prefs;
    private ArrayList<PublicFormatBean.PublicRows> shops = new ArrayList<PublicFormatBean.PublicRows>();
    private ShopListAdapter adapter;
    /**
     * Next page to request. It starts at 1, onRefresh resets it, and it only advances when a reply
     * contains rows.
     */
    private int page = 1;
    /**
     * 3 means refresh and 4 means load-more. The field is static, so its value is shared by every
     * instance of this screen.
     */
    private static int loadMode = 3;
    private String username;
    private String password;
    // 网络请求的回调封装
    private HttpCallback httpCallback = new HttpCallback() {
        // Both modes call onRefreshComplete as soon as a request starts, so the pull indicator
        // hides before any reply arrives. The null checks return early when the list view field is
        // null.
        @Override
        public void onStart() {
            super.onStart();
            switch (loadMode) {
                case 3:
                    if (mXlistView == null)
                        return;
                    mXlistView.onRefreshComplete();
                    break;

                case 4:
                    if (mXlistView == null)
                        return;
                    mXlistView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call request, int flag, Exception e) {

        }

        @Override
        public void onObjectFailure(Object result, int flag, Exception error) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int flag) {
            // Flag 2 is a list page and flag 5 is a restore; any other flag is ignored.
            switch (flag) {
                case 2:
                    // Only a refresh clears the old rows, so a load-more appends. Example: a
                    // refresh returns 10 rows and page goes from 1 to 2, so pull-up then fetches
                    // page 2. An empty reply leaves page unchanged, so the next pull-up asks for
                    // the same page again.
                    if (loadMode == 3) {
                        shops.clear();
                    }
                    PublicFormatBean nearBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    if (nearBean.data.rows.size() > 0) page++;
                    shops.addAll(nearBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    // shopName is the name saved by the row tap that opened the confirmation
                    // dialog; onRefresh then reloads the list from page 1.
                    UIUtils.showToastSafe("已恢复店铺" + shopName);
                    onRefresh();
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {

        }

        @Override
        public void onRetry(int flag) {
            // Opens the login screen on top of the current activity; this screen is not finished.
            Intent mIntent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
            startActivity(mIntent);
        }
    };

    /**
     * Every request merges its parameters into this map, and later keys overwrite earlier ones.
     * After a restore followed by a list load, it holds the list fields plus the shop_id left from
     * the restore.
     */
    private Map<String, String> params = new HashMap<>();
    private String shopName;

    /**
     * flag is handed back to httpCallback unchanged. showRestoreDialog passes 5, so the reply
     * shows the toast and triggers a refresh.
     */
    private void restoreShop(int flag, String shop_id) {
        Map<String, String> mPammars = new HashMap<String, String>();
        mPammars.put("username", username);//当前登录的用户名
        mPammars.put("password", password);//当前登录的密码
        mPammars.put("shop_id", shop_id + "");//店铺id
        mPammars.put("url", HttpUrl.restorefreezeshop);//地址
        params.putAll(mPammars);
        // The map passed to GetRequest2.old carries the url entry, and excuteOnUiThread also
        // receives the same url as a separate argument.
        HashMap<String, String> map = GetRequest2.old(mPammars);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.restorefreezeshop,
                httpCallback, flag, FrezzShopListActivity.this);
    }


    /**
     * 请求冻结店铺列表
     *
     * @param page 页码
     * @param url  请求地址
     */
    private void requestShopList(String page, String url) {
        Map<String, String> mPammars = new HashMap<String, String>();
        mPammars.put("username", username);//当前登录的用户名
        mPammars.put("password", password);//当前登录的密码
        mPammars.put("page", page);//页码
        mPammars.put("url", url);//地址
        params.putAll(mPammars);
        HashMap<String, String> map = GetRequest2.old(mPammars);
        // The flag is always 2 here, so onJsonResponse treats every list reply as a page for the
        // current loadMode.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, url,
                httpCallback, 2, FrezzShopListActivity.this);
    }


    @Override
    public void initData() {
        // Both credentials default to empty strings when nothing is saved; the first load starts
        // right after.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // 请求数据
        onRefresh();
    }

    // view和数据的绑定

    @Override
    public void initView() {
        // Reuses the shop-manager layout; the add button is hidden, since this screen only offers
        // restore.
        setContentView(R.layout.activity_shopmanager);
        ButterKnife.bind(this);
        imgAdd.setVisibility(View.GONE);
        mToolbar.setTitleText("冻结店铺列表");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                FrezzShopListActivity.this.finish();
            }
        });
        adapter = new ShopListAdapter(shops);
        mXlistView.setAdapter(adapter);

        // 设置PullToRefresh的刷新模式
        mXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置滑动到底部自动加载的文字显示
        mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        // 设置下拉刷新文本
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
        //点击店铺弹出恢复提示
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports a position one higher than the adapter index, hence the -1: the
                // first shop arrives as position 1 and reads shops.get(0).
                shopName = shops.get(position - 1).shop_name;
                showRestoreDialog(shops.get(position - 1).shop_id);
            }
        });
        llSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FrezzShopListActivity.this, FrezzShopSearchActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * @param shopid 店铺Id
     */
    private void showRestoreDialog(final String shopid) {
        // The left button only closes the dialog. The right button sends the restore with flag 5
        // and closes at once, without waiting for the reply.
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        TextView left = view.findViewById(R.id.tv_left);
        TextView right = view.findViewById(R.id.tv_right);
        title.setText("掌柜助手提示您");
        right.setText("恢复");
        content.setText("店铺已冻结，需要恢复店铺后才能正常操作。");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreShop(5, shopid);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * listview下拉刷新
     */

    public void onRefresh() {
        // loadMode is set before the request so that onJsonResponse clears the list when page 1
        // arrives.
        loadMode = 3;
        page = 1;
        requestShopList(page + "", HttpUrl.shopfreezelist);
    }

    /**
     * listview上拉加载更多
     */
    public void onLoadMore() {
        // Requests whatever page the last non-empty reply left in page.
        loadMode = 4;
        requestShopList(page + "", HttpUrl.shopfreezelist);
    }


    /**
     * getView reads the activity's shops list directly, so the constructor must be given that same
     * list for the row count and the contents to agree.
     */
    public class ShopListAdapter extends BaseListAdapter {


        public ShopListAdapter(ArrayList<PublicFormatBean.PublicRows> objects) {
            super(objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View shopView = null;
            ShopViewHolder holder = null;
            PublicFormatBean.PublicRows shop = shops.get(position); //position不偏移
            // A new row is inflated and its holder stored as the view's tag. A recycled row reuses
            // that holder, so every field below is set again to overwrite values from the shop it
            // showed before.
            if (convertView == null) {
                holder = new ShopViewHolder();
                shopView = UIUtils.inflate(R.layout.item_shop_list); //adapter布局
                holder.nameView = (TextView) shopView.findViewById(R.id.tv_shop_name);
                holder.phoneView = (TextView) shopView.findViewById(R.id.tv_phone_number);
                holder.addressView = (TextView) shopView.findViewById(R.id.tv_shop_address);
                holder.imageView = (ImageView) shopView.findViewById(R.id.iv_shop_image);
                holder.frozenView = (ImageView) shopView.findViewById(R.id.iv_frezz);
                holder.background = (RelativeLayout) shopView.findViewById(R.id.rl_bg);
                shopView.setTag(holder);
            } else {
                shopView = convertView;
                holder = (ShopViewHolder) shopView.getTag();
            }
            // The grey background and the frozen badge are set on every row, since every shop in
            // this list is frozen.
            holder.background.setBackgroundColor(Color.parseColor("#E5E5E5"));
            holder.frozenView.setVisibility(View.VISIBLE);
            holder.nameView.setText(shop.shop_name);
            holder.phoneView.setText(shop.shop_phone);
            holder.addressView.setText("地址：" + shop.shop_address);
            // A non-empty image path is appended to a fixed host and loaded at 67x67, with the
            // logo shown on error. For an empty path, any pending load for this recycled ImageView
            // is cancelled first, so an earlier shop's image cannot land on this row.
            if (!TextUtils.isEmpty(shop.shop_img)) {
                Picasso.with(FrezzShopListActivity.this).load("http://img.shop-demo.example/" + shop.shop_img)
                        .error( R.mipmap.circle_logo).resize(67, 67).into(holder.imageView);
            } else {
                Picasso.with(FrezzShopListActivity.this).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.circle_logo);
            }
            return shopView;
        }

        public class ShopViewHolder {

            public TextView nameView;
            public TextView phoneView;
            public TextView addressView;
            public ImageView imageView;
            public ImageView frozenView;
            private RelativeLayout background;
        }
    }
}
