/*
 * Shows an inbound-stock detail screen for one order and submits it to the server. Order data
 * arrives in the launching Intent, and the goods list is shown in a swipe list that shares the
 * shopArrs list with the adapter. Rows can be removed by swiping and their quantities changed in a
 * dialog. A note can be added through NoteActivity. The confirm button posts either food or
 * material SKUs, depending on scan_types, with request code 2. The shared callback then either
 * lists SKUs the server rejected or shows a toast and closes.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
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
import com.velnora.zhipuzi.seller.bean.CaigoudanListBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库详情
 */
public class InventoryDetailsActivity2 extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_procurement_num)
    TextView mTvProcurementNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_operator)
    TextView mTvOperator;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    private String warehouseName;
    private String procurementId;
    private String time;
    private String operator;
    private String depotId;
    private String orderId;
    /**
     * The initial empty list is replaced in initData by the serialized list from the Intent. Every
     * later removal and quantity edit changes this same list in place.
     */
    private ArrayList<CaigoudanListBean.ShopArr> shopArrs = new ArrayList<>();
    /**
     * Starts empty so that a submission with no note sends an empty remark. onActivityResult
     * replaces it when NoteActivity returns.
     */
    private String remark = "";
    private GoodsAdapter2 goodsAdapter;
    private EditText numEditText;
    /**
     * "1" selects the food SKU endpoint and "2" selects the material endpoint. Any other value
     * makes the confirm button do nothing.
     */
    private String scanType;
    /**
     * Reads all order context from the launching Intent. If an extra is missing, its field becomes
     * null. A missing mShopArrs would leave shopArrs null.
     */
    @Override
    public void initData() {
        warehouseName = getIntent().getStringExtra("cangkuName");
        depotId = getIntent().getStringExtra("cangID");
        orderId = getIntent().getStringExtra("morder_id");
        shopArrs = (ArrayList<CaigoudanListBean.ShopArr>) getIntent().getSerializableExtra("mShopArrs");
        procurementId = getIntent().getStringExtra("mPoid");
        time = getIntent().getStringExtra("mTime");
        operator = getIntent().getStringExtra("mOperator");
        scanType=getIntent().getStringExtra("scan_types");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_storage_details);
        ButterKnife.bind(this);

        tv_tip.setText("确认入库");
        mToolbar.setTitleText("入库详情");
        mToolbar.setMenuText("备注");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(InventoryDetailsActivity2.this, NoteActivity.class);
                // Request code 1 is the one onActivityResult checks before it takes the returned
                // note as the remark.
                startActivityForResult(intent, 1);
            }
        });
        mTvProcurementNum.setText("采购单号：" + procurementId);
        mTvTime.setText(time);
        mTvOperator.setText("操作员:" + operator);
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(SwipeMenuListView.CHOICE_MODE_SINGLE);
        // The adapter receives the same list object, so removals in the swipe menu and quantity
        // edits in the dialog appear after notifyDataSetChanged without handing over a new list.
        goodsAdapter = new GoodsAdapter2(shopArrs);
        mSvGoods.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a swipe menu. A row of any other type gets an empty
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu(menu);//先滑动显示的菜单
                        break;
                }
            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(InventoryDetailsActivity2.this);
                item.setBackground(R.drawable.selector_change_table);
                // Converts 80 dp to pixels. For example, at density 2.0 the item is 160 px wide.
                item.setWidth(dpToPx(80));
                item.setTitle("删除");
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(18);
                menu.addMenuItem(item);
            }
        };
        // set creator
        mSvGoods.setMenuCreator(creator);
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The action is chosen by the title of the first menu item. This matches because
                // createMenu adds exactly one item, titled "删除".
                String title = menu.getMenuItem(0).getTitle();
                switch (title) {
                    case "删除":    //删除
                        // Removing the item from shopArrs also removes it from the adapter's list,
                        // because both hold the same object. An order emptied this way is later
                        // refused by the confirm handler.
                        shopArrs.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap that comes too quickly is ignored, so two edit dialogs are not
                // opened for one double tap.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }

                showEditNumDialog(position);
            }
        });

    }

    private MessageDialog loadingDialog;
    /**
     * Collects the parameters of each submission. Because putAll overwrites keys, only the most
     * recent values of depot_id, order_id, remark and sku_arr are kept.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Renders each ShopArr as a name and quantity row from item_scan. It reuses convertView and
     * caches the row's two TextViews in a ViewHolder tag.
     */
    private class GoodsAdapter2 extends BaseListAdapter {

        private ArrayList<CaigoudanListBean.ShopArr> shopArrs;

        public GoodsAdapter2(ArrayList<CaigoudanListBean.ShopArr> shopArrs) {
            super(shopArrs);
            this.shopArrs = shopArrs;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position indexes the adapter's own list reference, which is the same list the
            // activity edits.
            CaigoudanListBean.ShopArr shopArr = shopArrs.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_scan);
                viewHolder.nameView = ((TextView) convertView
                        .findViewById(R.id.tv_name));
                viewHolder.numView = (TextView) convertView
                        .findViewById(R.id.tv_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(shopArr.shop_name);
            viewHolder.numView.setText(shopArr.shop_num);
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView numView;
        }
    }

    //提交入库
    private HttpCallback callback = new HttpCallback() {

        // Except for request code 2 in onJsonResponse, each outcome only closes loadingDialog, and
        // only when it exists and is showing.
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A retry signal closes any loading dialog and then opens LoginActivity on top of this
            // screen.
            startActivity(new Intent(InventoryDetailsActivity2.this, LoginActivity.class));

        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // Request code 2 is the one both submit methods pass, so only a stock-in response gets
            // the handling below.
            if(requestCode==2){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The response is parsed with Gson into PublicFormatBean2. data.del_product_str
                // holds the SKUs the server could not find, and a null or empty value counts as
                // full success.
                PublicFormatBean2 publicFormatBean2 = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                if("1".equals(scanType)){
                    // On a partial failure the screen stays open and a dialog lists the rejected
                    // SKUs, so the user sees them before leaving. The confirm button only closes
                    // the dialog.
                    if(!TextUtils.isEmpty(publicFormatBean2.data.del_product_str)){
                        //商品sku不存在
                        AlertDialog mLoadingDialog=new AlertDialog.Builder(InventoryDetailsActivity2.this).create();
                        mLoadingDialog.show();
                        Window window = mLoadingDialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_header=(TextView) window.findViewById(R.id.tv_header);
                        TextView tv_contentip=(TextView)window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname=(TextView) window.findViewById(R.id.tv_goodsname);
                        Button dialog_confirm=(Button)window.findViewById(R.id.dialog_confirm);
                        tv_header.setText("商品SKU入库");
                        tv_contentip.setText("找不到以下商品SKU的信息，以下商品SKU入库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(publicFormatBean2.data.del_product_str);
                        //确定
                        dialog_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingDialog.dismiss();
                            }
                        });
                    }else{
                        // Full success shows a toast and closes the screen.
                        UIUtils.showToastSafe("入库成功！");
                        finish();
                    }
                }else if("2".equals(scanType)){
                    // Same flow as the food branch, with material wording in the header and
                    // message.
                    if(!TextUtils.isEmpty(publicFormatBean2.data.del_product_str)){
                        //原料sku不存在
                        AlertDialog mLoadingDialog=new AlertDialog.Builder(InventoryDetailsActivity2.this).create();
                        mLoadingDialog.show();
                        Window window = mLoadingDialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc1);
                        TextView tv_header=(TextView) window.findViewById(R.id.tv_header);
                        TextView tv_contentip=(TextView)window.findViewById(R.id.tv_contentip);
                        TextView tv_goodsname=(TextView) window.findViewById(R.id.tv_goodsname);
                        Button dialog_confirm=(Button)window.findViewById(R.id.dialog_confirm);
                        tv_header.setText("原料SKU入库");
                        tv_contentip.setText("找不到以下原料SKU的信息，以下原料SKU入库失败，请联系总部管理员处理：");
                        tv_goodsname.setText(publicFormatBean2.data.del_product_str);
                        //确定
                        dialog_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingDialog.dismiss();
                            }
                        });
                    }else{
                        UIUtils.showToastSafe("入库成功！");
                        finish();
                    }
                }

            }
        }
    };

    /**
     * Handles the confirm bar. A too-fast repeat tap is dropped, then scan_types chooses the
     * endpoint, and an empty list gets a toast instead of a request.
     */
    @Override
    @OnClick(R.id.ll_confirm)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_confirm) {
            if (UIUtils.isFastDoubleClick()) {
                return;
            }
            if("1".equals(scanType)){
                if (shopArrs.size() > 0) {
                    submitFoodInStorage();
                } else {
                    UIUtils.showToastSafe("没有商品，无法入库");
                }
            }else if("2".equals(scanType)){
                if (shopArrs.size() > 0) {
                    submitMaterialInStorage();
                } else {
                    UIUtils.showToastSafe("没有原料，无法入库");
                }
            }

        }
    }

    /**
     * 商品sku入库
     */
    private void submitFoodInStorage() {
        // Food submissions send sku_arr as a compact array of food_sku_id and shop_num pairs built
        // by buildSkuArrJson.
        Map<String, String> params = new HashMap<>();
        params.put("depot_id", depotId);
        params.put("order_id", orderId);
        params.put("remark", remark);
        params.put("sku_arr", buildSkuArrJson());

        // Keeps a copy of this submission's parameters in the activity-wide map before they are
        // wrapped with the common request parameters.
        this.requestParams.putAll(params);

        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // The request passes callback and request code 2, which onJsonResponse uses to recognise
        // the stock-in result.
        OkhttpUtils
                .getInstance()
                .excuteOnUiThread(10, map, HttpUrl.foodinstorage, callback,
                        2, this);
    }

    /**
     * 原料sku入库
     */

    private void submitMaterialInStorage() {
        // Material submissions serialize the whole ShopArr list with fastjson, so every field
        // fastjson can read goes into sku_arr, not just the id and quantity.
        String json = JSON.toJSONString(this.shopArrs);

        Map<String, String> params = new HashMap<>();
        params.put("depot_id", depotId);
        params.put("order_id", orderId);
        params.put("remark", remark);
        params.put("sku_arr", json);

        this.requestParams.putAll(params);

        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map,
                HttpUrl.materialinstorage, callback,
                2, this);
    }

    /**
     * Builds a JSON array string like [{"food_sku_id":…,"shop_num":…}] in list order. If the list
     * is empty, the result is "[]".
     */
    private String buildSkuArrJson() {
        JSONArray skuArr = new JSONArray();
        try {
            for (int i = 0; i < this.shopArrs.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("food_sku_id", this.shopArrs.get(i).food_sku_id);
                jsonObject.put("shop_num", this.shopArrs.get(i).shop_num);
                skuArr.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skuArr.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful NoteActivity result (request code 1) changes the remark. If that
        // result has no "note" extra, remark becomes null.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String note = data.getStringExtra("note");
            remark = note;
        }
    }

    /**
     * 弹出数量修改dialog
     */
    private void showEditNumDialog(int position) {
        // The dialog edits this ShopArr object directly. Confirming changes the shared list entry
        // in place and does not create a copy.
        final CaigoudanListBean.ShopArr shopArr = shopArrs.get(position);
        View mView = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(InventoryDetailsActivity2.this, mView);
        TextView mTvProductId = (TextView) mView.findViewById(R.id.tv_productId);
        TextView mTvProductName = (TextView) mView.findViewById(R.id.tv_productName);
        Button mDialogCancel = (Button) mView.findViewById(R.id.dialog_cancel);
        Button mDialogConfirm = (Button) mView.findViewById(R.id.dialog_confirm);
        // Kept in a field because the TextWatcher below rewrites the text through it.
        numEditText = (EditText) mView.findViewById(R.id.et_num);
        TextView mTvTopTips = (TextView) mView.findViewById(R.id.tv_top_tips);
        TextView mTvTip = (TextView) mView.findViewById(R.id.tv_tip);
        mTvTopTips.setText("修改入库数量");
        mTvTip.setText("入库数量：");
        mTvProductName.setText("商品名称：" + shopArr.shop_name);
        mTvProductId.setText("商品编号：" + shopArr.tag);
        numEditText.setText(shopArr.shop_num);
        numEditText.setSelection(numEditText.length());
        // Allows digits and one decimal point. The watcher and the confirm checks then handle the
        // formats this input type still allows.
        numEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //监听 处理 小数位
        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most three decimal places by cutting off the rest. For example,
                // "1.23456" has the point at index 1 and 5 digits after it, so it becomes
                // subSequence(0, 5) = "1.234". Each setText runs this watcher again on the new
                // text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 4);
                        numEditText.setText(s);
                        numEditText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", so a decimal typed first still gets a leading zero.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    numEditText.setText(s);
                    numEditText.setSelection(s.length());
                }
                // A leading zero may only be followed by a point. For example, "07" and "00" are
                // both cut back to "0", while "0.5" is left as it is.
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
        mDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Final checks on confirm: "00…" and a zero such as "0.0" are refused. A trailing point also fails,
                // because "5.".split("\\.") yields just ["5"].
                String total = numEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(total)) {
                    //最前面不能为0  0  开头格式不正确
                    if (total.startsWith("00")) {
                        UIUtils.showToastSafe("输入的格式有误");
                        return;
                    }
                    if (total.matches("0(\\.0+)?")) {
                        UIUtils.showToastSafe("不能输入0");
                        return;
                    }
                    //如果输入的以"."结尾
                    if (total.indexOf(".") != -1 && total.split("\\.").length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                    // The checked text is stored through FormatUtil.numFormat, and the row is
                    // redrawn from the shared list.
                    shopArr.setShop_num(FormatUtil.numFormat(total));
                    goodsAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    UIUtils.showToastSafe("请输入入库数量");
                }
            }
        });
        mDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the item's quantity as it was, because the value is only written
                // on confirm.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Converts density-independent pixels to pixels for the current display. The float result is
     * truncated toward zero by the int cast.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
