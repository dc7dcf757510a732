/*
 * Draws a 1-pixel divider under every item except the last. getItemOffsets reserves that space
 * below each such item, and onDraw paints a rect into the gap across the padded width. Both use
 * the same position test, so the reserved space and the drawn line match.
 */
package com.velnora.zhipuzi.seller.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的分割线：每一行（最后一行除外）下面画一条 1px 的横线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Height in raw pixels, not dp.
     */
    private int dividerHeight = 1;

    public DividerDecoration() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFEBEBEB);
    }

    /**
     * 设置分割线颜色
     */
    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Example with 4 items: positions 0 to 2 get 1 px below them and position 3 gets none;
        // NO_POSITION views, such as ones being removed, also get none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and translationY keeps the line attached to the item while
            // it moves during item animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
