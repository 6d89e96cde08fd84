/*
 * Shows products as a ranked list in which list order is the rank, each row with a thumbnail.
 * onBindViewHolder first resets or loads the image, then fills the name, rank label, badge
 * background, total quantity, total price and gross-profit lines. The isCost value passed to the
 * constructor decides whether the gross-profit line is visible. Taps and long presses pass the row
 * position to optional listeners.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.SaleProductRankingBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleProductRankingAdapter extends RecyclerView.Adapter<SaleProductRankingAdapter.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Adapter-owned list; its order is taken as the ranking and is not sorted here.
     */
    private List<SaleProductRankingBean> datas;

    private onLongclickItemListener onLongclickItemListener;

    private onClickItemListener onClickItemListener;

    //为1时显示总毛利
    private int isCost;

    public void setOnClickItemListener(SaleProductRankingAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public void setOnLongclickItemListener(SaleProductRankingAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }


    /**
     * isCost cannot be changed later, so toggling gross profit needs a new adapter.
     */
    public SaleProductRankingAdapter(Context context, int isCost) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isCost = isCost;
    }

    /**
     * Entries must arrive in rank order; a null list makes addAll throw NullPointerException.
     */
    public void setDatas(List<SaleProductRankingBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public SaleProductRankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = inflater.inflate(R.layout.item_sale_product_ranking, parent, false);
        return new SaleProductRankingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SaleProductRankingAdapter.ViewHolder holder, final int position) {
        SaleProductRankingBean saleProductRankingBean = datas.get(position);

        // The image is handled before the null check below, so a null entry or an empty photo name
        // both get the placeholder.
        if (saleProductRankingBean != null && !TextUtils.isEmpty(saleProductRankingBean.getSmallPhoto())) {
            String photo = "http://images.example:8080/imgs/" + saleProductRankingBean.getSmallPhoto();
            PicassoUtil.getPicasso().load(photo).placeholder(R.mipmap.icon_no_image).error(R.mipmap.icon_no_image).transform(new TopRoundTransform(context, 2)).noFade().into(holder.ivProduct);
        } else {
            // Cancelling any pending load stops an earlier product's image from landing on this
            // recycled row later.
            PicassoUtil.getPicasso().cancelRequest(holder.ivProduct);
            holder.ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        // After the image is reset, a null entry leaves the other fields unbound.
        if (saleProductRankingBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(saleProductRankingBean.getProductName())) {
            holder.tvName.setText(saleProductRankingBean.getProductName());
        } else {
            holder.tvName.setText("");
        }
        // The top three positions (0 to 2) get rank_1 and all later ones get rank_2. Both branches
        // are needed for recycled rows.
        if (position < 3) {
            holder.llLeft.setBackgroundResource(R.mipmap.rank_1);
        } else {
            holder.llLeft.setBackgroundResource(R.mipmap.rank_2);
        }
        // Rank is position plus one, so position 0 reads 第1名.
        holder.tvRanking.setText("第" + (position + 1) + "名");

        holder.tvAllpuantity.setText("总销量:" + saleProductRankingBean.getAllQuantity());
        holder.tvAllprice.setText("总售价:" + ConvertUtil.getTwoDecimalToString(saleProductRankingBean.getAllPrice()));
        // Gross profit is joined as returned by the getter, while total price goes through
        // ConvertUtil.getTwoDecimalToString.
        holder.tvAllml.setText("总毛利:" + saleProductRankingBean.getAllMl());
        // Visibility is set in both branches so recycled rows follow isCost; the text is filled
        // even when hidden.
        if (isCost == 1) {
            holder.tvAllml.setVisibility(View.VISIBLE);
        } else {
            holder.tvAllml.setVisibility(View.GONE);
        }


        // Listener fields are read at tap time, and the position is the one captured at bind time.
        holder.llSaleTanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llSaleTanking.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                }
                // Returns false even after notifying the listener, so the long press is not
                // consumed and a click may still follow on release.
                return false;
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

        private LinearLayout llSaleTanking;

        TextView tvAllpuantity;
        TextView tvAllprice;
        TextView tvAllml;
        TextView tvRanking;
        TextView tvName;
        RelativeLayout llLeft;
        ImageView ivProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            llSaleTanking = (LinearLayout) itemView.findViewById(R.id.ll_sale_tanking);
            tvAllpuantity = (TextView) itemView.findViewById(R.id.tv_allpuantity);
            tvAllprice = (TextView) itemView.findViewById(R.id.tv_allprice);
            tvAllml = (TextView) itemView.findViewById(R.id.tv_allml);
            tvRanking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            llLeft = (RelativeLayout) itemView.findViewById(R.id.ll_left);
            ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);

        }
    }


}
