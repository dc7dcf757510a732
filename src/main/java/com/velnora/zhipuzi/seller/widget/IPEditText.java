/*
 * Builds four numeric EditText fields with dot labels between them, and keeps each field to at
 * most three digits with a value no higher than 255. Each field has its own TextWatcher that
 * cleans the text after every edit. The watcher moves focus to the next field when a dot is typed
 * or when three digits are reached. getText joins the fields with dots. setText splits a string
 * back into the fields, and each value goes through the same watchers.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * IP 地址输入框：四段数字（每段最多 3 位，0~255），中间用点隔开。
 * 一段输满 3 位或输入 "." 时跳到下一段。getText 返回 "a.b.c.d"，四段都空时返回空字符串。
 */
public class IPEditText extends LinearLayout {

    private final EditText[] parts = new EditText[4];

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                TextView dot = new TextView(context);
                dot.setText(".");
                addView(dot);
            }
            EditText part = new EditText(context);
            part.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The key listener allows dots and the length filter allows four characters. A dot
            // typed after three digits therefore still reaches afterTextChanged, which strips it
            // and treats it as the signal to move on.
            part.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789."));
            part.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            part.setGravity(Gravity.CENTER);
            part.setSingleLine(true);
            part.setBackground(null);
            addView(part, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            parts[i] = part;
            part.addTextChangedListener(new PartWatcher(i));
        }
    }

    /**
     * Index of the field this watcher serves; the last field (index 3) never moves focus onward.
     */
    private class PartWatcher implements TextWatcher {
        private final int index;

        PartWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            boolean next = false;
            if (text.contains(".")) {
                // 输入点号：去掉点号，跳到下一段
                text = text.replace(".", "");
                next = true;
            }
            text = text.replaceAll("[^0-9].*", "");
            if (text.length() > 3) {
                text = text.substring(0, 3);
            }
            if (text.length() > 0 && Integer.parseInt(text) > 255) {
                text = "255";
            }
            // Writing the corrected text calls afterTextChanged again. That inner pass finds the
            // text unchanged and may move focus because it sees three digits. Example: typing 256
            // becomes 255, and the inner pass sees three digits in a focused field and moves to
            // the next one.
            if (!text.equals(s.toString())) {
                parts[index].setText(text);
                parts[index].setSelection(text.length());
                if (next && index < 3) {
                    parts[index + 1].requestFocus();
                }
                return;
            }
            // The hasFocus check stops text set from code into an unfocused field from pulling
            // focus.
            if ((next || text.length() == 3) && index < 3 && parts[index].hasFocus()) {
                parts[index + 1].requestFocus();
            }
        }
    }

    /** "a.b.c.d"；四段都空时为空字符串 */
    public String getText() {
        // Partly filled input keeps its empty slots: if only the first field holds 1 and the third
        // holds 3, the result is "1..3.".
        StringBuilder sb = new StringBuilder();
        boolean empty = true;
        for (int i = 0; i < 4; i++) {
            String part = parts[i].getText().toString().trim();
            if (!TextUtils.isEmpty(part)) {
                empty = false;
            }
            if (i > 0) {
                sb.append('.');
            }
            sb.append(part);
        }
        return empty ? "" : sb.toString();
    }

    /** 按 "." 拆成四段填入 */
    public void setText(String ip) {
        // Pieces after the fourth are ignored and missing pieces leave fields blank. Each value
        // still passes through its field's watcher, so "300" ends up as "255".
        String[] values = ip == null ? new String[0] : ip.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            parts[i].setText(i < values.length ? values[i] : "");
        }
    }
}
