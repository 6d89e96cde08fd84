/*
 * Scroll listener for a RecyclerView that, on each scroll, records the scroll delta and the
 * visible item positions, then passes the delta and the first visible position to optional
 * callbacks. When the scroll state changes after a downward move and the last visible item is
 * within five of the end, it calls onLoad once. It then stays blocked through isLoadingMore until
 * the caller clears the flag. onScrolled must have run before a state change can use fresh
 * positions, since onScrollStateChanged only reads the values it saved.
 */
package com.solnevo.dxm.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 上滑加载
 */

public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Optional callbacks; each is checked for null before use, so any of them may be left unset.
     */
    private OnScrollDistanceListener onScrollDistanceListener;
    private OnScrollStateChangedListener onScrollStateChangedListener;
    /**
     * Blocks repeated onLoad calls; set to true when onLoad fires and cleared only through
     * setLoadingMore.
     */
    private boolean isLoadingMore = false;
    private OnLoadListener onLoadListener;

    /**
     * Most recent vertical delta from onScrolled; onScrollStateChanged reads only its sign to tell
     * the direction.
     */
    private int dy;
    private int alldy;
    /**
     * Found on the first onScrolled and cached; later scrolls do not check the layout manager
     * again.
     */
    private LAYOUT_MANAGER_TYPE layoutManagerType;
    private int lastVisibleItemPosition;
    private int firstVisibleItemPosition;
    /**
     * Buffer for StaggeredGridLayoutManager, holding one last-visible position per span.
     */
    private int[] lastPositions;
    private OnPositionTopDistanceListener onPositionTopDistanceListener;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        this.dy = dy;
        alldy += dy;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first, or grids
        // would be recorded as LINEAR.
        if (layoutManagerType == null) {
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                break;
            case GRID:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Allocated once, sized by the span count at first use, then reused on each
                // scroll.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // A staggered grid reports one last position per span; the largest is taken as the
                // end of the visible range.
                lastVisibleItemPosition = findMax(lastPositions);
                break;

        }

        // The delta is positive when content moves toward later items and negative when it moves
        // back.
        if (onScrollDistanceListener != null) {
            onScrollDistanceListener.onScrollDistance(dy);
        }
        if (onPositionTopDistanceListener != null) {
            onPositionTopDistanceListener.onPositionTopDistance(firstVisibleItemPosition);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        if (dy > 0) {
            // Example: with 30 items and last visible position 25, 25 >= 30 - 5 calls onLoad;
            // visibleItemCount > 0 skips an empty layout.
            if (visibleItemCount > 0 && (lastVisibleItemPosition) >= totalItemCount - 5 && !isLoadingMore) {

                // The flag is set only when a listener exists, so scrolling with none attached
                // never blocks later loads.
                if (onLoadListener != null) {
                    onLoadListener.onLoad();
                    isLoadingMore = true;
                }
            }
        }
        if (onScrollStateChangedListener != null) {
            onScrollStateChangedListener.onScrollStateChanged(newState);
        }
    }

    /**
     * Reads lastPositions[0] first, so it expects at least one span; for [7, 12, 9] it returns 12.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Pass false after a load completes, or no further onLoad will fire.
     */
    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnScrollDistanceListener(OnScrollDistanceListener onScrollDistanceListener) {
        this.onScrollDistanceListener = onScrollDistanceListener;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
        this.onScrollStateChangedListener = onScrollStateChangedListener;
    }

    public void setOnPositionTopDistanceListener(OnPositionTopDistanceListener onPositionTopDistanceListener) {
        this.onPositionTopDistanceListener = onPositionTopDistanceListener;
    }

    // LayoutManager 类型只在首次滑动时判断一次，用枚举做标记
    private enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    public interface OnScrollDistanceListener {
        void onScrollDistance(int distance);
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(int newState);
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Receives firstVisibleItemPosition, an adapter position, not a pixel distance.
     */
    public interface OnPositionTopDistanceListener {
        void onPositionTopDistance(int top);
    }
}
