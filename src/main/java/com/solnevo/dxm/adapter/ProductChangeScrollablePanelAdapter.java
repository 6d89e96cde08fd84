/*
 * Builds a scrollable grid whose row 0 and column 0 are headers and whose other cells come from a
 * list of rows of strings. getItemViewType picks one of four cell kinds by position;
 * onCreateViewHolder inflates a layout for that kind and onBindViewHolder fills it. Data cell (r,
 * c) reads execlList entry r-1, item c-1, and the header lists are shifted by one in the same way.
 * The three setters store the given lists by reference and trigger no redraw themselves.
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

public class ProductChangeScrollablePanelAdapter extends PanelAdapter {

    /**
     * Cell kinds returned by getItemViewType and used by both onCreateViewHolder and
     * onBindViewHolder to pick a layout and a fill method.
     */
    private static final int TITLE_TYPE = 4;
    private static final int ROOM_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int ORDER_TYPE = 2;

    private List<List<String>> execlList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();
    private List<String> roomList = new ArrayList<>();

    @Override
    public int getRowCount() {
        // One row more than the data rows, for the header row 0.
        return execlList.size()+ 1;
    }

    @Override
    public int getColumnCount() {
        LogUtils.i("size="+execlList.size());
        LogUtils.i("size="+(execlList.get(0).size()));
        // The width follows the first data row only, plus the header column; a first row of 4
        // cells gives 5 columns. Shorter later rows get blank cells through the bounds check in
        // setOrderView.
        return execlList.get(0).size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            // The corner cell keeps whatever its layout shows; nothing is bound to it.
            case TITLE_TYPE:
                break;
            case ROOM_TYPE:
                // Row headers depend only on the row; column headers, below, depend only on the
                // column.
                setRoomView(row,(DateViewHolder) holder);
                break;
            case ORDER_TYPE:
                setOrderView(row, column,(DateViewHolder) holder);
                break;
            case DATE_TYPE:
                setDateView(column,(DateViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemtitle1, parent, false));
            case ROOM_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemtitle2, parent, false));
            case DATE_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemline, parent, false));
            case ORDER_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemtext, parent, false));
            default:
                // Any unknown type falls back to the plain text cell layout.
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemtext, parent, false));
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContext;

        public DateViewHolder(View itemView) {
            super(itemView);
            tvContext = itemView.findViewById(R.id.tv_context);
        }
    }
    private void setDateView(int position,DateViewHolder dateViewHolder){

       // Column c reads dateList entry c-1 because column 0 is the header column. A null list, an
       // index past its end or an empty entry shows the column number with a fixed suffix instead,
       // so with two dates column 3 shows "3" plus that suffix.
       if (dateList != null && position-1 < dateList.size() && !TextUtils.isEmpty(dateList.get(position-1))){
           dateViewHolder.tvContext.setText(dateList.get(position-1));
       }else{
           dateViewHolder.tvContext.setText(position + "列");
       }
    }

    private void setRoomView(int position,DateViewHolder dateViewHolder){

        // Same scheme for row headers: row r reads roomList entry r-1, else the row number with
        // its own suffix.
        if (roomList!= null&&position-1 < roomList.size() && !TextUtils.isEmpty(roomList.get(position-1))){
            dateViewHolder.tvContext.setText(roomList.get(position-1));
        }else{
            dateViewHolder.tvContext.setText(position + "行");
        }
    }

    /**
     * Both axes are bounds-checked, and an out-of-range cell is shown empty.
     */
    private void setOrderView(int position,int column , DateViewHolder orderViewHolder){
        // Cell at row 2, column 3 reads execlList.get(1).get(2).
        if (execlList.size()>position-1&&execlList.get(position-1).size()>column-1){
            orderViewHolder.tvContext.setText(execlList.get(position-1).get(column-1));
        }else{
            orderViewHolder.tvContext.setText("");
        }
    }

    public void setExeclList(List<List<String>> execlList) {
        // The list is kept as given, not copied, so the caller's later edits show up on the next
        // bind.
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
        // Row 0 with column 0 is the corner; column 0 alone gives a row header, row 0 alone a
        // column header, everything else a data cell; for example (0,3) is DATE_TYPE and (2,3) is
        // ORDER_TYPE.
        int rowViewType;
        if (column == 0 && row == 0) {
            rowViewType = TITLE_TYPE;
        } else if (column == 0) {
            rowViewType = ROOM_TYPE;
        } else if (row == 0) {
            rowViewType = DATE_TYPE;
        } else {
            rowViewType = ORDER_TYPE;
        }
        return rowViewType;
    }
}
