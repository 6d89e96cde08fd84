/*
 * Connects LoadActivity's pager and start-button fields to the views with matching ids under a
 * root view. It forwards debounced clicks on tv_start to onViewClicked, and its single allowed
 * unbind clears the fields and the listener.
 */
package com.solnevo.dxm.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class LoadActivity_ViewBinding implements Unbinder {
  private LoadActivity target;

  private View view2131297029;

  @UiThread
  public LoadActivity_ViewBinding(LoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadActivity_ViewBinding(final LoadActivity target, View source) {
    this.target = target;

    View view;
    target.vpLoad = Utils.findRequiredViewAsType(source, R.id.vp_load, "field 'vpLoad'", ViewPager.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onViewClicked'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    // Kept so unbind can remove the listener.
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpLoad = null;
    target.tv_start = null;

    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
