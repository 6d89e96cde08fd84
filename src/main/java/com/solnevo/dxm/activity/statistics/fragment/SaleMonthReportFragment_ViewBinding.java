/*
 * Connects a SaleMonthReportFragment to its layout. The constructor finds each view by id, assigns
 * it to the fragment field of the same name and sends clicks on the date row to onViewClicked.
 * unbind clears those fields and the listener, and may be called only once.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class SaleMonthReportFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private SaleMonthReportFragment target;

  /**
   * Holds the date row so its listener can be removed after llDate itself is nulled.
   */
  private View llDateView;

  @UiThread
  public SaleMonthReportFragment_ViewBinding(final SaleMonthReportFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is of another type; the quoted text
    // names the field in that message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivChick = Utils.findRequiredViewAsType(source, R.id.iv_chick, "field 'ivChick'", ImageView.class);
    // Fetched once as a View and then cast, since the same row fills llDate and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive before the current one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSumml = Utils.findRequiredViewAsType(source, R.id.tv_summl, "field 'tvSumml'", TextView.class);
    target.tvSumtotal = Utils.findRequiredViewAsType(source, R.id.tv_sumtotal, "field 'tvSumtotal'", TextView.class);
    target.tvSumqty = Utils.findRequiredViewAsType(source, R.id.tv_sumqty, "field 'tvSumqty'", TextView.class);
    target.rvSaleReport = Utils.findRequiredViewAsType(source, R.id.rv_sale_report, "field 'rvSaleReport'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a second unbind hits the null check and throws.
    SaleMonthReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivChick = null;
    target.llDate = null;
    target.tvSumml = null;
    target.tvSumtotal = null;
    target.tvSumqty = null;
    target.rvSaleReport = null;

    // Removing the listener drops the view's reference to target; then the stored row is released.
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
