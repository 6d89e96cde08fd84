/*
 * Binds SaleListActivity's layout views to its fields using ButterKnife and routes taps on the
 * add, out and search views to onViewClicked. The constructor looks up every view under one root
 * and fails if any is missing. unbind later nulls the fields and detaches the click listeners, so
 * the activity and its views can be released.
 */
package com.solnevo.dxm.activity.business;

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

public class SaleListActivity_ViewBinding implements Unbinder {
  private SaleListActivity target;

  /**
   * Kept only so unbind can remove the click listeners. iv_sel has no field in the activity, so
   * ivSelView is its only reference here.
   */
  private View llAddView;
  private View llOutView;
  private View ivSelView;

  @UiThread
  public SaleListActivity_ViewBinding(SaleListActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleListActivity_ViewBinding(final SaleListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up at bind time.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    // Debounced so a rapid double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "field 'llOut' and method 'onViewClicked'");
    target.llOut = Utils.castView(view, R.id.ll_out, "field 'llOut'", LinearLayout.class);
    llOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSale = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvSale'", RecyclerView.class);
    target.slSale = Utils.findRequiredViewAsType(source, R.id.sl_draft, "field 'slSale'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    ivSelView = view;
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
    SaleListActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.llAdd = null;
    target.llOut = null;
    target.rvSale = null;
    target.slSale = null;

    llAddView.setOnClickListener(null);
    llAddView = null;
    llOutView.setOnClickListener(null);
    llOutView = null;
    ivSelView.setOnClickListener(null);
    ivSelView = null;
  }
}
