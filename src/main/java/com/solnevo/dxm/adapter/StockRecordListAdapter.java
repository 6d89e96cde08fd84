/*
 * Lists stock movement records page by page, with an optional footer row after the data. setDatas
 * replaces the list and sets bottomCount to 1 or 0, and getItemCount adds that to the record
 * count. getItemViewType gives the footer type to every position past the last record, and
 * onCreateViewHolder inflates that type from a separate layout. onBindViewHolder skips footers.
 * For records, it maps the numeric record type to a coloured label and fills the product, bill
 * number, date, warehouse and quantity fields. Row taps and long presses go to the registered
 * callbacks with the bound position.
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
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.bean.StockRecordBean;

import java.util.ArrayList;
import java.util.List;

public class StockRecordListAdapter extends RecyclerView.Adapter<StockRecordListAdapter.ViewHolder>{
    private List<StockRecordBean> datas;
    private Context context;
    private LayoutInflater inflater;

    /**
     * 1 while a footer row is shown, otherwise 0. It is the only difference between getItemCount
     * and the size of datas.
     */
    private int bottomCount = 0;

    //点击接口添加
    public interface onClickItemListener{
        void onClick(int position);
    }

    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(StockRecordListAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    //长按接口
    public interface onLongclickItemListener {
        void onClick(int position);
    }

    private onLongclickItemListener onLongclickItemListener;

    public void setOnLongclickItemListener(onLongclickItemListener onLongclickItemListener) {
        this.onLongclickItemListener = onLongclickItemListener;
    }

    public StockRecordListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * isLoadMore decides whether a footer follows the records. For example, 20 records with true
     * give 21 items, and position 20 becomes the footer.
     */
    public void setDatas(List<StockRecordBean> stocks,boolean isLoadMore){
        this.datas.clear();
        this.datas.addAll(stocks);
        this.bottomCount = isLoadMore? 1 : 0;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which only ever returns one of these two
        // constants.
        switch (viewType){
            case AppConstants.ADAPTER_ITEM:
                View v = inflater.inflate(R.layout.item_stock_record_list,parent,false);
                ViewHolder viewHolder = new ViewHolder(v);
                return viewHolder;
            case AppConstants.ADAPTER_BOTTOM:
                return new ViewHolder(inflater.inflate(R.layout.item_list_bottom,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A footer position has no matching record, so returning here keeps datas.get from being
        // called with an index equal to datas.size().
        int TYPE = getItemViewType(position);
        if (TYPE == AppConstants.ADAPTER_BOTTOM){
            return;
        }

        StockRecordBean stockRecordBean = datas.get(position);

        //类别
        switch (stockRecordBean.getRecordType()){
            // Return kinds (2, 4 and 7) get the lightseagreen background and the other listed
            // kinds get coral. A value outside 1 to 7 matches no case, so the label keeps whatever
            // text and background the recycled holder last showed.
            case 1:
                viewHolder.tvBillType.setText("采购入库");
                viewHolder.tvBillType.setBackgroundResource(R.color.coral);
                break;
            case 2:
                viewHolder.tvBillType.setText("采购退货");
                viewHolder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                break;
            case 3:
                viewHolder.tvBillType.setText("销售出库");
                viewHolder.tvBillType.setBackgroundResource(R.color.coral);
                break;
            case 4:
                viewHolder.tvBillType.setText("销售退货");
                viewHolder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                break;
            case 5:
                viewHolder.tvBillType.setText("库存盘点");
                viewHolder.tvBillType.setBackgroundResource(R.color.coral);
                break;
            case 6:
                viewHolder.tvBillType.setText("零售收银");
                viewHolder.tvBillType.setBackgroundResource(R.color.coral);
                break;
            case 7:
                viewHolder.tvBillType.setText("零售退货");
                viewHolder.tvBillType.setBackgroundResource(R.color.lightseagreen);
                break;
        }

        //商品名
        if(!TextUtils.isEmpty(stockRecordBean.getProductName())){
            viewHolder.tvProductName.setText("商品:"+stockRecordBean.getProductName());
        }else {
            viewHolder.tvProductName.setText("");
        }

        //单据编号
        if(!TextUtils.isEmpty(stockRecordBean.getRecordNum())){
            viewHolder.tvNum.setText(stockRecordBean.getRecordNum());
        }else {
            viewHolder.tvNum.setText("");
        }

        //日期
        if(!TextUtils.isEmpty(stockRecordBean.getDate())){
            viewHolder.tvDate.setText(stockRecordBean.getDate());
        }else {
            viewHolder.tvDate.setText("");
        }

        //仓库名
        if(!TextUtils.isEmpty(stockRecordBean.getWarehouseName())){
            viewHolder.tvWarehouseName.setText("仓库:"+stockRecordBean.getWarehouseName());
        }else {
            // Unlike the other text fields, the warehouse label keeps its prefix when the name is
            // empty.
            viewHolder.tvWarehouseName.setText("仓库:");
        }

        // The position is captured as final at bind time, so the callback receives the index this
        // row had when it was last bound. The listener field is read at click time, so a callback
        // set after binding is still used.
        viewHolder.llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(position);
                }
            }
        });

        // Returning false leaves the long press unconsumed, so lifting the finger can also deliver
        // the ordinary click callback.
        viewHolder.llRecord.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongclickItemListener != null) {
                    onLongclickItemListener.onClick(position);
                }
                return false;
            }
        });

        // Only positive changes get an explicit plus sign. A negative change already carries its
        // minus and zero prints without a sign: 5 shows as +5, while -3 stays -3.
        if(stockRecordBean.getChangeQuantity()>0){
            viewHolder.tvChangeQuantity.setText("+"+stockRecordBean.getChangeQuantity());
        }else {
            viewHolder.tvChangeQuantity.setText(""+stockRecordBean.getChangeQuantity());
        }

        // The previous quantity is turned into text by string concatenation, so it shows in Java's
        // default string form.
        viewHolder.tvOldQuantity.setText(""+stockRecordBean.getOldQuantity());

    }

    @Override
    public int getItemCount() {
        return datas.size()+bottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond the record count is the footer. Because bottomCount is at most
        // 1, only position datas.size() reaches this branch.
        if(position >= datas.size()){
            return AppConstants.ADAPTER_BOTTOM;
        }
        else
            return AppConstants.ADAPTER_ITEM;
    }

    /**
     * One holder class serves both layouts. For a footer the lookups run against the footer
     * layout, and the fields are never read because binding returns early.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llRecord;
        TextView tvNum;
        TextView tvDate;
        TextView tvProductName;
        TextView tvWarehouseName;
        TextView tvChangeQuantity;
        TextView tvOldQuantity;
        TextView tvBillType;



        public ViewHolder(View itemView) {
            super(itemView);
            llRecord = (LinearLayout) itemView.findViewById(R.id.ll_record);
            tvBillType = (TextView) itemView.findViewById(R.id.tv_bill_type);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvWarehouseName = (TextView) itemView.findViewById(R.id.tv_warehouse_name);
            tvChangeQuantity = (TextView) itemView.findViewById(R.id.tv_change_quantity);
            tvOldQuantity = (TextView) itemView.findViewById(R.id.tv_old_quantity);
        }
    }
}
