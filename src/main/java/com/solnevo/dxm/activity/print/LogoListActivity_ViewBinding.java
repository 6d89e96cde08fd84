/*
 * Binds LogoListActivity's toolbar and list fields, and sends clicks on the two type tabs to
 * onViewClicked. Each view is looked up under the given root and must exist with the declared
 * type. unbind nulls the fields and removes both listeners, and it throws if it is called twice.
 */
package com.solnevo.dxm.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class LogoListActivity_ViewBinding implements Unbinder {
  private LogoListActivity target;

  private View tvType1View;

  private View tvType2View;

  @UiThread
  public LogoListActivity_ViewBinding(LogoListActivity target) {
    // The decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoListActivity_ViewBinding(final LogoListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvLogo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rvLogo'", RecyclerView.class);
    // Only a listener is attached here; the view is stored so that unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_type1, "method 'onViewClicked'");
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both tabs call the same method, which tells them apart by the id of the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "method 'onViewClicked'");
    tvType2View = view;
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
    LogoListActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvLogo = null;

    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
  }
}
