/*
 * Connects PayTypeListActivity's toolbar, search box, list, refresh layout and add row to its
 * layout. It sends clicks on the add row and the search icon to the activity's onViewClicked,
 * which branches on view id. unbind reverses both steps and may run only once.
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

public class PayTypeListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private PayTypeListActivity target;

  /**
   * Kept so unbind can detach the listeners. iv_sel has no activity field, so ivSelView is its
   * only reference.
   */
  private View llAddView;
  private View ivSelView;

  @UiThread
  public PayTypeListActivity_ViewBinding(PayTypeListActivity target) {
    // Uses the decor view, so the activity's content must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeListActivity_ViewBinding(final PayTypeListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvPaytype = Utils.findRequiredViewAsType(source, R.id.rv_paytype, "field 'rvPaytype'", RecyclerView.class);
    target.slPaytype = Utils.findRequiredViewAsType(source, R.id.sl_paytype, "field 'slPaytype'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon is bound for clicks only. Tapping it makes the activity run a fresh page-0
    // search.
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
    PayTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvPaytype = null;
    target.slPaytype = null;
    target.llAdd = null;

    // Listeners are cleared through these stored views, since the activity's fields are already
    // null.
    llAddView.setOnClickListener(null);
    llAddView = null;
    ivSelView.setOnClickListener(null);
    ivSelView = null;
  }
}
