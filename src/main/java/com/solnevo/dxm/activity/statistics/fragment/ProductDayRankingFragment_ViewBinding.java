/*
 * Connects ProductDayRankingFragment to its inflated layout: the constructor finds each view by
 * id, stores it in the fragment's fields and routes taps on the five clickable views to
 * onViewClicked through debouncing listeners. unbind undoes all of it, clearing the fragment
 * fields and detaching every listener, and it may run only once.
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

public class ProductDayRankingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the bindings as cleared, so a second unbind throws.
   */
  private ProductDayRankingFragment target;

  /**
   * Click targets are kept here so unbind can detach their listeners; ll_date and ll_producttype
   * have no fragment field and are reachable only through these.
   */
  private View tvQuantityView;
  private View tvPriceView;
  private View tvMlView;
  private View llDateView;
  private View llProductTypeView;

  @UiThread
  public ProductDayRankingFragment_ViewBinding(final ProductDayRankingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the quoted description into the message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvSaleRanking = Utils.findRequiredViewAsType(source, R.id.rv_sale_ranking, "field 'rvSaleRanking'", RecyclerView.class);
    // A single lookup serves both the tvQuantity field and its click binding, so the listener is
    // attached to the same view the fragment holds.
    view = Utils.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity' and method 'onViewClicked'");
    target.tvQuantity = Utils.castView(view, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    tvQuantityView = view;
    // DebouncingOnClickListener passes on a tap only when no other tap is already being handled,
    // so quick double taps do not start two requests.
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
    // ll_date is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ProductDayRankingFragment target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rvSaleRanking = null;
    target.tvQuantity = null;
    target.tvPrice = null;
    target.tvMl = null;
    target.tvProductType = null;
    target.slSaleRanking = null;

    // Removing the listeners stops these views from keeping a reference to the fragment through
    // the anonymous listeners.
    tvQuantityView.setOnClickListener(null);
    tvQuantityView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvMlView.setOnClickListener(null);
    tvMlView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llProductTypeView.setOnClickListener(null);
    llProductTypeView = null;
  }
}
