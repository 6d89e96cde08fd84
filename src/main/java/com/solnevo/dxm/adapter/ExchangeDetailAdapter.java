/*
 * Lists the products in an exchange, one row per OrderDetailBean, with a thumbnail loaded through
 * Picasso, name, number, points and quantity. The type passed to the constructor is fixed for the
 * adapter's life and decides whether each row shows the delete icon. setDatas copies the caller's
 * list and redraws; row taps and delete taps are passed by position to optional listeners
 * registered through the setters.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换明细列表适配器
 */
public class ExchangeDetailAdapter extends RecyclerView.Adapter<ExchangeDetailAdapter.ViewHolder> {

    private List<OrderDetailBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;
    private onDelItemListener onDelItemListener;
    /**
     * Set once in the constructor; only the value 1 makes the delete icon visible, every other
     * value hides it.
     */
    private int type;

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setOnDelItemListener(onDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }

    public ExchangeDetailAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Replaces the whole list by copying it, then redraws every row.
     */
    public void setDatas(List<OrderDetailBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_exchange_detail, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrderDetailBean orderDetailBean = datas.get(position);
        // With a photo name the image is requested from a fixed host path plus that name, with the
        // no-image icon shown while loading and on failure, and the top corners rounded by
        // TopRoundTransform.
        if (!TextUtils.isEmpty(orderDetailBean.getSmallPhoto())) {
            PicassoUtil.getPicasso().load("http://images.example:8080/imgs/" + orderDetailBean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context, 2))
                    .noFade()
                    .into(holder.ivProduct);
        } else {
            // Cancelling first stops a load still pending for this recycled holder from later
            // replacing the no-image icon.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        if (!TextUtils.isEmpty(orderDetailBean.getProductName())) {
            holder.tvName.setText(orderDetailBean.getProductName());
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(orderDetailBean.getProductNum())) {
            holder.tvNum.setText("编号:" + orderDetailBean.getProductNum());
        } else {
            holder.tvNum.setText("");
        }
        // Points and quantity always get text, so they need no empty branch; the numbers are
        // concatenated as they are.
        holder.tvIntegral.setText(orderDetailBean.getIntegral() + "积分");
        // A null unit gives just the number, so num 3 with unit box shows 3box, and with no unit
        // shows 3.
        holder.tvQuantity.setText(orderDetailBean.getNum() + (orderDetailBean.getUnit() != null ? orderDetailBean.getUnit() : ""));
        // type 1: editable, shows the delete button
        if (type == 1) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space in rows that cannot be
            // edited.
            holder.ivDel.setVisibility(View.GONE);
        }
        // Row taps go through llProduct, the row container, passing the position captured at this
        // bind.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        // The delete listener is attached whatever the type, but a hidden icon cannot be tapped.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelItemListener != null) {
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
     * Holds the row's view references, looked up once per inflated row and reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProduct;
        private LinearLayout llProduct;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvIntegral;
        private TextView tvQuantity;
        private ImageView ivDel;

        public ViewHolder(View itemView) {
            super(itemView);
            llProduct = (LinearLayout) itemView.findViewById(R.id.ll_product);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_del);
        }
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

}
