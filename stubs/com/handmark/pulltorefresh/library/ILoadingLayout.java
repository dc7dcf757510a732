// Stand-in for handmark Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library),
// which no registry serves: the texts a pull header/footer shows in each state.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
