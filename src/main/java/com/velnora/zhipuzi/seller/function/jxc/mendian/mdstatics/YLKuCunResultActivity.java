/*
 * Shows a paged, pull-to-refresh table of stock rows for one shop, with a total row at the end.
 * initData reads the shop from the intent and starts the first load through onRefresh. Pull-down
 * calls onRefresh, which resets to page 1, and pull-up calls onLoadMore, which asks for the
 * current page. Both go through requestStock to HttpUrl.materialstoragecount. The static loadMode
 * and the request code, 3 or 4, tell the callback whether to clear the list or to strip the old
 * total row before appending. After each response a "总计" row with the server totals is added last,
 * and the tip view shows when that row is the only item.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnora.zhipuzi.seller.bean.KuCun;
import com.velnora.zhipuzi.seller.bean.KuCunStaBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YLKuCunResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlvContent;

    /**
     * 1 means a pull-down refresh that replaces the list. 2 means a pull-up that appends the next
     * page. The request code of each request carries the same choice to the callback.
     */
    private static int loadMode = 1;
    private KuCunAdapter adapter;
    private String shopId;
    private String shopName;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Collects the shop_id and page last sent; the request itself is built from the local map of
     * the same name in requestStock.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * The next page to ask for. It starts at 1, is reset by onRefresh and advances only when a
     * response brings at least one row, so a pull-up that returns nothing asks for the same page
     * again.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so the callback changes it in place and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<KuCun> stockList = new ArrayList<>();
    /**
     * Always two decimals with at least one integer digit: 0.5 gives "0.50" and 12 gives "12.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");


    private void requestStock(String shopId, String page) {
        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shopId);
        param.put("page", page);
        requestParams.putAll(param);
        // loadMode is read when the request is sent, so the request code reflects the mode at call
        // time even if loadMode changes before the answer arrives.
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(param);
        // Request code 3 marks a refresh and 4 a pull-up; onJsonResponse checks them before
        // handling the result.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.materialstoragecount,
                requestCallback, loadMode == 1 ? 3 : 4, this);
    }
    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("mendianID");
        shopName = getIntent().getStringExtra("mendianName");
        // The first page is requested here, with no pull from the user.
        onRefresh();
    }

    @Override
    public void initView() {
        // 初始化页面
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料库存统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        //第1款，例如：原料编号
        //第2款，例如：原料名称
        //第3款，例如：单位
        //第4款，例如：分类
        //第5款，例如：当前库存
        //第6款，例如：金额
        mTvOne.setText("原料编号");
        mTvTwo.setText("原料名称");
        mTvThree.setText("单位");
        mTvFour.setText("分类");
        mTvFive.setText("当前库存");
        mTvSix.setText("金额");

        // BOTH enables pull-down and pull-up. The proxy for (false, true) labels the footer used
        // by pull-up, and the proxy for (true, false) labels the header used by pull-down.
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                YLKuCunResultActivity.this.onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                YLKuCunResultActivity.this.onRefresh();
            }
        });

        adapter = new KuCunAdapter(stockList);
        mXlvContent.setAdapter(adapter);
        mTvShopName.setText(shopName);

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Does not change page; the callback advances it once rows arrive.
     */
    public void onLoadMore() {
        loadMode = 2;
        requestStock(shopId, page + "");
    }

    public void onRefresh() {
        loadMode = 1;
        page = 1;
        requestStock(shopId, page + "");
    }
    /**
     * onStart ends the pull animation as soon as a request starts, in either mode; the null checks
     * cover the case where the list view is not bound.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            switch (loadMode) {
                case 1:
                    if (mXlvContent != null) {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (mXlvContent == null) {
                        return;
                    }
                    mXlvContent.onRefreshComplete();
                    break;

            }
        }

        @Override
        public void onJsonSuccess(JSONObject obj, int requestCode) {

        }

        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            if (requestCode == 3 || requestCode == 4) {
                // A pull-up answer that arrives after a later refresh was started is dropped.
                if (requestCode == 4 && loadMode == 1) {
                    return;
                }
                switch (requestCode) {
                    case 3:
                        // A refresh replaces everything, including the old total row.
                        stockList.clear();
                        break;
                    case 4:
                        // drop the previous total row before appending the next page
                        if (!stockList.isEmpty()) {
                            stockList.remove(stockList.size() - 1);
                        }
                        break;
                }
                // Gson maps the whole response into KuCunStaBean; data.rows, data.total_num and
                // data.total_money are read below.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                KuCunStaBean couponBean = gson.fromJson(obj.toString(), KuCunStaBean.class);
                ll_body.setVisibility(View.VISIBLE);
                if (couponBean.data.rows.size()>0){
                    page++;
                }
                stockList.addAll(couponBean.data.rows);
                // The total row reuses KuCun with "总计" as its tag, empty text columns and the
                // server totals formatted to two decimals, so "12.5" becomes "12.50".
                KuCun kuCun = new KuCun();
                kuCun.setTag("总计");
                kuCun.setName("");
                kuCun.setUnit("");
                kuCun.setClassify("");
                kuCun.setStock(decimalFormat.format(Double.parseDouble(couponBean.data.total_num)));
                kuCun.setMoney(decimalFormat.format(Double.parseDouble(couponBean.data.total_money)));
                stockList.add(kuCun);
                adapter.notifyDataSetChanged();
                // The total row is always present, so a size of 1 means no data rows and the tip
                // is shown.
                if (stockList.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onObjectFailure(Object obj, int requestCode, Exception e) {

        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int requestCode) {
            // onRetry opens LoginActivity.
            startActivity(new Intent(YLKuCunResultActivity.this, LoginActivity.class));
        }
    };

    /**
     * Renders each KuCun into the six columns of item_six and reuses recycled rows through a
     * ViewHolder stored in the view's tag.
     */
    private class KuCunAdapter extends BaseListAdapter {
        private ArrayList<KuCun> items;

        public KuCunAdapter(ArrayList<KuCun> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KuCun applyProduct = items.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(YLKuCunResultActivity.this, R.layout.item_six, null);
                viewHolder = new ViewHolder();
                viewHolder.tvOne = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.tvTwo = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.tvFour = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.tvFive = (TextView) convertView.findViewById(R.id.tv_five);
                viewHolder.tvSix = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvOne.setText(applyProduct.tag);
            viewHolder.tvTwo.setText(applyProduct.name);
            viewHolder.tvThree.setText(applyProduct.unit);
            viewHolder.tvFour.setText(applyProduct.classify);
            // Stock and money are parsed and formatted again here; for the total row, which is
            // already formatted, "12.50" stays "12.50".
            viewHolder.tvFive.setText(decimalFormat.format(Double.parseDouble(applyProduct.stock)));
            viewHolder.tvSix.setText(decimalFormat.format(Double.parseDouble(applyProduct.money)));
            return convertView;
        }

        private class ViewHolder {
            private TextView tvOne;
            private TextView tvTwo;
            private TextView tvThree;
            private TextView tvFour;
            private TextView tvFive;
            private TextView tvSix;
        }
    }
}
