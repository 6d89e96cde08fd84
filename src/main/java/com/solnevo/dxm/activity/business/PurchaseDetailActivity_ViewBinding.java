/*
 * Binds PurchaseDetailActivity's layout to the activity's view fields and routes fourteen
 * clickable views to the activity's single onViewClicked handler. The constructor looks up every
 * id under the given root view and writes the results into the target's fields. For each clickable
 * view it also attaches a click listener that forwards to onViewClicked and keeps the view in a
 * private field. unbind later uses those saved views to detach the listeners, nulls every field it
 * set on the activity, and can run only once per binding.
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

public class PurchaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PurchaseDetailActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the other private
   * View fields down to llDateView serve the same purpose for their own ids.
   */
  private View llSubmitView;

  private View ivCopyView;

  private View llPrintView;

  private View ivReturnView;

  private View llBluetoothView;

  private View llSupplierNameView;

  private View llWarehouseNameView;

  private View llDrawerView;

  private View llNewOrderView;

  private View llQr2OrderView;

  private View llStartprintView;

  private View ivCleanView;

  private View llExcelView;

  private View llDateView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups find nothing and fail.
   */
  @UiThread
  public PurchaseDetailActivity_ViewBinding(PurchaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseDetailActivity_ViewBinding(final PurchaseDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'etQr'", EditText.class);
    // The field tvData receives the view whose id is tv_date; the field name and the id differ, so
    // a search by either name finds only one of them.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvData'", TextView.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
    target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.rvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'rvPurchase'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Looked up and cast in two steps because the same view is stored in a field, kept for unbind
    // and given a listener; the description covers both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'llSubmit' and method 'onViewClicked'");
    target.llSubmit = Utils.castView(view, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    llSubmitView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // debounced click has finished dispatching, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same activity method, so onViewClicked must
        // tell the sources apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.llExport = Utils.findRequiredViewAsType(source, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    target.ivSupplier = Utils.findRequiredViewAsType(source, R.id.iv_supplier, "field 'ivSupplier'", ImageView.class);
    target.ivWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'ivWarehouse'", ImageView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPurchaseBase = Utils.findRequiredViewAsType(source, R.id.tv_purchase_base, "field 'tvPurchaseBase'", TextView.class);
    target.tvPurchaseList = Utils.findRequiredViewAsType(source, R.id.tv_purchase_list, "field 'tvPurchaseList'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    target.tvActualSum = Utils.findRequiredViewAsType(source, R.id.tv_actual_sum, "field 'tvActualSum'", TextView.class);
    target.tvBalanceSum = Utils.findRequiredViewAsType(source, R.id.tv_balance_sum, "field 'tvBalanceSum'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_discount_sum, "field 'tvDiscountSum'", TextView.class);
    // The copy icon is bound like the submit layout: stored as ivCopy on the activity and
    // forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    // The print layout is both a field (llPrint) and a click source; tvPrint and llSetprint, bound
    // nearby, receive no listener.
    view = Utils.findRequiredView(source, R.id.ll_print, "field 'llPrint' and method 'onViewClicked'");
    target.llPrint = Utils.castView(view, R.id.ll_print, "field 'llPrint'", LinearLayout.class);
    llPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetprint = Utils.findRequiredViewAsType(source, R.id.ll_setprint, "field 'llSetprint'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAllDiscount = Utils.findRequiredViewAsType(source, R.id.tv_all_discount, "field 'tvAllDiscount'", TextView.class);
    target.tvAllDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_all_discount_sum, "field 'tvAllDiscountSum'", TextView.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    // The return icon has no field on the activity; it is reachable only through onViewClicked and
    // through ivReturnView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the end of the constructor, every view gets only a listener and no activity
    // field. The pattern is the same each time: required lookup, save for unbind, forward clicks.
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onViewClicked'");
    llBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supplier_name, "method 'onViewClicked'");
    llSupplierNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warehouse_name, "method 'onViewClicked'");
    llWarehouseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer, "method 'onViewClicked'");
    llDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_order, "method 'onViewClicked'");
    llNewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr2_order, "method 'onViewClicked'");
    llQr2OrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_startprint, "method 'onViewClicked'");
    llStartprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_excel, "method 'onViewClicked'");
    llExcelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date row is the clickable container, and the tv_date text inside it was bound earlier as
    // tvData.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this.target first, so a second call fails fast. It then nulls every field the
   * constructor set and detaches each listener, so the views no longer point back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailActivity target = this.target;
    // Calling unbind twice on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor assigned. A field added to the constructor needs a
    // matching line here, or the view stays referenced after unbind.
    target.etNum = null;
    target.etQr = null;
    target.tvData = null;
    target.tvDrawer = null;
    target.ivDrawer = null;
    target.tvSupplierName = null;
    target.tvWarehouseName = null;
    target.rvPurchase = null;
    target.llBottom = null;
    target.llSubmit = null;
    target.llExport = null;
    target.ivSupplier = null;
    target.ivWarehouse = null;
    target.tvTotalPrice = null;
    target.tvPurchaseBase = null;
    target.tvPurchaseList = null;
    target.tvPayType = null;
    target.tvPayableSum = null;
    target.tvActual = null;
    target.tvActualSum = null;
    target.tvBalanceSum = null;
    target.tvBalance = null;
    target.etComment = null;
    target.tvDiscountSum = null;
    target.ivCopy = null;
    target.tvPrint = null;
    target.llPrint = null;
    target.llSetprint = null;
    target.llPrice = null;
    target.llQr = null;
    target.llPay = null;
    target.tvBluetooth = null;
    target.tvTitle = null;
    target.tvAllDiscount = null;
    target.tvAllDiscountSum = null;
    target.tvPayable = null;
    target.tvPayment = null;

    // Each listener captured the final target, so removing it drops the last reference from these
    // views to the activity; the saved view is then released.
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    llPrintView.setOnClickListener(null);
    llPrintView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llBluetoothView.setOnClickListener(null);
    llBluetoothView = null;
    llSupplierNameView.setOnClickListener(null);
    llSupplierNameView = null;
    llWarehouseNameView.setOnClickListener(null);
    llWarehouseNameView = null;
    llDrawerView.setOnClickListener(null);
    llDrawerView = null;
    llNewOrderView.setOnClickListener(null);
    llNewOrderView = null;
    llQr2OrderView.setOnClickListener(null);
    llQr2OrderView = null;
    llStartprintView.setOnClickListener(null);
    llStartprintView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    llExcelView.setOnClickListener(null);
    llExcelView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
  }
}
