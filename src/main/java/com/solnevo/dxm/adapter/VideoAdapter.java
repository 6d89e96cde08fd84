/*
 * Feeds a RecyclerView with video entries, each shown as a title and a remark, with no footer row.
 * setDatas copies the given entries into the adapter's own list and redraws everything.
 * getItemCount is that list's size, and every position shares one view type and one layout. Taps
 * and long presses on a row are passed, by position, to the optional listeners set through the two
 * setters.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned list created in the constructor. It is refilled in place by setDatas and never
     * replaced.
     */
    private List<VideoBean> datas;

    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public VideoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Clears and then copies, so the adapter does not share the caller's list. Later changes to
     * the passed list show up only after another call.
     */
    public void setDatas(List<VideoBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType is ignored because getItemViewType is not overridden, so every row uses the
        // video item layout.
        View view = inflater.inflate(R.layout.item_video, parent, false);
        VideoAdapter.ViewHolder viewHolder = new VideoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VideoAdapter.ViewHolder holder, final int position) {
        VideoBean videoBean = datas.get(position);
        // Null or empty titles and remarks are set to empty text explicitly, so a recycled holder
        // never shows an earlier row's text.
        if (!TextUtils.isEmpty(videoBean.getTitle())) {
            holder.tvTitle.setText(videoBean.getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(videoBean.getRemark())) {
            holder.tvRemark.setText(videoBean.getRemark());
        } else {
            holder.tvRemark.setText("");
        }
        // Set again on each bind because holders are reused. The captured position is the one this
        // bind received.
        holder.llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickItemListener) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llVideo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != onLongclickItemListener) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false does not consume the long press, so the click listener above may
                // also fire on release.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows nothing.
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llVideo;
        private TextView tvTitle;
        private TextView tvRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            llVideo = (LinearLayout) itemView.findViewById(R.id.ll_video);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
        }
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
