/*
 * Builds one tag per adapter position, each wrapped in a TagViewHolder that receives the click and
 * the checked state, and tracks the selection as a sorted set of positions. Taps and setSelected
 * both go through select, which applies canSelect and the maxSelectCount rule before updating the
 * set, the holders and the listener. rebuildTags runs from setAdapter and from the adapter's
 * notifyDataChanged, and recreates every holder. setAdapter clears the selection first, while a
 * data change keeps the selections that are still in range.
 */
package com.velnora.zhipuzi.seller.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * 可选择的标签流式布局：按 TagAdapter 生成标签，点击标签选中/取消。
 * <p>
 * maxSelectCount 为 1（默认）时是单选：点别的标签就换过去，点已选中的不变；
 * 大于 1 时是多选，点已选中的取消，选满了就不能再选；小于 1 不限个数。
 * 选中项变化（包括代码里 setSelected）都会回调 OnSelectListener。
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private int maxSelectCount = 1;
    /**
     * Sorted, so getSelectedPosition returns the lowest selected position and setMaxSelectCount
     * keeps the lowest ones.
     */
    private final TreeSet<Integer> selectedPositions = new TreeSet<>();
    /**
     * Keyed by adapter position rather than child index, because positions with a null view add no
     * child.
     */
    private final SparseArray<TagViewHolder> holders = new SparseArray<>();
    private OnSelectListener onSelectListener;
    private OnIsCanSelectListener onIsCanSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选中项变化的回调（页面里写 onSelected 或 onSelect 都行）
     */
    public interface OnSelectListener {
        /**
         * This class calls onSelected; by default it forwards to onSelect, so implementing either
         * one receives the change.
         */
        default void onSelected(Set<Integer> selectPosSet) {
            onSelect(selectPosSet);
        }

        default void onSelect(Set<Integer> selectPosSet) {
        }
    }

    /**
     * Alternate name with no extra methods; accepted wherever OnSelectListener is.
     */
    public interface OnTagSelectListener extends OnSelectListener {
    }

    /**
     * 某个标签能不能选（比如没库存的规格不能选），页面里写 canSelect 或 isCanSelect 都行
     */
    public interface OnIsCanSelectListener {
        /**
         * This class calls canSelect; unless overridden it defers to isCanSelect, which by default
         * allows every position.
         */
        default boolean canSelect(int position) {
            return isCanSelect(position);
        }

        default boolean isCanSelect(int position) {
            return true;
        }
    }

    public interface OnTagCanSelectListener extends OnIsCanSelectListener {
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnIsCanSelectListener(OnIsCanSelectListener onIsCanSelectListener) {
        this.onIsCanSelectListener = onIsCanSelectListener;
    }

    /**
     * 最多能选几个
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        // 改小了，多出来的选中项去掉
        if (maxSelectCount > 0 && selectedPositions.size() > maxSelectCount) {
            Iterator<Integer> it = selectedPositions.iterator();
            int kept = 0;
            while (it.hasNext()) {
                Integer position = it.next();
                if (kept < maxSelectCount) {
                    kept++;
                } else {
                    it.remove();
                    setChecked(position, false);
                }
            }
            notifySelected();
        }
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // The selection is cleared before attaching and rebuilding, so changing the adapter never
        // keeps old positions.
        selectedPositions.clear();
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuildTags();
    }

    void onDataChanged() {
        rebuildTags();
    }

    @SuppressWarnings("unchecked")
    private void rebuildTags() {
        removeAllViews();
        holders.clear();
        if (tagAdapter == null) {
            return;
        }
        int count = tagAdapter.getCount();
        // 数据变少了，超出范围的选中项去掉
        Iterator<Integer> it = selectedPositions.iterator();
        boolean removed = false;
        while (it.hasNext()) {
            if (it.next() >= count) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            notifySelected();
        }
        // 5dp rounded to pixels, used when the tag view has no margins of its own; at density 3.0
        // that is 15 px.
        int defaultMargin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TagViewHolder holder = new TagViewHolder(getContext(), this);
            View tagView = tagAdapter.getView(holder, position, tagAdapter.getItem(position));
            if (tagView == null) {
                continue;
            }
            MarginLayoutParams holderParams = new MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            // The tag's own margins move to the holder, because the holder is the child that
            // FlowLayout positions; inside the holder the tag gets plain wrap-content params.
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams mp = (MarginLayoutParams) tagParams;
                holderParams.setMargins(mp.leftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
            } else {
                holderParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            }
            // A view can have only one parent, so a returned view that still has one is detached
            // first.
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            // The tag view copies the holder's drawable state, so its background can follow the
            // holder's state.
            tagView.setDuplicateParentStateEnabled(true);
            holder.addView(tagView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Selections kept from before the rebuild are re-applied to the new holders.
            holder.setChecked(selectedPositions.contains(position));
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(holder, holderParams);
            holders.put(position, holder);
        }
    }

    private boolean canSelect(int position) {
        // Without a listener, every position is selectable.
        return onIsCanSelectListener == null || onIsCanSelectListener.canSelect(position);
    }

    private void onTagClick(int position) {
        if (selectedPositions.contains(position)) {
            // In single mode, tapping the selected tag keeps it selected and fires no callback; in
            // other modes the tap deselects it and notifies.
            if (maxSelectCount == 1) {
                return;
            }
            selectedPositions.remove(position);
            setChecked(position, false);
            notifySelected();
            return;
        }
        select(position);
    }

    /**
     * 选中某个位置（单选时替换掉原来的），会回调 OnSelectListener
     */
    public void setSelected(int position) {
        // Out-of-range positions and a missing adapter are ignored without a callback.
        if (tagAdapter == null || position < 0 || position >= tagAdapter.getCount()) {
            return;
        }
        // Re-selecting a selected position changes nothing but still notifies, and canSelect is
        // not consulted.
        if (selectedPositions.contains(position)) {
            notifySelected();
            return;
        }
        select(position);
    }

    private void select(int position) {
        if (!canSelect(position)) {
            return;
        }
        // Single mode replaces the old selection. Multi mode ignores the request silently once
        // full: with maxSelectCount 3 and {0, 2, 5} selected, selecting 6 returns without a
        // callback. A value below 1 has no cap.
        if (maxSelectCount == 1) {
            for (Integer old : selectedPositions) {
                setChecked(old, false);
            }
            selectedPositions.clear();
        } else if (maxSelectCount > 1 && selectedPositions.size() >= maxSelectCount) {
            return;
        }
        selectedPositions.add(position);
        setChecked(position, true);
        notifySelected();
    }

    /**
     * 第一个选中的位置，没有选中返回 -1
     */
    public int getSelectedPosition() {
        return selectedPositions.isEmpty() ? -1 : selectedPositions.first();
    }

    private void setChecked(int position, boolean checked) {
        TagViewHolder holder = holders.get(position);
        if (holder != null) {
            holder.setChecked(checked);
        }
    }

    private void notifySelected() {
        if (onSelectListener != null) {
            // The listener gets a copy, so changing that set does not alter the selection.
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }
}
