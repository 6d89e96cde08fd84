/*
 * Shows stock warning entries: a product thumbnail, name, number, warehouse, current quantity, and
 * the minimum and maximum safe stock. setDatas replaces the adapter's own list and redraws
 * everything. Each bind loads the thumbnail through the shared Picasso instance and fills the text
 * fields, writing empty text where data is missing so recycled rows keep nothing from earlier
 * entries. There is a single row layout and no click handling.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.StockWarningBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class StockWarningAdapter extends RecyclerView.Adapter<StockWarningAdapter.ViewHolder>{
    private List<StockWarningBean> datas;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The context is kept because each bind builds a TopRoundTransform from it.
     */
    public StockWarningAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * Copies the elements into the internal list, so later edits to the caller's list do not show
     * until the next call. Passing null makes addAll throw.
     */
    public void setDatas(List<StockWarningBean> stocks){
        this.datas.clear();
        this.datas.addAll(stocks);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_stockwarn,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // The quantity and both safe-stock limits further down are turned into text by string
        // concatenation, so they show in Java's default string form with no rounding.
        StockWarningBean productBean = datas.get(i);

        // When a photo name exists, the image is requested with the no-image icon as both
        // placeholder and error image. It is rounded at the top by TopRoundTransform and shown
        // without the fade-in.
        if(!TextUtils.isEmpty(productBean.getSmallPhoto())){
            PicassoUtil.getPicasso().load("http://img.example:8080/imgs/"+productBean.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context,2))
                    .noFade()
                    .into(holder.ivProduct);
        }else {
            // Cancelling first matters for recycled holders. A load started for an earlier row
            // could otherwise finish later and replace the no-image icon with another product's
            // picture.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }

        //商品名
        if(!TextUtils.isEmpty(productBean.getProductName())){
            holder.tvName.setText(productBean.getProductName());
        }else {
            holder.tvName.setText("");
        }

        //商品编号
        if(!TextUtils.isEmpty(productBean.getProductNum())){
            holder.tvProductNum.setText(productBean.getProductNum());
        }else {
            holder.tvProductNum.setText("");
        }

        //商品编号
        if(!TextUtils.isEmpty(productBean.getProductNum())){
            holder.tvProductNum.setText(productBean.getProductNum());
        }else {
            holder.tvProductNum.setText("");
        }

        //仓库名
        if(!TextUtils.isEmpty(productBean.getWarehouseName())){
            holder.tvWarehouseName.setText(productBean.getWarehouseName());
        }else {
            holder.tvWarehouseName.setText("");
        }

        //商品数量
        holder.tvQuantity.setText(""+productBean.getStockQuantity());

        //最小库存
        holder.tvMinSafeStock.setText(""+productBean.getMinSafeStock());

        //最大库存
        holder.tvMaxSafeStock.setText(""+productBean.getMaxSafeStock());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Resolves its seven views once when the row layout is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        //商品标志
        ImageView ivProduct;
        //商品名称
        TextView tvName;
        //商品编号
        TextView tvProductNum;
        //最小库存数量
        TextView tvMinSafeStock;
        //最大库存数量
        TextView tvMaxSafeStock;
        //仓库名称
        TextView tvWarehouseName;
        //库存数量
        TextView tvQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvProductNum = (TextView) itemView.findViewById(R.id.tv_product_num);
            tvMinSafeStock = (TextView) itemView.findViewById(R.id.tv_min_safe_stock);
            tvMaxSafeStock = (TextView) itemView.findViewById(R.id.tv_max_safe_stock);
            tvWarehouseName = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
        }
    }
}
