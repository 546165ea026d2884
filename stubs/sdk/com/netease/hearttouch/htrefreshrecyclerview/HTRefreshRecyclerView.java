// Stand-in for the refresh-recycler library's view
// (com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView), written from the app's
// callers: a RecyclerView with pull-to-refresh at the top and load-more at the end.
package com.netease.hearttouch.htrefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pull down while the list is at its top shows a spinner above it; let go past the refresh
 * line, it stays and {@link HTRefreshListener#onRefresh()} is called. Reaching the end of the
 * list (scrolling to it, or dragging up there) shows a spinner below it and calls
 * {@link HTLoadMoreListener#onLoadMore()} once. Either stays on until
 * {@link #setRefreshCompleted(boolean)}.
 */
public class HTRefreshRecyclerView extends LinearLayout {
    private static final int REFRESH_LINE_DP = 56;

    private final RecyclerView recyclerView;
    private final FrameLayout header;
    private final ProgressBar footer;
    private final int touchSlop;
    private final int refreshLine;

    private HTRefreshListener refreshListener;
    private HTLoadMoreListener loadMoreListener;
    private boolean enableScrollOnRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMore = true;

    private float pullStartY;
    private boolean pulling;
    private float gestureDownY;

    public HTRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public HTRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HTRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshLine = (int) (REFRESH_LINE_DP * getResources().getDisplayMetrics().density);

        header = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        header.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footer = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.setVisibility(GONE);
        LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(footer, footerParams);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    loadMoreAtEnd();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** Null turns pull-to-refresh off. */
    public void setOnRefreshListener(HTRefreshListener listener) {
        refreshListener = listener;
    }

    /** Null turns load-more off. */
    public void setOnLoadMoreListener(HTLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Whether the list may be touched and scrolled while a refresh runs; off by default. */
    public void setEnableScrollOnRefresh(boolean enable) {
        enableScrollOnRefresh = enable;
    }

    /**
     * Ends the running refresh or load-more and hides its spinner. {@code hasMore} false stops
     * load-more until a later call says true.
     */
    public void setRefreshCompleted(boolean hasMore) {
        this.hasMore = hasMore;
        refreshing = false;
        loadingMore = false;
        pulling = false;
        setHeaderHeight(0);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshing && !enableScrollOnRefresh) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (gestureDownY - ev.getY() > touchSlop) {
                    loadMoreAtEnd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canStartPull()
                && ev.getY() - pullStartY > touchSlop) {
            pulling = true;
            pullStartY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch (e.g. an empty list): follow it here.
                pullStartY = ev.getY();
                pulling = false;
                return refreshListener != null;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && canStartPull() && ev.getY() - pullStartY > touchSlop) {
                    pulling = true;
                    pullStartY = ev.getY();
                }
                if (pulling) {
                    setHeaderHeight((int) Math.max(0, (ev.getY() - pullStartY) / 2));
                }
                return pulling;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (header.getLayoutParams().height >= refreshLine) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    setHeaderHeight(0);
                }
                return false;
            default:
                return pulling;
        }
    }

    private boolean canStartPull() {
        return refreshListener != null && !refreshing && !loadingMore
                && !recyclerView.canScrollVertically(-1);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshLine);
        refreshListener.onRefresh();
    }

    private void loadMoreAtEnd() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (loadMoreListener == null || !hasMore || loadingMore || refreshing || adapter == null
                || adapter.getItemCount() == 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}
