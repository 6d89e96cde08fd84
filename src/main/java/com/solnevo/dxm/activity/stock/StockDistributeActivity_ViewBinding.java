/*
 * Connects StockDistributeActivity's nine annotated fields to the views in its layout, and clears
 * them again on unbind. No click listeners are set, so the binding holds only the activity
 * reference.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StockDistributeActivity_ViewBinding implements Unbinder {
  private StockDistributeActivity target;

  @UiThread
  public StockDistributeActivity_ViewBinding(StockDistributeActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockDistributeActivity_ViewBinding(StockDistributeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted text
    // names the field in that error.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.rvStock = Utils.findRequiredViewAsType(source, R.id.rv_stock, "field 'rvStock'", RecyclerView.class);
    target.tvProducttype = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProducttype'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_retail_price, "field 'tvRetailPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDistributeActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views. No listeners were set, so
    // none need removing.
    target.tbHead = null;
    target.ivProduct = null;
    target.tvName = null;
    target.tvProductNum = null;
    target.rvStock = null;
    target.tvProducttype = null;
    target.tvSalePrice = null;
    target.tvBuyPrice = null;
    target.tvRetailPrice = null;
  }
}
