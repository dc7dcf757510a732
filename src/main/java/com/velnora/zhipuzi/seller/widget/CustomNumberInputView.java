/*
 * An on-screen keypad for typing a money amount into a TextView that the caller supplies. It
 * inflates its button layout into itself and routes every key to onClick. onClick edits the target
 * text through appendInput, which allows at most two decimal places and fewer than nine
 * characters. The confirm, WeChat and card keys pass the current trimmed text to an
 * AmountNumberInputListener. setNumberTextView must be called first; until then each key handled
 * in onClick returns without doing anything.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;

public class CustomNumberInputView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View inputView;
    private Button btnNumber0, btnNumber00, btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6,
            btnNumber7, btnNumber8, btnNumber9, btnDot, btnDelete, btnOk, btnClear, btnCardPay;
    /**
     * The WeChat key is a RelativeLayout, not a Button, but it is wired to the same onClick
     * handler.
     */
    private RelativeLayout btnWeixin;

    // 数字键盘监听
    private AmountNumberInputListener listener;
    /**
     * The text the keys edit. It is set from outside through setNumberTextView and stays null
     * until then.
     */
    private TextView numberTextView;

    /**
     * Only this two-argument constructor exists, so the view is created from XML or with explicit
     * attributes, and every key is wired before it is shown.
     */
    public CustomNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout root's own size attributes are not applied; the
        // addView call at the end gives it match_parent in both directions.
        inputView = LayoutInflater.from(context).inflate(R.layout.layout_number_input, null);

        // 初始化各个按键
        btnNumber0 = (Button) inputView.findViewById(R.id.btn_number_0);
        btnNumber00 = (Button) inputView.findViewById(R.id.btn_number_00);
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
        btnDot = (Button) inputView.findViewById(R.id.btn_number_dian);
        btnOk = (Button) inputView.findViewById(R.id.btn_number_ok);
        btnClear = (Button) inputView.findViewById(R.id.btn_number_clear);
        btnCardPay = (Button) inputView.findViewById(R.id.btn_fulicard);
        btnWeixin = (RelativeLayout) inputView.findViewById(R.id.btn_weixin);
        // 数字点击事件监听
        btnNumber0.setOnClickListener(this);
        btnNumber00.setOnClickListener(this);
        btnNumber1.setOnClickListener(this);
        btnNumber2.setOnClickListener(this);
        btnNumber3.setOnClickListener(this);
        btnNumber4.setOnClickListener(this);
        btnNumber5.setOnClickListener(this);
        btnNumber6.setOnClickListener(this);
        btnNumber7.setOnClickListener(this);
        btnNumber8.setOnClickListener(this);
        btnNumber9.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // 微信
        btnWeixin.setOnClickListener(this);
        // 赋理卡支付
        btnCardPay.setOnClickListener(this);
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
        // A lone "0" is replaced rather than extended: "0" then "5" gives "5", while "0" then "."
        // gives "0.".
        if (oldInput.equalsIgnoreCase("0") && !input.equalsIgnoreCase(".")) {
            // 之前是以0开头，并且现在输入的不是小数点
            oldInput = "";
        }
        // The new text is built first and checked afterwards. Because keys add one character, or
        // "00" only before a dot, a fourth character after the dot is never reached.
        String result = oldInput + input;
        // A third decimal is refused silently. For example, "12.34" + "5" has length 6, minus dot
        // index 2, minus 1, giving 3, so the text stays "12.34".
        if (result.indexOf(".") != -1
                && (result.length() - result.indexOf(".") - 1) == 3) {
            // 输入金额的小数只保留两位 直接返回 不显示
            return;
        } else if (result.length() < 9) {
            numberTextView.setText(result);
        } else {
            UIUtils.showToastSafe("输入金额过大");
        }
    }

    /**
     * 键盘按键点击
     */
    @Override
    public void onClick(View view) {
        // Every key shares this handler and is told apart by its view ID.
        switch (view.getId()) {
            case R.id.btn_number_0:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                // A second leading zero is refused, so the text never becomes "00" this way.
                if (numberTextView.getText().toString().trim().equalsIgnoreCase("0")) {
                    return;
                }
                appendInput("0");
                break;
            case R.id.btn_number_00:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                if (numberTextView.getText().toString().trim().equalsIgnoreCase("0")) {
                    return;
                }
                // 输入框为空时只输入一个0
                if (StringUtils.isEmpty(numberTextView.getText().toString().trim())) {
                    appendInput("0");
                    return;
                }
                // With a dot present this key does nothing, e.g. "3." stays "3." instead of
                // becoming "3.00"; without one, "5" becomes "500", subject to the length limit.
                if (numberTextView.getText().toString().trim().indexOf(".") == -1) {
                    appendInput("00");
                }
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
                // Removes the last character of the untrimmed text; empty text is left alone, so
                // the substring never gets a negative end.
                if (numberTextView.getText().length() > 0) {
                    String oldString = numberTextView.getText().toString();
                    numberTextView.setText(oldString.subSequence(0, oldString.length() - 1));
                }
                break;
            case R.id.btn_number_dian:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                // A dot needs a digit before it, so the amount never starts with ".".
                if (TextUtils.isEmpty(numberTextView.getText().toString().trim())) {
                    return;
                }
                // 如果已经有 . 则不能再输入
                if (numberTextView.getText().toString().trim().indexOf(".") == -1) {
                    appendInput(".");
                }
                break;
            case R.id.btn_number_ok:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                if (listener != null) {
                    // The trimmed text is passed as shown, so it may be empty or end with a dot,
                    // e.g. "12.".
                    listener.onConfirm(numberTextView.getText().toString().trim());
                }
                break;
            case R.id.btn_number_clear:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                // Clears the text without notifying the listener.
                numberTextView.setText("");
                break;
            case R.id.btn_weixin:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                if (listener != null) {
                    // Passes the same trimmed text that confirm would; what payment follows is
                    // left to the listener.
                    listener.onWeixinPay(numberTextView.getText().toString().trim());
                }
                break;
            case R.id.btn_fulicard:
                // 如果输入框不存在 直接返回
                if (numberTextView == null) {
                    return;
                }
                if (listener != null) {
                    // Same text as confirm and WeChat, handed to the card callback.
                    listener.onCardPay(numberTextView.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds a single listener: a new call replaces the old one, and with null the confirm, WeChat
     * and card keys only read the text.
     */
    public void setNumberInputViewListener(AmountNumberInputListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the amount as raw text rather than as a number.
     */
    public interface AmountNumberInputListener {
        /**
         * 赋礼卡支付事件监听
         *
         * @param amount
         */
        void onCardPay(String amount);

        /**
         * 确认按钮点击事件监听
         */
        void onConfirm(String amount);

        /**
         * 微信支付事件监听
         *
         * @param amount
         */
        void onWeixinPay(String amount);
    }

    /**
     * Can be called again to point the keypad at another field; that field's current text becomes
     * the starting input for the next key.
     */
    public void setNumberTextView(TextView numberTextView) {
        this.numberTextView = numberTextView;
    }
}
