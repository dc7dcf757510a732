/*
 * Shows a paged, sortable table of per-goods turnover for one shop over a time range passed in by
 * intent, with a calendar menu that narrows the range to a single day. initData reads the range,
 * shop, type and shop name from the intent. initView binds the views, fills the headers and the
 * date label, attaches the adapter and issues the first request. Refresh, load-more, a date pick
 * and a sort-header tap all go through loadData, which posts the range, sort column, direction and
 * page. requestCallback then clears or appends the shared items list according to loadMode and
 * advances pageIndex, and tapping a row opens a detail screen chosen by version type.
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

import com.google.gson.Gson;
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

public class GoodsTurnoverResultActivity extends StatcisAbsCommonActivity {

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
    private MessageDialog loadingDialog;

    /**
     * Being static, this mode is shared by every instance of the activity. requestCallback reads
     * it to decide whether to stop the refresh or the load-more indicator, and whether to replace
     * or append rows.
     */
    private static int loadMode = 1; // 1代表刷新2代表加载更多
    private String startTime;
    private String endTime;
    private String shopId;
    private String typeId;
    private String shopName;
    private String dateFormat = "yyyy年MM月dd日";

    /**
     * The next page to request. It is reset to 1 on refresh and raised by one after each non-empty
     * response, so a refresh asks for page 1 and the following load-more asks for page 2.
     */
    private int pageIndex;
    /**
     * The same list object is handed to GoodsTurnoverAdapter, so changes made here show up once
     * notifyDataSetChanged is called.
     */
    private List<StaBean> items = new ArrayList<>();
    private GoodsTurnoverAdapter adapter;

    private final int firstFlag = 0;
    private final int secondFlag = 1;

    /**
     * A value of 1 means the column's next tap sorts up and 0 means it sorts down. Tapping one
     * column resets the other two to 1.
     */
    private int allSortState = 1;
    private int wwSortState = 1;
    private int ddSortState = 1;

    /**
     * Indexed by sortIndex, in the same order as the rl_two, rl_three and rl_four headers.
     */
    protected String[] sortNames = new String[]{"total", "waimai", "daodian"};

    /**
     * Every callback dismisses the loading dialog if it is showing, so the dialog opened by
     * loadData closes whatever the outcome.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Stops whichever pull indicator matches the request that is starting: refresh for
            // mode 1, load-more for mode 2.
            switch (loadMode) {
                case 1:
                    mXlistView.stopRefresh();
                    break;
                case 2:
                    mXlistView.stopLoadMore();
                    break;
            }
        }

        @Override
        public void onFailure(Call request, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A retry callback sends the user to the login screen and closes this one.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(org.json.JSONObject jsonObject, int requestCode) {
            // Only requestCode 1 updates the list. Any other code leaves the rows as they were.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // bean.data.arrayShow holds the rows of the requested page.
                PublicFormatBean bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);

                // The body is shown only once a response has arrived.
                ll_body.setVisibility(View.VISIBLE);
                switch (loadMode) {
                    case 1://刷新
                        // A refresh always clears the rows and refills them only when the page is
                        // non-empty.
                        items.clear();
                        if (bean.data.arrayShow.size() > 0) {
                            items.addAll(bean.data.arrayShow);
                            pageIndex++;
                            mXlistView.setPullLoadEnable(true);
                        }
                        break;
                    case 2://加载更多
                        // An empty load-more page turns off pull-to-load and leaves both pageIndex
                        // and items unchanged.
                        if (bean.data.arrayShow.size() <= 0) {
                            mXlistView.setPullLoadEnable(false);
                        } else {
                            items.addAll(bean.data.arrayShow);
                            pageIndex++;
                            mXlistView.setPullLoadEnable(true);
                        }
                        break;
                    default:
                        // Any other mode returns before the adapter is notified.
                        return;
                }
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


    };

    public GoodsTurnoverResultActivity() {
    }

    private void loadData(String pageIndex, String sortName, String sortValue) {
        // Each call creates and shows a new dialog, which stays until one of the callbacks
        // dismisses it.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");

        loadingDialog.show();
        Map<String, String> params = new HashMap<>();

        params.put("begin_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("type_id", typeId);
        params.put("sort_name", sortName);
        params.put("sort_value", sortValue);
        params.put("page", pageIndex);
        // Pages are fixed at 20 rows.
        params.put("page_size", "20");
        params.put("from_type", "Android");
        // The request map goes through GetRequest.getCommonRequestParams before it is sent.
        HashMap<String, String> httpParams = GetRequest.getCommonRequestParams(params);

        // Results arrive through requestCallback, whose list handling runs only for requestCode 1.
        OkhttpUtils.getInstance().excuteOnUiThread(10, httpParams, HttpUrl.chartallsellying, requestCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_class_sale_fenye);


        ButterKnife.bind(this);

        mToolbar.setTitleText("商品营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {

                    @Override
                    public void onResult(String[] date) {
                        // date[0], date[1] and date[2] are the year, month and day strings. Both
                        // ends of the range are set to the same day, so the query covers 00:00:00
                        // to 23:59:59 of it and keeps the current sort.
                        tv_statis_time.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
                        startTime = date[0] + "-" + date[1] + "-" + date[2] + " 00:00:00";
                        endTime = date[0] + "-" + date[1] + "-" + date[2] + " 23:59:59";

                        pageIndex = 1;
                        loadMode = 1;
                        loadData("" + pageIndex, sortNames[sortIndex], sortOrders[sortIndex]);
                    }
                });
            }
        });

        tv_first.setText("商品名");
        tv_second.setText("总营业额");
        mTvShopName.setText(shopName);

        // startTime and endTime arrive as "yyyy-MM-dd HH:mm:ss" and are shown in dateFormat. If
        // either fails to parse, the stack trace is printed and the label is left unset.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date dStart = simpleDateFormat.parse(startTime);
            Date dEnd = simpleDateFormat.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(dStart) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(dEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        adapter = new GoodsTurnoverAdapter(items);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                pageIndex = 1;
                loadMode = 1;
                loadData("" + pageIndex, sortNames[sortIndex], sortOrders[sortIndex]);
            }

            @Override
            public void onLoadMore() {
                // Load-more does not reset pageIndex. It requests the page after the last
                // non-empty one.
                loadMode = 2;
                loadData("" + pageIndex, sortNames[sortIndex], sortOrders[sortIndex]);
            }
        });

        //第一次 进入页面默认加载
        pageIndex = 1;
        // The first load asks for page 1 sorted by "total" "down", which matches the defaults of
        // sortIndex 0 and sortOrders.
        loadData("1", "total", "down");

    }


    @OnClick({R.id.rl_two, R.id.rl_three, R.id.rl_four})
    @Override
    public void onClick(View v) {
        int sortNameIndex = 0;
        String sortNameValue = "";
        // Worked example: the first tap on rl_three changes wwSortState from 1 to 0, shows the up
        // icon and sends "up". The other columns are reset to 1 with gray icons, sortIndex becomes
        // 1, sortOrders becomes {"down","up","down"}, and the request uses "waimai"/"up". A second
        // tap sends "down".
        switch (v.getId()) {
            case R.id.rl_two: {
                if (allSortState == 1) {
                    allSortState = 0;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_up);
                    sortNameValue = "up";
                } else {
                    allSortState = 1;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_down);
                    sortNameValue = "down";
                }

                wwSortState = 1;
                ddSortState = 1;
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);

                sortNameIndex = 0;
            }
            break;
            case R.id.rl_three: {
                if (wwSortState == 1) {
                    wwSortState = 0;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_up);
                    sortNameValue = "up";
                } else {
                    wwSortState = 1;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_down);
                    sortNameValue = "down";
                }

                allSortState = 1;
                ddSortState = 1;

                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);

                sortNameIndex = 1;

            }
            break;
            case R.id.rl_four: {
                if (ddSortState == 1) {
                    ddSortState = 0;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_up);
                    sortNameValue = "up";
                } else {
                    ddSortState = 1;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_down);
                    sortNameValue = "down";
                }

                allSortState = 1;
                wwSortState = 1;

                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);

                sortNameIndex = 2;
            }
            break;
            default:
                return;
        }
        // A sort change always starts again from page 1 and replaces the rows.
        pageIndex = 1;
        loadMode = 1;
        sortIndex = sortNameIndex;
        // 只有当前排序列保留所选方向，其余列恢复为 down
        sortOrders = new String[]{"down", "down", "down"};
        sortOrders[sortNameIndex] = sortNameValue;
        // sortIndex and sortOrders are set first, so later refreshes, date picks and load-mores
        // reuse this column and direction.
        loadData("" + pageIndex, sortNames[sortNameIndex], sortNameValue);
    }

    /**
     * Starts at 0, the "total" column, to match the first request.
     */
    int sortIndex = firstFlag;

    // 每个排序列当前的排序方向
    String[] sortOrders = new String[]{"down", "down", "down"};

    /**
     * Caches a row's views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameView;
        TextView totalView;
        TextView waimaiView;
        TextView daodianView;
        private LinearLayout llFour;
    }

    private class GoodsTurnoverAdapter extends BaseListAdapter {
        public GoodsTurnoverAdapter(List<StaBean> data) {
            super(data);
            // Assigns the inner items field, which shadows the activity's list but refers to the
            // same object.
            items = data;
        }

        private List<StaBean> items;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final StaBean bean = items.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // The view is inflated only when no recycled view is supplied.
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_four_ordertype, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.waimaiView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.daodianView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.llFour = (LinearLayout) convertView.findViewById(R.id.ll_four);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(bean.name);
            holder.totalView.setText(bean.totalNum);
            holder.waimaiView.setText(bean.waimai);
            holder.daodianView.setText(bean.daodian);
            // The listener is reattached on every bind, so a recycled row opens the bean it
            // currently shows.
            holder.llFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按版本类型跳转到对应的明细页面
                    Intent intent = null;
                    // Version "2" opens GoodsTurnoverResultLsActivity with the saoma, chengzhong
                    // and diancan counts. Any other version opens GoodsTurnoverResultCyActivity
                    // with the zhengcan, diannei, chengzhong and diancan counts. Null counts are
                    // sent as "0".
                    if ("2".equals(getVersionType())) {
                        intent = new Intent(BaseActivity.getCurrentActivity(), GoodsTurnoverResultLsActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", bean.name);
                        intent.putExtra("saoma", bean.shouyinjisaoma != null ? bean.shouyinjisaoma : "0");
                        intent.putExtra("chengzhong", bean.chengzhong != null ? bean.chengzhong : "0");
                        intent.putExtra("diancan", bean.diancan != null ? bean.diancan : "0");
                    } else {
                        intent = new Intent(BaseActivity.getCurrentActivity(), GoodsTurnoverResultCyActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", bean.name);
                        intent.putExtra("zhengcan", bean.zhengcan != null ? bean.zhengcan : "0");
                        intent.putExtra("diannei", bean.diannei != null ? bean.diannei : "0");
                        intent.putExtra("chengzhong", bean.chengzhong != null ? bean.chengzhong : "0");
                        intent.putExtra("diancan", bean.diancan != null ? bean.diancan : "0");
                    }
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    @Override
    public void initData() {

        // initView and loadData read these fields. Any extra that is absent leaves its field null.
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            typeId = getIntent().getStringExtra("type_id");
            shopName = getIntent().getStringExtra("shop_name");
        }
    }


}
