// Stand-in for the refresh-recycler library's HTRefreshListener
// (com.netease.hearttouch.htrefreshrecyclerview.HTRefreshListener), written from the app's callers.
package com.netease.hearttouch.htrefreshrecyclerview;

/** Called when the user pulls the list down at its top and lets go past the refresh line. */
public interface HTRefreshListener {
    void onRefresh();
}
