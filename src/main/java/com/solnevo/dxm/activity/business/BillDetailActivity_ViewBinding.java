/*
 * Binds BillDetailActivity's views into its fields and routes their clicks, then undoes both in
 * unbind. The constructor looks up each required view by id under a root view, casts it to the
 * field's type, and gives eight views a debounced listener that passes every click to
 * target.onViewClicked with the clicked view, so that one activity method handles all of them.
 * Each clickable view is also kept in a field here, so unbind can detach its listener even when
 * the activity has no field for it. unbind may succeed only once; a second call throws
 * IllegalStateException.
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

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private BillDetailActivity target;

  /**
   * This field and the seven like it hold the clickable views found in the constructor, because
   * unbind must remove their listeners and five of them (return, party name, drawer, pay type,
   * date rows) have no activity field.
   */
  private View view2131296677;

  private View view2131296485;

  private View view2131296624;

  private View view2131296526;

  private View view2131296623;

  private View view2131296593;

  private View view2131296626;

  private View view2131296586;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvData'", TextView.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
    target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    target.tvPartyName = Utils.findRequiredViewAsType(source, R.id.tv_party_name, "field 'tvPartyName'", TextView.class);
    // The submit row is both stored on the activity and made clickable, so it is found once and
    // then cast into the field.
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'llSubmit' and method 'onViewClicked'");
    target.llSubmit = Utils.castView(view, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // Kept here as well as on the activity so unbind can clear its listener after the activity
    // field is nulled.
    view2131296677 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on submit reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivParty = Utils.findRequiredViewAsType(source, R.id.iv_party, "field 'ivParty'", ImageView.class);
    target.tvBillBase = Utils.findRequiredViewAsType(source, R.id.tv_bill_base, "field 'tvBillBase'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayableSum = Utils.findRequiredViewAsType(source, R.id.tv_payable_sum, "field 'tvPayableSum'", TextView.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    target.etActualSum = Utils.findRequiredViewAsType(source, R.id.et_actual_sum, "field 'etActualSum'", EditText.class);
    target.tvBalanceSum = Utils.findRequiredViewAsType(source, R.id.tv_balance_sum, "field 'tvBalanceSum'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvParty = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tvParty'", TextView.class);
    target.llPayable = Utils.findRequiredViewAsType(source, R.id.ll_payable, "field 'llPayable'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPayQr = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no cast, since only visibility-style access is needed.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.ivPayment = Utils.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", ImageView.class);
    target.llPayCode = Utils.findRequiredViewAsType(source, R.id.ll_pay_code, "field 'llPayCode'", LinearLayout.class);
    // Found only to attach a listener; the activity has no field for the return button, so the
    // failure text names the method instead.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_party_name, "method 'onViewClicked'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer, "method 'onViewClicked'");
    view2131296593 = view;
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
    BillDetailActivity target = this.target;
    // Fails fast on a second unbind rather than calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to its views after
    // unbind.
    target.etNum = null;
    target.etComment = null;
    target.tvData = null;
    target.tvDrawer = null;
    target.ivDrawer = null;
    target.tvPartyName = null;
    target.llSubmit = null;
    target.ivParty = null;
    target.tvBillBase = null;
    target.tvPayment = null;
    target.tvPayType = null;
    target.ivPayType = null;
    target.tvPayableSum = null;
    target.tvPayable = null;
    target.tvActual = null;
    target.etActualSum = null;
    target.tvBalanceSum = null;
    target.tvBalance = null;
    target.tvParty = null;
    target.llPayable = null;
    target.llBalance = null;
    target.ivCopy = null;
    target.ivPayQr = null;
    target.tvPay = null;
    target.tvTitle = null;
    target.llPay = null;
    target.vLine1 = null;
    target.ivPay = null;
    target.ivPayment = null;
    target.llPayCode = null;

    // Listeners are detached through the saved fields, since the activity fields above are already
    // null and some clickable views never had one.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
