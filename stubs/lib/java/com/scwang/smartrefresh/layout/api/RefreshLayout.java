// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: 1.x is not served and the served 2.x is built
// against android.support.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);
}
