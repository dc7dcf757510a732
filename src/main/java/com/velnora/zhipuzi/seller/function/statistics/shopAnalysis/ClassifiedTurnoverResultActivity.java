/*
 * Shows turnover per goods category for one shop and time range, with a summary row at the end,
 * and lets the user re-sort by three columns or pick a single day from the calendar. initData
 * reads the shop and time range from the starting intent, and initView builds the screen from them
 * and makes the first request. Every later sort tap or calendar choice goes back through
 * requestData, which shows a loading dialog and posts the range, shop and sort to the server.
 * requestCallback dismisses that dialog and, for a response with code 1, replaces the shared data
 * list that the inner adapter shows. Tapping a row opens a detail screen chosen by getVersionType.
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
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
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

public class ClassifiedTurnoverResultActivity extends StatcisAbsCommonActivity {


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
    @BindView(R.id.lv_list)
    ListViewForScrollView mLvList;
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

    private ClassifiedTurnoverAdapter adapter;
    /**
     * Output pattern for the range shown on screen; the incoming strings are parsed in initView
     * with the yyyy-MM-dd HH:mm:ss pattern.
     */
    private String dateFormat = "yyyy年MM月dd日";
    /**
     * The adapter holds this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged redraws the rows.
     */
    private List<StaBean> data = new ArrayList<>();
    /**
     * Sent as begin_time and end_time; both come from the intent and are replaced when a day is
     * picked from the calendar.
     */
    private String startTime;
    private String endTime;
    private String shopName;
    private String shopId;
    private final int upOrder = 0;        //升序
    private final int downOrder = 1;

    /**
     * Each column keeps its own order. Tapping a column resets the other two to downOrder and
     * grays their icons, so after a tap only the tapped column shows an arrow.
     */
    private int allSortState = downOrder;      //0 升序 1降序
    private int wwSortState = downOrder;
    private int ddSortState = downOrder;
    /**
     * Values sent as sort_name: index 0 goes with rl_two, 1 with rl_three and 2 with rl_four.
     */
    protected String[] sortNames = {"total", "waimai", "daodian"};

    @Override
    public void initData() {
        // Any missing extra leaves its field null.
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the bound fields in this
        // content view.
        setContentView(R.layout.activity_class_sale);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品分类营业额统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The calendar returns year, month and day in result[0] to result[2]. The query is
                // narrowed to that whole day, from 00:00:00 to 23:59:59, and sorting goes back to
                // total, descending, which matches the icons set here.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        allSortState = downOrder;
                        wwSortState = downOrder;
                        ddSortState = downOrder;
                        ivAll.setBackgroundResource(R.mipmap.icon_paixu_down);
                        ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                        ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);
                        requestData("total", "down");
                    }
                });
            }
        });
        tv_first.setText("商品分类");
        tv_second.setText("总营业额");
        mTvShopName.setText(shopName);
        // startTime and endTime arrive in this format and are shown again as a formatted range. A
        // string that fails to parse leaves the time label unchanged and only logs the error.
        SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        Date date1 = null;
        try {
            date = dFormat.parse(startTime);
            date1 = dFormat.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(date) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter must exist before requestData runs, because the callbacks call
        // notifyDataSetChanged on it.
        adapter = new ClassifiedTurnoverAdapter(data);
        mLvList.setAdapter(adapter);
        // The first request sorts by total, descending, which matches allSortState starting at
        // downOrder.
        requestData("total", "down");
    }

    @Override
    @OnClick({R.id.rl_two, R.id.rl_three, R.id.rl_four})
    public void onClick(View view) {
        String sortType = sortNames[0];
        String sortValue = "down";
        switch (view.getId()) {
            case R.id.rl_two:
                // Tapping the same column flips its order, and because the other columns were
                // reset to downOrder, the first tap on a new column always turns it to up.
                // Example: from the start, tapping rl_three sends waimai/up, tapping it again
                // sends waimai/down, and tapping rl_two next sends total/up.
                if (allSortState == downOrder) {
                    allSortState = upOrder;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    allSortState = downOrder;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_down);
                }
                wwSortState = downOrder;
                ddSortState = downOrder;
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);
                sortType = sortNames[0];
                sortValue = allSortState == downOrder ? "down" : "up";
                break;
            case R.id.rl_three:
                if (wwSortState == downOrder) {
                    wwSortState = upOrder;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    wwSortState = downOrder;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_down);
                }
                allSortState = downOrder;
                ddSortState = downOrder;
                sortValue = wwSortState == downOrder ? "down" : "up";
                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);
                sortType = sortNames[1];
                break;
            case R.id.rl_four:
                if (ddSortState == downOrder) {
                    ddSortState = upOrder;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    ddSortState = downOrder;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_down);
                }
                sortValue = ddSortState == downOrder ? "down" : "up";
                allSortState = downOrder;
                wwSortState = downOrder;
                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                sortType = sortNames[2];
                break;
            // Any other id changes no state and sends no request.
            default:
                return;
        }
        requestData(sortType, sortValue);
    }

    private MessageDialog loadingDialog;

    private void requestData(String sortType, String sortValue) {
        // A new dialog is made for each request and stored here so that whichever callback arrives
        // can dismiss it.
        loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("begin_time", startTime);
        params.put("end_time", endTime);
        params.put("shop_id", shopId);
        params.put("sort_name", sortType);
        params.put("sort_value", sortValue);
        // The sort and range values go through GetRequest.getCommonRequestParams before sending.
        // The request code 1 passed here is the one onJsonResponse checks.
        HashMap<String, String> param = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.chartallsellinfomoney, requestCallback, 1, this);

    }

    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing on failure empties the list instead of leaving rows from the previous range
            // or sort on screen.
            data.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // onRetry sends the user to the login screen and closes this one.
            Intent intent = new Intent(getCurrentActivity(), LoginActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only responses tagged with code 1, the code requestData uses, are parsed.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean pb = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                // The table body is made visible once a response has been parsed.
                ll_body.setVisibility(View.VISIBLE);
                data.clear();
                // Rows are replaced, not appended, so each request shows only its own result.
                data.addAll(pb.data.arrayShow);
                // summary row appended after the category rows
                StaBean staBean = new StaBean();
                staBean.name = "总计";
                staBean.totalNum = pb.data.all_total_num;
                data.add(staBean);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    private class ClassifiedTurnoverAdapter extends BaseListAdapter {

        private List<StaBean> items;

        public ClassifiedTurnoverAdapter(List<StaBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final StaBean list = items.get(position);
            ViewHolder viewHolder = null;
            // A recycled row reuses its ViewHolder, so inflating and findViewById run only when a
            // new row is created.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getCurrentActivity(), R.layout.item_four_ordertype, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.totalView = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.waimaiView = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.daodianView = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.layoutFour = (LinearLayout) convertView.findViewById(R.id.ll_four);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(list.name);
            viewHolder.totalView.setText(list.totalNum);
            viewHolder.waimaiView.setText(list.waimai);
            viewHolder.daodianView.setText(list.daodian);

            // The listener is set again on every bind, so a recycled row opens the details of the
            // bean it shows now, not the one it was first built for. The summary row gets one too.
            viewHolder.layoutFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A version type of "2" opens ClassifiedTurnoverResultLsActivity with the
                    // saoma, chengzhong and diancan counts. Any other value opens
                    // ClassifiedTurnoverResultCyActivity with zhengcan, diannei, chengzhong and
                    // diancan. Each null count is sent as "0".
                    if ("2".equals(getVersionType())) {
                        intent = new Intent(getCurrentActivity(), ClassifiedTurnoverResultLsActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", list.name);
                        String saoma = list.shouyinjisaoma;
                        intent.putExtra("saoma", saoma == null ? "0" : saoma);
                        String chengzhong = list.chengzhong;
                        intent.putExtra("chengzhong", chengzhong == null ? "0" : chengzhong);
                        String diancan = list.diancan;
                        intent.putExtra("diancan", diancan == null ? "0" : diancan);
                    } else {
                        intent = new Intent(getCurrentActivity(), ClassifiedTurnoverResultCyActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", list.name);
                        String zhengcan = list.zhengcan;
                        intent.putExtra("zhengcan", zhengcan == null ? "0" : zhengcan);
                        String diannei = list.diannei;
                        intent.putExtra("diannei", diannei == null ? "0" : diannei);
                        String chengzhong = list.chengzhong;
                        intent.putExtra("chengzhong", chengzhong == null ? "0" : chengzhong);
                        String diancan = list.diancan;
                        intent.putExtra("diancan", diancan == null ? "0" : diancan);
                    }
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView nameView, totalView, waimaiView, daodianView;
            private LinearLayout layoutFour;
        }
    }
}
