/*
 * Connects ProductAddActivity's product form to its layout. That form covers code, name, supplier,
 * type, barcode, specs, prices, exchange points, image and the valid and exchange switches. The
 * constructor finds each view by id under a source view, casts it and assigns it to the activity's
 * matching field. It also routes eight clickable views to the activity's single onViewClicked,
 * which must branch on view id. unbind nulls every assigned field and removes every listener, and
 * it may be called only once.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductAddActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is cleared on unbind so a second call can be detected.
   */
  private ProductAddActivity target;

  /**
   * Eight clickable views are stored so unbind can remove their listeners. Five of them have no
   * activity field: the supplier row, product-type row, QR icon, image row and print label.
   */
  private View tvCompleteView;
  private View tvNewView;
  private View llDelView;
  private View llSupplierNameView;
  private View llProducttypeNameView;
  private View ivQrView;
  private View llImageView;
  private View tvPrintView;

  @UiThread
  public ProductAddActivity_ViewBinding(ProductAddActivity target) {
    // Binds against the decor view, so the activity's content view must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductAddActivity_ViewBinding(final ProductAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvProducttypeName = Utils.findRequiredViewAsType(source, R.id.tv_producttype_name, "field 'tvProducttypeName'", TextView.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", EditText.class);
    target.etStandard = Utils.findRequiredViewAsType(source, R.id.et_standard, "field 'etStandard'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    // tv_complete is both assigned to a field and given a click handler, so the same View is cast
    // once and kept twice.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks. Each handler forwards the view
    // so onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields are display or input only, with no click handling bound here.
    target.etBuyPrice = Utils.findRequiredViewAsType(source, R.id.et_buy_price, "field 'etBuyPrice'", EditText.class);
    target.etSalePrice = Utils.findRequiredViewAsType(source, R.id.et_sale_price, "field 'etSalePrice'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.shValid = Utils.findRequiredViewAsType(source, R.id.sh_valid, "field 'shValid'", Switch.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'llValid'", LinearLayout.class);
    target.etRetailPrice = Utils.findRequiredViewAsType(source, R.id.et_retail_price, "field 'etRetailPrice'", EditText.class);
    target.etExchangeIntegral = Utils.findRequiredViewAsType(source, R.id.et_exchange_integral, "field 'etExchangeIntegral'", EditText.class);
    target.shExchange = Utils.findRequiredViewAsType(source, R.id.sh_exchange, "field 'shExchange'", Switch.class);
    target.llExchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    llDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next five views are bound for clicks only. onViewClicked receives them, but the activity
    // keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_supplier_name, "method 'onViewClicked'");
    llSupplierNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_producttype_name, "method 'onViewClicked'");
    llProducttypeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    ivQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image, "method 'onViewClicked'");
    llImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    tvPrintView = view;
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
    ProductAddActivity target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 23 fields assigned in the constructor is nulled here. A field added to one list
    // has to be added to the other.
    target.tbHead = null;
    target.etNum = null;
    target.etName = null;
    target.tvSupplierName = null;
    target.tvProducttypeName = null;
    target.etBarcode = null;
    target.etStandard = null;
    target.etType = null;
    target.etUnit = null;
    target.etArea = null;
    target.tvComplete = null;
    target.tvNew = null;
    target.etBuyPrice = null;
    target.etSalePrice = null;
    target.etComment = null;
    target.ivImage = null;
    target.shValid = null;
    target.llValid = null;
    target.etRetailPrice = null;
    target.etExchangeIntegral = null;
    target.shExchange = null;
    target.llExchange = null;
    target.llDel = null;

    // Listeners come off through the stored views, which covers the five click-only views that
    // have no activity field to reach them by.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    llDelView.setOnClickListener(null);
    llDelView = null;
    llSupplierNameView.setOnClickListener(null);
    llSupplierNameView = null;
    llProducttypeNameView.setOnClickListener(null);
    llProducttypeNameView = null;
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    llImageView.setOnClickListener(null);
    llImageView = null;
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
  }
}
