/*
 * Fills the view fields of an ExchangeDetailActivity from its layout and sends clicks on fifteen
 * views to that activity's single onViewClicked method. unbind later undoes both steps. The
 * constructor finds each view by id under one root view and casts it to the field's type. If a
 * required view is missing or has the wrong type, the lookup throws and the activity is left
 * partly bound. Each clicked view is also kept in its own view-plus-digits field, so unbind can
 * remove its listener. unbind may run only once.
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

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets it to null, and that null is how a second
   * unbind call is detected and rejected.
   */
  private ExchangeDetailActivity target;

  /**
   * Each view-plus-digits field keeps one view that got a click listener, so unbind can detach it.
   * The pairing is set where each field is assigned below; this one holds iv_copy.
   */
  private View view2131296485;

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

  private View view2131296614;

  private View view2131296586;

  private View view2131296632;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found. The
   * content must already be set, or the first required lookup throws.
   */
  @UiThread
  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order: plain fields first, then the clickable views, with iv_copy, tv_print
   * and tv_bluetooth mixed in. An exception partway through leaves the earlier fields assigned and
   * the later ones untouched.
   */
  @UiThread
  public ExchangeDetailActivity_ViewBinding(final ExchangeDetailActivity target, View source) {
    this.target = target;

    // A scratch holder that is reused for each clickable view before the view is copied into its
    // own field for unbind.
    View view;
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'etQr'", EditText.class);
    // Field names do not always match the view ids: tv_date fills tvData here, and rv_retail below
    // fills rvExchange.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvData'", TextView.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
    target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    // The list of exchange rows is looked up under the rv_retail id, the same id the list screen
    // uses for its own RecyclerView.
    target.rvExchange = Utils.findRequiredViewAsType(source, R.id.rv_retail, "field 'rvExchange'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
    target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom2'", LinearLayout.class);
    target.ivCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
    target.ivWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'ivWarehouse'", ImageView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tvTotalIntegral'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_copy is both a field and a click source. It is found as a plain View first and then cast,
    // and the description string names both uses so a failure message shows which one broke.
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    view2131296485 = view;
    // Butter Knife's debouncing listener ignores clicks on any debounced view until a reset posted
    // to the main thread has run. A fast double tap therefore triggers only one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view itself, so one handler can serve all fifteen
        // sources and tell them apart by the view it receives.
        target.onViewClicked(clicked);
      }
    });
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    // From iv_return onward, most clickable views have no field in the activity. Only their
    // listener is bound, so the view is found without a cast.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onViewClicked'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_name, "method 'onViewClicked'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warehouse_name, "method 'onViewClicked'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_new_order, ll_qr2_order, ll_startprint and ll_submit all lead to the same handler; the
    // difference in behaviour comes only from the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_new_order, "method 'onViewClicked'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr2_order, "method 'onViewClicked'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_startprint, "method 'onViewClicked'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_clean gets a listener but no field, unlike iv_copy, so the activity cannot reach this
    // view through a bound field.
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_excel, "method 'onViewClicked'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_date is the clickable row, while the tv_date text inside it was bound earlier as tvData.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_print, "method 'onViewClicked'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the bindings exactly once; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is read and then cleared before any field is touched, so a repeated call fails at the
    // null check instead of clearing fields again.
    ExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field on the activity to null, so after unbind the activity no longer holds
    // references to the layout's views.
    target.etNum = null;
    target.etQr = null;
    target.tvData = null;
    target.tvDrawer = null;
    target.ivDrawer = null;
    target.tvCustomerName = null;
    target.tvWarehouseName = null;
    target.tvMemberName = null;
    target.rvExchange = null;
    target.etComment = null;
    target.llQr = null;
    target.llBottom = null;
    target.llBottom1 = null;
    target.llBottom2 = null;
    target.ivCustomer = null;
    target.ivWarehouse = null;
    target.ivMember = null;
    target.tvTotalIntegral = null;
    target.tvTitle = null;
    target.ivCopy = null;
    target.tvPrint = null;
    target.tvBluetooth = null;

    // Each listener is removed before its view reference is dropped, so a view that outlives the
    // binding no longer calls into the activity. Every field here is non-null because the
    // constructor either assigned all fifteen or threw.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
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
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
  }
}
