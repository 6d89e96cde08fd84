/*
 * Binds the check detail screen's views to a CheckDetailActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debouncing click
 * listeners. Every one of these listeners sends the clicked view to target.onViewClicked, so that
 * one method tells the clicks apart by view id. The binding keeps its own reference to each
 * clickable view so that unbind can detach the listeners later, including on views the activity
 * has no field for. unbind must be called once, after construction; a second call throws.
 */
package com.solnevo.dxm.activity.stock;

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

public class CheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private CheckDetailActivity target;

  /**
   * This and the other private View fields below exist only so unbind can reach the clickable
   * views. For ids such as iv_return or ll_date, these fields are the only references this code
   * keeps.
   */
  private View llSubmitView;

  private View ivCopyView;

  private View llPrintView;

  private View ivReturnView;

  private View llBluetoothView;

  private View llWarehouseNameView;

  private View llDrawerView;

  private View llNewOrderView;

  private View llQr2OrderView;

  private View llStartprintView;

  private View ivCleanView;

  private View llExcelView;

  private View llDateView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public CheckDetailActivity_ViewBinding(CheckDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws when an id is absent from source or the
   * view has the wrong class. The quoted description names the field or method in that error.
   */
  @UiThread
  public CheckDetailActivity_ViewBinding(final CheckDetailActivity target, View source) {
    this.target = target;

    // A reused temporary for views that need both a field assignment and a click listener.
    View view;
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvData'", TextView.class);
    target.etQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'etQr'", EditText.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
    target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The view is found once and then cast, so the activity field and llSubmitView hold the same
    // instance, and unbind later clears the listener on that exact view.
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'llSubmit' and method 'onViewClicked'");
    target.llSubmit = Utils.castView(view, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    llSubmitView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked. p0 is the
    // tapped view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llExport = Utils.findRequiredViewAsType(source, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    target.ivWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'ivWarehouse'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.ll_print, "field 'llPrint' and method 'onViewClicked'");
    target.llPrint = Utils.castView(view, R.id.ll_print, "field 'llPrint'", LinearLayout.class);
    llPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    // iv_return is bound only for its click, not as a field, so ivReturnView is the only handle
    // unbind has on it. The bindings for ll_bluetooth through ll_date below follow the same
    // pattern.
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
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    llDateView = view;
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
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call hits the null check and throws.
    CheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are null, so activity code that runs after
    // unbind must not read them.
    target.etNum = null;
    target.tvData = null;
    target.etQr = null;
    target.tvDrawer = null;
    target.ivDrawer = null;
    target.tvWarehouseName = null;
    target.rvCheck = null;
    target.llBottom = null;
    target.llSubmit = null;
    target.llExport = null;
    target.ivWarehouse = null;
    target.etComment = null;
    target.ivCopy = null;
    target.tvPrint = null;
    target.llPrint = null;
    target.llQr = null;
    target.tvBluetooth = null;

    // Each anonymous listener captures target. Removing the listeners stops views that outlive the
    // binding from calling back into the activity.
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
