/*
 * Connects ProductExeclActivity to its layout. It fills the tbHead and contentView fields, and it
 * attaches debounced click listeners to tv_execl and tv_sub, both of which call the activity's
 * onClick. unbind reverses all of this and can run only once per binding.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductExeclActivity_ViewBinding implements Unbinder {
  private ProductExeclActivity target;

  private View view2131296951;

  private View view2131297034;

  @UiThread
  public ProductExeclActivity_ViewBinding(ProductExeclActivity target) {
    // Uses the window's decor view as the root, so every view id is looked up across the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductExeclActivity_ViewBinding(final ProductExeclActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    // view2131296951 holds the tv_execl view and view2131297034 holds the tv_sub view, so unbind
    // can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_execl, "method 'onClick'");
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onClick'");
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductExeclActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of acting on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.contentView = null;

    // Removing the listeners drops their references to the activity, and the stored views are then
    // released.
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
  }
}
