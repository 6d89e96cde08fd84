/*
 * Shows the product lines of a retail sale with a thumbnail loaded over the network, name, code,
 * original and discounted price, quantity and an optional delete icon. Callers supply the lines
 * through setDatas, which copies them and redraws. onBindViewHolder fills each row from an
 * OrderDetailBean and sends row taps and delete-icon taps to the click and delete listeners with
 * the bound position. The constructor's type decides, for every row, whether the delete icon is
 * visible. Positions map one to one onto datas, with no footer row.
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

public class RetailDetailAdapter extends RecyclerView.Adapter<RetailDetailAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<OrderDetailBean> datas;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;
    private onDelItemListener onDelItemListener;
    /**
     * Checked on each bind; any value other than 1 keeps the delete icon hidden.
     */
    private int type;  //1表示显示删除按钮

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llProduct;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvPrice;
        private TextView tvOriginalPrice;
        private TextView tvQuantity;
        private ImageView ivProduct;
        private ImageView ivDel;

        public ViewHolder(View view) {
            super(view);
            llProduct = (LinearLayout) view.findViewById(R.id.ll_product);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            tvQuantity = (TextView) view.findViewById(R.id.tv_quantity);
            ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            ivDel = (ImageView) view.findViewById(R.id.iv_del);
        }
    }

    public interface onClickItemListener {
        public void onClick(int position);
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface onLongclickItemListener {
        public void onClick(int position);
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public interface onDelItemListener {
        public void onClick(int position);
    }

    public void setOnDelItemListener(onDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }


    public RetailDetailAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<OrderDetailBean>();
    }

    /**
     * The adapter keeps its own list and fills it with the elements of result, so edits to the
     * caller's list appear only after another call. result must not be null.
     */
    public void setDatas(List<OrderDetailBean> result) {
        datas.clear();
        datas.addAll(result);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row layout serves every position, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_retail_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrderDetailBean bean = datas.get(position);

        if (!TextUtils.isEmpty(bean.getSmallPhoto())) {
            // The photo path is appended to a fixed server address. The no-image icon is the
            // placeholder and the error image, and the top-rounding transform is applied before
            // display.
            PicassoUtil.getPicasso()
                    .load("http://shop.example:8080/imgs/" + bean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context, 2))
                    .noFade()
                    .into(holder.ivProduct);
        } else {
            // Cancelling keeps a still-running load for this recycled holder's previous record
            // from overwriting the no-image icon.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }

        if (!TextUtils.isEmpty(bean.getProductName())) {
            holder.tvName.setText(bean.getProductName());
        } else {
            holder.tvName.setText("");
        }

        if (!TextUtils.isEmpty(bean.getProductNum())) {
            holder.tvNum.setText("编号:" + bean.getProductNum());
        } else {
            holder.tvNum.setText("");
        }

        // The discount line appears only for a non-zero price that differs from the original
        // price. For example, an original price of 50 with a price of 45 shows it, while a price
        // of 0 or 50 hides it and leaves just the original price.
        holder.tvOriginalPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(bean.getOriginalPrice()));
        if (bean.getPrice() != 0 && bean.getOriginalPrice() != bean.getPrice()) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("（折后价￥" + ConvertUtil.getTwoDecimalToString(bean.getPrice()) + ")");
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        // A null unit contributes nothing instead of the text null.
        holder.tvQuantity.setText("数量:" + ConvertUtil.getTwoDecimalToString(bean.getNum()) + (bean.getUnit() != null ? bean.getUnit() : ""));

        // Both branches set visibility, so a recycled row never keeps the icon state from before.
        if (type == 1) { //允许删除
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }

        // Row taps pass the position captured at this bind to the click listener.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        // A GONE icon gets no touches, so this handler can only fire when type is 1.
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
        // Each detail line is one row; there is no footer here.
        return datas.size();
    }
}
