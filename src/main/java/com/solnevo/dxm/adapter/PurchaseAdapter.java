/*
 * Shows purchase records in a RecyclerView, with an optional footer row after the last record.
 * setDatas replaces the records and decides whether the footer exists. getItemCount and
 * getItemViewType then agree that any position at or past the end of the record list is the
 * footer, and onCreateViewHolder inflates the matching layout for it. onBindViewHolder fills
 * record rows only, and sends a tap or long press to the two optional listeners along with the
 * row's position.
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
import com.solnevo.dxm.bean.PurchaseBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PurchaseBean> datas;
    /**
     * Holds either 0 or 1 and is set only by setDatas; it is the number of footer rows counted
     * after the records.
     */
    private int bottomCount = 0;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    /**
     * Footer rows are created with this same holder type but are never bound, so its fields are
     * only read for record rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llPurchase;
        TextView tvNum;
        TextView tvData;
        TextView tvWarehouseName;
        TextView tvSupplierName;
        TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            llPurchase = (LinearLayout) view.findViewById(R.id.ll_purchase);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvData = (TextView) view.findViewById(R.id.tv_data);
            tvWarehouseName = (TextView) view.findViewById(R.id.tv_warehouse_name);
            tvSupplierName = (TextView) view.findViewById(R.id.tv_supplier_name);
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

    public PurchaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<PurchaseBean>();
    }

    /**
     * Replaces the records with the elements of result, sets the footer flag, and redraws every
     * row. For example, 10 records with flag true give getItemCount 11, and position 10 becomes
     * the footer. result must not be null, since addAll would throw.
     */
    public void setDatas(List<PurchaseBean> result, boolean flag) {
        datas.clear();
        datas.addAll(result);
        bottomCount = flag ? 1 : 0;
        this.notifyDataSetChanged();
    }

    //202: 数据项, 203: 底部项
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach this switch.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                viewHolder = new ViewHolder(inflater.inflate(R.layout.item_purchase, parent, false));
                break;
            case AppConstants.ADAPTER_BOTTOM:
                viewHolder = new ViewHolder(inflater.inflate(R.layout.item_list_bottom, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The footer has no record behind it: with 10 records, position 10 would be out of range
        // for datas.get.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }

        PurchaseBean bean = datas.get(position);

        // Each text is set on both branches, so a recycled holder never keeps text from the record
        // it showed before.
        if (!TextUtils.isEmpty(bean.getPurchaseNum())) {
            holder.tvNum.setText(bean.getPurchaseNum());
        } else {
            holder.tvNum.setText("");
        }

        if (!TextUtils.isEmpty(bean.getPurchaseDate())) {
            holder.tvData.setText(bean.getPurchaseDate());
        } else {
            holder.tvData.setText("");
        }

        if (!TextUtils.isEmpty(bean.getWarehouseName())) {
            holder.tvWarehouseName.setText("仓库:" + bean.getWarehouseName());
        } else {
            holder.tvWarehouseName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getSupplierName())) {
            holder.tvSupplierName.setText("供应商:" + bean.getSupplierName());
        } else {
            holder.tvSupplierName.setText("");
        }

        // The absolute value is displayed, so totals of -35.5 and 35.5 show the same amount after
        // the currency sign.
        holder.tvPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(Math.abs(bean.getTotalPrice())));

        // The listener receives the position captured at this bind, not one looked up at tap time.
        holder.llPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llPurchase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false reports the long press as not consumed.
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
        // Positions past the last record are only requested when bottomCount is 1, because
        // getItemCount stops at datas.size() otherwise.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        }
        return AppConstants.ADAPTER_ITEM;
    }
}
