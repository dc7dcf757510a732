/*
 * Lets a seller edit a package's attributes, each a named group of chosen goods held in
 * goodsNatures. refreshAttributeViews rebuilds every row on screen from that list. Edits change
 * the list first: text changes write names back, while the delete listeners and the chooser result
 * change entries, and then the rows are re-rendered. A deep copy taken at start lets back
 * navigation decide whether to warn about unsaved changes. Saving validates names, count and
 * goods, then returns the list to the caller as the activity result.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.bean.GoodsNature;
import com.velnora.zhipuzi.seller.bean.GoodsNatureValue;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class ShopPackageEditGoodsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.tv_add_attribute)
    TextView tvAddAttribute;
    private String shopId;
    /**
     * Working copy that the screen edits and returns on save. It is never null once initData has
     * run.
     */
    ArrayList<GoodsNature> goodsNatures = new ArrayList<>();//返回的list
    /**
     * Baseline copy of the incoming list, compared with goodsNatures to detect unsaved edits.
     */
    private ArrayList<GoodsNature> originalNatures = new ArrayList<>();
    /**
     * Last goods list returned by the chooser, paired with selectedPosition, the attribute it
     * belongs to.
     */
    private ArrayList<GoodsNatureValue> selectedGoods = new ArrayList<>();//被选中的food
    private int selectedPosition;

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopid");
        goodsNatures = (ArrayList<GoodsNature>) getIntent().getSerializableExtra("nature");
        if (goodsNatures != null) {
            // The JSON round trip builds separate GoodsNature objects, so later edits to
            // goodsNatures do not also change this baseline.
            originalNatures.addAll(JSON.parseArray(JSON.toJSONString(goodsNatures), GoodsNature.class));
        } else {
            // With no incoming extra, both lists start empty and isSameNatures treats them as
            // equal.
            goodsNatures = new ArrayList<>();
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_goods2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("选择商品");
        mToolbar.setMenuText("保存");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Toolbar back exits at once only when nothing changed; otherwise it asks first.
                if (isSameNatures(goodsNatures, originalNatures)) {
                    finish();
                } else {
                    showExitDialog();
                }
            }

            @Override
            public void onMenuClick() {
                saveGoods();

            }
        });
        // Must follow ButterKnife.bind, because llDefault is null until binding fills it.
        refreshAttributeViews();

    }

    /**
     * Asks whether to leave and discard edits. The right button finishes without setting a result,
     * and the left button only closes the dialog.
     */
    private void showExitDialog() {
        View inflate = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(ShopPackageEditGoodsActivity.this, inflate);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        tv_title.setText("确认退出？");
        tv_content.setText("退出后修改的内容不会保存，是否退出？");
        dialog.show();

    }

    /**
     * 刷新属性条目
     */
    final void refreshAttributeViews() {
        // Clearing and re-inflating every row keeps each listener's captured indices equal to the
        // current list positions.
        llDefault.removeAllViews();
        if (goodsNatures != null && goodsNatures.size() > 0) {
            for (int index = 0; index < goodsNatures.size(); index++) {

                View view = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_package_attr, null);
                LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
                LinearLayout ll_values = view.findViewById(R.id.ll_values);//值列表
                EditText et_name = (EditText) view.findViewById(R.id.et_name);//属性名
                // Copy of index for the anonymous listeners below, which need an effectively final
                // value.
                final int natureIndex = index;

                // Each keystroke stores the trimmed name in the model, so saving and the
                // unsaved-change check see it without reading views.
                et_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        goodsNatures.get(natureIndex).name = et_name.getText().toString().trim();

                    }

                });

                TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
                TextView tv_left_tips = (TextView) view.findViewById(R.id.tv_left_tips);

                // The number is derived from the rows already added, so it counts from 1; for
                // example, the third row gets 3.
                tv_left_tips.setText("属性" + (llDefault.getChildCount() + 1));
                // This setText fires the watcher added above, which writes the trimmed name back
                // into the model.
                et_name.setText(goodsNatures.get(index).name);

                ll_values.removeAllViews();//移除已有item
                if (goodsNatures.get(index).foods_info != null && goodsNatures.get(index).foods_info.size() > 0) {
                    for (int pos = 0; pos < goodsNatures.get(index).foods_info.size(); pos++) {
                        //把属性内的已选商品展示出来
                        View viv = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_package_values, null);
                        TextView tv_name = (TextView) viv.findViewById(R.id.tv_name);
                        TextView tv_del2 = (TextView) viv.findViewById(R.id.tv_del);
                        tv_name.setText(goodsNatures.get(index).foods_info.get(pos).name);
                        // Each good's delete button stores the values layout, its row and both
                        // indices, so confirmation can remove the good from the view and from the
                        // list.
                        tv_del2.setOnClickListener(new DeleteGoodsClickListener(this, ll_values, viv, index, pos));
                        ll_values.addView(viv);
                    }
                }

                tv_del.setOnClickListener(new DeleteAttributeClickListener(this, view, index));

                ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chooser opens only once the attribute has a name. The current goods
                        // and the attribute's position travel with request code 1 and come back in
                        // onActivityResult.
                        if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
                            Intent intent = new Intent(BaseActivity.getCurrentActivity(), ShopPackageChooseActivity.class);
                            intent.putExtra("shopid", shopId);

                            intent.putExtra("nature_choose", goodsNatures.get(natureIndex).foods_info);
                            intent.putExtra("nature_position", natureIndex);
                            startActivityForResult(intent, 1);
                        } else {
                            UIUtils.showToastSafe("请输入属性名");
                        }
                    }
                });


                llDefault.addView(view);
            }
        }

    }


    /**
     * 保存商品
     */
    private void saveGoods() {
        // Validation stops at the first failure with a toast. Every name must be non-empty and
        // unique, checked pairwise against all later names. There may be at most 10 attributes,
        // and each must hold at least one good.
        for (int index = 0; index < goodsNatures.size(); index++) {
            String tempName = goodsNatures.get(index).name;
            if (TextUtils.isEmpty(tempName)) {
                UIUtils.showToastSafe("属性名不能为空");
                return;
            } else {
                for (int i = index + 1; i < goodsNatures.size(); i++) {
                    String name = goodsNatures.get(i).name;
                    if (!TextUtils.isEmpty(name)) {
                        if (tempName.equals(name)) {
                            UIUtils.showToastSafe("属性名不能相同");
                            return;
                        }
                    } else {
                        UIUtils.showToastSafe("属性名不能为空");
                        return;
                    }
                }
            }
        }

        // Reached only after every name passed. An empty list skips both loops and is saved as
        // empty.
        if (goodsNatures.size() > 10) {
            UIUtils.showToastSafe("最多设置10个属性值");
            return;
        } else {
            for (int i = 0; i < goodsNatures.size(); i++) {
                GoodsNature goodsNature = goodsNatures.get(i);
                // Attributes added on this screen start with an empty foods_info list, so size()
                // applies to them.
                if (goodsNature.foods_info.size() == 0) {
                    UIUtils.showToastSafe("商品不能为空！");
                    return;
                }

            }

        }
        Intent intent = new Intent();
        // The edited list goes back under the same "nature" key it arrived under.
        intent.putExtra("nature", goodsNatures);
        System.out.println("测试---save--goodsNatures---" + new Gson().toJson(goodsNatures));

        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser leaves the model untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                selectedGoods = (ArrayList<GoodsNatureValue>) data.getSerializableExtra("nature_choose");
                // The position echoes what the ll_add listener sent, so the goods land on the
                // attribute that opened the chooser. It falls back to 0 if the extra is absent.
                selectedPosition = data.getIntExtra("nature_position", 0);
                System.out.println("测试---nature_position----=====---" + selectedPosition);

                System.out.println("测试-----ActivityResult--natureChoose-----" + new Gson().toJson(selectedGoods));


                // Clearing before adding makes the chooser's selection the attribute's complete
                // goods list instead of merging with the old one.
                goodsNatures.get(selectedPosition).foods_info.clear();
                goodsNatures.get(selectedPosition).foods_info.addAll(selectedGoods);
                refreshAttributeViews();
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.tv_add_attribute})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_add_attribute:
                // The limit counts rendered rows, which match goodsNatures because the list is
                // re-rendered after every change.
                if (llDefault.getChildCount() == 10) {
                    UIUtils.showToastSafe("最多设置10个属性值");
                    return;
                }
                // A new attribute gets an empty goods list, so saveGoods and row rendering can
                // call size() on it.
                GoodsNature mGoodsNature = new GoodsNature();

                ArrayList<GoodsNatureValue> mList = new ArrayList<GoodsNatureValue>();
                mGoodsNature.foods_info = mList;

                goodsNatures.add(mGoodsNature);
                refreshAttributeViews();
                //每次添加完就滚动到最底部
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the posted layout pass, so the newly added row is measured
                        // before the view scrolls to the bottom.
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the toolbar's rule and returns true to consume the event, so the
        // default handling does not also finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isSameNatures(goodsNatures, originalNatures)) {
                finish();
            } else {
                showExitDialog();
            }
            return true;


        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Treats null and empty as equal. Two non-null lists match only when their sizes agree and
     * their JSON strings are identical, so order and every serialized field count. For example,
     * null against an empty list gives true, while null against a one-element list falls to the
     * else branch and gives false.
     */
    public boolean isSameNatures(List list1, List list2) {
        if (list1 == null && list2 == null) return true;
        if (list1 == null && list2.size() == 0) return true;
        if (list2 == null && list1.size() == 0) return true;
        if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) return false;
            if (!JSON.toJSONString(list1).equals(JSON.toJSONString(list2))) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
