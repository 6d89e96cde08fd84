/*
 * Looks up the activity's toolbar, search field, list, refresh layout and add button by id in a
 * root view, and stores them in the activity's fields. Clicks on the add button and on iv_sel go
 * to the activity's onViewClicked through debounced listeners. Both clickable views are also kept
 * here, so unbind can remove their listeners after it clears the fields. A binding can be unbound
 * only once.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class CustomerListActivity_ViewBinding implements Unbinder {
  private CustomerListActivity target;

  /**
   * Holds the ll_add view so unbind can detach its listener through this reference.
   */
  private View view2131296563;

  /**
   * Holds iv_sel, which has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View view2131296531;

  @UiThread
  public CustomerListActivity_ViewBinding(CustomerListActivity target) {
    // Searches the whole window, and each findRequired lookup throws if its id is absent, so the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerListActivity_ViewBinding(final CustomerListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvCustomer = Utils.findRequiredViewAsType(source, R.id.rv_customer, "field 'rvCustomer'", RecyclerView.class);
    target.slCustomer = Utils.findRequiredViewAsType(source, R.id.sl_customer, "field 'slCustomer'", SwipeRefreshLayout.class);
    // ll_add both fills a field and gets a listener, so it is found once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    view2131296531 = view;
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
    CustomerListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etContent = null;
    target.rvCustomer = null;
    target.slCustomer = null;
    target.llAdd = null;

    // Removing the listeners releases the anonymous classes, which capture the activity.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
