/*
 * Shows the second step of building a warehouse purchase order: the list of materials the server
 * says need buying, which the user can trim and re-quantify before submitting. On start it reads
 * the depot ID and the food items picked in the first step from the Intent, then asks the server
 * for the material list (request code 1). Tapping a row opens a quantity dialog that changes that
 * row's sku_num and line total in place, and swiping a row offers a delete action. Submitting
 * serialises both lists to JSON and posts them (request code 2). The shared httpCallback tells the
 * two replies apart by request code and shows the new order number on success.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.DaicaigouBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建仓库采购单第二步，生成仓库采购单
 */

public class ComitTwoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.tv_to)
    TextView mTvTo;
    @BindView(R.id.tv_product)
    TextView mTvProduct;
    /**
     * Built in initView over the same list object as materialList, so edits to materialList show
     * after notifyDataSetChanged.
     */
    private MaterialAdapter adapter;
    private String depotId;
    /**
     * Only ever changed through clear, addAll and remove, never reassigned, so the adapter's
     * reference stays valid.
     */
    private ArrayList<DaicaigouBean.MaterialData> materialList = new ArrayList<>();
    /**
     * Replaced in initData by the list passed from step one; it is never shown here, only sent
     * with the order.
     */
    private ArrayList<DaicaigouBean.FoodData> foodList = new ArrayList<>();
    /**
     * "#0.00" always gives two decimals and a leading zero, so 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Last line total computed by the quantity dialog, reused each time a quantity is confirmed.
     */
    Double totalPrice;
    /**
     * Collects every parameter sent by either request; putAll keeps the latest value per key, so
     * depot_id is overwritten with the same ID.
     */
    private Map<String, String> requestParams = new HashMap<>();//请求参数
    /**
     * Field rather than local so the TextWatcher and confirm listener reach it; each opened dialog
     * reassigns it to its own input box.
     */
    EditText numEdit;

    @Override
    public void initData() {
        depotId = getIntent().getStringExtra("cangID");
        // Cast is needed because getSerializableExtra returns Serializable; the list is later read
        // by buildOrderItemsJson and the empty check in onClick.
        foodList = (ArrayList<DaicaigouBean.FoodData>) getIntent().getSerializableExtra("onelist");
        // The reply arrives in httpCallback with request code 1 and fills materialList.
        requestToBeProducedList();
    }

    /**
     * Shown by onClick when both materialList and foodList are empty, instead of sending an order
     * with no items.
     */
    private void showNoGoodsDialog() {
        View view = UIUtils.inflate(R.layout.dialog_jxc3);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView titleTv = view.findViewById(R.id.tv_header);
        TextView contentTv = view.findViewById(R.id.tv_content);
        TextView leftTv = view.findViewById(R.id.tv_ok);
        leftTv.setText("知道了");

        titleTv.setText("提示信息");
        contentTv.setText("暂时没有商品SKU或原料可供采供，无法生成仓库采购单哦");
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Edits the row at position of materialList; the confirm listener writes back to that same
     * object, so the list needs no re-fetch.
     */
    private void showModifyNumDialog(int position) {
        // final so the listeners below can write the new quantity and total into this exact list
        // entry.
        final DaicaigouBean.MaterialData material = materialList.get(position);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView productIdTV = view.findViewById(R.id.tv_productId);
        TextView productNameTv = view.findViewById(R.id.tv_productName);
        Button dialogCancel = view.findViewById(R.id.dialog_cancel);
        Button dialogConfirm = view.findViewById(R.id.dialog_confirm);
        TextView topTipsTV = view.findViewById(R.id.tv_top_tips);
        TextView tipsTv = view.findViewById(R.id.tv_tip);
        topTipsTV.setText("修改采购数量");
        tipsTv.setText("采购数量：");

        numEdit = view.findViewById(R.id.et_num);
        productNameTv.setText("原料名称：" + material.sku_name);
        productIdTV.setText("原料编号：" + material.tag);
        // Pre-fills the current quantity with the cursor moved to its end.
        numEdit.setText(material.getSku_num());
        numEdit.setSelection(numEdit.length());

        //监听
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most three decimal places, for example "1.2345" has length 6 and
                    // point index 1, so 6-1-1=4 exceeds 3 and the text is cut to subSequence(0,5),
                    // "1.234".
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 4);
                        // setText fires this watcher again with the shortened text, which then
                        // passes these checks without change.
                        numEdit.setText(s);
                        numEdit.setSelection(s.length());
                    }
                }
                // A bare "." is turned into "0." so the number always has an integer part.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    numEdit.setText(s);
                    numEdit.setSelection(s.length());
                }
                // Blocks extra digits after a leading zero, for example "05" is reset to "0" with
                // the cursor at 1, while "0.5" passes because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        numEdit.setText(s.subSequence(0, 1));
                        numEdit.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects empty input, a leading "00", a zero such as "0.0", and a trailing point such as
                // "5.", which splits into one part only.
                String num = numEdit.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    UIUtils.showToastSafe("请输入采购数量");
                    return;

                } else if (num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                } else if (num.matches("0(\\.0+)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                } else if (num.indexOf(".") != -1) {
                    String sp[] = num.split("\\.");
                    if (sp.length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // The stored quantity goes through FormatUtil.numFormat, while the line total
                // below is computed from the raw text.
                String price = FormatUtil.numFormat(num);
                material.setSku_num(price);


                //更新原料总金额
                totalPrice = Double.parseDouble(num) * Double.parseDouble(material.sku_price);
                material.setSku_totalprice(String.valueOf(decimalFormat.format(totalPrice)));
                // Redraws the list so the edited row shows its new quantity and total.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Converts dp to pixels using the screen density, for example 80 dp at density 2.0 gives 160
     * px; the cast drops any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_comit_two);
        ButterKnife.bind(this);
        mToolbar.setTitleText("确认采购原料");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        adapter = new MaterialAdapter(materialList);
        mSvGoods.setAdapter(adapter);
        //允许ListView获得焦点
        mSvGoods.setItemsCanFocus(true);
        // Single choice mode lets one row at a time be marked as chosen.
        mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a delete button; any other type gets an empty menu.
                int viewType = menu.getViewType();
                switch (viewType) {
                    case 0:
                        addDeleteItem(menu);
                        break;
                }
            }

            private void addDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ComitTwoActivity.this);
                deleteItem.setBackground(R.drawable.selector_change_table);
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
                // Checks the title of the menu's first item, so a tap on any item in a row's menu
                // deletes that row.
                SwipeMenuItem item = menu.getMenuItem(0);
                switch (item.getTitle()) {
                    case "删除":
                        // The row leaves materialList and is therefore left out of the JSON that
                        // generateOrder sends.
                        materialList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showModifyNumDialog(position);
            }
        });

    }

    /**
     * Produces {"food_data":[{"sku_id","sku_num"}...],"material_data":[...]}, for example one food
     * and two materials give a one-entry and a two-entry array.
     */
    private String buildOrderItemsJson() {
        JSONObject object = new JSONObject();
        try {


            JSONArray foodjsonArray = new JSONArray();
            for (int i = 0; i < foodList.size(); i++) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("sku_id", foodList.get(i).sku_id);
                itemJson.put("sku_num", foodList.get(i).sku_num);
                foodjsonArray.put(itemJson);
            }
            JSONArray materiajsonArray = new JSONArray();
            for (int i = 0; i < materialList.size(); i++) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("sku_id", materialList.get(i).sku_id);
                itemJson.put("sku_num", materialList.get(i).sku_num);
                materiajsonArray.put(itemJson);
            }

            object.put("food_data", foodjsonArray);
            object.put("material_data", materiajsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Handles both requests; the request code passed to excuteOnUiThread picks the branch in
     * onJsonResponse.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {


        }

        @Override
        public void onJsonSuccess(JSONObject json, int requestCode) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            PublicFormatBean2 info = gson.fromJson(json.toString(), PublicFormatBean2.class);
            UIUtils.showToastSafe(info.errmsg);
        }

        @Override
        public void onRetry(int requestCode) {
            // Sends the user to the login screen.
            startActivity(new Intent(ComitTwoActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int requestCode) {


            switch (requestCode) {
                // Replaces the whole material list with the server's material_data and redraws it.
                case 1: {
                    //获取采购列表
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    DaicaigouBean daicaigouBean = gson.fromJson(json.toString(), DaicaigouBean.class);
                    materialList.clear();
                    materialList.addAll(daicaigouBean.data.material_data);
                    adapter.notifyDataSetChanged();
                }
                break;
                case 2: {
                    //生成仓库采购单
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    final PublicFormatBean2 info = gson.fromJson(json.toString(), PublicFormatBean2.class);
                    // The success dialog appears only when errcode is "0"; any other code gets no
                    // dialog here.
                    if ("0".equals(info.errcode)) {
                        final AlertDialog dialog = new AlertDialog.Builder(ComitTwoActivity.this).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc2);
                        TextView tiptile = window.findViewById(R.id.tv_header_tips);
                        TextView tv_content = window.findViewById(R.id.tv_content);
                        TextView tv_content2 = window.findViewById(R.id.tv_content2);
                        TextView tv_left = window.findViewById(R.id.tv_left);
                        TextView tv_right = window.findViewById(R.id.tv_right);
                        tiptile.setText("仓库采购单");
                        tv_left.setText("取消");
                        tv_right.setText("查看");
                        tv_content.setText("已生成仓库采购单！");
                        tv_content2.setText("采购单号：" + info.data.po_id);
                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ComitTwoActivity.this, HistoryDetailActivity.class);
                                intent.putExtra("cangID", depotId);
                                // The extra po_id carries data.order_id and orderId carries
                                // data.po_id; HistoryDetailActivity reads them under these same
                                // keys into poId and orderId.
                                intent.putExtra("po_id", info.data.order_id);
                                intent.putExtra("orderId", info.data.po_id);
                                startActivity(intent);
                                // Closes this step once the order is open in the detail screen.
                                finish();
                                dialog.dismiss();
                            }
                        });

                    }

                }
                break;

            }

        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {

        }
    };


    @Override
    @OnClick({R.id.tv_to, R.id.tv_product})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to:
                finish();
                break;
            case R.id.tv_product:
                // Submits only when at least one food or material item exists.
                if (materialList.size() == 0 && foodList.size() == 0) {
                    showNoGoodsDialog();
                } else {
                    generateOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the depot's materials to purchase; the reply comes back as request code
     * 1.
     */
    private void requestToBeProducedList() {
        Map<String, String> map = new HashMap<>();
        map.put("depot_id", depotId);

        requestParams.putAll(map);
        // The depot ID is wrapped with GetRequest's common parameters before sending.
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.gettobeproducelist, httpCallback, 1, this);
    }

    private void generateOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("depot_id", depotId);
        // The whole order goes as one JSON string under create_po, built from the lists as they
        // stand when the button is tapped.
        map.put("create_po", buildOrderItemsJson());
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // Sent with request code 2, so its reply goes to the order-created branch.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.generateorder, httpCallback, 2, this);
    }

    /**
     * Draws each material's name, quantity, unit price and line total from the list it shares with
     * the activity.
     */
    private class MaterialAdapter extends com.velnora.zhipuzi.seller.base.BaseListAdapter {
        private ArrayList<DaicaigouBean.MaterialData> materials;

        public MaterialAdapter(ArrayList<DaicaigouBean.MaterialData> materialList) {
            super(materialList);
            this.materials = materialList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            DaicaigouBean.MaterialData material = materials.get(position);
            // A new row view and holder are made only when there is no recycled view; otherwise
            // the holder stored in its tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_caigoulist2);
                viewHolder.nameView = convertView.findViewById(R.id.tv_name);
                viewHolder.moneyView = convertView.findViewById(R.id.tv_money);
                viewHolder.priceView = convertView.findViewById(R.id.tv_price);
                viewHolder.numView = convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call, so a recycled row never shows the previous
            // material's values.
            viewHolder.nameView.setText(material.sku_name);
            viewHolder.numView.setText(material.sku_num);
            viewHolder.moneyView.setText(material.sku_totalprice);
            viewHolder.priceView.setText(material.sku_price);

            return convertView;
        }

        class ViewHolder {

            private TextView nameView;
            private TextView numView;
            private TextView moneyView;
            private TextView priceView;
        }
    }

}
