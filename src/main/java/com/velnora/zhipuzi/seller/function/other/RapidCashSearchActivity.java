/*
 * Lets the user search orders by order number, shows the matches in a pull-to-refresh list, and
 * opens a detail screen for a tapped row. A search from the keyboard, from the search button or
 * from a pull down calls onRefresh, which resets the page to 1; a pull up calls onLoadMore, which
 * asks for the current page. Both go through searchOrders, which shows a loading dialog and sends
 * the request with tag 3 or 4. The shared requestCallback parses the reply into rows. rows is the
 * same list the adapter draws from, so the callback edits it in place and then notifies the
 * adapter, while page and loadMode carry state between requests.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RapidCashSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myxlistview;
    public ResultAdapter adapter;
    private MessageDialog loadingDialog;
    /**
     * Next page to request. onRefresh resets it to 1, and only a reply holding at least one row
     * advances it.
     */
    private int page = 1;
    /**
     * The same list object the adapter draws from. The callback clears or appends to it but never
     * replaces it.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();
    // 1 = refresh (replace the list), 2 = load more (append to the list)
    private static int loadMode = 1;

    /**
     * One callback serves every request from this screen. Only tags 3 (refresh) and 4 (load more),
     * the tags used by searchOrders, fill the list.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject result, int tag) {
            if (tag == 3 || tag == 4) {
                // The dialog is closed before the stale-reply check, so it never stays up for a
                // dropped reply.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A load-more response that arrives after a refresh has started belongs to the
                // old list and is dropped.
                if (tag == 4 && loadMode != 2) {
                    return;
                }
                if (tag == 3) {
                    rows.clear();
                }
                // Example: after onRefresh page is 1. A tag 3 reply with 10 rows clears the list,
                // adds the 10 rows and sets page to 2, so the next pull up requests page 2. An
                // empty reply leaves page unchanged, so pulling up again asks for the same page.
                PublicFormatBean transfe = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean.class);
                if(transfe.data.rows.size()>0){
                    page++;
                }
                rows.addAll(transfe.data.rows);
                adapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onObjectFailure(Object t, int tag, Exception e) {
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
            switch (loadMode) {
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

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onJsonSuccess(JSONObject t, int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(RapidCashSearchActivity.this, LoginActivity.class));
        }
    };
    /**
     * Formats with at least one integer digit and exactly two decimals: 12.5 becomes 12.50 and 0.5
     * becomes 0.50.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The layout must be set before binding, because the binder looks the views up in it.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        adapter = new ResultAdapter(rows);
        myxlistview.setAdapter(adapter);
        myxlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a row that is not an order, so position 1 maps to
                // rows.get(0). Positions outside 1 to rows.size() are ignored.
                if (position > 0 && position <= rows.size()) {
                    Intent intent = new Intent(RapidCashSearchActivity.this, RapidCashDetailActivity.class);
                    intent.putExtra("orderId", rows.get(position - 1).id);
                    startActivity(intent);
                }
            }
        });

        // Pull down runs onRefresh and pull up runs onLoadMore. The proxy taken with (false, true)
        // sets the pull-up labels, and the one taken with (true, false) sets the pull-down labels.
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
        mEtSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A blank or whitespace-only entry shows a prompt instead of searching. Returning
                // false leaves the key to its default handling as well.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                        onRefresh();
                    }else{
                        UIUtils.showToastSafe("请输入订单编号");
                    }
                }
                return false;
            }
        });

    }

    @Override
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                // Same rule as the keyboard search: only non-blank text starts a new search from
                // page 1.
                if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                    onRefresh();
                }else{
                    UIUtils.showToastSafe("请输入订单编号");
                }
                break;
        }
    }


    public void onLoadMore() {
        // Sends the current page, which already points past the last non-empty reply. The text is
        // read again from the box, so edits made since the last search change the query.
        loadMode = 2;
        searchOrders(page + "", mEtSearchContent.getText().toString().trim());
    }

    public void onRefresh() {
        // Switching loadMode to 1 also makes the callback drop any load-more reply still in
        // flight.
        loadMode = 1;
        page = 1;
        searchOrders(page + "", mEtSearchContent.getText().toString().trim());
    }

    private void searchOrders(String page, String content) {
        // A new dialog is made on each call and replaces the reference, so the callbacks close
        // only the latest one.
        loadingDialog = new MessageDialog(RapidCashSearchActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("page", page);
        requestParams.put("ordercode", content);

        params.putAll(requestParams);

        // The page and order code are passed to the common request builder, and its result is the
        // body that gets sent.
        HashMap<String, String> bodyParams = GetRequest.getCommonRequestParams(requestParams);
        // The tag passed here (3 for refresh, 4 for load more) must match the check in
        // onJsonResponse, or the results are never shown.
        OkhttpUtils.getInstance().excuteOnUiThread(10, bodyParams, HttpUrl.fastsearch, requestCallback, loadMode == 2 ? 4 : 3, RapidCashSearchActivity.this);
    }

    /**
     * Draws each order row from the list it shares with the activity. Row views are recycled, and
     * each one carries its ItemViewHolder in its tag.
     */
    public class ResultAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ResultAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows transfer = rows.get(position);
            ItemViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                view = UIUtils.inflate(R.layout.item_jifen_fastscan);
                holder.customerName = (TextView) view.findViewById(R.id.tv_customer_name);
                holder.shopName = (TextView) view.findViewById(R.id.tv_one);
                holder.orderNumber = (TextView) view.findViewById(R.id.tv_two);
                holder.orderTime = (TextView) view.findViewById(R.id.tv_three);
                holder.chargeInfo = (TextView) view.findViewById(R.id.tv_four);
                holder.payType = (TextView) view.findViewById(R.id.tv_paytype);
                holder.refundIcon = (ImageView) view.findViewById(R.id.iv_icon);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Recycled rows keep their earlier state, so visibility and the refund icon are set on
            // every call, not only when a row is inflated.
            holder.orderTime.setVisibility(View.VISIBLE);
            holder.chargeInfo.setVisibility(View.VISIBLE);
            holder.customerName.setText("收银员：" + transfer.employee_name);
            holder.shopName.setText("店铺：" + transfer.shop_name);
            holder.orderNumber.setText("订单编号：" + transfer.out_trade_no);
            holder.orderTime.setText("订单时间：" + transfer.init_time);
            // The paid part is shishou_value minus guazhang, both parsed as numbers: a
            // shishou_value of 100 and a guazhang of 30 show as 70.00 after zhifu_name. A value
            // that is not a number makes parseDouble throw.
            holder.chargeInfo.setText("挂账:￥"+transfer.guazhang+";"+transfer.zhifu_name+":￥"+moneyFormat.format(Double.parseDouble(transfer.shishou_value)-Double.parseDouble(transfer.guazhang))+";找零:￥"+transfer.zhaoling_value);
            holder.payType.setTextColor(getResources().getColor(R.color.red));
            holder.payType.setText("￥" + transfer.yingshou_value);

            // Only the value 1 counts as refunded; any other value hides the icon.
            if (transfer.is_refund.equalsIgnoreCase("1")) {
                holder.refundIcon.setVisibility(View.VISIBLE);
                holder.refundIcon.setImageResource(R.mipmap.refund);
            } else {
                holder.refundIcon.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Caches a row's child views. refundIcon is private, yet the adapter can still reach it
     * because both classes are nested in the same activity.
     */
    public class ItemViewHolder {
        public TextView customerName;
        public TextView shopName;
        public TextView orderNumber;
        public TextView orderTime;
        public TextView chargeInfo;
        public TextView payType;
        private ImageView refundIcon;

    }

}
