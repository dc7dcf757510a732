/*
 * Edits the "fill" fields of a shop's order-field setup and saves them together with the option
 * fields held by KuaiCanYuSheActivity. initData requests the existing fields (request code 1), and
 * the callback builds one editable row in ll_value for each returned field_two entry; tv_add
 * appends blank rows. Every layout change of ll_value, and every press of save, rebuilds the
 * activity's fill-field list from the rows through publishFillFields. On save, option fields are
 * collected from any KOptionsFragment that has a view. Both lists are then validated, merged into
 * fieldOneList, capped at ten and sent as JSON (request code 2); success shows a toast and
 * finishes the activity.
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

public class KInputFragment extends BaseFragment implements View.OnClickListener{
        @BindView(R.id.tv_save)
        TextView mTvSave;
        @BindView(R.id.tv_add)
        TextView mTvAdd;
        @BindView(R.id.ll_body)
        LinearLayout mLlBody;
        @BindView(R.id.ll_value)
        LinearLayout ll_value;
        /**
         * Rebuilt on each save press; saveFields serializes it as the order_field parameter.
         */
        ArrayList<FieldOne> fieldOneList;
        private MessageDialog loadingDialog;
        private String shopId;
        private View rootView;
        Unbinder unbinder;
        // 接口返回的 field_two 集合
        private ArrayList<FieldTwo> fieldTwoList = new ArrayList<>();
        private Map<String, String> params = new HashMap<String, String>();
        /**
         * One callback serves both requests: request code 1 is the load and 2 is the save. Each
         * failure path dismisses the loading dialog; onRetry also opens LoginActivity.
         */
        private HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(Call call, int requestCode, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, int requestCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onRetry(int requestCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                startActivity(new Intent(context, LoginActivity.class));

            }

            @Override
            public void onJsonResponse(JSONObject response, int requestCode) {
                switch (requestCode) {
                    case 1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The load response is parsed with Gson, while saveFields serializes with
                        // fastjson.
                        PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                        mLlBody.setVisibility(View.VISIBLE);
                        fieldTwoList.addAll(publicFormatBean.data.field_two);
                        // ll_value is cleared before rows are added, and each row is inflated from
                        // item_input_word and filled with the returned name and content.
                        ll_value.removeAllViews();
                        if (fieldTwoList != null && fieldTwoList.size() > 0) {
                            for (int i = 0; i < fieldTwoList.size(); i++) {
                                final View itemView = View.inflate(context, R.layout.item_input_word, null);
                                ImageView imageView = itemView.findViewById(R.id.iv_img);
                                EditText et_word = itemView.findViewById(R.id.et_word);
                                EditText et_content = itemView.findViewById(R.id.et_content);
                                et_content.setText(fieldTwoList.get(i).content);
                                et_word.setText(fieldTwoList.get(i).name);
                                // The icon depends on the row position. Row 0 gets the help icon,
                                // which opens the rules dialog. Rows 3 and up get a delete icon.
                                // Rows 1 and 2 get no icon and no listener, so of five returned
                                // fields only rows 3 and 4 can be removed here.
                                if (i == 0) {
                                    imageView.setBackgroundResource(R.mipmap.tanhao);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showRulesDialog();
                                        }
                                    });
                                } else if (i >= 3) {
                                    imageView.setBackgroundResource(R.mipmap.del);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Save reads the rows afresh, so a removed row is no
                                            // longer saved.
                                            ll_value.removeView(itemView);
                                        }
                                    });
                                }

                                ll_value.addView(itemView);
                            }
                        }
                        break;
                    case 2:
                        UIUtils.showToastSafe("保存成功");
                        getActivity().finish();
                        break;
                }

            }

            @Override
            public void onObjectFailure(Object failureObj, int requestCode, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };


        /**
         * Both ids are bound to this method. tv_add appends a row and tv_save validates the fields
         * and sends them.
         */
        @OnClick({R.id.tv_add, R.id.tv_save})
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.tv_add:
                    // A row added by hand always gets a delete icon, unlike loaded rows, where
                    // only index 3 and up do.
                    final View itemView = View.inflate(context, R.layout.item_input_word, null);
                    ImageView imageView = itemView.findViewById(R.id.iv_img);
                    EditText et_word = itemView.findViewById(R.id.et_word);
                    EditText et_content = itemView.findViewById(R.id.et_content);
                    imageView.setImageResource(R.mipmap.del);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ll_value.removeView(itemView);
                        }
                    });
                    et_content.setText("");
                    et_word.setText("");
                    ll_value.addView(itemView);
                    break;
                case R.id.tv_save:
                    // Publishing first makes getFillFields reflect the current row text even if no
                    // layout pass has happened since the last edit.
                    publishFillFields();
                    // Option fields edited on the other page are read back too.
                    for (androidx.fragment.app.Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
                        if (f instanceof KOptionsFragment && f.getView() != null) {
                            ((KOptionsFragment) f).collectFields();
                        }
                    }
                    fieldOneList = new ArrayList<>();
                    // Option fields become type "1" entries. An empty field name, or any empty
                    // option value, aborts the whole save with a toast and no request is sent.
                    for(int i=0;i<((KuaiCanYuSheActivity)getActivity()).getOptionFields().size();i++){
                        FieldOne fieldOne = new FieldOne();
                        fieldOne.name = ((KuaiCanYuSheActivity)getActivity()).getOptionFields().get(i).name;
                        fieldOne.type = "1";
                        fieldOne.value = new ArrayList<>();
                        if(TextUtils.isEmpty(fieldOne.name)){
                            UIUtils.showToastSafe("选项字段字段名不能为空！");
                            return;
                        }

                        for(int j=0;j<((KuaiCanYuSheActivity)getActivity()).getOptionFields().get(i).value.size();j++){
                            String name = ((KuaiCanYuSheActivity)getActivity()).getOptionFields().get(i).value.get(j).name;
                            String is_open = ((KuaiCanYuSheActivity)getActivity()).getOptionFields().get(i).value.get(j).is_open;
                            Option option = new Option();
                            option.name = name;
                            option.is_open = is_open;
                            if(TextUtils.isEmpty(option.name)){
                                UIUtils.showToastSafe("选项值不能为空！");
                                return;
                            }
                            fieldOne.value.add(option);
                        }

                        fieldOneList.add(fieldOne);
                    }

                    // Fill fields become type "2" entries with an empty value list and their
                    // content. A blank row, including a freshly added one, blocks saving until it
                    // is filled in or deleted.
                    for(int i=0;i<((KuaiCanYuSheActivity)getActivity()).getFillFields().size();i++){
                        FieldOne filledFields = new FieldOne();
                        filledFields.type = "2";
                        filledFields.value = new ArrayList<>();
                        filledFields.name = ((KuaiCanYuSheActivity)getActivity()).getFillFields().get(i).name;
                        filledFields.content = ((KuaiCanYuSheActivity)getActivity()).getFillFields().get(i).content;
                        if(TextUtils.isEmpty(filledFields.name)){
                            UIUtils.showToastSafe("填写字段字段名不能为空！");
                            return;
                        }
                        fieldOneList.add(filledFields);
                    }

                    // The limit covers both kinds together. For example, 4 option fields plus 7
                    // fill fields gives 11, which shows the dialog and sends nothing; exactly 10
                    // is saved.
                    if(fieldOneList.size()>10){
                        // 最多能设置10个字段
                        showOptionLimitDialog();
                        return;
                    }
                    saveFields();
                    break;
            }
        }

        /**
         * Sends shop_id and the JSON of fieldOneList, together with the common request parameters.
         * It uses request code 2, so a successful response toasts and finishes the activity.
         */
        private void saveFields() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("shop_id", shopId);
            map.put("order_field",JSON.toJSONString(fieldOneList));
            params.putAll(map);
            HashMap<String, String> param2 = GetRequest.getCommonRequestParams(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, param2, HttpUrl.settangshifield, callback, 2,context);
        }

        /**
         * Shows the field rules. The save handler checks only that names and option values are
         * non-empty; the length limits appear only in this text.
         */
        private void showRulesDialog() {
            View view = UIUtils.inflate(R.layout.dialog_template2);
            final Dialog dialog = DialogUtils.centerDialog2(context, view);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText("1.字段名长度为1-10个字，不能为空;" +
                    "2.选项字段的选项值之间用逗号(,)分开,如1号桌,2号桌,3号桌..,每个选项值长度为1-20个字,不能为空;" +
                    "3.填写字段的提示语长度为0-100个字，可以为空。");
            TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Shown when the merged option and fill fields number more than ten. The save is then
         * abandoned.
         */
        private void showOptionLimitDialog(){
            View view = UIUtils.inflate(R.layout.dialog_template2);
            final Dialog dialog = DialogUtils.centerDialog2(context, view);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText("最多只能设置10个预设选项");
            TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                }
            });
            dialog.show();
        }

        @Override
        public void initData() {
            // The host must be a KuaiCanYuSheActivity, because the shop id is read from it through
            // a cast. The loading dialog stays up until the callback dismisses it.
            shopId = ((KuaiCanYuSheActivity) getActivity()).shopId;
            loadingDialog = new MessageDialog(context, R.style.transparentDialog2, "正在加载中...");
            loadingDialog.show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("shop_id", shopId);
            params.putAll(map);
            HashMap<String, String> param = GetRequest.getCommonRequestParams(map);
            // Request code 1 sends the response to the row-building branch of the callback.
            OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.gettangshifield, callback, 1, context);
        }

        @Override
        public View createView() {
            // The unbinder is kept so onDestroyView can release the bound views.
            rootView = View.inflate(context, R.layout.fragment_input, null);
            unbinder = ButterKnife.bind(this, rootView);

            // The activity's fill fields are rebuilt from the rows on every layout pass of
            // ll_value, and again from the current rows when save is pressed.
            ll_value.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    publishFillFields();
                }
            });

            return rootView;
        }

        /**
         * Reads every row's et_word and et_content, trimmed and in row order, and replaces the
         * activity's fill-field list with the result. Blank rows are included with empty names.
         */
        void publishFillFields() {
            ArrayList<FieldOne> be = new ArrayList<>();
            int number = ll_value.getChildCount();
            for (int i = 0; i < number; i++) {
                FieldOne field = new FieldOne();
                String name = ((EditText) ll_value.getChildAt(i).findViewById(R.id.et_word)).getText().toString().trim();
                String content = ((EditText) ll_value.getChildAt(i).findViewById(R.id.et_content)).getText().toString().trim();
                field.name = name;
                field.type = "2";
                field.value = new ArrayList<>();
                field.content = content;
                be.add(field);
            }

            ((KuaiCanYuSheActivity) getActivity()).setFillFields(be);
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the views bound in createView; a second unbind would throw.
            unbinder.unbind();
        }
    }
