// Stand-in for handmark Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library),
// which no registry serves. A vertical layout holding a header, the wrapped refreshable view and a
// footer. Pulling past the start (or end) of the content by more than the header height and letting
// go, or calling setRefreshing(), starts a refresh: the header/footer shows its refreshing text and
// the refresh listener is called; onRefreshComplete() ends it. The Mode says which ends may be pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        /** Whether a pull gesture may start a refresh. */
        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.getDefault();
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing = false;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    private float mInitialY, mLastY;
    private boolean mIsBeingDragged = false;
    private Mode mDragMode;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * The attributes go only to createRefreshableView here, so a mode set in an XML layout has no
     * effect, unlike the library, which reads its pull-to-refresh attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Header and footer are both always added here, whatever the mode; the library adds or
        // removes them as the mode changes.
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setMode(mMode);
    }

    /** Builds the view that is wrapped (e.g. a ListView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its start, so pulling down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its end, so pulling up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) return;
        mMode = mode;
        if (!mRefreshing) {
            mCurrentMode = (mode == Mode.BOTH) ? Mode.PULL_FROM_START : mode;
            resetLayouts();
        }
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.getDefault() : Mode.DISABLED);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        // Adds the header and footer whatever the mode; the library also requires the mode to show
        // that header or footer before adding it.
        if (includeStart) proxy.addLayout(mHeaderLayout);
        if (includeEnd) proxy.addLayout(mFooterLayout);
        return proxy;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh at the current end (the start when the mode is BOTH) and calls the listener. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored in this stub; in the library it decides whether the header or footer
        // is scrolled into view.
        if (mRefreshing) return;
        Mode m = mCurrentMode;
        if (m == Mode.BOTH || m == Mode.DISABLED) m = Mode.PULL_FROM_START;
        if (m == Mode.MANUAL_REFRESH_ONLY) m = Mode.PULL_FROM_END;
        startRefreshing(m);
    }

    /** Ends the refreshing state and hides the header/footer. */
    public final void onRefreshComplete() {
        if (!mRefreshing) return;
        mRefreshing = false;
        resetLayouts();
    }

    private void startRefreshing(Mode end) {
        mRefreshing = true;
        mCurrentMode = end;
        LoadingLayout layout = end == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        layout.refreshing();
        // Shows and hides the header and footer by changing their heights, where the library
        // scrolls the whole view to reveal them.
        setLayoutHeight(layout, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (end == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void resetLayouts() {
        mHeaderLayout.reset();
        mFooterLayout.reset();
        setLayoutHeight(mHeaderLayout, 0);
        setLayoutHeight(mFooterLayout, 0);
    }

    private static void setLayoutHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) return;
        lp.height = height;
        v.setLayoutParams(lp);
    }

    private int releaseDistance() {
        // Fixed at 56 dp in this stub, unlike the library, which uses the measured size of the
        // header or footer.
        return (int) (56 * getResources().getDisplayMetrics().density);
    }

    // ---- pull gesture ----

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mDragMode = Mode.PULL_FROM_START;
                        mIsBeingDragged = true;
                    } else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        mDragMode = Mode.PULL_FROM_END;
                        mIsBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) return false;
                mLastY = event.getY();
                int pull = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                LoadingLayout layout = mDragMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
                setLayoutHeight(layout, pull);
                if (pull >= releaseDistance()) {
                    layout.releaseToRefresh();
                } else {
                    layout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) return false;
                mIsBeingDragged = false;
                int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                // Here a refresh starts with no listener set and never on ACTION_CANCEL; the
                // library needs a listener and handles a cancel the same way as a release.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= releaseDistance()) {
                    startRefreshing(mDragMode);
                } else {
                    resetLayouts();
                }
                return true;
        }
        return false;
    }
}
