/*
 * Connects a PurchasePayActivity to the views of its inflated layout. The constructor looks up
 * each view by id and stores it in the activity's fields. It also attaches a click listener to
 * seven views, and every listener forwards to the activity's single onViewClicked. The binder
 * keeps its own reference to each clickable view so that unbind can later detach those listeners
 * and then null the activity's fields. Binding has to happen after the layout exists, and unbind
 * can run only once.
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

public class PurchasePayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here is how a second unbind call is detected.
   */
  private PurchasePayActivity target;

  /**
   * These references exist only so unbind can remove the listeners. ll_pay_code is the one
   * clickable view that is also copied into a field of the activity; the others are reachable only
   * through these references.
   */
  private View llPayCodeView;
  private View ivReturnView;
  private View llSubmitView;
  private View llPrintView;
  private View llBluetoothView;
  private View llPayView;
  private View llPayTypeView;

  @UiThread
  public PurchasePayActivity_ViewBinding(PurchasePayActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set. Otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasePayActivity_ViewBinding(final PurchasePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view has another type. A layout change therefore fails here at
    // bind time instead of leaving a null field to crash later.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.ivPayQr = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvPayablePrice = Utils.findRequiredViewAsType(source, R.id.tv_payable_price, "field 'tvPayablePrice'", TextView.class);
    target.etAllDiscount = Utils.findRequiredViewAsType(source, R.id.et_all_discount, "field 'etAllDiscount'", EditText.class);
    target.etDiscountSum = Utils.findRequiredViewAsType(source, R.id.et_discount_sum, "field 'etDiscountSum'", EditText.class);
    target.etActualSum = Utils.findRequiredViewAsType(source, R.id.et_actual_sum, "field 'etActualSum'", EditText.class);
    target.tvBalanceSum = Utils.findRequiredViewAsType(source, R.id.tv_balance_sum, "field 'tvBalanceSum'", TextView.class);
    target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    // vLine1 is fetched without a type check because the field is declared as a plain View.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.tvAllDiscountSum = Utils.findRequiredViewAsType(source, R.id.tv_all_discount_sum, "field 'tvAllDiscountSum'", TextView.class);
    // The view is found once and used both for the field and for the listener. castView adds the
    // type check that findRequiredView skips.
    view = Utils.findRequiredView(source, R.id.ll_pay_code, "field 'llPayCode' and method 'onViewClicked'");
    target.llPayCode = Utils.castView(view, R.id.ll_pay_code, "field 'llPayCode'", LinearLayout.class);
    llPayCodeView = view;
    // The listener reads the final constructor parameter, not this.target, so it still reaches the
    // activity after unbind nulls the field. That is why unbind must detach it as well.
    // DebouncingOnClickListener turns a fast double tap into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the five after it only take clicks and get no field in the activity. Each
    // passes the clicked view itself, so onViewClicked has to tell the seven apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
    llSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_print, "method 'onViewClicked'");
    llPrintView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onViewClicked'");
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
    llPayTypeView = view;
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
    // Copying to a local and nulling this.target first makes a repeated call see null and throw,
    // instead of clearing twice.
    PurchasePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, even if the activity
    // object itself is still referenced.
    target.tvTotalPrice = null;
    target.ivPay = null;
    target.ivPayQr = null;
    target.tvPayType = null;
    target.tvPayment = null;
    target.tvPayablePrice = null;
    target.etAllDiscount = null;
    target.etDiscountSum = null;
    target.etActualSum = null;
    target.tvBalanceSum = null;
    target.tvPayableSum = null;
    target.tvActual = null;
    target.tvBalance = null;
    target.tvBluetooth = null;
    target.tvPrint = null;
    target.vLine1 = null;
    target.tvAllDiscountSum = null;
    target.llPayCode = null;

    // Removal goes through the binder's stored references, because the activity has no field for
    // six of these seven views.
    llPayCodeView.setOnClickListener(null);
    llPayCodeView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    llPrintView.setOnClickListener(null);
    llPrintView = null;
    llBluetoothView.setOnClickListener(null);
    llBluetoothView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
    llPayTypeView.setOnClickListener(null);
    llPayTypeView = null;
  }
}
