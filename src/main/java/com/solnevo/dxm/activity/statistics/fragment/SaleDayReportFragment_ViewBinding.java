/*
 * Connects a SaleDayReportFragment to its layout. The constructor looks up each view by id, stores
 * it in the matching fragment field and routes clicks on the date row to onViewClicked. unbind
 * reverses all of this and may run only once per binding.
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

public class SaleDayReportFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private SaleDayReportFragment target;

  /**
   * Date row kept apart so unbind can still remove its listener after llDate is nulled.
   */
  private View llDateView;

  @UiThread
  public SaleDayReportFragment_ViewBinding(final SaleDayReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivChick = Utils.findRequiredViewAsType(source, R.id.iv_chick, "field 'ivChick'", ImageView.class);
    // The row is fetched once as a plain View and then cast, because the same view fills llDate
    // and also takes the click listener.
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
    // Nulling target before the fields makes a second unbind hit the null check and throw.
    SaleDayReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivChick = null;
    target.llDate = null;
    target.tvSumml = null;
    target.tvSumtotal = null;
    target.tvSumqty = null;
    target.rvSaleReport = null;

    // Clearing the listener drops the view's reference to target before the stored row is
    // released.
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
