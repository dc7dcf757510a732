/*
 * Shows the signed-in seller's notification list with pull-down refresh and pull-up paging.
 * Tapping a row opens a detail screen, and a confirm dialog clears every message. The stored
 * username and password go with each request. List loads and the clear call share one callback,
 * which tells them apart by request code: 1 for a list page, 2 for clear. Before a request, the
 * caller sets the page counter and the refreshing flag; the callback reads them when the reply
 * arrives to decide whether rows are replaced or appended. Each time the screen becomes visible it
 * reloads from page 1.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself handles both the clear-dialog button clicks (onClick) and list row taps
 * (onItemClick).
 */
public class MessageCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView xlv_message_list;

    private SharedPreferences prefs;

    private String username;
    private String password;
    /**
     * Next page number to request on pull-up. A refresh reply resets it to 1, and it advances by
     * one only when a page comes back non-empty.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. The callback clears and refills this same instance, so
     * the adapter picks up changes after notifyDataSetChanged.
     */
    private List<PublicFormatBean.PublicRows> rows;
    private MessageAdapter adapter;
    /**
     * True for a page-1 load and false for pull-up. It is read when the reply arrives, so the most
     * recently started request decides how that reply is merged.
     */
    private boolean refreshing = true;

    /**
     * Clear-confirmation dialog, created on the first showClearDialog call and reused afterwards;
     * null until then.
     */
    private Dialog dialog;

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        // Credentials default to empty strings, so a missing login still sends empty username and
        // password values.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // If the views are not bound yet, initView runs here. The adapter is only created below,
        // so initView can hand the list a null adapter; the response callback later creates one
        // and sets it.
        if (xlv_message_list == null) {
            initView();
        }
        rows = new ArrayList<>();
        adapter = new MessageAdapter(rows);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);

        toolbar.setTitleText("消息中心");
        toolbar.setMenuText("全部清除");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                showClearDialog();
            }
        });

        //列表
        xlv_message_list.setMode(PullToRefreshBase.Mode.BOTH);//加载上拉下拉
        // The (false, true) proxy sets the bottom, pull-up labels; the (true, false) proxy below
        // sets the top, pull-down labels.
        xlv_message_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        xlv_message_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        xlv_message_list.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        xlv_message_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        xlv_message_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        xlv_message_list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // OnRefreshListener2 separates the two directions: pull-up asks for the next page,
        // pull-down reloads page 1.
        xlv_message_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });
        xlv_message_list.setAdapter(adapter);
        xlv_message_list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two clear-dialog buttons register this listener, so dialog is already set in
        // both branches.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                break;
            case R.id.dialog_confirm:
                //清空所有消息
                Map<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", password);
                // Same delete endpoint the detail screen uses for one message, here with id "0"
                // for the clear-all request.
                params.put("id", "0");
                params.put("url", HttpUrl.addnotifydeleteUrl);
                requestParams.putAll(params);
                HashMap<String, String> stringStringHashMap = GetRequest2.old(params);
                // Request code 2 routes the reply to the clear branch of requestCallback, which
                // closes the dialog and reloads page 1.
                OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.addnotifydeleteUrl, requestCallback, 2, this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and position n opens rows[n - 1], so the list is treated as having
        // one leading row before the data. Positions past the data are ignored.
        if (position > 0) {
            if (position <= rows.size()) {
                Intent intent = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
                // These extra keys, including "titel", must match the ones MessageDetailActivity
                // reads.
                intent.putExtra("titel", rows.get(position - 1).title);
                intent.putExtra("date", rows.get(position - 1).init_time);
                intent.putExtra("content", rows.get(position - 1).content);
                intent.putExtra("messageid", rows.get(position - 1).id);
                startActivity(intent);
            }
        }

    }

    /**
     * Builds row views from rows, reusing convertView through the MessageViewHolder stored in its
     * tag.
     */
    public class MessageAdapter extends BaseListAdapter {

        public MessageAdapter(Collection<?> col) {
            super(col);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new MessageViewHolder();
                convertView = View.inflate(MessageCenterActivity.this, R.layout.item_message_center, null);
                mHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test6);
                mHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                mHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
                mHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                mHolder.point = (ImageView) convertView.findViewById(R.id.point);
                convertView.setTag(mHolder);
            } else {
                mHolder = (MessageViewHolder) convertView.getTag();
            }

            // Only the first data row shows the extra layout. Recycled views are reset explicitly
            // so that a reused first-row view does not keep it visible.
            if (position == 0) {
                mHolder.layout.setVisibility(View.VISIBLE);
            } else {
                mHolder.layout.setVisibility(View.GONE);
            }

            // Rows are read from the outer rows list directly, the same list handed to the
            // superclass.
            PublicFormatBean.PublicRows row = rows.get(position);
            mHolder.title.setText(row.title);
            mHolder.date.setText(row.init_time);
            // The header is preferred as the preview text; the full content is shown only when
            // header is null or empty.
            if (!TextUtils.isEmpty(row.header)) {
                mHolder.content.setText(row.header);
            } else {
                mHolder.content.setText(row.content);
            }
            // Only the unread dot depends on the flag: it shows for "0" and hides for any other
            // value.
            if (row.flag.equals("0")) {//0表示未读
                mHolder.title.setTextColor(getResources().getColor(R.color.navigation_text_color));
                mHolder.point.setVisibility(View.VISIBLE);
            } else {
                mHolder.title.setTextColor(getResources().getColor(R.color.navigation_text_color));
                mHolder.point.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Cached child views for one row, stored as the row view's tag.
     */
    public class MessageViewHolder {
        LinearLayout layout;
        TextView title;
        TextView date;
        TextView content;
        ImageView point;
    }

    /**
     * Builds a list request for the given page with the stored credentials, merges the params into
     * requestParams, and sends it with request code 1.
     */
    private void loadPage(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("page", page);
        map.put("url", HttpUrl.getnotifylistUrl);

        requestParams.putAll(map);
        HashMap<String, String> stringStringHashMap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, stringStringHashMap, HttpUrl.getnotifylistUrl, requestCallback, 1, this);
    }

    /**
     * Requests the current page value, which after a non-empty reply already points at the next
     * page. For example, after page 1 returns rows, page is 2 and pull-up asks for "2".
     */
    public void onLoadMore() {
        refreshing = false;
        loadPage(page + "");
    }


    /**
     * Marks the load as a refresh so the reply replaces the rows instead of appending.
     */
    public void onRefresh() {
        refreshing = true;
        loadPage("1");
    }

    /**
     * Shared callback for every request this screen sends; requestCode selects the branch.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onStart() {
            super.onStart();
            // The pull indicator ends as soon as a request starts, not when its reply arrives. The
            // null check covers calls made before the views are bound.
            if (xlv_message_list != null) {
                xlv_message_list.onRefreshComplete();
            }

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            if (requestCode == 1) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean bean = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);
                // Worked case: a refresh that returns 10 rows sets page to 1, then 2, and replaces
                // the list. A pull-up for page 2 that returns 0 rows leaves page at 2, so the next
                // pull-up asks for page 2 again.
                if (refreshing) {
                    page = 1;
                }
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                if (refreshing) {
                    rows.clear();
                }
                // Rows are merged only while the list view is bound; otherwise the parsed page is
                // dropped even though page has already moved.
                if (xlv_message_list != null) {
                    rows.addAll(bean.data.rows);
                    if (adapter == null) {
                        adapter = new MessageAdapter(rows);
                        xlv_message_list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 2) {
                // Reached only from the dialog's confirm button, so dialog is set. After the
                // dialog closes, the list reloads from page 1 to show the emptied state.
                UIUtils.showToastSafe("清空成功");
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                refreshing = true;
                loadPage("1");
            }
        }

        @Override
        public void onFailure(okhttp3.Call httpCall, int requestCode, Exception error) {

        }

        @Override
        public void onRetry(int requestCode) {
            // On retry the user is sent to the login screen.
            startActivity(new Intent(MessageCenterActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
        }
    };

    /**
     * Collects every parameter map this screen sends; each call overwrites keys left by earlier
     * ones.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes back into view, such as after the detail screen, so read
        // state and deletions made there show up.
        refreshing = true;
        loadPage("1");
    }

    /**
     * 显示清空确认框
     */
    public void showClearDialog() {

        // show() is called before setting the window content so the dialog has built its own
        // layout; setContentView then replaces that layout with the custom one.
        if (dialog == null) {
            dialog = new android.app.AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();

            window.setContentView(R.layout.dialog_import_text);
            View imageView = window.findViewById(R.id.iv_img);
            imageView.setVisibility(View.GONE);
            TextView title = (TextView) window.findViewById(R.id.tv_input_name);
            title.setText("确定要清空所有消息吗？");
            Button cancel = (Button) window.findViewById(R.id.dialog_cancel);
            Button confirm = (Button) window.findViewById(R.id.dialog_confirm);
            // Both buttons route to this activity's onClick.
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);

        } else {
            // Later calls only show the same dialog again.
            dialog.show();
        }
    }

}
