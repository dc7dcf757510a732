/*
 * Edits or creates a first-level goods category: it fills the form from a passed-in GoodsClassify
 * when editMode is 1, gathers the name, tag, channel flags, weekday set and daily time window, and
 * posts them as JSON to the insert or update endpoint. A picked or captured photo is resized and
 * saved locally first, and its file name is kept in pictureName. On confirm, that file is uploaded
 * through UploadEngine, and only after the upload completes is the resulting remote path placed in
 * iconUrl and the category submitted. Every request shares one HttpCallback that tells insert (0),
 * update (1) and upload-config (3) replies apart by id. Camera and album actions ask for runtime
 * permissions under request code 21 before opening.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.AddClass;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsClassify;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.TimeInfo;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.StringRandom;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.tencentUpUtils.UpCompleteListener;
import com.velnora.zhipuzi.seller.util.tencentUpUtils.UpProgressListener;
import com.velnora.zhipuzi.seller.util.tencentUpUtils.UploadEngine;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TimeRangePicker;

import okhttp3.Call;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EditClassifyActivity extends BaseActivity {
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.cb_show)
    CheckBox cb_show;
    @BindView(R.id.cb_week)
    CheckBox cb_week;
    @BindView(R.id.tv_show_time)
    TextView tv_show_time;
    @BindView(R.id.cb_bixuan)
    CheckBox cb_bixuan;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.et_class_name)
    EditText et_className;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_tag)
    EditText et_tag;
    private SharedPreferences prefs;
    /**
     * Show flags for the four channel rows ll_1..ll_4; each is toggled in onClick, drawn as a
     * check or notcheck icon on iv_1..iv_4, and sent as "1" or "0".
     */
    private boolean waimaiShow;
    private boolean tangshiShow;
    private boolean zhengcanShow;
    private boolean shouyinjiShow;
    private CheckBox cbAll;
    private String username;
    private String password;
    /**
     * Index i is the label for weekday number i + 1, so Monday is 1 and Sunday is 7; the order
     * must match weekCheckBoxes.
     */
    private String[] weekNames = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
    /**
     * One-based weekday numbers sent as AddClass.week; rebuilt from the checkboxes by
     * updateWeekText.
     */
    private List<Integer> selectedWeeks = new ArrayList<>();
    /**
     * Filled in Monday-to-Sunday order by initTimeDialog, so the box at index i stands for weekday
     * i + 1.
     */
    private List<CheckBox> weekCheckBoxes = new ArrayList<>();
    private View timeDialogView;
    private Dialog timeDialog;
    private TimeRangePicker timeRangePicker = new TimeRangePicker();
    private View rootView;

    /**
     * Parses both "HH:mm" strings onto calendars and returns true when the first time is at or
     * after the second; a parse error is only printed and the comparison still runs.
     */
    private boolean isTimeRangeValid(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            startCalendar.setTime(format.parse(startTime));
            endCalendar.setTime(format.parse(endTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // For example ("17:30", "09:00") compares positive and gives true, ("09:00", "17:30")
        // gives false, and equal times give 0 and so true.
        int result = startCalendar.compareTo(endCalendar);
        if (result >= 0) {
            //结束时间小于等于开始时间
            return true;
        } else {
            if (result < 0) {
                //开始时间小于结束时间
                return false;
            }
        }
        return false;

    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Asks the server for the upload settings; the reply arrives in requestCallback under id 3,
     * which stores bucket, form key, operator and password.
     */
    private void requestUpyunConfig() {
        HashMap<String, String> paramsmap = new HashMap<>();
        paramsmap.put("username", username);
        paramsmap.put("password", password);
        paramsmap.put("url", HttpUrl.getupyunUrl);
        // The same values are also merged into the activity-wide params map, which keeps entries
        // from every request made so far.
        params.putAll(paramsmap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, GetRequest2.old(paramsmap), HttpUrl.getupyunUrl, requestCallback, 3, EditClassifyActivity.this);
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimeDialog() {
        // Must run only once per activity, because each call appends seven more boxes to
        // weekCheckBoxes and would break the index-to-weekday mapping.
        timeDialogView = View.inflate(this, R.layout.select_time_dialog, null);
        timeCommitView = timeDialogView.findViewById(R.id.tv_commit);
        // The commit button routes to onClick, which closes the dialog and rebuilds selectedWeeks
        // from the boxes.
        timeCommitView.setOnClickListener(this);
        cbAll = (CheckBox) timeDialogView.findViewById(R.id.cb_all);
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_mon));
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_tues));
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_wednesday));
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_thursday));
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_friday));
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_saturday));
        weekCheckBoxes.add((CheckBox) timeDialogView.findViewById(R.id.cb_sunday));
        // The "all" box sets every weekday box to its own state, so unchecking it also clears all
        // seven days.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < weekCheckBoxes.size(); i++) {
                    weekCheckBoxes.get(i).setChecked(isChecked);
                }
            }
        });
    }

    private View photographView;
    private View albumView;
    private View cancelView;
    private Dialog photoMenuDialog;
    /**
     * Builds the bottom-sheet menu with camera, album and cancel entries; all three clicks are
     * handled in onClick by view id.
     */
    private View createPhotoMenuView() {
        View inflate = UIUtils.inflate(R.layout.dialog_photograph);
        photographView = inflate.findViewById(R.id.tv_photograph);
        albumView = inflate.findViewById(R.id.tv_map_depot);
        cancelView = inflate.findViewById(R.id.tv_cancel);
        photographView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return inflate;
    }
    /**
     * Rebuilds selectedWeeks from the checked boxes and shows their names; with Monday and
     * Wednesday checked, selectedWeeks becomes [1, 3] and the label "星期一星期三".
     */
    private void updateWeekText() {
        selectedWeeks.clear();
        StringBuffer weekBuffer = new StringBuffer();
        for (int i = 0; i < weekCheckBoxes.size(); i++) {
            CheckBox checkBox = weekCheckBoxes.get(i);
            if (checkBox.isChecked()) {
                selectedWeeks.add(i + 1);
                weekBuffer.append(weekNames[i]);
            }
        }
        // Names are joined with no separator between them.
        tv_show_time.setText(weekBuffer.toString().trim());
    }

    /**
     * Copies a server category into the form; it needs weekCheckBoxes to be populated already,
     * which initView ensures by calling initTimeDialog first.
     */
    private void fillClassifyData() {
        et_className.setText(classifyInfo.name);
        et_tag.setText(classifyInfo.tag);
        selectedWeeks.clear();
        // Each stored weekday must lie in 1..7, since it is used below as day - 1 into the seven
        // checkboxes.
        selectedWeeks.addAll(classifyInfo.week);
        // Without a showtime the window stays at the default "00:00" to "00:00".
        if (classifyInfo.showtime != null) {
            startTime = classifyInfo.showtime.start;
            stopTime = classifyInfo.showtime.stop;
            tv_start.setText(classifyInfo.showtime.start + "-" + classifyInfo.showtime.stop);
        }
        if (TextUtils.isEmpty(classifyInfo.icon)) {
            iv_add.setImageResource(R.mipmap.icon_addpic_unfocused);
        } else {
            // The existing icon path is kept so a save without a new picture sends the same icon
            // back.
            iconUrl = classifyInfo.icon;
            Picasso.with(this).load("http://img.sellerapp.example/" + classifyInfo.icon).error(R.mipmap.icon_addpic_unfocused).into(iv_add);
        }
        // An empty or "1" value counts as on; any other value counts as off. The same rule applies
        // to each flag below.
        if (TextUtils.isEmpty(classifyInfo.is_show) || classifyInfo.is_show.equals("1")) {
            cb_show.setChecked(true);
        } else {
            cb_show.setChecked(false);
        }
        if (TextUtils.isEmpty(classifyInfo.is_bixuan) || classifyInfo.is_bixuan.equals("1")) {
            cb_bixuan.setChecked(true);
        } else {
            cb_bixuan.setChecked(false);
        }
        if (TextUtils.isEmpty(classifyInfo.is_weekshow) || classifyInfo.is_weekshow.equals("1")) {
            cb_week.setChecked(true);
        } else {
            cb_week.setChecked(false);
        }
        if (TextUtils.isEmpty(classifyInfo.is_waimai_show) || classifyInfo.is_waimai_show.equals("1")) {
            waimaiShow = true;
            iv_1.setImageResource(R.mipmap.check);
        } else {
            waimaiShow = false;
            iv_1.setImageResource(R.mipmap.notcheck);
        }
        if (TextUtils.isEmpty(classifyInfo.is_tangshi_show) || classifyInfo.is_tangshi_show.equals("1")) {
            tangshiShow = true;
            iv_2.setImageResource(R.mipmap.check);
        } else {
            tangshiShow = false;
            iv_2.setImageResource(R.mipmap.notcheck);
        }
        if (TextUtils.isEmpty(classifyInfo.is_zhengcan_show) || classifyInfo.is_zhengcan_show.equals("1")) {
            zhengcanShow = true;
            iv_3.setImageResource(R.mipmap.check);
        } else {
            zhengcanShow = false;
            iv_3.setImageResource(R.mipmap.notcheck);
        }
        if (TextUtils.isEmpty(classifyInfo.is_shouyinji_show) || classifyInfo.is_shouyinji_show.equals("1")) {
            shouyinjiShow = true;
            iv_4.setImageResource(R.mipmap.check);
        } else {
            shouyinjiShow = false;
            iv_4.setImageResource(R.mipmap.notcheck);
        }
        // Ticks the box of every stored weekday; the boxes are never unticked here, so only days
        // from classifyInfo end up checked on first fill.
        for (int i = 0; i < selectedWeeks.size(); i++) {
            int day = selectedWeeks.get(i);
            weekCheckBoxes.get(day - 1).setChecked(true);
        }
        // Recomputes selectedWeeks from the boxes and sets the weekday label.
        updateWeekText();
    }

    private Dialog loadingDialog;

    /**
     * Creates the loading dialog on first use and shows the same instance afterwards; uploadImage
     * shows it and the upload listener dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.loadDialog(this, "请稍后", "");
        }
        loadingDialog.show();
    }

    /**
     * Shown when a permission request under code 21 is denied; it cannot be cancelled, "取消" closes
     * this screen and "设置" opens the app's system settings page.
     */
    private void showPermissionAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("提示").setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。")
                .setNegativeButton("取消",new DialogInterface. OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        })
                .setCancelable(false).show();
    }

    /**
     * Creates the view and dialog lazily on first use and reuses them for every later tap on the
     * icon.
     */
    private void showPhotoMenu() {
        if (photoMenuDialog == null) {
            if (photoMenuView == null) {
                photoMenuView = createPhotoMenuView();
            }
            photoMenuDialog = DialogUtils.BottonDialog(this, photoMenuView);
        }
        photoMenuDialog.show();
    }

    /**
     * initView has already built timeDialogView, so normally only the dialog wrapper is created
     * here, once.
     */
    private void showTimeDialog() {
        if (timeDialog == null) {
            if (timeDialogView == null) {
                initTimeDialog();
            }
            timeDialog = DialogUtils.BottonDialog(this, timeDialogView);
        }
        timeDialog.show();
    }

    private View photoMenuView;
    private View timeCommitView;
    private String shopId;
    private Dialog permissionDialog;
    /**
     * Shows a top dialog that explains why camera and storage access is needed while the system
     * permission prompt is up; each call makes a new dialog and overwrites permissionDialog.
     */
    private void showPermissionTips(){
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = view.findViewById(R.id.tv_info);
        tv_info.setText("请允许"+getString(R.string.app_name) + "使用“相机、存储”权限");

        TextView tv_des = view.findViewById(R.id.tv_des);
        tv_des.setText("为了上传、修改图片，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用图片上传等功能，但不影响您正常使用APP其他功能。");
        permissionDialog = DialogUtils.topDialog(this,view);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * Opens the system detail page for this package; if no activity can handle the intent the
     * exception is caught and a toast asks the user to change permissions by hand.
     */
    private void openAppSettings() {
        try {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            settingsIntent.setData(uri);
            startActivity(settingsIntent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * Returns false on the first denied entry; an empty result array yields true because the loop
     * never runs.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Builds the AddClass payload from the current form state, checks the name and then the tag,
     * and sends it to the update or the insert endpoint.
     */
    private void submitClassify() {
        AddClass addClass = new AddClass();
        addClass.icon = iconUrl;
        addClass.is_bixuan = cb_bixuan.isChecked() ? "1" : "0";
        addClass.is_show = cb_show.isChecked() ? "1" : "0";
        addClass.is_waimai_show = waimaiShow ? "1" : "0";
        addClass.is_tangshi_show = tangshiShow ? "1" : "0";
        addClass.is_zhengcan_show = zhengcanShow ? "1" : "0";
        addClass.is_shouyinji_show = shouyinjiShow ? "1" : "0";
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.start = startTime;
        timeInfo.stop = stopTime;
        addClass.showtime = timeInfo;
        String name = et_className.getText().toString().trim();
        String tag = et_tag.getText().toString().trim();
        // Name is checked before tag, so only one toast appears per attempt and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToastSafe("分类名不能为空");
        } else if (TextUtils.isEmpty(tag)) {
            UIUtils.showToastSafe("分类编号不能为空");
        } else {
            addClass.week = selectedWeeks;
            // Weekday display is sent as "1" only when at least one day is selected and cb_week is
            // ticked; otherwise "0", while the week list itself is still sent.
            if (selectedWeeks.size() == 0 || !cb_week.isChecked()) {
                addClass.is_weekshow = "0";
            } else {
                addClass.is_weekshow = "1";
            }
            addClass.name = name;
            addClass.tag = tag;
            // The whole payload travels as one JSON string in the post_fields parameter.
            String s = JSON.toJSONString(addClass);
            // Update needs both edit mode and a loaded category, because the request carries the
            // category's type_id.
            if (editMode == 1 && classifyInfo != null) {
                // Only the exact string "false" blocks the action; any other stored value,
                // including an empty one, lets it go ahead.
                if(updateLv1Permission.equals("false")){
                    UIUtils.showToastSafe("没有修改一级分类的权限");
                    return;
                }
                HashMap<String, String> paramsmap = new HashMap<>();
                paramsmap.put("username", username);
                paramsmap.put("password", password);
                paramsmap.put("shop_id", shopId);
                paramsmap.put("type_id", classifyInfo.type_id);
                paramsmap.put("post_fields", s);
                paramsmap.put("url", HttpUrl.updatelv1Url);
                params.putAll(paramsmap);
                // Reply id 1 shows "修改成功" and closes the screen.
                OkhttpUtils.getInstance().excuteOnUiThread(10, GetRequest2.old(paramsmap), HttpUrl.updatelv1Url, requestCallback, 1, EditClassifyActivity.this);
            } else {
                if(insertLv1Permission.equals("false")){
                    UIUtils.showToastSafe("没有添加一级分类的权限");
                    return;
                }
                HashMap<String, String> paramsmap = new HashMap<>();
                paramsmap.put("username", username);
                paramsmap.put("password", password);
                paramsmap.put("shop_id", shopId);
                paramsmap.put("post_fields", s);
                paramsmap.put("url", HttpUrl.insertlv1Url);
                params.putAll(paramsmap);
                // Reply id 0 shows "添加成功" and closes the screen.
                OkhttpUtils.getInstance().excuteOnUiThread(10, GetRequest2.old(paramsmap), HttpUrl.insertlv1Url, requestCallback, 0, EditClassifyActivity.this);
            }
        }
    }

    /**
     * Server-relative icon path sent as AddClass.icon; empty means no icon, set from the existing
     * category or from a finished upload.
     */
    private String iconUrl = "";
    /**
     * Default window sent when the user never picks a time range.
     */
    private String startTime = "00:00";
    private String stopTime = "00:00";
    private Map<String, String> params = new HashMap<>();
    /**
     * Full path of the camera output file, set by takePhoto and read when request 80 returns.
     */
    private String photoPath = "";
    /**
     * Base name of the locally saved picture; empty means no new picture, so confirming submits
     * without uploading.
     */
    private String pictureName = "";
    private File photoFile;
    private GoodsClassify classifyInfo;
    /**
     * Static mode set by the caller before the screen opens: 0 creates a category, 1 edits the one
     * passed as "classInfo".
     */
    public static int editMode;
    private HttpCallback requestCallback = new HttpCallback() {
        // id: 0 添加分类, 1 修改分类, 3 获取上传配置
        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Ids not listed here are ignored.
            switch (id) {
                case 0:
                    UIUtils.showToastSafe("添加成功");
                    // Sets the "classrefresh" flag in shared preferences before closing.
                    prefs.edit().putBoolean("classrefresh", true).apply();
                    finish();
                    break;
                case 1:
                    UIUtils.showToastSafe("修改成功");
                    prefs.edit().putBoolean("classrefresh", true).apply();
                    finish();
                    break;
                case 3:
                    // Stores the upload settings from the reply; this needs the reply to contain a
                    // data object.
                    PublicFormatBean2 publicFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                    bucket = publicFormatBean.data.bucket;
                    formApiKey = publicFormatBean.data.form_api_key;
                    operator = publicFormatBean.data.operator;
                    uploadPassword = publicFormatBean.data.password;
                    break;
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {

        }

        @Override
        public void onFailure(Call call, int id, Exception e) {

        }

        @Override
        public void onObjectFailure(Object o, int id, Exception e) {

        }

        // Opens the login screen instead of retrying the request.
        @Override
        public void onRetry(int requestCode) {
            Intent intent = new Intent(EditClassifyActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };
    private String bucket;
    private String formApiKey;
    private String operator;
    private String uploadPassword;
    private String uploadPathPrefix;
    private String uploadKey;

    protected String[] needPermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private boolean permissionGranted = true;

    /**
     * Builds the time dialog first so that fillClassifyData can tick weekday boxes, then inflates
     * and binds the layout before any bound view is used.
     */
    @Override
    public void initView() {
        initTimeDialog();
        rootView = View.inflate(this, R.layout.activity_edit_classify, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        if (editMode == 0) {
            mToolbar.setTitleText("新增类别");
        } else {
            // Any mode other than 0 reads the category extra, but only mode 1 fills the form
            // below.
            classifyInfo = (GoodsClassify) getIntent().getSerializableExtra("classInfo");
            mToolbar.setTitleText("编辑类别");
        }
        mToolbar.setMenuText("确认");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // With no new picture the form is submitted at once; otherwise the upload runs first
            // and its completion listener submits.
            @Override
            public void onMenuClick() {
                if(TextUtils.isEmpty(pictureName)){
                    submitClassify();
                }else {
                    uploadImage();
                }
            }
        });
        tv_show_time.setOnClickListener(this);
        if (editMode == 1) {
            if (classifyInfo != null) {
                fillClassifyData();
            }
        }
        // The upload settings are fetched each time the screen opens.
        requestUpyunConfig();
    }

    /**
     * Uploads the locally saved picture under a new unique key and, once it succeeds, stores the
     * remote path and submits the form.
     */
    private void uploadImage() {
        showLoadingDialog();
        String pathName = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String randomCharAndNum = StringRandom.getRandomCharAndNum(19);
        // The key is a yyyyMMdd folder, a slash, the current milliseconds and 19 random
        // characters; with the prefix and ".jpg" added, it becomes
        // "/upload_files/image/<day>/<millis><random>.jpg".
        uploadKey = pathName + "/" + System.currentTimeMillis() + randomCharAndNum;
        UpProgressListener upProgressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Percentage as whole numbers, for example 512 of 2048 bytes gives 25; it is only
                // logged.
                long progress = 100 * bytesWrite / contentLength;
                Log.e("EditGoodsActivity", progress + "%");
            }
        };
        UpCompleteListener upCompleteListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isComplete, String result) {
                if (isComplete) {
                    try {
                        // The same remote path passed to formUpload becomes the icon path sent
                        // with the category.
                        iconUrl = uploadPathPrefix + uploadKey + ".jpg";
                        dismissDialog(loadingDialog);
                        submitClassify();
                    } catch (Exception e) {

                    }

                } else {
                    // On failure the loading dialog is closed and a toast asks to retry;
                    // pictureName is kept, so the next confirm uploads again.
                    dismissDialog(loadingDialog);
                    UIUtils.showToastSafe("图片上传出错，请重试或检查网络连接，并允许相机和存储权限");
                }
                Log.e("EditGoodsActivity", isComplete + ":" + (result == null ? "" : result));
            }
        };
        // The local source is the saved copy under FileUtils.getSDPATH named pictureName plus
        // ".JPEG", not the original camera or album file.
        UploadEngine.getInstance().formUpload(uploadPathPrefix + uploadKey + ".jpg", FileUtils.getSDPATH(this) + pictureName + ".JPEG", upCompleteListener, upProgressListener);
    }

    @Override
    public void initData() {
        // Reads the account and the first-level insert and update permission strings from shared
        // preferences, defaulting to empty strings.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // Fixed remote folder for category icons; uploadImage puts it in front of every key.
        uploadPathPrefix = "/upload_files/image/";
        if(getIntent()!=null){
            shopId = getIntent().getStringExtra("shopid");
            insertLv1Permission = prefs.getString("is_goodstype_insertlv1","");
            updateLv1Permission = prefs.getString("is_goodstype_updatelv1","");
        }
    }

    public Uri getImageUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buffer = new StringBuffer();
                // Builds the selection "(_data=?)" so the decoded path is passed as a bound
                // argument.
                buffer.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buffer.toString(), new String[]{path}, null);
                int index = 0;
                // When several rows match, the id of the last one wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                // An id of 0 means no match, and the original Uri is kept.
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Starts the camera to write into a new timestamped file; the result returns to
     * onActivityResult under request code 80.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动相机
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer photoFilePath = new StringBuffer();
        // Uses the app's external files area when storage is mounted, otherwise internal files, in
        // both cases under a MyPicture folder.
        String photopath = isSdCardMounted() ? getExternalFilesDir("").getPath() + "/MyPicture/" : getFilesDir().getPath() + "/MyPicture/";
        photoFilePath.append(photopath);
        File f = new File(photoFilePath.toString());
        if (!f.exists()) {
            f.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name.
        photoFile = new File(f, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = photoFile.getPath();// 文件路径
        Uri uri = null;
        // From Android 7.0 a FileProvider content Uri with a read grant is used, because file Uris
        // may not be handed to other apps there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {     //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities), photoFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            uri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 80);
    }

    /**
     * 获取相册
     */
    public void pickImage(int resultCode) {
        // The parameter is used as the request code; the album entry passes 1, which
        // onActivityResult handles.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, resultCode);
        } else {
            UIUtils.showToastSafe("您的手机暂不支持选择图片，请查看权限是否允许！");
        }
    }

    private String insertLv1Permission;
    private String updateLv1Permission;
    @Override
    @OnClick({2131296908, 2131296909, 2131296910, 2131296911, 2131298182, 2131296746})
    public void onClick(View v) {
        // One handler serves the layout views, the photo-menu entries and the time dialog's commit
        // button, told apart by view id.
        switch (v.getId()) {
            case R.id.tv_commit:
                timeDialog.dismiss();
                updateWeekText();
                break;
            case R.id.iv_add:
                showPhotoMenu();
                break;
            case R.id.tv_show_time:
                showTimeDialog();
                break;
            case R.id.tv_start:
                // Creates the picker with tag 2 each time; the listener applies a range only when
                // that tag comes back.
                Dialog dialog = timeRangePicker.createDialog(this, 2);
                timeRangePicker.setTitle("商品分类显示时间段");
                timeRangePicker.setOnDateRangeListener(new TimeRangePicker.OnDateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String startTime, String endTime, int tag) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        // Arguments are passed end-first, so a range is accepted when the end is
                        // at or after the start, for example 09:00-17:30; 17:30-09:00 is refused
                        // with a toast.
                        if (!isTimeRangeValid(endTime, startTime)) {
                            UIUtils.showToastSafe("结束时间必须大于开始时间");
                        } else {
                            if (tag == 2) {
                                tv_start.setText(startTime + "-" + endTime);
                                EditClassifyActivity.this.startTime = startTime;
                                EditClassifyActivity.this.stopTime = endTime;
                            }
                        }
                    }
                });
                // Preloads the picker with the range already shown, in the "start-stop" form
                // written above.
                if (!TextUtils.isEmpty(tv_start.getText().toString().trim())) {
                    timeRangePicker.setTime(tv_start.getText().toString().trim());
                }
                break;
            case R.id.ll_1:
                // Each channel row flips its flag and redraws the icon; the value is only sent on
                // confirm.
                waimaiShow = !waimaiShow;
                if (waimaiShow) {
                    iv_1.setImageResource(R.mipmap.check);
                } else {
                    iv_1.setImageResource(R.mipmap.notcheck);
                }
                break;
            case R.id.ll_2:
                tangshiShow = !tangshiShow;
                if (tangshiShow) {
                    iv_2.setImageResource(R.mipmap.check);
                } else {
                    iv_2.setImageResource(R.mipmap.notcheck);
                }
                break;
            case R.id.ll_3:
                zhengcanShow = !zhengcanShow;
                if (zhengcanShow) {
                    iv_3.setImageResource(R.mipmap.check);
                } else {
                    iv_3.setImageResource(R.mipmap.notcheck);
                }
                break;
            case R.id.ll_4:
                shouyinjiShow = !shouyinjiShow;
                if (shouyinjiShow) {
                    iv_4.setImageResource(R.mipmap.check);
                } else {
                    iv_4.setImageResource(R.mipmap.notcheck);
                }
                break;
            case R.id.tv_photograph:
                // The camera needs all three permissions; if any is missing, the tips dialog and
                // the request under code 21 are shown instead of the camera.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    showPermissionTips();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 21);
                    photoMenuDialog.dismiss();
                }else {
                    takePhoto();
                    photoMenuDialog.dismiss();
                }
                break;
            case R.id.tv_map_depot:
                // The album path asks for permission only when both storage permissions are
                // missing; if either is granted it opens the picker.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    showPermissionTips();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                    photoMenuDialog.dismiss();
                }else {
                    pickImage(1);
                    photoMenuDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                photoMenuDialog.dismiss();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving pictureName and the preview as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 80:
                try {
                    // Loads a reduced bitmap from the camera file recorded in photoPath.
                    Bitmap bm = Bimp.revitionImageSize(photoPath);
                    // Keeps the file name without folder or extension, for example
                    // ".../MyPicture/12345.jpg" gives "12345", which uploadImage later uses.
                    pictureName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                    // A save failure surfaces as IOException and only shows a toast; pictureName
                    // has already been set by then.
                    FileUtils.saveBitmap(bm, "" + pictureName, this);
                    iv_add.setImageBitmap(bm);
                } catch (IOException e) {
                    UIUtils.showToastSafe("图片保存失败，请重试");
                }
                break;
            case 1:
                if (data == null) {
                    return;
                }
                // The album Uri is converted to a content Uri where possible so that a real file
                // path can be resolved from it.
                Uri uri = getImageUri(data);
                if (!uri.equals(null)) {
                    try {
                        // This local photoPath is separate from the field; the album branch leaves
                        // the camera path untouched.
                        String photoPath = ImageUtil.getRealPathFromURI(this, uri);
                        Bitmap bm = Bimp.revitionImageSize(photoPath);
                        pictureName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + pictureName, this);
                        iv_add.setImageBitmap(bm);
                    } catch (IOException e) {
                        UIUtils.showToastSafe("图片保存失败，请重试");
                    }
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tips dialog shown before the request is closed whatever the outcome.
        dismissPermissionDialog();
        if (requestCode == 21) {
            // Any denied permission for request 21 brings up the settings alert.
            if (!allPermissionsGranted(grantResults)) {
                showPermissionAlert();
                permissionGranted = false;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
