/*
 * Finds the activity's toolbar, search field, list, refresh layout and add row by ID under a root
 * view and stores them in its fields. Clicks on the add row and the search icon both go to
 * onViewClicked through debouncing listeners that ignore rapid repeat clicks. unbind nulls the
 * fields and removes the listeners, and may run only once.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class SupplierListActivity_ViewBinding implements Unbinder {
  private SupplierListActivity target;

  private View llAddView;
  private View ivSelView;

  @UiThread
  public SupplierListActivity_ViewBinding(SupplierListActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierListActivity_ViewBinding(final SupplierListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the ID is missing or the view has another type, naming the field in
    // the message.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvSupplier = Utils.findRequiredViewAsType(source, R.id.rv_supplier, "field 'rvSupplier'", RecyclerView.class);
    target.slSupplier = Utils.findRequiredViewAsType(source, R.id.sl_supplier, "field 'slSupplier'", SwipeRefreshLayout.class);
    // ll_add both fills llAdd and gets a listener, so the view is kept for unbind; iv_sel has no
    // field, only a listener.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    ivSelView = view;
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
    SupplierListActivity target = this.target;
    // target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvSupplier = null;
    target.slSupplier = null;
    target.llAdd = null;

    // Removing the listeners drops their references to the activity.
    llAddView.setOnClickListener(null);
    llAddView = null;
    ivSelView.setOnClickListener(null);
    ivSelView = null;
  }
}
