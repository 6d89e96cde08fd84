/*
 * Connects the activity's annotated view fields and its click handler to the views under a given
 * root. Each field is looked up by id and cast to its type, and the start date, end date and type
 * rows get click listeners that forward to onViewClicked. unbind undoes all of this once, clearing
 * the fields and removing the listeners.
 */
package com.solnevo.dxm.activity.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductChangeExeclActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private ProductChangeExeclActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners.
     */
    private View viewStartday;
    private View viewEndday;
    private View viewType;

    @UiThread
    public ProductChangeExeclActivity_ViewBinding(ProductChangeExeclActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductChangeExeclActivity_ViewBinding(final ProductChangeExeclActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.tvStartday = Utils.findRequiredViewAsType(source, R.id.tv_startday, "field 'tvStartday'", TextView.class);
        target.tvEndday = Utils.findRequiredViewAsType(source, R.id.tv_endday, "field 'tvEndday'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_startday, "method 'onViewClicked'");
        viewStartday = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one
        // picker instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_endday, "method 'onViewClicked'");
        viewEndday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
        viewType = view;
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
        ProductChangeExeclActivity target = this.target;
        // Unbinding twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.tvStartday = null;
        target.tvEndday = null;
        target.contentView = null;
        target.tvType = null;

        // Removing the listeners drops the anonymous classes that reference the activity.
        viewStartday.setOnClickListener(null);
        viewStartday = null;
        viewEndday.setOnClickListener(null);
        viewEndday = null;
        viewType.setOnClickListener(null);
        viewType = null;
    }
}
