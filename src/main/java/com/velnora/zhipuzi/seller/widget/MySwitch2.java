/*
 * Flips a boolean flag on click and shows one of two images for it. The listener interface is
 * nested in this class and is separate from MySwitch's.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velnora.zhipuzi.seller.R;

/**
 * 开关图片（bt_on / bt_off），用在会员折扣等列表行里。点击切换状态并回调 OnCheckChangedListener；
 * setCheck 只改状态和图片，不回调。
 */
public class MySwitch2 extends ImageView {

    private boolean checked;
    private OnCheckChangedListener checkChangedListener;

    public MySwitch2(Context context) {
        this(context, null);
    }

    public MySwitch2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that taps reach performClick; the off image is shown at first because the
        // flag starts false.
        setClickable(true);
        updateImage();
    }

    public void setCheck(boolean check) {
        checked = check;
        updateImage();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckChangedListener(OnCheckChangedListener listener) {
        this.checkChangedListener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag is flipped before super.performClick runs, so a regular OnClickListener sees
        // the updated value too.
        checked = !checked;
        updateImage();
        if (checkChangedListener != null) {
            checkChangedListener.onCheckChanged();
        }
        return super.performClick();
    }

    private void updateImage() {
        setImageResource(checked ? R.mipmap.bt_on : R.mipmap.bt_off);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged();
    }
}
