/*
 * Searches orders by the order code the user types and shows matches in a pull-to-refresh list,
 * where tapping a row opens WeightDetailActivity with that order's id. The keyboard search action,
 * the search button and a pull-down call onRefresh, and a pull-up calls onLoadMore. Both set the
 * shared searchMode and pageNumber, then call searchOrders, which sends a request tagged with code
 * 3. The callback's onJsonResponse then replaces or extends orderRows, which the adapter reads
 * directly, and it advances pageNumber only when rows came back.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONObject;

public class WeightSearchActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack; //返回键
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;//查找的订单
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;//没有监听代码块
    @BindView(R.id.tv_search)
    TextView mTvSearch;//搜索按钮
    private MessageDialog loadingDialog;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myxlistview;
    /**
     * Next page to request. onRefresh resets it to 1 and each non-empty response adds 1. So after
     * a refresh that returns rows, a pull-up asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * 1 means the next response replaces the list and 2 means it is appended. Because it is
     * static, the value is shared by every instance of this activity.
     */
    private static int searchMode = 1;

    /**
     * The same list object is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<PublicFormatBean.PublicRows> orderRows = new ArrayList<PublicFormatBean.PublicRows>();

    public WeightSearchAdapter adapter;

    /**
     * Each request copies its ordercode and page in here, overwriting the previous values under
     * the same keys.
     */
    private Map<String, String> searchParams = new HashMap<String, String>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        adapter = new WeightSearchAdapter(orderRows);
        myxlistview.setAdapter(adapter);
        myxlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are offset by one and position 0 is not an order row, so tapping
                // position 1 opens orderRows[0]. The bounds check ignores taps outside the rows.
                if (i > 0 && i <= orderRows.size()) {
                    Intent intent = new Intent(WeightSearchActivity.this, WeightDetailActivity.class);
                    intent.putExtra("orderId", orderRows.get(i - 1).id);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pull-down for refresh and pull-up for load more. The proxy taken with
        // (false, true) labels the bottom end, and the one with (true, false) labels the top end.
        myxlistview.setMode(PullToRefreshBase.Mode.BOTH);
        myxlistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myxlistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myxlistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        myxlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myxlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myxlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        myxlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        mEtSearchContent.requestFocus();
        // Sets the keyboard's action key to search, which the listener below checks for.
        mEtSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a toast and sends no request.
                    if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                        onRefresh();
                    } else {
                        UIUtils.showToastSafe("请输入订单编号");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * page is the page number as a string. The map passes through
     * GetRequest.getCommonRequestParams before sending, and the final 3 is the request code that
     * onJsonResponse switches on.
     */
    private void searchOrders(String page, String orderCode) {
        // A new dialog is created per request and replaces the field, so the callbacks can only
        // dismiss the most recent one.
        loadingDialog = new MessageDialog(WeightSearchActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        String url = HttpUrl.weightsearch;
        Map<String, String> map = new HashMap<String, String>();
        map.put("ordercode", orderCode);
        map.put("page", page);
        searchParams.putAll(map);
        HashMap<String, String> getParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, getParams, url, httpCallback, 3, WeightSearchActivity.this);
    }


    /**
     * Every outcome dismisses the loading dialog if it is still showing, and onRetry also opens
     * LoginActivity.
     */
    private HttpCallback httpCallback = new HttpCallback() {


        @Override
        public void onFailure(okhttp3.Call call, int code, Exception ex) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject object, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(WeightSearchActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject object, int code) {
            switch (code) {
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Clearing before parsing means a refresh drops the old results even when the
                    // new page is empty.
                    if (searchMode == 1) {
                        orderRows.clear();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean publicFormatBean = gson.fromJson(object.toString(), PublicFormatBean.class);
                    // An empty page leaves pageNumber unchanged, so the next pull-up asks for the
                    // same page number again.
                    if (publicFormatBean.data.rows.size() > 0) {
                        pageNumber++;
                    }
                    orderRows.addAll(publicFormatBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object object, int code, Exception ex) {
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
            // Both modes end the pull-to-refresh indicator the same way. The null check covers the
            // case where unbind has already set myxlistview to null.
            switch (searchMode) {
                case 1:
                    if (myxlistview != null) {
                        myxlistview.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (myxlistview != null) {
                        myxlistview.onRefreshComplete();
                    }
                    break;
            }
        }
    };


    @Override
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View view) {
        // This is reached through the click listeners that the generated binding installs for
        // these two ids.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                    // The search button always restarts from page 1 and replaces the results, as
                    // the keyboard action does.
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入订单编号");
                }
                break;
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Renders each order in item_dinner_weight, reusing recycled row views through an
     * ItemViewHolder kept as the view's tag.
     */
    public class WeightSearchAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public WeightSearchAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            this.rows = list;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            // Only a new view is inflated and has its children looked up; a recycled view returns
            // its holder from getTag.
            if (contentView == null) {
                itemViewHolder = new ItemViewHolder();
                contentView = UIUtils.inflate(R.layout.item_dinner_weight);
                itemViewHolder.employeeName = (TextView) contentView.findViewById(R.id.tv_one);
                itemViewHolder.payType = (TextView) contentView.findViewById(R.id.tv_two);
                itemViewHolder.price = (TextView) contentView.findViewById(R.id.tv_three);
                itemViewHolder.shopName = (TextView) contentView.findViewById(R.id.tv_four);
                itemViewHolder.orderNo = (TextView) contentView.findViewById(R.id.tv_five);
                itemViewHolder.memberPhone = (TextView) contentView.findViewById(R.id.tv_eight);
                itemViewHolder.orderTime = (TextView) contentView.findViewById(R.id.tv_seven);
                itemViewHolder.refundIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
                contentView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) contentView.getTag();
            }
            PublicFormatBean.PublicRows item = rows.get(position);
            // Visibility and text are set on every call because a recycled view may still show
            // another row's state.
            itemViewHolder.orderTime.setVisibility(View.VISIBLE);
            itemViewHolder.memberPhone.setVisibility(View.VISIBLE);
            itemViewHolder.employeeName.setText("收银员：" + item.employee_name);
            itemViewHolder.payType.setText(item.zhifu_type);
            itemViewHolder.price.setTextColor(getResources().getColor(R.color.red));
            itemViewHolder.price.setText("￥" + item.total_price);
            itemViewHolder.shopName.setText("店铺：" + item.shop_name);
            itemViewHolder.orderNo.setText("订单编号：" + item.show_trade_no);
            itemViewHolder.orderTime.setText("订单时间：" + item.init_time);
            itemViewHolder.memberPhone.setText("会员手机：" + item.member_phone);
            // An is_refund of "1", compared ignoring case, shows the refund icon. Any other value
            // hides it, which also clears the icon on recycled views.
            if (item.is_refund.equalsIgnoreCase("1")) {
                itemViewHolder.refundIcon.setVisibility(View.VISIBLE);
                itemViewHolder.refundIcon.setImageResource(R.mipmap.refund);
            } else {
                itemViewHolder.refundIcon.setVisibility(View.GONE);
            }
            return contentView;
        }
    }

    /**
     * Holds a row's looked-up child views so getView does not search the layout again when a view
     * is recycled.
     */
    public class ItemViewHolder {
        public TextView employeeName;//收银员
        public TextView orderNo;//订单编号
        public TextView memberPhone;//会员电话
        public TextView orderTime;//订单时间
        public TextView price;//付款
        public TextView shopName;//商店名字
        public TextView payType;//支付方式
        private ImageView refundIcon;//退款
    }

    /**
     * Keeps pageNumber as advanced by the last non-empty response and requests that page for the
     * current trimmed text, appending the results.
     */
    public void onLoadMore() {
        searchMode = 2;
        searchOrders(pageNumber + "", mEtSearchContent.getText().toString().trim());
    }

    /**
     * Switches to replace mode and page 1 before requesting, so the response clears the list and
     * then refills it from the first page.
     */
    public void onRefresh() {
        searchMode = 1;
        pageNumber = 1;
        searchOrders(pageNumber + "", mEtSearchContent.getText().toString().trim());
    }
}
