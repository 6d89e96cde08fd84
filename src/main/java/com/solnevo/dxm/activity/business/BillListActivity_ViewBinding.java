/*
 * Wires BillListActivity's view fields to views found by id in a given root, and routes clicks on
 * the start-day and end-day rows to the activity's onViewClicked through debouncing listeners. The
 * constructor has to run after the activity's layout is in place, because every lookup is required
 * and fails when the id is missing or the view has the wrong type. unbind reverses this once: it
 * clears the fields and detaches both listeners.
 */
package com.solnevo.dxm.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class BillListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private BillListActivity target;

  /**
   * Kept only so unbind can remove the click listener from the start-day row, since the activity
   * has no field for this view.
   */
  private View llStartdayView;
  private View llEnddayView;

  @UiThread
  public BillListActivity_ViewBinding(BillListActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillListActivity_ViewBinding(final BillListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvStartday = Utils.findRequiredViewAsType(source, R.id.tv_startday, "field 'tvStartday'", TextView.class);
    target.tvEndday = Utils.findRequiredViewAsType(source, R.id.tv_endday, "field 'tvEndday'", TextView.class);
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    target.tvActualSum = Utils.findRequiredViewAsType(source, R.id.tv_actual_sum, "field 'tvActualSum'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceSum = Utils.findRequiredViewAsType(source, R.id.tv_balance_sum, "field 'tvBalanceSum'", TextView.class);
    target.slBill = Utils.findRequiredViewAsType(source, R.id.sl_bill, "field 'slBill'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_startday, "method 'onViewClicked'");
    llStartdayView = view;
    // The listener passes the clicked view on, so onViewClicked can tell the two rows apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_endday, "method 'onViewClicked'");
    llEnddayView = view;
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
    BillListActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.tvStartday = null;
    target.tvEndday = null;
    target.rvBill = null;
    target.tvPayable = null;
    target.tvPayableSum = null;
    target.llTop = null;
    target.tvActual = null;
    target.tvActualSum = null;
    target.tvBalance = null;
    target.tvBalanceSum = null;
    target.slBill = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, which they
    // hold through the final target parameter.
    llStartdayView.setOnClickListener(null);
    llStartdayView = null;
    llEnddayView.setOnClickListener(null);
    llEnddayView = null;
  }
}
