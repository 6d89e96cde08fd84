/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores the typed ones in the fragment's fields. It also attaches click
 * listeners to six more views, and all six forward to the fragment's onViewClicked. Those six
 * clicked views are kept in this object rather than in the fragment so that unbind can detach
 * their listeners. The constructor runs once on the UI thread with the inflated root, and unbind
 * may be called only once afterwards, because a second call throws.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.library.banner.BannerLayout;
import com.solnevo.dxm.R;
import com.solnevo.dxm.view.BrokenLineTrendView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats a null value here as the sign that
     * bindings were already cleared.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove these listeners; the fragment itself gets no fields for these
     * six views.
     */
    private View llRetailView;
    private View llProductView;
    private View llPurchaseView;
    private View llSaleView;
    private View ivQrView;
    private View ivSelView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with that id or the view is not of the
        // given class. The quoted text names the field in that error. btvYear and btvYearr are two
        // separate views of the same chart class.
        target.btvYear = Utils.findRequiredViewAsType(source, R.id.btv_year, "field 'btvYear'", BrokenLineTrendView.class);
        target.btvYearr = Utils.findRequiredViewAsType(source, R.id.btv_year_r, "field 'btvYearr'", BrokenLineTrendView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.blHead = Utils.findRequiredViewAsType(source, R.id.bl_head, "field 'blHead'", BannerLayout.class);
        target.tvAllLong1 = Utils.findRequiredViewAsType(source, R.id.tv_all_long_1, "field 'tvAllLong1'", TextView.class);
        target.tvAllQuantity1 = Utils.findRequiredViewAsType(source, R.id.tv_all_quantity_1, "field 'tvAllQuantity1'", TextView.class);
        target.tvAllPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_all_price_1, "field 'tvAllPrice1'", TextView.class);
        target.rgRetail = Utils.findRequiredViewAsType(source, R.id.rg_retail, "field 'rgRetail'", RadioGroup.class);
        target.llRetailData = Utils.findRequiredViewAsType(source, R.id.ll_retail_data, "field 'llRetailData'", LinearLayout.class);
        target.tvAllLong = Utils.findRequiredViewAsType(source, R.id.tv_all_long, "field 'tvAllLong'", TextView.class);
        target.tvAllQuantity = Utils.findRequiredViewAsType(source, R.id.tv_all_quantity, "field 'tvAllQuantity'", TextView.class);
        target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
        target.rgSale = Utils.findRequiredViewAsType(source, R.id.rg_sale, "field 'rgSale'", RadioGroup.class);
        target.rgData = Utils.findRequiredViewAsType(source, R.id.rg_data, "field 'rgData'", RadioGroup.class);
        target.llSaleData = Utils.findRequiredViewAsType(source, R.id.ll_sale_data, "field 'llSaleData'", LinearLayout.class);
        // rbRetail and rbSale are cast only to TextView, so those fields expose just TextView
        // methods.
        target.rbRetail = Utils.findRequiredViewAsType(source, R.id.rb_retail, "field 'rbRetail'", TextView.class);
        target.rbSale = Utils.findRequiredViewAsType(source, R.id.rb_sale, "field 'rbSale'", TextView.class);
        // Here the description names the handler method rather than a field, so a missing id
        // reports which click binding failed.
        llRetailView = Utils.findRequiredView(source, R.id.ll_retail, "method 'onViewClicked'");
        // The debouncing listener drops a repeat click that arrives too quickly. It passes the
        // clicked view on, so onViewClicked can tell the six sources apart by id.
        llRetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls the constructor's final target parameter, not the field, so clicks keep
                // reaching the fragment until this listener is removed in unbind.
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
        llPurchaseView = Utils.findRequiredView(source, R.id.ll_purchase, "method 'onViewClicked'");
        llPurchaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llSaleView = Utils.findRequiredView(source, R.id.ll_sale, "method 'onViewClicked'");
        llSaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        ivQrView = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
        ivQrView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        ivSelView = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
        ivSelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is copied to a local before the field is cleared, so the writes below still reach
        // the fragment while the binding already reads as cleared.
        HomeFragment target = this.target;
        // A second unbind fails here instead of hitting the already-nulled view fields further
        // down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references into the old view tree, while
        // the fragment object itself can stay alive.
        target.btvYear = null;
        target.btvYearr = null;
        target.etContent = null;
        target.blHead = null;
        target.tvAllLong1 = null;
        target.tvAllQuantity1 = null;
        target.tvAllPrice1 = null;
        target.rgRetail = null;
        target.llRetailData = null;
        target.tvAllLong = null;
        target.tvAllQuantity = null;
        target.tvAllPrice = null;
        target.rgSale = null;
        target.rgData = null;
        target.llSaleData = null;
        target.rbRetail = null;
        target.rbSale = null;

        // Each listener is removed before its reference is dropped, since afterwards there is no
        // handle left to reach the view. After this, a click no longer reaches the fragment.
        llRetailView.setOnClickListener(null);
        llRetailView = null;
        llProductView.setOnClickListener(null);
        llProductView = null;
        llPurchaseView.setOnClickListener(null);
        llPurchaseView = null;
        llSaleView.setOnClickListener(null);
        llSaleView = null;
        ivQrView.setOnClickListener(null);
        ivQrView = null;
        ivSelView.setOnClickListener(null);
        ivSelView = null;
    }
}
