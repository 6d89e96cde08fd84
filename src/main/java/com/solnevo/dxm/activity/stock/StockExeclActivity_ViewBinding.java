/*
 * Connects StockExeclActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The constructor looks up the toolbar and panel by id and routes clicks on
 * tv_execl and tv_sub to onClick. The clicked views are kept in fields so unbind can remove their
 * listeners.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kelin.scrollablepanel.library.ScrollablePanel;
import com.solnevo.dxm.R;

public class StockExeclActivity_ViewBinding implements Unbinder {
    private StockExeclActivity target;

    private View view2131296951;
    private View view2131297034;

    @UiThread
    public StockExeclActivity_ViewBinding(StockExeclActivity target) {
        // With no root given, lookups start from the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockExeclActivity_ViewBinding(final StockExeclActivity target, View source) {
        this.target = target;

        View view;
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.spExecl = Utils.findRequiredViewAsType(source, R.id.sp_execl, "field 'spExecl'", ScrollablePanel.class);
        view = Utils.findRequiredView(source, R.id.tv_execl, "method 'onClick'");
        view2131296951 = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a double tap runs onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onClick'");
        view2131297034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StockExeclActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.spExecl = null;

        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131297034.setOnClickListener(null);
        view2131297034 = null;
    }
}
