/*
 * Lists product types with an optional footer row, using the same footer scheme as the product
 * record list: setDatas sets bottomCount from isAll, and every position past the data is the
 * footer, which binding skips. Each content row shows a name and a comment, a change icon only
 * when the constructor's isChange is 1, and a valid icon only when the bean's valid value is 1.
 * The row forwards four separate events with the position: row click, row long press, a tap on the
 * change area, and a tap on the next arrow. The change event passes only while isChange is 1.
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
import com.solnevo.dxm.bean.ProductTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<ProductTypeBean> datas;
    /**
     * Number of footer rows, either 0 or 1.
     */
    private int bottomCount = 0;
    /**
     * Only the value 1 shows the change icon and lets taps on llChange reach the change listener;
     * any other value hides the icon and ignores those taps.
     */
    private int isChange;

    public interface onClickNextListener{
        void onClick(int position);
    }
    private onClickNextListener onClickNextListener;

    public void setOnClickNextListener(ProductTypeAdapter.onClickNextListener onClickNextListener) {
        this.onClickNextListener = onClickNextListener;
    }
    public interface onClickItemListener{
        void onClick(int position);
    }
    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(ProductTypeAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface onClickChangeListener{
        void onClick(int position);
    }
    private onClickChangeListener onClickChangeListener;

    public void setOnClickChangeListener(ProductTypeAdapter.onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public interface onLongclickItemListener{
        void onClick(int position);
    }

    /**
     * isChange is fixed here for the adapter's lifetime, as no setter changes it.
     */
    public ProductTypeAdapter(Context context, int isChange) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isChange = isChange;
    }

    private onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(ProductTypeAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setDatas(List<ProductTypeBean> datas,boolean isAll) {
        this.datas.clear();
        this.datas.addAll(datas);
        // With isAll true, 8 types give 9 rows, position 8 being the footer.
        this.bottomCount = isAll ? 1 : 0;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llProducttype;
        private LinearLayout llChange;
        private TextView tvName;
        private TextView tvComment;
        private ImageView ivChange;
        private ImageView ivValid;
        private ImageView ivNext;
        public ViewHolder(View itemView) {
            super(itemView);
            llProducttype = itemView.findViewById(R.id.ll_producttype);
            llChange = itemView.findViewById(R.id.ll_change);
            tvName = itemView.findViewById(R.id.tv_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
            ivChange = itemView.findViewById(R.id.iv_change);
            ivValid = itemView.findViewById(R.id.iv_valid);
            ivNext = itemView.findViewById(R.id.iv_next);
        }
    }

    // 203: footer row, 202: content row
    @Override
    public ProductTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case AppConstants.ADAPTER_BOTTOM:
                return  new ProductTypeAdapter.ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
            case AppConstants.ADAPTER_ITEM:
                return new ProductTypeAdapter.ViewHolder(inflater.inflate(R.layout.item_producttype,parent,false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ProductTypeAdapter.ViewHolder holder, final int position) {
        // The footer sits at position datas.size(), so reading datas here would go out of range.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }

        ProductTypeBean bean = datas.get(position);

        if (!TextUtils.isEmpty(bean.getProductTypeName())) {
            holder.tvName.setText(bean.getProductTypeName());
        }else{
            holder.tvName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getComment())) {
            holder.tvComment.setText(bean.getComment());
        }else{
            holder.tvComment.setText("");
        }

        // Visibility is set both ways on every bind because holders are reused and keep the last
        // row's state.
        if(isChange == 1){
            holder.ivChange.setVisibility(View.VISIBLE);
        }else{
            holder.ivChange.setVisibility(View.GONE);
        }

        // The valid icon appears only for a bean whose valid value is exactly 1.
        if(bean.getValid() == 1){
            holder.ivValid.setVisibility(View.VISIBLE);
        }else{
            holder.ivValid.setVisibility(View.GONE);
        }

        holder.llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this listener makes llChange clickable whatever isChange is, so the flag
                // is checked again to keep the change callback off unless it is 1.
                if(onClickChangeListener != null && isChange == 1){
                    onClickChangeListener.onClick(position);
                }
            }
        });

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
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // The next arrow has its own listener, so it fires the next callback rather than the row
        // click.
        holder.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickNextListener != null){
                    onClickNextListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size() + bottomCount;
    }
    @Override
    public int getItemViewType(int position)
    {
        int type;
        // Positions at or past the data size are the footer; everything before is content.
        if (position >= datas.size()) {
            type = AppConstants.ADAPTER_BOTTOM;
        } else {
            type = AppConstants.ADAPTER_ITEM;
        }

        return type;
    }

}
