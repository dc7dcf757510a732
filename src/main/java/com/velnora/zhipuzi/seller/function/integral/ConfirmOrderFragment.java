/*
 * Shows a paged pull-to-refresh list of rows from the confirm-list endpoint, and opens a detail
 * screen when a row is tapped. refresh() and loadMore() set the shared REFRESH_STATUS mode and
 * call requestData, which sends the stored username, password and page number under request id 3.
 * The callback's onJsonResponse then replaces or extends rows and notifies RowAdapter, which
 * renders that same list instance. pageIndex advances only when a page comes back non-empty.
 * loadData runs the automatic first load once, from onResume or setUserVisibleHint, and a
 * preference flag can force another refresh on resume.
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

public class ConfirmOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private View rootView;


    private MessageDialog loadingDialog;
    private PullToRefreshListView listView;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh() and by a refresh response,
     * and grows by one for each non-empty page.
     */
    private int pageIndex = 1;
    private boolean isViewInited = false;//view是否已经加载完成
    private boolean isFirst = true; //第一次加载fragment时，为true
    /**
     * This is static, so every instance of this class shares one mode value. The callback reads
     * whichever mode the latest refresh() or loadMore() call set.
     */
    private static int REFRESH_STATUS = 0; //0是下拉刷新 1是上拉加载
    /**
     * Read from preferences in initData, with an empty string when absent, and sent along with the
     * password in every request.
     */
    private String userName;
    private String password;
    private SharedPreferences prefs;
    private RowAdapter adapter;
    /**
     * The single list backing RowAdapter. The callback changes it in place, so
     * notifyDataSetChanged is enough to show the change.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();


    /**
     * One callback serves every request this fragment sends. Each handler closes the loading
     * dialog if it is showing, and only request id 3 changes list data.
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
            // Both modes take the same action: the pull indicator is ended whichever direction
            // started the request.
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
            // A retry opens the login screen; the stored credentials are not cleared here.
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
                    // A refresh response replaces the list. Old rows are dropped and paging
                    // restarts, so page-1 results are not appended after stale rows.
                    if (REFRESH_STATUS == 0) {
                        rows.clear();
                        pageIndex = 1;
                    }
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // Example: after refresh, pageIndex is 1, and a response with 10 rows makes it
                    // 2, so the next pull-up asks for page 2. An empty page leaves it unchanged,
                    // so pulling up again asks for the same page.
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
        // Only the first request in the fragment's life shows the blocking dialog. Setting isFirst
        // to false here is also what stops loadData from starting further automatic loads.
        if (isFirst) {
            isFirst = false;
            loadingDialog = new MessageDialog(context, R.style.transparentDialog, "正在加载中...");
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        // The page number is sent as a decimal string, for example "1".
        map.put("page", pageIndex);
        map.put("url", API);
        params.putAll(map);
        HashMap<String, String> hashMap = GetRequest2.old(map);
        // Request id 3 is the value onJsonResponse matches on, and results are delivered to
        // callback.
        OkhttpUtils
                .getInstance()
                .excuteOnUiThread(10, hashMap, API, callback, 3, context);
    }

    @Override
    public void initData() {
        // onResume reads prefs, so this must run before the first resume.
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
        // Pull-down maps to refresh (replace from page 1) and pull-up maps to loadMore (append the
        // next page).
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
        // Marks the list as ready so loadData may start the first load; before this, visibility
        // changes alone do nothing.
        isViewInited = true;

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions are one ahead of rows because position 0 is not a data row. Position i
        // shows rows.get(i-1), and positions outside 1..rows.size() are ignored.
        if (i > 0 && i <= rows.size()) {
            Intent intent = new Intent(context, IntegralDetailActivity.class);
            intent.putExtra("orderId",rows.get(i-1).id );
            context.startActivity(intent);
        }
    }

    /**
     * Holds the same list reference as the fragment, so changes made in place appear after
     * notifyDataSetChanged.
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
            // A new view gets a ViewHolder stored as its tag. A recycled convertView reuses the
            // holder from its tag instead of looking up the TextViews again.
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
            // Visibility is set on every bind, so a reused view always shows the time line.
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


    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // The flag is cleared before refreshing so that it triggers only one refresh. If loadData
        // has already refreshed during this resume, this sends a second request.
        if (prefs.getBoolean("IntegralConfirmOrderRefresh", false)) {
            prefs.edit().putBoolean("IntegralConfirmOrderRefresh", false).apply();
            refresh();
        }
    }

    /**
     * 尝试加载数据
     */
    private void loadData() {
        // All three conditions must hold: visible to the user, view created, and no request sent
        // yet. This makes the automatic load happen once, whichever of onResume and
        // setUserVisibleHint satisfies them last.
        if (getUserVisibleHint() && isViewInited && isFirst) {
            refresh();
        }

    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Append mode: the response is added after the existing rows, using the current pageIndex.
        REFRESH_STATUS = 1;
        requestData(pageIndex + "", HttpUrl.getJiFenConfirmListUrl);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Replace mode. pageIndex is reset before requestData so that page "1" is sent.
        REFRESH_STATUS = 0;
        pageIndex = 1;
        requestData(pageIndex + "", HttpUrl.getJiFenConfirmListUrl);

    }

    /**
     * fragment是否已经显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible may start the first load. If the view is not created yet, loadData does
        // nothing and a later onResume can still start it.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }
}
