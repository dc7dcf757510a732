/*
 * Shows per-SKU stock statistics for one shop in a pull-to-refresh list, fetched page by page,
 * with a computed total row kept last. initData reads the shop id and name from the intent and
 * starts the first refresh. Pulling down calls onRefresh, which resets to page one, and pulling up
 * calls onLoadMore with the current page. The static pageMode, set by those two methods, chooses
 * both the request's method code and how onJsonResponse merges the reply into stockList, which
 * StockAdapter renders. Each reply replaces or extends the rows, adds a new total row, and
 * advances page when it carried rows.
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

import com.google.gson.Gson;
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

import okhttp3.Call;

import org.json.JSONObject;

public class GoodsKuCunResultActivity extends BaseActivity {
    /**
     * Holds 1 while refreshing and 2 while loading more. Because it is static, every instance of
     * this activity shares it.
     */
    private static int pageMode = 1;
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
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.xlv_content)
    PullToRefreshListView mXlvContent;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;


    private StockAdapter adapter;
    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and it rises only when a
     * reply contains rows, so an empty load-more leaves it on the same page for the next pull.
     */
    private int page = 1;//加载更多的page参数
    private String shopId;
    private String shopName;
    private ArrayList<KuCun> stockList = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();//保存筛选查询参数

    /**
     * Formats to two decimals with at least one integer digit. For example, 3.456 becomes "3.46"
     * and .5 becomes "0.50".
     */
    private DecimalFormat numberFormat = new DecimalFormat("#0.00");

    /**
     * 加载库存统计数据
     */
    private void loadStockPage(String shopId, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("page", page);
        requestParams.putAll(params);
        HashMap<String, String> request = GetRequest.getCommonRequestParams(params);
        // The 3 (refresh) or 4 (load more) passed here comes back as `method`. onJsonResponse only
        // handles those values.
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.foodstoragcount, callback, pageMode == 1 ? 3 : 4, this);
    }


    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("mendianID");
        shopName = getIntent().getStringExtra("mendianName");
        // Starts the first load as a refresh. Its reply is handled by onJsonResponse, which uses
        // the adapter and the views bound in initView.
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_pull_sta);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU库存统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        mTvOne.setText("商品SKU编号");
        mTvTwo.setText("商品SKU名称");
        mTvThree.setText("单位");
        mTvFour.setText("分类");
        mTvFive.setText("当前库存");
        mTvSix.setText("金额");

        // 设置下拉刷新上拉加载更多。
        mXlvContent.setMode(PullToRefreshBase.Mode.BOTH);
//上拉加载
        mXlvContent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mXlvContent.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
//下拉刷新
        mXlvContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mXlvContent.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // Mode BOTH enables both gestures: pulling down reloads from page one and pulling up
        // fetches the next page.
        mXlvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        // The adapter wraps the same stockList that onJsonResponse edits, so notifyDataSetChanged
        // is enough to show changes.
        adapter = new StockAdapter(stockList);
        mXlvContent.setAdapter(adapter);
        mTvShopName.setText(shopName);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Renders each KuCun as one six-column row and reuses row views through a ViewHolder stored in
     * the view's tag.
     */
    private class StockAdapter extends BaseListAdapter {


        private ArrayList<KuCun> items;

        public StockAdapter(ArrayList<KuCun> certifys) {
            super(certifys);
            items = certifys;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            KuCun item = items.get(position);

            if (view == null) {
                view = View.inflate(GoodsKuCunResultActivity.this, R.layout.item_six, null);
                holder = new ViewHolder();
                holder.tag = (TextView) view.findViewById(R.id.tv_one);
                holder.name = (TextView) view.findViewById(R.id.tv_two);
                holder.unit = (TextView) view.findViewById(R.id.tv_three);
                holder.classify = (TextView) view.findViewById(R.id.tv_four);
                holder.stock = (TextView) view.findViewById(R.id.tv_five);
                holder.money = (TextView) view.findViewById(R.id.tv_six);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tag.setText(item.tag);
            holder.name.setText(item.name);
            holder.unit.setText(item.unit);
            holder.classify.setText(item.classify);
            // Stock and money arrive as strings and are reformatted to two decimals. The total
            // row's values are already formatted and parse back to the same text. A non-numeric
            // string makes parseDouble throw.
            holder.stock.setText(numberFormat.format(Double.parseDouble(item.stock)));
            holder.money.setText(numberFormat.format(Double.parseDouble(item.money)));

            return view;
        }

        private class ViewHolder {
            private TextView tag;
            private TextView name;
            private TextView unit;
            private TextView classify;
            private TextView stock;
            private TextView money;
        }
    }

    /**
     * Requests the current page without resetting it, because page already points past the last
     * page that returned rows.
     */
    public void onLoadMore() {
        pageMode = 2;
        loadStockPage(shopId, page + "");
    }

    public void onRefresh() {
        pageMode = 1;
        page = 1;
        loadStockPage(shopId, page + "");
    }


    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            // In both modes the pull indicator is ended as soon as the request starts.
            switch (pageMode) {
                case 1:
                    if (mXlvContent != null) {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (mXlvContent != null) {
                        mXlvContent.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call httpCall, int method, Exception exception) {

        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int method) {

        }

        @Override
        public void onRetry(int method) {
            //跳转登录页
            startActivity(new Intent(GoodsKuCunResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object response, int method, Exception exception) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int method) {
            if (method == 3 || method == 4) {
                // A load-more answer that arrives after a later refresh was started is dropped.
                if (method == 4 && pageMode == 1) {
                    return;
                }
                // A refresh reply (3) clears the list, while a load-more reply (4) drops only the
                // old total row.
                switch (method == 3 ? 1 : 2) {
                    case 1:
                        stockList.clear();
                        break;
                    case 2:
                        // Drops the total row that the previous response left at the end, so only
                        // one total row remains after appending. An empty list has no total row
                        // to drop.
                        if (!stockList.isEmpty()) {
                            stockList.remove(stockList.size() - 1);
                        }
                        break;
                }
                Gson gson = new Gson();

                KuCunStaBean bean = gson.fromJson(jsonObject.toString(), KuCunStaBean.class);
                ll_body.setVisibility(View.VISIBLE);
                // page advances only on a non-empty reply. For example, a refresh that returns
                // rows moves page to 2, so the next pull-up asks for page 2.
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                stockList.addAll(bean.data.rows);
                // The total row is built from the reply's total_num and total_money rather than by
                // summing the list. It is rebuilt after every reply, so exactly one total row
                // stays at the end.
                KuCun item = new KuCun();
                item.setTag("总计");
                item.setName("");
                item.setUnit("");
                item.setClassify("");
                item.setStock(numberFormat.format(Double.parseDouble(bean.data.total_num)));
                item.setMoney(numberFormat.format(Double.parseDouble(bean.data.total_money)));
                stockList.add(item);

                adapter.notifyDataSetChanged();
                // The total row is always present, so a size of 1 means there are no data rows and
                // the empty tip is shown.
                if (stockList.size() > 1) {
                    mLlTip.setVisibility(View.GONE);
                } else {
                    mLlTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
