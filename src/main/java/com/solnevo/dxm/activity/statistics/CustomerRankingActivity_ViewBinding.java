/*
 * Binds the views and click handlers of CustomerRankingActivity from its layout and later releases
 * them. The constructor looks up each required view by id and stores it in the activity's fields.
 * It also attaches a debounced click listener to each of the three tab layouts that forwards to
 * onViewClicked. unbind nulls those fields and detaches the listeners, and it may be called only
 * once per binding.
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

public class CustomerRankingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second call.
   */
  private CustomerRankingActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View layoutDayView;
  private View layoutMonthView;
  private View layoutYearView;

  @UiThread
  public CustomerRankingActivity_ViewBinding(CustomerRankingActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRankingActivity_ViewBinding(final CustomerRankingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when its id is absent, so a
    // layout missing any of these views cannot be bound.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_day, "field 'layoutDay' and method 'onViewClicked'");
    target.layoutDay = Utils.castView(view, R.id.layout_day, "field 'layoutDay'", LinearLayout.class);
    layoutDayView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; layout_day, layout_month and
    // layout_year all route to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_month, "field 'layoutMonth' and method 'onViewClicked'");
    target.layoutMonth = Utils.castView(view, R.id.layout_month, "field 'layoutMonth'", LinearLayout.class);
    layoutMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_year, "field 'layoutYear' and method 'onViewClicked'");
    target.layoutYear = Utils.castView(view, R.id.layout_year, "field 'layoutYear'", LinearLayout.class);
    layoutYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    CustomerRankingActivity target = this.target;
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

    // Removing the listeners stops the tab layouts from calling back into the activity after its
    // fields have been cleared.
    layoutDayView.setOnClickListener(null);
    layoutDayView = null;
    layoutMonthView.setOnClickListener(null);
    layoutMonthView = null;
    layoutYearView.setOnClickListener(null);
    layoutYearView = null;
  }
}
