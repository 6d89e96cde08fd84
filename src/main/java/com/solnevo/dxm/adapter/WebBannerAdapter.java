/*
 * Supplies image slides to a banner carousel built on RecyclerView. Each position loads one banner
 * image through Picasso with rounded corners and reports taps to the banner library's item-click
 * listener. Unlike the list adapters, it keeps the list passed to its constructor by reference,
 * and setDatas refills that same list in place.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.library.banner.BannerLayout;
import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.BannerBean;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.RoundTransform;

import java.util.List;

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {

    private Context context;
    /**
     * Holds the caller's own list. The clear and addAll in setDatas therefore change that list
     * too, and a null list here keeps getItemCount at 0.
     */
    private List<BannerBean> datas;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<BannerBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<BannerBean> datas) {
        // Same-instance guard: clearing first would empty the source as well, so addAll would copy
        // nothing and the banner would end up with no slides.
        if (this.datas == datas) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner_img, parent, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, final int position) {
        // Binds nothing for a null or empty list. Otherwise the position stays below getItemCount,
        // so get(position) is in range.
        if (null != datas && !datas.isEmpty()) {
            PicassoUtil.getPicasso()
                    .load("http://images.example:8080/imgs/" + datas.get(position).getBannerImgs())
                    .placeholder(R.mipmap.me_head)
                    .error(R.mipmap.me_head)
                    .fit()
                    .transform(new RoundTransform(context, 5))
                    .into(holder.imageView);
            // The tap listener is replaced on each bind, so a recycled holder reports its current
            // position, not an earlier one.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onBannerItemClickListener) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero slides instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    class MzViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);

        }
    }
}
