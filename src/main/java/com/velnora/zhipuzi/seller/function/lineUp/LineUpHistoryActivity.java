/*
 * Shows a shop's queue-number history as a paged list that can be pulled down to reload from the
 * start or pulled up to append the next page. initData reads the shop id from the launching intent
 * and starts a refresh. Both pull gestures go through onRefresh or onLoadMore, which set the
 * shared requestMode and call loadData. loadData sends one request with requestCallback, whose
 * onJsonResponse parses the reply into rows, advances pageNo and refreshes the adapter. The
 * adapter's getView reads the same rows list to fill each item.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

/**
 * 排号管理排号记录
 */
public class LineUpHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;
    private String shopId;

    /**
     * Backing list shared by the adapter and the response handler; a refresh reply clears it
     * first, and a load-more reply only appends to it.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private LineUpRecordAdapter adapter;
    /**
     * Makes loadData show the loading dialog on the first request only; later requests run without
     * it.
     */
    private boolean firstLoad = true;
    /**
     * 1 means refresh (replace rows) and 2 means load more (append); being static, one value is
     * shared by every instance of this activity.
     */
    private static int requestMode = 1;
    /**
     * Next page to send on load more; onRefresh resets it to 1, and each reply that returns rows
     * raises it by one.
     */
    private int pageNo = 1;
    private MessageDialog loadingDialog;

    @Override
    public void initData() {
        // Sent as shop_id with every request; it is null if the launching intent lacked the extra.
        shopId = getIntent().getStringExtra("shopId");
        onRefresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("历史记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The adapter is built over rows, so calling notifyDataSetChanged after that list changes
        // shows the new contents.
        adapter = new LineUpRecordAdapter(rows);
        myXlistView.setAdapter(adapter);
        // BOTH enables pull-down at the top and pull-up at the bottom, and the listener below
        // routes each gesture.
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置上拉刷新文本
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        // 设置下拉刷新文本
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Handles every request that loadData sends; each callback dismisses the loading dialog if it
     * is still showing.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Ends the pull indicator when the request starts rather than when the reply arrives;
            // both modes call onRefreshComplete, and any other requestMode value skips it.
            switch (requestMode) {
                case 1:
                    if (myXlistView != null) {
                        myXlistView.onRefreshComplete();
                    }
                    break;
                case 2:
                    if (myXlistView == null) {
                        return;
                    }
                    myXlistView.onRefreshComplete();
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception ex) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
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
            // A retry signal opens the login screen, launched from whichever activity is current.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            // Only requestCode 0 updates the list. Other codes leave rows and pageNo as they
            // were.
            if (requestCode == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A refresh reply replaces the list, while a load-more reply keeps the existing
                // rows and appends to them.
                if (requestMode == 1) {
                    rows.clear();
                }
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                // Example: a refresh sets pageNo to 1, and its reply with rows raises it to 2, so
                // the next pull-up sends page "2"; an empty page leaves pageNo unchanged, so that
                // same page is requested again.
                if (bean.data.rows.size() > 0) {
                    pageNo++;
                }
                rows.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception ex) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * next is the page value sent to the server, and url is the endpoint.
     */
    private void loadData(String next, String url) {
        if (firstLoad) {
            loadingDialog = new MessageDialog(LineUpHistoryActivity.this, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            firstLoad = false;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("shop_id", shopId);
        params.put("page", next);
        // requestParams keeps the latest shop_id and page across calls, since each put overwrites
        // the previous value.
        requestParams.putAll(params);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(params);
        // The 0 passed here is the requestCode that onJsonResponse checks before touching the
        // list.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, url, requestCallback, 0, LineUpHistoryActivity.this);
    }

    /**
     * Each list row shows one history record: queue number, party size, name with phone, and a
     * status badge.
     */
    public class LineUpRecordAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> items;

        public LineUpRecordAdapter(ArrayList<PublicFormatBean.PublicRows> items) {
            // The base adapter gets the activity's rows field, not the items argument; the only
            // call passes rows, so both refer to the same list.
            super(rows);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View localView;
            LineUpRecordViewHolder mViewHolder;
            // Reads the record from the activity's rows list, not from items.
            PublicFormatBean.PublicRows rows = LineUpHistoryActivity.this.rows.get(position);
            // Inflates the layout and caches the four text views only for new rows; recycled views
            // reuse the holder stored in their tag.
            if (convertView == null) {
                mViewHolder = new LineUpRecordViewHolder();
                localView = UIUtils.inflate(R.layout.item_lineup_record_list);
                mViewHolder.badgeView = (TextView) localView.findViewById(R.id.tv_badge);
                mViewHolder.nameAndPhoneView = (TextView) localView.findViewById(R.id.tv_name_phone);
                mViewHolder.personNumView = (TextView) localView.findViewById(R.id.tv_person_num);
                mViewHolder.numeralView = (TextView) localView.findViewById(R.id.tv_numeral);

                localView.setTag(mViewHolder);
            } else {
                localView = convertView;
                mViewHolder = (LineUpRecordViewHolder) convertView.getTag();
            }

            mViewHolder.numeralView.setText(rows.queue_no);
            // Example: num 4 shows as 4人.
            mViewHolder.personNumView.setText(rows.num + "人");
            mViewHolder.nameAndPhoneView.setText(rows.name + "  " + rows.tel);

            // Status "2" and "3" get their own badge images. Any other status clears the badge
            // background.
            if ("2".equals(rows.status)) {
                mViewHolder.badgeView.setBackgroundResource(R.mipmap.icon_jiucan1);
            } else if ("3".equals(rows.status)) {
                mViewHolder.badgeView.setBackgroundResource(R.mipmap.icon_guohao1);
            } else {
                mViewHolder.badgeView.setBackgroundResource(0);
            }
            return localView;
        }
    }

    public class LineUpRecordViewHolder {
        public TextView badgeView;//排号类型标识
        public TextView nameAndPhoneView;//姓名电话
        public TextView numeralView;//排号号码
        public TextView personNumView;//几人桌
    }

    /**
     * A refresh sends page "0", while pageNo restarts at 1 for later load-more calls.
     */
    public void onRefresh() {
        requestMode = 1;
        pageNo = 1;
        loadData("0", HttpUrl.historylist);
    }

    /**
     * Sends the current pageNo; the reply is appended because requestMode is 2.
     */
    public void onLoadMore() {
        requestMode = 2;
        loadData("" + pageNo, HttpUrl.historylist);
    }
}
