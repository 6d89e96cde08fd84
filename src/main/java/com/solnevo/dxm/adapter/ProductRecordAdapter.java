/*
 * Lists product records and, when the caller marks the list as complete, appends one footer row
 * after them. setDatas copies the items and sets bottomCount to 1 or 0; getItemCount adds it, and
 * getItemViewType marks every position past the data as the footer. onCreateViewHolder then
 * inflates the footer layout for that row, and onBindViewHolder returns early for it. Content rows
 * load a thumbnail through the shared Picasso instance and fill five text fields, each cleared
 * when its value is empty so a reused row drops old text. Click and long press on a row are
 * forwarded with its position.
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

public class ProductRecordAdapter extends RecyclerView.Adapter<ProductRecordAdapter.ViewHolder>{
    /**
     * Held for building the image transform during binding.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ProductBean> datas;
    /**
     * Number of footer rows, either 0 or 1, added to the item count.
     */
    private int bottomCount = 0;

    public interface onClickItemListener{
        void onClick(int position);
    }
    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(ProductRecordAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface onLongclickItemListener{
        void onClick(int position);
    }
    private onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(ProductRecordAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public interface onClickChangeListener{
        void onClick(int position);
    }

    public ProductRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    public void setDatas(List<ProductBean> datas,boolean isAll) {
        this.datas.clear();
        this.datas.addAll(datas);
        // With isAll true, 10 items give 11 rows, the last one being the footer at position 10.
        this.bottomCount = isAll ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * The footer row uses this class too, but binding returns before touching any field for that
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llProduct;
        private TextView tvProductName;
        private TextView tvProductNum;
        private TextView tvType;
        private TextView tvProducttypeName;
        private TextView tvSupplier;
        private ImageView ivProduct;
        public ViewHolder(View itemView) {
            super(itemView);
            llProduct = itemView.findViewById(R.id.ll_product);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductNum = itemView.findViewById(R.id.tv_product_num);
            tvType = itemView.findViewById(R.id.tv_type);
            tvProducttypeName = itemView.findViewById(R.id.tv_producttype_name);
            tvSupplier = itemView.findViewById(R.id.tv_supplier);
            ivProduct = itemView.findViewById(R.id.iv_product);
        }
    }

    // 203: footer row, 202: content row
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case AppConstants.ADAPTER_BOTTOM:
               return  new ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
            case AppConstants.ADAPTER_ITEM:
                return new ViewHolder(inflater.inflate(R.layout.item_product_record,parent,false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The footer has no data behind it; its position equals datas.size(), so datas.get would
        // be out of range.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        ProductBean bean = datas.get(position);
        // With a photo name, the placeholder shows while loading and the same image is used on
        // error, the loaded bitmap going through TopRoundTransform before display.
        if (!TextUtils.isEmpty(bean.getSmallPhoto())) {
            PicassoUtil.getPicasso().load("http://photos.example:8080/imgs/" + bean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image).
                    transform(new TopRoundTransform(context, 2))
                    .noFade().into(holder.ivProduct);
        } else {
            // On a recycled row an earlier load for this ImageView could still be pending;
            // cancelling it stops that load from later replacing the fallback image.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }

        // TextUtils.isEmpty is true for null as well as an empty string, so a missing name also
        // blanks the field.
        if (!TextUtils.isEmpty(bean.getProductName())) {
            holder.tvProductName.setText(bean.getProductName());
        }else{
            holder.tvProductName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getProductNum())) {
            holder.tvProductNum.setText(bean.getProductNum());
        }else{
            holder.tvProductNum.setText("");
        }

        if (!TextUtils.isEmpty(bean.getType())) {
            holder.tvType.setText(bean.getType());
        }else{
            holder.tvType.setText("");
        }

        if (!TextUtils.isEmpty(bean.getProductTypeName())) {
            holder.tvProducttypeName.setText(bean.getProductTypeName());
        }else{
            holder.tvProducttypeName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getSupplierName())) {
            holder.tvSupplier.setText(bean.getSupplierName());
        }else{
            holder.tvSupplier.setText("");
        }

        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is the one captured at bind time and passed unchanged to the
                    // receiver.
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llProduct.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed for the view's default
                // handling.
                return false;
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
        // Any position at or past the data size is the footer; with 10 items, position 10 is the
        // footer and 0 to 9 are content.
        if (position >= datas.size()) {
            type = AppConstants.ADAPTER_BOTTOM;
        } else {
            type = AppConstants.ADAPTER_ITEM;
        }

        return type;
    }
}
