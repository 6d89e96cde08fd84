/*
 * Connects the statistics fragment's seventeen menu rows to its onViewClicked handler and later
 * disconnects them. The constructor looks up each row in the inflated source view, keeps a
 * reference to it, and installs a debouncing click listener that forwards the clicked view to the
 * fragment. unbind then clears those listeners and references, and throws if called a second time.
 * The fragment does its own switch on the id, so every row here routes to the same method.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving clicks. It becomes null after unbind, which is how a second unbind call
   * is detected.
   */
  private StatisticsFragment target;

  /**
   * Each row is kept only so unbind can remove its listener. The anonymous listeners themselves
   * are not stored.
   */
  private View retailYearTrendView;
  private View stockView;
  private View stockInventoryView;
  private View stockWarningView;
  private View stockRecordView;
  private View saleProductRankingView;
  private View saleCustomerRankingView;
  private View retailUserRankingView;
  private View retailProductRankingView;
  private View retailCustomerRankingView;
  private View saleUserRankingView;
  private View productChangeView;
  private View saleYearTrendView;
  private View productRecordView;
  private View billView;
  private View customerBillView;
  private View supplierBillView;

  /**
   * Touches views, so it must run on the main thread.
   */
  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each found view is copied into its own field before
    // the variable moves on.
    View view;
    // findRequiredView throws when the id is absent from source, naming the quoted method in its
    // message. A layout missing any of these rows therefore fails at bind time rather than on the
    // first tap.
    view = Utils.findRequiredView(source, R.id.ll_retail_year_trend, "method 'onViewClicked'");
    retailYearTrendView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. A second
    // tap on any row before the main thread resets that flag is dropped, so a fast double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not the field. Nulling the
        // field in unbind does not release the fragment; only removing the listener does.
        target.onViewClicked(p0);
      }
    });
    // The remaining rows follow the same find, store and listen steps. Their order does not affect
    // dispatch, since the fragment switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_stock, "method 'onViewClicked'");
    stockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock_inventory, "method 'onViewClicked'");
    stockInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock_warning, "method 'onViewClicked'");
    stockWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock_record, "method 'onViewClicked'");
    stockRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_product_ranking, "method 'onViewClicked'");
    saleProductRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_customer_ranking, "method 'onViewClicked'");
    saleCustomerRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_retail_user_ranking, "method 'onViewClicked'");
    retailUserRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_retail_product_ranking, "method 'onViewClicked'");
    retailProductRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_retail_customer_ranking, "method 'onViewClicked'");
    retailCustomerRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_user_ranking, "method 'onViewClicked'");
    saleUserRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the stock row both lead to the warehouse stock screen in the fragment, but they
    // are bound independently here.
    view = Utils.findRequiredView(source, R.id.ll_product_change, "method 'onViewClicked'");
    productChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_year_trend, "method 'onViewClicked'");
    saleYearTrendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_record, "method 'onViewClicked'");
    productRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill, "method 'onViewClicked'");
    billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_bill, "method 'onViewClicked'");
    customerBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supplier_bill, "method 'onViewClicked'");
    supplierBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this version so these listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Makes unbind single-use: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its captured reference to the fragment. Nulling each field then
    // drops the binding's own reference to the view.
    retailYearTrendView.setOnClickListener(null);
    retailYearTrendView = null;
    stockView.setOnClickListener(null);
    stockView = null;
    stockInventoryView.setOnClickListener(null);
    stockInventoryView = null;
    stockWarningView.setOnClickListener(null);
    stockWarningView = null;
    stockRecordView.setOnClickListener(null);
    stockRecordView = null;
    saleProductRankingView.setOnClickListener(null);
    saleProductRankingView = null;
    saleCustomerRankingView.setOnClickListener(null);
    saleCustomerRankingView = null;
    retailUserRankingView.setOnClickListener(null);
    retailUserRankingView = null;
    retailProductRankingView.setOnClickListener(null);
    retailProductRankingView = null;
    retailCustomerRankingView.setOnClickListener(null);
    retailCustomerRankingView = null;
    saleUserRankingView.setOnClickListener(null);
    saleUserRankingView = null;
    productChangeView.setOnClickListener(null);
    productChangeView = null;
    saleYearTrendView.setOnClickListener(null);
    saleYearTrendView = null;
    productRecordView.setOnClickListener(null);
    productRecordView = null;
    billView.setOnClickListener(null);
    billView = null;
    customerBillView.setOnClickListener(null);
    customerBillView = null;
    supplierBillView.setOnClickListener(null);
    supplierBillView = null;
  }
}
