/*
 * Fades and shrinks ViewPager pages as they slide away from the centre, and hides pages that are
 * more than one page width away.
 */
package com.velnora.zhipuzi.seller.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 欢迎页翻页效果：离开中间的页面逐渐变淡并略微缩小。
 */
public class WelcomePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            float offset = Math.abs(position);
            // At position 0.5 the scale is 0.85 + 0.15 × 0.5 = 0.925 and the alpha is 0.5; at
            // position 0 both are 1.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - offset);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - offset);
        }
    }
}
