/*
 * Lists suppliers with name, number, phone and address, plus an optional footer row after the
 * data. setDatas replaces the list and sets bottomCount, and getItemCount adds it to the supplier
 * count. getItemViewType gives the footer type to positions past the last supplier, so
 * onCreateViewHolder inflates the footer layout there and onBindViewHolder returns early. The edit
 * icon appears only when the adapter was constructed with isChange equal to 1, and a supplier
 * whose valid flag is 1 shows a second icon. Taps on the edit icon, taps on the row and long
 * presses on the row each go to their own callback with the bound position.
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
import com.solnevo.dxm.bean.SupplierBean;

import java.util.ArrayList;
import java.util.List;

public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.ViewHolder>{
    private List<SupplierBean> datas;
    private Context context;
    private LayoutInflater inflater;
    //1显示修改按钮  其他值隐藏修改按钮
    private int isChange;
    /**
     * 1 while the footer is shown, otherwise 0.
     */
    private int bottomCount = 0;

    //点击接口添加
    public interface onClickItemListener{
        void onClick(int position);
    }

    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(SupplierAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    //点击修改供应商接口添加
    public interface onClickChangeListener{
        void onClick(int position);
    }

    private onClickChangeListener onClickChangeListener;

    public void setOnClickChangeListener(SupplierAdapter.onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    //长按接口
    public interface onLongclickItemListener {
        void onClick(int position);
    }

    private onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }



    /**
     * isChange is fixed for the adapter's lifetime, so every row in one list shows or hides the
     * edit icon together.
     */
    public SupplierAdapter(Context context,int isChange){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
        this.isChange = isChange;
    }

    /**
     * With isLoadMore true, 15 suppliers yield 16 items and position 15 is the footer. With false,
     * the count is just 15.
     */
    public void setDatas(List<SupplierBean> suppliers,boolean isLoadMore){
        this.datas.clear();
        this.datas.addAll(suppliers);
        this.bottomCount = isLoadMore? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public SupplierAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case AppConstants.ADAPTER_ITEM:
                View v = inflater.inflate(R.layout.item_supplier,parent,false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final SupplierAdapter.ViewHolder viewHolder, final int position) {
        // Skips the footer row, whose position equals datas.size() and has no supplier behind it.
        int TYPE = getItemViewType(position);
        if (TYPE == AppConstants.ADAPTER_BOTTOM){
            return;
        }

        SupplierBean supplierBean = datas.get(position);
        //供应商名称
        if(!TextUtils.isEmpty(supplierBean.getSupplierName())){
            viewHolder.tvName.setText(supplierBean.getSupplierName());
        }else {
            viewHolder.tvName.setText("");
        }

        //供应商编号
        if(!TextUtils.isEmpty(supplierBean.getSupplierNum())){
            viewHolder.tvNum.setText("编号:"+supplierBean.getSupplierNum());
        }else {
            viewHolder.tvNum.setText("");
        }

        //供应商电话
        if(!TextUtils.isEmpty(supplierBean.getPhone())){
            // Phone and address keep their label prefix when empty, while name and number are
            // blanked entirely.
            viewHolder.tvPhone.setText("供应商电话:"+supplierBean.getPhone());
        }else {
            viewHolder.tvPhone.setText("供应商电话:");
        }

        //供应商地址
        if(!TextUtils.isEmpty(supplierBean.getAddress())){
            viewHolder.tvAddress.setText("供应商地址:"+supplierBean.getAddress());
        }else {
            viewHolder.tvAddress.setText("供应商地址:");
        }

        // Visibility is set in both branches because holders are recycled. GONE also removes the
        // icon's space from the row.
        if(isChange==1){
            viewHolder.ivChange.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivChange.setVisibility(View.GONE);
        }

        // Only the value 1 shows the valid icon; any other value hides it.
        if(supplierBean.getValid()==1){
            viewHolder.ivValid.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivValid.setVisibility(View.GONE);
        }

        // Each callback field is checked at click time rather than at bind time, so a listener
        // registered after the rows were bound still receives the position.
        viewHolder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(position);
                }
            }
        });

        viewHolder.llSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        // Returning false leaves the long press unconsumed, so the row's click callback can also
        // fire when the finger lifts.
        viewHolder.llSupplier.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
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
        // Positions at or past the supplier count map to the footer. Only datas.size() can occur,
        // since bottomCount is at most 1.
        if(position >= datas.size()){
            return AppConstants.ADAPTER_BOTTOM;
        }
        else
            return AppConstants.ADAPTER_ITEM;
    }


    /**
     * Shared by both view types. The footer holder's fields are not read because binding returns
     * early.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llSupplier;
        private ImageView ivChange;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private ImageView ivValid;



        public ViewHolder(View itemView) {
            super(itemView);
            llSupplier = (LinearLayout) itemView.findViewById(R.id.ll_supplier);
            ivChange = (ImageView) itemView.findViewById(R.id.iv_change);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivValid = (ImageView) itemView.findViewById(R.id.iv_valid);
        }
    }
}
