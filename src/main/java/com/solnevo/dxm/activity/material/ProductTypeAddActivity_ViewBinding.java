/*
 * Binds ProductTypeAddActivity's annotated fields to views found by id under a root view. It also
 * routes clicks on the complete and delete views to onViewClicked through debouncing listeners.
 * unbind reverses this: it nulls the fields and detaches those listeners.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class ProductTypeAddActivity_ViewBinding implements Unbinder {
  private ProductTypeAddActivity target;

  /**
   * Kept so unbind can detach the click listener from the complete view.
   */
  private View view2131296928;

  /**
   * Kept so unbind can detach the click listener from the delete row.
   */
  private View view2131296588;

  @UiThread
  public ProductTypeAddActivity_ViewBinding(ProductTypeAddActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductTypeAddActivity_ViewBinding(final ProductTypeAddActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, so the layout
    // must contain every bound id.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The complete view is needed both as a field and as a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.shValid = Utils.findRequiredViewAsType(source, R.id.sh_valid, "field 'shValid'", Switch.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'llValid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductTypeAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etName = null;
    target.etComment = null;
    target.tvComplete = null;
    target.shValid = null;
    target.llValid = null;
    target.llDel = null;

    // Detaching the listeners drops their reference to the target activity.
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
