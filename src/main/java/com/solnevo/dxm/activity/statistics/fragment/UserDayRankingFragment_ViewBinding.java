/*
 * Connects the bound fields of UserDayRankingFragment to views in its layout and routes clicks on
 * four views to the fragment's onViewClicked(View). tv_quantity, tv_price and tv_ml are stored in
 * fields and made clickable; ll_date is clickable only and gets no field. Each clickable view is
 * also kept in a field here so unbind can detach its listener. unbind then clears every reference,
 * after which a second call throws.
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

public class UserDayRankingFragment_ViewBinding implements Unbinder {
    private UserDayRankingFragment target;

    /**
     * There is one field per clickable view. unbind relies on these, and ll_date is reachable only
     * through this field because the target has none for it.
     */
    private View view2131297007;
    private View view2131296992;
    private View view2131296971;
    private View view2131296586;

    @UiThread
    public UserDayRankingFragment_ViewBinding(final UserDayRankingFragment target, View source) {
        this.target = target;

        View view;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rvSaleRanking = Utils.findRequiredViewAsType(source, R.id.rv_sale_ranking, "field 'rvSaleRanking'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity' and method 'onViewClicked'");
        target.tvQuantity = Utils.castView(view, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
        view2131297007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the shared handler can tell the four
                // sources apart by id.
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
        // ll_date is requested only for its click, so there is no cast and no target field is set.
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
        UserDayRankingFragment target = this.target;
        // target is null after the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.rvSaleRanking = null;
        target.tvQuantity = null;
        target.tvPrice = null;
        target.tvMl = null;
        target.slSaleRanking = null;

        // Every view field is non-null at this point, because the constructor either sets all four
        // or throws before finishing.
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
