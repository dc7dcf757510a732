/*
 * Shows the production SKU rows of one order and lets the user remove rows, edit their quantities
 * or clear the list, then passes the list on to ConfirmYLActivity. initData reads the order and
 * store ids from the intent and calls requestOrderDetail. Its response, with tag 1, is parsed into
 * ShengChanBean, and the rows replace the contents of items. One items list is shared by the
 * adapter, the swipe delete, the quantity dialog and the next-step intent, so each change becomes
 * visible after notifyDataSetChanged. The callback uses the adapter that initView creates.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.ShengChanBean;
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

public class ConfirmSKUActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.sv_goods)
    SwipeMenuListView mSvGoods;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Receives the order_id entry that requestOrderDetail builds.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * This same instance is handed to ProductAdapter and to the next screen, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private ArrayList<ShengChanBean.ShengChan> items = new ArrayList<>();

    private ProductAdapter adapter;

    private String orderId;
    private String mendianId;
    /**
     * Holds the EditText of the most recently opened quantity dialog; the TextWatcher and the
     * confirm handler read the text through this field.
     */
    private EditText numEdit;

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirmsku);
        ButterKnife.bind(this);
        mToolbar.setTitleText("确认生产商品SKU");
        mToolbar.setMenuText("清空");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                clearItems();
            }
        });

        adapter = new ProductAdapter(items);
        mSvGoods.setAdapter(adapter);
        mSvGoods.setItemsCanFocus(true);
        // Single choice mode allows at most one row to be checked at a time.
        mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                int viewType = menu.getViewType();
                // Only rows of view type 0 get the delete action; rows of other types get no swipe
                // menu.
                if (viewType == 0) {
                    createDeleteItem(menu);
                }

            }

            private void createDeleteItem(SwipeMenu menu) {
                SwipeMenuItem ointItem;
                ointItem = new SwipeMenuItem(ConfirmSKUActivity.this);
                ointItem.setIcon(R.drawable.selector_change_table);
                // The menu item is 80dp wide, converted to pixels for the current screen density.
                ointItem.setWidth(dpToPx(80));
                ointItem.setTitle("删除");
                ointItem.setTitleColor(Color.WHITE);
                ointItem.setTitleSize(18);
                menu.addMenuItem(ointItem);
            }
        };
        mSvGoods.setMenuCreator(creator);
        mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The title of the first menu item decides the action, whatever index was tapped;
                // "删除" removes the row at position.
                String title = menu.getMenuItem(0).getTitle();
                switch (title) {
                    case "删除":
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips rapid second taps so that two edit dialogs do not open for one row.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                showModifyDialog(position);
            }
        });

    }

    private MessageDialog loadingDialog;


    /**
     * Renders the shared items list, reusing each recycled row view through the ViewHolder stored
     * in its tag.
     */
    private class ProductAdapter extends BaseListAdapter {

        private ArrayList<ShengChanBean.ShengChan> items;

        public ProductAdapter(ArrayList<ShengChanBean.ShengChan> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShengChanBean.ShengChan shengChan=items.get(position);
            View view;
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = UIUtils.inflate(R.layout.item_caigoulist2);

                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.moneyView = (TextView) view.findViewById(R.id.tv_money);
                viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
                viewHolder.numView = (TextView) view.findViewById(R.id.tv_num);

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // Field to view mapping: tag goes to tv_name, name to tv_price, unit to tv_num and num
            // to tv_money.
            viewHolder.nameView.setText(shengChan.tag);
            viewHolder.priceView.setText(shengChan.name);
            viewHolder.numView.setText(shengChan.unit);
            viewHolder.moneyView.setText(shengChan.num);

            return view;
        }


        class ViewHolder {
            private TextView nameView;
            private TextView priceView;
            private TextView numView;
            private TextView moneyView;
        }
    }

    /**
     * Opens a centered dialog prefilled with the row's current quantity, with the cursor at the
     * end. On confirm the new value is written back into the same ShengChan object.
     */
    private void showModifyDialog(final int position) {
        final ShengChanBean.ShengChan shengChan = items.get(position);
        View view = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
        final Dialog dialog = DialogUtils.centerDialog(this, view);
        TextView productIdView = (TextView) view.findViewById(R.id.tv_productId);
        TextView productNameView = (TextView) view.findViewById(R.id.tv_productName);
        Button cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);
        Button confirmBtn = (Button) view.findViewById(R.id.dialog_confirm);

        TextView topTip = (TextView) view.findViewById(R.id.tv_top_tips);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
        topTip.setText("修改待加工数量");
        tipView.setText("加工数量：");
        numEdit = (EditText) view.findViewById(R.id.et_num);
        productNameView.setText("商品名称：" + shengChan.name);
        productIdView.setText("商品编号：" + shengChan.tag);
        numEdit.setText(shengChan.getNum());
        numEdit.setSelection(numEdit.length());
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most three digits after the dot: for "1.23456", indexOf is 1 and
                // 7-1-1=5>3, so the text is cut to "1.234". The setText call fires this watcher
                // again, and the shorter text passes the check.
                if (s.toString().contains(".")) {
                    //小数点后最多保留3位
                    if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 4);
                        numEdit.setText(s);
                        numEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.". On the re-entry, "0." survives the leading-zero rule
                // below because its second character is ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    numEdit.setText(s);
                    numEdit.setSelection(s.length());
                }


                // A leading 0 followed by anything other than "." is cut back to "0": typing "05"
                // leaves "0".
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


        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: empty, a "00" prefix, any zero value, then a
                // trailing dot.
                String num = numEdit.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    UIUtils.showToastSafe("请输入待加工数量");
                    return;
                }
                if (num.startsWith("00")) {
                    UIUtils.showToastSafe("输入的格式有误");
                    return;
                }
                // Any zero value is rejected, such as "0", "0." or "0.000".
                if (num.matches("0+(\\.0*)?")) {
                    UIUtils.showToastSafe("不能输入0");
                    return;
                }
                // "5." splits into ["5"] because split drops trailing empty strings, so length 1
                // is rejected. "5.2" gives two parts and passes.
                if (num.indexOf(".") != -1) {
                    String[] tmpArray = num.split("\\.");
                    if (tmpArray.length < 2) {
                        UIUtils.showToastSafe("请正确输入");
                        return;
                    }
                }


                // Because shengChan is the object held in items, the list and any later next-step
                // intent carry the new value.
                shengChan.setNum(FormatUtil.numFormat(num) );
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void initData() {
        // The keys are "orderId" and "mendianID"; both values are passed on unchanged to
        // ConfirmYLActivity.
        orderId = getIntent().getStringExtra("orderId");
        mendianId = getIntent().getStringExtra("mendianID");

        requestOrderDetail();
    }

    /**
     * Runs from the toolbar menu; the list stays empty until the screen loads it again.
     */
    private void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_next:
                // The current items are sent as they are, including an empty list after clearing.
                Intent intent = new Intent(this, ConfirmYLActivity.class);
                intent.putExtra("ylist", items);
                intent.putExtra("mendianID", mendianId);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
        }

    }

    /**
     * Example: at a density of 2.0, 80dp gives 160px; the cast truncates any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }




    /**
     * Shows the loading dialog and sends order_id, passed through
     * GetRequest.getCommonRequestParams, to HttpUrl.getorderbyid with tag 1, the tag that
     * onJsonResponse handles.
     */
    private void requestOrderDetail() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        params.putAll(map);
        HashMap<String, String> requestParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams, HttpUrl.getorderbyid, callback, 1, this);
    }


    /**
     * Every path dismisses the loading dialog if it is showing. onRetry also opens LoginActivity,
     * and only onJsonResponse with tag 1 changes items.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call httpCall, int tag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }


        @Override
        public void onRetry(int tag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(ConfirmSKUActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object result, int tag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {
            switch (tag) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The rows in bean.data.rows replace the whole list in place, so the adapter's
                    // reference stays valid.
                    ShengChanBean bean = new com.google.gson.Gson().fromJson(response.toString(), ShengChanBean.class);
                    items.clear();
                    items.addAll(bean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };



}
