/*
 * Pull-to-refresh header for XListView: a container whose height XListView sets as the finger
 * drags. setState switches between an arrow and a progress spinner, and plays a half-turn on the
 * arrow when the release point is crossed. getContentHeight supplies the height past which
 * XListView treats a release as a refresh request. The current state is kept in mState, so a
 * repeated call with the same state does nothing.
 */
package com.velnora.zhipuzi.seller.util.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

/**
 * 下拉刷新头：高度由 XListView 随手指拉动设置，按状态切换箭头 / 进度圈和提示文字。
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private View mContentView;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * The last state shown. setState compares against it to choose the arrow animation; for
     * example, going from READY to NORMAL turns the arrow back down.
     */
    private int mState = STATE_NORMAL;

    /**
     * The up animation turns the arrow from 0 to -180 degrees around its centre, and the down
     * animation turns it back. fillAfter keeps the end angle after each 180 ms run.
     */
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始高度为 0，拉动时才露出来
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.h6b_xlistview_header, null);
        addView(mContainer, lp);
        setGravity(android.view.Gravity.BOTTOM);

        mContentView = mContainer.findViewById(R.id.h6b_xlistview_header_content);
        mArrowImageView = (ImageView) mContainer.findViewById(R.id.h6b_xlistview_header_arrow);
        mHintTextView = (TextView) mContainer.findViewById(R.id.h6b_xlistview_header_hint);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.h6b_xlistview_header_time);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.h6b_xlistview_header_progressbar);

        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public void setState(int state) {
        // Returning early keeps the arrow animation from restarting on every drag step, since
        // updateHeaderHeight calls this on each move.
        if (state == mState) return;

        // The spinner replaces the arrow only while refreshing. clearAnimation drops the rotated
        // pose that fillAfter kept.
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Coming back from READY plays the turn-back animation. Coming back from
                // REFRESHING just resets the arrow, unrotated.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.h6b_xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.h6b_xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.h6b_xlistview_header_hint_loading);
                break;
            default:
        }
        mState = state;
    }

    public void setRefreshTime(String time) {
        // Joins a prefix from resources with the formatted time that XListView.setRefreshTime
        // passes in.
        mTimeTextView.setText(getContext().getString(R.string.h6b_xlistview_header_last_time) + time);
    }

    public void setVisiableHeight(int height) {
        // For example, -15 becomes 0. A height of 0 hides the header while it stays in the list.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height last set in the layout params, not the measured height, so a new
        // value shows at once, before the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    /**
     * 松手即刷新所需的高度：内容区实际高度。
     */
    public int getContentHeight() {
        // Returns 0 before the first layout, which is why XListView reads it from a global layout
        // listener.
        return mContentView.getHeight();
    }
}
