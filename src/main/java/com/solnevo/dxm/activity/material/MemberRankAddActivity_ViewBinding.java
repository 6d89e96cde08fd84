/*
 * Connects MemberRankAddActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the complete button and the delete row to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root. unbind clears the field
 * references and both click listeners. It can run once per binding: a second call throws because
 * target is already null.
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

public class MemberRankAddActivity_ViewBinding implements Unbinder {
  private MemberRankAddActivity target;

  /**
   * The two click views are kept here so unbind can detach their listeners after the target's own
   * fields have been cleared.
   */
  private View tvCompleteClick;
  private View llDelClick;

  @UiThread
  public MemberRankAddActivity_ViewBinding(MemberRankAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberRankAddActivity_ViewBinding(final MemberRankAddActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etRankIntegral = Utils.findRequiredViewAsType(source, R.id.et_rank_integral, "field 'etRankIntegral'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // A view that is both a field and a click target is looked up once and cast for the field. It
    // then gets a debouncing listener, which drops clicks that arrive too quickly after one
    // another, and forwards the rest to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shValid = Utils.findRequiredViewAsType(source, R.id.sh_valid, "field 'shValid'", Switch.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'llValid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    llDelClick = view;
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
    MemberRankAddActivity target = this.target;
    // Guards against a double unbind; target is nulled right after, so any later call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etName = null;
    target.etDiscount = null;
    target.etRankIntegral = null;
    target.etComment = null;
    target.tvComplete = null;
    target.shValid = null;
    target.llValid = null;
    target.llDel = null;

    tvCompleteClick.setOnClickListener(null);
    tvCompleteClick = null;
    llDelClick.setOnClickListener(null);
    llDelClick = null;
  }
}
