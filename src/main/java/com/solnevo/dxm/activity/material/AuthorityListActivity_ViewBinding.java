/*
 * Looks up the four views that AuthorityListActivity keeps in fields and forwards clicks on the
 * search icon and the add row to its onViewClicked, which dispatches on the view id. Every lookup
 * is required, so a missing id or a wrong type fails while binding. unbind clears those fields,
 * detaches both listeners and may run only once.
 */
package com.solnevo.dxm.activity.material;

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

public class AuthorityListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws.
   */
  private AuthorityListActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity has no field for these two views.
   */
  private View ivSelView;

  private View llAddView;

  @UiThread
  public AuthorityListActivity_ViewBinding(AuthorityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityListActivity_ViewBinding(final AuthorityListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvAuthority = Utils.findRequiredViewAsType(source, R.id.rv_authority, "field 'rvAuthority'", RecyclerView.class);
    target.slAuthority = Utils.findRequiredViewAsType(source, R.id.sl_authority, "field 'slAuthority'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    ivSelView = view;
    // Clicks go through DebouncingOnClickListener, so a rapid second tap on search is dropped and
    // does not start a duplicate request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddView = view;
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
    AuthorityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvAuthority = null;
    target.slAuthority = null;

    // Removing the listeners drops their captured reference to the activity from the view tree.
    ivSelView.setOnClickListener(null);
    ivSelView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
  }
}
