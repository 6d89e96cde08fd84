/*
 * Binds the toolbar, the two date texts, the bill list and its refresh layout into the activity's
 * fields. It also routes clicks on the start-date and end-date rows to the activity's
 * onViewClicked. unbind clears those fields and removes both click listeners, and a second call
 * throws.
 */
package com.solnevo.dxm.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class PayTypeBillListActivity_ViewBinding implements Unbinder {
    private PayTypeBillListActivity target;

    /**
     * These two fields keep the date rows only so that unbind can detach their click listeners.
     */
    private View view2131296669;
    private View view2131296595;

    @UiThread
    public PayTypeBillListActivity_ViewBinding(PayTypeBillListActivity target) {
        // With no root given, the lookup searches the window's decor view, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayTypeBillListActivity_ViewBinding(final PayTypeBillListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the given class.
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.tvStartday = Utils.findRequiredViewAsType(source, R.id.tv_startday, "field 'tvStartday'", TextView.class);
        target.tvEndday = Utils.findRequiredViewAsType(source, R.id.tv_endday, "field 'tvEndday'", TextView.class);
        target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
        target.slBill = Utils.findRequiredViewAsType(source, R.id.sl_bill, "field 'slBill'", SwipeRefreshLayout.class);
        // The start-date and end-date rows are bound only for clicks, and both go to the same
        // handler, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.ll_startday, "method 'onViewClicked'");
        view2131296669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_endday, "method 'onViewClicked'");
        view2131296595 = view;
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
        PayTypeBillListActivity target = this.target;
        // The binding can be released only once, because target is set to null before the fields
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.tvStartday = null;
        target.tvEndday = null;
        target.rvBill = null;
        target.slBill = null;

        // Detaching the listeners drops the views' hold on the anonymous listeners, and through
        // them on the activity.
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
    }
}
