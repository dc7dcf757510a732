/*
 * Shows a paged pull-to-refresh list of rows from the open-list endpoint, and opens a detail
 * screen when a row is tapped. refresh() and loadMore() set REFRESH_STATUS and call requestData,
 * which sends the stored credentials and a page number under request id 3. onJsonResponse clears
 * rows on refresh, appends the parsed page, advances pageIndex when the page is non-empty, and
 * lets RowAdapter render rows directly. On resume, a preference flag can ask for one extra
 * refresh, which is skipped when loadData has just sent a request.
 */
package com.velnora.zhipuzi.seller.function.integral;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private View rootView;
    private MessageDialog loadingDialog;
    private PullToRefreshListView listView;
    /**
     * Next page to request. refresh() resets it to 1, and it grows by one for each non-empty page
     * that comes back.
     */
    private int pageIndex = 1;
    private boolean isViewInited = false;//view是否已经加载完成
    private boolean isFirst = true; //第一次加载fragment时，为true
    /**
     * This is static, so all instances of this class share one mode. The callback acts on
     * whichever mode the most recent refresh() or loadMore() set.
     */
    private static int REFRESH_STATUS = 0; //0是下拉刷新 1是上拉加载
    private String userName;
    private String password;

    private SharedPreferences prefs;
    private RowAdapter adapter;
    /**
     * The same list object RowAdapter renders; it is only ever modified in place.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();

    /**
     * Every handler closes the loading dialog if it is showing; only onJsonResponse with id 3
     * touches the list.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // Both modes take the same action: the pull indicator is ended.
            switch (REFRESH_STATUS) {
                case 0:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                case 1:
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestId, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestId) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onRetry(int requestId) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // A retry sends the user to the login screen.
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestId) {
            switch (requestId) {
                case 3:
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    // refresh() has already set pageIndex to 1 before sending, so here only the
                    // old rows need to be dropped.
                    if (REFRESH_STATUS == 0) {
                        rows.clear();
                    }
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // Example: a page-1 response with 8 rows leaves pageIndex at 2. An empty page
                    // leaves it where it was, so the next pull-up requests the same page again.
                    if (bean.data.rows.size() > 0) {
                        pageIndex++;
                    }
                    rows.addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestId, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };

    private void requestData(String pageIndex, String API) {
        // The dialog is shown only for the first request. Clearing isFirst here is what onResume's
        // wasFirst check detects.
        if (isFirst) {
            isFirst = false;
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在加载中...");
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        map.put("page", pageIndex);
        map.put("url", API);
        params.putAll(map);
        HashMap<String, String> hashMap = GetRequest2.old(map);
        // Request id 3 ties this call to the case handled in onJsonResponse.
        OkhttpUtils
                .getInstance()
                .excuteOnUiThread(10, hashMap, API, callback, 3, context);


    }

    @Override
    public void initData() {
        // prefs must be set here before onResume reads the refresh flag from it.
        prefs = BaseApplication.getPrefs();
        userName = prefs.getString("username", "");
        password = prefs.getString("password", "");

    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.xlistview, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.myxlistview);
        adapter = new RowAdapter(rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //设置模式为上拉和下拉都有效果
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //上拉时底部的提示文字
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        //下拉时头部的提示文字
        listView.getLoadingLayoutProxy(true,
                false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true,
                false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true,
                false).setReleaseLabel("松开刷新...");
        // Pull-up appends the next page through loadMore, and pull-down restarts from page 1
        // through refresh.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                //上拉
                loadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                //下拉
                refresh();
            }
        });
        // Enables the automatic first load in loadData.
        isViewInited = true;

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is not a data row, so valid positions are 1..rows.size() and map to
        // rows.get(i-1).
        if (i > 0 && i <= rows.size()) {
            Intent intent = new Intent(context, IntegralDetailActivity.class);
            intent.putExtra("orderId",rows.get(i-1).id );
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestData sets isFirst to false, so if isFirst differs from wasFirst after loadData,
        // loadData has just sent a refresh.
        boolean wasFirst = isFirst;
        loadData();
        if (prefs.getBoolean("IntegralNotOrderRefresh", false)) {
            prefs.edit().putBoolean("IntegralNotOrderRefresh", false).apply();
            // Refreshes for the flag only when loadData did not already do so on this resume, so
            // one resume sends at most one request. The flag is cleared either way.
            if (wasFirst == isFirst) {
                refresh();
            }
        }
    }

    /**
     * 尝试加载数据
     */
    private void loadData() {
        // Private and called only from onResume in this class. It loads once, when visible, with
        // the view created, and before any request has been sent.
        if (getUserVisibleHint() && isViewInited && isFirst) {
            refresh();
        }

    }

    /**
     * Holds the same reference as the fragment's rows field, so notifyDataSetChanged reflects the
     * callback's changes.
     */
    private class RowAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public RowAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
            super(list);
            rows = list;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PublicFormatBean.PublicRows row = rows.get(i);
            ViewHolder holder = null;
            View view = null;
            // A new view gets a ViewHolder stored as its tag; a recycled view takes its holder
            // back from the tag.
            if (null == convertView) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_jifen_fastscan);
                holder.nameText = (TextView) view.findViewById(R.id.tv_customer_name);
                holder.phoneText = (TextView) view.findViewById(R.id.tv_one);
                holder.addressText = (TextView) view.findViewById(R.id.tv_two);
                holder.timeText = (TextView) view.findViewById(R.id.tv_three);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            // Visibility is set on each bind, so every reused view shows the time line.
            holder.timeText.setVisibility(View.VISIBLE);
            holder.nameText.setText(row.name);
            holder.phoneText.setText("电话：" + row.phone);
            holder.addressText.setText("地址：" + row.address);
            holder.timeText.setText("兑换时间：" + row.init_time);
            return view;
        }

        public class ViewHolder {
            public TextView nameText, phoneText, addressText;
            public TextView timeText;
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Append mode, requesting the page pageIndex currently points at.
        REFRESH_STATUS = 1;
        requestData(pageIndex + "", HttpUrl.getJiFenOpenListUrl);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Replace mode, with paging reset so page "1" is requested.
        REFRESH_STATUS = 0;
        pageIndex = 1;
        requestData(pageIndex + "", HttpUrl.getJiFenOpenListUrl);

    }
}
