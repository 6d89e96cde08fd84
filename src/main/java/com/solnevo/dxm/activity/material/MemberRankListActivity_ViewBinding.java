/*
 * Binds MemberRankListActivity's toolbar and RecyclerView by id and sends debounced clicks on
 * ll_add to onViewClicked. ll_add is not a field on the activity, so only this binding holds it,
 * in llAddClick. unbind clears the two fields and the listener, and it throws if called a second
 * time.
 */
package com.solnevo.dxm.activity.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class MemberRankListActivity_ViewBinding implements Unbinder {
  private MemberRankListActivity target;

  private View llAddClick;

  @UiThread
  public MemberRankListActivity_ViewBinding(MemberRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberRankListActivity_ViewBinding(final MemberRankListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rvMemberRank = Utils.findRequiredViewAsType(source, R.id.rv_memberrank, "field 'rvMemberRank'", RecyclerView.class);
    // Looked up only for its click; the description names the method, not a field.
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddClick = view;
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
    MemberRankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rvMemberRank = null;

    llAddClick.setOnClickListener(null);
    llAddClick = null;
  }
}
