/*
 * Feeds a two-way scrollable table whose first row and first column are headers and whose other
 * cells come from a list of string rows. getItemViewType sorts each cell by row and column,
 * onCreateViewHolder inflates a layout for that type, and onBindViewHolder sends the cell to the
 * matching fill method. Body cell (r, c) shows execlList[r-1][c-1], column headers come from
 * dateList and row headers from roomList, each with a numbered fallback. The three setters only
 * store the lists, and the grid size is read from execlList on each count call.
 */
package com.solnevo.dxm.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.solnevo.dxm.R;
import com.solnevo.dxm.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanelAdapter extends PanelAdapter {
    
    /**
     * The switches in onBindViewHolder and onCreateViewHolder compare against these codes, so they
     * must stay distinct.
     */
    private static final int ORDER_TYPE = 2;
    private static final int ROOM_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int TITLE_TYPE = 4;

    private List<List<String>> execlList=new ArrayList<>();
    private List<String> dateList =new ArrayList<>();
    private List<String> roomList =new ArrayList<>();


    @Override
    public int getRowCount() {
        // One extra row for the header row: three data rows give a row count of 4.
        return execlList.size()+1;
    }

    @Override
    public int getColumnCount() {
        LogUtils.i("size="+execlList.size());
        LogUtils.i("size="+execlList.get(0).size());
        // The column count comes from the first data row only, plus one for the header column, so
        // at least one row must be present because get(0) on an empty list throws; a first row of
        // 4 strings gives 5 columns.
        return execlList.get(0).size()+1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // 此接口中的holder是我们通过onCreateViewHolder返回的布局文件的View 的ViewHolder。
        // 这里将他设置成DateViewHolder，是要显示日期数据的ViewHolder.
        int itemViewType = getItemViewType(row, column);
        // TITLE_TYPE, the corner cell at (0, 0), has no case here, so it shows only what its
        // layout already holds; every holder is a DateViewHolder, so the casts always succeed.
        switch (itemViewType) {
            case ROOM_TYPE:
                setRoomView(row, (DateViewHolder) holder);
                break;

            case DATE_TYPE:
                setDateView( column, (DateViewHolder)holder);
                break;

            case ORDER_TYPE:
                setOrderView(row, column, (DateViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE_TYPE:
                // The corner and the row headers share layout_itemtitle; the default case covers
                // any other code with the body layout.
                return new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_itemtitle, parent, false));

            case ROOM_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_itemtitle, parent, false));

            case DATE_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_itemline, parent, false));

            case ORDER_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_itemtext, parent, false));

            default:
                return new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_itemtext, parent, false));

        }
        

    }


    private static class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContext;

        public DateViewHolder(View itemView) {
            super(itemView);
            tvContext=itemView.findViewById(R.id.tv_context);
        }
    }


    private void setDateView( int column, DateViewHolder viewHolder) {
        // Column headers are 1-based against dateList, so column 1 reads index 0; with two dates,
        // column 3 gives index 2, fails the size check and falls back to the column number with a
        // suffix.
        if (dateList!=null && (column-1< dateList.size())) {
            if (!TextUtils.isEmpty(dateList.get(column-1))){
                viewHolder.tvContext.setText(dateList.get(column-1));
            }else{
                viewHolder.tvContext.setText(column + "列");
            }
        }else{
            viewHolder.tvContext.setText(column + "列");
        }
    }



    private void setRoomView(int row, DateViewHolder viewHolder) {
        // Mirrors setDateView for rows: row r reads roomList index r-1, and a missing or empty
        // name falls back to the row number.
        if (roomList!=null && (row-1< roomList.size())) {
            if (!TextUtils.isEmpty(roomList.get(row-1))){
                viewHolder.tvContext.setText(roomList.get(row-1));
            }else{
                viewHolder.tvContext.setText(row + "行");
            }
        }else{
            viewHolder.tvContext.setText(row + "行");
        }
    }

    private void setOrderView(int row, int column, DateViewHolder viewHolder) {

        // Cleared first so a recycled holder shows blank when its row is shorter than the column
        // count; a data row of 2 strings in a 5-column table leaves columns 3 and 4 empty.
        viewHolder.tvContext.setText("");
        if (execlList.size()>row-1){
            if (execlList.get(row-1).size()>column-1){
                viewHolder.tvContext.setText(execlList.get(row - 1).get(column - 1));
            }
        }
    }

    /**
     * Stores the caller's list reference, so later edits to that list show up on the next count or
     * bind.
     */
    public void setExeclList(List<List<String>> execlList) {
        this.execlList = execlList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setRoomList(List<String> roomList) {
        this.roomList = roomList;
    }


    @Override
    public int getItemViewType(int row, int column) {
        // The first test isolates the corner; after it, any other column-0 cell is a row header
        // and any other row-0 cell a column header.
        int viewType = ORDER_TYPE;
        if ((column == 0) && (row == 0)) {
            viewType = TITLE_TYPE;//空a1
        } else if (column == 0) {
            viewType = ROOM_TYPE;
        } else if (row == 0) {
            viewType = DATE_TYPE;
        } else {
            viewType = ORDER_TYPE;
        }
        return viewType;
    }
}
