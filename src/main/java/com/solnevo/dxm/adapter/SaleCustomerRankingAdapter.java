/*
 * Shows customers as a ranked list in which list order is the rank: the first entry is labelled
 * 第1名. setDatas replaces the entries, and onBindViewHolder fills the name, rank label, badge
 * background, total quantity, total price and gross-profit lines. The isCost value passed to the
 * constructor decides for the adapter's whole life whether the gross-profit line is visible. Taps
 * and long presses on a row pass its position to optional listeners.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.SaleCustomerRankingBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleCustomerRankingAdapter extends RecyclerView.Adapter<SaleCustomerRankingAdapter.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Adapter-owned list that setDatas refills; its order is taken as the ranking and is never
     * sorted here.
     */
    private List<SaleCustomerRankingBean> datas;

    private onLongclickItemListener onLongclickItemListener;

    private onClickItemListener onClickItemListener;

    //为1时显示总毛利
    private int isCost;

    public void setOnClickItemListener(SaleCustomerRankingAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public void setOnLongclickItemListener(SaleCustomerRankingAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }


    /**
     * isCost has no setter, so showing or hiding the gross-profit line later needs a new adapter.
     */
    public SaleCustomerRankingAdapter(Context context, int isCost) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isCost = isCost;
    }

    /**
     * The caller must pass entries already in rank order, because the rank label comes from
     * position alone. A null list makes addAll throw NullPointerException.
     */
    public void setDatas(List<SaleCustomerRankingBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public SaleCustomerRankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = inflater.inflate(R.layout.item_sale_cutomer_ranking, parent, false);
        return new SaleCustomerRankingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SaleCustomerRankingAdapter.ViewHolder holder, final int position) {
        SaleCustomerRankingBean saleCustomerRankingBean = datas.get(position);
        // A null entry in the list is skipped without binding any field.
        if (saleCustomerRankingBean == null) {
            return;
        }
        // Empty names clear the text so a recycled row does not keep another customer's name.
        if (!TextUtils.isEmpty(saleCustomerRankingBean.getCustomerName())) {
            holder.tvName.setText(saleCustomerRankingBean.getCustomerName());
        } else {
            holder.tvName.setText("");
        }
        // Positions 0, 1 and 2 get the rank_1 background and all later ones get rank_2. Both
        // branches are needed because recycled rows keep their old background.
        if (position < 3) {
            holder.llLeft.setBackgroundResource(R.mipmap.rank_1);
        } else {
            holder.llLeft.setBackgroundResource(R.mipmap.rank_2);
        }
        // Rank is position plus one, so position 4 reads 第5名.
        holder.tvRanking.setText("第" + (position + 1) + "名");

        // The quantity is joined as returned by the getter, with no formatting.
        holder.tvAllpuantity.setText("总销量:" + saleCustomerRankingBean.getAllQuantity());
        holder.tvAllprice.setText("总售价:" + ConvertUtil.getTwoDecimalToString(saleCustomerRankingBean.getAllPrice()));
        holder.tvAllml.setText("总毛利:" + ConvertUtil.getTwoDecimalToString(saleCustomerRankingBean.getAllMl()));
        // The gross-profit text is filled even when hidden. Visibility is set in both branches so
        // recycled rows follow isCost.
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
                    return true;
                }
                // With no long-press listener, returning false leaves the long press unconsumed, so
                // the ordinary click may still fire.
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

        public ViewHolder(View itemView) {
            super(itemView);
            llSaleTanking = (LinearLayout) itemView.findViewById(R.id.ll_sale_tanking);
            tvAllpuantity = (TextView) itemView.findViewById(R.id.tv_allpuantity);
            tvAllprice = (TextView) itemView.findViewById(R.id.tv_allprice);
            tvAllml = (TextView) itemView.findViewById(R.id.tv_allml);
            tvRanking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            llLeft = (RelativeLayout) itemView.findViewById(R.id.ll_left);

        }
    }


}
