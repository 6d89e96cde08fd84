/*
 * Lists exchange records in a RecyclerView with an optional footer row after them. setDatas copies
 * the records and sets bottomCount to one or zero, and getItemCount and getItemViewType use that
 * count so the position just past the last record becomes the footer. onCreateViewHolder inflates
 * the footer or record layout by view type, and onBindViewHolder fills only record rows from an
 * ExchangeBean, leaving the footer as inflated. Taps and long presses on a record row are passed
 * by position to optional listeners.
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
import com.solnevo.dxm.bean.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换列表适配器
 */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ViewHolder> {

    private List<ExchangeBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    /**
     * Either 0 or 1: the number of footer rows appended after the records, set only by setDatas.
     */
    private int bottomCount = 0;

    public ExchangeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setDatas(List<ExchangeBean> datas, boolean isBottom) {
        this.datas.clear();
        this.datas.addAll(datas);
        // Example: 20 records with isBottom true gives 21 items, the last one being the footer.
        this.bottomCount = isBottom ? 1 : 0;
        notifyDataSetChanged();
    }

    // 202: content item, 203: bottom item
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two view types produced by getItemViewType are handled; any other value reaches
        // the null return.
        switch (viewType) {
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom, parent, false));
            case AppConstants.ADAPTER_ITEM:
                return new ViewHolder(inflater.inflate(R.layout.item_exchange, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Footer rows match no case and fall through the switch unbound.
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                ExchangeBean exchangeBean = datas.get(position);
                if (!TextUtils.isEmpty(exchangeBean.getExchangeNum())) {
                    holder.tvNum.setText(exchangeBean.getExchangeNum());
                } else {
                    holder.tvNum.setText("");
                }
                if (!TextUtils.isEmpty(exchangeBean.getExchangeDate())) {
                    holder.tvData.setText(exchangeBean.getExchangeDate());
                } else {
                    holder.tvData.setText("");
                }
                if (!TextUtils.isEmpty(exchangeBean.getWarehouseName())) {
                    holder.tvWarehouseName.setText("仓库:" + exchangeBean.getWarehouseName());
                } else {
                    // Warehouse and customer lines are blanked entirely when empty, labels
                    // included, and every field is reset so a recycled holder shows no stale text.
                    holder.tvWarehouseName.setText("");
                }
                if (!TextUtils.isEmpty(exchangeBean.getCustomerName())) {
                    holder.tvCustomerName.setText("客户:" + exchangeBean.getCustomerName());
                } else {
                    holder.tvCustomerName.setText("");
                }
                // Shows the magnitude of the total only, so a stored total of -150 appears as 150.
                holder.tvIntegral.setText(Math.abs(exchangeBean.getTotalIntegral()) + "");
                holder.llExchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItemListener != null) {
                            onClickItemListener.onClick(position);
                        }
                    }
                });
                holder.llExchange.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onLongclickItemListener != null) {
                            onLongclickItemListener.onClick(position);
                        }
                        // Not consuming the long press means a tap can still be delivered when the
                        // press is released.
                        return false;
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Record count plus the footer; with no records and a footer this is 1, and that single
        // row is the footer.
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the record count are records; the one position at datas.size() is the
        // footer.
        if (position < datas.size()) {
            return AppConstants.ADAPTER_ITEM;
        } else {
            return AppConstants.ADAPTER_BOTTOM;
        }
    }

    /**
     * Shared by record and footer rows; the lookups run for both layouts, and only record rows are
     * ever bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llExchange;
        TextView tvNum;
        TextView tvData;
        TextView tvWarehouseName;
        TextView tvCustomerName;
        TextView tvIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
            llExchange = (LinearLayout) itemView.findViewById(R.id.ll_exchange);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvData = (TextView) itemView.findViewById(R.id.tv_data);
            tvWarehouseName = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);

        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }

}
