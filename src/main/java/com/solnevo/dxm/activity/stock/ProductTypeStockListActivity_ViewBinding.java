/*
 * Looks up the toolbar, the list and the refresh layout by id and stores them in the activity's
 * fields, and unbind clears them again.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductTypeStockListActivity_ViewBinding implements Unbinder {
  private ProductTypeStockListActivity target;

  @UiThread
  public ProductTypeStockListActivity_ViewBinding(ProductTypeStockListActivity target) {
    // With no root view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductTypeStockListActivity_ViewBinding(ProductTypeStockListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvProducttype = Utils.findRequiredViewAsType(source, R.id.rv_producttype, "field 'rvProducttype'", RecyclerView.class);
    target.slProducttype = Utils.findRequiredViewAsType(source, R.id.sl_producttype, "field 'slProducttype'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTypeStockListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvProducttype = null;
    target.slProducttype = null;
  }
}
