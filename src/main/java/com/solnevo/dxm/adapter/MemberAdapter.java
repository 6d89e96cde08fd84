/*
 * Lists members in a RecyclerView, optionally followed by one footer row. setDatas replaces the
 * list and sets bottomCount, which getItemCount and getItemViewType both use so that the footer
 * sits at position datas.size(). onCreateViewHolder picks the layout by view type.
 * onBindViewHolder fills member rows with a round photo, name, rank with discount, points and a
 * valid marker. The isChange flag fixed at construction decides whether the change icon shows, and
 * three listeners report row clicks, change-icon clicks and long presses by position.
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
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.bean.MemberBean;
import com.solnevo.dxm.picasso.CircleTransformation;
import com.solnevo.dxm.picasso.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    private List<MemberBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onClickChangeListener onClickChangeListener;
    private onLongclickItemListener onLongclickItemListener;
    /**
     * Set once in the constructor; only the value 1 shows the change icon, any other value hides
     * it.
     */
    private int isChange = 0;
    /**
     * Either 0 or 1, added to the member count to make room for the footer.
     */
    private int bottomCount = 0;

    public void setOnClickItemListener(MemberAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnClickChangeListener(onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public void setOnLongclickItemListener(MemberAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public MemberAdapter(Context context,int isChange) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.isChange = isChange;
    }

    public void setDatas(List<MemberBean> list,boolean isHasBottom) {
        datas.clear();
        datas.addAll(list);
        // Example: 5 members with isHasBottom true give bottomCount 1 and 6 rows, the one at
        // position 5 being the footer.
        bottomCount = isHasBottom==true?1:0;
        notifyDataSetChanged();
    }

    // view type 202 is a member row, 203 the list footer
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AppConstants.ADAPTER_ITEM) {
            View view = inflater.inflate(R.layout.item_member, parent, false);
            return new ViewHolder(view);
        } else if (viewType == AppConstants.ADAPTER_BOTTOM) {
            View view = inflater.inflate(R.layout.item_list_bottom, parent, false);
            return new ViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int ViewType=getItemViewType(position);
        // The footer's position equals datas.size(), so there is no bean to read and the row is
        // left as inflated.
        if (ViewType == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        final MemberBean memberBean=datas.get(position);
        // The photo is requested even when the photo name is empty; fit() scales it to the view,
        // CircleTransformation is applied, and no_photo shows while loading and on failure.
        PicassoUtil.getPicasso().load("http://app.shop.example:8080/imgs/" + memberBean.getMemberPhoto())
                .placeholder(R.mipmap.no_photo)
                .error(R.mipmap.no_photo)
                .fit()
                .transform(new CircleTransformation())
                .into(holder.ivPhoto);
        // Every text and visibility below is set in both branches because the holder may be
        // recycled from another member and would otherwise keep its old values.
        if(!TextUtils.isEmpty(memberBean.getMemberName())){
            holder.tvName.setText(memberBean.getMemberName());
        }else{
            holder.tvName.setText("");
        }
        if(!TextUtils.isEmpty(memberBean.getRankName())){
            // Example: rank name Gold with discount 90 shows 会员等级:Gold(90%); with no rank name
            // only the label shows and the discount is left out.
            holder.tvRank.setText("会员等级:"+memberBean.getRankName()+"("+memberBean.getDiscount()+"%)");
        }else{
            holder.tvRank.setText("会员等级:");
        }
        holder.tvIntegral.setText("积分:"+memberBean.getIntegral());
        if(memberBean.getValid()==1){
            holder.ivValid.setVisibility(View.VISIBLE);
        }else{
            holder.ivValid.setVisibility(View.GONE);
        }
        if(isChange==1){
            holder.ivChange.setVisibility(View.VISIBLE);
        }else{
            holder.ivChange.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind and capture the position at that moment; the change
        // icon has its own listener, separate from the row click.
        holder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(position);
                }
            }
        });
        holder.llMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llMember.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so a normal row click may
                // still follow.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size()+bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of datas is the footer; with bottomCount 0 such
        // positions are not counted in getItemCount.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        } else {
            return AppConstants.ADAPTER_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMember;
        private ImageView ivChange;
        private ImageView ivPhoto;
        private TextView tvName;
        private TextView tvRank;
        private TextView tvIntegral;
        private ImageView ivValid;

        public ViewHolder(View v) {
            super(v);
            llMember = (LinearLayout) v.findViewById(R.id.ll_member);
            ivChange = (ImageView) v.findViewById(R.id.iv_change);
            tvIntegral = (TextView) v.findViewById(R.id.tv_integral);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvRank = (TextView) v.findViewById(R.id.tv_rank);
            ivValid = (ImageView) v.findViewById(R.id.iv_valid);
            ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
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
