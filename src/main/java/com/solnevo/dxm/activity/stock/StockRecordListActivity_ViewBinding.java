/*
 * Connects the record list screen to its layout. It looks up the toolbar, both day labels, the
 * list and the swipe layout by id, stores them in the screen's fields, and sends clicks on the two
 * day rows to onViewClicked. unbind reverses this by clearing those fields and detaching both
 * click listeners, and it may run only once.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StockRecordListActivity_ViewBinding implements Unbinder {
  private StockRecordListActivity target;

  /**
   * Kept only so unbind can remove the start-day row's click listener.
   */
  private View view2131296669;

  private View view2131296595;

  @UiThread
  public StockRecordListActivity_ViewBinding(StockRecordListActivity target) {
    // With no view given, the lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockRecordListActivity_ViewBinding(final StockRecordListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, and the
    // error message names the field.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvStartday = Utils.findRequiredViewAsType(source, R.id.tv_startday, "field 'tvStartday'", TextView.class);
    target.tvEndday = Utils.findRequiredViewAsType(source, R.id.tv_endday, "field 'tvEndday'", TextView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.slBill = Utils.findRequiredViewAsType(source, R.id.sl_bill, "field 'slBill'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_startday, "method 'onViewClicked'");
    view2131296669 = view;
    // Clicks go through a debouncing listener, so rapid repeated taps are not all delivered.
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
    StockRecordListActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.tvStartday = null;
    target.tvEndday = null;
    target.rvRecord = null;
    target.slBill = null;

    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
