/*
 * Connects ProductListActivity to its layout. The constructor finds each required view by id under
 * source, stores it in the activity's fields, and sends clicks on five views to onViewClicked.
 * unbind undoes this: it nulls the activity's fields, removes the click listeners and drops the
 * views it holds. It may run only once, because a second call throws.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a repeated unbind detectable.
   */
  private ProductListActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View llAddView;
  private View llExcelView;
  private View ivQrView;
  private View ivSelView;
  private View llTypeView;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // With the window's decor view as the root, ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing from the layout or has a different
    // view type.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target. etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.slProduct = Utils.findRequiredViewAsType(source, R.id.sl_product, "field 'slProduct'", SwipeRefreshLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    this.llAddView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_excel, "method 'onViewClicked'");
    this.llExcelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    this.ivQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    this.ivSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    this.llTypeView = view;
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
    ProductListActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
   target. etContent = null;
    target.llBottom = null;
    target.rvProduct = null;
    target.slProduct = null;
    target.tvType = null;

    // Clearing each listener removes the views' references to the activity before the views
    // themselves are dropped.
    llAddView.setOnClickListener(null);
    llAddView = null;
    llExcelView.setOnClickListener(null);
    llExcelView = null;
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    ivSelView.setOnClickListener(null);
    ivSelView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
