/*
 * Shows a ranked list of per-user sales totals, one item_sale_user_ranking row per
 * SaleUserRankingBean. The rank comes purely from the list position, so the order of the list
 * passed to setDatas decides the ranking, and the first three rows get a different background. The
 * isCost flag, fixed at construction, decides whether each row shows its third total line.
 * setDatas replaces the contents and redraws, and clicks and long presses on a row are passed by
 * position to optional listeners.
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
import com.solnevo.dxm.bean.SaleUserRankingBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleUserRankingAdapter extends RecyclerView.Adapter<SaleUserRankingAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<SaleUserRankingBean> datas;
    /**
     * Only the value 1 makes the third total line visible; any other value hides it with GONE, so
     * it takes no space.
     */
    private int isCost;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public SaleUserRankingAdapter(Context context, int isCost) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isCost = isCost;
    }


    //首次加载数据 ，更新数据
    public void setDatas(List<SaleUserRankingBean> datas) {
        // Copies into the owned list, so the adapter keeps its own snapshot; notifyDataSetChanged
        // then rebinds every row.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public SaleUserRankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sale_user_ranking, parent, false);
        SaleUserRankingAdapter.ViewHolder holder = new SaleUserRankingAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SaleUserRankingAdapter.ViewHolder holder, final int position) {
        SaleUserRankingBean mDataBean = datas.get(position);
        if (mDataBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(mDataBean.getUserName())) {
            holder.tvName.setText(mDataBean.getUserName());
        } else {
            holder.tvName.setText("");
        }
        // Positions 0, 1 and 2 use rank_1 and every later position uses rank_2; the else branch
        // also resets recycled holders that last showed a top-three row.
        if (position<3){
            holder.llLeft.setBackgroundResource(R.mipmap.rank_1);
        }else{
            holder.llLeft.setBackgroundResource(R.mipmap.rank_2);
        }
        // The shown rank is the position plus one, so position 0 reads as rank 1 and position 9 as
        // rank 10.
        holder.tvRanking.setText("第"+(position+1)+"名");
        holder.tvAllpuantity.setText("总销量:"+mDataBean.getAllQuantity());
        // Both money totals go through ConvertUtil before display, while the quantity is
        // concatenated as it is.
        holder.tvAllprice.setText("总售价:"+ConvertUtil.getTwoDecimalToString(mDataBean.getAllPrice()));
        holder.tvAllml.setText("总毛利:"+ConvertUtil.getTwoDecimalToString(mDataBean.getAllMl()));
        // Visibility is set on every bind in both directions because a recycled holder keeps the
        // visibility from its last use.
        if (isCost == 1) {
            holder.tvAllml.setVisibility(View.VISIBLE);
        } else {
            holder.tvAllml.setVisibility(View.GONE);
        }

        holder.llSaleTanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llSaleTanking.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the ordinary click can
                // still fire afterwards.
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llSaleTanking;
        TextView tvAllpuantity;
        TextView tvAllprice;
        TextView tvAllml;
        TextView tvRanking;
        TextView tvName;
        RelativeLayout llLeft;



        public ViewHolder(View itemView) {
            super(itemView);
            // These ids are looked up in the inflated item_sale_user_ranking view; a missing id
            // leaves its field null.
            llSaleTanking = itemView.findViewById(R.id.ll_sale_tanking);
            tvAllpuantity = itemView.findViewById(R.id.tv_allpuantity);
            tvAllprice = itemView.findViewById(R.id.tv_allprice);
            tvAllml = itemView.findViewById(R.id.tv_allml);
            tvRanking = itemView.findViewById(R.id.tv_ranking);
            tvName = itemView.findViewById(R.id.tv_name);
            llLeft = itemView.findViewById(R.id.ll_left);

        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
