/*
 * Assigns AddExchangeDialog's view fields by looking up their ids under a root view, and clears
 * them again on unbind. Each lookup throws an exception naming the field if the id is missing or
 * the view has another type.
 */
package com.solnevo.dxm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class AddExchangeDialog_ViewBinding implements Unbinder {
  private AddExchangeDialog target;

  @UiThread
  public AddExchangeDialog_ViewBinding(AddExchangeDialog target) {
    // With no explicit root, the dialog's decor view is searched, so its content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExchangeDialog_ViewBinding(AddExchangeDialog target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etIntegral = Utils.findRequiredViewAsType(source, R.id.et_integral, "field 'etIntegral'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExchangeDialog target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the dialog from holding its views after unbinding.
    target.tvName = null;
    target.tvQuantity = null;
    target.etNum = null;
    target.etIntegral = null;
    target.tvAdd = null;
    target.ivProduct = null;
    target.ivClose = null;
  }
}
