// Stand-in for com.rmondjone.xrecyclerview.XRecyclerView: a RecyclerView with pull-down refresh and load-more at the end.
package com.rmondjone.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pulling down by 64dp at the top, or {@link #refresh()}, calls onRefresh; scrolling to the last
 * row calls onLoadMore. Each is off while the other runs, until {@link #refreshComplete()}.
 */
public class XRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private int refreshProgressStyle;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private LoadingListener loadingListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing
                        && loadingListener != null && getLayoutManager() instanceof LinearLayoutManager
                        && getAdapter() != null && getAdapter().getItemCount() > 0
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                        >= getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    /** Kept for the spinner's look; this stand-in draws no spinner. */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /** Starts a refresh as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only the distance between touch-down and release counts here, and nothing on
                // screen moves while pulling, unlike the library, whose refresh header stretches
                // with the finger.
                float pulled = ev.getY() - downY;
                if (downY >= 0 && !refreshing && !loadingMore
                        && pulled > 64 * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
