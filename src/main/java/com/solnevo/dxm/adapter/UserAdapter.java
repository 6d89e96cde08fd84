/*
 * Feeds a RecyclerView with a list of user records, optionally followed by one footer row.
 * setDatas copies the given users into the adapter's own list and sets bottomCount to 0 or 1.
 * getItemCount adds that count to the list size, and getItemViewType treats any position at or
 * past the end of the list as the footer. onCreateViewHolder inflates the footer from a separate
 * layout, and onBindViewHolder leaves it unbound. Data rows show a round photo loaded through
 * Picasso, an account label, a name and a validity badge, and pass taps and long presses to
 * optional listeners by position.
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
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.picasso.CircleTransformation;
import com.solnevo.dxm.picasso.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    /**
     * Either 0 or 1: the number of footer rows appended after the data rows. Only setDatas changes
     * it.
     */
    private int bottomCount = 0;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created once in the constructor and never replaced. setDatas copies elements into it, so
     * later edits to the caller's list do not reach the adapter until setDatas runs again.
     */
    private List<UserBean> datas;

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(UserAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(UserAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public UserAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Replaces every row and redraws the whole list. For example, 10 users with hasextraData true
     * give getItemCount 11, and position 10 is the footer. With false, the count is 10 and there
     * is no footer.
     */
    public void setDatas(List<UserBean> datas, boolean hasextraData) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.bottomCount = hasextraData ? 1 : 0;
        notifyDataSetChanged();
    }

    // view type 202: data item, 203: list bottom
    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case AppConstants.ADAPTER_ITEM:
                view = inflater.inflate(R.layout.item_user, parent, false);
                return new UserAdapter.ViewHolder(view);
            // The footer reuses the same ViewHolder class. Binding returns before reading any of
            // its fields, so the footer layout never has its item views touched.
            case AppConstants.ADAPTER_BOTTOM:
                view = inflater.inflate(R.layout.item_list_bottom, parent, false);
                return new UserAdapter.ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final UserAdapter.ViewHolder holder, final int position) {
        // Besides skipping an empty row, this return keeps datas.get from being called with
        // position equal to datas.size(), which is out of range.
        if (getItemViewType(position) == AppConstants.ADAPTER_BOTTOM) {
            return;
        }
        UserBean userBean = datas.get(position);
        // The photo name is appended to a fixed image base URL. The same drawable is shown while
        // loading and on failure, fit() sizes the image to the ImageView, and the circle transform
        // crops it round.
        PicassoUtil.getPicasso()
                .load("http://images.example:8080/imgs/" + userBean.getUserPhoto())
                .placeholder(R.mipmap.no_photo)
                .error(R.mipmap.no_photo)
                .fit()
                .transform(new CircleTransformation())
                .into(holder.ivPhoto);
        // A null or empty account number still gets the label prefix, written alone, so a recycled
        // holder never keeps the previous user's number.
        if (!TextUtils.isEmpty(userBean.getUserNum())) {
            holder.tvNum.setText("账号:" + userBean.getUserNum());
        } else {
            holder.tvNum.setText("账号:");
        }
        if (!TextUtils.isEmpty(userBean.getUserName())) {
            holder.tvName.setText(userBean.getUserName());
        } else {
            holder.tvName.setText("");
        }
        // The badge shows only when valid is exactly 1. Any other value hides it with GONE, which
        // also releases its space.
        if (userBean.getValid() == 1) {
            holder.ivValid.setVisibility(View.VISIBLE);
        } else {
            holder.ivValid.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind because holders are recycled. Each one captures
        // the position passed to this bind.
        holder.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so the row's click listener
                // can also fire when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size() + bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every index from datas.size() up to getItemCount() - 1, at most one index, is the
        // footer.
        if (position >= datas.size()) {
            return AppConstants.ADAPTER_BOTTOM;
        } else {
            return AppConstants.ADAPTER_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llUser;
        private TextView tvNum;
        private TextView tvName;
        private ImageView ivValid;
        private ImageView ivPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            llUser = (LinearLayout) itemView.findViewById(R.id.ll_user);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivValid = (ImageView) itemView.findViewById(R.id.iv_valid);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Callers receive the bound adapter position, not the UserBean, and look the item up
     * themselves.
     */
    public interface onClickItemListener {
        void onClick(int position);
    }

    /**
     * The long-press callback, despite its method name onClick.
     */
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
