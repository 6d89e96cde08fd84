/*
 * Binds PrintMainActivity's toolbar and two of its rows into the activity's fields, and routes
 * clicks on three rows to its onClick(View) through debouncing listeners. Unbind can run only
 * once: it nulls those fields, removes all three listeners and drops the activity reference.
 */
package com.solnevo.dxm.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class PrintMainActivity_ViewBinding implements Unbinder {
  private PrintMainActivity target;

  private View llLabelView;
  private View llStyleView;
  private View llDeviceView;

  @UiThread
  public PrintMainActivity_ViewBinding(PrintMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintMainActivity_ViewBinding(final PrintMainActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    // The description names both the field and the method, so an error for a missing ll_label
    // reports both uses. The one view that is found serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_label, "field 'llLabel' and method 'onClick'");
    // castView throws IllegalStateException when the found view is not a LinearLayout.
    target.llLabel = Utils.castView(view, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    llLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_style, "field 'llStyle' and method 'onClick'");
    target.llStyle = Utils.castView(view, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
    llStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_device gets a listener but no activity field, so this binding holds the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.ll_device, "method 'onClick'");
    llDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintMainActivity target = this.target;
    // A second unbind throws here instead of failing on the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.llLabel = null;
    target.llStyle = null;

    llLabelView.setOnClickListener(null);
    llLabelView = null;
    llStyleView.setOnClickListener(null);
    llStyleView = null;
    llDeviceView.setOnClickListener(null);
    llDeviceView = null;
  }
}
