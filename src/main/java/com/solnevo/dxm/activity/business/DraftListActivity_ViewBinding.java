/*
 * Binds DraftListActivity's toolbar, search box, list and refresh layout by id within a root view,
 * and sends search-icon clicks to onViewClicked through a debouncing listener. The rvDraft field
 * is looked up under R.id.rv_retail, so the layout must keep that id. Lookups are required and
 * fail on a missing id. unbind may run only once; it clears the fields and detaches the listener.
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

public class DraftListActivity_ViewBinding implements Unbinder {
  private DraftListActivity target;

  /**
   * Held only so unbind can remove the search icon's click listener.
   */
  private View ivSelView;

  @UiThread
  public DraftListActivity_ViewBinding(DraftListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftListActivity_ViewBinding(final DraftListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvDraft = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvDraft'", RecyclerView.class);
    target.slDraft = Utils.findRequiredViewAsType(source, R.id.sl_draft, "field 'slDraft'", SwipeRefreshLayout.class);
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
    DraftListActivity target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvDraft = null;
    target.slDraft = null;

    ivSelView.setOnClickListener(null);
    ivSelView = null;
  }
}
