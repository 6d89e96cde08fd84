/*
 * Connects ProductYearRankingFragment to its layout with ButterKnife helpers. The constructor
 * looks up each required view, casts it into the matching fragment field, and attaches debouncing
 * click listeners that all call the fragment's onViewClicked. It keeps its own references to the
 * five clickable views because ll_producttype has no field in the fragment. unbind reverses the
 * work once: it nulls the fragment fields and detaches each listener, and a second call throws.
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

public class ProductYearRankingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so a repeated unbind is detected.
   */
  private ProductYearRankingFragment target;

  /**
   * Private copies of the clickable views, needed because unbind must reach them after the
   * fragment's fields are cleared.
   */
  private View llDateView;
  private View tvQuantityView;
  private View tvPriceView;
  private View tvMlView;
  private View llProductTypeView;

  /**
   * Call on the UI thread after inflation; any id that is missing from source, or any view with an
   * unexpected class, makes the lookup throw with the field description in the message.
   */
  @UiThread
  public ProductYearRankingFragment_ViewBinding(final ProductYearRankingFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    // The same fragment method serves every clickable view, and the fragment branches on getId(),
    // so a listener here must pass the clicked view through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv_sale_ranking, tv_producttype and sl_sale_ranking are looked up and cast in one step with
    // no click binding.
    target.rvSaleRanking = Utils.findRequiredViewAsType(source, R.id.rv_sale_ranking, "field 'rvSaleRanking'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity' and method 'onViewClicked'");
    target.tvQuantity = Utils.castView(view, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    tvQuantityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ml, "field 'tvMl' and method 'onViewClicked'");
    target.tvMl = Utils.castView(view, R.id.tv_ml, "field 'tvMl'", TextView.class);
    tvMlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_producttype, "field 'tvProductType'", TextView.class);
    target.slSaleRanking = Utils.findRequiredViewAsType(source, R.id.sl_sale_ranking, "field 'slSaleRanking'", SwipeRefreshLayout.class);
    // The description names only the method, since this view is bound for clicks and never stored
    // in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_producttype, "method 'onViewClicked'");
    llProductTypeView = view;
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
    ProductYearRankingFragment target = this.target;
    // The check runs before any field changes, so a double unbind leaves the state untouched and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.llDate = null;
    target.rvSaleRanking = null;
    target.tvQuantity = null;
    target.tvPrice = null;
    target.tvMl = null;
    target.tvProductType = null;
    target.slSaleRanking = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    llDateView.setOnClickListener(null);
    llDateView = null;
    tvQuantityView.setOnClickListener(null);
    tvQuantityView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvMlView.setOnClickListener(null);
    tvMlView = null;
    llProductTypeView.setOnClickListener(null);
    llProductTypeView = null;
  }
}
