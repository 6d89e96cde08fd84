/*
 * Binds a MeFragment's views from a root view and sends nine clickable views to its onViewClicked.
 * The constructor looks up five display views by id and stores them straight into the fragment's
 * fields. It then looks up nine more views, keeps them in this object's own fields and gives each
 * a debouncing listener that passes the clicked view to target.onViewClicked, so the fragment
 * tells the nine apart by the view it receives. unbind must follow construction and can run only
 * once: it clears the target reference first, then nulls the fragment fields and detaches every
 * listener.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is set in the constructor, and unbind sets it to null, which also
     * marks this binding as already cleared.
     */
    private MeFragment target;

    /**
     * The click views are kept here rather than on the fragment, so that unbind can remove their
     * listeners later.
     */
    private View llEnterpriseView;
    private View llUserView;
    private View llAuthorityView;
    private View llMyProfileView;
    private View llSaleReportView;
    private View llPaytypeBillView;
    private View llVideoView;
    private View llAboutView;
    private View tvLogoutView;

    /**
     * Must run on the UI thread. Each findRequired lookup throws if the id is not found in source,
     * and the typed lookup also fails when the view is not of the given class; the string argument
     * only feeds that error message.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
        target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'tvShareCode'", TextView.class);
        target.shSeeStop = Utils.findRequiredViewAsType(source, R.id.sh_see_stop, "field 'shSeeStop'", Switch.class);
        // All nine click views share one handler. DebouncingOnClickListener ignores a click that
        // comes while an earlier one is still being handled, so a quick double tap does not call
        // onViewClicked twice.
        llEnterpriseView = Utils.findRequiredView(source, R.id.ll_enterprise, "method 'onViewClicked'");
        llEnterpriseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llUserView = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
        llUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llAuthorityView = Utils.findRequiredView(source, R.id.ll_authority, "method 'onViewClicked'");
        llAuthorityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llMyProfileView = Utils.findRequiredView(source, R.id.ll_my_profile, "method 'onViewClicked'");
        llMyProfileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llSaleReportView = Utils.findRequiredView(source, R.id.ll_sale_report, "method 'onViewClicked'");
        llSaleReportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llPaytypeBillView = Utils.findRequiredView(source, R.id.ll_paytype_bill, "method 'onViewClicked'");
        llPaytypeBillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llVideoView = Utils.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
        llVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llAboutView = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        llAboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvLogoutView = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        tvLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * A subclass that overrides unbind has to call this one. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a repeated call stops at the check above
        // instead of running again.
        this.target = null;

        target.ivPhoto = null;
        target.tvName = null;
        target.tvEnterpriseName = null;
        target.tvShareCode = null;
        target.shSeeStop = null;

        // Listeners are removed before the references are dropped. Each anonymous listener holds
        // the fragment, so a listener left on a view would keep the fragment reachable.
        llEnterpriseView.setOnClickListener(null);
        llEnterpriseView = null;
        llUserView.setOnClickListener(null);
        llUserView = null;
        llAuthorityView.setOnClickListener(null);
        llAuthorityView = null;
        llMyProfileView.setOnClickListener(null);
        llMyProfileView = null;
        llSaleReportView.setOnClickListener(null);
        llSaleReportView = null;
        llPaytypeBillView.setOnClickListener(null);
        llPaytypeBillView = null;
        llVideoView.setOnClickListener(null);
        llVideoView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
    }
}
