/*
 * Loads a list of member-count rows, each a day and a number, for a time range that comes from the
 * intent or from a calendar popup. initData reads the range and calls loadData, which shows a
 * loading dialog and sends the request. The callback closes the dialog and, on success, refills
 * the shared rows list that the adapter reads. initView builds the toolbar, header labels and
 * adapter. Picking a day in the calendar narrows the range to that whole day and loads again.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipNumberResultActivity extends StatcisAbsCommonActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_statis_time)
    TextView mTvStatisTime;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;

    /**
     * 网络访问所需参数
     */
    private String startTime;
    /**
     * Sent as start_time and end_time; values from VipNumberActivity already carry seconds, ending
     * in :00 and :59.
     */
    private String endTime;

    private ResultAdapter adapter;
    /**
     * The adapter holds this same list instance, so the callback must change it in place with
     * clear and addAll; assigning a new list would leave the ListView showing the old rows.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();

    /**
     * A new dialog is created on every loadData call; each callback path that closes it first
     * checks that it exists and is showing.
     */
    private MessageDialog loadingDialog;
    private String title = null;


    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(VipNumberResultActivity.this, LoginActivity.class));
        }

        @Override
        public void onFailure(okhttp3.Call call, int code, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A network failure hides the whole result body, while the other failure paths only
            // close the dialog and leave earlier rows on screen.
            ll_body.setVisibility(View.GONE);
        }

        @Override
        public void onObjectFailure(Object response, int code, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int code) {
            // Only request code 1 is handled here, which is the code loadData passes.
            if (code == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                // A successful reply makes the body visible again after an earlier failure has
                // hidden it.
                ll_body.setVisibility(View.VISIBLE);
                rows.clear();
                rows.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };


    private Map<String, String> requestParams = new HashMap<>();

    /**
     * The login is read from preferences on each call instead of being cached. The current
     * startTime and endTime are sent, and the endpoint is added under "url" before the map is
     * converted.
     */
    private void loadData() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        SharedPreferences prefs = BaseApplication.getPrefs();
        map.put("username", prefs.getString("username", ""));
        map.put("password", prefs.getString("password", ""));
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("url", HttpUrl.getMemberNumSta);
        requestParams.putAll(map);
        HashMap<String, String> stringStringHashMap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.getMemberNumSta, callback, 1, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            startTime = intent.getStringExtra("order_start_time");
            endTime = intent.getStringExtra("order_end_time");
            // A missing end time falls back to the start time, so the range runs from the start to
            // that same instant.
            if (TextUtils.isEmpty(endTime)) {
                endTime = startTime;
            }
            loadData();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_two_sta);
        ButterKnife.bind(this);

        mToolbar.setTitleText("会员数量统计");
        mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                VipNumberResultActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
                showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        // result holds year, month and day as separate strings. The label joins
                        // them with Chinese date characters, and the query covers that one day
                        // from 00:00:00 to 23:59:59.
                        mTvStatisTime.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
                        startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
                        endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
                        loadData();
                    }
                });
            }
        });

        // Shows the range from initData joined by a dash, so initData must have set the times
        // first; after a calendar pick this label switches to the single-day form.
        mTvStatisTime.setText(startTime + "-" + endTime);
        mTvShopName.setVisibility(View.GONE);
        mTvLeft.setText("时间");
        mTvRight.setText("新增会员数");

        adapter = new ResultAdapter(rows);
        mLvList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 展示统计结果列表
     */
    private class ResultAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public ResultAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // The row's day goes to the first column and num to the second. Recycled views reuse
            // the holder stored in their tag, so findViewById runs only when a row view is first
            // inflated.
            PublicFormatBean.PublicRows bean = rows.get(i);
            if (view == null) {
                view = View.inflate(VipNumberResultActivity.this, R.layout.item_two, null);
                holder = new ViewHolder();
                holder.tvOne = (TextView) view.findViewById(R.id.tv_one);
                holder.tvTwo = (TextView) view.findViewById(R.id.tv_two);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvOne.setText(bean.day);
            holder.tvTwo.setText(bean.num);
            return view;
        }

        class ViewHolder {
            TextView tvOne;
            TextView tvTwo;
        }
    }

}
