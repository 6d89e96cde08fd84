/*
 * Connects SaleReportActivity to its layout through ButterKnife: the constructor looks up each
 * annotated view, assigns it into the activity's fields, and routes clicks on the three label rows
 * to onViewClicked. The three click targets are also kept here so unbind can detach their
 * listeners and null every field, after which a further unbind call fails.
 */
package com.solnevo.dxm.activity.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class SaleReportActivity_ViewBinding implements Unbinder {
  private SaleReportActivity target;

  /**
   * Held only so unbind can remove the click listener from the day row; the next two fields do the
   * same for the month and year rows.
   */
  private View view2131296548;

  private View view2131296549;

  private View view2131296550;

  @UiThread
  public SaleReportActivity_ViewBinding(SaleReportActivity target) {
    // Without an explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleReportActivity_ViewBinding(final SaleReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view has another type,
    // so a layout that drops one of these ids fails here at bind time rather than later.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_day, "field 'layoutDay' and method 'onViewClicked'");
    target.layoutDay = Utils.castView(view, R.id.layout_day, "field 'layoutDay'", LinearLayout.class);
    view2131296548 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on a row switches the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_month, "field 'layoutMonth' and method 'onViewClicked'");
    target.layoutMonth = Utils.castView(view, R.id.layout_month, "field 'layoutMonth'", LinearLayout.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_year, "field 'layoutYear' and method 'onViewClicked'");
    target.layoutYear = Utils.castView(view, R.id.layout_year, "field 'layoutYear'", LinearLayout.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleReportActivity target = this.target;
    // Clearing target before anything else makes a second unbind call throw instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.tvDay = null;
    target.layoutDay = null;
    target.tvMonth = null;
    target.layoutMonth = null;
    target.tvYear = null;
    target.layoutYear = null;
    target.cursor = null;
    target.viewpager = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
  }
}
