/*
 * Binds CheckListActivity's toolbar, search box, list and refresh layout. The ll_add and iv_sel
 * clicks are routed through debouncing listeners to onViewClicked, which tells them apart by view
 * id. unbind nulls the activity's fields and detaches both listeners, and it throws if called
 * twice.
 */
package com.solnevo.dxm.activity.stock;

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

public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  /**
   * The two clickable views have no fields on the activity, so these references are the only way
   * unbind can reach them.
   */
  private View llAddView;

  private View ivSelView;

  @UiThread
  public CheckListActivity_ViewBinding(CheckListActivity target) {
    // Lookups start from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
    target.slCheck = Utils.findRequiredViewAsType(source, R.id.sl_check, "field 'slCheck'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    CheckListActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvCheck = null;
    target.slCheck = null;

    // Detaching the listeners releases their captured reference to the activity.
    llAddView.setOnClickListener(null);
    llAddView = null;
    ivSelView.setOnClickListener(null);
    ivSelView = null;
  }
}
