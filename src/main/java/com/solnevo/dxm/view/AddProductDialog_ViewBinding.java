/*
 * Fills AddProductDialog's ten view fields from ids in its layout and releases them on unbind.
 * Each lookup throws, naming the field, when the id is absent or the view is not of the declared
 * type, so the layout and the fields must stay in step. AddProductDialog binds in onCreate right
 * after setContentView, and these lookups depend on that order.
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

public class AddProductDialog_ViewBinding implements Unbinder {
  private AddProductDialog target;

  @UiThread
  public AddProductDialog_ViewBinding(AddProductDialog target) {
    // With no root given, the decor view is searched, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductDialog_ViewBinding(AddProductDialog target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // tv_stock must exist in the layout even though the dialog may hide it later.
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductDialog target = this.target;
    // Nulling target before the fields lets a repeat call be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps a dismissed dialog from holding its views.
    target.tvName = null;
    target.tvNum = null;
    target.tvStock = null;
    target.tvQuantity = null;
    target.etQuantity = null;
    target.tvPrice = null;
    target.etPrice = null;
    target.tvAdd = null;
    target.ivProduct = null;
    target.ivClose = null;
  }
}
