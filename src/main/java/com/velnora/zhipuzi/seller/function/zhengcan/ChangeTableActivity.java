/*
 * Lets a staff member move an order from its current table to another table that is shown as not
 * opened. initData reads the stored credentials and the old table id from the launching intent,
 * and initView binds the views and starts the first table load. Every table load and the final
 * change request share one HttpCallback, which tells them apart by request id: 1 for the table
 * list and 2 for the change. A load rebuilds the grid's list and clears the current choice. The
 * filter popup and refresh button reuse the stored filter indices, and the confirm button sends
 * the chosen table id.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PersonLimit;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.TableType;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeTableActivity extends BaseActivity {

    @BindView(R.id.ll_popup)
    LinearLayout mLlPopup;
    @BindView(R.id.tv_sure_change)
    TextView mTvSureChange;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_popup)
    TextView tv_pop;
    @BindView(R.id.xlv_content)
    GridView x_grid_content;
    @BindView(R.id.tv_to_change)
    TextView tv_to_change;

    private TableAdapter tableAdapter;
    /**
     * Shared by reference with TableAdapter, so each load clears and refills this same list in
     * place, and notifyDataSetChanged then redraws the grid from it.
     */
    private ArrayList<PublicFormatBean2.TableInfo> tableInfos = new ArrayList<>();
    /**
     * Keyed by table_id, with true only for the currently chosen table. Each load writes false for
     * every loaded table, and getView relies on that because it unboxes the value for every row.
     */
    private HashMap<String, Boolean> tableSelectedMap = new HashMap<>();
    /**
     * Refilled on each table load with the loaded tables whose status is "0".
     */
    private ArrayList<PublicFormatBean2.TableInfo> idleTables = new ArrayList<>();

    private PopupWindow filterPopup;
    private TagAdapter typeTagAdapter;
    private TagAdapter onlyMeTagAdapter;
    private TagAdapter personTagAdapter;
    private MessageDialog loadingDialog;
    /**
     * Option lists behind the popup's three tag groups. personLimits and tableTypes hold a
     * placeholder at index 0 whose id "0" stands for no filter.
     */
    private ArrayList<String> onlyMeOptions = new ArrayList<>();
    private ArrayList<PersonLimit> personLimits = new ArrayList<>();
    private ArrayList<TableType> tableTypes = new ArrayList<>();
    /**
     * Positions in the option lists, kept between popups so reopening restores the last choice and
     * refresh sends the same filter. For onlyMeIndex, 0 is all tables and 1 is only mine.
     */
    private int onlyMeIndex = 0;
    /**
     * Sent as table_status by every load. Nothing in this class assigns it after the initial 1.
     */
    private int pageNo = 1;
    private int typeIndex = 0;
    private int personIndex = 0;
    private String username;
    private String password;
    /**
     * An empty string or null means no table is chosen yet.
     */
    private String selectedTableId;//选中的桌台
    protected SharedPreferences preferences;
    private String changeOrderId;
    private String oldTableId;
    /**
     * While true, the next table response rebuilds the filter option lists. That response clears
     * it, and so do refresh and the popup's confirm button.
     */
    private boolean isFirstLoad = true;


    @Override
    public void initData() {
        // Missing credentials default to an empty string. Both values are sent with every request.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // When the intent has no old_table_id extra this stays null, and the confirm button
        // refuses to send a change.
        oldTableId = getIntent().getStringExtra("old_table_id");
        changeOrderId = getIntent().getStringExtra("change_orderid");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_table);
        ButterKnife.bind(this);
        // The adapter wraps the same tableInfos list that loads refill.
        tableAdapter = new TableAdapter(tableInfos);
        x_grid_content.setAdapter(tableAdapter);
        isFirstLoad = true;
        // The first load sends only_me 0, table type 0 and person limit 0 (no filters), plus
        // table_status "1".
        loadTables(HttpUrl.gettableinfo, 0 + "", 0 + "", 0 + "", 1 + "");
    }


    /**
     * Each request merges its parameters into this map. Keys from an earlier request, such as
     * old_table_id, remain until a later request overwrites them.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @OnClick({R.id.rl_back, R.id.tv_refresh, R.id.tv_sure_change, R.id.ll_popup})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_popup:
                // The arrow flips up while the popup is open. The popup's confirm button sets it
                // back down.
                iv_title.setImageResource(R.mipmap.pull_up_arrow);
                showFilterPopup();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_refresh:
                // Refresh repeats the last applied filter. For example, with typeIndex 2 it sends
                // tableTypes.get(2).id. If no types are loaded it sends "0" and resets the index.
                isFirstLoad = false;
                String tabletypeid = "0";
                if (tableTypes.size() == 0) {
                    typeIndex = 0;
                } else {
                    tabletypeid = tableTypes.get(typeIndex).id;
                }
                String personlimitid = "0";
                if (personLimits.size() == 0) {
                    personIndex = 0;
                } else {
                    personlimitid = personLimits.get(personIndex).id;
                }
                loadTables(HttpUrl.gettableinfo, onlyMeIndex + "", tabletypeid + "", personlimitid + "", pageNo + "");
                // The target label and the choice are cleared here. The response also resets
                // selectedTableId.
                tv_to_change.setText("");
                hasPendingChange = false;

                break;
            case R.id.tv_sure_change:
                // Without an old table id no change can be made, so a toast is shown and nothing
                // is sent.
                if (TextUtils.isEmpty(oldTableId)) {
                    UIUtils.showToastSafe("抱歉，该桌不能进行换桌！");
                    return;
                }
                String newTableId = "";
                // With no table chosen, a tap on confirm does nothing. The loop copies the chosen
                // id only if that table is still in the current list; otherwise newTableId stays
                // "".
                if (!TextUtils.isEmpty(selectedTableId)) {
                    for (int a = 0; a < tableInfos.size(); a++) {
                        if (selectedTableId.equals(tableInfos.get(a).table_id)) {
                            newTableId = tableInfos.get(a).table_id;
                        }
                    }

                    loadingDialog = new MessageDialog(ChangeTableActivity.this, R.style.transparentDialog2, "正在加载...");
                    loadingDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("username", username);
                    params.put("password", password);
                    params.put("old_table_id", oldTableId);
                    params.put("new_table_id", newTableId);
                    params.put("url", HttpUrl.changetable);
                    requestParams.putAll(params);
                    HashMap<String, String> map = GetRequest2.old(params);
                    // Request id 2 makes the callback broadcast and close this screen once the
                    // response arrives.
                    OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.changetable, requestCallback, 2, this);

                }
                break;


        }
    }

    boolean hasPendingChange = false;


    /**
     * Builds a fresh popup view and three tag adapters each time it opens, so the option lists and
     * stored indices are read anew on every open.
     */
    private void showFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_zc_pop2, null);
        LinearLayout ll_top = (LinearLayout) view.findViewById(R.id.ll_all_staus);
        // The table-status row of this shared layout is hidden here.
        ll_top.setVisibility(View.GONE);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        // The order of these two entries fixes what onlyMeIndex means, and that index is sent
        // unchanged as only_me.
        onlyMeOptions.clear();
        onlyMeOptions.add("全部桌位");
        onlyMeOptions.add("只看我的");
        TagFlowLayout tableFlowLayout = (TagFlowLayout) view.findViewById(R.id.tableFlowLayout);
        onlyMeTagAdapter = new TagAdapter(onlyMeOptions) {
            @Override
            public View getView(TagViewHolder holder, int position, Object o) {
                TextView view = (TextView) View.inflate(ChangeTableActivity.this, R.layout.item_tabletype, null);
                view.setText(onlyMeOptions.get(position));
                return view;
            }
        };
        tableFlowLayout.setAdapter(onlyMeTagAdapter);
        onlyMeTagAdapter.notifyDataChanged();
        tableFlowLayout.setSelected(onlyMeIndex);

        TagFlowLayout personFlowLayout = (TagFlowLayout) view.findViewById(R.id.personFlowLayout);
        // Position 0 is the placeholder and shows 不限. Other entries show a range: min_num 2 and
        // max_num 4 become "2-4人".
        personTagAdapter = new TagAdapter<PersonLimit>(personLimits) {

            @Override
            public View getView(TagViewHolder holder, int position, PersonLimit o) {
                TextView view = (TextView) View.inflate(ChangeTableActivity.this, R.layout.item_tabletype, null);
                if (position == 0) {
                    view.setText("不限");
                } else {
                    view.setText(personLimits.get(position).min_num + "-" + personLimits.get(position).max_num + "人");
                }
                return view;
            }
        };
        personFlowLayout.setAdapter(personTagAdapter);
        personTagAdapter.notifyDataChanged();
        // Restores the stored person choice, falling back to the first tag.
        if (personLimits.size() > 0) {
            if (personLimits.size() >= personIndex) {
                personFlowLayout.setSelected(personIndex);
            } else {
                personFlowLayout.setSelected(0);
            }
        }

        final TagFlowLayout typeFlowLayout = (TagFlowLayout) view.findViewById(R.id.typeFlowLayout);
        // Tags show each type's name, so the placeholder at position 0 reads 全部.
        typeTagAdapter = new TagAdapter<TableType>(tableTypes) {

            @Override
            public View getView(TagViewHolder holder, int position, TableType o) {
                TextView view = (TextView) View.inflate(ChangeTableActivity.this, R.layout.item_tabletype, null);
                view.setText(o.name);
                return view;
            }
        };
        typeFlowLayout.setAdapter(typeTagAdapter);
        typeTagAdapter.notifyDataChanged();
        // Restores the stored type choice in the same way as the person group.
        if (tableTypes.size() > 0) {
            if (tableTypes.size() >= typeIndex) {
                typeFlowLayout.setSelected(typeIndex);
            } else {
                typeFlowLayout.setSelected(0);
            }
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the selected positions are saved back into the stored indices, each
                // is mapped to its list entry's id, and the tables are reloaded with those ids.
                isFirstLoad = false;
                String tabletypeid = "0";
                if (tableTypes.size() == 0) {
                    typeIndex = 0;
                } else {
                    // getSelectedPosition is used directly as a list index, so it must point into
                    // tableTypes.
                    typeIndex = typeFlowLayout.getSelectedPosition();
                    tabletypeid = tableTypes.get(typeIndex).id;
                }
                String personlimitid = "0";
                if (personLimits.size() == 0) {
                    personIndex = 0;
                } else {
                    personIndex = personFlowLayout.getSelectedPosition();
                    personlimitid = personLimits.get(personIndex).id;
                }
                // The only-me position (0 or 1) is stored and sent as only_me.
                onlyMeIndex = tableFlowLayout.getSelectedPosition();
                loadTables(HttpUrl.gettableinfo, onlyMeIndex + "", tabletypeid + "", personlimitid + "", pageNo + "");
                // After dismissing, the arrow is turned back down once the popup reports it is no
                // longer showing.
                filterPopup.dismiss();
                if (!filterPopup.isShowing()) {
                    iv_title.setImageResource(R.mipmap.pull_down_arrow);
                }
            }
        });
        // The popup is as wide as the screen and as tall as its content. Passing true makes it
        // focusable.
        filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(true);
        //设置popupWindow背景色
        filterPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        //在所依附的view下方弹出popupwindow
        filterPopup.showAsDropDown(tv_pop);

    }

    //加载桌台信息
    private void loadTables(String url, String onlyme, String tabletypeid, String personlimitid, String pageno) {
        // Each load creates a new dialog and replaces the reference, so the callback dismisses
        // only the most recent one.
        loadingDialog = new MessageDialog(ChangeTableActivity.this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("only_me", onlyme);
        params.put("table_type", tabletypeid);
        params.put("person_limit_id", personlimitid);
        // The fifth argument is sent under the table_status key.
        params.put("table_status", pageno);
        params.put("url", url);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        // Request id 1 routes the response to the table-list branch of requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, url, requestCallback, 1, this);
    }

    /**
     * One callback serves both requests. Every path checks and dismisses the current loading
     * dialog, including onStart when it is invoked.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject object, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int id) {
            // The id is the one passed to excuteOnUiThread: 1 for loadTables and 2 for the change
            // request.
            switch (id) {
                case 1:
                    //加载桌台
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // Gson maps the whole response onto PublicFormatBean2, from which the table,
                    // person-limit and table-type arrays are read.
                    PublicFormatBean2 tableBean = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    tableInfos.clear();
                    tableInfos.addAll(tableBean.data.table_info_array);
                    idleTables.clear();
                    // Every loaded table gets a false entry, so getView can unbox its flag. A
                    // table with status "0" is also copied into idleTables.
                    for (int i = 0; i < tableInfos.size(); i++) {
                        tableSelectedMap.put(tableInfos.get(i).table_id, false);
                        if ("0".equals(tableInfos.get(i).status)) {
                            idleTables.add(tableInfos.get(i));
                        }
                    }
                    // The previous choice is dropped because the reloaded list may no longer
                    // contain that table.
                    selectedTableId = "";
                    tv_to_change.setText("");

                    // The filter lists are rebuilt only on the first response or when no types are
                    // held yet. Later filtered loads keep the full option lists, so the stored
                    // indices still point at the same entries.
                    if (isFirstLoad || tableTypes.isEmpty()) {
                        isFirstLoad = false;
                        personLimits.clear();
                        // The placeholder with id "0" sits at index 0, so selecting the first tag
                        // sends no person filter.
                        PersonLimit a = new PersonLimit();
                        a.id = "0";
                        a.max_num = "0";
                        a.min_num = "0";
                        personLimits.add(a);
                        personLimits.addAll(tableBean.data.person_limit_array);
                        tableTypes.clear();
                        // The same index-0 placeholder is added for table types, with the name 全部.
                        TableType b = new TableType();
                        b.id = "0";
                        b.name = "全部";
                        tableTypes.add(b);
                        tableTypes.addAll(tableBean.data.table_type_array);

                    }

                    // Redraws the grid from the refilled list and the reset selection flags.
                    tableAdapter.notifyDataSetChanged();
                    break;
                case 2://发送换桌请求
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // After a change succeeds, an intent is broadcast and this screen closes.
                    Intent intent = new Intent();
                    intent.setAction("update_table");
                    intent.setAction("finish_zong");
                    sendBroadcast(intent);
                    finish();

                    break;

            }

        }

        @Override
        public void onFailure(Call call, int id, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen without finishing this activity, so it stays in the back
            // stack.
            Intent intent = new Intent(ChangeTableActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Grid adapter that draws one card per table and handles taps that choose the target table.
     */
    private class TableAdapter extends BaseListAdapter {

        /**
         * The same list object as the activity's tableInfos, so refills are visible here.
         */
        private ArrayList<PublicFormatBean2.TableInfo> tables;

        public TableAdapter(ArrayList<PublicFormatBean2.TableInfo> tables) {
            super(tables);
            this.tables = tables;
        }

        /**
         * Caches a card's child views in the view's tag, so recycled cards skip the findViewById
         * lookups.
         */
        public class TableViewHolder {
            RelativeLayout background;
            LinearLayout bottomLayout;
            LinearLayout timeLayout;
            TextView nameView;//桌台名
            TextView statusView;//桌台状态
            TextView timeView;//时间
            TextView peopleView; //人数
            ImageView timeIcon;//时间图标
            ImageView peopleIcon;//人数图标
            ImageView mineIcon;//我的桌台图标
            ImageView selectIcon;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TableViewHolder holder = null;
            View view = null;
            PublicFormatBean2.TableInfo tableInfo = tables.get(position);
            // A new card is inflated only when no recycled view is offered. Otherwise its cached
            // holder is reused and every field below is set again.
            if (convertView == null) {
                holder = new TableViewHolder();
                view = UIUtils.inflate(R.layout.item_zctable);
                holder.background = (RelativeLayout) view.findViewById(R.id.rl_background);
                holder.bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
                holder.timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
                holder.nameView = (TextView) view.findViewById(R.id.tv_tablename);
                holder.peopleView = (TextView) view.findViewById(R.id.tv_renshu);
                holder.statusView = (TextView) view.findViewById(R.id.tv_status);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.peopleIcon = (ImageView) view.findViewById(R.id.iv_people);
                holder.timeIcon = (ImageView) view.findViewById(R.id.iv_time);
                holder.peopleView = (TextView) view.findViewById(R.id.tv_renshu);
                holder.mineIcon = (ImageView) view.findViewById(R.id.iv_mine);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TableViewHolder) view.getTag();
            }
            holder.nameView.setText(tableInfo.name);
            // Status "1" draws a white card labelled 未开台 and shows the seat capacity from
            // person_limit. INVISIBLE hides the time row but keeps its space, so all cards keep
            // the same height.
            if ("1".equals(tableInfo.status)) {
                // An is_me of "0" hides the mine icon; any other value shows it.
                if ("0".equals(tableInfo.is_me)) {
                    holder.mineIcon.setVisibility(View.GONE);
                } else {
                    holder.mineIcon.setVisibility(View.VISIBLE);
                }

                holder.nameView.setTextColor(0xff222222);
                holder.statusView.setTextColor(0xff222222);
                holder.statusView.setText("未开台");
                holder.peopleView.setText(tableInfo.person_limit);
                holder.timeLayout.setVisibility(View.INVISIBLE);
                holder.background.setBackgroundResource(R.drawable.shape_white_c6);
                holder.bottomLayout.setBackgroundResource(R.drawable.shape_white_c6_down);
                holder.peopleView.setTextColor(0xff666666);
                holder.peopleIcon.setImageResource(R.mipmap.icon_people1);


            }
            // Statuses "2" and "3" draw an occupied card with the guest count and start time.
            // order_id "0" gives green 待下单; any other order id gives red 待结账.
            if ("2".equals(tableInfo.status) || tableInfo.status.equals("3")) {
                if ("0".equals(tableInfo.is_me)) {
                    holder.mineIcon.setVisibility(View.GONE);
                } else {
                    holder.mineIcon.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(0xffffffff);
                holder.statusView.setTextColor(0xffffffff);
                holder.peopleView.setText(tableInfo.person_num);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(tableInfo.order_init_time);
                holder.peopleView.setTextColor(0xffffffff);
                holder.peopleIcon.setImageResource(R.mipmap.icon_people);
                holder.timeIcon.setImageResource(R.mipmap.icon_time);
                if (tableInfo.order_id.equals("0")) {
                    holder.statusView.setText("待下单");
                    holder.background.setBackgroundResource(R.drawable.shape_green_c6);
                    holder.bottomLayout.setBackgroundResource(R.drawable.shape_green_c6_down);
                } else {
                    holder.statusView.setText("待结账");
                    holder.background.setBackgroundResource(R.drawable.shape_red_c6);
                    holder.bottomLayout.setBackgroundResource(R.drawable.shape_red_c6_down);
                }

            }
            // Status "4" draws a blue 待清台 card with the guest count and start time.
            if ("4".equals(tableInfo.status)) {
                if ("0".equals(tableInfo.is_me)) {
                    holder.mineIcon.setVisibility(View.GONE);
                } else {
                    holder.mineIcon.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(0xffffffff);
                holder.statusView.setTextColor(0xffffffff);
                holder.statusView.setText("待清台");
                holder.peopleView.setText(tableInfo.person_num);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(tableInfo.order_init_time);
                holder.background.setBackgroundResource(R.drawable.shape_blue_c6);
                holder.bottomLayout.setBackgroundResource(R.drawable.shape_blue_c6_down);
                holder.peopleView.setTextColor(0xffffffff);
                holder.peopleIcon.setImageResource(R.mipmap.icon_people);
                holder.timeIcon.setImageResource(R.mipmap.icon_time);
            }

            // The listener is set again on every bind so it refers to this row's tableInfo, not to
            // the row a recycled view showed before.
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status "1" tables can be chosen as the target. Tapping any other card
                    // shows a short notice instead.
                    if (tableInfo.status.equals("1")) {

                        // Trace: tap A with nothing chosen, and A becomes true. Tap B, and A
                        // becomes false while B becomes true. Tap B again, and B becomes false and
                        // the choice becomes empty.
                        if (!TextUtils.isEmpty(selectedTableId)) {
                            //如果刚才选中了一个桌台，那么去掉选中的状态
                            tableSelectedMap.put(selectedTableId, false);
                            if (selectedTableId.equals(tableInfo.table_id)) {
                                //如果选择的是自己本身，那么将选择的桌号置空
                                selectedTableId = "";
                            } else {
                                tableSelectedMap.put(tableInfo.table_id, true);
                                selectedTableId = tableInfo.table_id;
                            }
                        } else {
                            //如果之前没有选过桌台，那么第一次选择的时候直接选中
                            tableSelectedMap.put(tableInfo.table_id, true);
                            selectedTableId = tableInfo.table_id;
                        }
                        // The label shows the tapped table's name only while a choice exists.
                        tv_to_change.setText(TextUtils.isEmpty(selectedTableId) ? "" : "换到：" + tableInfo.name);
                        tableAdapter.notifyDataSetChanged();
                    } else {
                        // The notice dialog is dismissed automatically 500 ms after it is shown.
                        AlertDialog mAlertDialog = new AlertDialog.Builder(ChangeTableActivity.this).create();
                        mAlertDialog.show();
                        Window window = mAlertDialog.getWindow();
                        window.setContentView(R.layout.dialog_public6);
                        ImageView iv_img = (ImageView) window.findViewById(R.id.iv_img);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
                        tv_tips.setText("请换一桌\n这一桌已经有人了哦");
                        iv_img.setImageResource(R.mipmap.kaitai_icon_failure);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAlertDialog.dismiss();
                            }
                        }, 500);
                    }
                }
            });

            //赋值桌号的选中状态
            if (tableSelectedMap.get(tableInfo.table_id)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
