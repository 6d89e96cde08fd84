/*
 * Binds PayBindActivity's toolbar and two text views by id. It attaches debounced listeners to
 * tv_copy1 and tv_copy2, and both listeners call onViewClicked, which tells them apart by view id.
 * The copy views are not fields on the activity and are held here only so unbind can detach their
 * listeners. unbind nulls the target first and throws on a second call.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class PayBindActivity_ViewBinding implements Unbinder {
  private PayBindActivity target;

  private View tvCopy1Click;
  private View tvCopy2Click;

  @UiThread
  public PayBindActivity_ViewBinding(PayBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBindActivity_ViewBinding(final PayBindActivity target, View source) {
    this.target = target;

    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // One local is reused for both lookups; each view is stored in its own field before the local
    // is overwritten.
    View viewRequiredView;
    viewRequiredView = Utils.findRequiredView(source, R.id.tv_copy1, "method 'onViewClicked'");
    tvCopy1Click = viewRequiredView;
    viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRequiredView = Utils.findRequiredView(source, R.id.tv_copy2, "method 'onViewClicked'");
    tvCopy2Click = viewRequiredView;
    viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBindActivity target = this.target;
    // Bindings clear once per instance; a repeated unbind fails here instead of touching already
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.tv1 = null;
    target.tv2 = null;

    tvCopy1Click.setOnClickListener(null);
    tvCopy1Click = null;
    tvCopy2Click.setOnClickListener(null);
    tvCopy2Click = null;
  }
}
