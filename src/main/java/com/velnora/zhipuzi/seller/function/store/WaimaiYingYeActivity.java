/*
 * Lets a seller view and edit a shop's takeout business settings: order acceptance, merchant
 * delivery, self-pickup, cancel limits, real-name checks, business weekdays, and up to three
 * delivery and three self-pickup time ranges. On start it reads the stored credentials and
 * requests the shop's current info. The response handler (request code 1) copies that info into
 * the on-screen widgets and into the string fields that hold each range's start and stop. Clicks,
 * the week dialog and the time picker callback then edit those same fields and widgets. Saving
 * checks the rows, builds a parameter map from the fields plus values echoed back from the loaded
 * info, and posts it with request code 2; a successful save closes the screen.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.BusinessInfo;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.TimeRangePicker;

import okhttp3.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WaimaiYingYeActivity extends BaseActivity implements TimeRangePicker.OnDateRangeListener {
    /**
     * Start and stop times of delivery ranges 1 to 3. These fields, not the row text, are what the
     * save request sends for delivery times. They are filled by the server response or by
     * onTimeSelected, and a deleted range is reset to "00:00".
     */
    private String businessStart1;
    private String businessStop1;
    private String businessStart2;
    private String businessStop2;
    private String businessStart3;
    private String businessStop3;
    /**
     * Same as the delivery fields, but for self-pickup ranges 1 to 3, which are filled by picker
     * types 4 to 6.
     */
    private String selfTakeStart1;
    private String selfTakeStop1;
    private String selfTakeStart2;
    private String selfTakeStop2;
    private String selfTakeStart3;
    private String selfTakeStop3;
    /**
     * One picker is shared by all six time rows. The type passed to showDialog comes back in
     * onTimeSelected and tells it which row to fill.
     */
    private TimeRangePicker timePicker; // 时间段选择
    /**
     * Holds the dialog returned by the most recent showDialog call, so onTimeSelected can close it
     * if it is still showing.
     */
    private AlertDialog pickerDialog;
    /**
     * Each switch flag mirrors a toggle on screen and is sent as "1" when on and "0" when off
     * during save.
     */
    private boolean orderValidEnabled = false; // 接单
    private boolean cancelLimitEnabled = false; // 取消订单限制
    private boolean merchantDeliver; // 商家配送
    private boolean selfTakeEnabled; // 自取订单
    private boolean authTypeEnabled = false; // 实名认证
    /**
     * Holds the seven day boxes, with index 0 for Monday through index 6 for Sunday, added in that
     * order by initWeekView. The index plus one is the day number that is stored and sent.
     */
    private List<CheckBox> weekCheckBoxes = new ArrayList<>(); // 选择周
    /**
     * Day numbers 1 to 7 of the checked boxes. refreshWeekSelection rebuilds this list, and save
     * joins it with commas.
     */
    private List<Integer> selectedWeeks = new ArrayList<>();
    /**
     * Labels that line up by index with weekCheckBoxes and are used to build the weekday text.
     */
    private String[] weekdayNames = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
    /**
     * Collects every map sent by loadShopInfo and saveBusinessInfo. Each request is still built
     * from its own local map, not from this field.
     */
    private Map<String, String> params = new HashMap<>();
    private String username;
    private String password;
    private String shopId;
    private SharedPreferences prefs;
    private View dialogView;
    private CheckBox allWeeksCheckBox;
    private View commitView;
    /**
     * Loading spinner shown by loadShopInfo. Every callback path closes it if it is showing.
     */
    private MessageDialog loadingDialog;
    /**
     * Parsed shop info from the load request. saveBusinessInfo reads shopstatus, closeinfo and
     * delivery_radius from it, so saving needs a successful load first.
     */
    private PublicFormatBean2 shopInfo;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.iv_ww_jiedan)
    ImageView mIvWwJiedan;
    @BindView(R.id.iv_cancel_order)
    ImageView mIvCancelOrder;
    @BindView(R.id.iv_peisong)
    ImageView mIvPeisong;
    @BindView(R.id.iv_ziqu)
    ImageView mIvZiqu;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_add2)
    LinearLayout ll_add2;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    @BindView(R.id.ll_peisong)
    LinearLayout ll_peisong;
    @BindView(R.id.ll_ww)
    LinearLayout ll_ww;
    @BindView(R.id.ll_ziqu)
    LinearLayout ll_ziqu;
    @BindView(R.id.rl_business_date1)
    LinearLayout mRlBusinessDate1;
    @BindView(R.id.rl_business_date2)
    LinearLayout mRlBusinessDate2;
    @BindView(R.id.rl_business_date3)
    LinearLayout mRlBusinessDate3;
    @BindView(R.id.rl_business_date01)
    LinearLayout mRlBusinessDate01;
    @BindView(R.id.rl_business_date02)
    LinearLayout mRlBusinessDate02;
    @BindView(R.id.rl_business_date03)
    LinearLayout mRlBusinessDate03;
    @BindView(R.id.rl_business_week)
    LinearLayout mRlBusinessWeek;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_business_date1)
    TextView tv_business_date1;
    @BindView(R.id.tv_business_date2)
    TextView tv_business_date2;
    @BindView(R.id.tv_business_date3)
    TextView tv_business_date3;
    @BindView(R.id.tv_business_date01)
    TextView tv_business_date01;
    @BindView(R.id.tv_business_date02)
    TextView tv_business_date02;
    @BindView(R.id.tv_business_date03)
    TextView tv_business_date03;
    @BindView(R.id.tv_business_week)
    TextView tv_business_week;
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.iv_del_2)
    ImageView iv_del_2;
    @BindView(R.id.iv_del_3)
    ImageView iv_del_3;
    @BindView(R.id.iv_del_02)
    ImageView iv_del_02;
    @BindView(R.id.iv_del_03)
    ImageView iv_del_03;
    @BindView(R.id.et_ww_tips)
    EditText mEtWwTips;// 提示信息
    /**
     * Bottom dialog that wraps dialogView. It is created on first use and then reused.
     */
    private Dialog weekDialog;
    /**
     * Tracks whether extra delivery rows 2 and 3 are shown. The add and delete handlers keep these
     * flags in step with the rows' visibility.
     */
    private boolean businessDate2Visible;
    private boolean businessDate3Visible = false;
    /**
     * Same tracking for self-pickup rows 2 and 3, used together with ll_add2.
     */
    private boolean businessDate02Visible;
    private boolean businessDate03Visible = false;

    @Override
    public void initData() {
        // Both credentials default to empty strings when not stored, and both are sent with every
        // request.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        timePicker = new TimeRangePicker();
        // The shop id comes from the "shopid" extra, and the load request starts right away. Its
        // handler writes into bound views, so they must be bound by the time the response arrives.
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopid");
            loadShopInfo();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ww_yingye);
        // Binding must follow setContentView and come before any @BindView field or @OnClick
        // handler is used.
        ButterKnife.bind(this);
        mToolbar.setTitleText("营业信息");// 标题
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Builds the week dialog content up front, so the load response can tick day boxes before
        // the dialog is ever shown.
        initWeekView();
    }

    private void initWeekView() {
        // The week layout is inflated once and kept in dialogView. showWeekDialog wraps this same
        // view, so box states persist between openings.
        dialogView = View.inflate(this, R.layout.select_time_dialog, null);
        commitView = dialogView.findViewById(R.id.tv_commit);
        // The commit button is wired straight to this activity's onClick instead of through
        // @OnClick, so it lands in the tv_commit case.
        commitView.setOnClickListener(this);
        allWeeksCheckBox = (CheckBox) dialogView.findViewById(R.id.cb_all);
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_mon));
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_tues));
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_wednesday));
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_thursday));
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_friday));
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_saturday));
        weekCheckBoxes.add((CheckBox) dialogView.findViewById(R.id.cb_sunday));
        // Checking or unchecking "all" sets every day box to match. Unchecking it clears all seven
        // boxes, including ones ticked one by one.
        allWeeksCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < weekCheckBoxes.size(); i++) {
                    weekCheckBoxes.get(i).setChecked(isChecked);
                }
            }
        });
    }

    /**
     * Rebuilds selectedWeeks and the weekday label from the current box states. For example,
     * Monday, Wednesday and Sunday checked give [1, 3, 7] and the three names joined with no
     * separator.
     */
    private void refreshWeekSelection() {
        // Clearing first stops repeated calls from piling up duplicate day numbers.
        selectedWeeks.clear();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < weekCheckBoxes.size(); i++) {
            if (weekCheckBoxes.get(i).isChecked()) {
                selectedWeeks.add(i + 1);// 存储选择的日期
                sb.append(weekdayNames[i]);
            }
        }
        tv_business_week.setText(sb.toString().trim());
    }

    /**
     * Single click handler for every bound view plus the week dialog's commit button, switching on
     * the view id.
     */
    @Override
    @OnClick({R.id.iv_first,R.id.iv_ww_jiedan,R.id.iv_cancel_order, R.id.rl_business_week, R.id.iv_peisong, R.id.iv_ziqu, R.id.tv_save, R.id.tv_business_date1, R.id.tv_business_date2, R.id.tv_business_date3, R.id.tv_business_date01, R.id.tv_business_date02, R.id.tv_business_date03, R.id.iv_del_2, R.id.iv_del_3, R.id.iv_del_02, R.id.iv_del_03, R.id.ll_add, R.id.ll_add2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first:// 实名认证
                // setAuthTypeSwitch treats its argument as the current state and flips it, so
                // passing the field toggles real-name checking and its icon.
                setAuthTypeSwitch(authTypeEnabled);
                break;
            case R.id.iv_ww_jiedan://接单
                // Turning order acceptance on hides the ll_ww section, and turning it off shows it
                // again.
                orderValidEnabled = !orderValidEnabled;
                setOrderSwitchIcon(mIvWwJiedan, orderValidEnabled);
                setViewHiddenIf(ll_ww, orderValidEnabled);
                break;
            case R.id.iv_cancel_order: // 取消订单限制
                // As with the auth switch, passing the current state flips the cancel-limit flag
                // and its icon.
                setCancelLimitSwitch(cancelLimitEnabled);
                break;
            case R.id.rl_business_week: // 选择周
                showWeekDialog();
                break;
            case R.id.tv_commit: // 选择周 提交
                // Dismisses first and then reads the boxes, so the weekday label and list match
                // what was ticked at the moment of confirming.
                weekDialog.dismiss();
                refreshWeekSelection();
                break;
            case R.id.iv_peisong: // 配送
                // The delivery and self-pickup toggles each show their own time section only while
                // they are on.
                merchantDeliver = !merchantDeliver;
                setSelectedIcon(mIvPeisong, merchantDeliver);
                setViewVisibleIf(ll_peisong, merchantDeliver);
                break;
            case R.id.iv_ziqu: // 自取
                selfTakeEnabled = !selfTakeEnabled;
                setSelectedIcon(mIvZiqu, selfTakeEnabled);
                setViewVisibleIf(ll_ziqu, selfTakeEnabled);
                break;
            case R.id.tv_business_date1: // 配送时间1
                // Each date row opens the shared picker with its own type: 1 to 3 for delivery
                // rows, 4 to 6 for self-pickup rows. The listener is then registered again. If the
                // row already has text such as "09:00-18:00", that text is given to the picker as
                // its starting value.
                pickerDialog = timePicker.showDialog(this, 1);
                timePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(tv_business_date1.getText().toString().trim()))
                    timePicker.setTime(tv_business_date1.getText().toString().trim());
                break;
            case R.id.tv_business_date2: // 配送时间2
                pickerDialog = timePicker.showDialog(this, 2);
                timePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(tv_business_date2.getText().toString().trim()))
                    timePicker.setTime(tv_business_date2.getText().toString().trim());
                break;
            case R.id.tv_business_date3: // 配送时间3
                pickerDialog = timePicker.showDialog(this, 3);
                timePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(tv_business_date3.getText().toString().trim()))
                    timePicker.setTime(tv_business_date3.getText().toString().trim());
                break;
            case R.id.tv_business_date01: // 自取时间1
                pickerDialog = timePicker.showDialog(this, 4);
                timePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(tv_business_date01.getText().toString().trim()))
                    timePicker.setTime(tv_business_date01.getText().toString().trim());
                break;
            case R.id.tv_business_date02: // 自取时间2
                pickerDialog = timePicker.showDialog(this, 5);
                timePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(tv_business_date02.getText().toString().trim()))
                    timePicker.setTime(tv_business_date02.getText().toString().trim());
                break;
            case R.id.tv_business_date03: // 自取时间3
                pickerDialog = timePicker.showDialog(this, 6);
                timePicker.setOnDateRangeListener(this);
                if (!TextUtils.isEmpty(tv_business_date03.getText().toString().trim()))
                    timePicker.setTime(tv_business_date03.getText().toString().trim());
                break;
            case R.id.tv_save: // 保存
                saveBusinessInfo();
                break;
            case R.id.ll_add://添加时间段
                // The first tap shows row 2 and keeps the add button. The second tap shows row 3
                // and hides the button, so there are never more than three delivery ranges.
                if (!businessDate2Visible) {
                    businessDate2Visible = true;
                    mRlBusinessDate2.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    businessDate3Visible = true;
                    mRlBusinessDate3.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_add2://添加时间段2
                // Same two-step reveal for self-pickup rows 2 and 3, using ll_add2.
                if (!businessDate02Visible) {
                    businessDate02Visible = true;
                    mRlBusinessDate02.setVisibility(View.VISIBLE);
                    ll_add2.setVisibility(View.VISIBLE);
                } else {
                    businessDate03Visible = true;
                    mRlBusinessDate03.setVisibility(View.VISIBLE);
                    ll_add2.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_del_2://删除配送时间2
                // An empty row 2 is removed without asking. If row 3 is shown, its times and text
                // move up into row 2, and row 3 is hidden and reset. Otherwise row 2 itself is
                // hidden and its times are reset to "00:00".
                if (TextUtils.isEmpty(tv_business_date2.getText().toString().trim())) {
                    if (businessDate3Visible) {
                        businessStart2 = businessStart3;
                        businessStop2 = businessStop3;
                        mRlBusinessDate2.setVisibility(View.VISIBLE);
                        tv_business_date2.setText(tv_business_date3.getText().toString().trim());
                        tv_business_date3.setText("");
                        mRlBusinessDate3.setVisibility(View.GONE);
                        businessDate3Visible = false;
                        businessStart3 = "00:00";
                        businessStop3 = "00:00";
                        ll_add.setVisibility(View.VISIBLE);
                    } else {
                        businessStart2 = "00:00";
                        businessStop2 = "00:00";
                        mRlBusinessDate2.setVisibility(View.GONE);
                        businessDate2Visible=false;
                        ll_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A filled row asks for confirmation first. The message shows the first five
                    // characters of each stored time, so "09:00:00" and "12:00:00" appear as
                    // 09:00-12:00; a stored value shorter than five characters would throw here.
                    View dialogView = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog deleteDialog = DialogUtils.centerDialog2(this, dialogView);
                    TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
                    TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
                    tv_title.setText("确认删除配送时间段2？");
                    tv_content.setText("删除配送时间段" + businessStart2.substring(0, 5) + "-" + businessStop2.substring(0, 5));
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, row 3 moves up if it is present; otherwise row 2 is
                            // cleared. Either way a slot is free again, so the add button comes
                            // back.
                            if (businessDate3Visible) {
                                businessStart2 = businessStart3;
                                businessStop2 = businessStop3;
                                mRlBusinessDate2.setVisibility(View.VISIBLE);
                                tv_business_date2.setText(tv_business_date3.getText().toString().trim());
                                tv_business_date3.setText("");
                                mRlBusinessDate3.setVisibility(View.GONE);
                                businessDate3Visible = false;
                                businessStart3 = "00:00";
                                businessStop3 = "00:00";
                            } else {
                                businessStart2 = "00:00";
                                businessStop2 = "00:00";
                                tv_business_date2.setText("");
                                mRlBusinessDate2.setVisibility(View.GONE);
                                businessDate2Visible=false;
                            }
                            ll_add.setVisibility(View.VISIBLE);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.show();
                }
                break;
            case R.id.iv_del_3://删除配送时间3
                // Row 3 is the last row, so deleting it never moves anything up. The row is reset,
                // hidden and the add button shown.
                if (TextUtils.isEmpty(tv_business_date3.getText().toString().trim())) {
                    businessStart3 = "00:00";
                    businessStop3 = "00:00";
                    mRlBusinessDate3.setVisibility(View.GONE);
                    businessDate3Visible = false;
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    // A filled row 3 asks first, and confirming only resets and hides row 3.
                    View dialogView = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog deleteDialog = DialogUtils.centerDialog2(this, dialogView);
                    TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
                    TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
                    tv_title.setText("确认删除配送时间段3？");
                    tv_content.setText("删除配送时间段" + businessStart3.substring(0, 5) + "-" + businessStop3.substring(0, 5));
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            businessDate3Visible = false;
                            businessStart3 = "00:00";
                            businessStop3 = "00:00";
                            tv_business_date3.setText("");
                            mRlBusinessDate3.setVisibility(View.GONE);
                            ll_add.setVisibility(View.VISIBLE);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.show();
                }
                break;
            case R.id.iv_del_02://删除自取时间2
                // Works like the delivery row 2 delete, but for self-pickup. An empty row is
                // dropped at once, and row 3 moves up if it is shown.
                if (TextUtils.isEmpty(tv_business_date02.getText().toString().trim())) {
                    if (businessDate03Visible) {
                        selfTakeStart2 = selfTakeStart3;
                        selfTakeStop2 = selfTakeStop3;
                        mRlBusinessDate02.setVisibility(View.VISIBLE);
                        tv_business_date02.setText(tv_business_date03.getText().toString().trim());
                        tv_business_date03.setText("");
                        mRlBusinessDate03.setVisibility(View.GONE);
                        businessDate03Visible = false;
                        selfTakeStart3 = "00:00";
                        selfTakeStop3 = "00:00";
                        ll_add2.setVisibility(View.VISIBLE);
                    } else {
                        selfTakeStart2 = "00:00";
                        selfTakeStop2 = "00:00";
                        mRlBusinessDate02.setVisibility(View.GONE);
                        businessDate02Visible=false;
                        ll_add2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A filled self-pickup row 2 needs confirmation. The message is built from the
                    // stored selfTakeStart2 and selfTakeStop2 values, not from the row text.
                    View dialogView = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog deleteDialog = DialogUtils.centerDialog2(this, dialogView);
                    TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
                    TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
                    tv_title.setText("确认删除自取时间段2？");
                    tv_content.setText("删除自取时间段" + selfTakeStart2.substring(0, 5) + "-" + selfTakeStop2.substring(0, 5));
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, row 3 moves into row 2 if it is shown; otherwise row 2
                            // is cleared and hidden.
                            if (businessDate03Visible) {
                                selfTakeStart2 = selfTakeStart3;
                                selfTakeStop2 = selfTakeStop3;
                                mRlBusinessDate02.setVisibility(View.VISIBLE);
                                tv_business_date02.setText(tv_business_date03.getText().toString().trim());
                                tv_business_date03.setText("");
                                mRlBusinessDate03.setVisibility(View.GONE);
                                businessDate03Visible = false;
                                selfTakeStart3 = "00:00";
                                selfTakeStop3 = "00:00";
                            } else {
                                selfTakeStart2 = "00:00";
                                selfTakeStop2 = "00:00";
                                tv_business_date02.setText("");
                                mRlBusinessDate02.setVisibility(View.GONE);
                                businessDate02Visible=false;
                            }
                            ll_add2.setVisibility(View.VISIBLE);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.show();
                }
                break;
            case R.id.iv_del_03://删除自取时间3
                // An empty self-pickup row 3 is reset and hidden at once, and ll_add2 comes back
                // because a slot is free.
                if (TextUtils.isEmpty(tv_business_date03.getText().toString().trim())) {
                    businessDate03Visible = false;
                    selfTakeStart3 = "00:00";
                    selfTakeStop3 = "00:00";
                    mRlBusinessDate03.setVisibility(View.GONE);
                    ll_add2.setVisibility(View.VISIBLE);
                } else {
                    // A filled self-pickup row 3 asks first. Confirming resets its fields, clears
                    // its text and hides it.
                    View dialogView = UIUtils.inflate(R.layout.dialog_template);
                    final Dialog deleteDialog = DialogUtils.centerDialog2(this, dialogView);
                    TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                    TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                    TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
                    TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
                    tv_title.setText("确认删除自取时间段3？");
                    tv_content.setText("删除自取时间段" + selfTakeStart3.substring(0, 5) + "-" + selfTakeStop3.substring(0, 5));
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            businessDate03Visible = false;
                            selfTakeStart3 = "00:00";
                            selfTakeStop3 = "00:00";
                            tv_business_date03.setText("");
                            mRlBusinessDate03.setVisibility(View.GONE);
                            ll_add2.setVisibility(View.VISIBLE);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.show();
                }
                break;
        }
    }

    /**
     * Builds the bottom dialog on first use, inflating the week view first if initWeekView has not
     * run, and then shows it.
     */
    private void showWeekDialog() {
        if (weekDialog == null) {
            if (dialogView == null) {
                initWeekView();
            }
            weekDialog = DialogUtils.BottonDialog(this, dialogView);
        }
        weekDialog.show();
    }

    /*保存营业信息*/
    public void saveBusinessInfo() {
        // Checks run before anything is built. At least one of delivery and self-pickup must be
        // on, every shown extra row must have text, and the first delivery row and first
        // self-pickup row must both be set. Any failed check shows a toast and returns without
        // sending a request.
        if (merchantDeliver||selfTakeEnabled){//配送功能和自取功能选一个
        }else {
            UIUtils.showToastSafe("配送功能和自取功能必须勾选一个");
            return;
        }

        // A row added with the add button but never given a time stays visible with empty text,
        // and that blocks saving until it is filled or deleted.
        if(mRlBusinessDate2.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(tv_business_date2.getText().toString().trim())){
                UIUtils.showToastSafe("请选择时间段");
                return;
            }
        }
        if(mRlBusinessDate3.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(tv_business_date3.getText().toString().trim())){
                UIUtils.showToastSafe("请选择时间段");
                return;
            }
        }
        if(mRlBusinessDate02.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(tv_business_date02.getText().toString().trim())){
                UIUtils.showToastSafe("请选择时间段");
                return;
            }
        }if(mRlBusinessDate03.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(tv_business_date03.getText().toString().trim())){
                UIUtils.showToastSafe("请选择时间段");
                return;
            }
        }

        // businessInfo gathers the switch flags, the weekday list and the times. Its times are
        // made by splitting the row text at "-" and adding ":00", so "09:00-18:00" gives
        // "09:00:00" and "18:00:00", while empty extra rows become "00:00". The request map below
        // takes its times from the start and stop fields instead.
        BusinessInfo businessInfo = new BusinessInfo();
        if (TextUtils.isEmpty(tv_business_date1.getText().toString().trim())){
            UIUtils.showToastSafe("请设置配送时间段1");
            return;
        }
        // Taking index 1 of the split relies on the text containing "-", which holds for text
        // written by onTimeSelected and by the load handler.
        businessInfo.shop_start_time = tv_business_date1.getText().toString().trim().split("-")[0]+":00";// 配送时间1
        businessInfo.shop_stop_time = tv_business_date1.getText().toString().trim().split("-")[1]+":00";

        if (TextUtils.isEmpty(tv_business_date2.getText().toString().trim())){
            businessInfo.shop_start_time_2 = "00:00";// 配送时间2
            businessInfo.shop_stop_time_2 = "00:00";
        }else {
            businessInfo.shop_start_time_2 = tv_business_date2.getText().toString().trim().split("-")[0]+":00";// 配送时间2
            businessInfo.shop_stop_time_2 = tv_business_date2.getText().toString().trim().split("-")[1]+":00";
        }
        if (TextUtils.isEmpty(tv_business_date3.getText().toString().trim())){
            businessInfo.shop_start_time_3= "00:00";// 配送时间3
            businessInfo.shop_stop_time_3 = "00:00";
        }else {
            businessInfo.shop_start_time_3 = tv_business_date3.getText().toString().trim().split("-")[0]+":00";// 配送时间3
            businessInfo.shop_stop_time_3 = tv_business_date3.getText().toString().trim().split("-")[1]+":00";
        }

        // The first self-pickup row is required here whether or not self-pickup is switched on.
        if (TextUtils.isEmpty(tv_business_date01.getText().toString().trim())){
            UIUtils.showToastSafe("请设置自取时间段1");
            return;
        }
        businessInfo.shop_start_selftake_time = tv_business_date01.getText().toString().trim().split("-")[0]+":00";// 自取时间1
        businessInfo.shop_stop_selftake_time = tv_business_date01.getText().toString().trim().split("-")[1]+":00";
        if (TextUtils.isEmpty(tv_business_date02.getText().toString().trim())){
            businessInfo.shop_start_selftake_time_2 = "00:00";// 自取时间2
            businessInfo.shop_stop_selftake_time_2 = "00:00";
        }else {
            businessInfo.shop_start_selftake_time_2 = tv_business_date02.getText().toString().trim().split("-")[0]+":00";// 自取时间2
            businessInfo.shop_stop_selftake_time_2 = tv_business_date02.getText().toString().trim().split("-")[1]+":00";
        }
        if (TextUtils.isEmpty(tv_business_date03.getText().toString().trim())){
            businessInfo.shop_start_selftake_time_3 = "00:00";// 自取时间3
            businessInfo.shop_stop_selftake_time_3 = "00:00";
        }else {
            businessInfo.shop_start_selftake_time_3 = tv_business_date03.getText().toString().trim().split("-")[0]+":00";// 自取时间3
            businessInfo.shop_stop_selftake_time_3 = tv_business_date03.getText().toString().trim().split("-")[1]+":00";
        }
        businessInfo.area = "";
        businessInfo.shop_id = shopId;
        businessInfo.weeks = "";
        try {
            // Day numbers are joined with commas and the trailing comma is cut off, so [2, 3, 4,
            // 5, 7] becomes "2,3,4,5,7". No selection sends an empty string.
            if (selectedWeeks.size() != 0) {
                for (int i = 0; i < selectedWeeks.size(); i++) {// 选择的星期规则星期2、三、四、五以2,3,4,5格式保存,星期天保存为7
                    businessInfo.weeks = businessInfo.weeks + String.valueOf(selectedWeeks.get(i)) + ",";
                }
                if (!TextUtils.isEmpty(businessInfo.weeks)) {
                    if (businessInfo.weeks.length() == 1) {
                        businessInfo.weeks = "";
                    } else {
                        businessInfo.weeks = businessInfo.weeks.substring(0, businessInfo.weeks.length() - 1);
                    }
                }
            } else {
                businessInfo.weeks = "";
            }
        } catch (Exception e) {

        }
        // Each flag becomes "1" when on and "0" when off, the same encoding the load handler reads
        // back.
        if (merchantDeliver) {
            businessInfo.is_merchant_deliver = "1";
        } else {
            businessInfo.is_merchant_deliver = "0";
        }
        if (selfTakeEnabled) {
            businessInfo.open_selftake = "1";
        } else {
            businessInfo.open_selftake = "0";
        }
        if (cancelLimitEnabled) {// 取消订单限制
            businessInfo.open_limitcancelorder = "1";
        } else {
            businessInfo.open_limitcancelorder = "0";
        }
        if (authTypeEnabled) {// 实名认证
            businessInfo.auth_type = "1";
        } else {
            businessInfo.auth_type = "0";
        }
        if (orderValidEnabled) {// 接单
            businessInfo.ordervalid = "1";
        } else {
            businessInfo.ordervalid = "0";
        }
        // The request holds the credentials and shop id, the flags and reminder text, the
        // weekdays, and the six time pairs from the fields. shopstatus, closeinfo and
        // delivery_radius are copied from the loaded info so they go back unchanged; a failed load
        // leaves shopInfo null and this throws.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("shop_id", shopId);
        map.put("shopstatus", shopInfo.data.shopstatus);
        map.put("closeinfo", shopInfo.data.closeinfo);
        map.put("ordervalid", businessInfo.ordervalid);
        map.put("ordervalid_remind", mEtWwTips.getText().toString().trim()); //提示信息
        map.put("open_selftake", businessInfo.open_selftake);
        map.put("open_limitcancelorder", businessInfo.open_limitcancelorder);
        map.put("weeks", businessInfo.weeks);
        // 配送时间
        map.put("shop_start_time",businessStart1);
        map.put("shop_stop_time", businessStop1);
        map.put("shop_start_time_2",businessStart2);
        map.put("shop_stop_time_2", businessStop2);
        map.put("shop_start_time_3",businessStart3);
        map.put("shop_stop_time_3", businessStop3);

        //自取时间
        map.put("shop_start_selftake_time", selfTakeStart1);
        map.put("shop_stop_selftake_time", selfTakeStop1);
        map.put("shop_start_selftake_time_2",selfTakeStart2);
        map.put("shop_stop_selftake_time_2", selfTakeStop2);
        map.put("shop_start_selftake_time_3",selfTakeStart3);
        map.put("shop_stop_selftake_time_3", selfTakeStop3);

        map.put("delivery_radius", shopInfo.data.delivery_radius);
        map.put("area", businessInfo.area);
        map.put("auth_type", businessInfo.auth_type);
        map.put("is_merchant_deliver", businessInfo.is_merchant_deliver);
        // The target URL is carried inside the map as well as being passed to the call.
        map.put("url", HttpUrl.savesalesinfoUrl);
        this.params.putAll(map);
        // The map goes through GetRequest2.old before sending. Request code 2 sends the response
        // to the save branch of requestCallback.
        HashMap<String, String> paramMap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramMap, HttpUrl.savesalesinfoUrl, requestCallback, 2, this);
    }

    /**
     * Shows the ticked or empty box image for the delivery and self-pickup toggles.
     */
    public void setSelectedIcon(ImageView view, boolean selected) {
        view.setBackgroundResource(selected ? R.mipmap.existing : R.mipmap.none);
    }

    /**
     * Shows the on or off switch image for order acceptance.
     */
    public void setOrderSwitchIcon(ImageView view, boolean enabled) {
        view.setBackgroundResource(enabled ? R.mipmap.btn_on : R.mipmap.btn_off);
    }

    /**
     * One handler serves both requests: requestCode 1 is the shop-info load and 2 is the save.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            switch (requestCode) {
                case 1:
                    // The spinner closes before parsing starts, so it does not stay up if parsing
                    // throws.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    try {
                        // Any exception while parsing or applying the data is swallowed. That
                        // leaves only the fields and views set so far; for example, a missing
                        // is_merchant_deliver stops everything after the order switch.
                        shopInfo = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                        // The body appears only after the JSON has parsed into PublicFormatBean2.
                        ll_body.setVisibility(View.VISIBLE);
                        mEtWwTips.setText(shopInfo.data.ordervalid_remind); // 接单限制提示信息
                        // "1" turns order acceptance on. Any other value, null included, turns it
                        // off.
                        if ("1".equals(shopInfo.data.ordervalid)) {
                            orderValidEnabled = true;
                            setOrderSwitchIcon(mIvWwJiedan, orderValidEnabled);
                            setViewHiddenIf(ll_ww, orderValidEnabled);
                        } else {
                            orderValidEnabled = false;
                            setOrderSwitchIcon(mIvWwJiedan, orderValidEnabled);
                            setViewHiddenIf(ll_ww, orderValidEnabled);
                        }

                        // "0" means no merchant delivery and any other value means it is on. A
                        // null value throws here and ends the handler.
                        if (shopInfo.data.is_merchant_deliver.equals("0")) { // 是否商家配送
                            merchantDeliver = false;
                            setSelectedIcon(mIvPeisong, merchantDeliver);
                            setViewVisibleIf(ll_peisong, merchantDeliver);
                        } else {
                            merchantDeliver = true;
                            setSelectedIcon(mIvPeisong, merchantDeliver);
                            setViewVisibleIf(ll_peisong, merchantDeliver);
                        }

                        if (shopInfo.data.open_selftake.equals("0")) { // 自取订单
                            selfTakeEnabled = false;
                            setSelectedIcon(mIvZiqu, selfTakeEnabled);
                            setViewVisibleIf(ll_ziqu, selfTakeEnabled);
                        } else {
                            selfTakeEnabled = true;
                            setSelectedIcon(mIvZiqu, selfTakeEnabled);
                            setViewVisibleIf(ll_ziqu, selfTakeEnabled);
                        }
                        // The switch helpers take the current state and flip it. Passing true for
                        // "0" leaves the cancel limit off, and passing false for any other value
                        // turns it on; auth type below works the same way.
                        if (shopInfo.data.open_limitcancelorder.equals("0")) {
                            setCancelLimitSwitch(true);
                        } else {
                            setCancelLimitSwitch(false);
                        }
                        if (shopInfo.data.auth_type.equals("0")) {// 实名认证
                            setAuthTypeSwitch(true);
                        } else {
                            setAuthTypeSwitch(false);
                        }
                        // 营业周
                        if (!TextUtils.isEmpty(shopInfo.data.weeks)) {
                            // Server weekdays such as "1,3,7" become day numbers, and the box at
                            // index number minus one is ticked for each. refreshWeekSelection then
                            // redraws the label. A value outside 1 to 7 or a non-number throws and
                            // ends the handler.
                            String[] weeks = shopInfo.data.weeks.split(",");
                            if (weeks.length > 0) {
                                selectedWeeks.clear();
                                for (int i = 0; i < weeks.length; i++) {
                                    selectedWeeks.add(Integer.parseInt(weeks[i]));
                                }
                                // Boxes not listed by the server keep whatever state they already
                                // had.
                                for (int i = 0; i < selectedWeeks.size(); i++) {
                                    weekCheckBoxes.get(selectedWeeks.get(i) - 1).setChecked(true);
                                }
                                refreshWeekSelection();
                            }
                        }
                        // 配送营业时间
                        businessStart1 = shopInfo.data.shop_start_time;
                        businessStop1 = shopInfo.data.shop_stop_time;
                        businessStart2 = shopInfo.data.shop_start_time_2;
                        businessStop2 = shopInfo.data.shop_stop_time_2;
                        businessStart3 = shopInfo.data.shop_start_time_3;
                        businessStop3 = shopInfo.data.shop_stop_time_3;
                        // 自取营业时间
                        selfTakeStart1 = shopInfo.data.shop_start_selftake_time;
                        selfTakeStop1 = shopInfo.data.shop_stop_selftake_time;
                        selfTakeStart2 = shopInfo.data.shop_start_selftake_time_2;
                        selfTakeStop2 = shopInfo.data.shop_stop_selftake_time_2;
                        selfTakeStart3 = shopInfo.data.shop_start_selftake_time_3;
                        selfTakeStop3 = shopInfo.data.shop_stop_selftake_time_3;
                        /*配送时间*/
                        tv_business_date1.setText(formatHourMinute(shopInfo.data.shop_start_time.substring(0, 5))+"-"+formatHourMinute(shopInfo.data.shop_stop_time.substring(0, 5)));
                        tv_business_date01.setText(formatHourMinute(shopInfo.data.shop_start_selftake_time.substring(0, 5))+"-"+formatHourMinute(shopInfo.data.shop_stop_selftake_time.substring(0, 5)));
                        // A range whose start and stop are both "00:00:00" counts as unused, and
                        // its row stays hidden. Any other pair shows the row; for example,
                        // "00:00:00" to "06:00:00" is shown.
                        if (!"00:00:00".equalsIgnoreCase(businessStart2) || !"00:00:00".equalsIgnoreCase(businessStop2)) {
                            mRlBusinessDate2.setVisibility(View.VISIBLE);
                            businessDate2Visible = true;
                            tv_business_date2.setText(formatHourMinute(businessStart2.substring(0, 5))+"-"+formatHourMinute(businessStop2.substring(0, 5)));
                        }
                        // Showing row 3 means all three slots are in use, so the add button is
                        // hidden.
                        if (!"00:00:00".equalsIgnoreCase(businessStart3) || !"00:00:00".equalsIgnoreCase(businessStop3)) {
                            mRlBusinessDate3.setVisibility(View.VISIBLE);
                            businessDate3Visible = true;
                            tv_business_date3.setText(formatHourMinute(businessStart3.substring(0, 5))+"-"+formatHourMinute(businessStop3.substring(0, 5)));
                            ll_add.setVisibility(View.GONE);
                        }
                        /*自取时间*/
                        if (!"00:00:00".equalsIgnoreCase(selfTakeStart2) || !"00:00:00".equalsIgnoreCase(selfTakeStop2)) {
                            mRlBusinessDate02.setVisibility(View.VISIBLE);
                            businessDate02Visible = true;
                            tv_business_date02.setText(formatHourMinute(shopInfo.data.shop_start_selftake_time_2.substring(0, 5))+"-"+formatHourMinute(shopInfo.data.shop_stop_selftake_time_2.substring(0, 5)));
                        }
                        if (!"00:00:00".equalsIgnoreCase(selfTakeStart3) || !"00:00:00".equalsIgnoreCase(selfTakeStop3)) {
                            mRlBusinessDate03.setVisibility(View.VISIBLE);
                            businessDate03Visible = true;
                            tv_business_date03.setText(formatHourMinute(shopInfo.data.shop_start_selftake_time_3.substring(0, 5))+"-"+formatHourMinute(shopInfo.data.shop_stop_selftake_time_3.substring(0, 5)));
                            ll_add2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // A successful save shows a toast and closes the screen.
                case 2:
                    UIUtils.showToastSafe("设置成功");
                    finish();
                    break;
            }
        }

        // These paths only close the spinner and show no message.
        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // This path closes the spinner and then opens the login screen.
        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(WaimaiYingYeActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Joins the first two colon-separated parts back together, so "09:30" stays "09:30" and
     * "09:30:15" becomes "09:30". Input with no colon throws ArrayIndexOutOfBoundsException.
     */
    public String formatHourMinute(String time){
        String a = time.split(":")[0];
        String b = time.split(":")[1];
        return a+":"+b;
    }

    /*获取商家信息*/
    public void loadShopInfo() {
        // The spinner stays up until one of the callback paths closes it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载...");
        loadingDialog.show();
        // The request carries the credentials, the shop id and type "sale". Request code 1 sends
        // the response to the load branch of requestCallback.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("shop_id", shopId);
        map.put("type", "sale");
        map.put("url", HttpUrl.getshopinfoUrl);
        this.params.putAll(map);
        HashMap<String, String> paramMap = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramMap, HttpUrl.getshopinfoUrl, requestCallback, 1, this);
    }

    @Override
    public void onTimeSelected(String s, String e, int type) {
        // Closes the picker first, so it goes away even when the chosen range is rejected.
        if (pickerDialog.isShowing()){
            pickerDialog.cancel();
        }
        // Equal times are rejected here, and isValidTimeRange then rejects a stop earlier than the
        // start, such as start "09:00" with stop "08:30".
        if (s.equalsIgnoreCase(e)){
            UIUtils.showToastSafe("结束时间必须大于起始时间");
            return;
        }
        if (!isValidTimeRange(e,s)){
            UIUtils.showToastSafe("结束时间必须大于起始时间");
            return;
        }
        // type matches the value passed to showDialog. Types 1 to 3 fill delivery rows and 4 to 6
        // fill self-pickup rows, each writing "start-stop" as the row text and storing the two
        // strings in its fields.
        switch (type) {
            case 1:
                tv_business_date1.setText(s + "-" + e);// 配送时间
                businessStart1 = s;
                businessStop1 = e;
                break;
            case 2:
                tv_business_date2.setText(s + "-" + e);
                businessStart2 = s;
                businessStop2 = e;
                break;
            case 3:
                tv_business_date3.setText(s + "-" + e);
                businessStart3 =  s;
                businessStop3 =  e;
                break;
            case 4:
                tv_business_date01.setText(s + "-" + e);// 自取时间
                selfTakeStart1 =  s;
                selfTakeStop1 =  e;
                break;
            case 5:
                tv_business_date02.setText(s + "-" + e);
                selfTakeStart2 =  s;
                selfTakeStop2 =  e;
                break;
            case 6:
                tv_business_date03.setText(s + "-" + e);
                selfTakeStart3 =  s;
                selfTakeStop3 =  e;
                break;
        }
    }

    /**
     * Parses both times as "HH:mm" on the same base date and returns true when the end is at or
     * after the start. For example, end "18:00" with start "09:00" gives true.
     */
    private boolean isValidTimeRange(String endTime, String startTime){
        boolean flag = false;
        DateFormat df = new SimpleDateFormat("HH:mm");
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        try {
            endDate.setTime(df.parse(endTime));
            startDate.setTime(df.parse(startTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        int result = endDate.compareTo(startDate);
        if (result>=0){
            return true;
        }
       return flag;
    }

    /**
     * Hides the view when the flag is true and shows it otherwise.
     */
    public void setViewHiddenIf(View view, boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the view when the flag is true and hides it otherwise.
     */
    public void setViewVisibleIf(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument is the current state. true turns the limit off and shows the off image; false
     * turns it on and shows the on image. The click handler passes the field, so each tap toggles
     * it.
     */
    public void setCancelLimitSwitch(boolean enabled) {// 取消订单限制
        if (enabled) {
            cancelLimitEnabled = false;
            mIvCancelOrder.setBackgroundResource(R.mipmap.btn_off);
        } else {
            cancelLimitEnabled = true;
            mIvCancelOrder.setBackgroundResource(R.mipmap.btn_on);
        }
    }

    /**
     * Same flip pattern for real-name checks: true turns it off and false turns it on, with the
     * matching switch image.
     */
    public void setAuthTypeSwitch(boolean enabled) {//设置实名认证
        if (enabled) {
            authTypeEnabled = false;
            iv_first.setBackgroundResource(R.mipmap.btn_off);
        } else {
            authTypeEnabled = true;
            iv_first.setBackgroundResource(R.mipmap.btn_on);
        }
    }
}
