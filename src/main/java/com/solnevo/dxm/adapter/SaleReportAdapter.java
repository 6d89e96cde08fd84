/*
 * Shows a list of sale report records in a RecyclerView, one item_sale_report row per
 * SaleReportDetailBean. setDatas copies the given records into the adapter's own list and redraws
 * every row. onBindViewHolder then fills each recycled ViewHolder from the record at its position,
 * choosing the price and quantity labels and the icon by the record's sale type. Taps and long
 * presses on a row are passed on, as the row's position, to listeners set through the two setters,
 * and either listener may be left unset.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.SaleReportDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SaleReportAdapter extends RecyclerView.Adapter<SaleReportAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owned list, created empty in the constructor and refilled only through setDatas, so it is
     * never null.
     */
    private List<SaleReportDetailBean> datas;

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public SaleReportAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }


    /**
     * @title 首次加载数据 ，更新数据
     */
    public void setDatas(List<SaleReportDetailBean> datas) {
        // Clearing and copying, rather than keeping the caller's list, means later changes to the
        // caller's list do not reach the adapter until setDatas is called again; a null argument
        // makes addAll throw.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public SaleReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sale_report, parent, false);
        SaleReportAdapter.ViewHolder holder = new SaleReportAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SaleReportAdapter.ViewHolder holder, final int position) {
        // A null entry returns early, leaving whatever the recycled holder showed before.
        SaleReportDetailBean mDataBean = datas.get(position);
        if (mDataBean == null) {
            return;
        }
        // Each text field is set in both branches, even to an empty string, because holders are
        // reused and would otherwise keep the text of a previous record.
        if (!TextUtils.isEmpty(mDataBean.getSaleNum())) {
            holder.tvNum.setText(mDataBean.getSaleNum());
        } else {
            holder.tvNum.setText("");
        }
        if (!TextUtils.isEmpty(mDataBean.getSaleDate())) {
            holder.tvDate.setText(mDataBean.getSaleDate());
        } else {
            holder.tvDate.setText("");
        }
        if (!TextUtils.isEmpty(mDataBean.getProductName())) {
            holder.tvProductName.setText(mDataBean.getProductName());
        } else {
            holder.tvProductName.setText("");
        }
        if (!TextUtils.isEmpty(mDataBean.getUserName())) {
            // The label prefix stays when the name is empty, so the row still shows the field
            // label.
            holder.tvUserName.setText("销售员:"+mDataBean.getUserName());
        } else {
            holder.tvUserName.setText("销售员:");
        }
        if (!TextUtils.isEmpty(mDataBean.getCustomerName())) {
            holder.tvCustomerName.setText("客户:"+mDataBean.getCustomerName());
        } else {
            holder.tvCustomerName.setText("客户:");
        }
        // Sale types 1 and -1 pick different labels and icons, and Math.abs drops the sign, so a
        // price of -12.5 on a type -1 record shows as 12.5.
        if (mDataBean.getSaleType() == 1) {
            holder.tvSalesPrice.setText("销售价:"+Math.abs(mDataBean.getSalePrice()) );
            holder.tvSalesQuantity.setText("销售量:"+Math.abs(mDataBean.getSaleQuantity()) );
            holder.ivType.setImageResource(R.mipmap.icon_cd);
        } else if (mDataBean.getSaleType() == -1) {
            holder.tvSalesPrice.setText("退货价:"+Math.abs(mDataBean.getSalePrice()) );
            holder.tvSalesQuantity.setText("退货量:"+Math.abs(mDataBean.getSaleQuantity()) );
            holder.ivType.setImageResource(R.mipmap.icon_th);
        }


        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still gets clicks; the position is the one captured when the row was
        // bound.
        holder.llSaleReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llSaleReport.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the ordinary click when the finger lifts.
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llSaleReport;
        ImageView ivType;
        TextView tvNum;
        TextView tvDate;
        TextView tvProductName;
        TextView tvUserName;
        TextView tvCustomerName;
        TextView tvSalesPrice;
        TextView tvSalesQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            llSaleReport = itemView.findViewById(R.id.ll_sale_report);
            ivType = itemView.findViewById(R.id.iv_type);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDate =itemView.findViewById(R.id.tv_date);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvSalesPrice = itemView.findViewById(R.id.tv_sales_price);
            tvSalesQuantity = itemView.findViewById(R.id.tv_sales_quantity);
        }
    }

    /**
     * Both callback interfaces carry only the adapter position, which indexes the same order as
     * the list last passed to setDatas.
     */
    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
