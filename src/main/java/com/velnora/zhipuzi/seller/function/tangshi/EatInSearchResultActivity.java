/*
 * Shows paged dine-in order search results in a pull-to-refresh list and opens an order's detail
 * screen when a row is tapped. The filters come from public static fields that
 * EatInOrderSearchActivity writes before starting this screen. Leaving through the toolbar back
 * button or the back key resets them to empty strings. Pulling down calls onRefresh, which resets
 * to page 1 and replaces the rows; pulling up calls onLoadMore, which requests the current page
 * and appends. The HttpCallback dismisses the loading dialog, ends the pull animation, and adds
 * parsed rows to the list the adapter shows.
 */
package com.velnora.zhipuzi.seller.function.tangshi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EatInSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView lv_search_result;

    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * True until the first loadPage call, so the loading dialog appears once; later pages rely on
     * the pull indicator.
     */
    private boolean firstLoad = true;
    private MessageDialog loadingDialog;
    /**
     * Backing list shared with the adapter; the callback changes it in place and then notifies the
     * adapter.
     */
    private List<PublicFormatBean.PublicRows> rows;
    private SearchResultAdapter adapter;
    public static String customerId;//按顾客ID查询
    /**
     * This and the following filters are written by the search screen and cleared on back;
     * loadPage sends them even when they are empty strings.
     */
    public static String orderNum;
    public static String startTime;
    public static String endTime;
    public static String tableName;
    public static String tableValue;
    /**
     * Next page to request, starting at 1; it advances only when a response contains rows.
     */
    private int page = 1;
    /**
     * 0 means pull-down refresh and 1 means pull-up load more; the callback reads it to decide
     * whether to clear rows. It is static, so every instance of this screen shares it.
     */
    private static int loadMode;
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // rows is created before the adapter so both refer to the same list; onRefresh then starts
        // the first request.
        rows = new ArrayList<>();
        adapter = new SearchResultAdapter(rows);
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(EatInSearchResultActivity.this);
        mToolbar.setTitleText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Clears the shared filters before leaving, the same as the back-key path.
                customerId = "";
                orderNum = "";
                startTime = "";
                endTime = "";
                tableName = "";
                tableValue = "";
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        lv_search_result.setAdapter(adapter);
        lv_search_result.setOnItemClickListener(this);

        // BOTH enables pull-down and pull-up. The proxies set labels separately for the footer
        // (false, true) and the header (true, false). The footer release label reads "release to
        // load more...".
        lv_search_result.setMode(PullToRefreshBase.Mode.BOTH);
        lv_search_result.getLoadingLayoutProxy(false, true).setPullLabel("");
        lv_search_result.getLoadingLayoutProxy(false, true).setRefreshingLabel("");

        lv_search_result.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        lv_search_result.getLoadingLayoutProxy(true, false).setPullLabel("");
        lv_search_result.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        lv_search_result.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        lv_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from rows, so position 1 maps to rows.get(0); position
        // 0 and anything past the last row are ignored.
        if (position>0&&position<=rows.size()) {
            Intent intent=new Intent(this,EatInOrderDetailActivity.class);
            // The detail screen receives the order id under the key eat_in_orderId.
            intent.putExtra("eat_in_orderId", rows.get(position-1).id);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, not auto-repeats; it clears the filters like
        // the toolbar back button and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            customerId = "";
            orderNum = "";
            startTime = "";
            endTime = "";
            tableName = "";
            tableValue = "";
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上拉事件
     */
    public void onLoadMore() {
        // Requests the page field as it stands, because the previous non-empty response already
        // advanced it.
        loadMode = 1;
        loadPage(page + "");
    }

    /**
     * 下拉事件
     */
    public void onRefresh() {
        loadMode = 0;
        // Resetting page before the request makes a refresh start again from page 1.
        page = 1;
        loadPage(page + "");
    }

    /**
     * The page argument is the string form of the page field, which this method does not change.
     */
    public void loadPage(String page) {
        if (firstLoad) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "");
            loadingDialog.show();
            firstLoad = false;
        }

        // Every filter and the page number go into each request, with the endpoint URL as an extra
        // entry; GetRequest2.old turns this map into the map that is sent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        map.put("order_num", orderNum);
        map.put("customer_id", customerId);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("table_name", tableName);
        map.put("table_value", tableValue);
        map.put("page", page);
        map.put("url", HttpUrl.searchorderUrl);
        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest2.old(map);
        // The 3 passed here is the what value that onJsonResponse checks before using the body.
        OkhttpUtils.getInstance().excuteOnUiThread(
                10, requestMap, HttpUrl.searchorderUrl,
                requestCallback, 3, this);
    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            // onStart dismisses the first-load dialog and ends the pull animation for either load
            // mode; if the list view is not bound, it returns early.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (loadMode) {
                case 0:

                    if (lv_search_result == null) {
                        return;
                    }
                    lv_search_result.onRefreshComplete();

                    break;
                case 1:

                    if (lv_search_result == null) {
                        return;
                    }
                    lv_search_result.onRefreshComplete();

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int what, Exception e) {
            // A failure only dismisses the dialog; rows and page stay as they were.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Retry dismisses the dialog and sends the user to the login screen.
            startActivity(new Intent(EatInSearchResultActivity.this,LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int what) {
            // Responses with other what codes are ignored. Example: a refresh with loadMode 0
            // clears rows, and a first page of 10 rows moves page from 1 to 2. A later pull-up
            // that returns no rows leaves page at 2, so the next pull-up asks for page 2 again.
            if (what == 3) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (loadMode == 0) {
                    rows.clear();
                }
                // Gson maps the whole JSON body onto PublicFormatBean; only data.rows is used.
                PublicFormatBean publicFormatBean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                if (publicFormatBean.data.rows.size() > 0) {
                    page++;
                }
                rows.addAll(publicFormatBean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    /**
     * Caches a row's text views in the view's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView payTypeView;//支付方式
        public TextView dateView;//时间
        public TextView customerNameView;//桌号 | 人数
        public TextView shopNameView;//店铺
    }
    /**
     * getView reads from the outer rows list, not from the collection given to the base class;
     * initData passes that same list, so both match.
     */
    public class SearchResultAdapter extends BaseListAdapter {
        public SearchResultAdapter(Collection<?> data) {
            super(data);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PublicFormatBean.PublicRows model = rows.get(position);
            ViewHolder viewHolder = null;
            // A null view means no recycled row is available, so the item layout is inflated and
            // its holder is stored as the tag.
            if (view == null) {
                view = View.inflate(EatInSearchResultActivity.this,R.layout.item_jifen_fastscan, null);
                viewHolder = new ViewHolder();
                viewHolder.shopNameView = (TextView) view
                        .findViewById(R.id.tv_one);
                viewHolder.dateView = (TextView) view
                        .findViewById(R.id.tv_two);
                viewHolder.payTypeView = (TextView) view
                        .findViewById(R.id.tv_paytype);
                viewHolder.customerNameView = (TextView) view
                        .findViewById(R.id.tv_customer_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Pay type is set visible and refilled on every bind, recycled rows included.
            viewHolder.payTypeView.setVisibility(View.VISIBLE);
            viewHolder.payTypeView.setText(model.pay_type);
            viewHolder.shopNameView.setText(model.shopname + "");
            viewHolder.dateView.setText(model.init_date+"");
            // The customer line joins the table name and the head count with " | ".
            viewHolder.customerNameView.setText(model.table_name  + " | " + model.tangshi_renshu
                    + "");
            return view;
        }
    }
}
