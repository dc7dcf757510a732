/*
 * Shows the shop's dining tables as a grid of coloured cards and lets staff filter them. Staff can
 * open an empty table, or go to the clearing or order screens for occupied ones. Every request
 * goes through OkhttpUtils with a request code (1 table list, 2 point settings, 3 unhandled-order
 * count, 4 open table), and the result lands in one shared callback that switches on that code.
 * Filter choices live in four index fields: the popup writes them and every reload reads them, and
 * position 0 of the person-limit and table-type lists is an added "all" entry with id "0". A
 * 5-second polling task keeps the unhandled count fresh; it stops when refreshPaused is set before
 * leaving for another screen, and onResume restarts it together with a table reload, while
 * broadcasts and a successful open reload through message 11 on reloadHandler.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.velnora.zhipuzi.seller.bean.GetNotHandNumResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PersonLimit;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.TableType;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The request methods all send username and password, which initData loads from preferences, so
 * those fields stay null until initData has run.
 */
public class ZhengCanActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_nothand)
    TextView tv_nothand;
    @BindView(R.id.ll_popup)
    LinearLayout mLlPopup;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_popup)
    TextView tv_popup;
    @BindView(R.id.gv_content)
    GridView gv_content;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Assigned in initData; request code 2 also writes the point settings into it.
     */
    protected SharedPreferences prefs;
    /**
     * The same list instance is handed to TableAdapter in initView, so responses must clear and
     * refill it in place; assigning a new list here would leave the grid showing the old one.
     */
    private ArrayList<PublicFormatBean2.TableInfo> tableInfos = new ArrayList<>();
    private TableAdapter tableAdapter;
    private PopupWindow popupWindow;
    /**
     * Rebuilt every time the popup opens, and a tag's position is the value sent as table_status;
     * for example "待结账" sits at position 3, so the request carries "3".
     */
    private ArrayList<String> statusNames = new ArrayList<>();
    /**
     * Position 0 "全部桌位" and 1 "只看我的" are sent directly as the only_me value "0" or "1".
     */
    private ArrayList<String> tableNames = new ArrayList<>();
    /**
     * Filled from the first table response with an extra leading entry whose id is "0", so a
     * selected position maps straight to the list entry whose id is sent as person_limit_id.
     */
    private ArrayList<PersonLimit> personLimits = new ArrayList<>();
    /**
     * Built like personLimits, with a leading "全部" entry of id "0", and looked up by
     * tableTypeIndex to get the table_type id.
     */
    private ArrayList<TableType> tableTypes = new ArrayList<>();
    /**
     * onlyMeIndex and statusIndex are sent as their decimal text, while tableTypeIndex and
     * personLimitIndex are only positions into tableTypes and personLimits, which supply the ids
     * actually sent.
     */
    private int onlyMeIndex = 0;
    private int statusIndex = 0;
    private int tableTypeIndex = 0;
    private int personLimitIndex = 0;
    private TableInfoReceiver receiver;
    /**
     * Set true in initView so the first table response builds the filter lists; every reload path
     * sets it false before fetching, so later responses leave those lists and the stored indices
     * alone.
     */
    private boolean firstLoad = true;
    private String username;
    private String password;
    private com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter typeFlowAdapter;
    private com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter tableFlowAdapter;
    private com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter personFlowAdapter;
    private com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter statusFlowAdapter;
    /**
     * One callback serves all four request codes; every failure path and onJsonSuccess only
     * dismiss the loading dialog, so a failed request changes no list or filter state.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int type, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int type, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // onRetry opens the login screen on top of this one without finishing it, so returning
            // from login runs onResume here.
            startActivity(new Intent(ZhengCanActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int type) {
            // type is the request code each fetch method passes as the fifth argument to
            // excuteOnUiThread.
            switch (type) {
                case 1://获得桌位信息
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The whole response is parsed into PublicFormatBean2, and only
                    // table_info_array always replaces the current grid contents.
                    PublicFormatBean2 tableInfoResponse = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    tableInfos.clear();
                    tableInfos.addAll(tableInfoResponse.data.table_info_array);
                    // Filter options are built from the first response after the screen is
                    // created, or from any response while they are still empty. Later reloads
                    // replace only the table list, so the stored filter indices keep pointing at
                    // the same entries.
                    if (firstLoad || personLimits.size() == 0) {
                        firstLoad = false;
                        personLimits.clear();
                        // This entry is displayed as "不限" by the popup, and its id "0" is what a
                        // reload sends when no person limit is chosen.
                        PersonLimit personLimit = new PersonLimit();
                        personLimit.id = "0";
                        personLimit.max_num = "0";
                        personLimit.min_num = "0";
                        personLimits.add(personLimit);
                        personLimits.addAll(tableInfoResponse.data.person_limit_array);
                        tableTypes.clear();
                        // Same idea as the person-limit entry: position 0 means every table type
                        // and sends id "0".
                        TableType tableType2 = new TableType();
                        tableType2.id = "0";
                        tableType2.name = "全部";
                        tableTypes.add(tableType2);
                        tableTypes.addAll(tableInfoResponse.data.table_type_array);
                    }
                    // Needed because tableInfos was changed in place; without it the GridView
                    // keeps drawing the previous cards.
                    tableAdapter.notifyDataSetChanged();
                    break;
                case 2://获得积分配置信息
                    // Code 2 is fetched without showing the loading dialog, so unlike codes 1 and
                    // 4 it has nothing to dismiss.
                    PublicFormatBean2 pointSettingResponse = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    // Stored as the raw strings from the response, so the values stay in
                    // preferences after this screen closes.
                    prefs.edit().putString("open_foodpoint", pointSettingResponse.data.open_foodpoint).apply();
                    prefs.edit().putString("pointnum", pointSettingResponse.data.pointnum).apply();
                    break;
                case 3://获得未接单数量
                    GetNotHandNumResponse numResponse = new com.google.gson.Gson().fromJson(response.toString(), GetNotHandNumResponse.class);
                    // numResponse.data.total is set as the badge text as received.
                    tv_nothand.setText(numResponse.data.total);
                    break;
                case 4://开台
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A successful open does not update the grid itself; message 11 re-fetches the
                    // table list with the current filters so the opened table shows its new
                    // status.
                    Message msg = new Message();
                    msg.what = 11;
                    reloadHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 定时轮询未接单数量
     */
    Runnable refreshTask = new Runnable() {
        // Each run asks for the unhandled count right away, and the reply arrives later through
        // callback code 3.
        public void run() {
            //获得未接单数量
            fetchNotHandNum();
            // When paused, this run still makes one count request but schedules no next run, so
            // the polling chain ends here until onResume posts it again.
            if (!refreshPaused) {
                //每隔5秒调一次
                refreshHandler.postDelayed(refreshTask, 5000);
                // Redrawing every tick makes each occupied card recompute its time text from
                // order_init_time, so the elapsed time stays current without a new table request.
                tableAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Created without an explicit looper, so it posts to the thread that constructs the activity.
     */
    private Handler refreshHandler = new Handler();
    private boolean refreshPaused = false;

    /**
     * Only the first fetchTableInfo call shows the loading dialog; after that, filter changes,
     * refreshes and broadcast reloads fetch without a spinner.
     */
    private boolean showLoading = true;

    @Override
    @OnClick({R.id.rl_back, R.id.ll_not_hand, R.id.ll_popup, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Stopping the chain before finish keeps the 5-second task from firing against a
                // closing activity.
                refreshPaused = true;
                refreshHandler.removeCallbacks(refreshTask);
                finish();
                break;
            case R.id.ll_not_hand:
                // Only the flag is set here, not removeCallbacks, so one pending run may still
                // fetch the count; onResume clears the flag and restarts polling and the table
                // reload.
                refreshPaused = true;
                startActivity(new Intent(ZhengCanActivity.this, HandlerNewActivity.class));
                break;
            case R.id.ll_popup:
                // The arrow flips back down only through the popup's confirm button, not when the
                // popup is dismissed any other way.
                iv_title.setImageResource(R.mipmap.pull_up_arrow);
                showFilterPopup();
                break;
            case R.id.tv_refresh:
                // Re-sends the filters already stored, falling back to id "0" when a list is still
                // empty, for example before the first table response has arrived.
                firstLoad = false;
                String tabeleTypeId = "0";
                if (tableTypes.size() == 0) {
                    tableTypeIndex = 0;
                    tabeleTypeId = "0";
                } else {
                    tabeleTypeId = tableTypes.get(tableTypeIndex).id;
                }
                String userLimitId = "0";
                if (personLimits.size() == 0) {
                    personLimitIndex = 0;
                } else {
                    userLimitId = personLimits.get(personLimitIndex).id;
                }

                fetchTableInfo(HttpUrl.gettableinfo, onlyMeIndex + "", tabeleTypeId, userLimitId, statusIndex + "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshPaused = true;
        refreshHandler.removeCallbacks(refreshTask);
        // Pairs with registerReceiver in initView.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes directly; polling stops in onDestroy, which clears refreshPaused's chain and
        // unregisters the receiver.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        // Point settings are requested once per screen creation; table info and the count are
        // started from initView.
        fetchPointSetting();
    }

    private Map<String, String> requestParams = new HashMap<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_zhengcan);
        ButterKnife.bind(this);


        // The adapter gets the activity's tableInfos list itself, which is why responses mutate it
        // in place.
        tableAdapter = new TableAdapter(tableInfos);
        gv_content.setAdapter(tableAdapter);
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= tableInfos.size()) {
                    // Status "4" cards go to ClearTableActivity, status "1" (empty) cards open the
                    // head-count dialog here, and every other status opens FoundingActivity with
                    // the table's order details.
                    if (tableInfos.get(position).status.equals("4")) {
                        // Pausing before leaving means onResume will restart polling and reload
                        // the grid when the user comes back.
                        refreshPaused = true;
                        Intent intent = new Intent(ZhengCanActivity.this, ClearTableActivity.class);
                        intent.putExtra("tableName", tableInfos.get(position).name);
                        intent.putExtra("personNum", tableInfos.get(position).person_num);
                        intent.putExtra("orderId", tableInfos.get(position).order_id);
                        startActivity(intent);
                    } else if (tableInfos.get(position).status.equals("1")) {
                        showOpenTableDialog(tableInfos.get(position));
                    } else {
                        refreshPaused = true;
                        Intent intent = new Intent(ZhengCanActivity.this, FoundingActivity.class);
                        intent.putExtra("tableName", tableInfos.get(position).name);
                        intent.putExtra("personNum", tableInfos.get(position).person_num);
                        intent.putExtra("shopId", tableInfos.get(position).shop_id);
                        intent.putExtra("typeId", tableInfos.get(position).type_id);
                        intent.putExtra("tableId", tableInfos.get(position).table_id);
                        intent.putExtra("orderId", tableInfos.get(position).order_id);
                        intent.putExtra("initTime", tableInfos.get(position).order_init_time);
                        intent.putExtra("kaitaifee", tableInfos.get(position).table_fee);
                        intent.putExtra("chaweifee", tableInfos.get(position).tea_fee);
                        // The "edit_order" flag plus order_id, fees and init time are passed to
                        // FoundingActivity for an already opened table.
                        intent.putExtra("flag", "edit_order");
                        startActivity(intent);
                    }
                }
            }
        });
        // Makes the first table response build the person-limit and table-type lists.
        firstLoad = true;
        // The first run happens immediately, so the unhandled count is requested at start and then
        // every 5 seconds.
        refreshHandler.post(refreshTask);
        // The first load sends "0" for all four filters, matching the default indices of 0 and the
        // "all" entries once they exist.
        fetchTableInfo(HttpUrl.gettableinfo, "0", "0", "0", "0");
        receiver = new TableInfoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_table");
        intentFilter.addAction("finish_zong");
        // Both actions are handled the same way by TableInfoReceiver: a table reload through
        // message 11.
        registerReceiver(receiver, intentFilter);
    }

    /**
     * One dialog is shared by table loads and table opening; it is created by whichever runs first
     * and keeps the text it was created with.
     */
    private MessageDialog loadingDialog;

    /**
     * onlyMe and tableStatus are the popup positions as text, and tableType and personLimitId are
     * ids from the lists; request code 1 routes the reply to the table-list branch of the
     * callback.
     */
    private void fetchTableInfo(String url, String onlyMe, String tableType, String personLimitId, String tableStatus) {
        if (showLoading) {
            if (loadingDialog == null) {
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载...");
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Clearing the flag here limits the spinner to the first call only.
            showLoading = false;
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("only_me", onlyMe);
        map.put("table_type", tableType);
        map.put("person_limit_id", personLimitId);
        map.put("table_status", tableStatus);
        map.put("url", url);
        requestParams.putAll(map);
        HashMap<String, String> request = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, url, callback,
                1, this);
    }

    /**
     * Uses request code 2, whose reply is stored in preferences.
     */
    private void fetchPointSetting() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getpointsetting);
        requestParams.putAll(map);
        HashMap<String, String> request = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getpointsetting, callback,
                2, this);
    }

    /**
     * Called on every polling tick; order_id is always "0" and request code 3 sends the reply to
     * the badge.
     */
    private void fetchNotHandNum() {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("order_id", "0");
        map.put("url", HttpUrl.getNotHandNo);
        requestParams.putAll(map);
        HashMap<String, String> request = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.getNotHandNo, callback,
                3, this);
    }

    /**
     * renshu is the head count exactly as typed and validated in showOpenTableDialog, for example
     * "4".
     */
    private void openTable(String tableId, String renshu) {
        // Because the first table load normally creates the dialog, this usually reuses that
        // existing instance rather than creating a new one.
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在开台...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("person", renshu);
        map.put("table_id", tableId);
        map.put("url", HttpUrl.opentable);
        requestParams.putAll(map);
        HashMap<String, String> request = GetRequest2.old(map);

        OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.opentable, callback,
                4, this);
    }

    /**
     * Builds a fresh full-screen dialog for each tap on an empty table; the dialog only closes
     * through the open or close controls, since outside touches are ignored.
     */
    private void showOpenTableDialog(final PublicFormatBean2.TableInfo tableInfo) {
        View view = UIUtils.inflate(R.layout.dialog_kaitai);
        final Dialog dialog = new Dialog(this, R.style.CenterDialogTheme3);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        final EditText editPeople = (EditText) view.findViewById(R.id.et_people);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvOpen = (TextView) view.findViewById(R.id.tv_open);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvName.setText(tableInfo.name);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = editPeople.getText().toString().trim();
                // Trace of the checks: "" and "007" are rejected first, "3." is rejected by the
                // trailing-dot check, "0" is rejected next, "4" goes straight to openTable, and
                // "2.5" splits into two parts and is sent as "2.5".
                if (num.length() == 0 || num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                } else {
                    if (num.endsWith(".")) {
                        UIUtils.showToastSafe("输入的格式有误");
                    } else {
                        if ("0".equals(num)) {
                            UIUtils.showToastSafe("不能输入0");
                        } else {
                            if (num.indexOf(".") != -1) {
                                String[] parts = num.split("\\.");
                                if (parts.length < 2) {
                                    UIUtils.showToastSafe("请正确输入");
                                } else {
                                    openTable(tableInfo.table_id, num);
                                    // The dialog closes right after the request is sent; the
                                    // result arrives later through callback code 4.
                                    dialog.cancel();
                                }
                            } else {
                                openTable(tableInfo.table_id, num);
                                dialog.cancel();
                            }
                        }
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-screen attributes are set after setContentView and before show so the dialog window
        // covers the whole screen.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * A new popup, with new adapters, is built on every open, and each layout is preselected from
     * the stored indices so earlier choices reappear.
     */
    private void showFilterPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_zc_pop, null);
        TextView sure = (TextView) popupView.findViewById(R.id.tv_sure);
        // Cleared first so reopening the popup does not append a second copy of the five labels.
        statusNames.clear();
        statusNames.add("全部");
        statusNames.add("空桌");
        statusNames.add("待下单");
        statusNames.add("待结账");
        statusNames.add("待清台");
        final TagFlowLayout statuFlowLayout = (TagFlowLayout) popupView.findViewById(R.id.statuFlowLayout);
        statusFlowAdapter = new com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter<String>(statusNames) {
            @Override
            public View getView(com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder parent, int i, String s) {
                TextView tv = (TextView) View.inflate(ZhengCanActivity.this, R.layout.item_tabletype, null);
                tv.setText(statusNames.get(i));
                return tv;
            }
        };
        statuFlowLayout.setAdapter(statusFlowAdapter);
        statusFlowAdapter.notifyDataChanged();
        // statusIndex starts at 0, so the popup opens on "全部" until a choice is confirmed.
        statuFlowLayout.setSelected(statusIndex);

        tableNames.clear();
        tableNames.add("全部桌位");
        tableNames.add("只看我的");
        final TagFlowLayout tableFlowLayout = (TagFlowLayout) popupView.findViewById(R.id.tableFlowLayout);
        tableFlowAdapter = new com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter<String>(tableNames) {
            @Override
            public View getView(com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder parent, int i, String s) {
                TextView tv = (TextView) View.inflate(ZhengCanActivity.this, R.layout.item_tabletype, null);
                tv.setText(tableNames.get(i));
                return tv;
            }
        };
        tableFlowLayout.setAdapter(tableFlowAdapter);
        tableFlowAdapter.notifyDataChanged();
        tableFlowLayout.setSelected(onlyMeIndex);

        final TagFlowLayout personFlowLayout = (TagFlowLayout) popupView.findViewById(R.id.personFlowLayout);

        personFlowAdapter = new com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter<PersonLimit>(personLimits) {
            @Override
            public View getView(com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder parent, int i, PersonLimit s) {
                TextView tv = (TextView) View.inflate(ZhengCanActivity.this, R.layout.item_tabletype, null);
                // Position 0 is the added "no limit" entry; any other entry shows its range, for
                // example min_num "2" and max_num "4" give "2-4人".
                tv.setText(i == 0 ? "不限" : personLimits.get(i).min_num + "-" + personLimits.get(i).max_num + "人");
                return tv;
            }
        };
        personFlowLayout.setAdapter(personFlowAdapter);
        personFlowAdapter.notifyDataChanged();
        // No selection is restored while the list is still empty, for example before the first
        // table response has arrived.
        if (personLimits.size() > 0) {
            if (personLimits.size() >= personLimitIndex) {
                personFlowLayout.setSelected(personLimitIndex);
            } else {
                personFlowLayout.setSelected(0);
            }
        }
        final TagFlowLayout typeFlowLayout = (TagFlowLayout) popupView.findViewById(R.id.typeFlowLayout);
        typeFlowAdapter = new com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter<TableType>(tableTypes) {
            @Override
            public View getView(com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder parent, int i, TableType s) {
                TextView tv = (TextView) View.inflate(ZhengCanActivity.this, R.layout.item_tabletype, null);
                tv.setText(s.name);
                return tv;
            }
        };
        typeFlowLayout.setAdapter(typeFlowAdapter);
        typeFlowAdapter.notifyDataChanged();

        // Same guard as for person limits, applied to tableTypes and tableTypeIndex.
        if (tableTypes.size() > 0) {
            if (tableTypes.size() >= tableTypeIndex) {
                typeFlowLayout.setSelected(tableTypeIndex);
            } else {
                typeFlowLayout.setSelected(0);
            }
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming reads every layout's current position, stores it in the index fields,
                // then fetches with those filters; the indices are changed only here, so closing
                // the popup another way keeps the previous filters.
                firstLoad = false;
                String tabeleTypeId = "0";
                if (tableTypes.size() == 0) {
                    tableTypeIndex = 0;
                    tabeleTypeId = "0";
                } else {
                    // The position comes from the layout built on tableTypes, so it indexes that
                    // same list to get the id sent as table_type.
                    tableTypeIndex = typeFlowLayout.getSelectedPosition();
                    tabeleTypeId = tableTypes.get(tableTypeIndex).id;
                }
                String userLimitId = "0";
                if (personLimits.size() == 0) {
                    personLimitIndex = 0;
                } else {
                    personLimitIndex = personFlowLayout.getSelectedPosition();
                    userLimitId = personLimits.get(personLimitIndex).id;
                }
                // Status and only-me positions need no lookup because they are sent as numbers
                // directly.
                statusIndex = statuFlowLayout.getSelectedPosition();
                onlyMeIndex = tableFlowLayout.getSelectedPosition();
                fetchTableInfo(HttpUrl.gettableinfo, onlyMeIndex + "", tabeleTypeId, userLimitId, statusIndex + "");
                // The arrow is reset only if the popup really closed.
                popupWindow.dismiss();
                if (!popupWindow.isShowing()) {
                    iv_title.setImageResource(R.mipmap.pull_down_arrow);
                }
            }
        });

        // Created focusable and with outside touches disabled, so the popup keeps input until the
        // confirm button dismisses it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
        popupWindow.showAsDropDown(tv_popup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only returns after a pause restart work, so the first onResume after creation does not
        // double the initial load started in initView.
        if (refreshPaused) {
            refreshPaused = false;
            // Removing before posting keeps a leftover pending run from starting a second parallel
            // 5-second chain.
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.post(refreshTask);
            Message msg = new Message();
            msg.what = 11;
            reloadHandler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper so reloads from the broadcast receiver and from callback code 4
     * always fetch on the UI thread.
     */
    private Handler reloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // Same fetch as the refresh button: current filter indices, with "0" fallbacks
                    // while the lists are empty.
                    firstLoad = false;
                    String tabeleTypeId = "0";
                    if (tableTypes.size() == 0) {
                        tableTypeIndex = 0;
                        tabeleTypeId = "0";
                    } else {
                        tabeleTypeId = tableTypes.get(tableTypeIndex).id;
                    }
                    String userLimitId = "0";
                    if (personLimits.size() == 0) {
                        personLimitIndex = 0;
                    } else {
                        userLimitId = personLimits.get(personLimitIndex).id;
                    }

                    fetchTableInfo(HttpUrl.gettableinfo, onlyMeIndex + "", tabeleTypeId, userLimitId, statusIndex + "");
                    break;
            }
        }
    };

    /**
     * Turns either registered broadcast into message 11, so every reload trigger goes through the
     * same handler code.
     */
    class TableInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = new Message();
            msg.what = 11;
            reloadHandler.sendMessage(msg);
        }
    }

    /**
     * Draws one card per table; the card's colour, texts and icons come only from status, is_me
     * and order_id.
     */
    public class TableAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean2.TableInfo> tableInfos;

        public TableAdapter(ArrayList<PublicFormatBean2.TableInfo> list) {
            super(list);
            tableInfos = list;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            final PublicFormatBean2.TableInfo tableInfo = tableInfos.get(i);
            // Cells are recycled through the ViewHolder tag, so each status branch below sets
            // every text, colour and visibility it depends on instead of relying on the inflated
            // defaults.
            if (view == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_zctable);
                holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_background);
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
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameView.setText(tableInfo.name);
            // Empty tables show the person_limit text rather than a head count and hide the time
            // row, with INVISIBLE so the row keeps its space.
            if ("1".equals(tableInfo.status)) {//空桌
                // is_me "0" hides the mine icon; any other value, including null, shows it.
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
                holder.rootLayout.setBackgroundResource(R.drawable.shape_white_c6);
                holder.bottomLayout.setBackgroundResource(R.drawable.shape_white_c6_down);
                holder.peopleView.setTextColor(0xff666666);
                holder.peopleIcon.setImageResource(R.mipmap.icon_people1);
            }
            // Statuses "2" and "3" share one branch, and order_id picks the label: "0" means no
            // order yet, so the card is green "待下单"; any other id gives red "待结账".
            if ("2".equals(tableInfo.status) || tableInfo.status.equals("3")) {//待下单或待结账
                if ("0".equals(tableInfo.is_me)) {
                    holder.mineIcon.setVisibility(View.GONE);
                } else {
                    holder.mineIcon.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(0xffffffff);
                holder.statusView.setTextColor(0xffffffff);
                holder.peopleView.setText(tableInfo.person_num);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(UIUtils.getMinutes(tableInfo.order_init_time));
                holder.peopleView.setTextColor(0xffffffff);
                holder.peopleIcon.setImageResource(R.mipmap.icon_people);
                holder.timeIcon.setImageResource(R.mipmap.icon_time);
                if (tableInfo.order_id.equals("0")) {
                    holder.statusView.setText("待下单");
                    holder.rootLayout.setBackgroundResource(R.drawable.shape_green_c6);
                    holder.bottomLayout.setBackgroundResource(R.drawable.shape_green_c6_down);
                } else {
                    holder.statusView.setText("待结账");
                    holder.rootLayout.setBackgroundResource(R.drawable.shape_red_c6);
                    holder.bottomLayout.setBackgroundResource(R.drawable.shape_red_c6_down);
                }
            }
            // Cards waiting to be cleared are blue and still show head count and elapsed time.
            if ("4".equals(tableInfo.status)) {//4清台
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
                holder.timeView.setText(UIUtils.getMinutes(tableInfo.order_init_time));
                holder.rootLayout.setBackgroundResource(R.drawable.shape_blue_c6);
                holder.bottomLayout.setBackgroundResource(R.drawable.shape_blue_c6_down);
                holder.peopleView.setTextColor(0xffffffff);
                holder.peopleIcon.setImageResource(R.mipmap.icon_people);
                holder.timeIcon.setImageResource(R.mipmap.icon_time);
            }
            return view;
        }

        /**
         * Holds the card views found once at inflation so recycled cells skip repeated
         * findViewById calls.
         */
        public class ViewHolder {
            RelativeLayout rootLayout;

            LinearLayout bottomLayout;

            LinearLayout timeLayout;

            TextView nameView;

            TextView peopleView;

            TextView statusView;

            TextView timeView;

            ImageView peopleIcon;

            ImageView timeIcon;

            ImageView mineIcon;
        }

    }
}
