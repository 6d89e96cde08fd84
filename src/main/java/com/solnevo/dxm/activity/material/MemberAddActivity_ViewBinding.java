/*
 * Connects MemberAddActivity's fields to views found under a root view through ButterKnife, and
 * sends clicks on five of those views to the activity's onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root. The two-argument constructor
 * looks up each id and checks its type. For clickable views it also keeps the view in a private
 * field so unbind can detach the listener later. unbind clears the target's fields, removes the
 * listeners and drops the kept views; a second call throws.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class MemberAddActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a repeated unbind is detected.
     */
    private MemberAddActivity target;

    @UiThread
    public MemberAddActivity_ViewBinding(MemberAddActivity target) {
        // Searches the whole window, so the activity's content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberAddActivity_ViewBinding(final MemberAddActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing under source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
        View view;
        // For a clickable view the raw view is found first and then cast into the field. It is
        // also stored so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        view2131296517 = view;
        // DebouncingOnClickListener drops clicks that follow too closely after one it has just
        // handled, so a double tap calls onViewClicked once. All five listeners call the same
        // method, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
        target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.shValid = Utils.findRequiredViewAsType(source, R.id.sh_valid, "field 'shValid'", Switch.class);
        target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'llValid'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        view2131296928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAllintegral = Utils.findRequiredViewAsType(source, R.id.tv_allintegral, "field 'tvAllintegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view2131296938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'onViewClicked'");
        target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
        view2131296588 = view;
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
        MemberAddActivity target = this.target;
        // Reading and clearing this.target before any other step makes a second unbind fail here
        // instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbHead = null;
        target.ivPhoto = null;
        target.tvIntegral = null;
        target.llRecord = null;
        target.etPhone = null;
        target.etName = null;
        target.tvRank = null;
        target.etAddress = null;
        target.etEmail = null;
        target.etQq = null;
        target.etComment = null;
        target.shValid = null;
        target.llValid = null;
        target.tvComplete = null;
        target.tvAllintegral = null;
        target.tvDate = null;
        target.rbMan = null;
        target.rbWoman = null;
        target.llDel = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        view2131296517.setOnClickListener(null);
        view2131296517 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296938.setOnClickListener(null);
        view2131296938 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }

    /**
     * One field per clickable view, set in the constructor. unbind dereferences every one, so it
     * depends on the constructor having finished.
     */
    private View view2131296517;
    private View view2131296645;
    private View view2131296928;
    private View view2131296938;
    private View view2131296588;
}
