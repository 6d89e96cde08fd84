/*
 * Binds RetailListActivity's view fields and click handling to views found under a root view, and
 * undoes it later. The constructor looks up each id, casts the view to the field's type and
 * assigns it on the target. It also wires the add, return and search views to target.onViewClicked
 * and keeps those three views so unbind can detach their listeners. unbind nulls every field and
 * listener and may be called only once.
 */
package com.solnevo.dxm.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class RetailListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind. A null here marks the bindings as gone and makes a second unbind
     * throw.
     */
    private RetailListActivity target;

    private View view2131296563;
    private View view2131296622;
    private View view2131296531;

    @UiThread
    public RetailListActivity_ViewBinding(RetailListActivity target) {
        // With only the activity given, lookups start from its window's decor view, so its content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetailListActivity_ViewBinding(final RetailListActivity target, View source) {
        this.target = target;

        View view;
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // ll_add fills the llAdd field and also gets a click handler. The view is found once, then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        view2131296563 = view;
        // The debouncing base filters rapid repeat clicks, then passes the clicked view on so
        // onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_out, "field 'llOut' and method 'onViewClicked'");
        target.llOut = Utils.castView(view, R.id.ll_out, "field 'llOut'", LinearLayout.class);
        view2131296622 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvRetail = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvRetail'", RecyclerView.class);
        // slRetail is found by the sl_draft id, not one named after the field, so layout edits
        // must keep that id.
        target.slRetail = Utils.findRequiredViewAsType(source, R.id.sl_draft, "field 'slRetail'", SwipeRefreshLayout.class);
        // The search icon gets only a handler and no field, so the view kept here is this
        // binding's sole reference to it.
        view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
        view2131296531 = view;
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
        RetailListActivity target = this.target;
        // A second unbind fails loudly instead of running on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.etContent = null;
        target.llAdd = null;
        target.llOut = null;
        target.rvRetail = null;
        target.slRetail = null;

        // Each anonymous listener captures the target, so removing it from the view breaks that
        // link as well as dropping the stored view.
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131296622.setOnClickListener(null);
        view2131296622 = null;
        view2131296531.setOnClickListener(null);
        view2131296531 = null;
    }
}
