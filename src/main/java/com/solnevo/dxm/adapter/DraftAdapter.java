/*
 * Shows saved drafts in a RecyclerView. The caller hands a list to setDatas, which copies it into
 * the adapter's own list and redraws, and onBindViewHolder then fills each row from one DraftBean.
 * Number, date and comment are shown as given, and the numeric draft type is turned into a
 * readable label. Taps on the delete icon, taps on the row and long presses on the row are passed
 * by position to three optional listeners registered through the setters; any listener left null
 * is skipped.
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
import com.solnevo.dxm.bean.DraftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿列表适配器
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.ViewHolder> {

    /**
     * Backing list owned by the adapter; it is created empty in the constructor and only refilled
     * by setDatas, so it is never null.
     */
    private List<DraftBean> datas;
    private Context context;
    private LayoutInflater inflater;

    private onDelItemListener onDelItemListener;
    private onClickItemListener onClickItemListener;
    private onLongclickItemListener onLongclickItemListener;

    /**
     * Setters may be called before or after data is set; the click handlers read the field when
     * clicked, so a listener set later still takes effect on rows already bound.
     */
    public void setOnDelItemListener(onDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public DraftAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Clears and copies rather than keeping the caller's list, so later changes to that list are
     * not seen until setDatas is called again; a null argument fails in addAll.
     */
    public void setDatas(List<DraftBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_draft, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DraftBean draft = datas.get(position);
        // Each text field is set on both branches because holders are recycled; without the
        // empty-string branch a row would keep text from the draft it showed before.
        if (!TextUtils.isEmpty(draft.getDraftNum())) {
            holder.tvNum.setText(draft.getDraftNum());
        } else {
            holder.tvNum.setText("");
        }
        if (!TextUtils.isEmpty(draft.getDate())) {
            holder.tvData.setText(draft.getDate());
        } else {
            holder.tvData.setText("");
        }
        if (!TextUtils.isEmpty(draft.getComment())) {
            holder.tvComment.setText("备注:" + draft.getComment());
        } else {
            // An empty comment still shows the label prefix, unlike number and date, which are
            // blanked entirely.
            holder.tvComment.setText("备注:");
        }
        String draftType = "类型:";
        // Codes 1 to 10 each append their own label; any other code leaves only the prefix, since
        // there is no default case.
        switch (draft.getDraftType()) {
            case 1:
                draftType = draftType + "采购入库";
                break;
            case 2:
                draftType = draftType + "采购退货";
                break;
            case 3:
                draftType = draftType + "销售出单";
                break;
            case 4:
                draftType = draftType + "销售退货";
                break;
            case 5:
                draftType = draftType + "供应商付款";
                break;
            case 6:
                draftType = draftType + "供应商退款";
                break;
            case 7:
                draftType = draftType + "客户充值";
                break;
            case 8:
                draftType = draftType + "客户退款";
                break;
            case 9:
                draftType = draftType + "零售收银";
                break;
            case 10:
                draftType = draftType + "零售退货";
                break;
        }
        holder.tvType.setText(draftType);
        // New listeners are attached on every bind, replacing those from the holder's earlier row,
        // and each captures this bind's position.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelItemListener != null) {
                    onDelItemListener.onClick(position);
                }
            }
        });
        holder.llSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });
        holder.llSale.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                // Returning false leaves the long press unconsumed, so on Android the row's tap
                // listener can also run when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llSale;
        private ImageView ivDel;
        TextView tvData;
        TextView tvNum;
        TextView tvType;
        TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            llSale = itemView.findViewById(R.id.ll_sale);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvData = itemView.findViewById(R.id.tv_data);
            tvType = itemView.findViewById(R.id.tv_type);
            tvComment = itemView.findViewById(R.id.tv_comment);
            ivDel = itemView.findViewById(R.id.iv_del);

        }
    }

    public interface onDelItemListener {
        void onClick(int position);
    }

    public interface onClickItemListener {
        void onClick(int position);
    }

    public interface onLongclickItemListener {
        void onClick(int position);
    }

}
