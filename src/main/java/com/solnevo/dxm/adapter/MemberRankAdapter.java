/*
 * Lists member ranks in a RecyclerView, one row per bean with no footer. setDatas copies the given
 * list into the adapter's own list and asks for a full redraw. onBindViewHolder writes the rank
 * name, rank points and discount, and shows the valid marker only when the bean's valid value is
 * 1. It also wires click and long-click handlers that pass the row position to listeners set by
 * the hosting screen.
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
import com.solnevo.dxm.bean.MemberRankBean;

import java.util.ArrayList;
import java.util.List;

public class MemberRankAdapter extends RecyclerView.Adapter<MemberRankAdapter.ViewHolder> {
    private List<MemberRankBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private MemberRankAdapter.onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(MemberRankAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(MemberRankAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public MemberRankAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * The list must not be null, since addAll rejects null; an empty list clears all rows.
     */
    public void setDatas(List<MemberRankBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_memberrank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MemberRankBean memberRankBean=datas.get(position);
        // The name is cleared rather than skipped when empty, so a recycled row does not keep the
        // previous rank's name.
        if(!TextUtils.isEmpty(memberRankBean.getRankName())){
            holder.tvName.setText(memberRankBean.getRankName());
        }else{
            holder.tvName.setText("");
        }
        holder.tvRankIntegral.setText("等级积分:"+memberRankBean.getRankIntegral());
        // Example: a discount of 85 shows as 会员折扣:85%; the points line is built the same way with
        // its own label.
        holder.tvDiscout.setText("会员折扣:"+memberRankBean.getDiscount()+"%");

        // Only the value 1 shows the marker; any other value hides it, which also resets a
        // recycled row.
        if(memberRankBean.getValid()==1){
            holder.ivValid.setVisibility(View.VISIBLE);
        }else{
            holder.ivValid.setVisibility(View.GONE);
        }
        // Handlers are set on each bind, so a recycled row reports the position captured at this
        // bind rather than the one it was created for.
        holder.llMemberRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llMemberRank.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // False leaves the long press unconsumed, so a normal click may still follow on
                // release.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMemberRank;
        private TextView tvName;
        private TextView tvRankIntegral;
        private TextView tvDiscout;
        private ImageView ivValid;
        public ViewHolder(View v) {
            super(v);
            llMemberRank = (LinearLayout) v.findViewById(R.id.ll_member_rank);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvRankIntegral = (TextView) v.findViewById(R.id.tv_rank_integral);
            tvDiscout = (TextView) v.findViewById(R.id.tv_discout);
            ivValid = (ImageView) v.findViewById(R.id.iv_valid);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onClickChangeListener {
        void onClick(int position);
    }
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
