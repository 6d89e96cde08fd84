/*
 * Sets PurchaseAddDialog's nine view fields from the dialog's view tree by resource id, and nulls
 * them again in unbind. ButterKnife.bind(this) in the dialog's onCreate reaches this class after
 * setContentView.
 */
package com.solnevo.dxm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class PurchaseAddDialog_ViewBinding implements Unbinder {
  private PurchaseAddDialog target;

  @UiThread
  public PurchaseAddDialog_ViewBinding(PurchaseAddDialog target) {
    // The decor view holds the dialog's whole layout, so every id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseAddDialog_ViewBinding(PurchaseAddDialog target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws during binding,
    // before onCreate reaches its own code.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseAddDialog target = this.target;
    // Clearing target marks the bindings as released, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so the click handlers must not run after
    // unbind.
    target.tvName = null;
    target.tvNum = null;
    target.tvStock = null;
    target.etQuantity = null;
    target.etPrice = null;
    target.tvSave = null;
    target.tvCancel = null;
    target.tvQuantity = null;
    target.tvPrice = null;
  }
}
