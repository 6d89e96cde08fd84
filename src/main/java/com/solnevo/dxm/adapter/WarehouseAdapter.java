/*
 * Feeds a RecyclerView with warehouse records, optionally followed by one footer row. setDatas
 * copies the records and sets bottomCount. getItemCount and getItemViewType use it to place the
 * footer after the last record, and onBindViewHolder skips the footer. Each data row shows the
 * name, a number, a phone and an address with label prefixes, plus a validity badge and a change
 * icon. The icon's visibility comes from the isChange value given to the constructor. Row taps,
 * row long presses and icon taps each go to their own optional listener, with the bound position.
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
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.bean.WarehouseBean;

import java.util.ArrayList;
import java.util.List;

public class WarehouseAdapter extends RecyclerView.Adapter<WarehouseAdapter.ViewHolder> {
    /**
     * Number of footer rows, 0 or 1, set by setDatas.
     */
    private int bottomCount = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<WarehouseBean> datas;
    /**
     * Fixed at construction. Only the value 1 shows the change icon, on every data row; any other
     * value hides it everywhere.
     */
    private int isChange;

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;
    private onClickChangeListener onClickChangeListener;

    public void setOnClickItemListener(WarehouseAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnClickChangeListener(WarehouseAdapter.onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public void setOnLongclickItemListener(WarehouseAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public WarehouseAdapter(Context context, int isChange) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isChange = isChange;
    }

    /**
     * Example: 20 warehouses with hasextraData true give 21 items, and position 20 is the footer.
     * With false, there are exactly 20 data rows.
     */
    public void setDatas(List<WarehouseBean> datas, boolean hasextraData) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.bottomCount = hasextraData ? 1 : 0;
        notifyDataSetChanged();
    }

    // view type 202: data item, 203: list bottom
    @Override
    public WarehouseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                view = inflater.inflate(R.layout.item_warehouse, parent, false);
                return new ViewHolder(view);
            // The footer is built with the same ViewHolder class. Its fields are never read,
            // because binding returns early for that position.
            case AppConstants.ADAPTER_BOTTOM:
                view = inflater.inflate(R.layout.item_list_bottom, parent, false);
                return new ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final WarehouseAdapter.ViewHolder holder, final int position) {
        // Stops before datas.get, which would otherwise be asked for index datas.size() on the
        // footer row.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        WarehouseBean warehouseBean = datas.get(position);
        if (!TextUtils.isEmpty(warehouseBean.getWarehouseName())) {
            holder.tvName.setText(warehouseBean.getWarehouseName());
        } else {
            holder.tvName.setText("");
        }
        // Unlike the phone and address lines, an empty number clears the text completely instead
        // of keeping its label prefix.
        if (!TextUtils.isEmpty(warehouseBean.getWarehouseNum())) {
            holder.tvNum.setText("编号:" + warehouseBean.getWarehouseNum());
        } else {
            holder.tvNum.setText("");
        }
        // A missing phone or address still shows its label prefix alone, so the line stays in the
        // row with no stale value.
        if (!TextUtils.isEmpty(warehouseBean.getPhone())) {
            holder.tvPhone.setText("仓库电话:" + warehouseBean.getPhone());
        } else {
            holder.tvPhone.setText("仓库电话:");
        }
        if (!TextUtils.isEmpty(warehouseBean.getAddress())) {
            holder.tvAddress.setText("仓库地址:" + warehouseBean.getAddress());
        } else {
            holder.tvAddress.setText("仓库地址:");
        }
        // Checked on every bind, but the same for all rows, because isChange never changes after
        // construction.
        if (isChange == 1) {
            holder.ivChange.setVisibility(View.VISIBLE);
        } else {
            holder.ivChange.setVisibility(View.GONE);
        }
        // The badge shows only when valid equals 1. GONE hides it and takes back its space.
        if (warehouseBean.getValid() == 1) {
            holder.ivValid.setVisibility(View.VISIBLE);
        } else {
            holder.ivValid.setVisibility(View.GONE);
        }
        // The icon has its own click listener, so a tap on a visible icon is handled here and not
        // by the row's click listener below.
        holder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickChangeListener) {
                    onClickChangeListener.onClick(position);
                }
            }
        });
        // Row listeners are reattached on each bind, since recycled holders keep the listeners
        // from their previous row.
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
                // Leaving the long press unconsumed lets the row's click listener also fire when
                // the press ends.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Data rows plus the optional single footer.
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond the data size are the footer. With bottomCount 1, that is exactly
        // one position.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        } else {
            return AppConstants.ADAPTER_ITEM;
        }
    }

    /**
     * Caches the item layout's views once per holder, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llWarhouse;
        private ImageView ivChange;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivValid;

        public ViewHolder(View itemView) {
            super(itemView);
            llWarhouse = (LinearLayout) itemView.findViewById(R.id.ll_warhouse);
            ivChange = (ImageView) itemView.findViewById(R.id.iv_change);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivValid = (ImageView) itemView.findViewById(R.id.iv_valid);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    /**
     * Receives the bound position when the change icon is tapped.
     */
    public interface onClickChangeListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
