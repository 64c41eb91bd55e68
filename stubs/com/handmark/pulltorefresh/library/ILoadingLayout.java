// Replacement for the pull-to-refresh library's ILoadingLayout: the labels of a header or footer
// loading layout (see PullToRefreshBase.getLoadingLayoutProxy).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
