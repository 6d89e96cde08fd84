/*
 * Connects a ProductPrintActivity to its layout: looks up five views into the activity's fields
 * and makes the minus, plus and print views call onViewClicked through debouncing click listeners.
 * The three click views are kept in fields so that unbind can remove their listeners and drop
 * every reference it set up.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductPrintActivity_ViewBinding implements Unbinder {
  private ProductPrintActivity target;

  /**
   * Keep the three clicked views so unbind can take their listeners off again.
   */
  private View view2131296489;

  private View view2131296475;

  private View view2131296993;

  @UiThread
  public ProductPrintActivity_ViewBinding(ProductPrintActivity target) {
    // Uses the window's decor view as the root, so the views are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductPrintActivity_ViewBinding(final ProductPrintActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that is raised when the view is missing or of
    // the wrong type.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etLabelw = Utils.findRequiredViewAsType(source, R.id.et_labelw, "field 'etLabelw'", EditText.class);
    target.etLabelh = Utils.findRequiredViewAsType(source, R.id.et_labelh, "field 'etLabelh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cut, "method 'onViewClicked'");
    view2131296489 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    view2131296993 = view;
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
    ProductPrintActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvProduct = null;
    target.etNum = null;
    target.etLabelw = null;
    target.etLabelh = null;

    // Removes each listener before dropping the view, so the views no longer hold the anonymous
    // listeners that point back at the activity.
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
  }
}
