/*
 * Shows a purchase order's lines so the user can receive them into a store warehouse. The user can
 * change quantities, delete lines and attach a remark, then submits. initData reads the order from
 * intent extras and requests its details, as goods or raw materials depending on scanType. The
 * shared httpCallback tells responses apart by request code: 3 fills the header and shopList, and
 * 2 handles the stock-in result. A row tap opens a dialog that edits that line's object in place,
 * and the confirm button sends the whole of shopList as JSON. The adapter must exist before a
 * code-3 response arrives, because the callback notifies it.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.CaigoudanListBean2;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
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

public class MStorageDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    @BindView(R.id.tv_procurement_num)
    TextView mTvProcurementNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_operator)
    TextView mTvOperator;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Read from the "morder_id" extra; sent as order_id when loading and as po_id when submitting.
     */
    private String orderId;
    /**
     * Replaced each time the quantity dialog opens; its watcher and confirm button read this
     * field, not a local.
     */
    private EditText quantityEdit;
    private StorageGoodsAdapter adapter;
    /**
     * The adapter holds this same list object, so contents are changed in place
     * (clear/addAll/remove) rather than reassigned, or the list would stop updating.
     */
    private ArrayList<CaigoudanListBean2.ShopArr> shopList = new ArrayList<>();
    /**
     * "1" means goods and "2" means raw materials; any other value loads nothing and makes the
     * confirm button do nothing.
     */
    private String scanType;
    private String mendianName;
    /**
     * Starts empty so a submit without a note still sends a remark parameter; overwritten by the
     * NoteActivity result.
     */
    private String remark = "";
    private String warehouseId;
    /**
     * Only created when a submit starts, so it is null until then; every callback path checks for
     * null before dismissing.
     */
    private MessageDialog loadingDialog;
    /**
     * Collects the parameters of every request sent from this screen; putAll lets a later request
     * overwrite earlier values for the same key.
     */
    private Map<String, String> paramsMap = new HashMap<>();
    /**
     * One callback serves both requests; the last int passed to excuteOnUiThread comes back as
     * code, 3 for order details and 2 for a stock-in submit.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        // Dismisses the loading dialog and opens the login screen, but this activity stays on the
        // back stack.
        @Override
        public void onRetry(int code) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(MStorageDetailsActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject json, int code) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Submit result: del_product_str lists the lines the server could not match; an empty
            // value means every line was received.
            if (code == 2) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean2 bean2 = gson.fromJson(json.toString(), PublicFormatBean2.class);
                if ("1".equals(scanType)) {
                    if (!TextUtils.isEmpty(bean2.data.del_product_str)) {
                        // The custom layout is set on the window after show(), so it replaces the
                        // content that show() put in place; on this path the screen stays open so
                        // the user can read the list.
                        AlertDialog alertDialog = new AlertDialog.Builder(MStorageDetailsActivity.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_top_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsName = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button dialog_confirm = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_top_tips.setText("商品SKU入库");
                        tv_tip.setText("找不到以下商品SKU的信息，以下商品SKU入库失败，请联系总部管理员处理：");
                        tv_goodsName.setText(bean2.data.del_product_str);
                        dialog_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        // Full success: toast, then close the screen.
                        UIUtils.showToastSafe("入库成功！");
                        finish();
                    }
                } else if ("2".equals(scanType)) {
                    if (!TextUtils.isEmpty(bean2.data.del_product_str)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MStorageDetailsActivity.this).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_top_tips = (TextView) window.findViewById(R.id.tv_header);
                        TextView tv_tip = (TextView) window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsName = (TextView) window.findViewById(R.id.tv_goodsname);
                        Button dialog_confirm = (Button) window.findViewById(R.id.dialog_confirm);
                        tv_top_tips.setText("原料SKU入库");
                        tv_tip.setText("找不到以下原料SKU的信息，以下原料SKU入库失败，请联系总部管理员处理：");
                        tv_goodsName.setText(bean2.data.del_product_str);
                        dialog_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        UIUtils.showToastSafe("入库成功！");
                        finish();
                    }
                }
            } else if (code == 3) {
                CaigoudanListBean2 caigoudanListBean = gson.fromJson(json.toString(), CaigoudanListBean2.class);
                mTvProcurementNum.setText("采购单号：" + caigoudanListBean.data.tag);
                mTvTime.setText(caigoudanListBean.data.init_date);
                mTvOperator.setText("操作员:" + caigoudanListBean.data.operator_name);
                shopList.clear();
                shopList.addAll(caigoudanListBean.data.shop_arr);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onObjectFailure(Object obj, int code, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    @Override
    public void initData() {
        // Extras decide everything later: scanType picks the list type, mendianID becomes the
        // warehouse_id of the submit, and morder_id the order.
        scanType = getIntent().getStringExtra("scan_types");
        warehouseId = getIntent().getStringExtra("mendianID");
        mendianName = getIntent().getStringExtra("mendianName");
        orderId = getIntent().getStringExtra("morder_id");
        if ("1".equals(scanType)) {
            loadGoodsOrderDetails();
        } else if ("2".equals(scanType)) {
            loadRawOrderDetails();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_storage_details);

        ButterKnife.bind(this);
        tv_tip.setText("确认入库");
        mToolbar.setTitleText("入库详情");
        mToolbar.setMenuText("备注");
        // Back closes the screen; the menu opens NoteActivity with request code 1, which
        // onActivityResult matches to store the remark.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(MStorageDetailsActivity.this, NoteActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new StorageGoodsAdapter(shopList);
        mSvGoods.setAdapter(adapter);
        // Only rows whose view type is 0 get the swipe menu; it has one item titled "删除", 80dp
        // wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            private void createDeleteItem(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(
                        MStorageDetailsActivity.this);
                item.setIcon(R.drawable.selector_change_table);
                item.setWidth(dpToPx(80));
                item.setTitle("删除");
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(18);
                menu.addMenuItem(item);
            }

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createDeleteItem(menu);
                        break;
                }
            }
        };
        // set creator
        mSvGoods.setMenuCreator(creator);
        // Chooses the action by the title of menu item 0, not by index; deleting removes the line
        // from shopList, so it will not be submitted.
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (menu.getMenuItem(0).getTitle()) {
                    case "删除":
                        shopList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Drops a tap that follows the previous one too quickly, so one tap opens one
                // dialog.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                showModifyNumDialog(i);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the earlier remark in place.
        if (resultCode == RESULT_OK && requestCode == 1) {
            remark = data.getStringExtra("note");
        }
    }

    @Override
    @OnClick(R.id.ll_confirm)
    public void onClick(View v) {
        // isFastDoubleClick runs before the type check, and an empty list only shows a toast, so
        // no request or loading dialog is started.
        if (v.getId() == R.id.ll_confirm) {
            if (UIUtils.isFastDoubleClick()) {
                return;
            }
            if ("1".equals(scanType)) {
                if (shopList.size() > 0) {
                    submitGoodsStorage();
                } else {
                    UIUtils.showToastSafe("没有商品，无法入库");
                }
            } else if ("2".equals(scanType)) {
                if (shopList.size() > 0) {
                    submitRawStorage();
                } else {
                    UIUtils.showToastSafe("没有原料，无法入库");
                }
            }
        }
    }

    // 加载商品采购单信息
    private void loadGoodsOrderDetails() {
        // The local map shadows the field. It carries order_id and type "1", is copied into the
        // field, and then has the common parameters added before the request goes out with code 3.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_id", orderId);
        paramsMap.put("type", "1");// 要加载的是商品详情
        this.paramsMap.putAll(paramsMap);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getorderdetails, httpCallback, 3, MStorageDetailsActivity.this);
    }

    // 加载原材料采购单信息
    private void loadRawOrderDetails() {
        // Same as loadGoodsOrderDetails but with type "2", so the server returns the raw-material
        // lines.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_id", orderId);
        paramsMap.put("type", "2");// 要加载的是原料详情
        this.paramsMap.putAll(paramsMap);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getorderdetails, httpCallback, 3, MStorageDetailsActivity.this);
    }

    /**
     * Edits the ShopArr object taken from shopList at position, so the new num shows in the row
     * and is included in the next submit.
     */
    private void showModifyNumDialog(final int position) {
        final CaigoudanListBean2.ShopArr shopArr = shopList.get(position);
        final View dialogView = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, dialogView);
        TextView tv_productId = (TextView) dialogView.findViewById(R.id.tv_productId);
        TextView tv_productName = (TextView) dialogView.findViewById(R.id.tv_productName);
        Button dialog_cancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) dialogView.findViewById(R.id.dialog_confirm);
        quantityEdit = (EditText) dialogView.findViewById(R.id.et_num);
        TextView tv_top_tips = (TextView) dialogView.findViewById(R.id.tv_top_tips);
        TextView tv_tip = (TextView) dialogView.findViewById(R.id.tv_tip);
        tv_top_tips.setText("修改入库数量");
        tv_tip.setText("入库数量：");
        tv_productName.setText("商品名称：" + shopArr.name);
        tv_productId.setText("商品编号：" + shopArr.tag);
        quantityEdit.setText(shopArr.num);
        // Puts the cursor after the current quantity so the user can append or delete from the
        // end.
        quantityEdit.setSelection(quantityEdit.length());
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each setText below fires this watcher again with the corrected text, which then
            // passes the checks and stops the loop.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most three decimals: for "1.2345" the dot is at 1 and the length is
                    // 6, so 6-1-1=4>3 and the text becomes subSequence(0,5) = "1.234".
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                        quantityEdit.setText(s);
                        quantityEdit.setSelection(s.length());
                    }
                }
                // A lone "." typed first becomes "0.", with the cursor at the end.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    quantityEdit.setText(s);
                    quantityEdit.setSelection(s.length());
                }
                // A leading zero may only be followed by a dot: "05" and "00" are cut back to "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        quantityEdit.setText(s.subSequence(0, 1));
                        quantityEdit.setSelection(1);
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
                // Rejects empty input, a leading "00", a zero such as "0.0", and a trailing dot such as
                // "3.", which splits into a single part.
                String quantity = quantityEdit.getText().toString().trim();//入库数量

                if (TextUtils.isEmpty(quantity)) {
                    UIUtils.showToastSafe("请输入入库数量");
                    return;
                }
                if (quantity.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                // Matches "0", "0.0" and "0.000"; "0.01" passes, and "0." is left for the split
                // check below.
                if (quantity.matches("0(\\.0+)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                if (quantity.indexOf(".") != -1) {
                    String[] aa = quantity.split("\\.");

                    if (aa.length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // 修改的是第position项的数量
                shopArr.setNum(FormatUtil.numFormat(quantity));
                // The row object was changed in place, so a refresh is enough to show the new
                // number.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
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

    //入库商品
    private void submitGoodsStorage() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        String shopStr = JSON.toJSONString(shopList);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("warehouse_id", warehouseId);
        paramsMap.put("po_id", orderId);
        paramsMap.put("remark", remark);
        paramsMap.put("type", "1");
        paramsMap.put("shop_arr", shopStr);
        this.paramsMap.putAll(paramsMap);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.handleinstorage, httpCallback, 2, MStorageDetailsActivity.this);
    }

    //入库原料
    private void submitRawStorage() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        String shopStr = JSON.toJSONString(shopList);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("warehouse_id", warehouseId);
        paramsMap.put("po_id", orderId);
        paramsMap.put("remark", remark);
        paramsMap.put("type", "2");
        paramsMap.put("shop_arr", shopStr);
        this.paramsMap.putAll(paramsMap);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.handleinstorage, httpCallback, 2, MStorageDetailsActivity.this);
    }

    /**
     * Converts with the screen density and truncates: 80dp at a density of 2.0 gives 160px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Shows each line's name and quantity; it reads the same list the activity edits, so
     * notifyDataSetChanged is enough after any change.
     */
    private class StorageGoodsAdapter extends BaseListAdapter {
        private ArrayList<CaigoudanListBean2.ShopArr> shopArr;

        public StorageGoodsAdapter(ArrayList<CaigoudanListBean2.ShopArr> shopArr) {
            super(shopArr);
            this.shopArr = shopArr;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            CaigoudanListBean2.ShopArr shopArr = this.shopArr.get(position);

            // A new row is inflated only when there is no recycled view; its holder is stored in
            // the tag so reused rows skip the findViewById calls.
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
            holder.nameView.setText(shopArr.name);
            holder.numView.setText(shopArr.num);
            return view;
        }

        class ViewHolder {
            TextView nameView;
            TextView numView;
        }
    }
}
