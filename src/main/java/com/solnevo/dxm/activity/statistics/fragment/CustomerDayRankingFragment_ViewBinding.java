/*
 * Looks up the views of CustomerDayRankingFragment in its inflated layout, assigns them to the
 * fragment's fields, and routes clicks on the date row and the three tabs to onViewClicked. The
 * clickable views are kept in fields so that unbind can detach their listeners and null every
 * reference, which it allows only once.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class CustomerDayRankingFragment_ViewBinding implements Unbinder {
  private CustomerDayRankingFragment target;

  /**
   * Each view2131… field holds one clicked view, so unbind can remove that view's listener.
   */
  private View view2131297007;

  private View view2131296992;

  private View view2131296971;

  private View view2131296586;

  /**
   * A required view that is missing or of the wrong type fails at once; the quoted text names the
   * field for that failure.
   */
  @UiThread
  public CustomerDayRankingFragment_ViewBinding(final CustomerDayRankingFragment target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvSaleRanking = Utils.findRequiredViewAsType(source, R.id.rv_sale_ranking, "field 'rvSaleRanking'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity' and method 'onViewClicked'");
    target.tvQuantity = Utils.castView(view, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    view2131297007 = view;
    // The debouncing listener drops rapid repeated taps before passing the view to onViewClicked.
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
    // ll_date is only a click source, so no fragment field is assigned for it.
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
    CustomerDayRankingFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rvSaleRanking = null;
    target.tvQuantity = null;
    target.tvPrice = null;
    target.tvMl = null;
    target.slSaleRanking = null;

    // Listeners are removed so the views no longer call into the fragment.
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
