// Stand-in for com.kelin.scrollablepanel.library.ScrollablePanel: a grid whose header row and header column stay in view.
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Builds every cell from the adapter when it is set (setting it again redraws). Each column is as
 * wide as its widest cell and each row as high as its highest. The header row scrolls sideways
 * with the body; the header column scrolls up and down with it.
 */
public class ScrollablePanel extends FrameLayout {

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelAdapter(PanelAdapter adapter) {
        removeAllViews();
        Context context = getContext();
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        View[][] cells = new View[rows][columns];
        int[] widths = new int[columns];
        int[] heights = new int[rows];

        LinearLayout top = row(context);
        SyncScroll topScroll = new SyncScroll(context);
        LinearLayout headerCells = row(context);
        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bodyRows = new LinearLayout(context);
        bodyRows.setOrientation(LinearLayout.VERTICAL);
        // Every cell is created, bound and measured here at once and kept as a plain view. The
        // library's panel does otherwise: it shows its cells through RecyclerViews and binds them
        // only as they scroll into view.
        for (int r = 0; r < rows; r++) {
            LinearLayout bodyRow = r == 0 ? null : row(context);
            if (bodyRow != null) {
                bodyRows.addView(bodyRow);
            }
            for (int c = 0; c < columns; c++) {
                ViewGroup parent = r == 0 ? (c == 0 ? top : headerCells) : (c == 0 ? leftColumn : bodyRow);
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(r, c));
                adapter.onBindViewHolder(holder, r, c);
                View cell = holder.itemView;
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                cell.measure(spec(lp == null ? 0 : lp.width), spec(lp == null ? 0 : lp.height));
                widths[c] = Math.max(widths[c], cell.getMeasuredWidth());
                heights[r] = Math.max(heights[r], cell.getMeasuredHeight());
                cells[r][c] = cell;
                parent.addView(cell);
            }
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                cells[r][c].setLayoutParams(new LinearLayout.LayoutParams(widths[c], heights[r]));
            }
        }

        topScroll.addView(headerCells);
        top.addView(topScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        SyncScroll bodyScroll = new SyncScroll(context);
        bodyScroll.addView(bodyRows);
        topScroll.partner = bodyScroll;
        bodyScroll.partner = topScroll;
        LinearLayout body = row(context);
        body.addView(leftColumn);
        body.addView(bodyScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ScrollView vertical = new ScrollView(context);
        vertical.addView(body);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(top);
        root.addView(vertical, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /** A fixed size from the cell's layout is kept; otherwise the cell takes the size it needs. */
    private static int spec(int size) {
        return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    /** Header row and body scroll sideways together. */
    private static class SyncScroll extends HorizontalScrollView {
        SyncScroll partner;
        private boolean syncing;

        SyncScroll(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (partner != null && !partner.syncing) {
                syncing = true;
                partner.scrollTo(l, 0);
                syncing = false;
            }
        }
    }
}
