/*
 * Connects the user edit screen's views to UserAddActivity. The constructor finds each required
 * view by id under the given root and stores it in the activity's fields. It also sends clicks on
 * four views (complete, delete, photo and the authority row) to the activity's single
 * onViewClicked. unbind undoes this: it clears the fields and detaches the listeners it kept.
 * Binding needs the layout already in place, because every lookup is required, and unbind may run
 * only once.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class UserAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserAddActivity target;

  /**
   * Views that got click listeners, kept only so unbind can remove those listeners.
   */
  private View tvCompleteView;
  private View llDelView;
  private View ivPhotoView;
  private View llAuthoritysView;

  @UiThread
  public UserAddActivity_ViewBinding(UserAddActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddActivity_ViewBinding(final UserAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // has another class, so a field is never left null.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.etShareCode = Utils.findRequiredViewAsType(source, R.id.et_share_code, "field 'etShareCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llAuthority = Utils.findRequiredViewAsType(source, R.id.ll_authority, "field 'llAuthority'", LinearLayout.class);
    target.llShareCode = Utils.findRequiredViewAsType(source, R.id.ll_share_code, "field 'llShareCode'", LinearLayout.class);
    // Looked up untyped first so that one View can both be cast into the field and receive a
    // listener. All handlers share onViewClicked, which has to tell the sources apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-arms itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthority = Utils.findRequiredViewAsType(source, R.id.tv_authority, "field 'tvAuthority'", TextView.class);
    target.ivAuthority = Utils.findRequiredViewAsType(source, R.id.iv_authority, "field 'ivAuthority'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.shValid = Utils.findRequiredViewAsType(source, R.id.sh_valid, "field 'shValid'", Switch.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'llValid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    llDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row only gets a listener; no activity field holds it, so llAuthoritysView is its only
    // handle for unbind.
    view = Utils.findRequiredView(source, R.id.ll_authoritys, "method 'onViewClicked'");
    llAuthoritysView = view;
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
    UserAddActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etNum = null;
    target.etName = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etShareCode = null;
    target.etPhone = null;
    target.etAddress = null;
    target.llAuthority = null;
    target.llShareCode = null;
    target.tvComplete = null;
    target.tvAuthority = null;
    target.ivAuthority = null;
    target.etComment = null;
    target.shValid = null;
    target.llValid = null;
    target.llDel = null;
    target.ivPhoto = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    llDelView.setOnClickListener(null);
    llDelView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    llAuthoritysView.setOnClickListener(null);
    llAuthoritysView = null;
  }
}
