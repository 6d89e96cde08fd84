/*
 * Shows the product lines of an order. Each row has a thumbnail, name, product number, original
 * price, an optional discounted price, quantity with unit, and a delete icon that appears only
 * when the constructor's type is 1. setDatas replaces the lines, and onBindViewHolder loads each
 * thumbnail through the shared Picasso instance from PicassoUtil before filling the texts. Taps on
 * the row and taps on the delete icon go to separate optional listeners, each given the bound
 * position.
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
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleDetailAdapter extends RecyclerView.Adapter<SaleDetailAdapter.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Adapter-owned list, refilled by setDatas.
     */
    private List<OrderDetailBean> datas;

    private SaleDetailAdapter.onLongclickItemListener onLongclickItemListener;

    private SaleDetailAdapter.onClickItemListener onClickItemListener;

    private SaleDetailAdapter.onDelItemListener onDelItemListener;

    /**
     * Fixed at construction; 1 shows the delete icon on every row, and any other value hides it.
     */
    private int type;

    public void setOnClickItemListener(SaleDetailAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public void setOnLongclickItemListener(SaleDetailAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setOnDelItemListener(onDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }

    public interface onDelItemListener {
        void onClick(int position);
    }


    public SaleDetailAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }


    /**
     * Replaces all lines and rebinds the list; a null list makes addAll throw
     * NullPointerException.
     */
    public void setDatas(List<OrderDetailBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public SaleDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = inflater.inflate(R.layout.item_sale_detail, parent, false);
        return new SaleDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SaleDetailAdapter.ViewHolder holder, final int position) {

        OrderDetailBean orderDetailBean = datas.get(position);

        // The photo field is a name appended to a fixed image base URL.
        if (!TextUtils.isEmpty(orderDetailBean.getSmallPhoto())) {
            String photo = "http://images.example:8080/imgs/" + orderDetailBean.getSmallPhoto();
            // The placeholder shows while loading and the same icon shows if the load fails.
            // noFade makes the loaded image appear without Picasso's fade-in.
            PicassoUtil.getPicasso().load(photo).placeholder(R.mipmap.icon_no_image).error(R.mipmap.icon_no_image).transform(new TopRoundTransform(context, 2)).noFade().into(holder.ivProduct);
        } else {
            // Cancelling first matters for recycled rows: a load started for an earlier product
            // could otherwise finish later and overwrite the placeholder.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        if (!TextUtils.isEmpty(orderDetailBean.getProductName())) {
            holder.tvName.setText(orderDetailBean.getProductName());
        } else {
            holder.tvName.setText("");
        }
        // Empty values clear the text so recycled rows do not keep another product's number.
        if (!TextUtils.isEmpty(orderDetailBean.getProductNum())) {
            holder.tvNum.setText("编号:" + orderDetailBean.getProductNum());
        } else {
            holder.tvNum.setText("");
        }
        // The original price is always shown.
        holder.tvOriginalPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(orderDetailBean.getOriginalPrice()));

        // A price of 0 or one equal to the original counts as no discount and hides the line.
        // Original 100 with price 80 shows 折后价 followed by the formatted 80.
        if (orderDetailBean.getPrice() == 0 || orderDetailBean.getOriginalPrice() == orderDetailBean.getPrice()) {
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("（折后价￥" + ConvertUtil.getTwoDecimalToString(orderDetailBean.getPrice()) + ")");
        }


        // The unit is appended only when non-null, so quantity 3 with unit 件 shows the formatted 3
        // followed by 件, and with a null unit just the number.
        holder.tvQuantity.setText("数量:" + ConvertUtil.getTwoDecimalToString(orderDetailBean.getNum()) + (orderDetailBean.getUnit() != null ? orderDetailBean.getUnit() : ""));

        // Set in both branches so recycled rows follow the adapter's type.
        if (type == 1) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }

        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        // The adapter does not remove the line itself; the listener's owner must change the data
        // and call setDatas for the row to go away.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDelItemListener) {
                    onDelItemListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row's views once per inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llProduct;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvPrice;
        private TextView tvOriginalPrice;
        private TextView tvQuantity;
        private ImageView ivProduct;
        private ImageView ivDel;


        public ViewHolder(View itemView) {
            super(itemView);
            llProduct = (LinearLayout) itemView.findViewById(R.id.ll_product);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_del);

        }
    }
}
