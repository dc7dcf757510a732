/*
 * Searches orders by the code typed into the search field and shows the results, page by page, in
 * a pull-to-refresh list; tapping a row opens a detail screen for that order. The search button
 * and the keyboard search key both check for non-blank text and then call onRefresh, which starts
 * again from page 1, while pulling up calls onLoadMore to ask for the current pageNo. Both set
 * loadMode and call searchOrders, which shows a loading dialog and sends the request with callback
 * as its handler. The callback parses the JSON rows, clears the list on a refresh, appends the
 * rows, advances pageNo and redraws through OrderAdapter, which reads the same orders list.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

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

public class FastFoodSearchActivity extends BaseActivity {


    /**
     * Static, so one value is shared by every instance of this activity and outlives any of them;
     * 1 means refresh (replace the list) and 2 means load more (append). The callback reads it
     * only when the response arrives, so it must be set before searchOrders is called.
     */
    private static int loadMode = 1;

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myxlistview;

    /**
     * Next page to request; onRefresh resets it to 1, and it advances only when a response carries
     * at least one row.
     */
    private int pageNo = 1;
    public OrderAdapter adapter;
    /**
     * The same list object is handed to OrderAdapter, so changes made here show in the list after
     * notifyDataSetChanged.
     */
    private ArrayList<PublicFormatBean.PublicRows> orders = new ArrayList<>();
    private Map<String, String> params = new HashMap<String, String>();
    private MessageDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        // Fills the @BindView fields and hooks the @OnClick handler; every use of myxlistview and
        // mEtSearchContent below depends on this running first.
        ButterKnife.bind(this);
        adapter = new OrderAdapter(orders);
        myxlistview.setAdapter(adapter);
        myxlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here run one ahead of orders: data rows arrive as 1 to orders.size(),
                // so the row is orders.get(position - 1), and anything outside that range, such as
                // position 0, is ignored. Example: tapping the first order gives position 1 and
                // opens orders.get(0).
                if (position > 0 && position <= orders.size()) {
                    Intent intent = new Intent(FastFoodSearchActivity.this, FastDetailActivity.class);
                    intent.putExtra("orderId", orders.get(position - 1).id);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pulling down and pulling up; the getLoadingLayoutProxy(false, true) calls
        // set the pull-up labels and the (true, false) calls set the pull-down labels.
        myxlistview.setMode(PullToRefreshBase.Mode.BOTH);
        // 上拉加载更多
        myxlistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myxlistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myxlistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        // 下拉刷新
        myxlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myxlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myxlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");

        // Pulling up appends the next page through onLoadMore; pulling down reloads from page 1
        // through onRefresh.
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

        mEtSearchContent.requestFocus();//使其得到焦点
        // Puts a search action on the soft keyboard; the listener below matches on this same
        // action id.
        mEtSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard search key goes through onRefresh, the same as the search button.
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //在这里得到输入框的内容。
                        if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                            onRefresh();
                        } else {
                            UIUtils.showToastSafe("请输入订单编号");
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });


    }

    @Override
    public void initData() {

    }


    @Override
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                // Blank or whitespace-only input shows a toast and sends no request.
                if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                    onRefresh();
                } else {
                    UIUtils.showToastSafe("请输入订单编号");
                }
                break;
        }
    }


    /* 按订单编号分页搜索订单 */
    private void searchOrders(String page, String ordercode) {
        // A new dialog is created on every call and stored in loadingDialog, so each callback
        // method dismisses the most recent one.
        loadingDialog = new MessageDialog(FastFoodSearchActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ordercode", ordercode);
        params.put("page", page);
        this.params.putAll(params); // 参数信息
        // The page and ordercode map is passed through GetRequest.getCommonRequestParams, and the
        // map it returns is the one sent.
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // The 3 passed here comes back as the method argument of the callback; onJsonResponse acts
        // only on case 3.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.kuaicansearch, callback, 3, this);

    }

    /**
     * Every outcome dismisses the loading dialog. onStart, which OkhttpUtils calls after every
     * outcome, also stops the pull-to-refresh indicator.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both modes end the same way by stopping the pull indicator; the null check covers a
            // response that arrives after unbind has set myxlistview to null.
            switch (loadMode) {
                case 1:
                    if (myxlistview == null) {
                        return;
                    }
                    // 下拉刷新
                    myxlistview.onRefreshComplete();
                    break;
                case 2:
                    // 加载更多
                    if (myxlistview == null) {
                        return;
                    }
                    myxlistview.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int method, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int method) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen without finishing this one, so leaving the login screen
            // returns to the search.
            startActivity(new Intent(FastFoodSearchActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject result, int method) {
            switch (method) {

                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // On refresh the old rows are dropped before the new page is added; on load
                    // more they stay. Example: a refresh returning 10 rows leaves 10 rows and
                    // pageNo 2; a load more with 5 rows then leaves 15 rows and pageNo 3; an empty
                    // page adds nothing and leaves pageNo as it was, so the next pull asks for
                    // that page again.
                    if (loadMode == 1) {
                        orders.clear();
                    }
                    com.google.gson.Gson parser = new com.google.gson.Gson();
                    // Gson maps the whole response onto PublicFormatBean, and the new rows are
                    // read from its data.rows.
                    PublicFormatBean elemeBean = parser.fromJson(result.toString(), PublicFormatBean.class);

                    if (elemeBean.data.rows.size() > 0) {
                        pageNo++;
                    }
                    orders.addAll(elemeBean.data.rows);
                    // The adapter holds the same orders list, so this call is what makes the
                    // ListView redraw the changed rows.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int method, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    /**
     * Asks for pageNo as it stands; the last non-empty response has already moved it past the page
     * on screen.
     */
    public void onLoadMore() {
//        定义模式
        loadMode = 2;
//        加载网络数据
        searchOrders("" + pageNo, mEtSearchContent.getText().toString().trim());

    }

    /**
     * Resets pageNo to 1 before the request, so a refresh always starts from the first page.
     */
    public void onRefresh() {
//        定义模式
        loadMode = 1;
        pageNo = 1;
//        加载网络数据
        searchOrders("" + pageNo, mEtSearchContent.getText().toString().trim());

    }

    /**
     * Shows each PublicRows entry as an item_dinner_weight row, reusing the view holder stored in
     * the row's tag.
     */
    public class OrderAdapter extends BaseListAdapter {

        /**
         * The list the activity passes in is assigned directly, so getView always reads the
         * current contents of orders.
         */
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public OrderAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder = null;
            PublicFormatBean.PublicRows row = rows.get(position);

            // Child views are inflated and looked up only for a new row; a recycled convertView
            // brings back its holder through getTag.
            if (convertView == null) {
                viewHolder = new OrderViewHolder();
                convertView = UIUtils.inflate(R.layout.item_dinner_weight);
                viewHolder.tableView = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.payTypeView = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.shopView = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.tradeNoView = (TextView) convertView.findViewById(R.id.tv_five);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_seven);
                viewHolder.refundIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (OrderViewHolder) convertView.getTag();
            }


            // Without a table name only the head count shows, for example 4 gives "4人"; with table
            // "A1" and 4 people the text is "A1 | 4人".
            if (TextUtils.isEmpty(row.table_name)) {
                viewHolder.tableView.setText(row.person_num + "人");
            } else {
                viewHolder.tableView.setText(row.table_name + " | " + row.person_num + "人");
            }

            //快餐时间
            viewHolder.timeView.setVisibility(View.VISIBLE);
            //支付方式
            viewHolder.payTypeView.setText(row.zhifu_type);

            //支付金额
            viewHolder.priceView.setText("￥" + row.yingshou_price);
            //店铺名称
            viewHolder.shopView.setText("店铺：" + row.shop_name);
            //订单编号
            viewHolder.tradeNoView.setText("订单编号：" + row.show_trade_no);

            viewHolder.timeView.setText("订单时间：" + row.init_time);
            // The else branch hides the icon, because a recycled row may still show it from a
            // refunded order it displayed before.
            if (row.is_refund.equalsIgnoreCase("1")) {
                viewHolder.refundIcon.setVisibility(View.VISIBLE);
                viewHolder.refundIcon.setImageResource(R.mipmap.refund);
            } else {
                viewHolder.refundIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Keeps one row's child views so getView can fill a reused row without searching for them
     * again.
     */
    public class OrderViewHolder {
        public TextView tableView;
        public TextView priceView;
        public TextView shopView;
        public TextView tradeNoView;
        public TextView timeView;
        public TextView payTypeView;
        // 退款图标
        private ImageView refundIcon;


    }
}
