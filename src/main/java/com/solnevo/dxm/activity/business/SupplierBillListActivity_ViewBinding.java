/*
 * Connects SupplierBillListActivity's four view fields to the views with matching ids under a root
 * view. It also puts debounced click listeners on iv_sel, ll_fk and ll_tk, each forwarding to
 * onViewClicked. unbind undoes all of this once.
 */
package com.solnevo.dxm.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class SupplierBillListActivity_ViewBinding implements Unbinder {
  private SupplierBillListActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131296531;

  private View view2131296601;

  private View view2131296681;

  @UiThread
  public SupplierBillListActivity_ViewBinding(SupplierBillListActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierBillListActivity_ViewBinding(final SupplierBillListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has another view type; the quoted text names the field in that
    // error.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
    target.slBill = Utils.findRequiredViewAsType(source, R.id.sl_bill, "field 'slBill'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    view2131296531 = view;
    // The debouncing listener ignores a click that comes right after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fk, "method 'onViewClicked'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tk, "method 'onViewClicked'");
    view2131296681 = view;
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
    SupplierBillListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvBill = null;
    target.slBill = null;

    // Clearing the listeners stops these views from holding references to the activity.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
  }
}
