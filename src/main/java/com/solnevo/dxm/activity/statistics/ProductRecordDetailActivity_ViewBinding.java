/*
 * Connects the product detail screen's toolbar, 27 text views and cost layout to views found under
 * a root view, and sends clicks on the start-day and end-day rows to the activity's onViewClicked.
 * The constructor fills the activity's fields, and unbind later clears them and detaches both
 * listeners. Every lookup is required, so a missing id or a view of another type throws while the
 * binding is built. unbind can run only once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.solnevo.dxm.activity.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ProductRecordDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it put on the ll_startday row.
   */
  private View view2131296669;

  /**
   * Kept so unbind can remove the click listener it put on the ll_endday row.
   */
  private View view2131296595;

  @UiThread
  public ProductRecordDetailActivity_ViewBinding(ProductRecordDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductRecordDetailActivity_ViewBinding(final ProductRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType finds the id under source and casts the view to the given class;
    // the quoted text names the field in the exception if the view is absent or of the wrong type.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductid = Utils.findRequiredViewAsType(source, R.id.tv_productid, "field 'tvProductid'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tvBarcode'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvParname = Utils.findRequiredViewAsType(source, R.id.tv_parname, "field 'tvParname'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
    target.tvPurchaseRkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_purchase_rk_quantity, "field 'tvPurchaseRkQuantity'", TextView.class);
    target.tvPurchaseRkPrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_rk_price, "field 'tvPurchaseRkPrice'", TextView.class);
    target.tvPurchaseThQuantity = Utils.findRequiredViewAsType(source, R.id.tv_purchase_th_quantity, "field 'tvPurchaseThQuantity'", TextView.class);
    target.tvPurchaseThPrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_th_price, "field 'tvPurchaseThPrice'", TextView.class);
    target.tvAllPurchaseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_all_purchase_quantity, "field 'tvAllPurchaseQuantity'", TextView.class);
    target.tvAllPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_all_purchase_price, "field 'tvAllPurchasePrice'", TextView.class);
    target.tvSaleCdQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sale_cd_quantity, "field 'tvSaleCdQuantity'", TextView.class);
    target.tvSaleCdPrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_cd_price, "field 'tvSaleCdPrice'", TextView.class);
    target.tvSaleThQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sale_th_quantity, "field 'tvSaleThQuantity'", TextView.class);
    target.tvSaleThPrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_th_price, "field 'tvSaleThPrice'", TextView.class);
    target.tvAllSaleQuantity = Utils.findRequiredViewAsType(source, R.id.tv_all_sale_quantity, "field 'tvAllSaleQuantity'", TextView.class);
    target.tvAllSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_all_sale_price, "field 'tvAllSalePrice'", TextView.class);
    target.tvAvgCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_avg_cost_price, "field 'tvAvgCostPrice'", TextView.class);
    target.tvStartday = Utils.findRequiredViewAsType(source, R.id.tv_startday, "field 'tvStartday'", TextView.class);
    target.tvEndday = Utils.findRequiredViewAsType(source, R.id.tv_endday, "field 'tvEndday'", TextView.class);
    target.llCost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'llCost'", LinearLayout.class);
    // Both date rows forward to the same onViewClicked, so the activity must tell them apart by
    // view id; DebouncingOnClickListener drops rapid repeated clicks before they reach doClick.
    view = Utils.findRequiredView(source, R.id.ll_startday, "method 'onViewClicked'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_endday, "method 'onViewClicked'");
    view2131296595 = view;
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
    ProductRecordDetailActivity target = this.target;
    // Reading target and then clearing it before any other work makes a second call fail at once
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not touch them.
    target.tbHead = null;
    target.tvProductName = null;
    target.tvProductid = null;
    target.tvType = null;
    target.tvStandard = null;
    target.tvBarcode = null;
    target.tvUnit = null;
    target.tvParname = null;
    target.tvBuyPrice = null;
    target.tvSalePrice = null;
    target.tvArea = null;
    target.tvSupplier = null;
    target.tvPurchaseRkQuantity = null;
    target.tvPurchaseRkPrice = null;
    target.tvPurchaseThQuantity = null;
    target.tvPurchaseThPrice = null;
    target.tvAllPurchaseQuantity = null;
    target.tvAllPurchasePrice = null;
    target.tvSaleCdQuantity = null;
    target.tvSaleCdPrice = null;
    target.tvSaleThQuantity = null;
    target.tvSaleThPrice = null;
    target.tvAllSaleQuantity = null;
    target.tvAllSalePrice = null;
    target.tvAvgCostPrice = null;
    target.tvStartday = null;
    target.tvEndday = null;
    target.llCost = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity
    // through target.
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
