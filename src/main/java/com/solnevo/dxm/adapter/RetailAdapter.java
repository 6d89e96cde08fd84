/*
 * Shows retail sale records in a RecyclerView, optionally followed by a single footer row.
 * setDatas swaps in new records and sets whether the footer is present. getItemCount adds that
 * footer to the record count, and getItemViewType marks every position beyond the records as the
 * footer, which decides the layout onCreateViewHolder inflates. onBindViewHolder skips the footer,
 * fills record rows from each RetailBean, and forwards taps and long presses with the row position
 * to the optional listeners.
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
import com.solnevo.dxm.bean.RetailBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class RetailAdapter extends RecyclerView.Adapter<RetailAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RetailBean> datas;
    /**
     * Stays at 0 or 1; setDatas is the only writer, and it counts the footer rows after the
     * records.
     */
    private int bottomCount = 0;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    /**
     * The footer is built with this holder type too but never bound, so these fields matter only
     * for record rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRetail;
        TextView tvNum;
        TextView tvData;
        TextView tvWarehouseName;
        TextView tvCustomerName;
        TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            llRetail = (LinearLayout) view.findViewById(R.id.ll_retail);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvData = (TextView) view.findViewById(R.id.tv_data);
            tvWarehouseName = (TextView) view.findViewById(R.id.tv_warehouse_name);
            tvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    public interface onClickItemListener {
        public void onClick(int position);
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface onLongclickItemListener {
        public void onClick(int position);
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public RetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<RetailBean>();
    }

    /**
     * Clears the list, copies in the elements of result, sets the footer flag, then redraws all
     * rows. For example, 5 records with flag false give 5 rows and no footer; with flag true there
     * are 6 rows and position 5 is the footer. A null result makes addAll throw.
     */
    public void setDatas(List<RetailBean> result, boolean flag) {
        datas.clear();
        datas.addAll(result);
        bottomCount = flag ? 1 : 0;
        this.notifyDataSetChanged();
    }

    //202: 数据项, 203: 底部项
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two types handled below.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                viewHolder = new ViewHolder(inflater.inflate(R.layout.item_retail, parent, false));
                break;
            case AppConstants.ADAPTER_BOTTOM:
                viewHolder = new ViewHolder(inflater.inflate(R.layout.item_list_bottom, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A footer position has no bean: with 5 records, datas.get(5) would throw.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }

        RetailBean bean = datas.get(position);

        // Setting empty text on the else branches clears values left over from the previous record
        // of a recycled holder.
        if (!TextUtils.isEmpty(bean.getRetailNum())) {
            holder.tvNum.setText(bean.getRetailNum());
        } else {
            holder.tvNum.setText("");
        }

        if (!TextUtils.isEmpty(bean.getRetailDate())) {
            holder.tvData.setText(bean.getRetailDate());
        } else {
            holder.tvData.setText("");
        }

        if (!TextUtils.isEmpty(bean.getWarehouseName())) {
            holder.tvWarehouseName.setText("仓库:" + bean.getWarehouseName());
        } else {
            holder.tvWarehouseName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getCustomerName())) {
            holder.tvCustomerName.setText("客户:" + bean.getCustomerName());
        } else {
            holder.tvCustomerName.setText("");
        }

        // Math.abs drops the sign, so a total of -12 shows as the same amount as 12.
        holder.tvPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(Math.abs(bean.getTotalPrice())));

        // The position passed on is the one captured when this row was bound.
        holder.llRetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llRetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                }
                // The long press is reported as not consumed.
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
        // With bottomCount 0, getItemCount never exposes a position this large, so this branch is
        // reached only when the footer is on.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        }
        return AppConstants.ADAPTER_ITEM;
    }
}
