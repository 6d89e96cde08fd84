/*
 * Shows logo images in a RecyclerView, one row per bean, each loaded through the shared Picasso
 * instance from a server path plus the bean's image name. setDatas replaces the adapter's own list
 * and redraws every row. onBindViewHolder fills each recycled row and attaches click and
 * long-click handlers that report the row position to listeners set by the hosting screen. The
 * click listener also gets the shown bitmap and the full image URL.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.LogoBean;
import com.solnevo.dxm.picasso.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class LogoAdapter extends RecyclerView.Adapter<LogoAdapter.ViewHolder> {
    /**
     * Owned by the adapter; setDatas copies into it rather than keeping the caller's list.
     */
    private List<LogoBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    public void setOnClickItemListener(LogoAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(LogoAdapter.onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public LogoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Replaces the whole content and asks for a full rebind; the list must not be null because
     * addAll rejects null, and an empty list leaves zero rows.
     */
    public void setDatas(List<LogoBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_logo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LogoBean logoBean = datas.get(position);
        // A null or empty image name skips the network load, and the else branch resets the image
        // so a recycled row does not keep a previous logo.
        if(!TextUtils.isEmpty(logoBean.getLogoImgs())) {
            PicassoUtil.getPicasso().load("http://app.shop.example:8080/logo/"+logoBean.getLogoImgs())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .noFade()
                    .into(holder.ivLogo);
        }else{
            holder.ivLogo.setImageResource(R.mipmap.icon_no_image);
        }

        // Listeners are set again on every bind, so a recycled row reports the position captured
        // at this bind.
        holder.llLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The bitmap comes from whatever drawable the image view holds at click time;
                    // the URL is built the same way as for the load above.
                    onClickItemListener.onClick(position,((BitmapDrawable)holder.ivLogo.getDrawable()).getBitmap(),"http://app.shop.example:8080/logo/"+datas.get(position).getLogoImgs());
                }
            }
        });
        holder.llLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so a normal click may still
                // follow when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llLogo;
        private ImageView ivLogo;

        public ViewHolder(View v) {
            super(v);
            llLogo = (LinearLayout) v.findViewById(R.id.ll_logo);
            ivLogo = (ImageView) v.findViewById(R.id.iv_logo);
        }
    }

    public interface onClickItemListener {
        void onClick(int position,Bitmap bitmap,String url);
    }
    public interface onLongclickItemListener {
        void onClick(int position);
    }
}
