/*
 * A ListView that wraps the caller's adapter so every row becomes a MenuRow: the adapter's view on
 * top, and the creator's buttons laid out just past the right edge. For each gesture, touch
 * handling decides whether it is a horizontal swipe. If it is, the touched row's content and menu
 * slide left together by an offset clamped to the menu width, and on release they snap open or
 * shut. openRow tracks the single open row: a touch elsewhere first closes it and swallows that
 * gesture, and recycling or a new adapter forgets it.
 */
package com.velnora.zhipuzi.seller.widget.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 可以侧滑出菜单的 ListView：每一行向左滑，露出 SwipeMenuCreator 建的菜单按钮，
 * 点菜单按钮回调 OnMenuItemClickListener(position, menu, index)，返回 false 时收起菜单。
 * 同一时间只展开一行，点别处先收起展开的那一行。
 */
public class SwipeMenuListView extends ListView {

    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    /**
     * Snap animation length in milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Distance in px a finger must move before a drag counts as a swipe, or before a tap stops
     * being a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The touched row's offset at ACTION_DOWN, so dragging an already open row continues from its
     * open position.
     */
    private float downOffset;
    private int touchState = STATE_NONE;
    /**
     * The row under the finger at ACTION_DOWN; null over empty space or over a child that is not a
     * MenuRow, such as a header.
     */
    private MenuRow touchRow;
    private MenuRow openRow;
    /**
     * True while a gesture that only closed another row is being swallowed, until UP or CANCEL.
     */
    private boolean consumeGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 菜单按钮点击回调
     */
    public interface OnMenuItemClickListener {
        /**
         * @param position 行的位置
         * @param menu     这一行的菜单
         * @param index    点的是第几个按钮
         * @return false 收起菜单，true 保持展开
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new adapter means new row views, so the old open row is forgotten; a null adapter
        // passes through unwrapped.
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    // ---------------- 触摸处理 ----------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            consumeGesture = false;
            touchState = STATE_NONE;
            downX = ev.getX();
            downY = ev.getY();
            // Touch state is reset on every ACTION_DOWN before the new row is looked up.
            touchRow = rowAt((int) ev.getX(), (int) ev.getY());
            downOffset = touchRow != null ? touchRow.offset : 0;
            if (openRow != null && openRow != touchRow) {
                // 点到别的行：先收起展开的那一行，这次手势不再往下传
                openRow.smoothTo(0);
                openRow = null;
                consumeGesture = true;
                return true;
            }
        }
        if (consumeGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                consumeGesture = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a horizontal swipe is seen, the list takes the gesture from the row's children:
        // they receive CANCEL, and later moves come to onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Covers the case where no child took the gesture and the list itself was tracking a
        // press. checkSwipeStart has just set STATE_SWIPE, so the same move is applied below.
        if (touchState != STATE_SWIPE && action == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            // 取消列表自己的按下/点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The synthetic CANCEL clears the list's pressed row and pending item click; the copy
            // is recycled because obtain takes it from a pool.
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (touchState == STATE_SWIPE && touchRow != null) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises the offset: with downOffset 0, downX 300 and x
                    // 220 it becomes 80, and setOffset clamps it to the range 0 to menuWidth.
                    touchRow.setOffset(downOffset + (downX - ev.getX()));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row snaps open once the offset passes half the menu: with a 240 px menu,
                    // 130 opens and 100 closes.
                    if (touchRow.offset > touchRow.menuWidth() / 2f) {
                        touchRow.smoothTo(touchRow.menuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.smoothTo(0);
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    touchState = STATE_NONE;
                    return true;
                default:
                    return true;
            }
        }
        // The finger must stay within touchSlop on both axes, so this is a tap rather than a drag.
        if (openRow != null && openRow == touchRow && action == MotionEvent.ACTION_UP
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            // 点展开那一行的内容区：只收起菜单
            openRow.smoothTo(0);
            openRow = null;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // Sends CANCEL instead of delivering UP, so the tap does not also fire the list's item
            // click.
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        if (touchState == STATE_SWIPE) {
            return true;
        }
        // Rows with no menu buttons, or not yet measured, never swipe.
        if (touchRow == null || touchRow.menuWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Movement must pass touchSlop horizontally and exceed the vertical movement, so mostly
        // vertical drags still scroll the list. A dx of either sign counts, so dragging right
        // closes an open row.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            touchState = STATE_SWIPE;
            if (getParent() != null) {
                // Stops parent views, such as an enclosing pager, from intercepting the rest of
                // the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private MenuRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position; the child index is that position minus the
        // first visible position.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    private void onMenuItemClick(MenuRow row, int index) {
        // With no listener, keepOpen stays false, so clicking a button always closes the row.
        boolean keepOpen = false;
        if (onMenuItemClickListener != null) {
            keepOpen = onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        if (!keepOpen) {
            row.smoothTo(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    // ---------------- 每一行：内容 + 右侧菜单 ----------------

    private class MenuRow extends ViewGroup {

        /**
         * The wrapped adapter's view for this row; setContent replaces it on recycling.
         */
        private View content;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private int position;
        /**
         * How far, in px, the content and menu are shifted left; kept between 0 and menuWidth().
         */
        private float offset;
        private ValueAnimator animator;

        MenuRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons are built once per row from the SwipeMenu and kept through recycling.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createItemView(context, menu.getMenuItem(i), i));
            }
            addView(menuView);
        }

        private View createItemView(Context context, SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            // Width comes from the item in px; the height fills the row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            if (item.getBackground() != null) {
                itemView.setBackground(item.getBackground());
            }
            if (item.getIcon() != null) {
                ImageView iconView = new ImageView(context);
                iconView.setImageDrawable(item.getIcon());
                itemView.addView(iconView);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView titleView = new TextView(context);
                titleView.setText(item.getTitle());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.addView(titleView);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is fixed per button when the row is built, while row.position is read
                    // at click time, so the callback gets the row's current position.
                    onMenuItemClick(MenuRow.this, index);
                }
            });
            return itemView;
        }

        void setContent(View view) {
            // If the inner adapter returned the same view it was given, nothing changes.
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            // A View can have only one parent, and addView would throw if the view were still
            // attached elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }

        int menuWidth() {
            // The sum of the button widths after measuring; 0 before the first measure.
            return menuView.getMeasuredWidth();
        }

        void setOffset(float value) {
            // Clamped, e.g. a value of 300 with a 240 px menu gives 240, and -40 gives 0. Content
            // and menu move by the same amount, so the menu stays against the content's right
            // edge.
            offset = Math.max(0, Math.min(value, menuWidth()));
            if (content != null) {
                content.setTranslationX(-offset);
            }
            menuView.setTranslationX(-offset);
        }

        void smoothTo(float target) {
            // Cancelling first keeps an older animation from fighting the new one over offset.
            if (animator != null) {
                animator.cancel();
            }
            // Starts from the current offset, so a snap continues smoothly from wherever a drag
            // stopped.
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        void reset() {
            if (animator != null) {
                animator.cancel();
            }
            // Jumps straight to closed with no animation, for rows being reused.
            setOffset(0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                // A fixed child height is used exactly; MATCH_PARENT, WRAP_CONTENT or missing
                // params let the content choose its own height.
                int childHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                int heightSpec = childHeight >= 0
                        ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                height = content.getMeasuredHeight();
            }
            // An unspecified width lets the menu take the sum of its button widths. Its height is
            // forced to the row height, which is 0 when there is no content.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getWidth();
            int height = getHeight();
            if (content != null) {
                content.layout(0, 0, width, height);
            }
            // The menu sits just off the right edge: with width 1080 and a 240 px menu it spans
            // 1080 to 1320, and it is fully shown at offset 240.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    // ---------------- 包一层适配器，每一行外面套上菜单 ----------------

    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows get a SwipeMenu, built for the view type of the position they are
            // first made for. ListView recycles within a view type, so a reused row's menu still
            // matches.
            MenuRow row;
            View oldContent = null;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                oldContent = row.content;
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), menu);
            }
            // A recycled row now shows a different item, so it must not stay open or remain
            // openRow.
            if (row == openRow) {
                openRow = null;
            }
            row.reset();
            row.position = position;
            // The previous content is passed as convertView, so the inner adapter can still
            // recycle its own views.
            View content = adapter.getView(position, oldContent, parent);
            row.setContent(content);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // This method and the ones after it forward unchanged to the wrapped adapter, so
            // counts, ids, view types and observers are the caller's.
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
