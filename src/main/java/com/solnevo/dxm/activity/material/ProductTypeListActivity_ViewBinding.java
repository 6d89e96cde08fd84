/*
 * Binds ProductTypeListActivity's toolbar, list, refresh layout and add row to views found by id
 * under a root view. Clicks on the add row are routed to onViewClicked through a debouncing
 * listener. unbind nulls those fields and detaches the listener.
 */
package com.solnevo.dxm.activity.material;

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

public class ProductTypeListActivity_ViewBinding implements Unbinder {
  private ProductTypeListActivity target;

  /**
   * Kept so unbind can detach the click listener from the add row.
   */
  private View view2131296563;

  @UiThread
  public ProductTypeListActivity_ViewBinding(ProductTypeListActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductTypeListActivity_ViewBinding(final ProductTypeListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvProducttype = Utils.findRequiredViewAsType(source, R.id.rv_producttype, "field 'rvProducttype'", RecyclerView.class);
    target.slProducttype = Utils.findRequiredViewAsType(source, R.id.sl_producttype, "field 'slProducttype'", SwipeRefreshLayout.class);
    // The add row is needed both as a field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTypeListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvProducttype = null;
    target.slProducttype = null;
    target.llAdd = null;

    // Detaching the listener drops its reference to the target activity.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
  }
}
