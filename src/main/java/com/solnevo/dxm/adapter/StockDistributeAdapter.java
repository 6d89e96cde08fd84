/*
 * Shows one row per stock entry with its warehouse name and quantity, plus the cost price when the
 * adapter was built for cost display. The adapter keeps its own list. setDatas replaces that list
 * wholesale and then asks the RecyclerView to redraw every row. onCreateViewHolder inflates the
 * single row layout and the holder caches its views, so onBindViewHolder only fills in text.
 * Tapping a row opens StockRecordListActivity for that row's warehouse and product.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.stock.StockRecordListActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.StockBean;
import com.solnevo.dxm.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class StockDistributeAdapter extends RecyclerView.Adapter<StockDistributeAdapter.ViewHolder>{
    private List<StockBean> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction. When false, the cost text is set to an empty string rather than the
     * view being hidden, so the row keeps the same layout.
     */
    private boolean isCost;

    //点击接口添加
    public interface onClickItemListener{
        void onClick(ProductBean product);
    }

    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(StockDistributeAdapter.onClickItemListener onClickItemListener) {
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



    //单个商品删除接口
    public interface onDelItemListener{
        void onClick(int position);
    }

    private onDelItemListener onDelItemListener;

    public void setOnDelItemListener(onDelItemListener onDelItemListener) {
        this.onDelItemListener = onDelItemListener;
    }


    //单个商品删除接口
    public interface onDelDetailItemListener{
        void onClick(int position, int childPosition);
    }

    private StockDistributeAdapter.onDelDetailItemListener onDelDetailItemListener;

    public void setOnDelDetailItemListener(StockDistributeAdapter.onDelDetailItemListener onDelDetailItemListener) {
        this.onDelDetailItemListener = onDelDetailItemListener;
    }

    /**
     * The list starts empty, so getItemCount is 0 until setDatas is called. The context is kept so
     * row clicks can start an activity.
     */
    public StockDistributeAdapter(Context context,boolean isCost){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isCost = isCost;
        this.datas = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, so
     * later edits to that list appear only after another setDatas. Passing null makes addAll
     * throw.
     */
    public void setDatas(List<StockBean> stocks){
        this.datas.clear();
        this.datas.addAll(stocks);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_stock_distribute,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // Holders are recycled, so the warehouse text is set in both branches. Without the
        // empty-string branch, a row with no name would keep the warehouse of whatever row last
        // used this holder.
        final StockBean stock = datas.get(i);
        //仓库名
        if(!TextUtils.isEmpty(stock.getWarehouseName())){
            viewHolder.tvWarehouse.setText(stock.getWarehouseName());
        }else {
            viewHolder.tvWarehouse.setText("");
        }

        //数量
        viewHolder.tvNum.setText("数量:"+ ConvertUtil.getTwoDecimalToString(stock.getStockQuantity()));

        //成本价
        if(isCost){
            viewHolder.tvCostPrice.setText("成本:￥"+ ConvertUtil.getTwoDecimalToString(stock.getCostPrice()));
        }else {
            viewHolder.tvCostPrice.setText("");
        }

        // A new listener is attached on every bind. It captures the stock bound this time, not one
        // from an earlier use of the recycled holder, and passes that row's warehouse and product
        // ids under the keys warehouseId and productId.
        viewHolder.llStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, StockRecordListActivity.class);
                intent.putExtra("warehouseId",stock.getWarehouseId());
                intent.putExtra("productId",stock.getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Looks up the four row views once, when the layout is inflated, so each bind only sets
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llStock;
        private TextView tvNum;
        private TextView tvCostPrice;
        private TextView tvWarehouse;



        public ViewHolder(View itemView) {
            super(itemView);
            llStock = (LinearLayout) itemView.findViewById(R.id.ll_stock);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvCostPrice = (TextView) itemView.findViewById(R.id.tv_cost_price);
            tvWarehouse = (TextView) itemView.findViewById(R.id.tv_warehouse);
        }
    }
}
