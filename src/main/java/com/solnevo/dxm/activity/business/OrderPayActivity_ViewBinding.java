/*
 * Binds an order-payment activity's views into its fields and sends clicks from nine views to the
 * activity's single onViewClicked handler. The constructor finds each view under a root view and
 * assigns it to the activity. It keeps each clickable view in its own field so that unbind can
 * later detach the listener. unbind clears the activity's view fields and those listeners, then
 * drops every reference. It works only once per binding.
 */
package com.solnevo.dxm.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs. A null value marks the bindings as already cleared,
     * and unbind relies on that to refuse a second call.
     */
    private OrderPayActivity target;

    /**
     * Each of these fields keeps one clickable view only so that unbind can remove its click
     * listener. The field names stand as they are and are not used for anything else.
     */
    private View view2131296625;
    private View view2131296526;
    private View view2131296591;
    private View view2131296632;
    private View view2131296574;
    private View view2131296614;
    private View view2131296626;
    private View view2131296624;
    private View view2131296677;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // With no root given, the lookups search the window's decor view, which covers the whole
        // activity layout. The window must already have its content set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under the root or the view has the
        // wrong class. The quoted text names the field in that error message.
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
        target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        target.tvMemberSum = Utils.findRequiredViewAsType(source, R.id.tv_member_sum, "field 'tvMemberSum'", TextView.class);
        target.tvAllDiscount = Utils.findRequiredViewAsType(source, R.id.tv_all_discount, "field 'tvAllDiscount'", TextView.class);
        target.etAllDiscount = Utils.findRequiredViewAsType(source, R.id.et_all_discount, "field 'etAllDiscount'", EditText.class);
        target.tvAllDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_all_discount_sum, "field 'tvAllDiscountSum'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.etDiscountSum = Utils.findRequiredViewAsType(source, R.id.et_discount_sum, "field 'etDiscountSum'", EditText.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
        // vLine1 is bound as a plain View with no cast, so any view type under that id is
        // accepted.
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
        target.ivPayQr = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
        target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
        // ll_pay_code is both a field and a click source. It is looked up once, cast to
        // LinearLayout for the field, and then given the shared click listener.
        view = Utils.findRequiredView(source, R.id.ll_pay_code, "field 'llPayCode' and method 'onViewClicked'");
        target.llPayCode = Utils.castView(view, R.id.ll_pay_code, "field 'llPayCode'", LinearLayout.class);
        view2131296625 = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched. This keeps a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound click arrives at the same onViewClicked, so the activity must branch
                // on the id of the view it is given.
                target.onViewClicked(p0);
            }
        });
        // This and the views below are bound only for clicks; no activity field receives them. The
        // local view field exists solely for the cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_draft, "method 'onViewClicked'");
        view2131296591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_print, "method 'onViewClicked'");
        view2131296632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onViewClicked'");
        view2131296574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
        view2131296614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
        view2131296626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onViewClicked'");
        view2131296624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
        view2131296677 = view;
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
        OrderPayActivity target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so the guard above trips even if unbind
        // is re-entered partway through.
        this.target = null;

        target.tvTotalPrice = null;
        target.tvPrint = null;
        target.tvBluetooth = null;
        target.tvPrice = null;
        target.tvMember = null;
        target.tvMemberSum = null;
        target.tvAllDiscount = null;
        target.etAllDiscount = null;
        target.tvAllDiscountSum = null;
        target.tvDiscount = null;
        target.etDiscountSum = null;
        target.tvPayType = null;
        target.tvPayment = null;
        target.vLine1 = null;
        target.ivPay = null;
        target.ivPayQr = null;
        target.tvPayableSum = null;
        target.llPayCode = null;

        // Removing each listener stops the view from holding the anonymous listener, and that
        // listener holds the activity. The field is then nulled as well.
        view2131296625.setOnClickListener(null);
        view2131296625 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296591.setOnClickListener(null);
        view2131296591 = null;
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131296626.setOnClickListener(null);
        view2131296626 = null;
        view2131296624.setOnClickListener(null);
        view2131296624 = null;
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
    }
}
