/*
 * Connects a SaleYearTrendActivity to its layout. The constructor fills six view fields and gives
 * four row views debounced click listeners that forward to the activity's onViewClicked. unbind
 * later nulls those fields and removes the listeners. The row views are kept in fields only so
 * unbind can detach the same listeners it attached.
 */
package com.solnevo.dxm.activity.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;
import com.solnevo.dxm.view.BrokenLineTrendView;

public class SaleYearTrendActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SaleYearTrendActivity target;

  private View view2131296644;

  private View view2131296631;

  private View view2131296616;

  private View view2131296586;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public SaleYearTrendActivity_ViewBinding(SaleYearTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleYearTrendActivity_ViewBinding(final SaleYearTrendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message, so a layout change fails at bind time instead of leaving a null field.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.btvYear = Utils.findRequiredViewAsType(source, R.id.btv_year, "field 'btvYear'", BrokenLineTrendView.class);
    target.ivQuantity = Utils.findRequiredViewAsType(source, R.id.iv_quantity, "field 'ivQuantity'", ImageView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.ivMl = Utils.findRequiredViewAsType(source, R.id.iv_ml, "field 'ivMl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_quantity, "method 'onViewClicked'");
    view2131296644 = view;
    // All four rows share one handler; the activity tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ml, "method 'onViewClicked'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    view2131296586 = view;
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
    SaleYearTrendActivity target = this.target;
    // A second call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.tvDate = null;
    target.btvYear = null;
    target.ivQuantity = null;
    target.ivPrice = null;
    target.ivMl = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
