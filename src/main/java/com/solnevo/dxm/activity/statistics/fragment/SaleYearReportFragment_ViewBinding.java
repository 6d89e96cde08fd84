/*
 * Binds the views of a SaleYearReportFragment layout to the fragment's fields and wires one click
 * handler, then undoes both on unbind. The constructor looks up each view in source by resource id
 * and casts it to the field's type. It keeps the ll_date view so unbind can detach that view's
 * listener later. Each binding can be unbound once: a second unbind finds target already null and
 * throws.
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

public class SaleYearReportFragment_ViewBinding implements Unbinder {
    private SaleYearReportFragment target;

    /**
     * Holds the ll_date view, the only one given a listener here, so that unbind can remove the
     * listener.
     */
    private View view2131296586;

    @UiThread
    public SaleYearReportFragment_ViewBinding(final SaleYearReportFragment target, View source) {
        this.target = target;

        View view;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ivChick = Utils.findRequiredViewAsType(source, R.id.iv_chick, "field 'ivChick'", ImageView.class);
        // The ll_date view is found once and used twice: as the llDate field and as the click
        // source. The description string is used in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
        target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        view2131296586 = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
        // quick double tap calls the fragment's no-argument onViewClicked once.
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
        SaleYearReportFragment target = this.target;
        // The first unbind set target to null, so this guard rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.ivChick = null;
        target.llDate = null;
        target.tvSumml = null;
        target.tvSumtotal = null;
        target.tvSumqty = null;
        target.rvSaleReport = null;

        // Removing the listener ends the anonymous class's hold on the old target.
        view2131296586.setOnClickListener(null);
        view2131296586 = null;
    }
}
