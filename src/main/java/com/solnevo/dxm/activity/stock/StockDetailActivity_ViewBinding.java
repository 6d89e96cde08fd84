/*
 * Connects StockDetailActivity's annotated fields to the views in its layout and sends clicks on
 * the complete button and the stock-record row to onViewClicked. The constructor finds each view
 * by id, casts it to the field's type and keeps the two clickable views so unbind can remove their
 * listeners later. unbind clears all thirteen fields and both listeners, and can run only once per
 * binding.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StockDetailActivity_ViewBinding implements Unbinder {
  private StockDetailActivity target;

  private View tvCompleteView;
  private View llStockRecordView;

  @UiThread
  public StockDetailActivity_ViewBinding(StockDetailActivity target) {
    // Uses the window's decor view as the root, so each id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockDetailActivity_ViewBinding(final StockDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.llStock = Utils.findRequiredViewAsType(source, R.id.ll_stock, "field 'llStock'", LinearLayout.class);
    target.shStockWarning = Utils.findRequiredViewAsType(source, R.id.sh_stock_warning, "field 'shStockWarning'", Switch.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'etMax'", EditText.class);
    target.etMin = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMin'", EditText.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
    // tv_complete is both a field and a click target, so it is found once, cast for the field and
    // kept in tvCompleteView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap on complete
    // does not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_cost_price, "field 'tvCostPrice'", TextView.class);
    // ll_stock_record has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_stock_record, "method 'onViewClicked'");
    llStockRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.ivProduct = null;
    target.tvName = null;
    target.tvProductNum = null;
    target.tvWarehouse = null;
    target.tvQuantity = null;
    target.llStock = null;
    target.shStockWarning = null;
    target.etMax = null;
    target.etMin = null;
    target.llWarning = null;
    target.tvComplete = null;
    target.tvCostPrice = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the click callbacks.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    llStockRecordView.setOnClickListener(null);
    llStockRecordView = null;
  }
}
