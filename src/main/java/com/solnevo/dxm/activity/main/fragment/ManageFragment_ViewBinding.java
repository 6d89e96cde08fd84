/*
 * Wires the sixteen tappable rows of a ManageFragment layout to its onViewClicked method. The
 * constructor looks each row up by id and fails if any is missing. It keeps each view in a field
 * and attaches a debouncing listener that passes the clicked view on, so the fragment's switch can
 * dispatch on its id. unbind detaches every listener and drops the references. It may run only
 * once, after which the binding holds no views and no fragment.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ManageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is how unbind detects a repeated
     * call.
     */
    private ManageFragment target;

    /**
     * One field per clickable row, held only so unbind can remove that row's listener. The
     * fragment keeps no references to these views.
     */
    private View llExchangeView;
    private View llMemberRankView;
    private View llMemberView;
    private View llProductTypeView;
    private View llProductView;
    private View llCustomerView;
    private View llSupplierView;
    private View llWarehouseView;
    private View llPayTypeView;
    private View llPrintView;
    private View llSaleView;
    private View llReturnSaleView;
    private View llPurchaseView;
    private View llReturnPurchaseView;
    private View llRetailSyView;
    private View llRetailThView;

    @UiThread
    public ManageFragment_ViewBinding(final ManageFragment target, View source) {
        this.target = target;

        // The lookup throws if the layout has no view with this id, and the error message names
        // onViewClicked.
        llExchangeView = Utils.findRequiredView(source, R.id.ll_exchange, "method 'onViewClicked'");
        // Each listener captures the final target parameter, not the field. Because of this,
        // clearing the field in unbind does not stop clicks; only removing the listener does.
        llExchangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each row gets its own listener instance with an identical body, so the registration
        // order has no effect on dispatch.
        llMemberRankView = Utils.findRequiredView(source, R.id.ll_member_rank, "method 'onViewClicked'");
        llMemberRankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llMemberView = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
        llMemberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llProductTypeView = Utils.findRequiredView(source, R.id.ll_product_type, "method 'onViewClicked'");
        llProductTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llProductView = Utils.findRequiredView(source, R.id.ll_product, "method 'onViewClicked'");
        llProductView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llCustomerView = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
        llCustomerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llSupplierView = Utils.findRequiredView(source, R.id.ll_supplier, "method 'onViewClicked'");
        llSupplierView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llWarehouseView = Utils.findRequiredView(source, R.id.ll_warehouse, "method 'onViewClicked'");
        llWarehouseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llPayTypeView = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
        llPayTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The print row is wired exactly like the others, even though the fragment applies no
        // authority check when it is tapped.
        llPrintView = Utils.findRequiredView(source, R.id.ll_print, "method 'onViewClicked'");
        llPrintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Sale and return-sale rows are separate views with separate listeners. The fragment tells
        // them apart only by id and sends activityType 1 or -1 accordingly.
        llSaleView = Utils.findRequiredView(source, R.id.ll_sale, "method 'onViewClicked'");
        llSaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llReturnSaleView = Utils.findRequiredView(source, R.id.ll_return_sale, "method 'onViewClicked'");
        llReturnSaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llPurchaseView = Utils.findRequiredView(source, R.id.ll_purchase, "method 'onViewClicked'");
        llPurchaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llReturnPurchaseView = Utils.findRequiredView(source, R.id.ll_return_purchase, "method 'onViewClicked'");
        llReturnPurchaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llRetailSyView = Utils.findRequiredView(source, R.id.ll_retail_sy, "method 'onViewClicked'");
        llRetailSyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llRetailThView = Utils.findRequiredView(source, R.id.ll_retail_th, "method 'onViewClicked'");
        llRetailThView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException here; without this check it would fail later
        // with a NullPointerException on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listener, not this field, is what holds the fragment, so the listener must be
        // removed before the field is nulled; nulling the field alone would let clicks keep
        // reaching the fragment.
        llExchangeView.setOnClickListener(null);
        llExchangeView = null;
        llMemberRankView.setOnClickListener(null);
        llMemberRankView = null;
        llMemberView.setOnClickListener(null);
        llMemberView = null;
        llProductTypeView.setOnClickListener(null);
        llProductTypeView = null;
        llProductView.setOnClickListener(null);
        llProductView = null;
        llCustomerView.setOnClickListener(null);
        llCustomerView = null;
        llSupplierView.setOnClickListener(null);
        llSupplierView = null;
        llWarehouseView.setOnClickListener(null);
        llWarehouseView = null;
        llPayTypeView.setOnClickListener(null);
        llPayTypeView = null;
        llPrintView.setOnClickListener(null);
        llPrintView = null;
        llSaleView.setOnClickListener(null);
        llSaleView = null;
        llReturnSaleView.setOnClickListener(null);
        llReturnSaleView = null;
        llPurchaseView.setOnClickListener(null);
        llPurchaseView = null;
        llReturnPurchaseView.setOnClickListener(null);
        llReturnPurchaseView = null;
        llRetailSyView.setOnClickListener(null);
        llRetailSyView = null;
        // This is the last row; after it the binding references no views and no fragment.
        llRetailThView.setOnClickListener(null);
        llRetailThView = null;
    }
}
