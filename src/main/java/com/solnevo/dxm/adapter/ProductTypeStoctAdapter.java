/*
 * Lists product types with their total stock quantity and total stock cost, without a footer row.
 * The constructor's isCostPrice decides once whether the cost line is visible on every row. A type
 * whose id is 0 gets no next arrow, and a tap on the arrow for such a type is also ignored. Row
 * click, row long press and next-arrow taps each go to their own listener with the row's position.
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
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeStoctAdapter extends RecyclerView.Adapter<ProductTypeStoctAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<ProductTypeBean> datas;
    /**
     * Fixed by the constructor; controls only visibility of the cost line, not whether its text is
     * set.
     */
    private boolean isCostPrice = false;

    public void setOnClickNextListener(ProductTypeStoctAdapter.onClickNextListener onClickNextListener) {
        this.onClickNextListener = onClickNextListener;
    }

    public interface onClickNextListener{
           void onClick(int position);
       }
       private ProductTypeStoctAdapter.onClickNextListener onClickNextListener;
       public interface onClickItemListener{
        void onClick(int position);
    }
    private ProductTypeStoctAdapter.onClickItemListener onClickItemListener;

    public void setOnClickItemListener(ProductTypeStoctAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface onLongclickItemListener{
        void onClick(int position);
    }
    private ProductTypeStoctAdapter.onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(ProductTypeStoctAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public ProductTypeStoctAdapter(Context context,boolean isCostPrice) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isCostPrice = isCostPrice;
    }

    /**
     * Copies the items into the adapter's own list and redraws all rows; an empty list leaves zero
     * rows.
     */
    public void setDatas(List<ProductTypeBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ProductTypeStoctAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_producttype_stock,parent,false);
        return new ProductTypeStoctAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductTypeStoctAdapter.ViewHolder holder, final int position) {
        ProductTypeBean bean = datas.get(position);

        if (!TextUtils.isEmpty(bean.getProductTypeName())) {
            holder.tvName.setText(bean.getProductTypeName());
        }else{
            holder.tvName.setText("");
        }
        // Types with id 0 have their arrow hidden; any other id shows it, reset on every bind
        // since holders are reused.
        if(bean.getProductTypeId() == 0){
            holder.ivNext.setVisibility(View.GONE);
        }else{
            holder.ivNext.setVisibility(View.VISIBLE);
        }

        // Both texts are set even when the cost line is hidden, so visibility alone decides what
        // shows; the cost value goes through ConvertUtil.getTwoDecimalToString before display.
        holder.tvStockQuantity.setText("总库存:"+bean.getStockQuantity());
        holder.tvCostPrice.setText("总库存成本:"+ ConvertUtil.getTwoDecimalToString(bean.getCostPrice()));
        if(isCostPrice){
            holder.tvCostPrice.setVisibility(View.VISIBLE);
        }else{
            holder.tvCostPrice.setVisibility(View.GONE);
        }

        holder.llProducttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llProducttype.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                return false;
            }
        });

        holder.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickNextListener != null){
                    // The id is read again at tap time from the adapter's list, so a type with id
                    // 0 does not reach the next callback even though its arrow is merely hidden.
                    if (datas.get(position).getProductTypeId() != 0) {
                        onClickNextListener.onClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * Looks up the row's views once per inflated row so binding reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llProducttype;
        private TextView tvName;
        private TextView tvStockQuantity;
        private TextView tvCostPrice;

        private ImageView ivNext;
        public ViewHolder(View itemView) {
            super(itemView);
            llProducttype = itemView.findViewById(R.id.ll_producttype);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStockQuantity = itemView.findViewById(R.id.tv_stock_quantity);
            tvCostPrice = itemView.findViewById(R.id.tv_cost_price);
            ivNext = itemView.findViewById(R.id.iv_next);
        }
    }
}
