// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served on Maven
// Central: the texts of a loading label, as the project sets them.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
