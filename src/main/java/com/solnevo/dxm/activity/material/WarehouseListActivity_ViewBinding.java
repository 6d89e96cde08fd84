/*
 * Connects a WarehouseListActivity to its layout by finding the toolbar, text field, list,
 * swipe-refresh layout and add row, storing them in the activity's fields, and routing clicks on
 * the add row and the iv_sel view to the activity's onViewClicked. The two clicked views are kept
 * so that unbind can detach their listeners and clear every field it set.
 */
package com.solnevo.dxm.activity.material;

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

public class WarehouseListActivity_ViewBinding implements Unbinder {
    private WarehouseListActivity target;

    private View view2131296563;
    private View view2131296531;

    @UiThread
    public WarehouseListActivity_ViewBinding(WarehouseListActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WarehouseListActivity_ViewBinding(final WarehouseListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or has
        // another type, so a layout change fails here at startup rather than later.
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'rvWarehouse'", RecyclerView.class);
        target.slWarehouse = Utils.findRequiredViewAsType(source, R.id.sl_warehouse, "field 'slWarehouse'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_sel is not stored on the activity. Only its click is wired, to the same handler as
        // the add row, which receives the clicked view so it can tell the two apart.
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
        WarehouseListActivity target = this.target;
        // The target is cleared before the fields are, so a second unbind call fails on this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.etContent = null;
        target.rvWarehouse = null;
        target.slWarehouse = null;
        target.llAdd = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131296531.setOnClickListener(null);
        view2131296531 = null;
    }
}
