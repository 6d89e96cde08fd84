/*
 * Shows a stock list, one item_stock row per ProductBean, optionally followed by a single footer
 * row from item_list_bottom. setDatas replaces the products and, through its boolean, decides
 * whether the footer is counted; getItemViewType marks every position past the products as the
 * footer, which onBindViewHolder leaves unbound. Product rows load a thumbnail through the shared
 * Picasso instance, show name, number, warehouse and quantity, and show or hide a change icon by
 * isChange. Row clicks, long presses and icon taps go by position to three optional listeners.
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

/**
 * 描述：库存adapter
 */
public class StockAdapter extends RecyclerView.Adapter<StockAdapter.ViewHolder> {
    /**
     * Both are case labels in onCreateViewHolder, so they must be distinct compile-time constants.
     */
    private static final int ITEM_TYPE_CONTENT = AppConstants.ADAPTER_ITEM;
    private static final int ITEM_TYPE_BOTTOM = AppConstants.ADAPTER_BOTTOM;

    private LayoutInflater inflater;
    private Context context;
    private int isChange;
    private List<ProductBean> datas;
    /**
     * Either 0 or 1, set only by setDatas; it is the number of footer rows added to getItemCount.
     */
    private int bottomCount = 0;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;
    private onClickChangeListener onClickChangeListener;

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setOnClickChangeListener(onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public StockAdapter(Context context, int isChange) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isChange = isChange;
        datas = new ArrayList<>();
    }

    /**
     * @title 首次加载数据 ，更新数据
     */
    public void setDatas(List<ProductBean> datas, boolean state) {
        this.datas.clear();
        this.datas.addAll(datas);
        // Example: 10 products with state true give 11 items, the last one the footer, while state
        // false gives 10.
        bottomCount = state ? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the two returns null, but getItemViewType only ever produces those
        // two.
        ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case ITEM_TYPE_CONTENT:
                itemView = inflater.inflate(R.layout.item_stock, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;

            case ITEM_TYPE_BOTTOM:
                itemView = inflater.inflate(R.layout.item_list_bottom, parent, false);
                // The footer reuses ViewHolder, so lookups for ids the footer layout lacks come
                // back null; the early return in onBindViewHolder keeps those fields from being
                // touched.
                viewHolder = new ViewHolder(itemView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // This check must come before datas.get, because the footer position equals datas.size()
        // and would be out of range.
        if (getItemViewType(position) == ITEM_TYPE_BOTTOM) {
            //不进行数据绑定
            return;
        }
        ProductBean mDataBean = datas.get(position);
        if (!TextUtils.isEmpty(mDataBean.getSmallPhoto())) {
            // Placeholder and error both fall back to icon_no_image, and noFade shows the loaded
            // image without Picasso's fade-in.
            PicassoUtil.getPicasso().load("http://img.example:8080/imgs/" + mDataBean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context, 2))
                    .noFade()
                    .into(holder.ivProduct);
        } else {
            // Cancelling any pending load matters for recycled holders: otherwise a request
            // started for an earlier row could finish later and overwrite the placeholder.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        if (!TextUtils.isEmpty(mDataBean.getProductName())) {
            holder.tvName.setText(mDataBean.getProductName());
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(mDataBean.getProductNum())) {
            holder.tvProductNum.setText(mDataBean.getProductNum());
        } else {
            holder.tvProductNum.setText("");
        }
        if (!TextUtils.isEmpty(mDataBean.getWarehouseName())) {
            holder.tvWarehouse.setText(mDataBean.getWarehouseName());
        } else {
            holder.tvWarehouse.setText("");
        }
        // The quantity is always written in its string form, with no empty case.
        holder.tvQuantity.setText(""+mDataBean.getStockQuantity());

        // Only isChange 1 shows the change icon; it is set on every bind because holders are
        // recycled.
        if (isChange == 1) {
            holder.ivChange.setVisibility(View.VISIBLE);
        } else {
            holder.ivChange.setVisibility(View.GONE);
        }

        holder.llStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llStock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // The long press is consumed only when a listener exists, so with a listener set
                // the ordinary click does not follow it; without one the press is left unhandled.
                return onLongclickItemListener != null;
            }
        });

        // The icon listener is attached even while the icon is hidden, but a GONE view gets no
        // taps.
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
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the product count is the footer, and with bottomCount at most 1
        // that is only position datas.size().
        if (position >= datas.size()) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llStock;
        TextView tvName;
        TextView tvProductNum;
        TextView tvQuantity;
        TextView tvWarehouse;
        ImageView ivChange;
        ImageView ivProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            llStock = itemView.findViewById(R.id.ll_stock);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProductNum = itemView.findViewById(R.id.tv_product_num);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvWarehouse = itemView.findViewById(R.id.tv_warehouse);
            ivChange = itemView.findViewById(R.id.iv_change);
            ivProduct = itemView.findViewById(R.id.iv_product);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }

    public interface onClickChangeListener {
        void onClick(int position);
    }
}
