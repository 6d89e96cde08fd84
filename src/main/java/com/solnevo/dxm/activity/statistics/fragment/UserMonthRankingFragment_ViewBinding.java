/*
 * Connects the views of a UserMonthRankingFragment layout to that fragment's fields, and sends
 * clicks on the date row and on the three ranking-type labels to its onViewClicked method. The
 * constructor does every lookup and sets every listener in one pass. unbind reverses this by
 * clearing the fragment's view fields and detaching the four listeners kept here. A binding can be
 * unbound only once.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class UserMonthRankingFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields. unbind sets it to null, and that null also
   * marks the binding as already cleared.
   */
  private UserMonthRankingFragment target;

  /**
   * The four clickable views are kept in fields so that unbind can remove their listeners later.
   * The other bound views are only written into the target.
   */
  private View view2131296586;

  private View view2131297007;

  private View view2131296992;

  private View view2131296971;

  @UiThread
  public UserMonthRankingFragment_ViewBinding(final UserMonthRankingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the view is missing from source or has another type. A
    // layout that lacks any of these seven views therefore cannot be bound.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view2131296586 = view;
    // The debouncing listener passes the clicked view on, so that onViewClicked can tell the four
    // click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSaleRanking = Utils.findRequiredViewAsType(source, R.id.rv_sale_ranking, "field 'rvSaleRanking'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity' and method 'onViewClicked'");
    target.tvQuantity = Utils.castView(view, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ml, "field 'tvMl' and method 'onViewClicked'");
    target.tvMl = Utils.castView(view, R.id.tv_ml, "field 'tvMl'", TextView.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slSaleRanking = Utils.findRequiredViewAsType(source, R.id.sl_sale_ranking, "field 'slSaleRanking'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMonthRankingFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners are detached. Each view that took
    // part in a click keeps only its own listener from here on.
    target.tvDate = null;
    target.llDate = null;
    target.rvSaleRanking = null;
    target.tvQuantity = null;
    target.tvPrice = null;
    target.tvMl = null;
    target.slSaleRanking = null;

    // Each anonymous listener holds the fragment through the captured target parameter. Setting
    // the listeners to null lets the views stop holding the fragment.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
