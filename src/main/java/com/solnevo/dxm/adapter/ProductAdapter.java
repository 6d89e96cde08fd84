/*
 * Lists products in a RecyclerView, optionally followed by one footer row. setDatas replaces the
 * list and sets bottomCount, and getItemCount and getItemViewType both use that count so the
 * footer sits at position datas.size(). onCreateViewHolder picks the row or footer layout by view
 * type. onBindViewHolder loads the product thumbnail through the shared Picasso instance, fills
 * name, number, type, product type and supplier text, and toggles the change icon and valid
 * marker. Three listeners set by the hosting screen receive the row position for row clicks, long
 * presses and change-icon clicks.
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
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private List<ProductBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onClickChangeListener onClickChangeListener;
    private onLongclickItemListener onLongclickItemListener;
    /**
     * Fixed at construction; only the value 1 shows the change icon on each row, any other value
     * hides it.
     */
    private int isChange = 0;
    /**
     * Either 0 or 1; adds the footer row to the product count.
     */
    private int bottomCount = 0;

    public void setOnClickItemListener(ProductAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(ProductAdapter.onLongclickItemListener onLongclickItemListener){
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setOnClickChangeListener(onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public ProductAdapter(Context context,int isChange) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isChange = isChange;
    }

    /**
     * The list must not be null, since addAll rejects null; the adapter keeps its own copy of the
     * entries.
     */
    public void setDatas(List<ProductBean> list,boolean isHasBottom) {
        datas.clear();
        datas.addAll(list);
        // Example: 10 products with isHasBottom true give 11 rows, the one at position 10 being
        // the footer.
        bottomCount = isHasBottom==true?1:0;
        notifyDataSetChanged();
    }

    // view type 202 is a product row, 203 the list footer
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AppConstants.ADAPTER_ITEM) {
            View view = inflater.inflate(R.layout.item_product, parent, false);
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
        // The footer's position equals datas.size(), so there is no bean to bind and the method
        // returns before datas.get.
        if (ViewType == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        ProductBean productBean=datas.get(position);
        if(!TextUtils.isEmpty(productBean.getSmallPhoto())) {
            // The thumbnail path is the server image path plus the bean's small photo name;
            // TopRoundTransform is applied to it, icon_no_image shows while loading and on
            // failure, and noFade shows the result at once.
            PicassoUtil.getPicasso().load("http://app.shop.example:8080/imgs/"+productBean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context,2))
                    .noFade()
                    .into(holder.ivProduct);
        }else{
            // Cancelling first stops a pending load started for an earlier product on this
            // recycled view from replacing the fallback image set next.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        // Every text field is set in both branches, so a recycled row never keeps another
        // product's values when a field is empty.
        if(!TextUtils.isEmpty(productBean.getProductName())){
            holder.tvProductName.setText(productBean.getProductName());
        }else{
            holder.tvProductName.setText("");
        }
        if(!TextUtils.isEmpty(productBean.getProductNum())){
            holder.tvProductNum.setText(productBean.getProductNum());
        }else{
            holder.tvProductNum.setText("");
        }
        if(!TextUtils.isEmpty(productBean.getType())){
            holder.tvType.setText(productBean.getType());
        }else{
            holder.tvType.setText("");
        }
        if(!TextUtils.isEmpty(productBean.getProductTypeName())){
            holder.tvProducttypeName.setText(productBean.getProductTypeName());
        }else{
            holder.tvProducttypeName.setText("");
        }
        if(!TextUtils.isEmpty(productBean.getSupplierName())){
            holder.tvSupplier.setText(productBean.getSupplierName());
        }else{
            holder.tvSupplier.setText("");
        }
        // Both the change icon and the valid marker are set on each bind for the same recycling
        // reason.
        if(isChange==1){
            holder.ivChange.setVisibility(View.VISIBLE);
        }else{
            holder.ivChange.setVisibility(View.GONE);
        }
        // Only the value 1 shows the valid marker; any other value hides it.
        if(productBean.getValid()==1){
            holder.ivValid.setVisibility(View.VISIBLE);
        }else{
            holder.ivValid.setVisibility(View.GONE);
        }
        // Handlers are replaced on every bind and capture the position at this bind.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llProduct.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so a normal row click may
                // still follow on release.
                return false;
            }
        });
        // The change icon has its own handler, separate from the row click; it is wired even when
        // isChange hides the icon.
        holder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(position);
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
        // Any position at or past the end of datas is the footer; with bottomCount 0 such
        // positions are never counted.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        } else {
            return AppConstants.ADAPTER_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llProduct;
        private TextView tvProductName;
        private TextView tvProductNum;
        private TextView tvType;
        private TextView tvProducttypeName;
        private TextView tvSupplier;
        private ImageView ivChange;
        private ImageView ivProduct;
        private ImageView ivValid;

        public ViewHolder(View v) {
            super(v);
            llProduct = (LinearLayout) v.findViewById(R.id.ll_product);
            tvProductName = (TextView) v.findViewById(R.id.tv_product_name);
            tvProductNum = (TextView) v.findViewById(R.id.tv_product_num);
            tvType = (TextView) v.findViewById(R.id.tv_type);
            tvProducttypeName = (TextView) v.findViewById(R.id.tv_producttype_name);
            tvSupplier = (TextView) v.findViewById(R.id.tv_supplier);
            ivChange = (ImageView) v.findViewById(R.id.iv_change);
            ivProduct = (ImageView) v.findViewById(R.id.iv_product);
            ivValid = (ImageView) v.findViewById(R.id.iv_valid);
        }
    }

    public interface onClickChangeListener {
        void onClick(int position);
    }
    public interface onClickItemListener {
        void onClick(int position);
    }
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
