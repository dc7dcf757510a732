/*
 * Lets a seller edit the attributes of a goods item, where each attribute has a name, a max-choice
 * count from 1 to 20 and up to 20 values, and each value has a name, a price and an on/off switch.
 * initData reads the incoming list and the is_nature flag from the Intent, and initView then
 * builds one row view per attribute inside ll_default, so initData must run first. The views are
 * the working copy: every edit, add, delete or pick calls collectAttributes, which rebuilds
 * newnatures from the rows. Back compares that snapshot and the flag with their starting values to
 * decide whether to confirm the exit. save validates the rows, rewrites natures in place and
 * returns it with the flag through setResult.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.bean.GoodsNature;
import com.velnora.zhipuzi.seller.bean.GoodsNatureValue;
import com.velnora.zhipuzi.seller.util.AbsBaseAdapter;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MySwitch;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the initData and initView hooks of BaseActivity. Views and dialogs are built with
 * BaseActivity.getCurrentActivity() as the context, except the exit dialog, which uses this
 * activity directly.
 */
public class EditAttributeActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields only when bind runs in initView, after setContentView, so
     * they are null before that call.
     */
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_add_attribute)
    TextView tv_add_attribute;
    /**
     * Holds one item_attribute row per attribute. Child order is the attribute order in both the
     * snapshot and the saved result, and the add button caps it at 10 children.
     */
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    /**
     * The global attribute switch. The per-value MySwitch inside item_attribute_values uses the
     * same id, but those lookups are made on each value row's view, so they find the MySwitch and
     * not this ImageView.
     */
    @BindView(R.id.iv_attribute)
    ImageView iv_attribute;
    /**
     * Scrolled to the bottom after a new attribute row is added, so the new row is in view.
     */
    @BindView(R.id.scroll)
    ScrollView scrollView;

    /**
     * Boolean mirror of is_nature that drives the switch image. save uses it to decide whether the
     * returned is_nature extra is "1" or "0".
     */
    private boolean isNature = false;
    /**
     * The attributes received in the Intent, kept unchanged while editing as the baseline for
     * isNatureUnchanged. save clears this same list and refills it with the result.
     */
    private ArrayList<GoodsNature> natures = new ArrayList<>();
    /**
     * Live snapshot of what the rows currently show. collectAttributes and save clear it and
     * rebuild it from the views, so its elements are new objects after any edit.
     */
    private ArrayList<GoodsNature> newnatures = new ArrayList<>();
    /**
     * Flag string, "0" or "1" once edited. Compared with oldNatureStatus to detect a change in the
     * global switch.
     */
    private String is_nature;
    /**
     * The most recent max-count picker. A single field is shared by every row's picker, so while
     * any picker is showing, taps on other count buttons return early. The delete dialogs use
     * their own local variables instead.
     */
    private Dialog dialog;
    /**
     * The is_nature value after defaulting in initData. isNatureUnchanged compares the current
     * flag with it, e.g. "0" at start and "1" now counts as a change.
     */
    private String oldNatureStatus;

    /**
     * Swaps the background drawable between the on and off mipmap for the given image view.
     */
    public void setSwitchImage(ImageView iv, boolean isChoosed) {
        iv.setBackgroundResource(isChoosed ? R.mipmap.btn_on : R.mipmap.btn_off);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public void setViewVisible(View v, boolean isShow) {
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The extra must be an ArrayList of GoodsNature, or the cast fails. It is null when the
        // caller sent no "nature" extra.
        natures = (ArrayList<GoodsNature>) getIntent().getSerializableExtra("nature");
        if (natures != null) {
            // Seeds the snapshot with the same element references. initView recollects from the
            // views anyway, so after the rows are built newnatures holds fresh objects.
            newnatures.addAll(natures);
        } else {
            // Replaces a missing extra with an empty list, so the loops in initView and the
            // clear/add in save never meet null.
            natures = new ArrayList<>();
        }
        is_nature = getIntent().getStringExtra("is_nature");
        // An absent or empty flag is treated as "0", i.e. switch off.
        if (TextUtils.isEmpty(is_nature)) {
            is_nature = "0";
        }
        // Captured after the defaulting, so a missing extra and an explicit "0" both start as "0".
        oldNatureStatus = is_nature;
    }

    @Override
    public void initView() {
        // The layout has to be set before ButterKnife.bind, otherwise the bound views cannot be
        // found.
        setContentView(R.layout.activity_edit_attribute);
        ButterKnife.bind(this);
        mToolbar.setTitleText("编辑属性");
        mToolbar.setMenuText("保存");
        // Toolbar back follows the same rule as the hardware back key, and the menu item runs the
        // validating save.
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                if (isNatureUnchanged(natures, newnatures)) {
                    finish();
                } else {
                    showExitDialog();
                }
            }

            @Override
            public void onMenuClick() {
                save();
            }
        });

        // Any flag other than "0" turns the switch on. For example "1" sets isNature true, and "0"
        // sets it false.
        if (!TextUtils.isEmpty(is_nature)) {
            if (!"0".equals(is_nature)) {
                isNature = true;
                setSwitchImage(iv_attribute, isNature);
            } else {
                isNature = false;
                setSwitchImage(iv_attribute, isNature);
            }
        } else {
            is_nature = "0";
            isNature = false;
            setSwitchImage(iv_attribute, isNature);
        }


        // Clears the container, then inflates one item_attribute row for each incoming GoodsNature
        // in list order.
        ll_default.removeAllViews();
        if (natures != null && natures.size() > 0) {
            for (int i = 0; i < natures.size(); i++) {
                View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_attribute, null);
                TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_del_attr = (TextView) view.findViewById(R.id.tv_del_attr);
                LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
                LinearLayout ll_values = (LinearLayout) view.findViewById(R.id.ll_values);
                LinearLayout ll_number = (LinearLayout) view.findViewById(R.id.ll_number);
                final EditText et_attrname = (EditText) view.findViewById(R.id.et_attrname);
                ll_values.removeAllViews();
                // Titles are 1-based, so the first attribute is shown as 属性1.
                tv_title.setText("属性" + (i + 1));
                // limit_choose is shown as plain text. Picking from the count dialog later
                // replaces it with one of "1" to "20".
                tv_number.setText(natures.get(i).limit_choose);
                et_attrname.setSelection(et_attrname.getText().length());
                et_attrname.setText(natures.get(i).name);
                // Final copy so the anonymous delete listener can remove exactly this row,
                // whatever its position is at click time.
                final View attribute_view = view;
                // Removing an attribute only changes the views and the snapshot. natures keeps the
                // old data until save runs, so backing out still sees the deletion as a change.
                tv_del_attr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = UIUtils.inflate(R.layout.dialog_template);
                        final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), view);
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 1 先删除对应的view
                                ll_default.removeView(attribute_view);
                                // 2 重新编辑属性文字处理
                                for (int index = 0; index < ll_default.getChildCount(); index++) {
                                    // Renumbers the rows that remain, so titles stay consecutive.
                                    // Deleting the second of three rows leaves titles 1 and 2.
                                    View view = ll_default.getChildAt(index);
                                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                    tv_title.setText("属性：" + (index + 1));
                                }
                                // 3 再统计EditView
                                collectAttributes();
                                dialog.dismiss();
                            }
                        });

                        // Sets the texts of the confirmation dialog before it is shown. Confirming
                        // runs tv_right and cancelling runs tv_left.
                        tv_title.setText("确认删除属性？");
                        tv_content.setText("删除后，点击右上角保存才生效");
                        dialog.show();
                    }
                });

                final TextView tv_numbe = tv_number;
                // Opens the max-count picker for this row. The chosen number is written into
                // tv_number, which collectAttributes reads as limit_choose.
                ll_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores the tap while a picker is already open, so stacked pickers
                        // cannot be created through the shared field.
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.dialog_select_shop, null);
                        ListView listView = (ListView) view.findViewById(R.id.lv_shop);
                        TextView tv_dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
                        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
                        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        tv_dialog_name.setText("属性值最多可选数");
                        tv_exit.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        // Builds the choices "1" to "20" as strings. The loop runs for index 1
                        // through 20 inclusive.
                        final List list = new ArrayList<>();
                        list.clear();
                        // 最大值定位20
                        for (int index = 1; index < 21; index++) {
                            list.add(index + "");
                        }
                        final ValueCountAdapter adapter = new ValueCountAdapter(BaseActivity.getCurrentActivity());
                        adapter.setDatas(list);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Position maps straight to the list, e.g. position 0 gives "1" and
                        // position 19 gives "20". The snapshot is refreshed before the picker
                        // closes.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tv_numbe.setText((String) list.get(position));
                                adapter.notifyDataSetChanged();
                                collectAttributes();
                                // Reads the field at click time. It already holds this picker,
                                // because it is assigned just below, before the picker is shown.
                                dialog.dismiss();
                            }
                        });

                        // DialogUtils.BottonDialog wraps the list view in a dialog. The result is
                        // stored in the shared field, which the guard above checks.
                        dialog = DialogUtils.BottonDialog(BaseActivity.getCurrentActivity(), view);
                        dialog.show();
                    }
                });

                final LinearLayout ll_valuess = ll_values;
                // Adds a blank value row to this attribute. It starts with price "0", an empty
                // name and the switch on.
                ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At most 20 values per attribute. At 20 children the tap only shows a
                        // message.
                        if (ll_valuess.getChildCount() == 20) {
                            UIUtils.showToastSafe("最多设置20个属性值");
                            return;
                        }
                        View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_attribute_values, null);
                        MySwitch iv_attribute = (MySwitch) view.findViewById(R.id.iv_attribute);
                        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                        TextView tv_del_value = (TextView) view.findViewById(R.id.tv_del_value);
                        EditText et_price = (EditText) view.findViewById(R.id.et_price);
                        EditText et_content = (EditText) view.findViewById(R.id.et_content);
                        et_price.setSelection(et_price.getText().length());
                        et_content.setSelection(et_content.getText().length());
                        et_price.setText("0");
                        et_content.setText("");
                        // The new value is numbered from the current child count, so adding to two
                        // existing values gives 属性值3.
                        tv_count.setText("属性值" + (ll_valuess.getChildCount() + 1));
                        et_price.addTextChangedListener(new TextWatcher() {
                            // Maximum digits allowed after the decimal point in the price.
                            private int dianshu = 2;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Cuts extra decimals. For "12.345" the point is at index 2 and
                                // 6-1-2=3 exceeds 2, so the text becomes subSequence(0,5),
                                // "12.34", and the cursor moves to the end.
                                if (s.toString().contains(".")) {
                                    if (s.length() - 1 - s.toString().indexOf(".") > dianshu) {
                                        s = s.toString().subSequence(0,
                                                s.toString().indexOf(".") + dianshu + 1);
                                        et_price.setText(s);
                                        et_price.setSelection(s.length());
                                    }
                                }
                                // A price that is only "." becomes "0." with the cursor after the
                                // point.
                                if (s.toString().trim().substring(0).equals(".")) {
                                    s = "0" + s;
                                    et_price.setText(s);
                                    et_price.setSelection(2);
                                }

                                // Stops leading zeros. "05" starts with 0 and its second character
                                // is not ".", so the text is reset to "0". "0.5" passes unchanged.
                                if (s.toString().startsWith("0")
                                        && s.toString().trim().length() > 1) {
                                    if (!s.toString().substring(1, 2).equals(".")) {
                                        et_price.setText(s.subSequence(0, 1));
                                        et_price.setSelection(1);
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Fires after every change, including the ones made by setText
                                // inside onTextChanged, so the snapshot follows each keystroke.
                                collectAttributes();
                            }
                        });

                        final View values_view = view;
                        tv_del_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View view1 = UIUtils.inflate(R.layout.dialog_template);
                                final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), view1);
                                TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
                                TextView tv_content = (TextView) view1.findViewById(R.id.tv_content);
                                view1.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                view1.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 1 先删除对应的view
                                        ll_valuess.removeView(values_view);
                                        // 2 重新编辑属性文字处理
                                        for (int index = 0; index < ll_valuess.getChildCount(); index++) {
                                            View view = ll_valuess.getChildAt(index);
                                            TextView tv_title = (TextView) view.findViewById(R.id.tv_count);
                                            tv_title.setText("属性值" + (index + 1));
                                        }

                                        // 3 再统计EditView
                                        collectAttributes();
                                        dialog.dismiss();
                                    }
                                });

                                tv_title.setText("确认删除属性值？");
                                tv_content.setText("删除后，点击右上角保存才生效");
                                dialog.show();
                            }
                        });
                        // A new value starts switched on. Any later toggle refreshes the snapshot
                        // through the listener.
                        iv_attribute.setCheck(true);
                        iv_attribute.setCheckChangedListener(new MySwitch.CheckChangedListener() {
                            @Override
                            public void onCheckChanged() {
                                collectAttributes();
                            }
                        });
                        // The row is added before collecting, so the snapshot includes the new
                        // blank value.
                        ll_valuess.addView(view);
                        collectAttributes();
                    }
                });

                // Rebuilds the saved values of this attribute, one item_attribute_values row each,
                // and attaches the same price filter, delete confirmation and switch listener used
                // for new values.
                if (natures.get(i).value != null && natures.get(i).value.size() > 0) {
                    for (int j = 0; j < natures.get(i).value.size(); j++) {
                        View view1 = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_attribute_values, null);
                        MySwitch iv_attribute = (MySwitch) view1.findViewById(R.id.iv_attribute);
                        TextView tv_count = (TextView) view1.findViewById(R.id.tv_count);
                        TextView tv_del_value = (TextView) view1.findViewById(R.id.tv_del_value);
                        EditText et_price = (EditText) view1.findViewById(R.id.et_price);
                        EditText et_content = (EditText) view1.findViewById(R.id.et_content);
                        // Numbered before the row is added, so the j-th value becomes 属性值(j+1).
                        tv_count.setText("属性值" + (ll_valuess.getChildCount() + 1));
                        et_price.setSelection(et_price.getText().length());
                        et_content.setSelection(et_content.getText().length());
                        // Price and name come straight from the stored GoodsNatureValue fields.
                        // The watcher is attached only afterwards, so this initial text is not
                        // filtered.
                        et_price.setText(natures.get(i).value.get(j).value);
                        et_content.setText(natures.get(i).value.get(j).name);
                        et_price.addTextChangedListener(new TextWatcher() {
                            private int dianshu = 2;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().contains(".")) {
                                    if (s.length() - 1 - s.toString().indexOf(".") > dianshu) {
                                        s = s.toString().subSequence(0,
                                                s.toString().indexOf(".") + dianshu + 1);
                                        et_price.setText(s);
                                        et_price.setSelection(s.length());
                                    }
                                }
                                if (s.toString().trim().substring(0).equals(".")) {
                                    s = "0" + s;
                                    et_price.setText(s);
                                    et_price.setSelection(2);
                                }

                                if (s.toString().startsWith("0")
                                        && s.toString().trim().length() > 1) {
                                    if (!s.toString().substring(1, 2).equals(".")) {
                                        et_price.setText(s.subSequence(0, 1));
                                        et_price.setSelection(1);
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                collectAttributes();
                            }
                        });
                        final View values_view = view1;
                        tv_del_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View view = UIUtils.inflate(R.layout.dialog_template);
                                final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), view);
                                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 1 先删除对应的view
                                        ll_valuess.removeView(values_view);
                                        // 2 重新编辑属性文字处理
                                        for (int index = 0; index < ll_valuess.getChildCount(); index++) {
                                            View view = ll_valuess.getChildAt(index);
                                            TextView tv_title = (TextView) view.findViewById(R.id.tv_count);
                                            tv_title.setText("属性值" + (index + 1));
                                        }
                                        // 3 再统计EditView
                                        collectAttributes();
                                        dialog.dismiss();
                                    }
                                });

                                tv_title.setText("确认删除属性值？");
                                tv_content.setText("删除后，点击右上角保存才生效");
                                dialog.show();
                            }
                        });
                        // Only the exact string "0" switches the value off. "1", any other text or
                        // null leaves it on.
                        if ("0".equals(natures.get(i).value.get(j).is_open)) {
                            iv_attribute.setCheck(false);
                        } else {
                            iv_attribute.setCheck(true);
                        }
                        iv_attribute.setCheckChangedListener(new MySwitch.CheckChangedListener() {
                            @Override
                            public void onCheckChanged() {
                                collectAttributes();
                            }
                        });
                        ll_valuess.addView(view1);
                        collectAttributes();

                    }
                }

                // The row is attached and the snapshot refreshed once per attribute. After the
                // last pass, newnatures reflects all rows as the views show them.
                ll_default.addView(view);
                collectAttributes();
            }
        }
    }

    /**
     * Handles both the global switch and the add-attribute button, which ButterKnife wires to this
     * method.
     */
    @Override
    @OnClick({R.id.tv_add_attribute, R.id.iv_attribute})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_attribute:
                // Flips the boolean and keeps the string flag in step, so isNatureUnchanged and
                // save see the same state.
                isNature = !isNature;
                if (isNature) {
                    is_nature = "1";
                } else {
                    is_nature = "0";
                }
                setSwitchImage(iv_attribute, isNature);
                // Hides or shows the whole attribute container. Hidden rows stay in ll_default, so
                // collectAttributes and save still read them.
                setViewVisible(ll_default, isNature);
                break;

            case R.id.tv_add_attribute:
                // At most 10 attributes. At 10 rows the button only shows a message.
                if (ll_default.getChildCount() == 10) {

                    UIUtils.showToastSafe("最多设置10个商品属性");
                    return;
                }
                View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_attribute, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
                TextView tv_del_attr = (TextView) view.findViewById(R.id.tv_del_attr);
                LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
                LinearLayout ll_values = (LinearLayout) view.findViewById(R.id.ll_values);
                LinearLayout ll_number = (LinearLayout) view.findViewById(R.id.ll_number);
                final EditText et_attrname = (EditText) view.findViewById(R.id.et_attrname);
                // The new row takes the next number after the existing rows and a default
                // max-choice count of "1".
                tv_title.setText("属性" + (ll_default.getChildCount() + 1));
                tv_number.setText("1");
                et_attrname.setSelection(et_attrname.getText().length());
                et_attrname.setText("");
                final View attribute_view = view;
                // 属性
                tv_del_attr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = UIUtils.inflate(R.layout.dialog_template);
                        final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), view);
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 1 先删除对应的view
                                ll_default.removeView(attribute_view);
                                // 2 重新编辑属性文字处理
                                for (int index = 0; index < ll_default.getChildCount(); index++) {
                                    View view = ll_default.getChildAt(index);
                                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                    tv_title.setText("属性：" + (index + 1));
                                }
                                // 3 再统计EditText
                                collectAttributes();
                                dialog.dismiss();
                            }
                        });

                        tv_title.setText("确认删除属性？");
                        tv_content.setText("删除后，点击右上角保存才生效");
                        dialog.show();
                    }
                });

                final TextView tv_numbe = tv_number;
                // Same max-count picker as for rows built from existing data, sharing the one
                // dialog field and its open-picker guard.
                ll_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.dialog_select_shop, null);
                        ListView listView = (ListView) view.findViewById(R.id.lv_shop);
                        TextView tv_dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
                        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
                        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        tv_dialog_name.setText("属性值最多可选数");
                        tv_exit.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        final List list = new ArrayList<>();
                        list.clear();
                        // 最大值定位20
                        for (int i = 1; i < 21; i++) {
                            list.add(i + "");
                        }
                        final ValueCountAdapter adapter = new ValueCountAdapter(BaseActivity.getCurrentActivity());
                        adapter.setDatas(list);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tv_numbe.setText((String) list.get(position));
                                adapter.notifyDataSetChanged();

                                collectAttributes();
                                dialog.dismiss();
                            }
                        });

                        dialog = DialogUtils.BottonDialog(BaseActivity.getCurrentActivity(), view);
                        dialog.show();
                    }
                });

                final LinearLayout ll_valuess = ll_values;
                // Same add-value behaviour and 20-value cap as for rows built from existing data.
                ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ll_valuess.getChildCount() == 20) {
                            UIUtils.showToastSafe("最多设置20个属性值");
                            return;
                        }
                        View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_attribute_values, null);
                        MySwitch iv_attribute = (MySwitch) view.findViewById(R.id.iv_attribute);
                        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                        TextView tv_del_value = (TextView) view.findViewById(R.id.tv_del_value);
                        EditText et_price = (EditText) view.findViewById(R.id.et_price);
                        EditText et_content = (EditText) view.findViewById(R.id.et_content);
                        et_price.setSelection(et_price.getText().length());
                        et_content.setSelection(et_content.getText().length());
                        et_price.setText("0");
                        et_content.setText("");
                        tv_count.setText("属性值" + (ll_valuess.getChildCount() + 1));
                        et_price.addTextChangedListener(new TextWatcher() {
                            private int dianshu = 2;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().contains(".")) {
                                    if (s.length() - 1 - s.toString().indexOf(".") > dianshu) {
                                        s = s.toString().subSequence(0,
                                                s.toString().indexOf(".") + dianshu + 1);
                                        et_price.setText(s);
                                        et_price.setSelection(s.length());
                                    }
                                }
                                if (s.toString().trim().substring(0).equals(".")) {
                                    s = "0" + s;
                                    et_price.setText(s);
                                    et_price.setSelection(2);
                                }

                                if (s.toString().startsWith("0")
                                        && s.toString().trim().length() > 1) {
                                    if (!s.toString().substring(1, 2).equals(".")) {
                                        et_price.setText(s.subSequence(0, 1));
                                        et_price.setSelection(1);
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                collectAttributes();
                            }
                        });

                        final View values_view = view;
                        tv_del_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View view = UIUtils.inflate(R.layout.dialog_template);
                                final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), view);
                                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 1 先删除对应的view
                                        ll_valuess.removeView(values_view);
                                        // 2 重新编辑属性文字处理
                                        for (int index = 0; index < ll_valuess.getChildCount(); index++) {
                                            View view = ll_valuess.getChildAt(index);
                                            TextView tv_title = (TextView) view.findViewById(R.id.tv_count);
                                            tv_title.setText("属性值" + (index + 1));
                                        }

                                        // 3 再统计EditText
                                        collectAttributes();
                                        dialog.dismiss();
                                    }
                                });

                                tv_title.setText("确认删除属性值？");
                                tv_content.setText("删除后，点击右上角保存才生效");
                                dialog.show();
                            }
                        });
                        iv_attribute.setCheck(true);
                        iv_attribute.setCheckChangedListener(new MySwitch.CheckChangedListener() {
                            @Override
                            public void onCheckChanged() {
                                collectAttributes();
                            }
                        });
                        ll_valuess.addView(view);
                        collectAttributes();
                    }
                });


                //------------默认为有一个属性值
                View view1 = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_attribute_values, null);
                MySwitch iv_attribute = (MySwitch) view1.findViewById(R.id.iv_attribute);
                TextView tv_count = (TextView) view1.findViewById(R.id.tv_count);
                TextView tv_del_value = (TextView) view1.findViewById(R.id.tv_del_value);
                EditText et_price = (EditText) view1.findViewById(R.id.et_price);
                EditText et_content = (EditText) view1.findViewById(R.id.et_content);
                et_price.setSelection(et_price.getText().length());
                et_content.setSelection(et_content.getText().length());
                // The default value gets the same starting state as a newly added value: price
                // "0", empty name and the switch on.
                et_price.setText("0");
                et_content.setText("");
                tv_count.setText("属性值" + (ll_valuess.getChildCount() + 1));
                et_price.addTextChangedListener(new TextWatcher() {
                    private int dianshu = 2;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > dianshu) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + dianshu + 1);
                                et_price.setText(s);
                                et_price.setSelection(s.length());
                            }
                        }
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            et_price.setText(s);
                            et_price.setSelection(2);
                        }

                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                et_price.setText(s.subSequence(0, 1));
                                et_price.setSelection(1);
                                return;
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        collectAttributes();
                    }
                });

                final View values_view = view1;
                tv_del_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = UIUtils.inflate(R.layout.dialog_template);
                        final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), view);
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 1 先删除对应的view
                                ll_valuess.removeView(values_view);
                                // 2 重新编辑属性文字处理
                                for (int index = 0; index < ll_valuess.getChildCount(); index++) {
                                    View view = ll_valuess.getChildAt(index);
                                    TextView tv_title = (TextView) view.findViewById(R.id.tv_count);
                                    tv_title.setText("属性值" + (index + 1));
                                }
                                // 3 再统计EditText
                                collectAttributes();
                                dialog.dismiss();
                            }
                        });

                        tv_title.setText("确认删除属性值？");
                        tv_content.setText("删除后，点击右上角保存才生效");
                        dialog.show();
                    }
                });
                iv_attribute.setCheck(true);
                iv_attribute.setCheckChangedListener(new MySwitch.CheckChangedListener() {
                    @Override
                    public void onCheckChanged() {
                        collectAttributes();
                    }
                });
                // The default value is attached to the row before the row joins ll_default, so the
                // following collect sees one attribute with one value.
                ll_valuess.addView(view1);
                ll_default.addView(view);
                collectAttributes();
                // Posting delays the scroll until after the queued layout pass, so fullScroll
                // measures the height that includes the new row.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key leaves at once when nothing changed, and otherwise asks for
        // confirmation.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isNatureUnchanged(natures, newnatures)) {
                finish();
            } else {
                showExitDialog();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the activity.
            return true;
        }
        // Other keys are passed on to the superclass.
        return super.onKeyDown(keyCode, event);

    }


    /**
     * Confirmation before leaving with unsaved edits. The right button finishes without calling
     * setResult, so the caller gets no edited list, and the left button only closes the dialog.
     */
    private void showExitDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(EditAttributeActivity.this, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first and then dismisses the dialog that belongs to this activity.
                finish();
                dialog.dismiss();
            }
        });

        tv_title.setText("确认退出？");
        tv_content.setText("退出后修改的内容不会保存，是否退出？");
        dialog.show();
    }

    /***
     * 收集默认属性编辑的信息 方便添加
     */
    final void collectAttributes() {
        // Rebuilds the snapshot from scratch on every call, reading each attribute row and its
        // value rows in view order. Unlike save it validates nothing, so empty or duplicate names
        // pass through.
        newnatures.clear();
        for (int index = 0; index < ll_default.getChildCount(); index++) {
            GoodsNature nature = new GoodsNature();


            final View view_defaults = ll_default.getChildAt(index);
            final EditText et_attrname1 = (EditText) view_defaults.findViewById(R.id.et_attrname);
            final TextView tv_number1 = (TextView) view_defaults.findViewById(R.id.tv_number);
            // The count and the attribute name are trimmed, e.g. " 颜色 " is stored as "颜色".
            String number = tv_number1.getText().toString().trim();
            String attrname = et_attrname1.getText().toString().trim();
            nature.name = attrname;
            nature.limit_choose = number;
            nature.value = new ArrayList<>();

            final LinearLayout ll_values = (LinearLayout) view_defaults.findViewById(R.id.ll_values);

            for (int j = 0; j < ll_values.getChildCount(); j++) {

                View value_view = ll_values.getChildAt(j);
                // Value names are not trimmed, unlike attribute names, so surrounding spaces are
                // kept.
                String etContent = ((EditText) value_view.findViewById(R.id.et_content)).getText().toString();
                String price = ((EditText) value_view.findViewById(R.id.et_price)).getText().toString();
                MySwitch mySwitch = (MySwitch) value_view.findViewById(R.id.iv_attribute);
                boolean isChecked = mySwitch.isChecked();
                GoodsNatureValue value = new GoodsNatureValue();
                // An empty price field is stored as "0". A name that is only whitespace is kept as
                // typed.
                if (TextUtils.isEmpty(price))
                    price = "0";
                value.name = etContent;
                value.value = price;
                // The switch state is stored as "1" or "0" in is_open.
                if (isChecked)
                    value.is_open = "1";
                else {
                    value.is_open = "0";
                }
                nature.value.add(value);

            }
            // Each attribute is added even if it has no values. save, not this method, drops empty
            // ones.
            newnatures.add(nature);
        }
    }

    /**
     * 保存信息 并返回
     */

    private void save() {
        // Repeats the collection pass, but stops at the first invalid entry and shows a message.
        // The activity stays open in that case, and newnatures then holds only the rows read so
        // far.
        newnatures.clear();
        for (int index = 0; index < ll_default.getChildCount(); index++) {
            GoodsNature nature = new GoodsNature();


            final View view_defaults = ll_default.getChildAt(index);
            final EditText et_attrname1 = (EditText) view_defaults.findViewById(R.id.et_attrname);
            final TextView tv_number1 = (TextView) view_defaults.findViewById(R.id.tv_number);
            String number = tv_number1.getText().toString().trim();
            String attrname = et_attrname1.getText().toString().trim();
            nature.name = attrname;
            nature.limit_choose = number;
            nature.value = new ArrayList<>();

            final LinearLayout ll_values = (LinearLayout) view_defaults.findViewById(R.id.ll_values);

            for (int j = 0; j < ll_values.getChildCount(); j++) {

                View value_view = ll_values.getChildAt(j);
                String etContent = ((EditText) value_view.findViewById(R.id.et_content)).getText().toString();
                String price = ((EditText) value_view.findViewById(R.id.et_price)).getText().toString();
                MySwitch mySwitch = (MySwitch) value_view.findViewById(R.id.iv_attribute);
                boolean isChecked = mySwitch.isChecked();
                GoodsNatureValue value = new GoodsNatureValue();
                if (TextUtils.isEmpty(price))
                    price = "0";
                value.name = etContent;
                value.value = price;
                if (isChecked)
                    value.is_open = "1";
                else {
                    value.is_open = "0";
                }
                // Checked per value before adding it, so the first value with an empty name stops
                // the save.
                if (TextUtils.isEmpty(value.name)) {
                    UIUtils.showToastSafe("属性值不能为空");
                    return;
                }
                nature.value.add(value);

            }

            // Pairwise check within one attribute. Because names are not trimmed, "红" and "红 "
            // count as different.
            for (int i = 0; i < nature.value.size(); i++) {
                String name = nature.value.get(i).name;
                for (int j = i + 1; j < nature.value.size(); j++) {
                    if (name.equals(nature.value.get(j).name)) {
                        UIUtils.showToastSafe("属性值不能相同");
                        return;
                    }
                }
            }
            // Runs after the value loop, so an empty value name is reported before an empty
            // attribute name in the same row.
            if (TextUtils.isEmpty(nature.name)) {
                UIUtils.showToastSafe("属性名不能为空");
                return;
            }
            if (ll_values.getChildCount() > 20) {
                UIUtils.showToastSafe("最多设置20个属性值");
                return;
            }

            // Added only after all checks for this row pass.
            newnatures.add(nature);
        }


        // Attribute names, already trimmed, must be unique across all rows. Two rows both named
        // "尺寸" stop the save.
        for (int i = 0; i < newnatures.size(); i++) {
            String name = newnatures.get(i).name;
            for (int j = i + 1; j < newnatures.size(); j++) {
                if (name.equals(newnatures.get(j).name)) {
                    UIUtils.showToastSafe("属性名不能相同");
                    return;
                }
            }
        }
        // Rewrites the list received from the Intent in place and skips attributes with no values.
        // With rows A (2 values) and B (0 values), only A is returned.
        natures.clear();
        for (int i = 0; i < newnatures.size(); i++) {
            if (newnatures.get(i).value.size() != 0) {
                natures.add(newnatures.get(i));
            }
        }

        // The result carries the filtered list and a flag string built from isNature.
        Intent intent = new Intent();
        intent.putExtra("nature", natures);
        if (isNature) {
            intent.putExtra("is_nature", "1");
        } else {
            intent.putExtra("is_nature", "0");
        }
        // 返回
        System.out.println("---edit--nature---" + new Gson().toJson(natures));
        // The result is set before finish, so it reaches the caller together with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * List adapter for the max-count picker. Each item is one of the strings "1" to "20".
     */
    public class ValueCountAdapter extends AbsBaseAdapter<String> {

        public ValueCountAdapter(Context context) {
            // Passes the item layout to AbsBaseAdapter, which supplies the holder used in
            // bindView.
            super(context, R.layout.item_select_person);
        }

        @Override
        public void bindView(ViewHoder hoder, String item) {
            TextView tv_person = (TextView) hoder.getView(R.id.tv_person);
            tv_person.setText(item);
        }
    }

    // 判断属性信息是否有变化
    public boolean isNatureUnchanged(List list1, List list2) {
        // The flag is checked first. A non-empty starting status must equal the current one, e.g.
        // "0" then "1" returns false, and an empty start counts as changed only when the flag is
        // now "1".
        if (!TextUtils.isEmpty(oldNatureStatus)) {
            if (!oldNatureStatus.equals(is_nature)) {
                return false;
            }
        } else {
            // 原先没有is_nature就按照0来处理
            if (is_nature.equals("1")) {
                return false;
            }
        }

        // Two null lists count as unchanged, and so does one null list with an empty other list.
        if (list1 == null && list2 == null) {
            return true;
        }

        if ((list1 == null && list2.size() == 0) || (list2 == null && list1.size() == 0)) {
            return true;
        } else if (list1 != null && list2 != null) {
            // A size difference is a change. Otherwise both lists are serialized with fastjson and
            // compared as strings, which is sensitive to order and to every field value.
            if (list1.size() != list2.size()) {
                return false;
            }

            // Since the snapshot turns an empty price into "0" and trims attribute names, it
            // serializes the same as the incoming list only when that list already holds these
            // forms.
            if (!JSON.toJSONString(list1).equals(JSON.toJSONString(list2))) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }
}
