/*
 * Screen for converting a boxed store item (拆箱) into another SKU. Launch extras give the store id,
 * the source SKU id and name, and the maximum count. initData requests the target SKUs, and that
 * reply fills the rows list shared with the popup adapter. Picking a popup entry records the
 * target id, and the confirm button checks the typed count against the maximum before posting the
 * conversion. One HttpCallback handles both replies, told apart by request code, and a success
 * dialog offers to open the new record.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow2;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the popup's item listener, so tpop reports selections straight to onItemSelected.
 */
public class ChaiBoxActivity extends BaseActivity implements TitlePopupWindow2.OnPopupItemListener{

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_max_num)
    TextView tv_max_num;
    @BindView(R.id.tv_chainame)
    TextView mTvChainame;
    @BindView(R.id.tpop)
    TitlePopupWindow2 tpop;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    private String mendianId;
    /**
     * Collects the parameters of every request made here; a later request overwrites keys of the
     * same name.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Backing list for both the popup adapter and onItemSelected, so a selected position indexes
     * the same entries the popup shows; each option-list reply refills it.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    private String skuId;
    private String skuName;
    private String maxNum;
    private PopupListAdapter adapter;
    /**
     * Stays null until the user picks a popup entry, which the confirm handler checks before
     * sending anything.
     */
    private String selectedSkuId;

    /**
     * Posts the source SKU id with the common request parameters; the reply reaches listener under
     * request code 2.
     */
    private void requestOpenBoxList(String skuId){
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", skuId);
        requestParams.putAll(params);
        HashMap<String, String> mapRequest = GetRequest.getCommonRequestParams(params);

        OkhttpUtils.getInstance().excuteOnUiThread(10, mapRequest, HttpUrl.openboxlist, listener, 2, ChaiBoxActivity.this);
    }

    //选择被转换商品的SKU id
    @Override
    public void onItemSelected(int position) {
        // Stores the id of the row at the tapped position; position must fall within rows, which
        // holds what the popup currently lists.
        selectedSkuId = rows.get(position).id;
    }

    @Override
    public void initData() {//获取要拆分的数据
        // All four values come from the launching Intent; maxNum stays a string and is parsed only
        // on confirm, so it must hold a number by then.
        mendianId = getIntent().getStringExtra("mendianID");
        skuId = getIntent().getStringExtra("sku_id");
        skuName = getIntent().getStringExtra("sku_name");
        maxNum = getIntent().getStringExtra("max_num");

        requestOpenBoxList(skuId);
    }

    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView because it looks up views in the layout just
        // set, and every field used below depends on it.
        setContentView(R.layout.activity_chaibox);
        ButterKnife.bind(this);
        mToolbar.setTitleText("拆箱");
        mToolbar.setMenuText("拆箱记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {//拆箱记录，点击跳转，并传递门店id
                Intent intent = new Intent(ChaiBoxActivity.this, ChaiBoxRecordActivity.class);
                // Forwards the same store id received at launch, under the same extra key.
                intent.putExtra("mendianID", mendianId);
                startActivity(intent);
            }
        });

        tpop.setTitle("请选择");
        // The adapter wraps the rows list itself, so refilling rows and notifying the adapter
        // updates the popup without rebuilding it.
        adapter = new PopupListAdapter(rows);
        tpop.initPopup(adapter, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tpop.setOnPopupItemListener(this);

        // Moves the cursor to the end of whatever text the field holds.
        mEtNum.setSelection(mEtNum.length());
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvChainame.setText(skuName);
        tv_max_num.setText(maxNum);
    }

    @Override
    @OnClick({R.id.ll_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_confirm:
                if (!TextUtils.isEmpty(selectedSkuId)) {
                    // Both numbers are compared as floats: with a maximum of 10, entering 10
                    // passes and 10.5 is refused below.
                    float numTemp = Float.parseFloat(maxNum);
                    float inputNum;
                    try {
                        // Empty or non-numeric input throws here and gets a prompt to enter a
                        // count instead of a request.
                        inputNum = Float.parseFloat(mEtNum.getText().toString());
                    } catch (NumberFormatException e) {
                        UIUtils.showToastSafe("请输入拆箱数量");
                        return;
                    }
                    // Only a count above the maximum is refused; an equal count goes through.
                    if (numTemp < inputNum) {
                        UIUtils.showToastSafe("不可超过最多可拆箱数量！");
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("warehouse_id", mendianId);
                    // b_id is the SKU from the launch extras and a_id the one picked in the popup;
                    // num is sent as the trimmed text, not as the parsed float.
                    params.put("b_id", skuId);
                    params.put("a_id", selectedSkuId);
                    params.put("num", mEtNum.getText().toString().trim());
                    requestParams.putAll(params);
                    HashMap<String, String> mapRequest = GetRequest.getCommonRequestParams(params);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, mapRequest, HttpUrl.confirmopenbox, listener, 1, ChaiBoxActivity.this);
                } else {
                    UIUtils.showToastSafe("请选择被转换商品SKU名称");
                }
                break;
        }
    }

    private HttpCallback listener = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestCode) {
            // requestCode is the one passed to excuteOnUiThread: 1 for confirm, 2 for the option
            // list.
            switch (requestCode) {
                case 1:
                    // The confirm reply is parsed into PublicFormatBean2; only errcode "0" leads
                    // to the dialog, and any other reply shows nothing.
                    final PublicFormatBean2 bean2 = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    if ("0".equals(bean2.errcode)) {
                        final android.app.AlertDialog dialog = new AlertDialog.Builder(ChaiBoxActivity.this).create();
                        // The dialog is shown before its window content is replaced, because an
                        // AlertDialog installs its own layout when first shown and would overwrite
                        // an earlier setContentView.
                        dialog.show();

                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog_jxc4);
                        TextView tv_tips = window.findViewById(R.id.tv_header_tips);
                        TextView tv_content = window.findViewById(R.id.tv_content);
                        TextView tv_left = window.findViewById(R.id.tv_left);
                        TextView tv_right = window.findViewById(R.id.tv_right);
                        tv_tips.setText("拆箱完成");
                        tv_left.setText("取消");
                        tv_right.setText("查看");
                        tv_content.setText("本次拆箱已完成！");

                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//拆箱完成跳转
                                Intent intent = new Intent(ChaiBoxActivity.this, ChaiBoxRecordDetailActivity.class);
                                // bean2.data.id identifies the new record and reaches the detail
                                // screen as history_id; this screen finishes, so going back skips
                                // it.
                                intent.putExtra("history_id", bean2.data.id);
                                startActivity(intent);
                                finish();
                                dialog.dismiss();
                            }
                        });
                    }
                    break;

                case 2:
                    PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // rows is emptied first, so a reply with no rows leaves the popup with nothing
                    // to select and shows ll_two instead of ll_one.
                    rows.clear();
                    // This branch uses adapter, ll_one and ll_two, which only initView sets, so
                    // the reply must not arrive before initView has run.
                    if (bean.data.rows.size() > 0) {
                        ll_one.setVisibility(View.VISIBLE);
                        ll_two.setVisibility(View.GONE);
                        rows.addAll(bean.data.rows);
                        adapter.notifyDataSetChanged();
                    }else {
                        ll_one.setVisibility(View.GONE);
                        ll_two.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
        }

        @Override
        public void onRetry(int requestCode) {
            // A retry opens the login screen without finishing this one, so leaving login returns
            // here.
            Intent intent = new Intent(ChaiBoxActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };


    public class PopupListAdapter extends BaseListAdapter {
        public PopupListAdapter(Collection<?> mCollection) {
            super(mCollection);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered, so reused rows just get new
            // text. The text comes from the activity's rows list, the same object passed to the
            // base class.
            if (null == convertView) {
                convertView = View.inflate(ChaiBoxActivity.this, R.layout.item_popup_list2, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_order_state)).setText(rows.get(position).name);
            return convertView;
        }
    }
}
