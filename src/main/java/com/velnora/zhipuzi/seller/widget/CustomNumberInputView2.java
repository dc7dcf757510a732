/*
 * A digits-only keypad for entering a count of people into a TextView that the caller supplies. It
 * inflates its own layout, sends every key to onClick, and edits the text through appendInput.
 * appendInput drops a lone leading zero and keeps the text under nine characters. There are no
 * dot, confirm or payment keys, so the entered value stays in the TextView for the caller to read.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.UIUtils;

public class CustomNumberInputView2 extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View inputView;
    private Button btnNumber0, btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6,
            btnNumber7, btnNumber8, btnNumber9, btnDelete, btnClear;

    // 数字键盘监听
    private PeopleNumberInputListener listener;
    /**
     * The text the keys edit. It is null until setNumberTextView is called, and every key returns
     * early while it is null.
     */
    private TextView numberTextView;

    /**
     * The only constructor; it builds and wires all keys at once, so the view is ready as soon as
     * it is inflated from XML.
     */
    public CustomNumberInputView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent; the addView call at the end of this method gives it
        // match_parent in both directions.
        inputView = LayoutInflater.from(context).inflate(R.layout.layout_number_input2, null);

        // 初始化各个按键
        btnNumber0 = (Button) inputView.findViewById(R.id.btn_number_0);
        btnNumber1 = (Button) inputView.findViewById(R.id.btn_number_1);
        btnNumber2 = (Button) inputView.findViewById(R.id.btn_number_2);
        btnNumber3 = (Button) inputView.findViewById(R.id.btn_number_3);
        btnNumber4 = (Button) inputView.findViewById(R.id.btn_number_4);
        btnNumber5 = (Button) inputView.findViewById(R.id.btn_number_5);
        btnNumber6 = (Button) inputView.findViewById(R.id.btn_number_6);
        btnNumber7 = (Button) inputView.findViewById(R.id.btn_number_7);
        btnNumber8 = (Button) inputView.findViewById(R.id.btn_number_8);
        btnNumber9 = (Button) inputView.findViewById(R.id.btn_number_9);
        btnDelete = (Button) inputView.findViewById(R.id.btn_number_del);
        btnClear = (Button) inputView.findViewById(R.id.btn_number_clear);
        // 数字点击事件监听
        btnNumber0.setOnClickListener(this);
        btnNumber1.setOnClickListener(this);
        btnNumber2.setOnClickListener(this);
        btnNumber3.setOnClickListener(this);
        btnNumber4.setOnClickListener(this);
        btnNumber5.setOnClickListener(this);
        btnNumber6.setOnClickListener(this);
        btnNumber7.setOnClickListener(this);
        btnNumber8.setOnClickListener(this);
        btnNumber9.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // 添加键盘布局
        this.addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 将字符串追加到输入框内
     *
     * @param input
     */
    private void appendInput(String input) {
        // 如果之前的输入是以0开头
        String oldInput = numberTextView.getText().toString().trim();
        // A lone "0" is replaced by the next digit: "0" then "7" gives "7", never "07".
        if (oldInput.equalsIgnoreCase("0") && !input.equalsIgnoreCase(".")) {
            // 之前是以0开头，并且现在输入的不是小数点
            oldInput = "";
        }
        String result = oldInput + input;
        // No key here types a dot, so this check can only fire when the caller put a dot in the
        // field already. For example, "1.25" + "3" has 3 digits after the dot and is ignored.
        if (result.indexOf(".") != -1
                && (result.length() - result.indexOf(".") - 1) == 3) {
            // 小数只保留两位 直接返回 不显示
            return;
        } else if (result.length() < 9) {
            numberTextView.setText(result);
        } else {
            UIUtils.showToastSafe("输入人数过大");
        }
    }

    @Override
    public void onClick(View view) {
        // All keys share this handler and are told apart by their view ID.
        switch (view.getId()) {
            case R.id.btn_number_0:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                // A second zero on a lone "0" is refused, so the text never becomes "00".
                if (numberTextView.getText().toString().trim().equalsIgnoreCase("0")) {
                    return;
                }
                appendInput("0");
                break;
            case R.id.btn_number_1:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("1");
                break;
            case R.id.btn_number_2:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("2");
                break;
            case R.id.btn_number_3:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("3");
                break;
            case R.id.btn_number_4:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("4");
                break;
            case R.id.btn_number_5:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("5");
                break;
            case R.id.btn_number_6:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("6");
                break;
            case R.id.btn_number_7:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("7");
                break;
            case R.id.btn_number_8:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("8");
                break;
            case R.id.btn_number_9:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                appendInput("9");
                break;
            case R.id.btn_number_del:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                // Drops the last character of the untrimmed text; empty text is skipped, so the
                // substring never gets a negative end.
                if (numberTextView.getText().length() > 0) {
                    String oldString = numberTextView.getText().toString();
                    numberTextView.setText(oldString.subSequence(0, oldString.length() - 1));
                }
                break;
            case R.id.btn_number_clear:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                // Empties the field; no callback follows.
                numberTextView.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Stores one listener, and each call replaces the previous one.
     */
    public void setNumberInputViewListener(PeopleNumberInputListener listener) {
        this.listener = listener;
    }

    public interface PeopleNumberInputListener {
    }

    /**
     * Can be called again to retarget the keypad; the new field's existing text becomes the
     * starting input.
     */
    public void setNumberTextView(TextView numberTextView) {
        this.numberTextView = numberTextView;
    }
}
