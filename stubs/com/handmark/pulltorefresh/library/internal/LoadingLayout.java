// Stand-in for handmark Android-PullToRefresh's internal LoadingLayout: the header (pull from
// start) or footer (pull from end) that shows "pull", "release" or "refreshing" text.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private static final int STATE_RESET = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;
    /**
     * Shows only a text label; the library's layout also has an indicator image that turns while
     * pulling and a spinner while refreshing.
     */
    private final TextView labelView;
    /**
     * Fixed English text here; the library takes its default labels from localized string
     * resources.
     */
    private CharSequence pullLabel = "Pull to refresh...";
    private CharSequence releaseLabel = "Release to refresh...";
    private CharSequence refreshingLabel = "Loading...";
    private int state = STATE_RESET;

    public LoadingLayout(Context context) {
        super(context);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        labelView.setPadding(pad, pad, pad, pad);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        labelView.setText(pullLabel);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public final void reset() {
        state = STATE_RESET;
        labelView.setText(pullLabel);
    }

    public final void pullToRefresh() {
        state = STATE_PULL;
        labelView.setText(pullLabel);
    }

    public final void releaseToRefresh() {
        state = STATE_RELEASE;
        labelView.setText(releaseLabel);
    }

    public final void refreshing() {
        state = STATE_REFRESHING;
        labelView.setText(refreshingLabel);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        if (state == STATE_PULL || state == STATE_RESET) labelView.setText(label);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
        if (state == STATE_RELEASE) labelView.setText(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
        if (state == STATE_REFRESHING) labelView.setText(label);
    }
}
