/*
 * Lists bill summaries per party in a RecyclerView, using the same footer scheme as the customer
 * list. A bottomCount of 0 or 1, set by setDatas, is added to the item count, and positions at or
 * past the data size get the bottom layout and are skipped in binding. Each data row shows the
 * party name, number and all-balance sum after a currency sign. A tap passes the bound position to
 * the item listener if one is set.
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

/**
 * 客户对账列表适配器
 */
public class CustomerBillAdapter extends RecyclerView.Adapter<CustomerBillAdapter.ViewHolder>{
    private List<BillSumBean> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Footer flag kept as a count: 1 adds a bottom row after the data, 0 adds none.
     */
    private int bottomCount = 0;

    //点击接口添加
    public interface onClickItemListener{
        void onClick(int position);
    }

    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(CustomerBillAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public CustomerBillAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * The list holds BillSumBean rows despite the parameter name; it replaces the current rows
     * entirely, and isLoadMore decides the footer.
     */
    public void setDatas(List<BillSumBean> customers,boolean isLoadMore){
        this.datas.clear();
        this.datas.addAll(customers);
        this.bottomCount = isLoadMore? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public CustomerBillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case AppConstants.ADAPTER_ITEM:
                View v = inflater.inflate(R.layout.item_customer_bill,parent,false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
        }
        // Returned only for a view type other than item or bottom.
        return null;
    }

    @Override
    public void onBindViewHolder(final CustomerBillAdapter.ViewHolder viewHolder, final int position) {
        int TYPE = getItemViewType(position);
        // The footer has no bean behind it, so binding stops before datas.get.
        if (TYPE == AppConstants.ADAPTER_BOTTOM){
            return;
        }

        BillSumBean customerBillBean = datas.get(position);
        //客户名称
        if(!TextUtils.isEmpty(customerBillBean.getPartyName())){
            viewHolder.tvName.setText(customerBillBean.getPartyName());
        }else {
            viewHolder.tvName.setText("");
        }

        //客户编号
        if(!TextUtils.isEmpty(customerBillBean.getPartyNum())){
            viewHolder.tvNum.setText("编号:"+customerBillBean.getPartyNum());
        }else {
            viewHolder.tvNum.setText("");
        }

        //欠款金额
        viewHolder.tvPrice.setText("￥"+ConvertUtil.getTwoDecimalToString(customerBillBean.getAllBalanceSum()));

        // Set on each bind so a recycled row reports its current position.
        viewHolder.llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size()+bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 bills with isLoadMore true give 4 items, and position 3 is the footer.
        if(position >= datas.size()){
            return AppConstants.ADAPTER_BOTTOM;
        }
        else
            return AppConstants.ADAPTER_ITEM;
    }


    /**
     * Also used for footer rows; a field stays null there if the bottom layout lacks its id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llCustomer;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            llCustomer = (LinearLayout) itemView.findViewById(R.id.ll_customer);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
