/*
 * Binds the views of AddCheckDialog by id and clears them again. The constructor looks up each of
 * the eight views in the source view and stores it in the dialog's matching field. unbind nulls
 * those fields and its own target, so it can run only once.
 */
package com.solnevo.dxm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class AddCheckDialog_ViewBinding implements Unbinder {
  private AddCheckDialog target;

  @UiThread
  public AddCheckDialog_ViewBinding(AddCheckDialog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCheckDialog_ViewBinding(AddCheckDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etCostPrice = Utils.findRequiredViewAsType(source, R.id.et_cost_price, "field 'etCostPrice'", EditText.class);
    target.llCost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'llCost'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCheckDialog target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvQuantity = null;
    target.etNum = null;
    target.etCostPrice = null;
    target.llCost = null;
    target.tvAdd = null;
    target.ivProduct = null;
    target.ivClose = null;
  }
}
