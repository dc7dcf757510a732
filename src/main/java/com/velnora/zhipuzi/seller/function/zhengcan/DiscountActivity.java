/*
 * Lets the user pick a discount for a table, either the shop's discount passed in by the caller or
 * a custom whole number from 0 to 100, and returns it as the activity result. initData reads the
 * caller's extras, and initView uses them for the title, the shop discount text and the initially
 * selected option, so initData must run first. Tapping either option updates discountType, the
 * check marks and the "select" preference. Confirm returns the value for the current type under
 * "discountpop" together with "discountType", while cancel finishes without setting a result.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscountActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.img_select_1)
    ImageView img_select_1;
    @BindView(R.id.tv_backdiscount)
    TextView tv_backdiscount;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.img_select_2)
    ImageView img_select_2;
    @BindView(R.id.et_discount)
    EditText et_discount;
    @BindView(R.id.ll_custom)
    LinearLayout ll_custom;
    private String shopDiscount;
    private String discountValue;
    private String tableName;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * 1 selects the shop discount and 2 the custom value; the option click handlers set it and
     * confirm reads it.
     */
    private int discountType=1;

    @Override
    public void initData() {
        discountValue = getIntent().getStringExtra("zcdiscount");
        shopDiscount = getIntent().getStringExtra("shopDiscount");
        tableName = getIntent().getStringExtra("zctablename");
        discountType = getIntent().getIntExtra("discountType", 1);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        toolbar.setTitleText(tableName);
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();

            }
        });

        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = 1;
                img_select_1.setVisibility(View.VISIBLE);
                img_select_2.setVisibility(View.INVISIBLE);
                SharedPreferences sp = BaseApplication.getPrefs();
                // commit writes the choice synchronously to the "select" key of the app
                // preferences.
                sp.edit().putInt("select",discountType).commit();
            }
        });

        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = 2;
                img_select_1.setVisibility(View.INVISIBLE);
                img_select_2.setVisibility(View.VISIBLE);
                SharedPreferences sp = BaseApplication.getPrefs();
                sp.edit().putInt("select",discountType).commit();
            }
        });

        et_discount.addTextChangedListener(new TextWatcher() {
            int lastLength = 0;
            int cursorPos = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                cursorPos = et_discount.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只允许输入0到100的整数，否则清空
                String regex = "^(100|[1-9]\\d|\\d)$";
                // Accepts 0 to 100 without leading zeros: "7", "45" and "100" pass, while "07" or
                // "101" empties the field. Clearing the field calls this watcher again with "",
                // which the empty-string check lets through, so it does not loop.
                Matcher m = Pattern.compile(regex).matcher(s.toString());
                boolean bool = m.find();
                if (!bool && !("").equals(s.toString())) {
                    et_discount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_backdiscount.setText(shopDiscount);
        //获取当前折扣的类型（此处类型指折扣类型是选中自定义折扣还是店铺折扣）
        if (discountType == 1) {
            img_select_1.setVisibility(View.VISIBLE);
            img_select_2.setVisibility(View.INVISIBLE);
        } else if (discountType == 2) {
            // The watcher is already attached, so a prefilled value outside 0 to 100 is cleared at
            // once.
            et_discount.setText(discountValue);
            img_select_1.setVisibility(View.INVISIBLE);
            img_select_2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:

                // Cancel breaks out to finish without calling setResult, so the caller receives a
                // cancelled result.
                break;
            case R.id.btn_confirm:
                String discount = "";
                if (discountType == 1) {
                    // The shop option returns whatever text tv_backdiscount shows, which initView
                    // set from the shopDiscount extra.
                    discount = tv_backdiscount.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("discountpop", discount);
                    intent.putExtra("discountType", discountType);
                    setResult(Activity.RESULT_OK, intent);
                } else if (discountType == 2) {
                    String disValue = et_discount.getText().toString();
                    // An empty custom value keeps the screen open, and the watcher has already
                    // limited any non-empty value to 0 to 100.
                    if (TextUtils.isEmpty(disValue)) {
                        UIUtils.showToastSafe("输入不能为空");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("discountpop", disValue);
                    intent.putExtra("discountType", discountType);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    // Any other discountType returns without setting a result or finishing.
                    return;
                }
            break;
            default:
                return;
        }
        finish();
    }
}
