/*
 * Lists payment types in a RecyclerView, optionally followed by one footer row. setDatas replaces
 * the list and sets bottomCount, and getItemCount and getItemViewType both use that count so the
 * footer lands at position datas.size(). onCreateViewHolder inflates the row or footer layout by
 * view type. onBindViewHolder fills each payment row with its name, amount, change icon and valid
 * marker. Three listeners set by the hosting screen get the row position for row clicks,
 * change-icon clicks and long presses.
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
import com.solnevo.dxm.bean.PayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {
    private List<PayTypeBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onClickChangeListener onClickChangeListener;
    private onLongclickItemListener onLongclickItemListener;
    /**
     * Fixed at construction; only the value 1 shows the change icon on each row.
     */
    private int isChange = 0;
    /**
     * Either 0 or 1; getItemCount adds it to the number of payment types.
     */
    private int bottomCount = 0;

    public void setOnClickItemListener(PayTypeAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnClickChangeListener(onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public void setOnLongclickItemListener(PayTypeAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public PayTypeAdapter(Context context,int isChange) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isChange = isChange;
    }

    public void setDatas(List<PayTypeBean> list,boolean isHasBottom) {
        datas.clear();
        datas.addAll(list);
        // Example: 3 payment types with isHasBottom false give 3 rows; with true, 4 rows, the
        // footer at position 3.
        bottomCount = isHasBottom==true?1:0;
        notifyDataSetChanged();
    }

    // view type 202 is a pay type row, 203 the list footer
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AppConstants.ADAPTER_ITEM) {
            View view = inflater.inflate(R.layout.item_paytype, parent, false);
            return new ViewHolder(view);
        } else if (viewType == AppConstants.ADAPTER_BOTTOM) {
            View view = inflater.inflate(R.layout.item_list_bottom, parent, false);
            return new ViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int ViewType=getItemViewType(position);
        // The footer has no bean, since its position equals datas.size(), so binding stops before
        // datas.get would be reached.
        if (ViewType == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        PayTypeBean payTypeBean=datas.get(position);
        // Text and visibility are set in both branches because a recycled holder would otherwise
        // show values from another payment type.
        if(!TextUtils.isEmpty(payTypeBean.getPayTypeName())){
            holder.tvName.setText(payTypeBean.getPayTypeName());
        }else{
            holder.tvName.setText("");
        }
        // Example: an amount of 12.5 shows as 金额：12.5; the value is appended as it comes from the
        // bean.
        holder.tvMoney.setText("金额："+payTypeBean.getMoney());
        if(isChange==1){
            holder.ivChange.setVisibility(View.VISIBLE);
        }else{
            holder.ivChange.setVisibility(View.GONE);
        }
        // Only the value 1 shows the valid marker; any other value hides it.
        if(payTypeBean.getValid()==1){
            holder.ivValid.setVisibility(View.VISIBLE);
        }else{
            holder.ivValid.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind and capture this bind's position; the change icon
        // and the row have separate handlers.
        holder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(position);
                }
            }
        });
        holder.llPaytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llPaytype.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so a normal row click may
                // still follow.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size()+bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of datas is the footer; with bottomCount 0 such
        // positions are never counted.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        } else {
            return AppConstants.ADAPTER_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llPaytype;
        private TextView tvName;
        private TextView tvMoney;
        private ImageView ivChange;
        private ImageView ivValid;

        public ViewHolder(View v) {
            super(v);
            llPaytype = (LinearLayout) v.findViewById(R.id.ll_paytype);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvMoney = (TextView) v.findViewById(R.id.tv_money);
            ivChange = (ImageView) v.findViewById(R.id.iv_change);
            ivValid = (ImageView) v.findViewById(R.id.iv_valid);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onClickChangeListener {
        void onClick(int position);
    }
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
