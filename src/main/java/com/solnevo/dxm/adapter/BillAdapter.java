/*
 * Lists BillBean documents, with a footer row that exists only when setDatas asks for it. For each
 * item, onBindViewHolder turns the numeric bill type into a label, a background colour and the
 * captions for the expected and actual amounts. It then fills the party, number, date and handler
 * lines and both amount columns. The footer row shares the holder class but is skipped during
 * binding, and getItemCount and getItemViewType agree on where it sits. Row positions go to the
 * click and long-press listeners when those are set.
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
import com.solnevo.dxm.bean.BillBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据
 */

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<BillBean> datas;

    /**
     * Either 0 or 1, chosen by setDatas; getItemCount adds it to the bean count.
     */
    private int bottomCount = 0;// footView数量

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public BillAdapter(Context context) {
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
     * Replaces the contents of the adapter's own list and refreshes every row; a null list throws
     * from addAll.
     */
    public void setDatas(List<BillBean> datas, boolean isHasFooter) {
        this.datas.clear();
        this.datas.addAll(datas);

        this.bottomCount = (isHasFooter == true ? 1 : 0);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than the two produced by getItemViewType.
        ViewHolder holder = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM: // 普通条目
                View itemLayout_request_bill = inflater.inflate(R.layout.item_bill, parent, false);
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
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Footer positions have no bean, so nothing is bound for them.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {

            return;
        }

        BillBean bean = datas.get(position);
        //   1.采购入库 2.采购退货 3.销售出库 4.销售退货 5.供应商付款 6.供应商退款 7.客户收款 8.客户退款 9.零售收银 10.零售退货
        holder.tvPayable.setVisibility(View.VISIBLE);
        // Together with the line above, this makes the payable caption and amount visible again on
        // every bind. Types 5 to 8 hide them, so without this a recycled holder would stay hidden
        // for a type that needs them.
        holder.tvPayableSum.setVisibility(View.VISIBLE);
        // Odd types get the coral background and even types the light sea green one. Types 5 to 8
        // show only the actual amount, and the other types set both captions. A type outside 1 to
        // 10 matches no case, so the label, colour and captions stay as the holder last had them.
        switch (bean.getBillType()) {
            case 1:
                holder.tvBillType.setText("采购入库");
                holder.tvBillType.setBackgroundResource(R.color.coral);
                holder.tvPayable.setText("应付:");
                holder.tvActual.setText("实付:");
                break;
            case 2:
                holder.tvBillType.setText("采购退货");
                holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                holder.tvPayable.setText("应退:");
                holder.tvActual.setText("实退:");
                break;
            case 3:
                holder.tvBillType.setText("销售出库");
                holder.tvBillType.setBackgroundResource(R.color.coral);
                holder.tvPayable.setText("应收:");
                holder.tvActual.setText("实收:");
                break;
            case 4:
                holder.tvBillType.setText("销售退货");
                holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                holder.tvPayable.setText("应退:");
                holder.tvActual.setText("实退:");
                break;
            // This type and the next three have no expected amount, so that caption and its value
            // are hidden.
            case 5:
                holder.tvBillType.setText("供应商付款");
                holder.tvBillType.setBackgroundResource(R.color.coral);
                holder.tvPayable.setVisibility(View.GONE);
                holder.tvPayableSum.setVisibility(View.GONE);
                holder.tvActual.setText("实付:");
                break;
            case 6:
                holder.tvBillType.setText("供应商退款");
                holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                holder.tvPayable.setVisibility(View.GONE);
                holder.tvPayableSum.setVisibility(View.GONE);
                holder.tvActual.setText("实退:");
                break;
            case 7:
                holder.tvBillType.setText("客户收款");
                holder.tvBillType.setBackgroundResource(R.color.coral);
                holder.tvPayable.setVisibility(View.GONE);
                holder.tvPayableSum.setVisibility(View.GONE);
                holder.tvActual.setText("收款:");
                break;
            case 8:
                holder.tvBillType.setText("客户退款");
                holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                holder.tvPayable.setVisibility(View.GONE);
                holder.tvPayableSum.setVisibility(View.GONE);
                holder.tvActual.setText("实退:");
                break;
            case 9:
                holder.tvBillType.setText("零售收银");
                holder.tvBillType.setBackgroundResource(R.color.coral);
                holder.tvPayable.setText("应收:");
                holder.tvActual.setText("实收:");
                break;
            case 10:
                holder.tvBillType.setText("零售退货");
                holder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                holder.tvPayable.setText("应退:");
                holder.tvActual.setText("实退:");
                break;
        }

        // Party type 1 gets the supplier caption and type 2 the customer caption. For a non-empty
        // name with any other type, the text is left unchanged.
        if (!TextUtils.isEmpty(bean.getPartyName())) {
            if (bean.getPartyType() == 1) {
                holder.tvPartyName.setText("供应商:" + bean.getPartyName());
            } else if (bean.getPartyType() == 2) {
                holder.tvPartyName.setText("客户:" + bean.getPartyName());
            }
        } else {
            holder.tvPartyName.setText("");
        }
        if (!TextUtils.isEmpty(bean.getBillNum())) {
            holder.tvNum.setText(bean.getBillNum());
        } else {
            holder.tvNum.setText("");
        }
        if (!TextUtils.isEmpty(bean.getDate())) {
            holder.tvDate.setText(bean.getDate());
        } else {
            holder.tvDate.setText("");
        }
        // The handler caption stays even when the name is empty, while the other fields are
        // cleared to blank.
        if (!TextUtils.isEmpty(bean.getDrawerName())) {
            holder.tvUserName.setText("经手人:" + bean.getDrawerName());
        } else {
            holder.tvUserName.setText("经手人:");
        }

        // The listeners are set again on each bind, which replaces the ones from the holder's
        // previous row, and they report the position from this bind.
        holder.llBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llBill.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the ordinary click can
                // still fire when the finger lifts.
                return false;
            }
        });

        // Both sums are always written, even for types 5 to 8 where the payable value is hidden.
        // Each is the text ConvertUtil returns for the amount, after a fixed prefix character.
        holder.tvActualSum.setText("\uffe5" + ConvertUtil.getTwoDecimalToString(bean.getActualSum()));// 实付
        holder.tvPayableSum.setText("\uffe5" + ConvertUtil.getTwoDecimalToString(bean.getPayableSum()));// 应付
    }

    @Override
    public int getItemCount() {
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 bills and a footer, getItemCount is 5 and position 4 is the footer;
        // without a footer, no position reaches 4.
        return position >= datas.size() ?
                AppConstants.ADAPTER_BOTTOM : AppConstants.ADAPTER_ITEM;
    }

    /**
     * Items and the footer share this holder; the lookups on the footer layout are never read,
     * because binding stops early for that row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBill;
        TextView tvBillType, tvNum, tvDate, tvUserName, tvPartyName, tvPayable, tvPayableSum, tvActual, tvActualSum, tvBalance, tvBalanceSum;

        public ViewHolder(View itemView) {
            super(itemView);
            llBill = itemView.findViewById(R.id.ll_bill);
            tvBillType = itemView.findViewById(R.id.tv_bill_type);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvPartyName = itemView.findViewById(R.id.tv_party_name);
            tvPayable = itemView.findViewById(R.id.tv_payable);
            tvPayableSum = itemView.findViewById(R.id.tv_payable_sum);
            tvActual = itemView.findViewById(R.id.tv_actual);
            tvActualSum = itemView.findViewById(R.id.tv_actual_sum);
            tvBalance = itemView.findViewById(R.id.tv_balance);
            tvBalanceSum = itemView.findViewById(R.id.tv_balance_sum);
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
