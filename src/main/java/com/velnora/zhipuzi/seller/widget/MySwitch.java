/*
 * Shows an on image or an off image for a boolean flag and flips the flag on each click. The image
 * always follows the flag, whether the flag was set through setCheck or by a click.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velnora.zhipuzi.seller.R;

/**
 * 开关图片（btn_on / btn_off）。点击时先切换状态、回调 CheckChangedListener，
 * 再交给调用方自己设置的 OnClickListener。setCheck 只改状态和图片，不回调。
 */
public class MySwitch extends ImageView {

    private boolean checked;
    private CheckChangedListener checkChangedListener;

    public MySwitch(Context context) {
        this(context, null);
    }

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick even when no click listener is set; the constructor also
        // shows the off image because the flag starts false.
        setClickable(true);
        updateImage();
    }

    public void setCheck(boolean check) {
        checked = check;
        updateImage();
    }

    /**
     * Returns the same value as isChecked.
     */
    public boolean isCheck() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckChangedListener(CheckChangedListener listener) {
        this.checkChangedListener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag and the image change before super.performClick runs, so the check listener and
        // any OnClickListener both read the new value.
        checked = !checked;
        updateImage();
        if (checkChangedListener != null) {
            checkChangedListener.onCheckChanged();
        }
        return super.performClick();
    }

    private void updateImage() {
        setImageResource(checked ? R.mipmap.btn_on : R.mipmap.btn_off);
    }

    public interface CheckChangedListener {
        void onCheckChanged();
    }
}
