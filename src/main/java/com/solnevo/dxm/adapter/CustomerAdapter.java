/*
 * Lists customers in a RecyclerView with an optional extra footer row. setDatas copies the list
 * and sets bottomCount to 1 when isLoadMore is true; getItemCount adds that count to the data
 * size. getItemViewType marks any position at or past the data size as the footer, which uses a
 * separate layout and is never bound. Data rows show name, number, phone and address, a change
 * icon whose visibility the constructor flag fixes, and a marker driven by each customer's valid
 * field. Row and change-icon taps report the bound position to their listeners when those are set.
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
import com.solnevo.dxm.bean.CustomerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表适配器
 */
public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder>{
    private List<CustomerBean> datas;
    private Context context;
    private LayoutInflater inflater;
    //1显示修改按钮  其他值隐藏修改按钮
    private int isChange;
    /**
     * Footer count added to the data size, either 0 or 1. Example: 20 customers with isLoadMore
     * true give 21 items, and the last one is the footer.
     */
    private int bottomCount = 0;

    //点击接口添加
    public interface onClickItemListener{
        void onClick(int position);
    }

    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(CustomerAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    //点击修改客户接口添加
    public interface onClickChangeListener{
        void onClick(int position);
    }

    private onClickChangeListener onClickChangeListener;

    public void setOnClickChangeListener(CustomerAdapter.onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public CustomerAdapter(Context context,int isChange){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
        this.isChange = isChange;
    }

    /**
     * Replaces all rows rather than appending; isLoadMore only toggles the footer, so loading
     * another page means passing the whole accumulated list.
     */
    public void setDatas(List<CustomerBean> customers,boolean isLoadMore){
        this.datas.clear();
        this.datas.addAll(customers);
        this.bottomCount = isLoadMore? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public CustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout gets the same ViewHolder class. Any id missing from that layout leaves
        // its field null, which binding never touches because it returns early for the footer.
        switch (viewType){
            case AppConstants.ADAPTER_ITEM:
                View v = inflater.inflate(R.layout.item_customer,parent,false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
        }
        // Reached only for a view type other than the two above; getItemViewType in this class
        // returns only those two.
        return null;
    }

    @Override
    public void onBindViewHolder(final CustomerAdapter.ViewHolder viewHolder, final int position) {
        int TYPE = getItemViewType(position);
        // A footer position has no bean behind it, and datas.get would throw there, so binding
        // returns before the lookup.
        if (TYPE == AppConstants.ADAPTER_BOTTOM){
            return;
        }

        CustomerBean customerBean = datas.get(position);
        //客户名称
        if(!TextUtils.isEmpty(customerBean.getCustomerName())){
            viewHolder.tvName.setText(customerBean.getCustomerName());
        }else {
            viewHolder.tvName.setText("");
        }

        //客户编号
        if(!TextUtils.isEmpty(customerBean.getCustomerNum())){
            viewHolder.tvNum.setText("编号:"+customerBean.getCustomerNum());
        }else {
            viewHolder.tvNum.setText("");
        }

        //客户电话
        if(!TextUtils.isEmpty(customerBean.getPhone())){
            // Phone and address keep their label even when empty, while name and number become
            // blank.
            viewHolder.tvPhone.setText("客户电话:"+customerBean.getPhone());
        }else {
            viewHolder.tvPhone.setText("客户电话:");
        }

        //客户地址
        if(!TextUtils.isEmpty(customerBean.getAddress())){
            viewHolder.tvAddress.setText("客户地址:"+customerBean.getAddress());
        }else {
            viewHolder.tvAddress.setText("客户地址:");
        }

        if(isChange==1){
            viewHolder.ivChange.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivChange.setVisibility(View.GONE);
        }

        // Only a valid value of exactly 1 shows the marker; any other value hides it.
        if(customerBean.getValid()==1){
            viewHolder.ivValid.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivValid.setVisibility(View.GONE);
        }

        // Both listeners are set again on each bind so a recycled row reports its current
        // position.
        viewHolder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(position);
                }
            }
        });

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
        // Example: with 20 customers, positions 0 to 19 are items and position 20 is the footer.
        if(position >= datas.size()){
            return AppConstants.ADAPTER_BOTTOM;
        }
        else
            return AppConstants.ADAPTER_ITEM;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llCustomer;
        private ImageView ivChange;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivValid;

        public ViewHolder(View itemView) {
            super(itemView);
            llCustomer = (LinearLayout) itemView.findViewById(R.id.ll_customer);
            ivChange = (ImageView) itemView.findViewById(R.id.iv_change);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivValid = (ImageView) itemView.findViewById(R.id.iv_valid);
        }
    }
}
