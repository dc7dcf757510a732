/*
 * Edits a shop's free-text order fields and saves them together with its option fields. initData
 * loads the current fields as request type 1, and the shared callback builds one input row per
 * field in ll_value. Each layout change of ll_value pushes a snapshot of the rows into the host
 * ZhengcanYuSheActivity. On save, the option fields and input fields held by the activity are
 * checked, merged, capped at ten and posted as request type 2. A successful save closes the
 * activity.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.FieldOne;
import com.velnora.zhipuzi.seller.bean.FieldTwo;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.Option;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The host activity must be a ZhengcanYuSheActivity, because initData, publishInputFields and the
 * save path all cast getActivity() to it; any other host throws ClassCastException.
 */
public class ZInputFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private MessageDialog loadingDialog;
    private String shopId;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Holds the fields returned by the load request. Case 1 of the callback appends to it and then
     * builds one row per entry.
     */
    private ArrayList<FieldTwo> fieldTwos = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.ll_value)
    LinearLayout ll_value;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_body)
    LinearLayout mLlBody;

    /**
     * The merged save payload. The save click rebuilds it from scratch, with option fields first
     * and input fields after, and submitFields serializes it.
     */
    ArrayList<FieldOne> orderFields;
    /**
     * Both requests share this callback. The last int passed to excuteOnUiThread comes back as
     * requestType: 1 for the load in initData and 2 for the save in submitFields.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestType) {
            // Closes the loading dialog and then opens LoginActivity; the fragment itself stays
            // open.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestType) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestType) {
            switch (requestType) {
                case 1:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean publicBean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    mLlBody.setVisibility(View.VISIBLE);
                    fieldTwos.addAll(publicBean.data.field_two);

                    // Clears the container before building the rows, so the rows shown match
                    // fieldTwos one to one.
                    ll_value.removeAllViews();
                    if (fieldTwos != null && fieldTwos.size() > 0) {
                        for (int i = 0; i < fieldTwos.size(); i++) {
                            final View itemView = View.inflate(context, R.layout.item_input_word, null);
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            final EditText et_word = (EditText) itemView.findViewById(R.id.et_word);
                            final EditText et_content = (EditText) itemView.findViewById(R.id.et_content);
                            et_content.setText(fieldTwos.get(i).content);
                            et_word.setText(fieldTwos.get(i).name);
                            // The row index picks the icon. Row 0 gets the help icon, which opens
                            // showHelpDialog, and rows from index 3 on get a delete icon. Rows 1
                            // and 2 get no listener, so they can't be removed. For example, with
                            // five fields, row 0 is help, rows 1 and 2 are fixed and rows 3 and 4
                            // can be deleted.
                            if (i == 0) {
                                iv_img.setBackgroundResource(R.mipmap.tanhao);
                                iv_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ZInputFragment.this.showHelpDialog();
                                    }
                                });
                            } else if (i >= 3) {
                                iv_img.setBackgroundResource(R.mipmap.del);
                                iv_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removing the row changes ll_value's layout, so the
                                        // layout listener publishes a snapshot without that row.
                                        ll_value.removeView(itemView);
                                    }
                                });
                            }
                            ll_value.addView(itemView);
                        }
                    }
                    break;
                case 2:
                    // Only the save response reaches this case. The save path shows no loading
                    // dialog, so there is none to dismiss here.
                    UIUtils.showToastSafe("保存成功");
                    getActivity().finish();
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // The shop id comes from the host activity and is sent as shop_id in both the load and the
        // save request.
        shopId = ((ZhengcanYuSheActivity) getActivity()).shopId;
        // Whichever callback runs first (success, failure or retry) dismisses this dialog.
        loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("shop_id", shopId);
        requestParams.putAll(tempMap);
        HashMap<String, String> requestData = GetRequest.getCommonRequestParams(tempMap);
        // Request type 1 sends the response to case 1 of onJsonResponse, which fills the rows.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestData, HttpUrl.getdinnerfield, requestCallback, 1, context);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_input, null);
        // Binding through ZInputFragment_ViewBinding assigns ll_value, mTvAdd, mTvSave and
        // mLlBody, and sends clicks on tv_add and tv_save to onClick. The listener below needs
        // ll_value to be set by this line.
        unbinder = ButterKnife.bind(this, rootView);
        // Runs on every layout pass and rebuilds the activity's input list. Each row becomes a
        // type "2" FieldOne with its trimmed name and content and an empty value list. Save
        // rebuilds this snapshot from the current rows before reading it, blank rows included.
        ll_value.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                publishInputFields();
            }
        });
        return rootView;
    }

    /**
     * Reads every row in view order and trims both fields without any check, so a blank row
     * becomes an entry with an empty name. The save click later rejects such an entry.
     */
    void publishInputFields() {
        ArrayList<FieldOne> selectedFieldTwo = new ArrayList<>();
        int count = ll_value.getChildCount();
        for (int i = 0; i < count; i++) {
            FieldOne ck = new FieldOne();
            String name = ((EditText) ll_value.getChildAt(i).findViewById(R.id.et_word)).getText().toString().trim();
            String content = ((EditText) ll_value.getChildAt(i).findViewById(R.id.et_content)).getText().toString().trim();
            ck.name = name;
            ck.type = "2";
            ck.value = new ArrayList<>();
            ck.content = content;
            selectedFieldTwo.add(ck);
        }
        ((ZhengcanYuSheActivity) getActivity()).setInputFields(selectedFieldTwo);
    }

    @OnClick({R.id.tv_add, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // A row added here always gets a delete icon, whatever its position, and starts
                // with empty word and content fields.
                final View itemView = View.inflate(context, R.layout.item_input_word, null);
                ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                EditText et_word = (EditText) itemView.findViewById(R.id.et_word);
                EditText et_content = (EditText) itemView.findViewById(R.id.et_content);
                iv_img.setImageResource(R.mipmap.del);
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_value.removeView(itemView);
                    }
                });
                et_content.setText("");
                et_word.setText("");
                // Adding the row triggers a layout change, so the activity's snapshot gains the
                // blank row at once.
                ll_value.addView(itemView);
                break;
            case R.id.tv_save:
                // 必填项字段校验
                publishInputFields();
                // Option names edited on the other page are read back too.
                for (androidx.fragment.app.Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
                    if (f instanceof ZOptionsFragment && f.getView() != null) {
                        ((ZOptionsFragment) f).collectFields();
                    }
                }
                orderFields = new ArrayList<FieldOne>();
                String errStr = "";
                boolean hitErr = false;
                // Each option field is copied with type "1", and each of its Options gets a new
                // copy of name and is_open. The first option with an empty name stops the loop;
                // the toast shows and nothing is sent. For example, option names ["A", ""] fail on
                // the second one.
                for (int i = 0; i < ((ZhengcanYuSheActivity) getActivity()).getOptionFields().size(); i++) {
                    FieldOne orderopt = new FieldOne();
                    String nameopt = ((ZhengcanYuSheActivity) getActivity()).getOptionFields().get(i).name;
                    orderopt.name = nameopt;
                    orderopt.type = "1";
                    orderopt.value = new ArrayList<>();
                    if (TextUtils.isEmpty(nameopt)) {
                        errStr = "选项字段字段名不能为空！";
                        hitErr = true;
                        break;
                    }
                    for (int j = 0; j < ((ZhengcanYuSheActivity) getActivity()).getOptionFields().get(i).value.size(); j++) {
                        String nameinput = ((ZhengcanYuSheActivity) getActivity()).getOptionFields().get(i).value.get(j).name;
                        String isOpen = ((ZhengcanYuSheActivity) getActivity()).getOptionFields().get(i).value.get(j).is_open;
                        Option input = new Option();
                        input.name = nameinput;
                        input.is_open = isOpen;
                        orderopt.value.add(input);
                    }
                    orderFields.add(orderopt);
                }
                if (hitErr) {
                    UIUtils.showToastSafe(errStr);
                    return;
                }
                // Input fields are added with type "2" after all option fields. The first one with
                // an empty name aborts the save the same way.
                for (int i = 0; i < ((ZhengcanYuSheActivity) getActivity()).getInputFields().size(); i++) {
                    FieldOne orderinp = new FieldOne();
                    String nameinp = ((ZhengcanYuSheActivity) getActivity()).getInputFields().get(i).name;
                    orderinp.type = "2";
                    orderinp.value = new ArrayList<>();
                    orderinp.name = nameinp;
                    orderinp.content = ((ZhengcanYuSheActivity) getActivity()).getInputFields().get(i).content;
                    if (TextUtils.isEmpty(nameinp)) {
                        errStr = "填写字段字段名不能为空！";
                        hitErr = true;
                        break;
                    } else {
                        orderFields.add(orderinp);
                    }
                }
                if (hitErr) {
                    UIUtils.showToastSafe(errStr);
                    return;
                }

                // The cap counts both kinds of field. For example, 4 options and 7 inputs make 11,
                // which shows the dialog and sends nothing, while exactly 10 goes through.
                if (orderFields.size() > 10) {
                    showMaxOptionsDialog();
                    return;
                }
                submitFields();
                break;
        }
    }

    /**
     * order_field is the fastjson string of orderFields, which the save click must build first.
     * Request type 2 sends the reply to case 2, which shows a toast and finishes the activity.
     */
    private void submitFields() {
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("shop_id", shopId);
        tempMap.put("order_field", JSON.toJSONString(orderFields));
        requestParams.putAll(tempMap);
        HashMap<String, String> requestData = GetRequest.getCommonRequestParams(tempMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestData, HttpUrl.setdinnerfield, requestCallback, 2, context);
    }

    /**
     * Shows the field rules as fixed text. The save path here checks only that field names are not
     * empty, not the lengths the text gives.
     */
    private void showHelpDialog() {
        View rootView = UIUtils.inflate(R.layout.dialog_template2);
        final Dialog dialog = DialogUtils.centerDialog2(context, rootView);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        tv_content.setText("1.字段名长度为1-10个字，不能为空;2.选项字段的选项值之间用逗号(,)分开,如1号桌,2号桌,3号桌..,每个选项值长度为1-20个字,不能为空;3.填写字段的提示语长度为0-100个字，可以为空。");
        rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Shown only when the merged option and input fields number more than ten.
     */
    private void showMaxOptionsDialog() {
        View rootView = UIUtils.inflate(R.layout.dialog_template2);
        final Dialog dialog = DialogUtils.centerDialog2(context, rootView);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        tv_content.setText("最多只能设置10个预设选项");
        rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null and removes the add and save click
        // listeners.
        unbinder.unbind();
    }
}
