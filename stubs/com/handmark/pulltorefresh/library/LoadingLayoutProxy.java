// Stand-in for handmark Android-PullToRefresh's LoadingLayoutProxy: passes label settings on to
// the header and/or footer it was made for.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;

public class LoadingLayoutProxy implements ILoadingLayout {
    private final HashSet<LoadingLayout> layouts = new HashSet<>();

    LoadingLayoutProxy() {
    }

    public void addLayout(LoadingLayout layout) {
        if (layout != null) layouts.add(layout);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setPullLabel(label);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setReleaseLabel(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : layouts) l.setRefreshingLabel(label);
    }
}
