/*
 * Lists per-party bill totals, showing each party's name, number and outstanding balance, with an
 * optional footer row after the data. setDatas sets bottomCount to 1 or 0, and getItemCount adds
 * it to the bill count. getItemViewType maps positions past the data to the footer type, and
 * onBindViewHolder skips those positions. Row taps and long presses are forwarded to the
 * registered callbacks with the bound position.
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
import com.solnevo.dxm.bean.BillSumBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SupplierBillAdapter extends RecyclerView.Adapter<SupplierBillAdapter.ViewHolder>{
    private List<BillSumBean> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * 1 while the footer is shown, otherwise 0.
     */
    private int bottomCount = 0;

    //点击接口添加
    public interface onClickItemListener{
        void onClick(int position);
    }

    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(SupplierBillAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    //长按接口
    public interface onLongclickItemListener {
        void onClick(int position);
    }

    private onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }



    public SupplierBillAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * Clears and refills the internal list from the given bills. For example, 10 bills with
     * isLoadMore true give 11 items, the last being the footer.
     */
    public void setDatas(List<BillSumBean> suppliers,boolean isLoadMore){
        this.datas.clear();
        this.datas.addAll(suppliers);
        this.bottomCount = isLoadMore? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public SupplierBillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case AppConstants.ADAPTER_ITEM:
                View v = inflater.inflate(R.layout.item_supplier_bill,parent,false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final SupplierBillAdapter.ViewHolder viewHolder, final int position) {
        // Footer positions have no bill, so binding stops before datas.get could read past the
        // list.
        int TYPE = getItemViewType(position);
        if (TYPE == AppConstants.ADAPTER_BOTTOM){
            return;
        }

        // Holders are recycled, so each text field is written on every bind, with empty text where
        // data is missing. The balance line is written unconditionally, as a currency sign
        // followed by the ConvertUtil string.
        BillSumBean supplierBillBean = datas.get(position);
        //供应商名称
        if(!TextUtils.isEmpty(supplierBillBean.getPartyName())){
            viewHolder.tvName.setText(supplierBillBean.getPartyName());
        }else {
            viewHolder.tvName.setText("");
        }

        //供应商编号
        if(!TextUtils.isEmpty(supplierBillBean.getPartyNum())){
            viewHolder.tvNum.setText("编号:"+supplierBillBean.getPartyNum());
        }else {
            viewHolder.tvNum.setText("");
        }

        //欠款金额
        viewHolder.tvPrice.setText("￥"+ConvertUtil.getTwoDecimalToString(supplierBillBean.getAllBalanceSum()));

        viewHolder.llSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a callback set after binding still
                // receives the position.
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        viewHolder.llSupplier.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the click callback can also
                // run when the finger lifts.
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
        // Any position at or beyond the bill count is the footer. Since bottomCount is at most 1,
        // that means only datas.size().
        if(position >= datas.size()){
            return AppConstants.ADAPTER_BOTTOM;
        }
        else
            return AppConstants.ADAPTER_ITEM;
    }


    /**
     * The same holder serves both layouts. The footer's fields stay unused because binding returns
     * early.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llSupplier;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvPrice;



        public ViewHolder(View itemView) {
            super(itemView);
            llSupplier = (LinearLayout) itemView.findViewById(R.id.ll_supplier);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
