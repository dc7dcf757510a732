/*
 * Shows a paged list of weighing-checkout orders fetched from the server, with pull-down to reload
 * from page one and pull-up to fetch the next page. initView wires up the toolbar, the search
 * entry, the list adapter and the refresh listeners, and initData starts the first load. onRefresh
 * and onLoadMore both set requestMode and call requestWeightList, whose response arrives in
 * requestCallback. That callback clears rows on a refresh, appends the parsed rows, moves page
 * forward when the batch had rows, and makes the adapter redraw. Tapping a row opens the detail
 * screen with that row's order id.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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

import org.json.JSONObject;

public class WeightActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.myxlistview)
    PullToRefreshListView myXlistView;
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private WeightAdapter adapter;
    private MessageDialog loadingDialog;
    /**
     * Chooses how a response is merged: 1 replaces the list and 2 appends to it. Because the field
     * is static, every instance of this screen shares one value.
     */
    private static int requestMode = 1;
    /**
     * Next page number to request. onRefresh resets it to 1, and it goes up by one only after a
     * response that has at least one row, so a pull-up after an empty page asks for that same page
     * again.
     */
    private int page = 1; //默认从第一页开始
    private Map<String, String> pageParams = new HashMap<>();

    @Override
    public void initData() {
        // The first load goes through the refresh path, so page starts at 1 and rows is cleared
        // before anything is added.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_orderlist);
        ButterKnife.bind(this);
        mToolbar.setTitleText("称重收银订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mLlSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WeightActivity.this, WeightSearchActivity.class));
            }
        });
        // The adapter holds the same rows list that the callback fills, so notifyDataSetChanged
        // alone is enough to show new data.
        adapter = new WeightAdapter(rows);
        myXlistView.setAdapter(adapter);
        //可以实现上拉加载下拉刷新
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时

        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示

        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {    // 加载
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {    //刷新
                onRefresh();
            }
        });
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The check and the minus one treat position 0 as a header row rather than an
                // order. For example, tapping position 1 opens rows.get(0), and taps outside
                // 1..rows.size() do nothing.
                if (position > 0 && position <= rows.size()) {
                    Intent intent = new Intent(WeightActivity.this, WeightDetailActivity.class);
                    intent.putExtra("orderId", rows.get(position - 1).id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Requests the current page without resetting it; once page 1 has come back with rows, page is
     * 2, so a pull-up fetches page 2.
     */
    public void onLoadMore() {
        requestMode = 2;
        requestWeightList(page + "");
    }

    /**
     * Mode 1 makes the response replace the list, and page goes back to 1 so the list starts again
     * from the first page.
     */
    public void onRefresh() {
        requestMode = 1;
        page = 1;
        requestWeightList(page + "");

    }

    /**
     * Shows a new loading dialog, wraps the page number in the common request parameters and sends
     * the request with request code 0, which is the only code onJsonResponse handles.
     */
    private void requestWeightList(String pager) {
        loadingDialog = new MessageDialog(WeightActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("page", pager);
        pageParams.putAll(params);
        HashMap<String, String> param = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.weightlist, requestCallback, 0, this);
    }


    /**
     * Handles the list response. Each handler first dismisses the loading dialog if it is still
     * showing.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both modes end the pull animation so the header or footer indicator stops.
            switch (requestMode) {
                case 1:
                    if (myXlistView != null)
                        myXlistView.onRefreshComplete();
                    break;
                case 2:
                    //上拉加载
                    if (myXlistView != null) {
                        myXlistView.onRefreshComplete();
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
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry request sends the user to the login screen.
            startActivity(new Intent(WeightActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            switch (requestCode) {
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A refresh (mode 1) drops the old rows before adding the new page; a
                    // load-more (mode 2) keeps them and appends.
                    if (requestMode == 1) {
                        rows.clear();
                    }
                    // Gson maps the whole JSON object onto PublicFormatBean, and the new orders
                    // are read from data.rows.
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // page only moves forward when rows came back. For example, if page 1 returns
                    // ten rows, page becomes 2, while an empty reply leaves page unchanged.
                    if (bean.data.rows.size() > 0) {
                        page++;
                    }
                    //把请求过来的列表集合添加到rows集合中
                    rows.addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };

    /**
     * Caches the views of one list item, so a recycled item skips the findViewById lookups.
     */
    public class ViewHolder {
        private ImageView ivIcon;
        public TextView tvOne;
        public TextView tvTwo;
        public TextView tvThree;
        public TextView tvFour;
        public TextView tvFive;
        public TextView tvSeven;
        public TextView tvEight;
    }

    /**
     * Binds one order per list item, reading from the same rows list the activity fills.
     */
    public class WeightAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public WeightAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            // This local rows hides the field and holds the single order at this position.
            final PublicFormatBean.PublicRows rows = this.rows.get(position);
            // A null convertView means there is no recycled item, so the layout is inflated and
            // its holder is stored as the tag. Otherwise the holder is read back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_dinner_weight);
                holder.tvOne = view.findViewById(R.id.tv_one);
                holder.tvTwo = view.findViewById(R.id.tv_two);
                holder.tvThree = view.findViewById(R.id.tv_three);
                holder.tvFour = view.findViewById(R.id.tv_four);
                holder.tvFive = view.findViewById(R.id.tv_five);
                holder.tvEight = view.findViewById(R.id.tv_eight);
                holder.tvSeven = view.findViewById(R.id.tv_seven);
                holder.ivIcon = view.findViewById(R.id.iv_icon);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Rows seven and eight are set visible on every bind, so the order time and the member
            // phone always show.
            holder.tvSeven.setVisibility(View.VISIBLE);
            holder.tvEight.setVisibility(View.VISIBLE);
            holder.tvOne.setText("收银员：" + rows.employee_name);
            holder.tvTwo.setText(rows.zhifu_type);
            // The total price is drawn in red and prefixed with a currency sign.
            holder.tvThree.setTextColor(getResources().getColor(R.color.red));
            holder.tvThree.setText("￥" + rows.total_price);
            holder.tvFour.setText("店铺：" + rows.shop_name);
            holder.tvFive.setText("订单编号：" + rows.show_trade_no);
            holder.tvSeven.setText("订单时间：" + rows.init_time);
            holder.tvEight.setText("会员手机：" + rows.member_phone);
            // An is_refund of "1", compared without case, shows the refund badge. Any other value
            // hides it, which also clears a badge left over on a recycled item.
            if (rows.is_refund.equalsIgnoreCase("1")) {
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setImageResource(R.mipmap.refund);
            } else {
                holder.ivIcon.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
