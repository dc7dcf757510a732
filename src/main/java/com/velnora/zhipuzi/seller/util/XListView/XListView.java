/*
 * Extends ListView with a pull-down header and a pull-up footer, both driven by raw touch moves.
 * onTouchEvent turns finger travel into header height or footer bottom margin. On release it
 * decides whether to fire onRefresh or onLoadMore, then starts a Scroller animation that
 * computeScroll plays on the header or footer, chosen by mScrollBack. The host must call
 * stopRefresh and stopLoadMore when its data arrives, because the refreshing and loading flags
 * block new callbacks until then. The class registers itself as the list's scroll listener to
 * learn the row count, and forwards scroll events to an outside listener.
 */
package com.velnora.zhipuzi.seller.util.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带下拉刷新头和上拉加载更多底部的 ListView。拉过头部内容高度后松手回调 onRefresh，
 * 底部上拉超过 PULL_LOAD_MORE_DELTA 或点击底部回调 onLoadMore；数据回来后调用
 * stopRefresh / stopLoadMore 收起。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Last raw Y of the finger. -1 means no gesture is being tracked; it is set again after each
     * release or cancel.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;

    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the release that fires onRefresh until stopRefresh. While set, dragging does not
     * change the header state, and resetHeaderHeight holds the header at its content height.
     */
    private boolean mPullRefreshing = false;

    /** 底部视图，由 createFooterView 创建，子类可以换成自己的底部 */
    protected View mFooterView;
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore, noMoreData or setPullLoadEnable(true); while
     * set, further onLoadMore calls are blocked.
     */
    private boolean mPullLoading;
    private boolean mNoMore;
    private boolean mIsFooterReady = false;

    /**
     * Row count reported by onScroll, which includes the header and footer rows. So
     * mTotalItemCount - 1 is the position of the last row, which is the footer once setAdapter has
     * added it.
     */
    private int mTotalItemCount;

    /**
     * Selects which view the shared Scroller drives in computeScroll: SCROLLBACK_HEADER sets the
     * header height, SCROLLBACK_FOOTER sets the footer bottom margin.
     */
    private int mScrollBack;
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;

    private final static int SCROLL_DURATION = 400;
    /**
     * Footer bottom margin, in pixels, that must be exceeded to show the ready hint while dragging
     * and to load more on release.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    // 手指移动距离与头部 / 底部变化的比例，拉起来有阻尼感
    private final static float OFFSET_RADIO = 1.8f;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super because this class overrides setOnScrollListener to store an outside
        // listener. Calling the override would not register this object with ListView, and
        // onScroll would never update mTotalItemCount.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView);

        mFooterView = createFooterView(context);
        // 默认不开上拉加载，底部先收起
        hideFooter();

        // The header's content height is 0 until layout, so it is read on every global layout
        // instead of here. Until then mHeaderViewHeight is 0, and any pull counts as past it.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mHeaderViewHeight = mHeaderView.getContentHeight();
                    }
                });
    }

    /**
     * A subclass that returns another view must also override the footer accessors below, since
     * the defaults cast mFooterView to XListViewFooter.
     */
    protected View createFooterView(Context context) {
        return new XListViewFooter(context);
    }

    protected void setFooterState(int state) {
        ((XListViewFooter) mFooterView).setState(state);
    }

    protected int getFooterBottomMargin() {
        return ((XListViewFooter) mFooterView).getBottomMargin();
    }

    protected void setFooterBottomMargin(int height) {
        ((XListViewFooter) mFooterView).setBottomMargin(height);
    }

    protected void showFooter() {
        ((XListViewFooter) mFooterView).show();
    }

    protected void hideFooter() {
        ((XListViewFooter) mFooterView).hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并保证在最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) {
            // Collapses a header that may be partly pulled out. The touch code can still grow the
            // header, but release never fires onRefresh while refresh is disabled.
            mHeaderView.setVisiableHeight(0);
        }
    }

    /**
     * 关闭时底部收起；打开时显示"查看更多"，点击底部也会加载。
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clearing mNoMore here is the way to leave the state set by noMoreData.
        mNoMore = false;
        if (!mEnablePullLoad) {
            hideFooter();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            showFooter();
            setFooterState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 没有更多数据：底部显示"没有更多了"，不再触发加载，直到重新 setPullLoadEnable。
     */
    public void noMoreData() {
        mNoMore = true;
        mPullLoading = false;
        showFooter();
        setFooterState(XListViewFooter.STATE_NOMORE);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(mNoMore ? XListViewFooter.STATE_NOMORE : XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(Date time) {
        if (time == null) return;
        mHeaderView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time));
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // The delta is negative when the finger moves back up; the header clamps the resulting
        // height at 0.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Example: with a content height of 120, a visible height of 121 shows the release
            // hint and 120 shows the pull hint.
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned to its first row, so the growing header is revealed instead of the
        // list scrolling away.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) return;
        // 正在刷新且头部没有完全露出时不动
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Example: content height 120, pulled to 200 while refreshing. The header scrolls from 200
        // by -80 to 120 and the spinner stays visible. When not refreshing, it scrolls by -200 to
        // 0.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        // Scroller only interpolates numbers. The animation advances because invalidate leads to
        // computeScroll, which applies getCurrY to the header.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // With the default footer, setBottomMargin ignores a negative result, so the margin keeps
        // its previous value instead of going below 0.
        int height = getFooterBottomMargin() + (int) delta;
        // While loading, or after noMoreData, the footer keeps its loading or no-more label and
        // only the margin changes.
        if (mEnablePullLoad && !mPullLoading && !mNoMore) {
            // Example: the finger rises 100 px, giving a delta of about 55, which is above 50, so
            // the ready hint shows.
            if (height > PULL_LOAD_MORE_DELTA) {
                setFooterState(XListViewFooter.STATE_READY);
            } else {
                setFooterState(XListViewFooter.STATE_NORMAL);
            }
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Blocks a second click or pull while a load is pending, after noMoreData, and when
        // pull-load is off.
        if (mPullLoading || mNoMore || !mEnablePullLoad) return;
        mPullLoading = true;
        setFooterState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The list may not receive ACTION_DOWN, for example when a child consumed it, so the first
        // event of any other type seeds the position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta is a downward move. Dividing by OFFSET_RADIO damps it: 90 px
                // down grows the header by 50 px.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move when the list is at its top and the header is showing
                // or the finger moves down. Otherwise, at the bottom, an upward move (negative
                // delta, negated so the margin grows) stretches the footer.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉，拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉，拉高底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Handles ACTION_UP, ACTION_CANCEL and every other action, including multi-touch
            // pointer actions. Each ends tracking, so the next move re-seeds mLastY.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Refresh fires only if the header is released taller than its content height.
                    // resetHeaderHeight then holds the header at content height while refreshing,
                    // or hides it.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // A release with more than 50 px of margin loads more. A click on the footer
                    // reaches startLoadMore through its click listener instead.
                    if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every path passes the event on, so ListView still scrolls and handles clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the 400 ms animation ends, which stops the
        // postInvalidate loop.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    /**
     * 仍能设置外部滚动监听，XListView 自己要用 OnScrollListener 记录总条数。
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; this object was registered with ListView once, in
        // initWithContext.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding, so the touch code sees the current count.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 头部 / 底部回弹时通知外部滚动监听。
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    /**
     * 下拉刷新和上拉加载的回调。
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
