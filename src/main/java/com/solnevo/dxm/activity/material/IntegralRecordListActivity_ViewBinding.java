/*
 * Binds the activity's annotated views and click handler. The constructor looks up each required
 * view in the source, which defaults to the window's decor view, and assigns it into the target's
 * fields. It also wires ll_startday and ll_endday to onViewClicked. unbind reverses all of this
 * and may run only once.
 */
package com.solnevo.dxm.activity.material;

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

public class IntegralRecordListActivity_ViewBinding implements Unbinder {
    private IntegralRecordListActivity target;

    /**
     * Clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131296669;
    private View view2131296595;

    @UiThread
    public IntegralRecordListActivity_ViewBinding(IntegralRecordListActivity target) {
        // Uses the activity's whole window as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralRecordListActivity_ViewBinding(final IntegralRecordListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent from the layout or the view has a
        // different type.
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.tvStartday = Utils.findRequiredViewAsType(source, R.id.tv_startday, "field 'tvStartday'", TextView.class);
        target.tvEndday = Utils.findRequiredViewAsType(source, R.id.tv_endday, "field 'tvEndday'", TextView.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.slBill = Utils.findRequiredViewAsType(source, R.id.sl_bill, "field 'slBill'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_startday, "method 'onViewClicked'");
        view2131296669 = view;
        // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not
        // open two pickers.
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
        IntegralRecordListActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.tvStartday = null;
        target.tvEndday = null;
        target.rvRecord = null;
        target.slBill = null;

        // Detaching listeners means the views no longer call back into the activity.
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
    }
}
