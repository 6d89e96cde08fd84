/*
 * Fills and clears the four TextView fields of a TextDialog. The one-argument constructor searches
 * the dialog's window decor view, and unbind drops the references; each binding can be unbound
 * only once.
 */
package com.solnevo.dxm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class TextDialog_ViewBinding implements Unbinder {
  private TextDialog target;

  @UiThread
  public TextDialog_ViewBinding(TextDialog target) {
    // The decor view holds the dialog's views only after setContentView, so this constructor must
    // be called after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextDialog_ViewBinding(TextDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or is not a TextView, and the error message names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextDialog target = this.target;
    // Because target was already set to null, a second unbind throws here rather than quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}
