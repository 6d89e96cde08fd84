/*
 * Binds MemberListActivity's toolbar, search field, list, refresh layout and add button to views
 * under a root view through ButterKnife. Clicks on the add button and on the search icon both go
 * to onViewClicked. The search icon has no field, so only its view is kept, and only for unbind.
 * unbind clears the fields and listeners once; calling it again throws.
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

public class MemberListActivity_ViewBinding implements Unbinder {
    private MemberListActivity target;

    @UiThread
    public MemberListActivity_ViewBinding(MemberListActivity target) {
        // Searches the activity's whole window, which needs the content view to be already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
        this.target = target;

        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
        target.slMember = Utils.findRequiredViewAsType(source, R.id.sl_member, "field 'slMember'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The lookup still throws if iv_sel is missing, although no field receives the view.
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
        MemberListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.etContent = null;
        target.rvMember = null;
        target.slMember = null;
        target.llAdd = null;

        // Detaching the listeners stops the views from holding references to the activity.
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131296531.setOnClickListener(null);
        view2131296531 = null;
    }

    private View view2131296563;
    private View view2131296531;
}
