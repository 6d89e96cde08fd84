/*
 * Connects BlueToothActivity's view fields to views in a layout, and sends clicks on the
 * current-device row and the device-type row to the activity's onViewClicked. The constructor
 * looks up each view by id under the given root, and fails if an id is missing or the view has
 * another type. It keeps the two clickable views so that unbind can detach their listeners. unbind
 * clears every field it set, and a second call throws.
 */
package com.solnevo.dxm.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class BlueToothActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the binding counts as cleared.
   */
  private BlueToothActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View rlNowdeviceView;

  private View llDeviceTypeView;

  @UiThread
  public BlueToothActivity_ViewBinding(BlueToothActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothActivity_ViewBinding(final BlueToothActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvNulldevice = Utils.findRequiredViewAsType(source, R.id.tv_nulldevice, "field 'tvNulldevice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    // One lookup serves both the field and the click binding, so the view is fetched untyped and
    // then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_nowdevice, "field 'rlNowdevice' and method 'onViewClicked'");
    target.rlNowdevice = Utils.castView(view, R.id.rl_nowdevice, "field 'rlNowdevice'", RelativeLayout.class);
    rlNowdeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity can tell this row apart from the
        // device-type row.
        target.onViewClicked(p0);
      }
    });
    target.tvNulldevices = Utils.findRequiredViewAsType(source, R.id.tv_nulldevices, "field 'tvNulldevices'", TextView.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.slBluetooth = Utils.findRequiredViewAsType(source, R.id.sl_bluetooth, "field 'slBluetooth'", SwipeRefreshLayout.class);
    // This view has no field on the activity; it is stored here only so that its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.ll_device_type, "method 'onViewClicked'");
    llDeviceTypeView = view;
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
    BlueToothActivity target = this.target;
    // target is nulled on the first unbind, so a null here means the bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.tvDeviceType = null;
    target.tvNulldevice = null;
    target.tvName = null;
    target.tvMac = null;
    target.rlNowdevice = null;
    target.tvNulldevices = null;
    target.rvDevices = null;
    target.slBluetooth = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    rlNowdeviceView.setOnClickListener(null);
    rlNowdeviceView = null;
    llDeviceTypeView.setOnClickListener(null);
    llDeviceTypeView = null;
  }
}
