/*
 * Connects a RetailDetailActivity to its layout. The constructor copies about forty views into the
 * activity's fields and attaches a debouncing click listener to sixteen views. All sixteen
 * listeners forward to the activity's one onViewClicked. The binder keeps its own reference to
 * each clickable view so unbind can later detach every listener and null every field. The layout
 * must be inflated before binding, and unbind may be called once only.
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

public class RetailDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here means unbind has already run, and
   * calling it again throws.
   */
  private RetailDetailActivity target;

  /**
   * There are sixteen references, one per clickable view, kept only for listener removal. Only
   * llDraft and ivClean among these are also fields of the activity.
   */
  private View llDraftView;
  private View ivCleanView;
  private View llNewOrderView;
  private View llQr2OrderView;
  private View llPrintView;
  private View ivReturnView;
  private View llBluetoothView;
  private View llBaseView;
  private View llWarehouseNameView;
  private View llCustomerNameView;
  private View llDrawerView;
  private View llDraftListView;
  private View ivCopyView;
  private View llStartprintView;
  private View llSubmitView;
  private View llExcelView;

  @UiThread
  public RetailDetailActivity_ViewBinding(RetailDetailActivity target) {
    // Searches the window's decor view, so setContentView must already have run. Otherwise the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetailDetailActivity_ViewBinding(final RetailDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException with the quoted field name if the id is
    // missing from source or the view is not of the given class. A layout that drops or retypes
    // one of these views therefore fails as soon as it is bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    target.etQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'etQr'", EditText.class);
    // The type check is against the support library RecyclerView, so the layout must use that same
    // class.
    target.rvRetail = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvRetail'", RecyclerView.class);
    // tvCustomerName, ivCustomer, tvDrawer, ivDrawer, tvWarehouseName and ivWarehouse get no
    // listener here. Clicks for those entries are handled only by ll_customer_name, ll_drawer and
    // ll_warehouse_name, bound further down.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.ivCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
    target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.ivWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'ivWarehouse'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_discount_sum, "field 'tvDiscountSum'", TextView.class);
    target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
    target.tvRetailBase = Utils.findRequiredViewAsType(source, R.id.tv_retail_base, "field 'tvRetailBase'", TextView.class);
    target.ivChick = Utils.findRequiredViewAsType(source, R.id.iv_chick, "field 'ivChick'", ImageView.class);
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
    target.llMaster = Utils.findRequiredViewAsType(source, R.id.ll_master, "field 'llMaster'", LinearLayout.class);
    target.tvRetailList = Utils.findRequiredViewAsType(source, R.id.tv_retail_list, "field 'tvRetailList'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // R ids are shared across layouts. ll_pay is a click target in
    // PurchasePayActivity_ViewBinding, but here it is only a field with no listener. Each lookup
    // searches only this activity's source view.
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    // vLine1 and vLine2 are plain View fields, so they are fetched without a type check.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom2'", LinearLayout.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    target.llSetprint = Utils.findRequiredViewAsType(source, R.id.ll_setprint, "field 'llSetprint'", LinearLayout.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvMemberSum = Utils.findRequiredViewAsType(source, R.id.tv_member_sum, "field 'tvMemberSum'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvAllDiscount = Utils.findRequiredViewAsType(source, R.id.tv_all_discount, "field 'tvAllDiscount'", TextView.class);
    target.tvAllDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_all_discount_sum, "field 'tvAllDiscountSum'", TextView.class);
    // tv_print is only a field. Taps for printing arrive through ll_print and ll_startprint, both
    // bound below.
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    // ll_draft is both a field and a click target. It is found once, type-checked by castView,
    // stored in the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_draft, "field 'llDraft' and method 'onViewClicked'");
    target.llDraft = Utils.castView(view, R.id.ll_draft, "field 'llDraft'", LinearLayout.class);
    llDraftView = view;
    // DebouncingOnClickListener handles a rapid double tap as a single doClick, so one tap on a
    // draft or submit control calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_clean is the other view that is both a field and a click target, handled the same way as
    // ll_draft.
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    // Like every listener here, this one calls the captured target directly, so it would keep
    // calling the activity after unbind unless unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the fourteen views only take clicks and get no field in the activity. The
    // activity cannot reach them except through the view passed to onViewClicked.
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
    // ll_print and ll_startprint are separate click targets that reach the same onViewClicked. Any
    // difference in behaviour between them depends entirely on how that method reads the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.ll_print, "method 'onViewClicked'");
    llPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_return is routed through onViewClicked like the others, so leaving the screen from this
    // control depends on that method handling it.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onViewClicked'");
    llBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_base, "method 'onViewClicked'");
    llBaseView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_customer_name, "method 'onViewClicked'");
    llCustomerNameView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_draft_list, "method 'onViewClicked'");
    llDraftListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
    ivCopyView = view;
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
    // ll_submit and ll_excel are the last two bindings. Adding a clickable view means adding a
    // field above, a block here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
    llSubmitView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling this.target before anything else makes a second call throw
    // instead of running the clears twice.
    RetailDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the activity no longer holds its
    // views after unbind.
    target.tvTitle = null;
    target.tvBluetooth = null;
    target.etQr = null;
    target.rvRetail = null;
    target.tvCustomerName = null;
    target.ivCustomer = null;
    target.tvDrawer = null;
    target.ivDrawer = null;
    target.tvWarehouseName = null;
    target.ivWarehouse = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvTotalPrice = null;
    target.tvPayType = null;
    target.etComment = null;
    target.tvPayment = null;
    target.tvDiscountSum = null;
    target.tvPayableSum = null;
    target.tvRetailBase = null;
    target.ivChick = null;
    target.llBottom1 = null;
    target.llMaster = null;
    target.tvRetailList = null;
    target.llBottom = null;
    target.tvPay = null;
    target.llPay = null;
    target.llDate = null;
    target.llNum = null;
    target.vLine1 = null;
    target.llPrice = null;
    target.vLine2 = null;
    target.tvPrice = null;
    target.llBottom2 = null;
    target.llQr = null;
    target.llSetprint = null;
    target.tvMember = null;
    target.tvMemberSum = null;
    target.tvDiscount = null;
    target.tvAllDiscount = null;
    target.tvAllDiscountSum = null;
    target.tvPrint = null;
    // llDraft and ivClean are nulled here as activity fields. Their listeners are removed below
    // through the binder's own references.
    target.llDraft = null;
    target.ivClean = null;

    // Each of the sixteen listeners is removed before its reference is dropped. A field left out
    // of this list would keep its listener, which still reaches the activity.
    llDraftView.setOnClickListener(null);
    llDraftView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    llNewOrderView.setOnClickListener(null);
    llNewOrderView = null;
    llQr2OrderView.setOnClickListener(null);
    llQr2OrderView = null;
    llPrintView.setOnClickListener(null);
    llPrintView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llBluetoothView.setOnClickListener(null);
    llBluetoothView = null;
    llBaseView.setOnClickListener(null);
    llBaseView = null;
    llWarehouseNameView.setOnClickListener(null);
    llWarehouseNameView = null;
    llCustomerNameView.setOnClickListener(null);
    llCustomerNameView = null;
    llDrawerView.setOnClickListener(null);
    llDrawerView = null;
    llDraftListView.setOnClickListener(null);
    llDraftListView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    llStartprintView.setOnClickListener(null);
    llStartprintView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    llExcelView.setOnClickListener(null);
    llExcelView = null;
  }
}
