/*
 * Shows stock-count detail rows in a RecyclerView. setDatas copies the caller's list into an
 * internal one and redraws every row. onBindViewHolder fills each row with an image, name, number,
 * current and counted quantity, and optionally a cost price and a delete icon; the two int flags
 * fixed at construction decide those options for every row. A row tap hands the bean to
 * onClickItemListener and a delete tap hands the bound position to onDelItemListener; if either
 * listener is null, that tap does nothing.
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
import com.solnevo.dxm.bean.CheckDetailBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点明细列表适配器
 */
public class CheckDetailAdapter extends RecyclerView.Adapter<CheckDetailAdapter.ViewHolder> {

    /**
     * Internal copy that is never replaced, so later changes to the list passed to setDatas do not
     * show until setDatas is called again.
     */
    private List<CheckDetailBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onDelItemListener onDelItemListener;
    /**
     * Read on every bind; 0 or any other value except 1 hides the icon.
     */
    private int type;  //1表示显示删除按钮
    private int isCost;  //1显示成本价

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnDelItemListener(onDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }

    /**
     * type and isCost cannot change after construction; another mode needs a new adapter.
     */
    public CheckDetailAdapter(Context context, int type, int isCost) {
        this.context = context;
        this.type = type;
        this.isCost = isCost;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Replaces all rows at once; an empty list leaves zero rows, and a null list throws at addAll
     * after the old rows are already cleared.
     */
    public void setDatas(List<CheckDetailBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_check_detail, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CheckDetailBean checkDetailBean = datas.get(position);
        // Rows are recycled, so both branches must set the image. The else branch cancels any load
        // still pending for this ImageView from an earlier row and shows the placeholder, so a
        // late image from the old row cannot land here.
        if (!TextUtils.isEmpty(checkDetailBean.getSmallPhoto())) {
            // The photo path is appended to a fixed base URL. The same icon serves as both
            // placeholder and error image, and noFade shows the result without Picasso's fade-in.
            PicassoUtil.getPicasso().load("http://shop.example:8080/imgs/" + checkDetailBean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context, 2))
                    .noFade()
                    .into(holder.ivProduct);
        } else {
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        // Empty texts are set explicitly for the same recycling reason: a reused row would
        // otherwise keep the previous product's text.
        if (!TextUtils.isEmpty(checkDetailBean.getProductName())) {
            holder.tvName.setText(checkDetailBean.getProductName());
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(checkDetailBean.getProductNum())) {
            holder.tvNum.setText("编号:" + checkDetailBean.getProductNum());
        } else {
            holder.tvNum.setText("");
        }
        holder.tvNowQuantity.setText("当前库存:" + ConvertUtil.getTwoDecimalToString(checkDetailBean.getNowQuantity()));
        holder.tvCheckQuantity.setText("盘点库存:" + ConvertUtil.getTwoDecimalToString(checkDetailBean.getCheckQuantity()));
        // 有成本权限才显示成本价
        if (isCost == 1) {
            holder.tvNowPrice.setVisibility(View.VISIBLE);
            holder.tvNowPrice.setText("成本价:￥" + ConvertUtil.getTwoDecimalToString(checkDetailBean.getNowPrice()));
        } else {
            // GONE takes the line out of the layout, so no blank gap is left where the price would
            // be.
            holder.tvNowPrice.setVisibility(View.GONE);
        }
        if (type == 1) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so a recycled row never reports the bean it showed
        // before; the current bean is captured by the closure.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(checkDetailBean);
                }
            }
        });
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelItemListener != null) {
                    // Reports the position captured when the row was bound, not the bean, so the
                    // listener has to look the row up in its own copy of the data.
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
     * Looks up each child view once per inflated row, so later binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProduct;
        private LinearLayout llProduct;
        private TextView tvName;
        private TextView tvNum;
        private TextView tvNowQuantity;
        private TextView tvCheckQuantity;
        private TextView tvNowPrice;
        private ImageView ivDel;

        public ViewHolder(View itemView) {
            super(itemView);
            llProduct = (LinearLayout) itemView.findViewById(R.id.ll_product);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvNowQuantity = (TextView) itemView.findViewById(R.id.tv_now_quantity);
            tvCheckQuantity = (TextView) itemView.findViewById(R.id.tv_check_quantity);
            tvNowPrice = (TextView) itemView.findViewById(R.id.tv_now_price);
            ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    public interface onClickItemListener {
        void onClick(CheckDetailBean checkDetailBean);
    }

    /**
     * Receives an adapter position, unlike the item listener, which receives the bean itself.
     */
    public interface onDelItemListener {
        void onClick(int position);
    }

}
