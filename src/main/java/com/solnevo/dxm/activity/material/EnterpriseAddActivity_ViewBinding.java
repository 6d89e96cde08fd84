/*
 * Wires the store form. Each form view is found by id in a root view and stored in the activity.
 * Clicks on ll_clear, tv_complete, tv_down_time and tv_agreement go to the activity's
 * onViewClicked through debounced listeners. Those four views are also kept here, so unbind can
 * remove their listeners after clearing the activity's fields; a binding can be unbound only once.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class EnterpriseAddActivity_ViewBinding implements Unbinder {
  private EnterpriseAddActivity target;

  /**
   * Each of these four holds one clickable view for unbind. The constructor sets which is which:
   * for example, ll_clear goes into view2131296580.
   */
  private View view2131296580;

  private View view2131296895;

  private View view2131296946;

  private View view2131296928;

  @UiThread
  public EnterpriseAddActivity_ViewBinding(EnterpriseAddActivity target) {
    // Uses the window's decor view as the search root. findRequired lookups throw if an id is
    // absent, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseAddActivity_ViewBinding(final EnterpriseAddActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    // ll_clear both fills a field and gets a listener, so it is found once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_time, "field 'tvDownTime' and method 'onViewClicked'");
    target.tvDownTime = Utils.castView(view, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etCode and cbAgreement only fill fields and get no listener.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // tv_agreement has no field in the activity, so this kept reference is the only way unbind
    // reaches it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view2131296895 = view;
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
    EnterpriseAddActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etName = null;
    target.etNum = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etFax = null;
    target.etEmail = null;
    target.llUser = null;
    target.llAgreement = null;
    target.llClear = null;
    target.tvComplete = null;
    target.tvDownTime = null;
    target.etCode = null;
    target.cbAgreement = null;

    // Detaching the listeners releases the anonymous classes, which capture the activity.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
  }
}
