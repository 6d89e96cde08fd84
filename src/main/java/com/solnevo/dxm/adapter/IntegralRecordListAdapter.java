/*
 * Lists points records in a RecyclerView, each showing the bill type as a colored label, member,
 * number, date, handler, the signed change and the previous balance. It can end with one footer
 * row: setDatas copies the records and sets bottomCount, getItemCount adds it, and getItemViewType
 * marks the position after the last record as the footer. onBindViewHolder fills record rows only.
 * Row taps and long presses are passed by position to optional listeners, and a long press is
 * consumed only when its listener is set.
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
import com.solnevo.dxm.bean.IntegralRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录列表适配器
 */
public class IntegralRecordListAdapter extends RecyclerView.Adapter<IntegralRecordListAdapter.ViewHolder> {
    private List<IntegralRecordBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;
    /**
     * 0 or 1 footer rows after the records; reset on every setDatas call.
     */
    private int bottomCount = 0;

    public IntegralRecordListAdapter(Context context) {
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

    public void setDatas(List<IntegralRecordBean> datas, boolean isBottom) {
        this.datas.clear();
        this.datas.addAll(datas);
        // Example: 5 records with isBottom false gives 5 items and no footer; with true, 6.
        this.bottomCount = isBottom ? 1 : 0;
        notifyDataSetChanged();
    }

    // 202: content item, 203: bottom item
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two from getItemViewType ends at the null return.
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                return new ViewHolder(inflater.inflate(R.layout.item_integral_record_list, parent, false));
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // The footer position matches no case, so nothing is bound to it.
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                IntegralRecordBean integralRecordBean = datas.get(position);
                // There is no default case, so for any code other than 1 to 3 the label keeps
                // whatever text and color the holder already had.
                switch (integralRecordBean.getRecordType()) {
                    case 1:
                        holder.tvBillType.setText("零售收银");
                        holder.tvBillType.setBackgroundResource(R.color.coral);
                        break;

                    case 2:
                        holder.tvBillType.setText("零售退货");
                        // Return and exchange share the same color, so only the text tells them
                        // apart.
                        holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                        break;

                    case 3:
                        holder.tvBillType.setText("积分兑换");
                        holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                        break;
                }
                if (!TextUtils.isEmpty(integralRecordBean.getMemberName())) {
                    holder.tvMemberName.setText("会员:" + integralRecordBean.getMemberName());
                } else {
                    holder.tvMemberName.setText("");
                }
                if (!TextUtils.isEmpty(integralRecordBean.getRecordNum())) {
                    holder.tvNum.setText(integralRecordBean.getRecordNum());
                } else {
                    holder.tvNum.setText("");
                }
                if (!TextUtils.isEmpty(integralRecordBean.getDate())) {
                    holder.tvDate.setText(integralRecordBean.getDate());
                } else {
                    holder.tvDate.setText("");
                }
                if (!TextUtils.isEmpty(integralRecordBean.getDrawerName())) {
                    holder.tvDrawerName.setText("经手人:" + integralRecordBean.getDrawerName());
                } else {
                    // An empty handler name still shows its label prefix, while an empty member
                    // line is blanked entirely.
                    holder.tvDrawerName.setText("经手人:");
                }
                // Tap and long-press listeners are set on the row container on every bind,
                // replacing earlier ones and capturing this bind's position.
                holder.llRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItemListener != null) {
                            onClickItemListener.onClick(position);
                        }
                    }
                });
                holder.llRecord.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onLongclickItemListener != null) {
                            onLongclickItemListener.onClick(position);
                            // Consumed, so the click listener does not also fire on release.
                            return true;
                        }
                        // With no listener the press is left unconsumed, so the normal tap can
                        // follow on release.
                        return false;
                    }
                });
                // Gains get an explicit plus sign; losses already carry their minus from the
                // number, so 20 shows +20, -5 shows -5 and 0 shows 0.
                if (integralRecordBean.getChangeIntegral() > 0) {
                    holder.tvChangeQuantity.setText("+" + integralRecordBean.getChangeIntegral());
                } else {
                    holder.tvChangeQuantity.setText(integralRecordBean.getChangeIntegral() + "");
                }
                // The previous balance is shown without any sign added.
                holder.tvOldQuantity.setText(integralRecordBean.getOldIntegral() + "");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the record count are records; position datas.size() is the footer, for
        // example index 5 when there are 5 records.
        if (position < datas.size()) {
            return AppConstants.ADAPTER_ITEM;
        } else {
            return AppConstants.ADAPTER_BOTTOM;
        }
    }

    /**
     * Used for both layouts; the lookups run on footer rows too, but only record rows are bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRecord;
        TextView tvBillType;
        TextView tvNum;
        TextView tvDate;
        TextView tvDrawerName;
        TextView tvMemberName;
        TextView tvChangeQuantity;
        TextView tvOldQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            llRecord = (LinearLayout) itemView.findViewById(R.id.ll_record);
            tvBillType = (TextView) itemView.findViewById(R.id.tv_bill_type);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDrawerName = (TextView) itemView.findViewById(R.id.tv_drawer_name);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvChangeQuantity = (TextView) itemView.findViewById(R.id.tv_change_quantity);
            tvOldQuantity = (TextView) itemView.findViewById(R.id.tv_old_quantity);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }

}
