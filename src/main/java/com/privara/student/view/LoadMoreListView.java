package com.privara.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page when its last row comes into view: the listener is called
 * once, then not again until setLoadCompleted(). A null listener turns load-more off.
 */
public class LoadMoreListView extends ListView {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public interface OnLoadMoreListener {
        void onloadMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The requested page has arrived (or failed): the next time the end is reached asks again.
     */
    public void setLoadCompleted() {
        loading = false;
    }

    private void loadMore() {
        if (loading || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        onLoadMoreListener.onloadMore();
    }
}
