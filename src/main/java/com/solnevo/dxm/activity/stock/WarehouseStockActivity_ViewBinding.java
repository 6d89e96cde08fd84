/*
 * Binds a WarehouseStockActivity to its layout. The constructor finds the toolbar, the list, the
 * swipe-refresh container and the bottom bar by id and stores them in the activity's fields. It
 * then attaches click handlers to the add and excel views, and both handlers forward to
 * target.onViewClicked. unbind undoes this work and can only run once, after construction; it
 * clears the same fields and handlers so the activity no longer holds those views.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class WarehouseStockActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value means the bindings were already cleared.
   */
  private WarehouseStockActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners later.
   */
  private View view2131296563;

  private View view2131296598;

  @UiThread
  public WarehouseStockActivity_ViewBinding(WarehouseStockActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseStockActivity_ViewBinding(final WarehouseStockActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'rvWarehouse'", RecyclerView.class);
    target.slWarehouse = Utils.findRequiredViewAsType(source, R.id.sl_warehouse, "field 'slWarehouse'", SwipeRefreshLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    view2131296563 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending.
    // onViewClicked tells the add and excel views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_excel, "method 'onViewClicked'");
    view2131296598 = view;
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
    WarehouseStockActivity target = this.target;
    // A second call to unbind fails here instead of touching the view fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvWarehouse = null;
    target.slWarehouse = null;
    target.llBottom = null;

    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
