/*
 * Wires StockAddActivity to its layout: each bound field gets the view with the matching id. The
 * product row, the warehouse row and the complete button each get a click listener that calls
 * onViewClicked with the tapped view. Those three views are kept in fields so that unbind can
 * remove their listeners as well as null the activity's fields.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StockAddActivity_ViewBinding implements Unbinder {
  private StockAddActivity target;

  /**
   * Holds the product row so unbind can detach its listener; the two fields below do the same for
   * the warehouse row and the complete button.
   */
  private View view2131296633;

  private View view2131296689;

  private View view2131296928;

  @UiThread
  public StockAddActivity_ViewBinding(StockAddActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockAddActivity_ViewBinding(final StockAddActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.etMinSafeStock = Utils.findRequiredViewAsType(source, R.id.et_min_safe_stock, "field 'etMinSafeStock'", EditText.class);
    target.etMaxSafeStock = Utils.findRequiredViewAsType(source, R.id.et_max_safe_stock, "field 'etMaxSafeStock'", EditText.class);
    target.shStockWarning = Utils.findRequiredViewAsType(source, R.id.sh_stock_warning, "field 'shStockWarning'", Switch.class);
    target.etStockQuantity = Utils.findRequiredViewAsType(source, R.id.et_stock_quantity, "field 'etStockQuantity'", EditText.class);
    target.etCostPrice = Utils.findRequiredViewAsType(source, R.id.et_cost_price, "field 'etCostPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_product, "method 'onViewClicked'");
    view2131296633 = view;
    // A DebouncingOnClickListener ignores a tap that comes too soon after another handled tap, so
    // a quick double tap does not open two list screens or post the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warehouse, "method 'onViewClicked'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    view2131296928 = view;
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
    StockAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // touching the activity again.
    this.target = null;

    target.tbHead = null;
    target.tvProduct = null;
    target.tvWarehouse = null;
    target.etMinSafeStock = null;
    target.etMaxSafeStock = null;
    target.shStockWarning = null;
    target.etStockQuantity = null;
    target.etCostPrice = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
  }
}
