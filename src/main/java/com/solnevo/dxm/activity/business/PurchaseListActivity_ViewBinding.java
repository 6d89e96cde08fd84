/*
 * Binds PurchaseListActivity's toolbar, search box, add and out buttons, list and refresh layout
 * to its fields, and routes clicks on add, out and the search icon to onViewClicked. The
 * constructor looks up each id under the root and saves the clickable views. unbind nulls the
 * fields, detaches those listeners and throws if called twice.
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

public class PurchaseListActivity_ViewBinding implements Unbinder {
  private PurchaseListActivity target;

  private View llAddView;

  private View llOutView;

  private View ivSelView;

  @UiThread
  public PurchaseListActivity_ViewBinding(PurchaseListActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseListActivity_ViewBinding(final PurchaseListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Looked up then cast, because the view becomes a field and a click source; a missing id or a
    // different widget type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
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
    target.rvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'rvPurchase'", RecyclerView.class);
    target.slPurchase = Utils.findRequiredViewAsType(source, R.id.sl_purchase, "field 'slPurchase'", SwipeRefreshLayout.class);
    // The search icon has no activity field; only ivSelView keeps it so its listener can be
    // removed.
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
    PurchaseListActivity target = this.target;
    // A binding can be cleared once; the null target marks it as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.llAdd = null;
    target.llOut = null;
    target.rvPurchase = null;
    target.slPurchase = null;

    // Removing the listeners drops these views' references to the activity held by the forwarding
    // listeners.
    llAddView.setOnClickListener(null);
    llAddView = null;
    llOutView.setOnClickListener(null);
    llOutView = null;
    ivSelView.setOnClickListener(null);
    ivSelView = null;
  }
}
