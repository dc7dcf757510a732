/*
 * Runs a warehouse stock-in screen for one depot: it takes a first scanned code, the depot id and
 * a scan type ("1" goods, "2" materials) from the launching Intent, then asks the server for the
 * matching item. Results build up in scanList, which ScanAdapter shows in a swipe list. Every
 * request shares requestCallback, which branches on request code. Codes 1 and 2 merge a scanned
 * item into the list, adding one to an existing row or appending a new row. Code 5 handles the
 * stock-in submit. Rows can be edited in a dialog or swiped away, a remark can come back from the
 * note screen, and confirming sends the whole list together with the depot and remark.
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
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryDetailsAcitivty extends BaseActivity {


    /**
     * One loading dialog per scan request; each request replaces this reference and the callbacks
     * dismiss whichever dialog it currently points to.
     */
    private MessageDialog loadingDialog;//加载动画
    /**
     * Set only when showCameraPermissionTip finds the camera permission missing; the scanner's
     * permission callbacks close it.
     */
    private Dialog permissionDialog;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.tv_goscan)
    TextView mTvGoscan;
    @BindView(R.id.tv_storage)
    TextView mTvStorage;

    /**
     * Read from the "cangID" extra and sent as depot_id with every scan and submit request.
     */
    private String depotId;
    private String depotName;
    /**
     * Starts empty, so a submit made without visiting the note screen sends an empty remark.
     */
    private String remark="";
    /**
     * The code handed over by the launching screen; initData requests it once, before any scan
     * made on this screen.
     */
    private String scanData;
    /**
     * Decides which scan endpoint is called, which id field marks a duplicate row, and which
     * submit path and dialog text are used.
     */
    private String scanType;//1 商品  2 原料
    /**
     * The same list instance is handed to ScanAdapter, so any change here shows only after
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<Scan> scanList = new ArrayList<>();
    /**
     * The item parsed from the latest scan response; it is appended as a new row when no existing
     * row matches it.
     */
    private Scan currentScan;
    private ScanAdapter adapter;
    /**
     * Reassigned each time the edit dialog opens; that dialog's watcher and confirm button read
     * the field rather than a local.
     */
    private EditText numEditText;
    /**
     * Each request merges its parameters in here, so a later request's value replaces an earlier
     * one under the same key.
     */
    private Map<String, String> paramsMap = new HashMap<>();


    //是否在原来的list中找到了匹配的商品
    boolean itemFound = false;
    /**
     * Request code 4 is the note screen opened from the toolbar menu; only RESULT_OK replaces
     * remark, so backing out keeps the previous one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                remark = data.getStringExtra("note");
            }
        }
    }
    /**
     * Shows a non-cancelable explanation dialog at the top of the screen only while the camera
     * permission is not granted; it is shown just before the scanner starts.
     */
    private void showCameraPermissionTip() {
        int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            View view = UIUtils.inflate(R.layout.layout_show_tips);
            ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“相机、存储”权限");
            ((TextView) view.findViewById(R.id.tv_des)).setText("为了扫描二维码，我们需要您授权相机、存储权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用扫码功能，但不影响您正常使用APP其他功能。");
            permissionDialog = DialogUtils.topDialog(this, view);
            permissionDialog.setCancelable(false);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }

    private void dismissPermissionDialog() {
        // The null and isShowing checks let this run when no tip was shown because the permission
        // was already granted.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private int dpToPx(int dp) {
        // Scales by screen density and truncates, e.g. 80 dp is 160 px at density 2.0 and 120 px
        // at 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 根据sku表生成sku_arr数组
     */
    private String buildSkuArrayJson() {
        // Builds one {food_sku_id, shop_num} object per row in list order; if a put throws, the
        // array built so far is returned. An empty list gives "[]", but the submit button refuses
        // an empty list first.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int index = 0; index < scanList.size(); index++) {
                JSONObject singleSkuItem = new JSONObject();
                singleSkuItem.put("food_sku_id", scanList.get(index).sku_id);
                singleSkuItem.put("shop_num", scanList.get(index).shop_num);
                jsonArray.put(singleSkuItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Keeps its own reference to the activity's scanList so getView reads rows directly; views are
     * recycled through a ViewHolder kept in the row's tag.
     */
    private class ScanAdapter extends BaseListAdapter {
        private ArrayList<Scan> scans;

        public ScanAdapter(ArrayList<Scan> scans) {
            super(scans);
            this.scans = scans;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            final Scan scan  = scans.get(position);
            // With no recycled view, inflate a row and cache its two TextViews in the tag so later
            // binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_scan);
                holder.nameText = ((TextView) view.findViewById(R.id.tv_name));
                holder.numText = ((TextView) view.findViewById(R.id.tv_num));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.nameText.setText(scan.shop_name);
            // shop_num is a String, so setText shows the text as is rather than treating it as a
            // resource id.
            holder.numText.setText(scan.shop_num);
            return view;
        }

        class ViewHolder {
            TextView nameText;
            TextView numText;
        }
    }

    /**
     * 显示修改入库数量的dialog
     */
    private void showEditNumDialog(final int position) {
        // The row object itself is captured, so the confirm button writes straight into the
        // scanList entry the adapter displays.
        final Scan scan = scanList.get(position);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        final TextView tv_productId = (TextView) view.findViewById(R.id.tv_productId);
        TextView tv_productName = (TextView) view.findViewById(R.id.tv_productName);
        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_top_tips = (TextView) view.findViewById(R.id.tv_top_tips);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_top_tips.setText("修改入库数量");
        tv_tip.setText("入库数量：");
        numEditText = (EditText) view.findViewById(R.id.et_num);
        tv_productName.setText("商品名称：" + scan.shop_name);
        tv_productId.setText("商品编号：" + scan.tag);
        numEditText.setText(scan.shop_num);
        // Puts the cursor after the existing quantity so typing appends to it.
        numEditText.setSelection(numEditText.length());
        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts more than three decimals to three, e.g. "1.23456": the dot is at 1, 7-1-1=5
                // > 3, so the text becomes "1.234". setText fires this watcher again, but with
                // three decimals nothing changes the second time.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 4);
                        numEditText.setText(s);
                        numEditText.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only a lone "." becomes "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    numEditText.setText(s);
                    numEditText.setSelection(s.length());
                }

                // A leading zero followed by anything but a dot collapses to "0", e.g. "05" gives
                // "0" while "0.5" is kept. The return skips the remaining checks for this change.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        numEditText.setText(s.subSequence(0, 1));
                        numEditText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty, a leading "00", a zero such as "0.00", then a trailing
                // dot such as "5.". For "5." split drops the empty tail and gives one part.
                // Anything else is stored on the row and the dialog closes. Cancel leaves the row
                // unchanged.
                String num = numEditText.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    UIUtils.showToastSafe("请输入入库数量");
                } else if (num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                } else if (num.matches("0(\\.0+)?")) {
                    UIUtils.showToastSafe("不能输入0");
                } else if (num.indexOf(".") != -1 &&num.split("\\.").length < 2) {
                    UIUtils.showToastSafe("请正确输入");
                } else {
                    // The confirmed text is stored on the row after FormatUtil.numFormat formats
                    // it.
                    scan.shop_num = FormatUtil.numFormat(num);
                    // The row is shared with the adapter's list, so a redraw is all that is needed
                    // to show the new quantity.
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Goods lookup: type "1", request code 1, endpoint getitembyscan. The loading dialog stays up
     * until one of the callbacks dismisses it.
     */
    private void requestItemByScan(String code) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2,
                "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("depot_id", depotId);
        params.put("code_str", code);
        params.put("type", "1");
        paramsMap.putAll(params);
        HashMap<String, String> requestParams = GetRequest
                .getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getitembyscan, requestCallback, 1, this);
    }

    /**
     * Material lookup: same steps as the goods lookup, but with type "2", request code 2 and
     * endpoint getorderitembyscan.
     */
    private void requestOrderItemByScan(String code) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2,
                "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("depot_id", depotId);
        params.put("code_str", code);
        params.put("type", "2");
        paramsMap.putAll(params);
        HashMap<String, String> requestParams = GetRequest
                .getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getorderitembyscan, requestCallback, 2, this);
    }

    /**
     * Goods submit with a blank order_id. sku_arr carries only each row's sku id and quantity,
     * from buildSkuArrayJson. Unlike the scan requests, no loading dialog is shown.
     */
    private void submitFoodInStorage() {
        Map<String, String> map = new HashMap<>();
        map.put("depot_id", depotId);
        map.put("order_id", "");
        map.put("remark", remark);
        map.put("sku_arr", buildSkuArrayJson());
        paramsMap.putAll(map);
        HashMap<String, String> requestParams = GetRequest
                .getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.foodinstorage, requestCallback, 5, this);

    }

    private void submitMaterialInStorage() {
        // Serializes whole Scan objects with fastjson, so every field fastjson picks up goes into
        // sku_arr, unlike the two-field goods array.
        String jsonString = JSON.toJSONString(scanList);
        Map<String, String> map = new HashMap<>();
        map.put("depot_id", depotId);
        map.put("order_id", "");
        map.put("remark", remark);
        map.put("sku_arr", jsonString);
        paramsMap.putAll(map);
        HashMap<String, String> requestParams = GetRequest
                .getCommonRequestParams(map);
        // Shares request code 5 with the goods submit; the response handler tells them apart by
        // scanType.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.materialinstorage, requestCallback, 5, this);

    }


    /**
     * One callback serves every request on this screen; requestCode identifies which request the
     * response belongs to.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After closing the loading dialog, opens the login screen.
            startActivity(new Intent(InventoryDetailsAcitivty.this, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            // On failure only the loading dialog closes; the list and quantities stay as they
            // were.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject obj, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject obj, int requestCode) {
            // The response is turned back into text and parsed with Gson into the bean that fits
            // the request code.
            String datta = obj.toString();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            switch (requestCode) {
                // Goods scan: rows are matched on sku_id, ignoring case. A match gains one, e.g.
                // "2" gives 2.0+1 = 3.0, and "3.0" is passed through numFormat. The break means
                // only the first matching row is updated.
                case 1://商品扫码
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ScanGoods scanGoods1 = gson.fromJson(datta, ScanGoods.class);
                    currentScan = scanGoods1.data;
                    itemFound = false;
                    for (Scan scan :scanList) {
                        if (scan.sku_id.equalsIgnoreCase(currentScan.sku_id)) {
                            itemFound = true;
                            scan.shop_num = FormatUtil.numFormat(String.valueOf(Double.parseDouble(scan.shop_num) + 1));
                            break;
                        }
                    }
                    if (!itemFound) {
                        // A new item keeps the quantity that arrived in the server response.
                        scanList.add(currentScan);
                    }

                    adapter.notifyDataSetChanged();
                    break;
                // Material scan: same merge as the goods scan, but rows are matched on material_id
                // instead of sku_id.
                case 2://原料扫码
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ScanGoods scanGoods2 = gson.fromJson(datta, ScanGoods.class);
                    currentScan = scanGoods2.data;
                    itemFound = false;
                    for (Scan scan :scanList) {
                        if (scan.material_id.equalsIgnoreCase(currentScan.material_id)) {
                            itemFound = true;
                            scan.shop_num = FormatUtil.numFormat(String.valueOf(Double.parseDouble(scan.shop_num) + 1));
                            break;
                        }
                    }
                    if (!itemFound) {
                        scanList.add(currentScan);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                //入库
                case 5:
                    // A non-empty del_product_str lists the SKUs the server could not store. The
                    // screen then stays open with the list intact, while an empty value means
                    // success and the screen closes.
                    PublicFormatBean2 publicFormatBean = gson.fromJson(datta, PublicFormatBean2.class);
                    // A scanType other than "1" or "2" leaves a submit response with no visible
                    // effect.
                    if ("1".equals(scanType)) {
                        if (!TextUtils.isEmpty(publicFormatBean.data.del_product_str)) {
                            final AlertDialog dialg1 = new AlertDialog.Builder(InventoryDetailsAcitivty.this)
                                    .create();
                            // show() comes before setContentView because AlertDialog installs its
                            // own content when first shown, which would replace a layout set
                            // earlier.
                            dialg1.show();
                            Window window1 = dialg1.getWindow();
                            window1.setContentView(R.layout.dialog_jxc1);

                            TextView tv_header1 = (TextView) window1.findViewById(R.id.tv_header);
                            TextView tv_contentip = (TextView) window1.findViewById(R.id.tv_contentip);
                            TextView tv_goodsname = (TextView) window1.findViewById(R.id.tv_goodsname);
                            Button dialog_confirm1 = (Button) window1.findViewById(R.id.dialog_confirm);
                            tv_header1.setText("商品SKU入库");
                            tv_contentip.setText("找不到以下商品SKU的信息，以下商品SKU入库失败，请联系总部管理员处理：");
                            tv_goodsname.setText(publicFormatBean.data.del_product_str);


                            // Confirm only closes the notice; the list stays on screen so the user
                            // can adjust and submit again.
                            dialog_confirm1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialg1.dismiss();

                                }
                            });
                        } else {
                            UIUtils.showToastSafe("入库成功！");
                            // Success ends this screen, so the submitted list is not kept.
                            finish();
                        }
                    } else if ("2".equals(scanType)) {
                        if (!TextUtils.isEmpty(publicFormatBean.data.del_product_str)) {
                            final AlertDialog dialg1 = new AlertDialog.Builder(InventoryDetailsAcitivty.this)
                                    .create();
                            dialg1.show();
                            Window window1 = dialg1.getWindow();
                            window1.setContentView(R.layout.dialog_jxc1);
                            TextView tv_header1 = (TextView) window1.findViewById(R.id.tv_header);
                            TextView tv_contentip = (TextView) window1.findViewById(R.id.tv_contentip);
                            TextView tv_goodsname = (TextView) window1.findViewById(R.id.tv_goodsname);
                            Button dialog_confirm1 = (Button) window1.findViewById(R.id.dialog_confirm);
                            tv_header1.setText("原料SKU入库");
                            tv_contentip.setText("找不到以下原料SKU的信息，以下原料SKU入库失败，请联系总部管理员处理：");
                            tv_goodsname.setText(publicFormatBean.data.del_product_str);

                            dialog_confirm1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialg1.dismiss();
                                }
                            });
                        } else {
                            UIUtils.showToastSafe("入库成功！");
                            finish();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception e) {
            // Dismisses the loading dialog on a parse failure, the same as on a network failure.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };

    @Override
    public void initData() {
        // Reads the launching screen's extras. depot and type must arrive here because every later
        // request depends on them.
        scanData = getIntent().getStringExtra("scanData");
        depotId = getIntent().getStringExtra("cangID");
        depotName =  getIntent().getStringExtra("cangkuName");
        scanType = getIntent().getStringExtra("scan_type");
        // A type other than "1" or "2" sends no initial request.
        if ("1".equalsIgnoreCase(scanType)) {
            requestItemByScan(scanData);
        } else if ("2".equalsIgnoreCase(scanType)) {
            requestOrderItemByScan(scanData);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan_details);
        // Binding must follow setContentView so the @BindView fields resolve before mToolbar is
        // used on the next line.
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
                Intent intent = new Intent(InventoryDetailsAcitivty.this, NoteActivity.class);
                // Request code 4 ties this launch to the remark branch in onActivityResult.
                startActivityForResult(intent, 4);
            }
        });
        //设置listview
        adapter = new ScanAdapter(scanList);
        // The adapter wraps the same scanList that the response handlers change.
        mSvGoods.setAdapter(adapter);
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);//单选模式
        // MenuCreater
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets the delete action; any other type gets an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        createDeleteItem(menu);
                        break;
                }
            }

            private void createDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(InventoryDetailsAcitivty.this);
                deleteItem.setBackground(R.drawable.selector_change_table);
                // The delete button is 80 dp wide, converted to pixels for this screen.
                deleteItem
                        .setWidth(dpToPx(80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }

        };
        // set creator
        mSvGoods.setMenuCreator(creator);
        // listener item click event
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                // The title of the first menu item identifies the action; createDeleteItem adds a
                // single item titled "删除".
                String title = menu.getMenuItem(0).getTitle();
                switch (title) {
                    case "删除":
                        // delete
                        scanList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a rapid second tap so two edit dialogs are not stacked.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                showEditNumDialog(position);
            }
        });
    }

    @OnClick({R.id.tv_goscan, R.id.tv_storage})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goscan:
                //条码扫描
                QrConfig qrConfig_ = new QrConfig.Builder()
                        .setShowDes(false)
                        .setShowLight(true)
                        .setShowTitle(true)
                        .setShowAlbum(true)
                        .setCornerColor(0xFF33B55F)
                        .setLineColor(0xFF33B55F)
                        .setLineSpeed(3000)
                        .setScanType(3)
                        .setScanViewType(1)
                        .setTitleText("扫描二维码")
                        .setTitleBackgroudColor(Color.WHITE)
                        .setTitleTextColor(0xFF484848)
                        .create();
                // The tip is shown before scanning starts; onPermissionGranted or
                // onPermissionDenied hides it again.
                showCameraPermissionTip();
                QrManager.getInstance().init(qrConfig_).startScan(InventoryDetailsAcitivty.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Each scan result goes through the same lookup as the first code, so
                        // scanning an existing item again raises its quantity by one.
                        if ("1".equalsIgnoreCase(scanType)) {//商品
                            requestItemByScan(result);
                        } else if ("2".equalsIgnoreCase(scanType)) {//原料
                            requestOrderItemByScan(result);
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
                // Guards against a quick double tap sending the stock-in request twice.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                if ("1".equalsIgnoreCase(scanType)) {
                    // An empty list is refused with a toast and no request is sent.
                    if (scanList.size() > 0) {
                        submitFoodInStorage();
                    } else {
                        UIUtils.showToastSafe("没有商品，无法入库");
                    }
                } else if ("2".equals(scanType)) {
                    if (scanList.size() > 0) {
                        submitMaterialInStorage();
                    } else {
                        UIUtils.showToastSafe("没有原料，无法入库");
                    }
                }
                break;
        }
    }
}
