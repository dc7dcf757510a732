/*
 * Searches dinner orders by order number and lists them in a pull-to-refresh list, opening a
 * detail screen when a row is tapped. The search button, the keyboard search action and a
 * pull-down all go through onRefresh, which resets paging. A pull-up goes through onLoadMore, and
 * both call requestOrders with the trimmed search text. The fields page and loadMode carry state
 * from each request to requestCallback: mode 1 replaces orderRows, mode 2 appends to it, and page
 * advances only when a response has rows. DinnerOrderAdapter renders orderRows, which it shares by
 * reference with the activity.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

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

public class DinnerSearchActivity extends BaseActivity {

    @BindView(R.id.myxlistview)
    PullToRefreshListView myxlistview;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    /**
     * Next page number to request; onRefresh resets it to 1 and the callback increments it only
     * after a non-empty page, so pulling up past the last page requests the same page again.
     */
    private int page = 1;
    /**
     * Backing list for the adapter; the callback changes it in place and then notifies the
     * adapter, so the adapter only sees new data if this same list object is kept.
     */
    private ArrayList<PublicFormatBean.PublicRows> orderRows = new ArrayList<>();
    /**
     * Receives each request's page and ordercode through putAll, so it holds the values of the
     * latest request.
     */
    private Map<String, String> searchParams = new HashMap<>();
    private MessageDialog loadingDialog;
    /**
     * 1 means the next response replaces the list and 2 means it is appended; it is set just
     * before each request and read when the response arrives.
     */
    private static int loadMode = 1;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        adapter = new DinnerOrderAdapter(orderRows);
        myxlistview.setAdapter(adapter);
        myxlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions run one ahead of orderRows, so the range check skips position 0
                // and anything past the data, and position 1 maps to orderRows index 0.
                if (position > 0 && position <= orderRows.size()) {
                    Intent intent = new Intent(DinnerSearchActivity.this, DinnerDetailActivity.class);
                    intent.putExtra("orderId", orderRows.get(position - 1).order_id);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pull-down, routed to onRefresh, and pull-up, routed to onLoadMore; the
        // proxy calls below set the footer labels with (false, true) and the header labels with
        // (true, false).
        myxlistview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        myxlistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时显示的提示
        myxlistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 加载时
        myxlistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
        myxlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myxlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myxlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        myxlistview.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        mEtSearchContent.requestFocus();//获取焦点
        mEtSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Like the search button, the keyboard search action goes through onRefresh,
                        // which resets page and loadMode.
                        if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                            onRefresh();
                        } else {
                            UIUtils.showToastSafe("请输入订单编号");
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search.
                return false;
            }
        });
    }

    @Override
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tv_search:
                // Empty or whitespace-only input shows a toast instead of searching, the same as
                // the keyboard search path.
                if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入订单编号");
                }
                break;
        }
    }

    /**
     * 请求数据
     */

    private void requestOrders(String page, String s) {
        // A new dialog is created for every request, and the callback methods dismiss whichever
        // one this field holds at that moment.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("ordercode", s);
        searchParams.putAll(params);
        // The page and ordercode values go through GetRequest.getCommonRequestParams to build the
        // map that is actually sent.
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // Request code 3 is the value onJsonResponse checks before handling the result.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.dinnersearch, requestCallback, 3, DinnerSearchActivity.this);

    }

    public void onLoadMore() {
        // 加载更多
        loadMode = 2;
        // Does not reset page, so it asks for the page after the last non-empty one: a refresh
        // returning rows moves page from 1 to 2, and a load-more returning rows then moves it to
        // 3.
        requestOrders(page + "", mEtSearchContent.getText().toString().trim());

    }

    public void onRefresh() {
        //刷新
        loadMode = 1;
        // loadMode and page must both be set before requestOrders: page is read right here, and
        // loadMode is read when the response arrives.
        page = 1;
        requestOrders(page + "", mEtSearchContent.getText().toString().trim());
    }

    private HttpCallback requestCallback = new HttpCallback() {


        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Only request code 3 is handled; the dialog is closed before parsing, so it is gone
            // even if parsing throws.
            if (requestCode == 3) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // In refresh mode the old rows are cleared only now, so the previous results stay
                // on screen until the new ones arrive.
                if (loadMode == 1) {
                    orderRows.clear();
                }
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                // An empty page leaves page unchanged; a refresh with no matches keeps page at 1
                // and leaves the list empty.
                if (bean.data.rows.size() > 0)
                    page++;
                orderRows.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object msg, int requestCode, Exception exception) {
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

        // Both branches end the pull-to-refresh animation; the null checks cover a call after
        // unbind has cleared myxlistview.
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadMode == 1) {
                if (myxlistview != null) {
                    myxlistview.onRefreshComplete();
                }
            } else if (loadMode == 2) {
                if (myxlistview != null) {
                    myxlistview.onRefreshComplete();
                }
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(DinnerSearchActivity.this, LoginActivity.class));
        }
    };

    public DinnerOrderAdapter adapter;

    public class DinnerOrderAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public DinnerOrderAdapter(ArrayList<PublicFormatBean.PublicRows> rowsBeen) {
            super(rowsBeen);
            this.rows = rowsBeen;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // This local orderRows hides the activity field of the same name and holds just the
            // row at this position.
            PublicFormatBean.PublicRows orderRows = rows.get(position);
            ItemViewHolder holder;
            // A fresh row inflates the item layout and caches its views in an ItemViewHolder
            // stored as the view's tag; a recycled row reuses that holder.
            if (view == null) {
                holder = new ItemViewHolder();
                view = UIUtils.inflate(R.layout.item_dinner_weight);
                holder.tableText = (TextView) view.findViewById(R.id.tv_one);
                holder.payTypeText = (TextView) view.findViewById(R.id.tv_two);
                holder.priceText = (TextView) view.findViewById(R.id.tv_three);
                holder.shopNameText = (TextView) view.findViewById(R.id.tv_four);
                holder.orderNoText = (TextView) view.findViewById(R.id.tv_five);
                holder.fromTypeText = (TextView) view.findViewById(R.id.tv_six);
                holder.timeText = (TextView) view.findViewById(R.id.tv_seven);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            // With no table name only the head count shows, such as "4人"; otherwise table A1 with
            // 4 people shows "A1 | 4人".
            if (TextUtils.isEmpty(orderRows.table_name)) {
                holder.tableText.setText(orderRows.person_num + "人");
            } else {
                holder.tableText.setText(orderRows.table_name + " | " + orderRows.person_num + "人");
            }
            holder.timeText.setVisibility(View.VISIBLE);

            // Payment codes 0 to 4 map to fixed labels and 5 shows the row's own zhifu_name; any
            // other code leaves the label as it was.
            if ("0".equalsIgnoreCase(orderRows.zhifu_type)) {
                holder.payTypeText.setText("现金");
            } else if ("1".equalsIgnoreCase(orderRows.zhifu_type)) {
                holder.payTypeText.setText("微信支付");
            } else if ("2".equalsIgnoreCase(orderRows.zhifu_type)) {
                holder.payTypeText.setText("支付宝");
            } else if ("3".equalsIgnoreCase(orderRows.zhifu_type)) {
                holder.payTypeText.setText("刷卡");
            } else if ("4".equalsIgnoreCase(orderRows.zhifu_type)) {
                holder.payTypeText.setText("会员余额");
            } else if ("5".equalsIgnoreCase(orderRows.zhifu_type)) {
                holder.payTypeText.setText(orderRows.zhifu_name);
            }
            holder.priceText.setText("￥" + orderRows.yingshou_price);
            holder.shopNameText.setText("店铺：" + orderRows.shop_name);

            // Order source 1 gets a red badge and sources 2 and 3 a green one; other values set
            // neither the text nor the background.
            if ("1".equals(orderRows.from_type)) {
                holder.fromTypeText.setBackgroundResource(R.drawable.shape_red);
                holder.fromTypeText.setText("收银机下单");
            } else if ("2".equals(orderRows.from_type)) {
                holder.fromTypeText.setBackgroundResource(R.drawable.shape_green);
                holder.fromTypeText.setText("APP下单");
            } else if ("3".equals(orderRows.from_type)) {
                holder.fromTypeText.setBackgroundResource(R.drawable.shape_green);
                holder.fromTypeText.setText("支付宝下单");
            }
            holder.orderNoText.setText("订单编号：" + orderRows.show_trade_no);
            holder.timeText.setText("订单时间：" + orderRows.init_time);
            // Shows the refund icon only when is_refund is "1", ignoring case, and removes it from
            // the layout otherwise.
            if (orderRows.is_refund.equalsIgnoreCase("1")) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.mipmap.refund);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            return view;
        }


    }

    /**
     * Holds one row's views, so getView looks them up once per inflated row instead of on every
     * bind.
     */
    public class ItemViewHolder {
        public TextView tableText;
        public TextView payTypeText;
        public TextView priceText;
        public TextView shopNameText;
        public TextView orderNoText;
        /**
         * 收银机下单，app下单，支付宝下单
         */
        public TextView fromTypeText;
        public TextView timeText;
        private ImageView iconView;
    }


}
