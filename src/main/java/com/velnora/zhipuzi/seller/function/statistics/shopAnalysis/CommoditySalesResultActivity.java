/*
 * Shows a paged, sortable list of per-item sales counts for one shop over a time range, and opens
 * a breakdown screen when a row is tapped. initData reads the range, shop, type and name extras,
 * and initView parses startTime and endTime, so initData must run first. initView also binds
 * views, formats the range header and requests page 1. Refresh, load-more, the calendar menu and
 * the three header sort taps all go through requestData. The shared httpCallback merges each
 * response into items according to pageMode and advances pageNo after a non-empty page, while
 * sortIndex and sortOrders keep the active sort for later paging requests.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.XListView.XListView;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CommoditySalesResultActivity extends StatcisAbsCommonActivity {

    /**
     * Range bounds in yyyy-MM-dd HH:mm:ss form, read from the Intent and overwritten by a calendar
     * pick; every request sends them as begin_time and end_time.
     */
    private String startTime;
    private String endTime;
    private String shopId;
    private String typeId;
    private String shopName;
    /**
     * Header pattern with Chinese year, month and day markers; initView applies it to both ends of
     * the range.
     */
    private String dateFormatPattern = "yyyy年MM月dd日";
    /**
     * Static, so every instance of this screen shares the mode and it keeps its last value between
     * launches; 1 replaces the list, 2 appends, and the callback ignores any other value.
     */
    private static int pageMode = 1;  //1 刷新  2 加载更多
    /**
     * Next page number to request. Refresh, a date pick and a sort change reset it to 1, and only
     * a response with rows increments it.
     */
    private int pageNo;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    private MessageDialog loadingDialog;
    @BindView(R.id.xlv_content)
    XListView mXlistView;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.iv_ww)
    ImageView ivWw;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.iv_dd)
    ImageView ivDd;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;

    /**
     * Same list object the adapter renders; the callback changes it in place and then calls
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<StaBean> items = new ArrayList<>();
    private CommoditySalesAdapter adapter;
    private final int SORT_TOTAL = 0;
    private final int SORT_WAIMAI = 1;
    /**
     * 1 shows a down icon and sends "down", 0 shows an up icon and sends "up"; tapping another
     * column resets this to 1.
     */
    private int totalOrder = 1;  //排序 0 升序  1 降序
    private int waimaiOrder = 1;  //排序 0 升序  1 降序
    private int daodianOrder = 1;  //排序 0 升序  1 降序

    /**
     * Indexed by sortIndex; the positions line up with sortOrders and with the total, waimai and
     * daodian flags.
     */
    protected String[] sortNames = {"total", "waimai", "daodian"};

    @Override
    public void initData() {
        // All five extras may be absent, leaving the fields null; shopName and the range then feed
        // the header and every request as-is.
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            typeId = getIntent().getStringExtra("type_id");
            shopName = getIntent().getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_class_sale_fenye);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品销量统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The picked day becomes a whole-day range from 00:00:00 to 23:59:59, and the list
                // restarts at page 1 in replace mode with the current sort.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        pageNo = 1;
                        pageMode = 1;
                        requestData("" + pageNo, sortNames[sortIndex], sortOrders[sortIndex]);
                    }
                });
            }
        });


        tv_first.setText("商品名");
        tv_second.setText("总销量");
        mTvShopName.setText(shopName);
        // The Intent times are parsed only to rewrite the header in dateFormatPattern; on a
        // ParseException the header keeps its layout text, but the raw strings are still sent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date startDate, endDate;
        try {
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(startDate) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The adapter gets the activity's own items list, so later additions appear once it is
        // notified.
        adapter = new CommoditySalesAdapter(items);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                pageMode = 1;
                requestData("" + pageNo, sortNames[sortIndex], sortOrders[sortIndex]);
            }

            @Override
            public void onLoadMore() {
                // pageNo is not reset here: after each non-empty page it already points one past
                // the pages shown, so this call fetches the next page.
                pageMode = 2;
                requestData("" + pageNo, sortNames[sortIndex], sortOrders[sortIndex]);
            }
        });

        // The first load uses page 1 with the total column descending, the same values
        // sortNames[0] and the initial sortOrders[0] hold.
        pageNo = 1;
        requestData("1", "total", "down");

    }

    /**
     * Shows a loading dialog, then sends range, shop, type, sort and paging fields, wrapped by
     * GetRequest.getCommonRequestParams, to chartallsellinfobytype as request type 1; the page
     * size is fixed at 20. The result is delivered to httpCallback.
     */
    private void requestData(String pageCount, String typeName, String type) {
        // A new dialog replaces the reference on each call, so the callbacks can only dismiss the
        // latest one.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("begin_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("type_id", typeId);
        map.put("sort_name", typeName);
        map.put("sort_value", type);
        map.put("page", pageCount);
        map.put("page_size", "20");
        map.put("from_type", "Android");
        HashMap<String, String> params1 = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params1, HttpUrl.chartallsellinfobytype, httpCallback, 1, CommoditySalesResultActivity.this);
    }

    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Stops the pull-to-refresh or load-more indicator that matches pageMode; any other
            // value leaves both indicators as they are.
            switch (pageMode) {
                case 1:
                    mXlistView.stopRefresh();
                    break;
                case 2:
                    mXlistView.stopLoadMore();
            }
        }

        @Override
        public void onFailure(Call call, int requestType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry signal sends the user to LoginActivity and closes this screen.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject responseBody, int requestType) {
            // Only request type 1 is handled, which is the only type requestData uses.
            if (requestType == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // The response is parsed into PublicFormatBean, and the rows come from
                // data.arrayShow.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean bean = gson.fromJson(responseBody.toString(), PublicFormatBean.class);
                // ll_body is made visible on every type-1 response, including an empty one.
                ll_body.setVisibility(View.VISIBLE);
                // An empty refresh clears the old rows and leaves pull-to-load as it was.
                if (pageMode == 1) {//切换刷新
                    items.clear();
                    if (bean.data.arrayShow.size() > 0) {
                        items.addAll(bean.data.arrayShow);
                        pageNo++;
                        mXlistView.setPullLoadEnable(true);
                    }

                } else if (pageMode == 2) {
                    // An empty appended page turns load-more off. A non-empty one is appended and
                    // advances pageNo: starting at 1, a non-empty refresh makes it 2, and loading
                    // page 2 with rows makes it 3.
                    if (bean.data.arrayShow.size() <= 0) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        items.addAll(bean.data.arrayShow);
                        pageNo++;
                        mXlistView.setPullLoadEnable(true);
                    }
                } else {
                    // Any other pageMode drops the response without touching the list or notifying
                    // the adapter.
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Active sort column, an index into sortNames and sortOrders; paging and date changes reuse
     * it.
     */
    int sortIndex = 0;
    /**
     * Replaced as a whole on every header tap, so only the tapped column can hold "up" and the
     * others go back to "down".
     */
    String[] sortOrders = {"down", "down", "down"};

    /**
     * Each header tap flips its own column's direction, grays and resets the other two columns to
     * descending, and reloads page 1 in replace mode. For example, a first tap on rl_two sets
     * totalOrder from 1 to 0, shows the up icon, makes sortOrders {"up","down","down"} and sends
     * sort_name total with sort_value up; a second tap sends down again.
     */
    @Override
    @OnClick({R.id.rl_two, R.id.rl_three, R.id.rl_four})
    public void onClick(View view) {
        String currentSortName;
        String currentSort;
        switch (view.getId()) {
            case R.id.rl_two://总销量
                if (totalOrder == 1) {
                    totalOrder = 0;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    totalOrder = 1;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_down);
                }

                waimaiOrder = 1;
                daodianOrder = 1;
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);
                sortIndex = 0;
                pageMode = 1;
                pageNo = 1;
                sortOrders = new String[]{totalOrder == 1 ? "down" : "up", "down", "down"};
                currentSortName = sortNames[sortIndex];
                currentSort = sortOrders[sortIndex];
                requestData("1", currentSortName, currentSort);
                break;
            case R.id.rl_three: //外卖销量
                if (waimaiOrder == 1) {
                    waimaiOrder = 0;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    waimaiOrder = 1;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_down);
                }
                totalOrder = 1;
                daodianOrder = 1;
                pageMode = 1;
                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);
                sortIndex = 1;
                pageNo = 1;
                sortOrders = new String[]{"down", waimaiOrder == 1 ? "down" : "up", "down"};
                currentSortName = sortNames[sortIndex];
                currentSort = sortOrders[sortIndex];
                requestData("1", currentSortName, currentSort);
                break;
            case R.id.rl_four: //到店销量
                if (daodianOrder == 1) {
                    daodianOrder = 0;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    daodianOrder = 1;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_down);
                }
                pageMode = 1;
                totalOrder = 1;
                waimaiOrder = 1;
                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                sortIndex = 2;
                pageNo = 1;
                sortOrders = new String[]{"down", "down", daodianOrder == 1 ? "down" : "up"};
                currentSortName = sortNames[sortIndex];
                currentSort = sortOrders[sortIndex];
                requestData("1", currentSortName, currentSort);
                break;
            default:
                break;

        }
    }

    /**
     * Renders each StaBean as a four-column row and makes the row's ll_four open a per-item
     * breakdown; it holds the same list as the activity's items.
     */
    private class CommoditySalesAdapter extends BaseListAdapter {
        private List<StaBean> items;

        public CommoditySalesAdapter(List<StaBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final StaBean item = items.get(position);
            ViewHolder viewHolder;

            // Inflates and caches the four text views and ll_four only for a new row; a recycled
            // row reuses the holder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_four_ordertype, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.totalNumView = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.waimaiView = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.daodianView = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.llFour = (LinearLayout) convertView.findViewById(R.id.ll_four);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(item.name);
            viewHolder.totalNumView.setText(item.totalNum);
            viewHolder.waimaiView.setText(item.waimai);
            viewHolder.daodianView.setText(item.daodian);
            // A fresh listener is set on every bind, so a recycled row opens the item now at this
            // position rather than the one it showed before.
            viewHolder.llFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Version type "2" opens the Ls screen with saoma, chengzhong and diancan
                    // counts; any other value, including null, opens the Cy screen with zhengcan,
                    // diannei, chengzhong and diancan. A null count is sent as "0".
                    if ("2".equals(getVersionType())) {
                        intent = new Intent(BaseActivity.getCurrentActivity(), CommoditySalesResultLsActivity.class);
                        intent.putExtra("shop_name", shopName);
                        // The current startTime and endTime are passed, so a calendar pick made
                        // earlier carries over to the breakdown screen.
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", item.name);
                        intent.putExtra("saoma", item.shouyinjisaoma == null ? "0" : item.shouyinjisaoma);
                        intent.putExtra("chengzhong", item.chengzhong == null ? "0" : item.chengzhong);
                        intent.putExtra("diancan", item.diancan == null ? "0" : item.diancan);
                    } else {
                        intent = new Intent(BaseActivity.getCurrentActivity(), CommoditySalesResultCyActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", item.name);
                        intent.putExtra("zhengcan", item.zhengcan == null ? "0" : item.zhengcan);
                        intent.putExtra("diannei", item.diannei == null ? "0" : item.diannei);
                        intent.putExtra("chengzhong", item.chengzhong == null ? "0" : item.chengzhong);
                        intent.putExtra("diancan", item.diancan == null ? "0" : item.diancan);
                    }
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView totalNumView;
            TextView waimaiView;
            TextView daodianView;
            private LinearLayout llFour;
        }
    }

}
