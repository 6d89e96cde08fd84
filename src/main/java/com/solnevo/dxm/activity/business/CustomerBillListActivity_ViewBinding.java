/*
 * Binds CustomerBillListActivity's toolbar, search box, list and refresh layout by id within a
 * root view. Clicks on the search icon and the two action rows all go to the activity's single
 * onViewClicked through debouncing listeners. Each lookup is required, so a missing or mistyped id
 * in the layout fails at construction. unbind is allowed once; it nulls the fields and detaches
 * the three listeners it kept references to.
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

public class CustomerBillListActivity_ViewBinding implements Unbinder {
  private CustomerBillListActivity target;

  /**
   * These three views are held only so unbind can clear their click listeners.
   */
  private View ivSelView;
  private View llSkView;
  private View llTkView;

  @UiThread
  public CustomerBillListActivity_ViewBinding(CustomerBillListActivity target) {
    // Looks up views from the decor view, so this form works only once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerBillListActivity_ViewBinding(final CustomerBillListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
    target.slBill = Utils.findRequiredViewAsType(source, R.id.sl_bill, "field 'slBill'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    ivSelView = view;
    // All three listeners call the same method, and the activity switches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sk, "method 'onViewClicked'");
    llSkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tk, "method 'onViewClicked'");
    llTkView = view;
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
    CustomerBillListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvBill = null;
    target.slBill = null;

    ivSelView.setOnClickListener(null);
    ivSelView = null;
    llSkView.setOnClickListener(null);
    llSkView = null;
    llTkView.setOnClickListener(null);
    llTkView = null;
  }
}
