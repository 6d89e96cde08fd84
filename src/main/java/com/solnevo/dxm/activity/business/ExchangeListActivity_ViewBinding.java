/*
 * Fills five view fields of an ExchangeListActivity and sends clicks on ll_add and iv_sel to its
 * onViewClicked. Those two clicked views are kept in view-plus-digits fields so unbind can detach
 * their listeners. unbind also clears the activity's fields and throws if called a second time.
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

public class ExchangeListActivity_ViewBinding implements Unbinder {
  private ExchangeListActivity target;

  private View view2131296563;

  private View view2131296531;

  /**
   * Searches from the window's decor view, so the content layout must be set before this runs.
   */
  @UiThread
  public ExchangeListActivity_ViewBinding(ExchangeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeListActivity_ViewBinding(final ExchangeListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // ll_add is both a bound field and a click source, so it is found once, cast, and then kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rv_retail fills rvExchange and sl_draft fills slExchange, matching the ids on the activity's
    // @BindView fields.
    target.rvExchange = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvExchange'", RecyclerView.class);
    target.slExchange = Utils.findRequiredViewAsType(source, R.id.sl_draft, "field 'slExchange'", SwipeRefreshLayout.class);
    // iv_sel has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    view2131296531 = view;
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
    // target is cleared first, so a repeated unbind fails here instead of clearing fields again.
    ExchangeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.llAdd = null;
    target.rvExchange = null;
    target.slExchange = null;

    // Removing both listeners stops these views from calling onViewClicked on the activity after
    // unbind.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
