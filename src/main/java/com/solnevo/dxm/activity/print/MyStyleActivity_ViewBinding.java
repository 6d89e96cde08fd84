/*
 * Assigns MyStyleActivity's toolbar and style list fields from the layout, and clears them on
 * unbind. Each lookup fails if the id is missing or the view has another type. There are no click
 * bindings here, and a second unbind throws.
 */
package com.solnevo.dxm.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class MyStyleActivity_ViewBinding implements Unbinder {
  private MyStyleActivity target;

  @UiThread
  public MyStyleActivity_ViewBinding(MyStyleActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStyleActivity_ViewBinding(MyStyleActivity target, View source) {
    this.target = target;

    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvStyle = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'rvStyle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStyleActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvStyle = null;
  }
}
