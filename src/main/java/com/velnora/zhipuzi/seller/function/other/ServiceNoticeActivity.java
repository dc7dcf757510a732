/*
 * Shows the seller's pending service notices as a left menu of notice types with unhandled counts
 * and a paged, pull-to-refresh list of notices, each with a button to mark it handled. onResume
 * requests the type menu and a first page. Every answer returns through the shared
 * requestCallback, which branches on the request code (2 and 6 type menu, 5 and 7 notice page, 4
 * handled) and updates typeRows or noticeRows before notifying the adapter over that list.
 * loadMode, page and typeId are state shared between the request methods and the callback, so a
 * refresh resets page to 1 before sending. A voice-prompt switch is kept in preferences.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.XListView.XListView;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * XListView calls onRefresh on a pull down, and onLoadMore on a pull up once load-more is enabled;
 * both go through loadNoticeList.
 */
public class ServiceNoticeActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.lv_type)
    ListView lv_type;
    @BindView(R.id.lv_item)
    XListView mXlistView;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    private TypeListAdapter typeAdapter;
    private NoticeListAdapter noticeAdapter;
    /**
     * noticeRows and typeRows are the same list objects the two adapters hold, so callers change
     * them in place and call notifyDataSetChanged rather than replacing them.
     */
    private ArrayList<PublicFormatBean.PublicRows> noticeRows = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> typeRows = new ArrayList<>();
    private MessageDialog loadingDialog;
    private MessageDialog handlingDialog;
    private Map<String, String> commonParams = new HashMap<>();
    /**
     * Id of the selected type menu entry; 0 is the summed all-types row that the callback inserts
     * at position 0.
     */
    private int typeId = 0;
    /**
     * 0 while refreshing and 1 while loading more; it picks request code 5 or 7, decides which
     * indicator onStart stops, and decides whether a late code 7 answer is dropped.
     */
    private int loadMode;
    /**
     * Mirrors the isNoice preference that the switch image toggles.
     */
    private boolean voiceNoticeOn = false;

    /**
     * Shared by every request this screen sends; the request code passed with each call comes back
     * as requestCode, so one handler serves all of them.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            if (handlingDialog != null && handlingDialog.isShowing()) {
                handlingDialog.dismiss();
            }
            // Stops whichever XListView indicator matches the current loadMode.
            switch (loadMode) {
                case 0:
                    mXlistView.stopRefresh();
                    break;
                case 1:
                    mXlistView.stopLoadMore();
                    break;

                default:
                    break;
            }
        }

        // Time of the last handled notice page, which the list shows as its refresh time.
        private Date refreshTime;

        @Override
        public void onFailure(okhttp3.Call call, int flag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (handlingDialog != null && handlingDialog.isShowing()) {
                handlingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (handlingDialog != null && handlingDialog.isShowing()) {
                handlingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (handlingDialog != null && handlingDialog.isShowing()) {
                handlingDialog.dismiss();
            }
            // On retry the login screen is opened over whatever activity is current.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);
                    typeRows.clear();
                    typeRows.addAll(bean.data.rows);
                    // Sums the unhandled counts of all types for the all-types row; for types with
                    // 3 and 2 pending, that row shows 5.
                    int totalWaitNum = 0;
                    for (PublicFormatBean.PublicRows rows : bean.data.rows) {
                        totalWaitNum = totalWaitNum + rows.un_handel_count;
                    }
                    PublicFormatBean.PublicRows rows = bean.new PublicRows();
                    rows.id = "0";
                    rows.name = "全部";
                    rows.un_handel_count = totalWaitNum;
                    // Inserted at index 0 so it lines up with the item that initView checks in
                    // lv_type, and its id "0" sets typeId to 0 when tapped.
                    typeRows.add(0, rows);
                    typeAdapter.notifyDataSetChanged();
                    // Shows ll_body once the type menu has arrived; case 5 does the same for a
                    // notice page.
                    ll_body.setVisibility(View.VISIBLE);
                    System.out.println("sendr-----totalWaitNum--------" + totalWaitNum);
                    break;
                // A handled notice changes the pending list and the counts, so both the notice
                // page and the type menu are requested again.
                case 4:
                    if (handlingDialog != null && handlingDialog.isShowing()) {
                        handlingDialog.dismiss();
                    }
                    //刷新列表
                    onRefresh();
                    //刷新类型菜单
                    reloadServiceTypeCounts();
                    UIUtils.showToastSafe("处理完成");
                    break;
                case 7:
                    // A load-more answer that arrives after a later refresh was started is dropped.
                    if (loadMode == 0) {
                        return;
                    }
                // Code 7 falls through to here when loadMode is 1 and shares the parsing. Only
                // code 5 clears noticeRows first, so a refresh replaces the list and a load-more
                // appends to it.
                case 5:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    if (requestCode == 5) {
                        noticeRows.clear();
                    }
                    com.google.gson.Gson gson1 = new com.google.gson.Gson();
                    PublicFormatBean bean1 = gson1.fromJson(response.toString(), PublicFormatBean.class);
                    // An empty page tells the list there is nothing more to load.
                    if (bean1.data.rows.size() == 0) {
                        mXlistView.noMoreData();
                    }
                    refreshTime = new Date(System.currentTimeMillis());
                    mXlistView.setRefreshTime(refreshTime);
                    noticeRows.addAll(bean1.data.rows);
                    mXlistView.requestLayout();
                    noticeAdapter.notifyDataSetChanged();
                    // Pull-up loading is offered only while the list holds 20 or more rows; a
                    // first page of 12 rows leaves it off.
                    if (noticeRows.size() >= 20) {
                        mXlistView.setPullLoadEnable(true);
                    } else {
                        mXlistView.setPullLoadEnable(false);
                    }

                    // page advances only on a non-empty answer, so it keeps pointing at the next
                    // page to fetch. For example, a refresh sends page 1, 20 rows arrive and page
                    // becomes 2; a load-more that then returns no rows leaves it at 2.
                    if (bean1.data.rows.size() > 0)
                        page++;
                    ll_body.setVisibility(View.VISIBLE);
                    break;
                // Code 6 rebuilds the type menu the same way as code 2 but leaves the loading
                // dialog and ll_body alone, since it follows a handled notice.
                case 6:
                    com.google.gson.Gson gson2 = new com.google.gson.Gson();
                    PublicFormatBean bean2 = gson2.fromJson(response.toString(), PublicFormatBean.class);
                    typeRows.clear();
                    typeRows.addAll(bean2.data.rows);
                    int count = 0;
                    for (PublicFormatBean.PublicRows t : bean2.data.rows) {
                        count = count + t.un_handel_count;
                    }
                    PublicFormatBean.PublicRows totals = bean2.new PublicRows();
                    totals.id = "0";
                    totals.name = "全部";
                    totals.un_handel_count = count;
                    typeRows.add(0, totals);
                    typeAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Next page number to request; onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * Marks one notice handled on the server under request code 4; handlingDialog is created on
     * first use and reused afterwards.
     */
    private void handleNotify(String notifyId) {
        if (handlingDialog == null) {
            handlingDialog = new MessageDialog(this, R.style.transparentDialog, "正在加载...");
        }
        if (!handlingDialog.isShowing()) {
            handlingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", notifyId);
        HashMap<String, String> treeMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, treeMap, HttpUrl.tangshihandlenotify, requestCallback,
                4, this);
    }

    /**
     * type_id is the selected menu entry, "0" for the summed row, and is_un_handle "1" asks for
     * pending notices. The answer arrives as code 5 (refresh) or 7 (load more).
     */
    private void loadNoticeList(String page) {
        // loadingDialog may already exist from loadServiceTypes; it is reused and shown only if
        // not already visible.
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog, "正在加载...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("type_id", typeId + "");
        params.put("is_un_handle", "1");
        HashMap<String, String> treeMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, treeMap, HttpUrl.gettangshinotifylist, requestCallback,
                loadMode == 0 ? 5 : 7, this);
    }

    /**
     * 加载服务通知类型菜单
     */
    public void loadServiceTypes() {
        // Each call replaces the loadingDialog reference with a new dialog, and notice loads then
        // reuse this one.
        loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        commonParams.putAll(params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.gettangshiservicetype, requestCallback, 2, this);
    }

    /**
     * 重新加载服务通知类型菜单
     */
    public void reloadServiceTypeCounts() {
        // Sends the same request as loadServiceTypes but under code 6 and with no dialog, so the
        // reload after handling a notice happens quietly.
        HashMap<String, String> params = new HashMap<>();
        commonParams.putAll(params);
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.gettangshiservicetype, requestCallback, 6, this);
    }

    @Override
    public void initData() {
        // The adapters must exist before initView hands them to the lists, and voiceNoticeOn must
        // be set before initView picks the switch image, so this must run first.
        typeAdapter = new TypeListAdapter(typeRows);
        noticeAdapter = new NoticeListAdapter(noticeRows);
        voiceNoticeOn = BaseApplication.getPrefs().getBoolean("isNoice", false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_service_notice);
        ButterKnife.bind(this);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (voiceNoticeOn)
            img.setImageResource(R.mipmap.icon_open);
        else
            img.setImageResource(R.mipmap.icon_close);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceNoticeOn = !voiceNoticeOn;
                if (voiceNoticeOn) {
                    img.setImageResource(R.mipmap.icon_open);
                    UIUtils.showToastSafe("服务通知语音提示已开启");
                } else {
                    UIUtils.showToastSafe("服务通知语音提示已关闭");
                    img.setImageResource(R.mipmap.icon_close);
                }
                // Saved at once so the choice survives restarts and is read back by initData.
                BaseApplication.getPrefs().edit().putBoolean("isNoice", voiceNoticeOn).apply();
            }
        });

        lv_type.setAdapter(typeAdapter);
        lv_type.setItemsCanFocus(true);
        lv_type.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks the first entry, which once loaded is the all-types row matching typeId 0.
        lv_type.setItemChecked(0, true);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A row id that is not a number is caught below, leaving typeId and the list
                    // unchanged.
                    typeId = Integer.parseInt(typeRows.get(i).id);
                    //刷新列表
                    onRefresh();
                } catch (Exception e) {
                    System.out.println("测试错了");
                }
            }
        });
        mXlistView.setAdapter(noticeAdapter);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        mXlistView.setXListViewListener(this);
    }

    /**
     * No view on this screen routes clicks here; each sets its own listener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // The page sent is the one left by the last non-empty answer.
        loadMode = 1;
        loadNoticeList(page + "");
    }

    @Override
    public void onRefresh() {
        loadMode = 0;
        // Resetting page here means the answer, code 5, replaces the list starting from the first
        // page.
        page = 1;
        loadNoticeList(page + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so the menu counts and the first
        // page are fetched again each time.
        loadServiceTypes();
        loadMode = 0;
        onRefresh();
    }

    private class TypeListAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public TypeListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeViewHolder holder = null;
            PublicFormatBean.PublicRows row = rows.get(position);
            // Row views are recycled: a new view and holder are made only when none is passed in;
            // otherwise the holder kept in the view's tag is reused.
            if (convertView == null) {
                holder = new TypeViewHolder();
                convertView = UIUtils.inflate(R.layout.item_service_text);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }
            holder.nameView.setText(row.name);
            // The count badge is hidden when the type has no pending notices and shows the number
            // otherwise.
            if (!"0".equalsIgnoreCase(row.un_handel_count + "")) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(row.un_handel_count + "");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class TypeViewHolder {
            public TextView nameView;
            public TextView countView;
        }
    }

    public class NoticeListAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public NoticeListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeViewHolder holder = null;
            final PublicFormatBean.PublicRows row = rows.get(position);
            if (convertView == null) {
                holder = new NoticeViewHolder();
                convertView = UIUtils.inflate(R.layout.item_service_notice);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_table_time);
                holder.handleButton = (Button) convertView.findViewById(R.id.btn_handle);
                convertView.setTag(holder);
            } else {
                holder = (NoticeViewHolder) convertView.getTag();
            }
            holder.typeView.setText(row.type_name);
            holder.timeView.setText(row.table_name + ": " + row.time_description);
            // The listener is set anew on every call because a recycled view would otherwise keep
            // the previous row's handler. It captures this position's row, so the button handles
            // its own notice id.
            holder.handleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleNotify(row.id);
                }
            });
            return convertView;
        }

        public class NoticeViewHolder {
            private TextView typeView;
            private TextView timeView;
            private Button handleButton;
        }
    }
}
