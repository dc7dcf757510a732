/*
 * Lets the seller edit option fields, each a named field with a list of on/off options, and saves
 * them together with the input fields held by the host activity. initData requests the current
 * fields with tag 1, and the reply builds one row per field in ll_value, each row holding its own
 * nested option list. collectFields reads the rows back into FieldOne objects and hands them to
 * ZhengcanYuSheActivity. It runs when the list's layout changes, when a switch changes and before
 * a save. Save checks names, caps the total at ten and posts everything with tag 2, and a
 * successful save closes the activity.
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
import com.velnora.zhipuzi.seller.widget.MySwitch;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZOptionsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Outer list of field rows. Each row's nested option list also has the id R.id.ll_value, so
     * code that means this outer list writes ZOptionsFragment.this.ll_value wherever a local of
     * the same name is in scope.
     */
    @BindView(R.id.ll_value)
    LinearLayout ll_value;

    @BindView(R.id.tv_option_word)
    TextView mTvOptionWord;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Made visible when the tag-1 load reply arrives.
     */
    @BindView(R.id.ll_body)
    LinearLayout mLlBody;
    private String shopId;
    private View rootView;
    private MessageDialog loadingDialog;
    /**
     * Every request's parameters are also merged into this map, so later requests overwrite
     * earlier keys such as shop_id.
     */
    private Map<String, String> params = new HashMap<>();
    private ArrayList<FieldOne> fieldOnes = new ArrayList<>();
    private ArrayList<FieldTwo> fieldTwos = new ArrayList<>();
    /**
     * Rebuilt on each save from the activity's option and input fields, then serialized as
     * order_field by submitFieldOptions.
     */
    ArrayList<FieldOne> orderFields;
    Unbinder unbinder;

    /**
     * Shared by both requests. The int tag passed to excuteOnUiThread comes back as type: 1 for
     * the load in initData and 2 for the save in submitFieldOptions. The failure paths only close
     * the loading dialog if it is showing, and onRetry also opens LoginActivity.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int type) {
            if (loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onJsonResponse(JSONObject jsonmsg, int type) {
            if(type==1){
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                // Parsed with Gson into PublicFormatBean. Both data lists are appended with addAll
                // to whatever fieldOnes and fieldTwos already hold.
                PublicFormatBean jsBean = new com.google.gson.Gson().fromJson(jsonmsg.toString(),PublicFormatBean.class);
                mLlBody.setVisibility(View.VISIBLE);
                fieldOnes.addAll(jsBean.data.field_one);
                fieldTwos.addAll(jsBean.data.field_two);
                // Clears the outer list before drawing, so the rows shown come only from
                // fieldOnes.
                ll_value.removeAllViews();

                if(fieldOnes!=null&&fieldOnes.size()>0){

                    for (int i = 0; i < fieldOnes.size(); i++) {
                        // itemView is final so that the delete listener below can remove this very
                        // row from the outer list.
                        final View  itemView= View.inflate(context,R.layout.item_options_word,null);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        EditText bevName = itemView.findViewById(R.id.et_word);
                        // This local shadows the field. It is the row's own option list, while
                        // ZOptionsFragment.this.ll_value is the outer list of rows.
                        final LinearLayout ll_value = itemView.findViewById(R.id.ll_value);
                        TextView tv_add = itemView.findViewById(R.id.tv_add);
                        bevName.setText(fieldOnes.get(i).name);
                        // The icon depends on the row's position: row 0 opens the help dialog,
                        // rows 1 and 2 keep the layout's icon with no listener, and rows from
                        // index 3 on can be deleted. With five fields, only rows 3 and 4 get
                        // delete icons.
                        if(i==0){
                            iv_img.setBackgroundResource(R.mipmap.tanhao);
                            iv_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showFieldHelpDialog();
                                }
                            });
                        } else if(i>=3){
                            iv_img.setBackgroundResource(R.mipmap.del);
                            iv_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ZOptionsFragment.this.ll_value.removeView(itemView);

                                }
                            });
                        }


                        // Adds an empty option that starts switched on. For these added options,
                        // clicking the switch calls collectFields, not a check-change listener.
                        tv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View itemView =View.inflate(context,R.layout.item_options_value, null);
                                EditText ive_options = itemView.findViewById(R.id.et_options);
                                ive_options.setText("");
                                MySwitch iv_options = itemView.findViewById(R.id.iv_options);
                                iv_options.setCheck(true);
                                iv_options.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        collectFields();
                                    }
                                });
                                ll_value.addView(itemView);
                            }
                        });

                        // Empties the row's option list before the server's options are added to
                        // it.
                        ll_value.removeAllViews();
                        if(fieldOnes.get(i).value!=null&&fieldOnes.get(i).value.size()>0){
                            for (int j = 0; j < fieldOnes.get(i).value.size(); j++) {
                                View  itemView_value = View.inflate(context,R.layout.item_options_value,null);
                                EditText ive_options = itemView_value.findViewById(R.id.et_options);
                                MySwitch iv_options = itemView_value.findViewById(R.id.iv_options);
                                ive_options.setText(fieldOnes.get(i).value.get(j).name);
                                // is_open "0" means off. Any other value, null included, leaves
                                // the switch on.
                                if("0".equals(fieldOnes.get(i).value.get(j).is_open)){
                                    iv_options.setCheck(false);
                                }else{
                                    iv_options.setCheck(true);
                                }
                                iv_options.setCheckChangedListener(new MySwitch.CheckChangedListener() {
                                    @Override
                                    public void onCheckChanged() {
                                        collectFields();
                                    }
                                });
                                ll_value.addView(itemView_value);
                            }

                        }
                        ZOptionsFragment.this.ll_value.addView(itemView);
                    }
                }

            }else if(type==2) {
                // Tag 2 means the save succeeded: a toast is shown and the host activity is
                // closed.
                UIUtils.showToastSafe("保存成功");
                ZOptionsFragment.this.getActivity().finish();
            }
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onFailure(Call call, int type,Exception e) {
            if (loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int type,Exception e) {
            if (loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }

        }
    };

    /**
     * Reads the UI, not fieldOnes. Each outer row becomes a FieldOne of type "1" with its trimmed
     * name. Each option becomes an Option whose name is taken untrimmed and whose is_open is "1"
     * when the switch is on and "0" otherwise. Order follows the view order, and an empty outer
     * list gives an empty list. The host must be a ZhengcanYuSheActivity, or the cast fails.
     */
    void collectFields() {
        ArrayList<FieldOne> fields = new ArrayList<>();
        int childCount = ll_value.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FieldOne fieldOne = new FieldOne();
            View view = ll_value.getChildAt(i);
            String et_word = ((EditText) view.findViewById(R.id.et_word)).getText().toString().trim();
            fieldOne.name = et_word;
            fieldOne.type = "1";
            fieldOne.value = new ArrayList<>();
            // Shadows the field again: this is the row's nested option list.
            LinearLayout ll_value = (LinearLayout) view.findViewById(R.id.ll_value);
            int itemCount = ll_value.getChildCount();
            for (int j = 0; j < itemCount; j++) {
                View itemView = ll_value.getChildAt(j);
                String et_options = ((EditText) itemView.findViewById(R.id.et_options)).getText().toString();
                boolean check = ((MySwitch) itemView.findViewById(R.id.iv_options)).isCheck();
                Option option = new Option();
                option.name = et_options;
                if (check) {
                    option.is_open = "1";
                } else {
                    option.is_open = "0";
                }
                fieldOne.value.add(option);
            }
            fields.add(fieldOne);
        }
        ZhengcanYuSheActivity activity = (ZhengcanYuSheActivity) getActivity();
        activity.setOptionFields(fields);
    }

    //提交上级传递过来的选项字段
    private void submitFieldOptions() {
        // Posts shop_id and orderFields, serialized with fastjson, as order_field. Tag 2 routes
        // the reply to the save branch of requestCallback. No loading dialog is shown for this
        // request.
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("order_field", JSON.toJSONString(orderFields));
        params.putAll(map);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.setdinnerfield, requestCallback, 2,context);
    }

    /**
     * Opened from the first loaded row's icon. It shows fixed text on the length rules for field
     * names, option values and hints, and closes on tv_ok.
     */
    private void showFieldHelpDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template2);
        final Dialog dialog = DialogUtils.centerDialog2(context, view);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("1.字段名长度为1-10个字，不能为空;2.选项字段的选项值之间用逗号(,)分开,如1号桌,2号桌,3号桌..,每个选项值长度为1-20个字,不能为空;3.填写字段的提示语长度为0-100个字，可以为空。");
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when a save would send more than ten fields in total. It closes on tv_ok.
     */
    private void showMaxPresetDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template2);
        final Dialog dialog = DialogUtils.centerDialog2(context, view);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("最多只能设置10个预设选项");
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads shopId from the host activity, which must be a ZhengcanYuSheActivity, then shows the
     * loading dialog and requests the current fields with tag 1. The dialog is closed by whichever
     * callback arrives.
     */
    @Override
    public void initData() {
        //获取shopId,展示数据
        shopId = ((ZhengcanYuSheActivity) getActivity()).shopId;
        loadingDialog = new MessageDialog(context,  R.style.transparentDialog2,"正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        params.putAll(map);
        HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonRequestParams, HttpUrl.getdinnerfield, requestCallback, 1,context);

    }

    @Override
    public View createView() {
        // Binding must come before the listener is added, since ll_value is null until ButterKnife
        // fills it.
        rootView = View.inflate(context, R.layout.fragment_options, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Any layout change of the outer list, such as a row being added or removed, republishes
        // the fields to the activity.
        ll_value.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                collectFields();
            }
        });
        return rootView;
    }


    /**
     * Both ids are routed here through the ButterKnife binding, and the view's id picks the
     * branch.
     */
    @Override
    @OnClick({R.id.tv_option_word, R.id.tv_save})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_option_word:
                // A new field row starts with an empty name, a delete icon and no options. Unlike
                // loaded rows, every row added here can be deleted.
                final View  view= View.inflate(context,R.layout.item_options_word,null);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                EditText bevName = view.findViewById(R.id.et_word);
                final LinearLayout ll_value = (LinearLayout) view.findViewById(R.id.ll_value);
                TextView tv_add = view.findViewById(R.id.tv_add);
                iv_img.setImageResource(R.mipmap.del);
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZOptionsFragment.this.ll_value.removeView(view);

                    }
                });
                bevName.setText("");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View itemView =View.inflate(context,R.layout.item_options_value, null);
                        EditText ive_options = itemView.findViewById(R.id.et_options);
                        ive_options.setText("");
                        MySwitch iv_options = itemView.findViewById(R.id.iv_options);
                        iv_options.setCheck(true);
                        iv_options.setCheckChangedListener(new MySwitch.CheckChangedListener() {
                            @Override
                            public void onCheckChanged() {
                                collectFields();
                            }
                        });
                        ll_value.addView(itemView);
                    }
                });

                ZOptionsFragment.this.ll_value.addView(view);
                break;
            // Save rebuilds the activity's copies from the rows, then reads them. The first empty field name shows a
            // toast and aborts, and nothing is sent. Option names are copied as they are, empty
            // ones included.
            case R.id.tv_save:
                collectFields();
                // Input fields edited on the other page are read back too.
                for (androidx.fragment.app.Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
                    if (f instanceof ZInputFragment && f.getView() != null) {
                        ((ZInputFragment) f).publishInputFields();
                    }
                }
                // Option fields come first and input fields after, each copied into a new
                // FieldOne.
                orderFields = new ArrayList<>();
                for (int i = 0; i < ((ZhengcanYuSheActivity)getActivity()).getOptionFields().size(); i++) {
                    FieldOne datasBean =new FieldOne();
                    String name = ((ZhengcanYuSheActivity)getActivity()).getOptionFields().get(i).name;
                    datasBean.name=name;
                    datasBean.type="1";
                    datasBean.value=new ArrayList<>();
                    // One empty option-field name stops the whole save before that field is added
                    // to orderFields.
                    if(TextUtils.isEmpty(name)){
                        UIUtils.showToastSafe("选项字段字段名不能为空！");
                        return;
                    }
                    for (int j = 0; j <((ZhengcanYuSheActivity)getActivity()).getOptionFields().get(i).value.size(); j++) {
                        String value =((ZhengcanYuSheActivity)getActivity()).getOptionFields().get(i).value.get(j).name;
                        String on =((ZhengcanYuSheActivity)getActivity()).getOptionFields().get(i).value.get(j).is_open;
                        Option value1 = new Option();
                        value1.name=value;
                        value1.is_open=on;
                        datasBean.value.add(value1);
                    }
                    orderFields.add(datasBean);
                }

                // Input fields are type "2", carry content with an empty value list, and get the
                // same empty-name check.
                for (int i = 0; i < ((ZhengcanYuSheActivity)getActivity()).getInputFields().size(); i++) {
                    FieldOne datasBean =new FieldOne();
                    datasBean.type="2";
                    datasBean.value=new ArrayList<>();
                    String name = ((ZhengcanYuSheActivity)getActivity()).getInputFields().get(i).name;
                    datasBean.name=name;
                    datasBean.content =((ZhengcanYuSheActivity)getActivity()).getInputFields().get(i).content;
                    if(TextUtils.isEmpty(name)){
                        UIUtils.showToastSafe("填写字段字段名不能为空！");
                        return;
                    }
                    orderFields.add(datasBean);
                }
                // The cap counts both kinds of field. For example, 7 option fields plus 4 input
                // fields make 11, which shows the dialog and sends nothing, while exactly 10 are
                // sent.
                if (orderFields.size() > 10) {
                    showMaxPresetDialog();
                    return;
                }
                submitFieldOptions();
                // Prints the JSON of the same list that submitFieldOptions serialized to standard
                // output.
                System.out.println("sendr==datas==options=" +JSON.toJSONString(orderFields));

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views and click listeners, and calling it a second time throws.
        unbinder.unbind();
    }
}
