/*
 * Lists CheckBean stock-count records, each showing a number, a date, a warehouse and the counting
 * user, with an optional footer row at the end. setDatas replaces the list and sets whether the
 * footer exists, which drives getItemCount and getItemViewType. onCreateViewHolder picks the
 * layout from that type, and onBindViewHolder fills item rows only. Taps and long presses on a row
 * pass its position to the listeners when they are set.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.bean.CheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点单
 */

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<CheckBean> datas;

    /**
     * Either 0 or 1; getItemCount adds it so that one extra position exists for the footer.
     */
    private int bottomCount = 0;// footView数量

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public CheckAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    /**
     * Example: 2 beans with isHasFooter false give 2 rows, and the same beans with true give 3,
     * the last being the footer. A null list throws from addAll.
     */
    public void setDatas(List<CheckBean> datas, boolean isHasFooter) {
        this.datas.clear();
        this.datas.addAll(datas);

        this.bottomCount = (isHasFooter == true ? 1 : 0);
        notifyDataSetChanged();
    }


    @Override
    public CheckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two returned by getItemViewType.
        ViewHolder holder = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM: // 普通条目
                View itemLayout_request_bill = inflater.inflate(R.layout.item_check, parent, false);
                holder = new ViewHolder(itemLayout_request_bill);
                break;
            case AppConstants.ADAPTER_BOTTOM: // 底部条目
                View footView = inflater.inflate(R.layout.item_list_bottom, parent, false);
                holder = new ViewHolder(footView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CheckAdapter.ViewHolder holder, final int position) {
        // Footer rows have no bean, so returning early keeps datas.get within range.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {

            return;
        }

        CheckBean bean = datas.get(position);

        // Each text is cleared when its value is empty, so recycled holders do not keep text from
        // an earlier row.
        if (!TextUtils.isEmpty(bean.getCheckNum())) {
            holder.tvNum.setText(bean.getCheckNum());
        } else {
            holder.tvNum.setText("");
        }

        if (!TextUtils.isEmpty(bean.getCheckDate())) {
            holder.tvData.setText(bean.getCheckDate());
        } else {
            holder.tvData.setText("");
        }

        // Warehouse and user get their caption prefix only when a value exists. With no value, the
        // whole line is blank, caption included.
        if (!TextUtils.isEmpty(bean.getWarehouseName())) {
            holder.tvWarehouseName.setText("仓库:" + bean.getWarehouseName());
        } else {
            holder.tvWarehouseName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getUserName())) {
            holder.tvUserName.setText("盘点人:" + bean.getUserName());
        } else {
            holder.tvUserName.setText("");
        }

        // The position is captured at bind time. setDatas rebinds all rows, so the listeners are
        // refreshed whenever the list is replaced.
        holder.llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llCheck.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the ordinary click may
                // follow when the finger lifts.
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the bean count is the footer. Example: with 4 beans and a
        // footer, position 4 is the footer.
        return position >= datas.size() ?
                AppConstants.ADAPTER_BOTTOM : AppConstants.ADAPTER_ITEM;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCheck;
        TextView tvNum, tvData, tvWarehouseName, tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            llCheck = itemView.findViewById(R.id.ll_check);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvData = itemView.findViewById(R.id.tv_data);
            tvWarehouseName = itemView.findViewById(R.id.tv_warehouse_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    // 一般点击事件
    public interface onClickItemListener {
        void onClick(int position);
    }

    // 长按事件
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
