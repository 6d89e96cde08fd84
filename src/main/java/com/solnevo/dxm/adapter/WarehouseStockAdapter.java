/*
 * Feeds a RecyclerView with per-warehouse stock totals: a name, a total stock quantity and a total
 * cost with two decimals. setDatas copies the records into the adapter's own list and redraws.
 * getItemCount is that list's size, so each position binds a data row. The total-cost line is
 * filled on every bind, but it is visible only when the isCostPrice flag given to the constructor
 * is true. Row taps and long presses go to optional listeners with the bound position.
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
import com.solnevo.dxm.bean.WarehouseBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class WarehouseStockAdapter extends RecyclerView.Adapter<WarehouseStockAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's life. It decides whether the total-cost line is shown on every row.
     */
    private boolean isCostPrice;
    private List<WarehouseBean> datas;

    private WarehouseStockAdapter.onClickItemListener onClickItemListener;
    private WarehouseStockAdapter.onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(WarehouseStockAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(WarehouseStockAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public WarehouseStockAdapter(Context context, boolean isCostPrice) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isCostPrice = isCostPrice;
        datas = new ArrayList<>();
    }

    /**
     * Clears and copies the list, so the caller's list is not shared. There is no footer flag
     * here, unlike the warehouse list adapter.
     */
    public void setDatas(List<WarehouseBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    // view type 202: data item, 203: list bottom
    @Override
    public WarehouseStockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                view = inflater.inflate(R.layout.item_warehouse_stock, parent, false);
                return new WarehouseStockAdapter.ViewHolder(view);
            case AppConstants.ADAPTER_BOTTOM:
                view = inflater.inflate(R.layout.item_list_bottom, parent, false);
                return new WarehouseStockAdapter.ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final WarehouseStockAdapter.ViewHolder holder, final int position) {
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        // The position is below datas.size(), because getItemCount returns only that size.
        WarehouseBean warehouseBean = datas.get(position);
        if (!TextUtils.isEmpty(warehouseBean.getWarehouseName())) {
            holder.tvName.setText(warehouseBean.getWarehouseName());
        } else {
            holder.tvName.setText("");
        }
        // The quantity is appended after its label exactly as the getter returns it, with no empty
        // check, unlike the name.
        holder.tvStockQuantity.setText("总库存:" + warehouseBean.getStockQuantity());
        // The cost goes through ConvertUtil.getTwoDecimalToString before being labeled. It is
        // written even when the line will be hidden.
        holder.tvCostPrice.setText("总库存成本:" + ConvertUtil.getTwoDecimalToString(warehouseBean.getCostPrice()));
        // GONE rather than INVISIBLE, so rows without cost take no space for it.
        if (isCostPrice) {
            holder.tvCostPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvCostPrice.setVisibility(View.GONE);
        }
        // Listeners are rebound on each bind to capture this holder's current position.
        holder.llWarhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llWarhouse.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                }
                // An unconsumed long press lets the click listener also fire on release.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only data rows; no footer is counted.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        } else {
            return AppConstants.ADAPTER_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llWarhouse;
        private TextView tvName;
        private TextView tvStockQuantity;
        private TextView tvCostPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            llWarhouse = (LinearLayout) itemView.findViewById(R.id.ll_warhouse);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStockQuantity = (TextView) itemView.findViewById(R.id.tv_stock_quantity);
            tvCostPrice = (TextView) itemView.findViewById(R.id.tv_cost_price);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
