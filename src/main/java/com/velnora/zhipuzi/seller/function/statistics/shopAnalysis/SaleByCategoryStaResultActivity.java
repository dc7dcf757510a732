/*
 * Shows one shop's sales per product category for a time range, in a list the user can re-sort.
 * initData copies the range, shop id and shop name from the launching Intent, and initView reads
 * startTime and endTime, so initData has to run first. Every reload goes through requestSaleList,
 * which posts the range, shop id and sort choice as task 1; responseCallback then refills staList,
 * which the adapter shares, and adds a total row at the end. The calendar menu and the three
 * sortable header cells only change startTime/endTime or the sort states, then reload. Tapping a
 * row opens one of two detail screens, chosen by getVersionType().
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

public class SaleByCategoryStaResultActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_statis_time)
    TextView tv_statis_time;
    @BindView(R.id.lv_list)
    ListViewForScrollView mLvList;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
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
     * Both times use the "yyyy-MM-dd HH:mm:ss" form and are sent as begin_time and end_time; they
     * come from the Intent, and the calendar later overwrites them.
     */
    private String startTime;
    private String endTime;
    private String shopId;
    private String shopName;

    private SaleItemAdapter adapter;
    /**
     * The adapter holds this same list instance, so refreshes must clear and refill it in place
     * and then notify; assigning a new list here would leave the adapter showing the old one.
     */
    private List<StaBean> staList = new ArrayList<>();
    private String dateFormatPattern = "yyyy年MM月dd日";

    private final int SORT_UP = 0;
    private final int SORT_DOWN = 1;
    /**
     * Only one column is active at a time: the two not being sorted are always reset to SORT_DOWN,
     * so the next tap on any of them first sorts it up.
     */
    private int allSortState = SORT_DOWN; // 0是升序，1是降序
    private int waimaiSortState = SORT_DOWN; // 0是升序，1是降序
    private int daodianSortState = SORT_DOWN; // 0是升序，1是降序
    /**
     * Index 0 is sent for rl_two, 1 for rl_three and 2 for rl_four as the sort_name parameter.
     */
    protected String[] sortKeys = {"total", "waimai", "daodian"};

    @Override
    public void initData() {
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("order_start_time");
            endTime = getIntent().getStringExtra("order_end_time");
            shopId = getIntent().getStringExtra("shop_id");
            shopName = getIntent().getStringExtra("shop_name");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_class_sale);
        ButterKnife.bind(this);

        mToolbar.setTitleText("商品分类销量统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                SaleByCategoryStaResultActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
                // datas holds year, month and day strings; for Y, M, D the range becomes "Y-M-D
                // 00:00:00" to "Y-M-D 23:59:59", so one whole day. Sorting goes back to its
                // first-open state, with total descending and the other icons gray, and the list
                // reloads with that order.
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] datas) {
                        tv_statis_time.setText(datas[0] + "年" + datas[1] + "月" + datas[2] + "日");
                        startTime = datas[0] + "-" + datas[1] + "-" + datas[2] + " 00:00:00";
                        endTime = datas[0] + "-" + datas[1] + "-" + datas[2] + " 23:59:59";
                        allSortState = SORT_DOWN;
                        waimaiSortState = SORT_DOWN;
                        daodianSortState = SORT_DOWN;
                        ivAll.setBackgroundResource(R.mipmap.icon_paixu_down);
                        ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                        ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);
                        requestSaleList("total", "down");
                    }
                });
            }
        });

        tv_first.setText("商品分类");
        tv_second.setText("总销量");
        mTvShopName.setText(shopName);

        // This turns the Intent's timestamps into the dateFormatPattern form for the label; if
        // parsing fails the label keeps its layout text and the list still loads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date dateStart = null;
        try {
            dateStart = format.parse(startTime);
            Date dateEnd = format.parse(endTime);
            tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(dateStart) +
                    " - " +
                    new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(dateEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter = new SaleItemAdapter(staList);
        mLvList.setAdapter(adapter);

        // The first load asks for total descending, which matches the starting value of
        // allSortState.
        requestSaleList("total", "down");
    }

    /**
     * Each case flips its own column and resets the other two. For example, the first tap on
     * rl_three turns waimaiSortState from down to up and sends ("waimai", "up"); a second tap
     * sends ("waimai", "down"). Tapping rl_two in between resets waimai to down, so the next tap
     * on rl_three sends "up" again.
     */
    @Override
    @OnClick({R.id.rl_two, R.id.rl_three, R.id.rl_four})
    public void onClick(View v) {
        String sortName = "";
        String sortValue = "";
        switch (v.getId()) {
            case R.id.rl_two:
                if (allSortState == SORT_DOWN) {
                    allSortState = SORT_UP;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    allSortState = SORT_DOWN;
                    ivAll.setBackgroundResource(R.mipmap.icon_paixu_down);
                }

                waimaiSortState = SORT_DOWN;
                daodianSortState = SORT_DOWN;

                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);

                sortName = sortKeys[0];
                sortValue = allSortState == SORT_DOWN ? "down" : "up";
                break;
            case R.id.rl_three:
                if (waimaiSortState == SORT_DOWN) {
                    waimaiSortState = SORT_UP;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    waimaiSortState = SORT_DOWN;
                    ivWw.setBackgroundResource(R.mipmap.icon_paixu_down);
                }

                allSortState = SORT_DOWN;
                daodianSortState = SORT_DOWN;

                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivDd.setBackgroundResource(R.mipmap.icon_paixu_gray);

                sortName = sortKeys[1];
                sortValue = waimaiSortState == SORT_DOWN ? "down" : "up";
                break;
            case R.id.rl_four:
                if (daodianSortState == SORT_DOWN) {
                    daodianSortState = SORT_UP;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_up);
                } else {
                    daodianSortState = SORT_DOWN;
                    ivDd.setBackgroundResource(R.mipmap.icon_paixu_down);
                }

                allSortState = SORT_DOWN;
                waimaiSortState = SORT_DOWN;

                ivAll.setBackgroundResource(R.mipmap.icon_paixu_gray);
                ivWw.setBackgroundResource(R.mipmap.icon_paixu_gray);

                sortName = sortKeys[2];
                sortValue = daodianSortState == SORT_DOWN ? "down" : "up";
                break;
            // Any other view id returns here, before a request is sent.
            default:
                return;
        }

        requestSaleList(sortName, sortValue);
    }

    /**
     * One callback serves every request; task id 1 is the only one this screen sends.
     */
    private HttpCallback responseCallback = new HttpCallback() {

        // Closes the loading dialog, opens LoginActivity and finishes this screen, so no list
        // update follows.
        @Override
        public void onRetry(int taskId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onJsonResponse(JSONObject response, int taskId) {
            // Only task 1 is handled, which is the id requestSaleList passes.
            if (taskId == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The data from PublicFormatBean replaces the list; a row is then appended with
                // only name and totalNum set, taken from all_total_num, so the total always sits
                // last, whatever the sort.
                PublicFormatBean object = gson.fromJson(response.toString(), PublicFormatBean.class);

                // The body stays in its layout visibility until the first handled response
                // arrives.
                ll_body.setVisibility(View.VISIBLE);

                staList.clear();
                staList.addAll(object.data.arrayShow);

                StaBean bean = new StaBean();
                bean.name = "总计";
                bean.totalNum = object.data.all_total_num;
                staList.add(bean);

                adapter.notifyDataSetChanged();
            }
        }

        // This only closes the dialog; the list changes only in onJsonResponse and onFailure.
        @Override
        public void onJsonSuccess(JSONObject response, int taskId) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object obj, int taskId, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int taskId, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A failed request empties the list, so no rows from an earlier range or sort stay on
            // screen.
            staList.clear();
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Each call makes a new loading dialog and stores it in loadingDialog; the callbacks dismiss
     * whichever dialog that field holds when they run.
     */
    private void requestSaleList(String sortName, String sortValue) {
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("begin_time", startTime);
        map.put("end_time", endTime);
        map.put("shop_id", shopId);
        map.put("sort_name", sortName);
        map.put("sort_value", sortValue);

        // The result of GetRequest.getCommonRequestParams, not the raw map, is what gets sent.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);

        // The task id 1 passed here is the value onJsonResponse checks before it refills the list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.chartallsellinfo, responseCallback, 1
                , this);
    }

    /**
     * The adapter renders staList rows, the trailing total row included, into four text columns,
     * and opens a detail screen when a row is tapped.
     */
    private class SaleItemAdapter extends BaseListAdapter {
        private List<StaBean> items;

        public SaleItemAdapter(List<StaBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated rows keep their holder in the view tag, so reused rows skip the
            // findViewById lookups.
            ItemViewHolder holder = null;
            final StaBean item = items.get(position);
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_four_ordertype, null);

                holder.nameView = (TextView) convertView.findViewById(R.id.tv_one);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_two);
                holder.waimaiView = (TextView) convertView.findViewById(R.id.tv_three);
                holder.daodianView = (TextView) convertView.findViewById(R.id.tv_four);
                holder.itemLayout = convertView.findViewById(R.id.ll_four);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.nameView.setText(item.name);
            holder.totalView.setText(item.totalNum);
            holder.waimaiView.setText(item.waimai);
            holder.daodianView.setText(item.daodian);

            // The listener is set again on each bind, so a reused row opens the detail for the
            // item it now shows and not for an earlier one.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;

                    // Version "2" opens the Ls screen with saoma, chengzhong and diancan; any
                    // other value opens the Cy screen with zhengcan, diannei, chengzhong and
                    // diancan. Null counts become "0" because the Cy screen passes each one to
                    // Double.parseDouble.
                    String versionType = getVersionType();
                    if ("2".equals(versionType)) { // 零售版
                        intent = new Intent(BaseActivity.getCurrentActivity(), SaleByCategoryStaResultLsActivity.class);
                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", item.name);

                        String saoma = item.shouyinjisaoma;
                        intent.putExtra("saoma", saoma == null? "0" : saoma);
                        String chengzhong = item.chengzhong;
                        intent.putExtra("chengzhong", chengzhong == null? "0" : chengzhong);

                        String dianChan = item.diancan;
                        intent.putExtra("diancan", dianChan == null? "0" : dianChan);
                    }  else { // 餐饮版
                        intent = new Intent(BaseActivity.getCurrentActivity(), SaleByCategoryStaResultCyActivity.class);

                        intent.putExtra("shop_name", shopName);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("clickName", item.name);

                        String zhengcan = item.zhengcan;
                        intent.putExtra("zhengcan", zhengcan == null? "0" : zhengcan);
                        String dianNei = item.diannei;
                        intent.putExtra("diannei", dianNei == null? "0" : dianNei);
                        String chengzhong = item.chengzhong;
                        intent.putExtra("chengzhong", chengzhong == null? "0" : chengzhong);

                        String dianChan = item.diancan;
                        intent.putExtra("diancan", dianChan == null? "0" : dianChan);
                    }

                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ItemViewHolder {
            TextView nameView, totalView, waimaiView, daodianView;
            private LinearLayout itemLayout;
        }
    }
}
