/*
 * Shows one shop's package list with pull-down refresh and pull-up paging. It lets the seller
 * switch each package between the CLOSED and NORMAL statuses, and opens the add, search and edit
 * screens with the shop id. Every list request goes through requestList, and every answer comes
 * back to the single requestCallback, where the request code decides whether rows replace or
 * extend the shared packages list that the adapter reads. onRefresh and onLoadMore set loadMode
 * and pageNo before each request; the callback reads them to stop the pull widget and to advance
 * paging. A status change is answered with a toast and a fresh refresh.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import org.json.JSONObject;

/**
 * 商品套餐管理页
 */
public class ShopPackageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.xlv_content)
    PullToRefreshListView xlvContent;
    private MessageDialog loadingDialog;
    /**
     * Built over the same packages list object, so rows the callback adds or clears show up after
     * notifyDataSetChanged.
     */
    private PackageAdapter adapter;

    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Holds the rows for every page loaded so far; only a refresh reply clears it.
     */
    private ArrayList<PublicFormatBean.PublicRows> packages = new ArrayList<PublicFormatBean.PublicRows>();

    /**
     * Each instance of this screen keeps its own mode. 3 means refresh from page 1,
     * 4 means append the next page.
     */
    private int loadMode = 3;
    /**
     * Next page to request: 1 after onRefresh, and raised by one each time a reply brings rows.
     */
    private int pageNo = 1;

    /**
     * Read from the "shopid" extra and passed on unchanged to the add, search and edit screens and
     * to every list request.
     */
    private String shopId;

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopid");
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_package);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品套餐管理");
        mToolbar.setMenuText("新增");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(getCurrentActivity(), ShopPackageAddActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
            }
        });
        adapter = new PackageAdapter(packages);
        xlvContent.setAdapter(adapter);
        // Both pulls start enabled; the callback narrows this to PULL_FROM_START once no more
        // pages come back, and a refresh that returns rows widens it again.
        xlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy sets the labels of the bottom pull-up loader; the (true, false)
        // block below sets the labels of the top pull-down header.
        xlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        xlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        xlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        xlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ShopPackageSearchNatureActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    public void onLoadMore() {
        // No reset of pageNo here: it already points past the last page that returned rows.
        loadMode = 4;
        requestList("" + pageNo, HttpUrl.getPackageList);
    }

    public void onRefresh() {
        loadMode = 3;
        // Starting again from page 1 means a refresh that returns rows leaves pageNo at 2, ready
        // for the first load-more.
        pageNo = 1;
        requestList("" + pageNo, HttpUrl.getPackageList);
    }


    private void requestList(String pageNo, String url) {
        // A new dialog is made for each request; whichever callback runs first dismisses it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("shop_id", shopId);
        params.put("page", pageNo);
        this.params.putAll(params);
        // Only the local map holding shop_id and page is passed to getCommonRequestParams to build
        // the request.
        HashMap<String, String> result = GetRequest.getCommonRequestParams(params);
        // Request code 2 (refresh) or 4 (load more) routes the reply to the list branch of onJsonResponse.
        OkhttpUtils.getInstance().excuteOnUiThread(10, result, url, requestCallback, loadMode == 3 ? 2 : 4, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both modes end the pull widget's spinner. The null checks cover the case where the
            // view field has been cleared by unbind.
            switch (loadMode) {
                case 3: // 下拉刷新
                    if (xlvContent == null) {
                        return;
                    }
                    xlvContent.onRefreshComplete();
                    break;
                case 4: // 上拉加载
                    if (xlvContent == null) {
                        return;
                    }
                    xlvContent.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int code, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object data, int code, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                // There is no break, so load-more falls through into the shared parsing of case 2;
                // the requestCode == 2 checks below tell the two apart.
                case 4:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 3) {
                        return;
                    }
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (requestCode == 2) {
                        // Rows are cleared before parsing, so a refresh always replaces the list
                        // instead of adding to it.
                        packages.clear();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean publicFormatBean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                    int totalPage = Integer.parseInt(publicFormatBean.data.totalPage);
                    if (requestCode == 2) {
                        // Example: a refresh whose page 1 holds 10 rows sets pageNo to 2 and keeps
                        // both pulls enabled. An empty page 1 leaves pageNo at 1 and allows only
                        // pull-down.
                        if (publicFormatBean.data.datas.size() > 0) {
                            pageNo++;
                            packages.addAll(publicFormatBean.data.datas);
                            xlvContent.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            xlvContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // pageNo is only checked after the page has been fetched. With totalPage
                        // 3, pages 1 to 3 leave pageNo at 4, the next pull still requests page 4,
                        // and only then is load-more turned off.
                        if (publicFormatBean.data.datas.size() > 0 && pageNo <= totalPage) {
                            pageNo++;
                            packages.addAll(publicFormatBean.data.datas);
                        } else {
                            xlvContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    break;
                // Codes 6 (set to NORMAL) and 5 (set to CLOSED) come from the status button; both
                // reload from page 1 so the row shows its new status.
                case 5:
                case 6:
                    UIUtils.showToastSafe("修改成功");
                    onRefresh();
                    break;
                // Unknown codes return before notifyDataSetChanged, leaving the list view
                // untouched.
                default:
                    return;
            }
            // Reached only for codes 2, 4, 5 and 6 after packages may have changed.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen without finishing this one.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }
    };


    /**
     * Renders each package row with its name, price, an edit button and a status button that sends
     * a status change request.
     */
    public class PackageAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public PackageAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reads from the same list the activity fills, so position indexes match packages.
            final PublicFormatBean.PublicRows row = rows.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_package_list);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
                holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.ll_line);
                holder.btnLayout = (LinearLayout) convertView.findViewById(R.id.ll_btn);
                holder.statusButton = (Button) convertView.findViewById(R.id.btn_click);
                holder.editButton = (Button) convertView.findViewById(R.id.btn_edit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The top row hides its divider; all other rows show it, which also resets recycled
            // views.
            if (position == 0) {
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.lineLayout.setVisibility(View.VISIBLE);
            }
            holder.nameText.setText(row.name);
            holder.priceText.setText("￥"+row.price);
            // Expects every row to carry a non-null status. A CLOSED row offers "上架" and gets the
            // gray drawable, which replaces the color set on the line before.
            if (row.status.equals("CLOSED")) {
                holder.statusButton.setText("上架");
                holder.rootLayout.setBackgroundColor(0xfff5f5f5);
                holder.rootLayout.setBackgroundResource(R.drawable.layerlist_gray_bg);
            } else {
                holder.statusButton.setText("下架");
                // Setting white here replaces any gray background left on a recycled view by a
                // CLOSED row.
                holder.rootLayout.setBackgroundColor(0xffffffff);
            }
            // Both listeners are set again on each bind, so a recycled view always acts on the row
            // it now shows.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getCurrentActivity(), ShopPackageEditActivity.class);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("id", row.id);
                    startActivity(intent);
                }
            });
            holder.statusButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HashMap<String, String> result;
                    // CLOSED is sent as NORMAL with code 6, and NORMAL is sent as CLOSED with code
                    // 5. Any other status sends nothing.
                    if (row.status.equals("CLOSED")) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", row.id);
                        params.put("status", "NORMAL");
                        ShopPackageActivity.this.params.putAll(params);
                        result = GetRequest.getCommonRequestParams(params);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, result, HttpUrl.getPackagechangestatus, requestCallback, 6, ShopPackageActivity.this);
                    } else if (row.status.equals("NORMAL")) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", row.id);
                        params.put("status", "CLOSED");
                        ShopPackageActivity.this.params.putAll(params);
                        result = GetRequest.getCommonRequestParams(params);
                        OkhttpUtils.getInstance().excuteOnUiThread(10, result, HttpUrl.getPackagechangestatus, requestCallback, 5, ShopPackageActivity.this);
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView nameText;
            public TextView priceText;
            public LinearLayout rootLayout;
            public LinearLayout lineLayout;
            public LinearLayout btnLayout;
            public Button statusButton;
            public Button editButton;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "refresh" flag is cleared before reloading, so each time it is set it causes at most
        // one refresh on return to this screen.
        if (BaseApplication.getPrefs().getBoolean("refresh", false)) {
            BaseApplication.getPrefs().edit().putBoolean("refresh", false).apply();
            onRefresh();
        }
    }
}
