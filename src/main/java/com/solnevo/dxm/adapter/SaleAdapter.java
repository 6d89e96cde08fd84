/*
 * Shows a list of sale records in a RecyclerView, optionally followed by one footer row. setDatas
 * replaces the rows and sets a flag that decides whether the footer is counted. getItemCount adds
 * that extra slot, and getItemViewType marks any position past the data as the footer, which
 * steers onCreateViewHolder and onBindViewHolder. Both row kinds share one ViewHolder class, but
 * footer rows are never filled. Taps and long presses on a sale row report the bound position to
 * optional listeners.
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
import com.solnevo.dxm.bean.SaleBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Adapter-owned list; setDatas copies the caller's elements into it, so later changes to the
     * caller's list only show after another setDatas call.
     */
    private List<SaleBean> datas;

    private onClickItemListener onClickItemListener;

    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(SaleAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public void setOnLongclickItemListener(SaleAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }


    public SaleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Number of footer rows after the data, always 0 or 1, added to the data size in getItemCount.
     */
    private int bottomCount = 0;
    //普通数据item的类型
    private static final int LAST_INDEX = AppConstants.ADAPTER_ITEM;
    //底部的item
    private static final int BOTTOMVIEW = AppConstants.ADAPTER_BOTTOM;

    /**
     * Replaces all rows; the list must not be null, since addAll throws NullPointerException on
     * null. With 10 sales and b true, getItemCount is 11 and position 10 becomes the footer.
     */
    public void setDatas(List<SaleBean> datas, boolean b) {
        this.datas.clear();
        this.datas.addAll(datas);
        bottomCount = b ? 1 : 0;
        // Rebinds every visible row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public SaleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The cases match the two values getItemViewType returns.
        switch (viewType) {
            case LAST_INDEX:
                view = inflater.inflate(R.layout.item_sale, parent, false);
                return new SaleAdapter.ViewHolder(view);
            case BOTTOMVIEW:
                view = inflater.inflate(R.layout.item_list_bottom, parent, false);
                return new SaleAdapter.ViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final SaleAdapter.ViewHolder holder, final int position) {
        // The footer position equals datas.size(), so skipping here keeps datas.get from throwing
        // IndexOutOfBoundsException.
        if (getItemViewType(position) == BOTTOMVIEW) {
            //底部view
            return;
        }
        SaleBean saleBean = datas.get(position);
        // Each text is set in both branches because holders are recycled; without the empty branch
        // a row would keep the previous sale's text.
        if (!TextUtils.isEmpty(saleBean.getSaleNum())) {
            holder.tvNum.setText(saleBean.getSaleNum());
        } else {
            holder.tvNum.setText("");
        }

        if (!TextUtils.isEmpty(saleBean.getSaleDate())) {
            holder.tvData.setText(saleBean.getSaleDate());
        } else {
            holder.tvData.setText("");
        }

        if (!TextUtils.isEmpty(saleBean.getWarehouseName())) {
            holder.tvWarehouseName.setText("仓库:" + saleBean.getWarehouseName());
        } else {
            holder.tvWarehouseName.setText("");
        }

        if (!TextUtils.isEmpty(saleBean.getCustomerName())) {
            holder.tvCustomerName.setText("客户:" + saleBean.getCustomerName());
        } else {
            holder.tvCustomerName.setText("");
        }

        // Math.abs drops the sign before formatting, so a total of -12.5 is shown the same as
        // 12.5.
        holder.tvPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(Math.abs(saleBean.getTotalPrice())));

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps; the position reported is the one captured at bind time.
        holder.llSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llSale.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                    return true;
                }
                // With no long-click listener the long press is left unconsumed, so the ordinary
                // click may fire when the finger lifts.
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
        // Past the data means footer; when bottomCount is 0, RecyclerView never asks for such a
        // position.
        if (position >= datas.size()) {
            return BOTTOMVIEW;
        }
        return LAST_INDEX;
    }

    /**
     * Holds the row's views, looked up once per inflated view instead of on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNum;
        TextView tvData;
        private LinearLayout llSale;
        TextView tvWarehouseName;
        TextView tvCustomerName;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            llSale = (LinearLayout) itemView.findViewById(R.id.ll_sale);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvData = (TextView) itemView.findViewById(R.id.tv_data);
            tvWarehouseName = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);


        }
    }
}
