/*
 * Builds a list of scanned goods or raw materials for one store and submits it as one stock-in
 * request. The "scan_type" extra picks the lookup and submit variant: "1" for goods, "2" for
 * materials. Each code goes to the lookup endpoint with request code 1: first the code from the
 * intent, then any later scan. requestCallback merges the returned item into scanList, adding one
 * to num when its id is already listed. ScanAdapter shares scanList by reference, so quantity
 * edits and swipe deletes change the list in place before notifyDataSetChanged. Confirming posts
 * the whole list as JSON with request code 5, and the callback then either shows the failed SKUs
 * in a dialog or closes the activity.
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

public class MScanDetailsAcitivty extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.tv_storage)
    TextView mTvStorage;   //入库按钮
    @BindView(R.id.tv_goscan)
    TextView mTvGoscan;
    /**
     * A new instance replaces this on each lookup request, and every path of requestCallback
     * dismisses it if it is still showing.
     */
    private MessageDialog loadingDialog;   //加载框
    /**
     * Stays empty until NoteActivity returns a note under request code 4, and is sent as the
     * remark of the stock-in request.
     */
    private String remark = "";   //备注
    private Map<String, String> requestParams = new HashMap<>();  //请求参数
    /**
     * Rows to stock in; the same list object is handed to ScanAdapter and is serialized whole on
     * submit.
     */
    private ArrayList<Scan> scanList = new ArrayList<>();  //扫描商品列表
    private ScanAdapter adapter;
    private Dialog permissionDialog;
    /**
     * First code to look up, read from the intent in initData; later scans go straight to the
     * query methods instead.
     */
    private String scanData;   //商品信息编码
    /**
     * Sent as warehouse_id when the list is submitted.
     */
    private String mendianId;
    private String mendianName;
    private String scanType;  //扫描类型   1:商品扫描   2：原料扫描
    /**
     * Item from the latest lookup response; this object itself is added to scanList when no listed
     * row has its id.
     */
    private Scan currentGoods;  //当前的商品信息
    /**
     * Written only by the lookup branch of the callback, and reset to false before each search of
     * scanList.
     */
    boolean goodsExists = false;

    //请求结果回调
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Besides closing the loading dialog, a retry opens LoginActivity without finishing
            // this activity, so the scanned list stays in memory.
            startActivity(new Intent(MScanDetailsAcitivty.this, LoginActivity.class));
        }

        //返回成功
        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            if (requestCode == 1) {
                //扫描商品的回调
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The raw JSON is parsed again with Gson into ScanGoods, and its data becomes the
                // current item.
                ScanGoods scanGoods = new com.google.gson.Gson().fromJson(result.toString(), ScanGoods.class);
                currentGoods = scanGoods.data;
                //每次扫描重新判断是否已在列表中
                goodsExists = false;
                //遍历商品列表，
                for (Scan scan : scanList) {
                    //找到当前商品
                    if (scan.id.equalsIgnoreCase(currentGoods.id)) {
                        goodsExists = true;
                        // num is held as a decimal string: a row at "2.5" becomes 3.5, and that
                        // value passes through FormatUtil.numFormat before being stored back.
                        double v = Double.parseDouble(scan.num);
                        double num = v + 1.0;
                        scan.num = FormatUtil.numFormat(String.valueOf(num));
                        break;
                    }
                }
                //列表中没有该商品，则直接添加
                if (!goodsExists) {
                    // A newly listed item keeps the num it arrived with in the response.
                    scanList.add(currentGoods);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 5) {
                //入库回调
                PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(result.toString(), PublicFormatBean2.class);
                //有入库失败的SKU时弹窗提示，否则入库成功
                if ("1".equals(scanType)) {
                    // On partial failure the activity stays open with its list intact while the
                    // names are shown; only a submit with no failed SKUs shows the toast and
                    // finishes.
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog dialog = new AlertDialog.Builder(MScanDetailsAcitivty.this).create();
                        // The dialog is shown first and its window content is then replaced with
                        // dialog_jxc1, so the views below are looked up in that layout.
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView mTextTitle = (TextView) window.findViewById(R.id.tv_header);
                        TextView mTvContentip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView mTvGoodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button mDialogConfirm = (Button) window.findViewById(R.id.dialog_confirm);
                        mTextTitle.setText("商品SKU入库");
                        mTvContentip.setText("找不到以下商品SKU的信息，以下商品SKU入库失败，请联系总部管理员处理：");
                        mTvGoodsname.setText(bean.data.del_product_str);
                        mDialogConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("入库成功！");
                        finish();
                    }
                } else if ("2".equals(scanType)) {
                    if (!TextUtils.isEmpty(bean.data.del_product_str)) {
                        final AlertDialog dialog = new AlertDialog.Builder(MScanDetailsAcitivty.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView mTextTitle = (TextView) window.findViewById(R.id.tv_header);
                        TextView mTvContentip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView mTvGoodsname = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button mDialogConfirm = (Button) window.findViewById(R.id.dialog_confirm);
                        mTextTitle.setText("原料SKU入库");
                        mTvContentip.setText("找不到以下原料SKU的信息，以下原料SKU入库失败，请联系总部管理员处理：");
                        mTvGoodsname.setText(bean.data.del_product_str);
                        mDialogConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("入库成功！");
                        finish();
                    }
                }
            }
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception exception) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Does nothing when no explanation dialog was created or it is already closed.
     */
    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Converts density-independent pixels to pixels and truncates to int: 80 dp at density 2.0
     * gives 160.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Shared by showEditNumDialog, its text watcher and its confirm listener, and reassigned each
     * time the dialog opens.
     */
    private EditText numEditText;

    /**
     * Edits the quantity of the row at index: the Scan object changes only when confirm passes
     * every check, and cancel leaves it as it was.
     */
    private void showEditNumDialog(final int index) {
        final Scan scan = scanList.get(index);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView et_productId = (TextView) view.findViewById(R.id.tv_productId);
        TextView et_productName = (TextView) view.findViewById(R.id.tv_productName);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_top_tips = (TextView) view.findViewById(R.id.tv_top_tips);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_top_tips.setText("修改入库数量");
        tv_tip.setText("入库数量：");

        numEditText = (EditText) view.findViewById(R.id.et_num);
        et_productName.setText("商品名称：" + scan.name);
        et_productId.setText("商品编号：" + scan.tag);
        numEditText.setText(scan.num);
        numEditText.setSelection(numEditText.length());// 设置光标的位置

        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most three digits after the dot. "1.23456" has five decimals, so it is
                // cut to indexOf(".") + 4 = 5 characters, giving "1.234". Each setText runs this
                // watcher again on the new text, which then passes unchanged.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                        numEditText.setText(s);
                        numEditText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0."; substring(0) is the whole trimmed string.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    numEditText.setText(s);
                    numEditText.setSelection(s.length());
                }
                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        numEditText.setText(s.subSequence(0, 1));
                        numEditText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //对话框上的确认按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher cannot catch every bad form. These checks reject empty input, a "00"
                // prefix, a zero such as "0" or "0.00", and a trailing dot such as "3.", which
                // splits into one part only.
                String num = numEditText.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    UIUtils.showToastSafe("请输入入库数量");
                    return;
                }
                if (num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if (num.matches("0(\\.0+)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                if (num.indexOf(".") != -1) {
                    String[] split = num.split("\\.");
                    if (split.length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // The row is changed in place, so both the list view and the later JSON submit see
                // the new num.
                scan.num = FormatUtil.numFormat(numEditText.getText().toString().trim());
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        //对话框上的取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without touching scan.num.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * When the camera permission is missing, this only shows a non-cancelable explanation dialog
     * and requests nothing itself. The dialog stays up until the scanner reports the permission
     * result and dismissPermissionDialog closes it.
     */
    private void checkCameraPermission() {
        /**
         * 主要作用是用来判断某个权限是否已经被授予，返回值有
         * PERMISSION_GRANTED 和 PERMISSION_DENIED
         * 顾名思义，第一个是允许权限，第二个是拒绝权限，我们这里检查的是
         * 相机权限是否已经被允许使用
         */
        int isUSECamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        //PERMISSION_DENIED 代表拒绝权限
        if (isUSECamera != PackageManager.PERMISSION_GRANTED) {
            //没有相机权限，显示权限说明提示框
            View permissionView = UIUtils.inflate(R.layout.layout_show_tips);
            TextView tv_info = (TextView) permissionView.findViewById(R.id.tv_info);
            tv_info.setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            TextView tv_des = (TextView) permissionView.findViewById(R.id.tv_des);
            tv_des.setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, permissionView);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    //通过扫码获取对应的商品信息
    private void queryGoodsByCode(String code) {
        // A fresh loading dialog is shown for each lookup, and requestCallback closes it.
        loadingDialog = new MessageDialog(this, com.velnora.zhipuzi.seller.R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("code_str", code);
        // Type "1" asks for goods; queryMaterialByCode differs only in sending "2".
        params.put("type", "1");
        requestParams.putAll(params);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(params);
        // Both lookups use request code 1, so the callback merges goods and materials the same
        // way.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.getfoodmaterialdetail, requestCallback, 1, this);
    }

    //通过扫码获取对应的原料信息
    private void queryMaterialByCode(String code) {
        loadingDialog = new MessageDialog(this, com.velnora.zhipuzi.seller.R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("code_str", code);
        params.put("type", "2");
        requestParams.putAll(params);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.getfoodmaterialdetail, requestCallback, 1, this);
    }

    // 提交商品入库信息
    private void submitInStorageGoods() {
        // The whole list, with each row's current num, is serialized by fastjson and sent as
        // shop_arr.
        String shopArr = JSON.toJSONString(scanList);
        Map<String, String> params = new HashMap<>();
        params.put("warehouse_id", mendianId);
        // po_id is sent empty, and remark carries whatever NoteActivity last returned.
        params.put("po_id", "");
        params.put("remark", remark);
        params.put("type", "1");
        params.put("shop_arr", shopArr);

        requestParams.putAll(params);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(params);
        // Request code 5 routes the response to the stock-in branch of requestCallback. No loading
        // dialog is shown for this request.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleinstorage, requestCallback, 5, this);
    }

    // 提交原料入库信息
    private void submitInStorageMaterials() {
        // Same request as submitInStorageGoods except that type is "2".
        String shopArr = JSON.toJSONString(scanList);
        Map<String, String> params = new HashMap<>();
        params.put("warehouse_id", mendianId);
        params.put("po_id", "");
        params.put("remark", remark);
        params.put("type", "2");
        params.put("shop_arr", shopArr);

        requestParams.putAll(params);
        HashMap<String, String> requestMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.handleinstorage, requestCallback, 5, this);
    }

    /**
     * Reads the store id and name, the scan type and the first code from the intent, then starts
     * the first lookup. With a scan_type other than "1" or "2", nothing is looked up and the
     * submit button does nothing. The lookup response relies on the adapter created in initView.
     */
    @Override
    public void initData() {
        scanData = getIntent().getStringExtra("scanData");
        mendianId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
        scanType = getIntent().getStringExtra("scan_type");
        if ("1".equalsIgnoreCase(scanType)) {
            //通过商品编码查询商品
            queryGoodsByCode(scanData);
        } else if ("2".equalsIgnoreCase(scanType)) {
            //通过原料编码查询原料
            queryMaterialByCode(scanData);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_details);
        ButterKnife.bind(this);
        mToolbar.setTitleText("入库详情");
        mToolbar.setMenuText("备注");
        mTvStorage.setText("确认入库");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                //备注
                Intent intent = new Intent(MScanDetailsAcitivty.this, NoteActivity.class);
                // Request code 4 is matched in onActivityResult to store the returned note.
                startActivityForResult(intent, 4);
            }
        });

        adapter = new ScanAdapter(scanList);
        mSvGoods.setAdapter(adapter);
        mSvGoods.setItemsCanFocus(true);
        //单选模式
        mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Only rows with view type 0 get a menu, and that menu holds a single delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            /**
             * 添加菜单item
             * @param menu
             */
            private void addMenuItem(SwipeMenu menu) {
                SwipeMenuItem item3 = new SwipeMenuItem(MScanDetailsAcitivty.this);
                item3.setBackground(R.drawable.selector_change_table);// set item background
                item3.setWidth(dpToPx(80));// 设置宽度
                item3.setTitle("删除");// 设置名称
                item3.setTitleColor(Color.WHITE);
                item3.setTitleSize(18);
                menu.addMenuItem(item3);

            }

            @Override
            public void create(SwipeMenu menu) {
                int viewType = menu.getViewType();
                if (viewType == 0) {
                    addMenuItem(menu);
                }
            }
        };

        mSvGoods.setMenuCreator(creator);

        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // This reads the title of menu item 0 rather than the tapped index. With one item
                // per menu the two are the same, so a tap removes the row at position.
                String title = menu.getMenuItem(0).getTitle();
                switch (title) {
                    case "删除":
                        //删除事件
                        scanList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        /**
         * 设置对应ListVIew的Item的监听事件
         */
        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Drops taps that UIUtils.isFastDoubleClick reports as too quick, so a double tap
                // does not open two dialogs.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                //只能针对item,单击进行操作
                showEditNumDialog(position);
            }
        });
    }

    /**
     * Holds the activity's scanList by reference, so changes made there appear after
     * notifyDataSetChanged.
     */
    private class ScanAdapter extends BaseListAdapter {
        private ArrayList<Scan> scanList;

        public ScanAdapter(ArrayList<Scan> list) {
            super(list);
            scanList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Scan scan = scanList.get(position);
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_scan);
                viewHolder.nameText = convertView.findViewById(R.id.tv_name);
                viewHolder.numText = convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(scan.name);
            viewHolder.numText.setText(scan.num);
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            TextView numText;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);    // 备注
        // remark changes only when NoteActivity returns RESULT_OK for request code 4; in any other
        // case the previous note is kept.
        if (resultCode == RESULT_OK && requestCode == 4) {
            String note = data.getStringExtra("note");
            remark = note;
        }
    }

    @Override
    @OnClick({R.id.tv_goscan, R.id.tv_storage})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the scanner for another code; each result is looked up and merged into the
            // list.
            case R.id.tv_goscan: {
                //继续扫描
                QrConfig qrConfig = new QrConfig.Builder()
                        .setShowDes(false)                                                    //是否显示扫码描述文字
                        .setShowLight(true)                                                   //显示手电筒按钮
                        .setShowTitle(true)                                                   //显示Title
                        .setShowAlbum(true)                                                  //显示从相册选择按钮
                        .setCornerColor(0xff33b55f)                                           //设置扫描框颜色
                        .setLineColor(0xff33b55f)                                             //设置扫描线颜色
                        .setLineSpeed(3000)                                                   //设置扫描线速度
                        .setScanType(3)                                                       //设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                        .setScanViewType(1)                                                   //设置扫描框类型（二维码还是条形码，默认为二维码）
                        .setTitleText("扫描二维码")                                            //设置Tilte文字
                        .setTitleBackgroudColor(0xffffffff)                            //设置状态栏颜色
                        .setTitleTextColor(0xff484848)                                //设置Title文字颜色
                        .create();


                // The explanation dialog appears before scanning starts and is closed when the
                // scanner reports the permission granted or denied.
                checkCameraPermission();

                QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {//result 即二维码或条形码中的内容
                        //获取相对应的商品，并添加到数据
                        if ("1".equalsIgnoreCase(scanType)) {
                            queryGoodsByCode(result);
                        } else if ("2".equalsIgnoreCase(scanType)) {
                            queryMaterialByCode(result);
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        dismissPermissionDialog();
                    }

                    @Override
                    public void onPermissionGranted() {
                        dismissPermissionDialog();
                    }
                });
                break;
            }
            case R.id.tv_storage: {
                //入库
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                if ("1".equalsIgnoreCase(scanType)) {
                    //提交扫描商品的入库信息
                    if (scanList.size() > 0) submitInStorageGoods();
                    else UIUtils.showToastSafe("没有商品，无法入库");
                } else if ("2".equals(scanType)) {
                    //提交扫码后的原料入库信息
                    if (scanList.size() > 0) submitInStorageMaterials();
                    else UIUtils.showToastSafe("没有原料，无法入库");
                }
                break;
            }
        }
    }

}
