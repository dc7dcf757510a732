/*
 * Builds a list of scanned goods or materials for one warehouse and submits it as an outbound
 * request. initData reads the warehouse, mode flags, note and first scan code from the Intent,
 * then looks up that code; later scans repeat the same lookup. Every lookup response goes into the
 * shared details list, either as a new row or by adding 1 to the row with the same sku_id. The
 * user can swipe to delete a row, tap it to edit its quantity, or attach a note. Confirming picks
 * a submit method from the first flag equal to "1". A single HttpCallback handles every response
 * and tells lookups (type 1) apart from submissions (type 5).
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
 * Screen state lives in fields shared by the click handlers, the adapter and the network callback,
 * so a change made in one place is seen by the others.
 */
public class OutboundDetailsAcitivty extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_goscan)
    TextView mTvGoscan;
    @BindView(R.id.tv_storage)
    TextView mTvStorage;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    /**
     * Wraps the same list instance as details, so any change to details shows after
     * notifyDataSetChanged.
     */
    private GoodsAdapter adapter;
    /**
     * Replaced with a new dialog on each lookup and closed by whichever callback method runs for
     * that request.
     */
    private MessageDialog loadingDialog;
    /**
     * Scan code passed in by the caller and looked up once in initData.
     */
    private String scanData;
    private String cangkuName;
    /**
     * Sent as depot_id with every lookup and submission.
     */
    private String depotId;
    /**
     * Mode flags from the Intent, each compared with "1". The order they are checked in onClick
     * and in the type 5 response must stay the same, so the response branch matches the kind of
     * submission.
     */
    private String transferFlag;
    private String returnFlag;
    private String rawProductFlag;
    private String rawTransferFlag;
    private String rawReturnFlag;
    private Dialog permissionDialog;
    /**
     * Only "1" and "2" start a lookup, giving request type "1" or "2"; any other value, including
     * a missing extra, ignores scans.
     */
    private String scanType;
    /**
     * Sent as target_depot_id only by the two transfer submissions; the others send an empty
     * string.
     */
    private String target_depot_id;
    /**
     * Set to the item from the latest lookup response.
     */
    private Scan scan;
    /**
     * Starts empty, then takes the Intent's "beizhu" extra (null if absent) and later any note
     * returned from NoteActivity; sent as remark.
     */
    private String beizhu = "";
    /**
     * Rows to submit. The adapter, the swipe delete, the quantity dialog and the lookup callback
     * all change this one list in place.
     */
    private ArrayList<Scan> details = new ArrayList<Scan>();
    /**
     * Each request copies its business fields in here with putAll, so keys shared by several
     * requests keep the last value written.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Caches a row's two text views in the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView nameView;
        TextView numView;
    }

    /**
     * Reads every Intent extra before starting the first lookup, because the lookup sends depotId
     * and scanType picks its type.
     */
    @Override
    public void initData() {
        scanData = getIntent().getStringExtra("scanData");
        depotId = getIntent().getStringExtra("cangID");
        cangkuName = getIntent().getStringExtra("cangkuName");
        transferFlag = getIntent().getStringExtra("diaobo");
        returnFlag = getIntent().getStringExtra("tuihuo");
        rawProductFlag = getIntent().getStringExtra("ylproduct");
        rawTransferFlag = getIntent().getStringExtra("yldiaobo");
        rawReturnFlag = getIntent().getStringExtra("yltuihuo");
        scanType = getIntent().getStringExtra("scan_type2");
        target_depot_id = getIntent().getStringExtra("target_depot_id");
        beizhu = getIntent().getStringExtra("beizhu");
        // Uses the same scanType dispatch as onScanSuccess, so the first code and later scans are
        // looked up the same way.
        if ("1".equalsIgnoreCase(scanType)) {
            queryItemByScanCode(scanData);
        } else if ("2".equalsIgnoreCase(scanType)) {
            queryItemByScanCodeType2(scanData);
        }
    }

    /**
     * Sets up the toolbar, the list with its adapter, swipe-to-delete and tap-to-edit.
     */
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
                Intent intent = new Intent(OutboundDetailsAcitivty.this, NoteActivity.class);
                // Request code 4 is the only one onActivityResult reads.
                startActivityForResult(intent, 4);
            }
        });
        // Passing details itself, not a copy, is what lets removals and lookups show in the list.
        adapter = new GoodsAdapter(details);
        mSvGoods.setAdapter(adapter);
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a menu; any other type gets an empty swipe menu.
                switch (menu.getViewType()) {
                    case 0:
                        addDeleteItem(menu);
                        break;
                }
            }

            private void addDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(OutboundDetailsAcitivty.this);
                deleteItem.setIcon(R.drawable.selector_change_table);
                // 80 dp is converted to pixels so the button keeps the same physical width on
                // every screen density.
                deleteItem.setWidth(dpToPx(80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }
        };

        mSvGoods.setMenuCreator(creator);
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads the title of item 0 whatever index was tapped; each menu holds one item,
                // so this is always the delete item. The case label must match the title set in
                // addDeleteItem.
                String title = menu.getItem(0).getTitle();
                switch (title) {
                    case "删除":
                        // Removes by list position, then refreshes so the adapter does not show
                        // the removed row.
                        details.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a quick second tap so two edit dialogs cannot stack on one row.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                showEditNumDialog(position);
            }
        });
    }

    /**
     * Converts using the display density, truncated by the int cast: at density 2.0, 80 dp gives
     * 160 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //编辑数量
    private EditText numInput;

    /**
     * Edits the Scan object taken from details, so confirming changes the list row directly.
     */
    private void showEditNumDialog(int position) {
        final Scan scan = details.get(position);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView tvProductId = (TextView) view.findViewById(R.id.tv_productId);
        TextView top_tips = (TextView) view.findViewById(R.id.tv_top_tips);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        top_tips.setText("修改出库数量");
        tvTip.setText("出库数量：");
        TextView tvProductName = (TextView) view.findViewById(R.id.tv_productName);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.dialog_confirm);
        numInput = (EditText) view.findViewById(R.id.et_num);
        tvProductName.setText("商品名称：" + scan.shop_name);
        tvProductId.setText("商品编号：" + scan.tag);
        // Prefills the current quantity with the cursor at the end for easy editing.
        numInput.setText(scan.shop_num);
        numInput.setSelection(numInput.length());
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Limits input to three decimals. For "1.23456": point at index 1, length 7, and
                // 7-1-1 = 5 > 3, so the text becomes the first 1+4 chars, "1.234". setText runs
                // the watcher again, and that pass changes nothing.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 3) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 4);
                        numInput.setText(charSequence);
                        numInput.setSelection(charSequence.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only a lone "." is changed, to "0.".
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    numInput.setText(charSequence);
                    numInput.setSelection(charSequence.length());
                }

                // A leading zero not followed by a point is cut back to just "0": "05" becomes
                // "0", while "0.5" stays.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        numInput.setText(charSequence.subSequence(0, 1));
                        numInput.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks below run in order, and each failure shows a toast and returns with
                // the dialog still open.
                String num = numInput.getText().toString().trim();
                // Rules on confirm: not empty, no "00" prefix, not zero such as "0.0", and no point
                // without digits after it ("5." splits into one part and is rejected).
                if (TextUtils.isEmpty(num)) {
                    UIUtils.showToastSafe("请输入出库数量");
                    return;
                } else if (num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                } else if (num.matches("0(\\.0+)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                } else {
                    if (num.indexOf(".") != -1 && num.split("\\.").length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // The quantity is stored through FormatUtil.numFormat, and the list is refreshed
                // to show it.
                scan.shop_num = FormatUtil.numFormat(num);
                adapter.notifyDataSetChanged();
                // Closed only after a valid quantity is saved.
                dialog.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * 未授予相机权限时显示权限说明弹框
     */
    private void showCameraPermissionTips() {
        // Shows the note only when the camera permission is not yet granted; onClick shows it just
        // before the scanner starts, and the scanner's permission callbacks close it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
            String content = "为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。";
            tv_des.setText(content);
            // Not cancelable by back or outside touch, so only dismissPermissionDialog closes it.
            permissionDialog = DialogUtils.topDialog(this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    /**
     * 关闭授权弹框
     */
    private void dismissPermissionDialog() {
        // Stays null when permission was already granted, because showCameraPermissionTips then
        // creates no dialog.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Keeps its own reference to the activity's details list for row lookup in getView.
     */
    private class GoodsAdapter extends BaseListAdapter {

        private ArrayList<Scan> details;

        public GoodsAdapter(ArrayList<Scan> details) {
            super(details);
            this.details = details;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Always reads the current list, so a deleted row cannot show stale data.
            Scan scan1 = details.get(position);
            // Builds and tags a new row only when there is none to recycle; otherwise it reuses
            // the holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_scan);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.numView = (TextView) view.findViewById(R.id.tv_num);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.nameView.setText(scan1.shop_name);
            // Shows shop_num as stored, after the quantity dialog or the duplicate merge has
            // formatted it.
            holder.numView.setText(scan1.shop_num);

            return view;
        }
    }

    /**
     * Only a RESULT_OK reply to request 4 replaces the note; cancelling NoteActivity keeps the
     * previous beizhu.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only after resultCode is checked.
        if (resultCode == RESULT_OK && requestCode == 4) {
            beizhu = data.getStringExtra("note");
        }
    }

    /**
     * One handler for the scan button and the confirm button, told apart by view id.
     */
    @Override
    @OnClick({R.id.tv_goscan, R.id.tv_storage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goscan:
                //扫描商品，显示商品详情
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)//是否显示扫描框下面文字
                        .setShowLight(true)//显示手电筒按钮
                        .setShowTitle(true)//显示Title
                        .setShowAlbum(true)//显示从相册选择按钮
                        .setCornerColor(0xff33b55f)//设置扫描框颜色
                        .setLineColor(0xff33b55f)//设置扫描线颜色
                        .setLineSpeed(3000)//设置扫描线速度
                        .setScanType(3)//设置扫码类型
                        .setScanViewType(1)//设置扫描框类型
                        .setTitleText("扫描二维码")//设置Tilte文字
                        .setTitleBackgroudColor(0xffffffff)//设置Title背景颜色
                        .setTitleTextColor(0xff484848)//设置Title文字颜色
                        .create();
                // Shown before startScan so that onPermissionGranted or onPermissionDenied can
                // close it.
                showCameraPermissionTips();
                // Each decoded code is looked up with the type from scanType, same as in initData.
                QrManager.getInstance().init(qrConfig).startScan(OutboundDetailsAcitivty.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        if ("1".equalsIgnoreCase(scanType)) {
                            queryItemByScanCode(result);
                        } else if ("2".equalsIgnoreCase(scanType)) {
                            queryItemByScanCodeType2(result);
                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }
                });
                break;
            case R.id.tv_storage:
                //确认出库
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                // The first flag equal to "1" wins, in the order transfer, return, material
                // transfer, material product, material return. If none is "1" nothing happens; an
                // empty list shows a toast and sends nothing.
                if ("1".equals(transferFlag)) {
                    if (details.size() > 0) {
                        submitFoodTransfer();
                    } else {
                        UIUtils.showToastSafe("没有商品，无法出库");
                    }
                } else if ("1".equals(returnFlag)) {
                    if (details.size() > 0) {
                        submitFoodOutbound();
                    } else {
                        UIUtils.showToastSafe("没有商品，无法出库");
                    }
                } else if ("1".equals(rawTransferFlag)) {
                    if (details.size() > 0) {
                        submitMaterialTransfer();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法出库");
                    }
                } else if ("1".equals(rawProductFlag)) {
                    if (details.size() > 0) {
                        submitMaterialOutbound();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法出库");
                    }
                } else if ("1".equals(rawReturnFlag)) {
                    if (details.size() > 0) {
                        submitMaterialReturn();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法出库");
                    }
                }
                break;
        }
    }

    /**
     * Reset before each duplicate search so an earlier response cannot make a new item look like a
     * duplicate.
     */
    boolean skuExists = false;

    /**
     * Every request in this screen uses this callback; the type argument is the tag passed to
     * excuteOnUiThread: 1 for item lookups, 5 for submissions.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int type) {
            // Item lookup: closes the loading dialog, then merges the returned item into details.
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The response is parsed with Gson into ScanGoods, and its data field is the
                // scanned item.
                ScanGoods result = new com.google.gson.Gson().fromJson(response.toString(), ScanGoods.class);
                Scan scan = result.data;
                OutboundDetailsAcitivty.this.scan = scan;
                skuExists = false;
                // A match on sku_id (case ignored) adds 1 to that row's quantity and stops
                // searching. For shop_num "2": 2.0 + 1 gives "3.0", which then passes through
                // FormatUtil.numFormat. With no match the item is added as a new row.
                for (Scan next : details) {
                    if (next.sku_id.equalsIgnoreCase(scan.sku_id)) {//如果sku_id一样就只是把数量加1
                        skuExists = true;
                        next.shop_num = FormatUtil.numFormat(String.valueOf(Double.parseDouble(next.shop_num) + 1));
                        break;
                    }
                }
                if (!skuExists) {
                    details.add(scan);
                }
                adapter.notifyDataSetChanged();

            } else if (type == 5) {
                PublicFormatBean2 result = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                if ("1".equals(transferFlag)) {
                    if (!TextUtils.isEmpty(result.data.del_product_str)) {
                        // Shown before its window content is replaced, so the custom dialog_jxc1
                        // layout takes the place of the AlertDialog's own layout.
                        final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsAcitivty.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tvHeader = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_ip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_name = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button btnNo = (Button) window.findViewById(R.id.dialog_confirm);
                        tvHeader.setText("商品SKU出库");
                        tv_ip.setText("找不到以下商品SKU的信息，以下商品SKU出库失败，请联系总部管理员处理：");
                        tv_name.setText(result.data.del_product_str);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(returnFlag)) {
                    if (!TextUtils.isEmpty(result.data.del_product_str)) {
                        final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsAcitivty.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tvHeader = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_ip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_name = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button btnNo = (Button) window.findViewById(R.id.dialog_confirm);
                        tvHeader.setText("商品SKU出库");
                        tv_ip.setText("找不到以下商品SKU的信息，以下商品SKU出库失败，请联系总部管理员处理：");
                        tv_name.setText(result.data.del_product_str);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(rawTransferFlag)) {
                    if (!TextUtils.isEmpty(result.data.del_product_str)) {
                        final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsAcitivty.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tvHeader = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_ip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_name = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button btnNo = (Button) window.findViewById(R.id.dialog_confirm);
                        tvHeader.setText("原料SKU出库");
                        tv_ip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
                        tv_name.setText(result.data.del_product_str);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(rawProductFlag)) {
                    if (!TextUtils.isEmpty(result.data.del_product_str)) {
                        final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsAcitivty.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tvHeader = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_ip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_name = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button btnNo = (Button) window.findViewById(R.id.dialog_confirm);
                        tvHeader.setText("原料SKU出库");
                        tv_ip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
                        tv_name.setText(result.data.del_product_str);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                } else if ("1".equals(rawReturnFlag)) {
                    if (!TextUtils.isEmpty(result.data.del_product_str)) {
                        final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsAcitivty.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tvHeader = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_ip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_name = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button btnNo = (Button) window.findViewById(R.id.dialog_confirm);
                        tvHeader.setText("原料SKU出库");
                        tv_ip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
                        tv_name.setText(result.data.del_product_str);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("出库成功！");
                        finish();
                    }
                }

            }
        }

        // On a failed request it only closes the loading dialog; details stay as they were and no
        // message is shown here.
        @Override
        public void onFailure(Call httpCall, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onObjectFailure(Object o, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        // Closes the loading dialog, then opens LoginActivity on top of this screen without
        // finishing it.
        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(OutboundDetailsAcitivty.this, LoginActivity.class));
        }

        // Only closes the loading dialog; all result handling is in onJsonResponse.
        @Override
        public void onJsonSuccess(JSONObject result, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    };


    /**
     * Material outbound: type "4" to materialoutstorage with no target depot. All of details is
     * serialized with fastjson as sku_arr, and the response comes back with tag 5.
     */
    private void submitMaterialOutbound() {
        String detail = JSON.toJSONString(details);
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("order_id", "");
        param.put("remark", beizhu);
        param.put("sku_arr", detail);
        param.put("type", "4");
        param.put("target_depot_id", "");
        params.putAll(param);
        // This local map shadows the field of the same name; it is built by
        // GetRequest.getCommonRequestParams from the business fields and is the map that is sent.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.materialoutstorage, callback, 5, OutboundDetailsAcitivty.this);
    }

    /**
     * Material return: type "3" to materialoutstorage with no target depot; runs when
     * rawReturnFlag is "1".
     */
    private void submitMaterialReturn() {
        String detail = JSON.toJSONString(details);
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("order_id", "");
        param.put("remark", beizhu);
        param.put("sku_arr", detail);
        param.put("type", "3");
        param.put("target_depot_id", "");
        params.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.materialoutstorage, callback, 5, OutboundDetailsAcitivty.this);
    }

    /**
     * Material transfer: type "2" to materialoutstorage, and the only material submission that
     * sends target_depot_id.
     */
    private void submitMaterialTransfer() {
        String detail = JSON.toJSONString(details);
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("order_id", "");
        param.put("remark", beizhu);
        param.put("sku_arr", detail);
        param.put("type", "2");
        param.put("target_depot_id", target_depot_id);
        params.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.materialoutstorage, callback, 5, OutboundDetailsAcitivty.this);
    }

    /**
     * Lookup with type "2"; shows a loading dialog that the tag 1 response or a failure callback
     * closes.
     */
    private void queryItemByScanCodeType2(String scanData) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("code_str", scanData);
        param.put("type", "2");
        params.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getitembyscan, callback, 1, OutboundDetailsAcitivty.this);
    }

    /**
     * Lookup with type "1"; apart from the type value it matches queryItemByScanCodeType2.
     */
    private void queryItemByScanCode(String scanData) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("code_str", scanData);
        param.put("type", "1");
        params.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getitembyscan, callback, 1, OutboundDetailsAcitivty.this);
    }

    /**
     * Goods outbound with type "3" to foodoutstorage and no target depot; runs when returnFlag is
     * "1".
     */
    private void submitFoodOutbound() {
        String detail = JSON.toJSONString(details);
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("order_id", "");
        param.put("remark", beizhu);
        param.put("sku_arr", detail);
        param.put("type", "3");
        param.put("target_depot_id", "");
        params.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.foodoutstorage, callback, 5, OutboundDetailsAcitivty.this);
    }

    /**
     * Goods transfer with type "2" to foodoutstorage, sending target_depot_id as the receiving
     * warehouse.
     */
    private void submitFoodTransfer() {
        String detail = JSON.toJSONString(details);
        Map<String, String> param = new HashMap<String, String>();
        param.put("depot_id", depotId);
        param.put("order_id", "");
        param.put("remark", beizhu);
        param.put("sku_arr", detail);
        param.put("type", "2");
        param.put("target_depot_id", target_depot_id);
        params.putAll(param);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(param);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.foodoutstorage, callback, 5, OutboundDetailsAcitivty.this);
    }
}
