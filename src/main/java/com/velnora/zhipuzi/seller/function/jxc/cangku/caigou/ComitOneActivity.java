/*
 * Lets the user review and edit the list of goods to be purchased for one warehouse before moving
 * to the next step. initData reads the warehouse id and asks the server for the pending list. The
 * callback parses the reply with Gson and refills foodList, which the adapter displays through the
 * same reference. Swiping a row offers a delete button, tapping a row opens a dialog that edits
 * the quantity and recomputes the line total, and the next button sends the current list on to
 * ComitTwoActivity. A loading dialog is shown from the request until a callback dismisses it.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.DaicaigouBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ComitOneActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    private GoodsAdapter2 adapter;
    Double totalPrice;
    /**
     * Shared with the adapter, which keeps this same list object. Edits made here therefore show
     * after notifyDataSetChanged without handing over a new list.
     */
    private ArrayList<DaicaigouBean.FoodData> foodList = new ArrayList<>();
    /**
     * Always prints two decimals, e.g. 10 becomes "10.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private String cangId;
    /**
     * Quantity field of the most recently opened dialog. The text watcher and the confirm handler
     * both read this field, so each new dialog replaces it.
     */
    private EditText etNum;

    @Override
    public void initData() {
        Intent intent = getIntent();
        cangId = intent.getStringExtra("cangID");
        requestGoodsList();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_comit_one);
        ButterKnife.bind(this);
        mToolbar.setTitleText("确认采购商品SKU");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        adapter = new GoodsAdapter2(foodList);
        mSvGoods.setAdapter(adapter);
        // Lets focusable views inside a row take focus. Single choice mode keeps at most one row
        // checked.
        mSvGoods.setItemsCanFocus(true);
        mSvGoods.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            private void createDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ComitOneActivity.this);
                deleteItem.setBackground(R.drawable.selector_change_table);
                // 80 dp is converted to pixels for the current screen density.
                deleteItem.setWidth(dpToPx(80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }

            @Override
            public void create(SwipeMenu menu) {
                // The row's view type selects the menu. Only type 0 gets the delete button; any
                // other type gets a menu with nothing added.
                int position = menu.getViewType();
                switch (position) {
                    case 0:
                        createDeleteItem(menu);
                        break;
                }

            }
        };
        mSvGoods.setMenuCreator(creator);
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The first item's title chooses the action. The menus built here hold a single
                // delete button.
                SwipeMenuItem item = menu.getMenuItem(0);
                String title = item.getTitle();
                switch (title) {
                    case "删除":
                        // Removing the item from foodList also removes it from the adapter, since
                        // both refer to the same list.
                        foodList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComitOneActivity.this, ComitTwoActivity.class);
                intent.putExtra("cangID", cangId);
                // The extra carries the current list, including any quantity edits and deletions
                // made so far.
                intent.putExtra("onelist", foodList);
                // This screen stays open, so pressing back from the next step returns to the
                // edited list.
                startActivity(intent);
            }
        });

        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position selects the item whose quantity the dialog edits.
                showModifyNumDialog(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds a centred dialog from the modify-quantity layout and fills it with the item's name,
     * tag and current quantity. On confirm, it writes the checked quantity and the new line total
     * back into that same item.
     */
    private void showModifyNumDialog(final int position) {
        final DaicaigouBean.FoodData data = foodList.get(position);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView tv_productId = (TextView) view.findViewById(R.id.tv_productId);
        TextView tv_productName = (TextView) view.findViewById(R.id.tv_productName);
        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) view.findViewById(R.id.dialog_confirm);
        TextView tv_top_tips = (TextView) view.findViewById(R.id.tv_top_tips);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_top_tips.setText("修改采购数量");
        tv_tip.setText("采购数量：");
        etNum = (EditText) view.findViewById(R.id.et_num);
        tv_productName.setText("商品名称：" + data.sku_name);
        tv_productId.setText("商品编号：" + data.tag);
        etNum.setText(data.getSku_num());
        // Places the cursor after the prefilled quantity.
        etNum.setSelection(etNum.length());
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most three digits after the point. For "1.2345", the length is 6 and
                // the point is at index 1, so 6-1-1=4 exceeds 3. The text is cut to its first 5
                // characters, giving "1.234".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3 + 1);
                        // setText runs this watcher again with the shortened text, which then
                        // passes all three checks.
                        etNum.setText(s);
                        etNum.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only a lone point matches. It becomes
                // "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etNum.setText(s);
                    etNum.setSelection(s.length());
                }
                // A leading zero may be followed only by a point. "05" is cut back to "0", while
                // "0.5" passes.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etNum.setText(s.subSequence(0, 1));
                        etNum.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty, a "00" prefix, a zero value such as "0" or "0.0", then a point with
                // nothing after it. "1." splits into one part because split drops trailing empty
                // strings.
                String unit_id = etNum.getText().toString().trim();
                if (TextUtils.isEmpty(unit_id)) {
                    UIUtils.showToastSafe("请输入采购数量");
                    return;
                }
                if (unit_id.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                if (unit_id.matches("0+(\\.0*)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                if (unit_id.indexOf(".") != -1) {
                    String[] split = unit_id.split("\\.");
                    if (split.length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }
                // The stored quantity goes through FormatUtil.numFormat, while the total below is
                // computed from the raw input.
                data.setSku_num(FormatUtil.numFormat(unit_id));
                // For example, a quantity of "2.5" at a unit price of "4" gives 10.0, which is
                // stored as "10.00".
                totalPrice = Double.parseDouble(unit_id) * Double.parseDouble(data.sku_price);
                data.setSku_totalprice(String.valueOf(decimalFormat.format(totalPrice)));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without writing anything, so the item keeps its old
                // quantity and total.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density, e.g. 80 dp at density 2.0 gives 160
        // px. The int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    //请求数据
    private void requestGoodsList() {
        // Shown before the request and dismissed by the callbacks below.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("depot_id", cangId);
        // The local map shadows the field of the same name, so its entries are also copied into
        // that field.
        this.requestParams.putAll(requestParams);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(requestParams);
        // The reply handler below acts only on action 1, which is the value passed here.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.gettobeproducelist, requestCallback, 1, this);
    }

    private MessageDialog loadingDialog; // 请求时的加载布局
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Each path closes the loading dialog if it is still showing. onJsonResponse does so, and
     * updates the list, only for action 1.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onRetry(int action) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen and leaves this screen open underneath it.
            startActivity(new Intent(ComitOneActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int action) {
            if (action == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                DaicaigouBean bean = new com.google.gson.Gson().fromJson(response.toString(), DaicaigouBean.class);
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same list object.
                foodList.clear();
                foodList.addAll(bean.data.food_data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int action) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(okhttp3.Call request, int action, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object errorDescription, int action, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Shows each item's name, quantity, line total and unit price as plain text taken from the
     * bean's fields. Rows are recycled through a ViewHolder kept in the view's tag.
     */
    private class GoodsAdapter2 extends BaseListAdapter {

        private class ViewHolder {
            private TextView nameView;
            private TextView moneyView; // 总价钱
            private TextView priceView; // 单价
            private TextView numView; // 点单数量
        }

        public GoodsAdapter2(ArrayList<DaicaigouBean.FoodData> list) {
            super(list);
            // Keeps the caller's list itself, not a copy, so getView always reads the current
            // contents of foodList.
            foodItems = list;
        }

        private ArrayList<DaicaigouBean.FoodData> foodItems;

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            final DaicaigouBean.FoodData food = foodItems.get(position);
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in the tag. The lookups by id
            // therefore happen only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_caigoulist2);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.numView = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(food.sku_name);
            viewHolder.numView.setText(food.sku_num);
            viewHolder.moneyView.setText(food.sku_totalprice);
            viewHolder.priceView.setText(food.sku_price);

            return convertView;
        }
    }
}
