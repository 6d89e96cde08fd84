/*
 * Shows a list of AuthorityBean rows, each with a name and a comment, optionally followed by one
 * footer row. setDatas replaces the whole list and decides whether the footer exists, and
 * getItemCount and getItemViewType are both derived from that choice. onCreateViewHolder picks the
 * layout from the view type, and onBindViewHolder fills item rows only. Taps, long presses and
 * taps on the change icon pass the row position to whichever listeners the caller registered, and
 * each is skipped when its listener is unset.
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
import com.solnevo.dxm.bean.AuthorityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限
 */

public class AuthorityAdapter extends RecyclerView.Adapter<AuthorityAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<AuthorityBean> datas;

    /**
     * Either 0 or 1, set by setDatas; it is added to the data size to make room for the footer
     * row.
     */
    private int bottomCount = 0;// footView数量

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;
    private onClickChangeListener onClickChangeListener;

    public AuthorityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public void setOnClickChangeListener(onClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the passed list
     * do not show until setDatas is called again. A null list throws from addAll. Example: 5 beans
     * with isHasFooter true give 6 rows, and the last one is the footer.
     */
    public void setDatas(List<AuthorityBean> datas, boolean isHasFooter) {
        this.datas.clear();
        this.datas.addAll(datas);

        this.bottomCount = (isHasFooter == true ? 1 : 0);
        notifyDataSetChanged();
    }


    @Override
    public AuthorityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two view types returned by getItemViewType reach this switch; any other value
        // would return null.
        ViewHolder holder = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM: // 普通条目
                View itemLayout_request_bill = inflater.inflate(R.layout.item_authority, parent, false);
                holder = new ViewHolder(itemLayout_request_bill);
                break;
            case AppConstants.ADAPTER_BOTTOM: // 底部条目
                View footView = inflater.inflate(R.layout.item_list_bottom, parent, false);
                holder = new ViewHolder(footView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AuthorityAdapter.ViewHolder holder, final int position) {
        // The footer has no bean behind it, so binding stops here before datas.get would go past
        // the end of the list.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {

            return;
        }

        AuthorityBean bean = datas.get(position);
        // Empty or missing text is written as an empty string instead of being skipped, so a
        // recycled holder never keeps the previous row's text.
        if (!TextUtils.isEmpty(bean.getComment())){
            holder.tvComment.setText(bean.getComment());
        }else {
            holder.tvComment.setText("");
        }
        if (!TextUtils.isEmpty(bean.getAuthorityName())){
            holder.tvName.setText(bean.getAuthorityName());
        }else {
            holder.tvName.setText("");
        }

        // The listeners capture the position from this bind. setDatas triggers a full rebind,
        // which refreshes them whenever the list is replaced.
        holder.llAuthority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        holder.llAuthority.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the platform can still
                // deliver the ordinary click when the finger lifts.
                return false;
            }
        });

        holder.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last bean belong to the footer. Example: with 3 beans and a footer,
        // positions 0 to 2 are items and position 3 is the footer.
        return position >= datas.size() ?
                AppConstants.ADAPTER_BOTTOM : AppConstants.ADAPTER_ITEM;
    }

    /**
     * Items and the footer both use this holder; the footer's fields are never read, because
     * binding returns before it touches them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAuthority;
        private TextView tvComment, tvName;
        private ImageView ivChange;

        public ViewHolder(View itemView) {
            super(itemView);
            llAuthority = itemView.findViewById(R.id.ll_authority);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvName = itemView.findViewById(R.id.tv_name);
            ivChange = itemView.findViewById(R.id.iv_change);
        }
    }

    // 一般点击事件
    public interface onClickItemListener {
        void onClick(int position);
    }

    // 长按事件
    public interface onLongclickItemListener {
        void onClick(int position);
    }

    // 修改图标点击事件
    public interface onClickChangeListener {
        void onClick(int position);
    }

}
