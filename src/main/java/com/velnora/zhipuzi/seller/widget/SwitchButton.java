/*
 * An image view that works as a two-state switch. Each click flips clickState between 0 and 1,
 * swaps the on/off image, and notifies the registered listener before normal click handling runs.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velnora.zhipuzi.seller.R;

/**
 * 开关按钮：getClickState() 开为 1、关为 0，默认关。点击切换并回调 OnSwitchListener。
 */
public class SwitchButton extends ImageView {

    private int clickState = 0;
    private OnSwitchListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick even when no click listener is set. updateImage then shows
        // the image for the starting state 0.
        setClickable(true);
        updateImage();
    }

    public int getClickState() {
        return clickState;
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so OnSwitchListener and any OnClickListener
        // both see the new value.
        clickState = clickState == 1 ? 0 : 1;
        updateImage();
        if (listener != null) {
            listener.onSwitchChanged(this, clickState == 1);
        }
        return super.performClick();
    }

    private void updateImage() {
        setImageResource(clickState == 1 ? R.mipmap.btn_on : R.mipmap.btn_off);
    }

    public interface OnSwitchListener {
        void onSwitchChanged(View view, boolean isOn);
    }
}
