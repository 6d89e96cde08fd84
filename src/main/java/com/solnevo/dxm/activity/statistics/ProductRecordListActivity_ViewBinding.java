/*
 * Connects the product list screen's toolbar, search field, RecyclerView and SwipeRefreshLayout to
 * views under a root view, and sends clicks on the scan and search buttons to the activity's
 * onViewClicked. Every lookup is required and throws if a view is missing or of the wrong type.
 * unbind clears the fields and listeners and may run only once.
 */
package com.solnevo.dxm.activity.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductRecordListActivity_ViewBinding implements Unbinder {
  private ProductRecordListActivity target;

  /**
   * Kept so unbind can remove the listener it put on the iv_qr button.
   */
  private View view2131296523;

  /**
   * Kept so unbind can remove the listener it put on the iv_sel button.
   */
  private View view2131296531;

  @UiThread
  public ProductRecordListActivity_ViewBinding(ProductRecordListActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductRecordListActivity_ViewBinding(final ProductRecordListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.slProduct = Utils.findRequiredViewAsType(source, R.id.sl_product, "field 'slProduct'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    view2131296531 = view;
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
    ProductRecordListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvProduct = null;
    target.slProduct = null;

    // Detaching the listeners releases the anonymous classes that hold the activity through
    // target.
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
