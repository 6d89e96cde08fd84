/*
 * Shows a list of attribute entries, each row a checkbox beside a text, and forwards checkbox taps
 * and long presses on the row to listeners set from outside. The constructor and setDatas copy the
 * given items into the adapter's own ArrayList, so later changes to the caller's list stay unseen
 * until setDatas runs again. Binding reads each bean's check state into the checkbox. The adapter
 * never writes a new state back into the bean, so keeping the bean in step is up to the onCheck
 * receiver.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.ProductAttributeBean;

import java.util.ArrayList;
import java.util.List;

public class ProductAttributeAdapter extends RecyclerView.Adapter<ProductAttributeAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<ProductAttributeBean> datas;

   /**
    * Gets the row position and the checkbox state after the click has already toggled it.
    */
   public interface onCheckListener{
        void onCheck(int position,boolean isCheck);
    }

    private onCheckListener onCheckListener;

    public void setOnCheckListener(ProductAttributeAdapter.onCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
    /**
     * Hands over the holder as well as the position, so the receiver can reach that row's views
     * directly.
     */
    public interface onLongclickItemListener{
        void onClick(ProductAttributeAdapter.ViewHolder holder, int position);
    }
    private onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(ProductAttributeAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public ProductAttributeAdapter(Context context, List<ProductAttributeBean> datas) {
        inflater = LayoutInflater.from(context);
        // Copying into a fresh list decouples the adapter from the caller's list; a null argument
        // would make addAll throw.
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
    }

    /**
     * Replaces every item and redraws all rows; an empty list leaves the adapter with zero rows.
     */
    public void setDatas(List<ProductAttributeBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ProductAttributeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_attribute,parent,false);
        return new ProductAttributeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductAttributeAdapter.ViewHolder holder, final int position) {
        final ProductAttributeBean bean = datas.get(position);
        // Holders are reused, so the checked state must be set on every bind or a recycled
        // checkbox would keep the previous row's state.
        holder.cbAttribute.setChecked(bean.isCheck());
        holder.tvAttribute.setText(bean.getText());

        // A click listener, unlike a change listener, does not fire for the setChecked call above,
        // so only user taps reach onCheck.
        holder.cbAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckListener != null) {
                    onCheckListener.onCheck(position, holder.cbAttribute.isChecked());
                }
            }
        });

        holder.llAttribute.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(holder, position);
                }
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llAttribute;
        CheckBox cbAttribute;
        TextView tvAttribute;
        public ViewHolder(View itemView) {
            super(itemView);
            llAttribute = itemView.findViewById(R.id.ll_attribute);
            cbAttribute = itemView.findViewById(R.id.cb_attribute);
            tvAttribute = itemView.findViewById(R.id.tv_attribute);
        }
    }
}
