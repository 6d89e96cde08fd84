/*
 * Attaches SaleDetailActivity's view fields and click handlers to views under a root, and detaches
 * them again. The constructor resolves each id, checks it against the field's type and stores it
 * on the target. Fourteen views forward their clicks to the one target.onViewClicked; two of them,
 * ivCopy and llPrint, also fill fields. Every clicked view is kept here because unbind must still
 * reach them to remove listeners after it has nulled the target's fields. unbind works once; a
 * second call throws.
 */
package com.solnevo.dxm.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class SaleDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private SaleDetailActivity target;

    /**
     * These hold only the views that received click handlers, including views with no field on the
     * target. unbind uses them to take the listeners off.
     */
    private View view2131296485;
    private View view2131296632;
    private View view2131296526;
    private View view2131296574;
    private View view2131296593;
    private View view2131296585;
    private View view2131296690;
    private View view2131296619;
    private View view2131296642;
    private View view2131296670;
    private View view2131296677;
    private View view2131296483;
    private View view2131296598;
    private View view2131296586;

    @UiThread
    public SaleDetailActivity_ViewBinding(SaleDetailActivity target) {
        // Without an explicit root, lookups run from the activity window's decor view, so the
        // layout must already be inflated into it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleDetailActivity_ViewBinding(final SaleDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name in its message if the id is
        // absent from the root or the view is of another type. Every id below must therefore exist
        // in the layout the activity uses.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        target.etQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'etQr'", EditText.class);
        // tvData is found by tv_date and, below, rvSale by rv_retail. The ids do not follow the
        // field names, so layout edits must keep these ids.
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvData'", TextView.class);
        target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
        target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
        target.rvSale = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvSale'", RecyclerView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
        target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom2'", LinearLayout.class);
        target.ivCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
        target.ivWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'ivWarehouse'", ImageView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
        target.tvSaleBase = Utils.findRequiredViewAsType(source, R.id.tv_sale_base, "field 'tvSaleBase'", TextView.class);
        target.tvSaleList = Utils.findRequiredViewAsType(source, R.id.tv_sale_list, "field 'tvSaleList'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
        target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
        target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
        target.tvBalanceSum = Utils.findRequiredViewAsType(source, R.id.tv_balance_sum, "field 'tvBalanceSum'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // iv_copy serves both as the ivCopy field and as a click source. A single lookup covers
        // both, and the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onViewClicked'");
        target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
        view2131296485 = view;
        // Like every handler in this constructor, it passes the clicked view on so onViewClicked
        // can tell the sources apart by id. The debouncing base filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvPrint is a plain field, while ll_print just below is both a field and a click source.
        target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_print, "field 'llPrint' and method 'onViewClicked'");
        target.llPrint = Utils.castView(view, R.id.ll_print, "field 'llPrint'", LinearLayout.class);
        view2131296632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvBluetooth only displays. Clicks for that row come from ll_bluetooth, which is wired
        // further down without a field.
        target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
        target.tvAllDiscount = Utils.findRequiredViewAsType(source, R.id.tv_all_discount, "field 'tvAllDiscount'", TextView.class);
        target.tvAllDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_all_discount_sum, "field 'tvAllDiscountSum'", TextView.class);
        target.tvDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_discount_sum, "field 'tvDiscountSum'", TextView.class);
        target.tvActualSum = Utils.findRequiredViewAsType(source, R.id.tv_actual_sum, "field 'tvActualSum'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        target.llSetprint = Utils.findRequiredViewAsType(source, R.id.ll_setprint, "field 'llSetprint'", LinearLayout.class);
        // From here on, each clickable view has no field on the target. The stored view is the
        // only reference left for unbind, so dropping one of these lines would leave its listener
        // attached.
        view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        view2131296526 = view;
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
        // The same split recurs: ll_drawer, ll_customer_name and ll_warehouse_name take the
        // clicks, while tvDrawer, ivDrawer, tvCustomerName, tvCustomerName's icon ivCustomer,
        // tvWarehouseName and ivWarehouse above are display fields.
        view = Utils.findRequiredView(source, R.id.ll_drawer, "method 'onViewClicked'");
        view2131296593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_customer_name, "method 'onViewClicked'");
        view2131296585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_warehouse_name, "method 'onViewClicked'");
        view2131296690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Adding another clickable id needs a block like these plus a stored view field, or unbind
        // will not detach it.
        view = Utils.findRequiredView(source, R.id.ll_new_order, "method 'onViewClicked'");
        view2131296619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qr2_order, "method 'onViewClicked'");
        view2131296642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_startprint, "method 'onViewClicked'");
        view2131296670 = view;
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
        view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
        view2131296483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_excel, "method 'onViewClicked'");
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last handler wired; ll_date takes the clicks while tvData, bound above, is its display
        // field.
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
        view2131296586 = view;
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
        SaleDetailActivity target = this.target;
        // A second unbind fails loudly instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call hits the guard above even if something
        // below throws.
        this.target = null;

        // Nulling the fields drops the activity's references to the views; they are cleared in the
        // same order they were bound.
        target.etNum = null;
        target.etQr = null;
        target.tvData = null;
        target.tvDrawer = null;
        target.ivDrawer = null;
        target.tvCustomerName = null;
        target.tvWarehouseName = null;
        target.rvSale = null;
        target.etComment = null;
        target.llBottom = null;
        target.llBottom1 = null;
        target.llBottom2 = null;
        target.ivCustomer = null;
        target.ivWarehouse = null;
        target.tvTotalPrice = null;
        target.tvPayment = null;
        target.tvSaleBase = null;
        target.tvSaleList = null;
        target.tvPayType = null;
        target.tvPayableSum = null;
        target.tvPayable = null;
        target.tvActual = null;
        target.tvBalanceSum = null;
        target.tvBalance = null;
        target.ivCopy = null;
        target.tvPrint = null;
        target.llPrint = null;
        target.tvBluetooth = null;
        target.tvTitle = null;
        target.llQr = null;
        target.tvAllDiscount = null;
        target.tvAllDiscountSum = null;
        target.tvDiscountSum = null;
        target.tvActualSum = null;
        target.llPrice = null;
        target.llPay = null;
        target.llSetprint = null;

        // Each stored view loses its listener before its reference is dropped. The listeners
        // capture the target, so this also breaks their hold on the activity.
        view2131296485.setOnClickListener(null);
        view2131296485 = null;
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296585.setOnClickListener(null);
        view2131296585 = null;
        view2131296690.setOnClickListener(null);
        view2131296690 = null;
        view2131296619.setOnClickListener(null);
        view2131296619 = null;
        view2131296642.setOnClickListener(null);
        view2131296642 = null;
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;
        // The last stored view is released here, after which the binding holds no views.
        view2131296586.setOnClickListener(null);
        view2131296586 = null;
    }
}
