/*
 * Wraps one tag view for a flow layout and keeps a checked flag that drives both the selected
 * state and the checked drawable state, so selectors on this view or on its children can react to
 * it.
 */
package com.velnora.zhipuzi.seller.widget.FlowLayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * TagFlowLayout 里每个标签的外壳：装着 TagAdapter 返回的 View，记录选中状态。
 * 选中时带上 checked / selected 状态，里面的 View 跟着父布局的状态走，用 selector 背景即可变色。
 */
public class TagViewHolder extends FrameLayout implements Checkable {

    /**
     * Merged into the drawable state only while the tag is checked.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private final FlowLayout flowLayout;
    private boolean checked;

    public TagViewHolder(Context context, FlowLayout flowLayout) {
        super(context);
        this.flowLayout = flowLayout;
    }

    /**
     * 标签所在的流式布局
     */
    public FlowLayout getFlowLayout() {
        return flowLayout;
    }

    /**
     * 标签里装的 View（TagAdapter 返回的）
     */
    public View getTagView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged values are skipped so the drawable state is not refreshed for nothing.
        // setSelected also passes the selected state down to the child views, and
        // refreshDrawableState makes onCreateDrawableState run again.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that state_checked fits when it is merged in.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
