// Stand-in for com.rmondjone.locktableview.LockTableView: a table of string rows with a locked header row and first column.
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows (row 0 = header) in the given LinearLayout once {@link #show()} is called. Rows
 * are padded to the widest row, and null or empty cells are set to the nullable string, in the
 * caller's own lists. Sizes are in dp, text size in sp; colours are colour resource ids. The
 * scrolling part of every row moves together sideways; the rows scroll in an XRecyclerView.
 */
public class LockTableView {
    private final Context context;
    private final LinearLayout contentView;
    private ArrayList<ArrayList<String>> tableDatas;
    private boolean lockFristColumn = true;
    private boolean lockFristRow = true;
    private int maxColumnWidth = 100, minColumnWidth = 70;
    private int maxRowHeight = 60, minRowHeight = 20;
    private int textViewSize = 16;
    private int cellPadding = 5;
    private int fristRowBackGroudColor, tableHeadTextColor, tableContentTextColor, itemSeletor;
    private String nullableString = "N/A";
    private OnTableViewListener tableViewListener;
    private OnTableViewRangeListener tableViewRangeListener;
    private OnLoadingListener onLoadingListener;
    private OnItemClickListenter onItemClickListenter;
    private OnItemLongClickListenter onItemLongClickListenter;

    private XRecyclerView tableView;
    private LinearLayout headerRow;
    private int[] columnWidths = new int[0];
    private final List<SyncScrollView> scrollViews = new ArrayList<>();
    private int scrollX;
    private boolean syncing;

    public LockTableView(Context context, LinearLayout contentView, ArrayList<ArrayList<String>> tableDatas) {
        this.context = context;
        this.contentView = contentView;
        this.tableDatas = tableDatas;
    }

    public LockTableView setLockFristColumn(boolean lockFristColumn) {
        this.lockFristColumn = lockFristColumn;
        return this;
    }

    public LockTableView setLockFristRow(boolean lockFristRow) {
        this.lockFristRow = lockFristRow;
        return this;
    }

    public LockTableView setMaxColumnWidth(int maxColumnWidth) {
        this.maxColumnWidth = maxColumnWidth;
        return this;
    }

    public LockTableView setMinColumnWidth(int minColumnWidth) {
        this.minColumnWidth = minColumnWidth;
        return this;
    }

    public LockTableView setMinRowHeight(int minRowHeight) {
        this.minRowHeight = minRowHeight;
        return this;
    }

    public LockTableView setMaxRowHeight(int maxRowHeight) {
        this.maxRowHeight = maxRowHeight;
        return this;
    }

    public LockTableView setTextViewSize(int textViewSize) {
        this.textViewSize = textViewSize;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        this.fristRowBackGroudColor = colorRes;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        this.tableHeadTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        this.tableContentTextColor = colorRes;
        return this;
    }

    public LockTableView setCellPadding(int cellPadding) {
        this.cellPadding = cellPadding;
        return this;
    }

    public LockTableView setNullableString(String nullableString) {
        this.nullableString = nullableString;
        return this;
    }

    public LockTableView setTableViewListener(OnTableViewListener listener) {
        this.tableViewListener = listener;
        return this;
    }

    public LockTableView setTableViewRangeListener(OnTableViewRangeListener listener) {
        this.tableViewRangeListener = listener;
        return this;
    }

    public LockTableView setOnLoadingListener(OnLoadingListener listener) {
        this.onLoadingListener = listener;
        return this;
    }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) {
        this.onItemClickListenter = listener;
        return this;
    }

    public LockTableView setOnItemLongClickListenter(OnItemLongClickListenter listener) {
        this.onItemLongClickListenter = listener;
        return this;
    }

    /** colour resource shown behind a pressed row */
    public LockTableView setOnItemSeletor(int colorRes) {
        this.itemSeletor = colorRes;
        return this;
    }

    public XRecyclerView getTableScrollView() {
        return tableView;
    }

    public void show() {
        contentView.removeAllViews();
        scrollViews.clear();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        prepare();
        if (lockFristRow) {
            headerRow = makeRow();
            bindRow(headerRow, 0);
            root.addView(headerRow);
        }
        tableView = new XRecyclerView(context);
        tableView.setLayoutManager(new LinearLayoutManager(context));
        tableView.setAdapter(new RowAdapter());
        tableView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (onLoadingListener != null) {
                    onLoadingListener.onRefresh(tableView, tableDatas);
                }
            }

            @Override
            public void onLoadMore() {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadMore(tableView, tableDatas);
                }
            }
        });
        root.addView(tableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentView.addView(root, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTableDatas(ArrayList<ArrayList<String>> tableDatas) {
        this.tableDatas = tableDatas;
        if (tableView == null) {
            return;
        }
        prepare();
        if (headerRow != null) {
            bindRow(headerRow, 0);
        }
        tableView.getAdapter().notifyDataSetChanged();
    }

    /** Pads and fills the rows, then sizes each column to its widest text within min..max. */
    private void prepare() {
        int columns = 0;
        for (ArrayList<String> row : tableDatas) {
            columns = Math.max(columns, row.size());
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textViewSize,
                context.getResources().getDisplayMetrics()));
        columnWidths = new int[columns];
        for (ArrayList<String> row : tableDatas) {
            while (row.size() < columns) {
                row.add(nullableString);
            }
            for (int c = 0; c < columns; c++) {
                if (row.get(c) == null || row.get(c).isEmpty()) {
                    row.set(c, nullableString);
                }
                int width = (int) paint.measureText(row.get(c)) + 2 * dp(cellPadding);
                columnWidths[c] = Math.max(columnWidths[c], width);
            }
        }
        for (int c = 0; c < columns; c++) {
            columnWidths[c] = Math.max(dp(minColumnWidth), Math.min(columnWidths[c], dp(maxColumnWidth)));
        }
    }

    private int dp(int value) {
        return DisplayUtil.dip2px(context, value);
    }

    private int color(int colorRes, int fallback) {
        return colorRes != 0 ? ContextCompat.getColor(context, colorRes) : fallback;
    }

    /** A row: the locked first cell (when the first column is locked), then the scrolling cells. */
    private LinearLayout makeRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (lockFristColumn) {
            row.addView(new LinearLayout(context));
        }
        SyncScrollView scroll = new SyncScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(new LinearLayout(context));
        row.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        scrollViews.add(scroll);
        return row;
    }

    private void bindRow(LinearLayout row, int index) {
        ArrayList<String> cells = tableDatas.get(index);
        boolean head = index == 0;
        LinearLayout locked = lockFristColumn ? (LinearLayout) row.getChildAt(0) : null;
        SyncScrollView scroll = (SyncScrollView) row.getChildAt(lockFristColumn ? 1 : 0);
        LinearLayout moving = (LinearLayout) scroll.getChildAt(0);
        int lockedCount = lockFristColumn && cells.size() > 0 ? 1 : 0;
        if (locked != null) {
            fill(locked, cells.subList(0, lockedCount), 0, head);
        }
        fill(moving, cells.subList(lockedCount, cells.size()), lockedCount, head);

        int height = dp(minRowHeight);
        List<TextView> all = new ArrayList<>();
        if (locked != null) {
            collect(locked, all);
        }
        collect(moving, all);
        for (int c = 0; c < all.size(); c++) {
            TextView cell = all.get(c);
            cell.measure(View.MeasureSpec.makeMeasureSpec(columnWidths[c], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = Math.max(height, cell.getMeasuredHeight());
        }
        height = Math.min(height, dp(maxRowHeight));
        for (int c = 0; c < all.size(); c++) {
            all.get(c).setLayoutParams(new LinearLayout.LayoutParams(columnWidths[c], height));
        }
        if (head) {
            row.setBackgroundColor(color(fristRowBackGroudColor, Color.LTGRAY));
        } else {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(color(itemSeletor, Color.LTGRAY)));
            background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            row.setBackground(background);
        }
    }

    private void fill(LinearLayout holder, List<String> texts, int firstColumn, boolean head) {
        while (holder.getChildCount() > texts.size()) {
            holder.removeViewAt(holder.getChildCount() - 1);
        }
        while (holder.getChildCount() < texts.size()) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
            cell.setPadding(dp(cellPadding), dp(cellPadding), dp(cellPadding), dp(cellPadding));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.GRAY);
            cell.setBackground(border);
            holder.addView(cell);
        }
        for (int i = 0; i < texts.size(); i++) {
            TextView cell = (TextView) holder.getChildAt(i);
            cell.setText(texts.get(i));
            cell.setTextColor(head ? color(tableHeadTextColor, Color.BLACK) : color(tableContentTextColor, Color.BLACK));
        }
    }

    private static void collect(LinearLayout holder, List<TextView> into) {
        for (int i = 0; i < holder.getChildCount(); i++) {
            into.add((TextView) holder.getChildAt(i));
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int first = lockFristRow ? 1 : 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(makeRow()) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final int index = position + first;
            bindRow((LinearLayout) holder.itemView, index);
            if (index == 0) {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, index);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListenter != null) {
                        onItemLongClickListenter.onItemLongClick(v, index);
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return Math.max(0, tableDatas.size() - first);
        }
    }

    /** Keeps every row's scrolling part at the same x and reports the scroll and its edges. */
    private class SyncScrollView extends HorizontalScrollView {
        SyncScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (syncing) {
                return;
            }
            syncing = true;
            scrollX = l;
            for (SyncScrollView other : scrollViews) {
                if (other != this) {
                    other.scrollTo(l, 0);
                }
            }
            syncing = false;
            if (tableViewListener != null) {
                tableViewListener.onTableViewScrollChange(l, t);
            }
            if (tableViewRangeListener != null) {
                if (l == 0 && oldl != 0) {
                    tableViewRangeListener.onLeft(this);
                } else if (l > oldl && !canScrollHorizontally(1)) {
                    tableViewRangeListener.onRight(this);
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            syncing = true;
            scrollTo(scrollX, 0);
            syncing = false;
        }
    }

    public interface OnTableViewListener {
        void onTableViewScrollChange(int x, int y);
    }

    public interface OnTableViewRangeListener {
        void onLeft(HorizontalScrollView view);

        void onRight(HorizontalScrollView view);
    }

    public interface OnLoadingListener {
        void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas);

        void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas);
    }

    public interface OnItemClickListenter {
        void onItemClick(View item, int position);
    }

    public interface OnItemLongClickListenter {
        void onItemLongClick(View item, int position);
    }
}
