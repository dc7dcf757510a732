// Stand-in for handmark Android-PullToRefresh's PullToRefreshListView, which no registry serves:
// a pull-to-refresh view (usable from XML layouts) wrapping a real ListView, returned by
// getRefreshableView().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        // Like the library, the list carries a (here empty) header row for the pull-down loading
        // view, so the adapter's rows start at position 1.
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }
}
