/*
 * Footer row for XListView. It inflates a layout holding a hint text and a progress view, and
 * setState shows one of them. It exposes the content view's bottom margin and height, so XListView
 * can stretch the footer while dragging and collapse or restore it.
 */
package com.velnora.zhipuzi.seller.util.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

/**
 * 上拉加载更多的底部：提示文字或进度圈，底边距随手指上拉变化。
 */
public class XListViewFooter extends LinearLayout {

    /**
     * XListView passes these values. Any value not listed falls back to the normal hint in
     * setState.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NOMORE = 3;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.h6b_xlistview_footer, null);
        addView(moreView);
        // Width is forced to fill the row, because inflating with a null parent drops the root's
        // layout attributes.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.h6b_xlistview_footer_content);
        mProgressBar = moreView.findViewById(R.id.h6b_xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.h6b_xlistview_footer_hint);
    }

    public void setState(int state) {
        // Both views are hidden first, and each branch shows one of them, so exactly one is
        // visible after the call.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_NOMORE) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_header_hint_nomore);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored rather than clamped, so the margin keeps its last value and
        // never goes below 0.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Only the content collapses. The footer row stays in the list, so it still counts toward
        // the list's row total.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT restores the height measured from the layout, undoing hide.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
