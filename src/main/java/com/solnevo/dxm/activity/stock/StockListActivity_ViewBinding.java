/*
 * Connects StockListActivity's annotated fields and its onViewClicked handler to layout views, and
 * clears them again in unbind. The constructor resolves the toolbar, search box, list, refresh
 * layout and type label by id, then routes clicks on iv_sel, iv_qr and ll_type to onViewClicked.
 * Those three views are kept in fields so unbind can detach their listeners. findRequiredView
 * throws when an id is not found under source, so each of these ids must exist in the layout.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StockListActivity_ViewBinding implements Unbinder {
  private StockListActivity target;

  private View view2131296531;
  private View view2131296523;
  private View view2131296684;

  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockListActivity_ViewBinding(final StockListActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvStock = Utils.findRequiredViewAsType(source, R.id.rv_stock, "field 'rvStock'", RecyclerView.class);
    target.slStock = Utils.findRequiredViewAsType(source, R.id.sl_stock, "field 'slStock'", SwipeRefreshLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sel, "method 'onViewClicked'");
    view2131296531 = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap starts only one
    // search, scan or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    view2131296684 = view;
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
    StockListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners leaves the activity and these views holding no references
    // to each other after unbind.
    target.tbHead = null;
    target.etContent = null;
    target.rvStock = null;
    target.slStock = null;
    target.tvType = null;

    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
