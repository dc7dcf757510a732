/*
 * Lists scanned goods or raw materials for an outbound stock operation, lets the user change
 * quantities, delete rows and scan more, then posts the whole list to the server. initData reads
 * the launch extras: the mode flags, the warehouse, the target depot, the remark and a first code.
 * That first code is looked up at once through loadDetailByCodeType1 or loadDetailByCodeType2,
 * chosen by scan_type2. Each lookup reply reaches requestCallback with request code 1 and either
 * raises a matching row's quantity by one or appends the item to scanList, which ScanAdapter
 * renders. The confirm button picks one submit method from the first flag equal to "1", serializes
 * scanList into data_arr and posts with request code 5. The reply handler tests the flags in the
 * same order, then either lists rejected SKUs or closes the screen.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.Scan;
import com.velnora.zhipuzi.seller.bean.ScanGoods;
import com.velnora.zhipuzi.seller.function.jxc.cangku.NoteActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扫码详情
 */
public class MScanDetailsAcitivty2 extends BaseActivity {


    /**
     * Bound by ButterKnife in initView; a click on it reaches onClick, which opens the scanner.
     */
    @BindView(R.id.tv_goscan)
    TextView mTvGoscan;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Relabelled in initView as the confirm-outbound button; its clicks go to the submit method
     * chosen by the mode flags.
     */
    @BindView(R.id.tv_storage)
    TextView mTvStorage;
    /**
     * First code passed in by the launching screen; initData looks it up once, so the list starts
     * with that item.
     */
    private String scanData;
    /**
     * Sent as warehouse_id with every lookup and every submission.
     */
    private String warehouseId;
    private String mendianName;
    /**
     * This flag and the five below come from intent extras, and a mode is active when its flag
     * equals "1". onClick and the reply handler test them in the same fixed order, so when several
     * are "1" only the first counts.
     */
    private String transferFlag;
    private String returnFlag;
    private String lossFlag;
    private String rawProductFlag;
    private ScanAdapter adapter;
    private String rawTransferFlag;
    private String rawReturnFlag;
    /**
     * Chooses the lookup for both the first code and every later scan: "1" and "2" pick the two
     * lookup methods, and any other value performs no lookup.
     */
    private String scanType;
    /**
     * Sent as target_id only by the two submissions with usage 0; the others send an empty target.
     */
    private String targetDepotId;
    /**
     * Points at the quantity field of the most recently opened edit dialog; that dialog's watcher
     * and confirm handler read and write through this field.
     */
    private EditText numEditText;
    /**
     * Created anew by each lookup and dismissed by whichever callback answers first.
     */
    private MessageDialog loadingDialog;
    /**
     * Created only when camera permission is missing and null otherwise, which dismissTipDialog
     * allows for.
     */
    private Dialog tipDialog;
    /**
     * Last item returned by a lookup; when it is new, this same object is added to scanList, so
     * later edits to the row change it too.
     */
    private Scan currentGoods;
    /**
     * Sent as remark with each submission; set from the launch extra and replaced by the note
     * returned from NoteActivity.
     */
    private String remark = "";
    private Map<String, String> requestParams = new HashMap<>();//网络请求参数

    /**
     * Rows shown in the list, serialized whole into data_arr on submit. ScanAdapter holds this
     * same list, so each change here must be followed by notifyDataSetChanged.
     */
    private ArrayList<Scan> scanList = new ArrayList<>();

    @Override
    public void initData() {
        // A missing extra leaves its field null, and the "1".equals tests treat a null flag as
        // off.
        scanData = getIntent().getStringExtra("scanData");
        warehouseId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
        transferFlag = getIntent().getStringExtra("diaobo");
        lossFlag = getIntent().getStringExtra("baosun");
        returnFlag = getIntent().getStringExtra("tuihuo");
        rawProductFlag = getIntent().getStringExtra("ylproduct");
        rawTransferFlag = getIntent().getStringExtra("yldiaobo");
        rawReturnFlag = getIntent().getStringExtra("yltuihuo");

        scanType = getIntent().getStringExtra("scan_type2");
        targetDepotId = getIntent().getStringExtra("target_depot_id");
        remark = getIntent().getStringExtra("beizhu");
        // The initial code goes through the same lookup as a later scan, so requestCallback merges
        // its reply into scanList like any other.
        if ("1".equalsIgnoreCase(scanType)) {
            loadDetailByCodeType1(scanData);
        } else if ("2".equalsIgnoreCase(scanType)) {
            loadDetailByCodeType2(scanData);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_details);
        ButterKnife.bind(this);
        mToolbar.setTitleText("出库详情");
        mToolbar.setMenuText("备注");
        mTvStorage.setText("确认出库");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // Request code 4 is matched in onActivityResult, which copies the returned note
                // into remark.
                Intent intent = new Intent(MScanDetailsAcitivty2.this, NoteActivity.class);
                startActivityForResult(intent, 4);
            }
        });

        // ScanAdapter keeps the scanList reference itself, so removals and additions made below
        // show after notifyDataSetChanged.
        adapter = new ScanAdapter(scanList);
        mSvGoods.setAdapter(adapter);
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        /**
         * 左滑菜单
         */
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; rows of any other type get an
                // empty menu.
                int type = menu.getViewType();
                switch (type) {
                    case 0:
                        buildDeleteItem(menu);
                        break;
                }
            }

            // 构建删除菜单项
            private void buildDeleteItem(SwipeMenu menu) {
                // The delete button is 80 dp wide, converted by dpToPx; at a display density of
                // 2.0 that is 160 pixels.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MScanDetailsAcitivty2.this);
                deleteItem.setBackground(R.drawable.selector_change_table);
                // set item width
                deleteItem.setWidth(dpToPx(80));
                // set item title font color
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };

// set creator
        mSvGoods.setMenuCreator(creator);
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The action is chosen by the title of the first menu item, which buildDeleteItem
                // sets to the delete label, so the index argument is not consulted.
                String title = menu.getMenuItem(0).getTitle();
                switch (title) {
                    case "删除":
                        // Removing by position and then refreshing keeps the data and the rows in
                        // step, and the removed item is left out of the next submission.
                        scanList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeated taps are ignored, so one tap opens a single quantity dialog.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                showModifyNumDialog(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 4 updates the remark; a cancelled note screen
        // keeps the previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    remark = data.getStringExtra("note");
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.tv_goscan, R.id.tv_storage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goscan:
                // The scanner options are rebuilt on each tap; the colours are ARGB values, giving
                // a white title bar with dark grey text.
                QrConfig options = new QrConfig.Builder()
                        .setShowDes(false)
                        .setShowLight(true)
                        .setShowTitle(true)
                        .setShowAlbum(true)
                        .setCornerColor(0xff33b55f)   //设置扫描框颜色
                        .setLineColor(0xff33b55f)     //设置扫描线颜色
                        .setLineSpeed(3000)          //设置扫描线速度
                        .setScanType(3)         //设置扫码类型
                        .setScanViewType(1)
                        .setTitleText("扫描二维码")
                        .setTitleBackgroudColor(0xffffffff)
                        .setTitleTextColor(0xff484848)
                        .create();

                //启动二维码扫描界面
                showPermissionTip();
                // The permission tip is put up first so it is visible while the scanner asks for
                // permission; both the granted and the denied callbacks close it.
                QrManager.getInstance().init(options).startScan(this, new QrManager.OnScanResultCallback() {


                    @Override
                    public void onScanSuccess(String result) {

                        // Each scan result goes through the same lookup as the initial code,
                        // chosen by scanType, and is merged into the list by requestCallback.
                        if ("1".equalsIgnoreCase(scanType)) {
                            loadDetailByCodeType1(result);

                        } else if ("2".equalsIgnoreCase(scanType)) {
                            loadDetailByCodeType2(result);

                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissTipDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissTipDialog();
                    }
                });

                break;
            case R.id.tv_storage:
                // Fast repeated taps are ignored, so a single tap cannot send the outbound list
                // twice.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                // The first flag equal to "1" selects the submission, and each branch refuses an
                // empty list with a toast instead of posting. Goods modes post out_type 1:
                // transfer with usage 0 and a target, return with usage 2, loss with usage 3.
                // Raw-material modes post out_type 2: rawTransfer with usage 0 and a target,
                // rawProduct with usage 1, rawReturn with usage 2. If no flag is "1", the tap does
                // nothing.
                if ("1".equals(transferFlag)) {
                    if (scanList.size() > 0) {
                        submitOutboundToDepot();
                    } else {
                        UIUtils.showToastSafe("没有商品，无法出库");
                    }
                } else if ("1".equals(returnFlag)) {
                    if (scanList.size() > 0) {
                        submitOutboundUsage2();
                    } else {
                        UIUtils.showToastSafe("没有商品，无法出库");
                    }
                } else if ("1".equals(lossFlag)) {
                    if (scanList.size() > 0) {
                        submitTargetlessOutbound();
                    } else {
                        UIUtils.showToastSafe("没有商品，无法出库");
                    }
                } else if ("1".equals(rawTransferFlag)) {
                    if (scanList.size() > 0) {
                        submitReturnUsage1();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法出库");
                    }
                } else if ("1".equals(rawProductFlag)) {
                    if (scanList.size() > 0) {
                        submitReturnUsage2();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法出库");
                    }
                } else if ("1".equals(rawReturnFlag)) {
                    if (scanList.size() > 0) {
                        submitReturnUsage3();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法出库");
                    }
                }
                break;
        }
    }

    /**
     * Called from both permission callbacks; the null check covers the case where permission was
     * already granted and no tip was created.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display and drops the
     * fraction; for example, 80 dp at density 1.5 gives 120.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Renders each Scan in scanList as a row with its name and quantity, reusing row views through
     * a ViewHolder.
     */
    private class ScanAdapter extends BaseListAdapter {
        private ArrayList<Scan> items;

        /**
         * Keeps the list it is given, so getView reads the same rows that the activity edits.
         */
        public ScanAdapter(ArrayList<Scan> data) {
            super(data);
            items = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            Scan curItem = items.get(position);
            // A row is inflated only when no recycled view is supplied; otherwise the holder
            // stored in its tag saves repeated findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_scan);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(curItem.name);
            // num is a String, so setText shows it as text.
            holder.numView.setText(curItem.num);
            return convertView;
        }

        class ViewHolder {
            TextView nameView, numView;
        }
    }

    /**
     * Opens a quantity editor for the row at position; the chosen Scan is captured, so confirm
     * writes back into that exact object.
     */
    private void showModifyNumDialog(int position) {
        final Scan curScan = scanList.get(position);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView nametv = (TextView) view.findViewById(R.id.tv_productId);
        TextView tips = (TextView) view.findViewById(R.id.tv_top_tips);
        TextView tip = (TextView) view.findViewById(R.id.tv_tip);
        tips.setText("修改出库数量");
        tip.setText("出库数量：");
        TextView tv_productName = (TextView) view.findViewById(R.id.tv_productName);
        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        // Stored in the field so that the inline watcher below can rewrite the text.
        numEditText = (EditText) view.findViewById(R.id.et_num);
        tv_productName.setText("商品名称：" + curScan.name);
        nametv.setText("商品编号：" + curScan.tag);

        numEditText.setText(curScan.num);
        // The cursor starts at the end of the current quantity.
        numEditText.setSelection(numEditText.length());
        // Keeps the typed quantity in a simple decimal shape as the user types. Each rewrite calls
        // setText, which fires this watcher again, but the rewritten text passes every check, so
        // the repeat changes nothing.
        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                                      int paramInt2, int paramInt3) {
                if (paramCharSequence.toString().contains(".")) {

                    // Allows at most three digits after the point: in "1.23456" the point is at
                    // index 1, so 7 - 1 - 1 = 5 digits follow, and the text is cut at index 1 + 4,
                    // giving "1.234".
                    if (paramCharSequence.length() - 1 - paramCharSequence.toString().indexOf(".") > 3) {

                        paramCharSequence = paramCharSequence.toString().subSequence(0, paramCharSequence.toString().indexOf(".") + 4);
                        numEditText.setText(paramCharSequence);
                        numEditText.setSelection(paramCharSequence.length());
                    }
                }

                // A lone point becomes "0.", so the value never begins with a bare decimal point.
                if (paramCharSequence.toString().trim().substring(0).equals(".")) {
                    paramCharSequence = "0" + paramCharSequence;
                    numEditText.setText(paramCharSequence);
                    numEditText.setSelection(paramCharSequence.length());
                }
                // A leading zero may be followed only by a point: "05" collapses to "0", while
                // "0.5" is left as typed.
                if (paramCharSequence.toString().startsWith("0") && paramCharSequence.toString().trim().length() > 1) {
                    if (!paramCharSequence.toString().substring(1, 2).equals(".")) {
                        numEditText.setText(paramCharSequence.subSequence(0, 1));
                        numEditText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
                                          int paramInt2, int paramInt3) {

            }

            @Override
            public void afterTextChanged(Editable paramEditable) {

            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Validation runs in order and stops at the first failure with a toast, leaving
                // the dialog open.
                String numString = numEditText.getText().toString().trim();
                if (TextUtils.isEmpty(numString)) {
                    UIUtils.showToastSafe("请输入出库数量");
                    return;
                }

                // Text that starts with two zeros, such as "007", is rejected as malformed.
                if (numString.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                // Any zero value is refused: "0", "0.0" and "0.000" all match this pattern, while
                // "0.05" does not.
                if (numString.matches("0(\\.0+)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                // A trailing point fails here: "5." splits into just ["5"] because split drops
                // trailing empty strings, so the length is 1.
                if (numString.indexOf(".") != -1) {
                    if (numString.split("\\.").length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // The accepted text is passed through FormatUtil.numFormat and stored on the
                // captured Scan; the refresh shows it, and it is sent with the next submission.
                curScan.num = FormatUtil.numFormat(numEditText.getText().toString().trim());
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the row's quantity unchanged.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Shows an explanatory tip at the top of the screen only when camera permission is not yet
     * granted; dismissTipDialog closes it from the scanner's permission callbacks.
     */
    private void showPermissionTip() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            View dialogView = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) dialogView.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) dialogView.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            tipDialog = DialogUtils.topDialog(this, dialogView);
            // Neither the back key nor a tap outside closes the tip, so it stays until the scanner
            // reports a permission result.
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.show();
        }
    }


    /**
     * 提交出库：usage=3，out_type=1，无目标
     */
    private void submitTargetlessOutbound() {
        // scanList is serialized whole with fastjson into data_arr. Every submit method sends
        // these same keys and differs only in usage, target_id and out_type.
        String scan = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<String, String>();
        map.put("warehouse_id", warehouseId);
        map.put("usage", "3");
        // This mode has no destination, so target_id is sent empty.
        map.put("target_id", "");
        map.put("remark", remark);
        map.put("out_type", "1");
        map.put("data_arr", scan);

        requestParams.putAll(map);
        // GetRequest.getCommonRequestParams builds the final request map from these pairs, and
        // request code 5 routes the reply to the submission branch of requestCallback.
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleoutstorage, requestCallback, 5, this);
    }

    /**
     * 提交出库到目标仓库：usage=0，out_type=1
     */
    private void submitOutboundToDepot() {
        // Used in transfer mode; the only goods submission that sends targetDepotId as target_id.
        String scan = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<String, String>();
        map.put("warehouse_id", warehouseId);
        map.put("usage", "0");
        map.put("target_id", targetDepotId);
        map.put("remark", remark);
        map.put("out_type", "1");
        map.put("data_arr", scan);

        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleoutstorage, requestCallback, 5, this);
    }

    /**
     * 提交出库：usage=1，out_type=2
     */
    private void submitReturnUsage2() {
        // Called when rawProductFlag is the active mode; posts usage 1 with out_type 2 and no
        // target.
        String scan = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<String, String>();
        map.put("warehouse_id", warehouseId);
        map.put("usage", "1");
        map.put("target_id", "");
        map.put("remark", remark);
        map.put("out_type", "2");
        map.put("data_arr", scan);

        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleoutstorage, requestCallback, 5, this);
    }

    /**
     * 提交出库：usage=2，out_type=2
     */
    private void submitReturnUsage3() {
        // Called when rawReturnFlag is the active mode; posts usage 2 with out_type 2 and no
        // target.
        String scan = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<String, String>();
        map.put("warehouse_id", warehouseId);
        map.put("usage", "2");
        map.put("target_id", "");
        map.put("remark", remark);
        map.put("out_type", "2");
        map.put("data_arr", scan);

        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleoutstorage, requestCallback, 5, this);
    }


    /**
     * 提交出库到目标仓库：usage=0，out_type=2
     */
    private void submitReturnUsage1() {
        // Called when rawTransferFlag is the active mode; like submitOutboundToDepot but with
        // out_type 2, so targetDepotId is sent here too.
        String scan = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<String, String>();
        map.put("warehouse_id", warehouseId);
        map.put("usage", "0");
        map.put("target_id", targetDepotId);
        map.put("remark", remark);
        map.put("out_type", "2");
        map.put("data_arr", scan);

        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleoutstorage, requestCallback, 5, this);
    }

    /**
     * 提交出库：usage=2，out_type=1
     */
    private void submitOutboundUsage2() {
        // Called when returnFlag is the active mode; posts usage 2 with out_type 1 and an empty
        // target.
        String scan = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<String, String>();
        map.put("warehouse_id", warehouseId);
        map.put("usage", "2");
        map.put("target_id", "");
        map.put("remark", remark);
        map.put("out_type", "1");
        map.put("data_arr", scan);

        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleoutstorage, requestCallback, 5, this);
    }

    /**
     * 根据码得到商品详情
     * type=1
     */
    private void loadDetailByCodeType1(String code) {
        // Each lookup shows a new loading dialog and replaces the field, so the callbacks can
        // dismiss only the latest one.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        // The code is sent as code_str with type "1"; the reply comes back with request code 1 and
        // is merged into scanList.
        map.put("code_str", code);
        map.put("type", "1");
        map.put("warehouse_id", warehouseId);
        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.allotfoodmaterialdetail, requestCallback, 1, this);
    }

    /**
     * 根据码得到商品详情
     * type=2
     *
     * @param code
     */
    private void loadDetailByCodeType2(String code) {
        // Same lookup as loadDetailByCodeType1, except that it sends type "2".
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("code_str", code);
        map.put("type", "2");
        map.put("warehouse_id", warehouseId);
        requestParams.putAll(map);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.allotfoodmaterialdetail, requestCallback, 1, this);
    }

    //访问网络回调接口
    private HttpCallback requestCallback = new HttpCallback() {
        // A failure on either request code only closes the loading dialog and leaves scanList as
        // it was.
        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {
            // Request code 1 marks a lookup reply and request code 5 a submission reply.
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // The reply is parsed with Gson into ScanGoods, whose data field is the looked-up
                // Scan.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                ScanGoods bean = gson.fromJson(json.toString(), ScanGoods.class);
                currentGoods = bean.data;
                // Reset before each search, so a match found for an earlier scan cannot stop a new
                // item from being added.
                alreadyInList = false;
                for (Scan one :
                        scanList) {
                    // Rows are matched by id, ignoring case; at most one row is updated because
                    // the loop breaks on the first match.
                    if (one.id.equalsIgnoreCase(currentGoods.id)) {
                        alreadyInList = true;
                        // A repeat scan adds one to the stored quantity: "2" parses to 2.0, adding
                        // 1.0 gives 3.0, and its text "3.0" goes through FormatUtil.numFormat
                        // before being stored.
                        one.num = FormatUtil.numFormat(String.valueOf(Double.parseDouble(one.num) + 1.0));
                        break;
                    }
                }
                // A new id is appended as its own row, with the quantity the server returned.
                if (!alreadyInList) {
                    scanList.add(currentGoods);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 5) {
                // A submission reply: the flags are tested in the same order as in onClick, so the
                // branch taken matches the submission that was sent.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                PublicFormatBean2 bean = gson.fromJson(json.toString(), PublicFormatBean2.class);
                if ("1".equals(transferFlag)) {
                    // A non-empty del_product_str lists SKUs the server could not find; they are
                    // shown in a dialog and the screen stays open. An empty value means success: a
                    // toast, then finish.
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MScanDetailsAcitivty2.this).create();
                        // The custom layout is set on the window after show, and the dialog's
                        // confirm button only dismisses it.
                        alertDialog.show();
                        Window window = alertDialog.getWindow();

                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tipip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button ok = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_tips.setText("商品SKU出库");
                        tv_tipip.setText("找不到以下商品SKU的信息，以下商品SKU出库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(bean.data.del_product_str);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(returnFlag)) {
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MScanDetailsAcitivty2.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();

                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tipip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button ok = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_tips.setText("商品SKU出库");
                        tv_tipip.setText("找不到以下商品SKU的信息，以下商品SKU出库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(bean.data.del_product_str);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(lossFlag)) {
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MScanDetailsAcitivty2.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();

                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tipip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button ok = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_tips.setText("商品SKU出库");
                        tv_tipip.setText("找不到以下商品SKU的信息，以下商品SKU出库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(bean.data.del_product_str);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(rawTransferFlag)) {
                    // The three raw-material branches differ from the goods branches only in their
                    // wording.
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MScanDetailsAcitivty2.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();

                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tipip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button ok = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_tips.setText("原料SKU出库");
                        tv_tipip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(bean.data.del_product_str);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(rawProductFlag)) {
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MScanDetailsAcitivty2.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();

                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tipip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button ok = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_tips.setText("原料SKU出库");
                        tv_tipip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(bean.data.del_product_str);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(rawReturnFlag)) {
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MScanDetailsAcitivty2.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();

                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tipip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button ok = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_tips.setText("原料SKU出库");
                        tv_tipip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(bean.data.del_product_str);
                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                }
            }
        }

        // Only closes the loading dialog; for lookups, the list update happens in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // A network failure closes the loading dialog and leaves the list untouched.
        @Override
        public void onFailure(Call request, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After closing the loading dialog, the user is sent to LoginActivity; this activity
            // does not call finish here.
            startActivity(new Intent(MScanDetailsAcitivty2.this, LoginActivity.class));
        }


    };
    /**
     * Used only inside onJsonResponse, where it is reset before every search of scanList.
     */
    boolean alreadyInList = false;
}
