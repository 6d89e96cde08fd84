/*
 * Binds the year ranking fragment's fields to views found in its layout, and routes clicks on the
 * date row and on the quantity, price and ml labels to one onViewClicked method. All views are
 * looked up and all listeners attached in the constructor. unbind reverses both and may run only
 * once.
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

public class CustomerYearRankingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Nulling it in unbind both releases the fragment and marks the
   * binding as spent.
   */
  private CustomerYearRankingFragment target;

  /**
   * The date row is stored separately so that unbind can still reach it to remove its listener.
   * The three fields below keep the clickable labels for the same reason.
   */
  private View view2131296586;

  private View view2131297007;

  private View view2131296992;

  private View view2131296971;

  @UiThread
  public CustomerYearRankingFragment_ViewBinding(final CustomerYearRankingFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // A missing view or a view of the wrong type throws right away, with the description string
    // naming the field and method involved.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view2131296586 = view;
    // The listener is debounced and calls onViewClicked with the clicked view, which switches on
    // its id. The three label listeners below work the same way.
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
    CustomerYearRankingFragment target = this.target;
    // Calling unbind twice is rejected, because the target reference is already gone after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.llDate = null;
    target.rvSaleRanking = null;
    target.tvQuantity = null;
    target.tvPrice = null;
    target.tvMl = null;
    target.slSaleRanking = null;

    // Detaching each listener before dropping the view reference keeps the views from keeping the
    // fragment reachable through the listener's captured target.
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
