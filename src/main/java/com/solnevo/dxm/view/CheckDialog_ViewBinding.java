/*
 * Assigns CheckDialog's five view fields from their layout ids and nulls them on unbind. A lookup
 * throws an exception naming the field if the id is missing or the view has the wrong type.
 */
package com.solnevo.dxm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class CheckDialog_ViewBinding implements Unbinder {
  private CheckDialog target;

  @UiThread
  public CheckDialog_ViewBinding(CheckDialog target) {
    // The decor view is searched, so the layout must be set first, as CheckDialog's onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDialog_ViewBinding(CheckDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.cbAllClear = Utils.findRequiredViewAsType(source, R.id.cb_all_clear, "field 'cbAllClear'", CheckBox.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDialog target = this.target;
    // Clearing target first makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.cbAllClear = null;
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}
