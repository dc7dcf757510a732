/*
 * Builds a dialog in code with four number pickers (start hour, start minute, end hour, end
 * minute) and cancel and confirm buttons, and shows it at once. The pickers and the title are kept
 * in fields, so setTitle and setTimeRange only take effect after createDialog has run; before that
 * they do nothing. Confirm reads the pickers when it is clicked, zero-pads them, and hands both
 * times and the stored tag to the listener. Only cancel dismisses the dialog.
 */
package com.velnora.zhipuzi.seller.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 时间段选择框：左边开始时间、右边结束时间（时:分，24 小时制）。
 * createDialog/showDialog 建好并显示对话框，tag 原样交回给监听，用来区分是哪一行在选。
 * 点“确定”后把 "HH:mm" 格式的开始、结束时间交给 OnDateRangeListener，对话框由调用方关闭。
 */
public class TimeRangePicker {

    private NumberPicker startHour, startMinute, endHour, endMinute;
    private TextView titleView;
    private OnDateRangeListener listener;
    /**
     * A caller-chosen id, returned unchanged on confirm; each createDialog call replaces it.
     */
    private int tag;

    public AlertDialog createDialog(Context context, int tag) {
        this.tag = tag;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setText("选择时间段");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        // Hours range from 0 to 23 and minutes from 0 to 59.
        startHour = newPicker(context, 23);
        startMinute = newPicker(context, 59);
        endHour = newPicker(context, 23);
        endMinute = newPicker(context, 59);
        pickers.addView(startHour);
        pickers.addView(label(context, ":"));
        pickers.addView(startMinute);
        pickers.addView(label(context, "  至  "));
        pickers.addView(endHour);
        pickers.addView(label(context, ":"));
        pickers.addView(endMinute);
        root.addView(pickers);

        // The dialog is created before the buttons so the cancel listener can close it; setView
        // and show come last.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing, and the dialog stays open in either
                // case.
                if (listener != null) {
                    listener.onDateRangeSelected(format(startHour, startMinute), format(endHour, endMinute),
                            TimeRangePicker.this.tag);
                }
            }
        });

        dialog.setView(root);
        dialog.show();
        return dialog;
    }

    /**
     * Same as createDialog: it also builds a new dialog and shows it.
     */
    public AlertDialog showDialog(Context context, int tag) {
        return createDialog(context, tag);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setOnDateRangeListener(OnDateRangeListener listener) {
        this.listener = listener;
    }

    /** 用已有的 "HH:mm-HH:mm" 预先设置两个时间 */
    public void setTimeRange(String range) {
        // Returns quietly on null input or when no dialog has been built yet. "08:30-17:45" splits
        // into "08:30" and "17:45"; a string with no dash sets only the start time.
        if (range == null || startHour == null) {
            return;
        }
        String[] parts = range.split("-");
        if (parts.length > 0) {
            setPicker(startHour, startMinute, parts[0]);
        }
        if (parts.length > 1) {
            setPicker(endHour, endMinute, parts[1]);
        }
    }

    /**
     * setTime and setDate are plain aliases of setTimeRange.
     */
    public void setTime(String range) {
        setTimeRange(range);
    }

    public void setDate(String range) {
        setTimeRange(range);
    }

    private static void setPicker(NumberPicker hour, NumberPicker minute, String time) {
        // " 8:5" trims and splits into 8 and 5. If the minute part fails to parse, the hour
        // already set stays, and the caller gets no signal beyond the printed stack trace.
        String[] hm = time.trim().split(":");
        try {
            if (hm.length > 0) {
                hour.setValue(Integer.parseInt(hm[0].trim()));
            }
            if (hm.length > 1) {
                minute.setValue(Integer.parseInt(hm[1].trim()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private static String format(NumberPicker hour, NumberPicker minute) {
        // Zero-pads to two digits, so hour 8 and minute 5 give "08:05".
        return String.format(Locale.CHINA, "%02d:%02d", hour.getValue(), minute.getValue());
    }

    private static NumberPicker newPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        // Keeps the picker's inner text field from taking focus, so values change by scrolling
        // rather than by typing on the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    /**
     * 选好时间段后的回调，三个参数依次是开始时间、结束时间和 createDialog 时给的 tag。
     * 各页面实现时用了不同的方法名，三个名字依次转交，页面只需实现其中一个。
     */
    public interface OnDateRangeListener {
        /**
         * The dialog only ever calls this method. An implementation that overrides it, or either
         * later method, ends the chain there.
         */
        default void onDateRangeSelected(String start, String end, int tag) {
            onTimeSelected(start, end, tag);
        }

        default void onTimeSelected(String start, String end, int tag) {
            onTimeRangeSelected(start, end, tag);
        }

        default void onTimeRangeSelected(String start, String end, int tag) {
        }
    }
}
