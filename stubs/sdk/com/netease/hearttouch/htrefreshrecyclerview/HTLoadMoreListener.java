// Stand-in for the refresh-recycler library's HTLoadMoreListener
// (com.netease.hearttouch.htrefreshrecyclerview.HTLoadMoreListener), written from the app's
// callers.
package com.netease.hearttouch.htrefreshrecyclerview;

/** Called once when the user reaches the end of the list, until the load is completed. */
public interface HTLoadMoreListener {
    void onLoadMore();
}
