/*
 * Connects the stock warning screen to its layout. It stores the toolbar, the list and the sale
 * row in the screen's fields and sends clicks on the sale row to onViewClicked. unbind clears
 * those fields, detaches the listener, and throws if it is called a second time.
 */
package com.solnevo.dxm.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class StockWarningActivity_ViewBinding implements Unbinder {
  private StockWarningActivity target;

  /**
   * Held so that unbind can detach the sale row's listener.
   */
  private View view2131296683;

  @UiThread
  public StockWarningActivity_ViewBinding(StockWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockWarningActivity_ViewBinding(final StockWarningActivity target, View source) {
    this.target = target;

    View view;
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.rlStockwarn = Utils.findRequiredViewAsType(source, R.id.rl_stockwarn, "field 'rlStockwarn'", RecyclerView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tosale, "field 'llTosale' and method 'onViewClicked'");
    target.llTosale = Utils.castView(view, R.id.ll_tosale, "field 'llTosale'", LinearLayout.class);
    view2131296683 = view;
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
    StockWarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.rlStockwarn = null;
    target.llTosale = null;

    view2131296683.setOnClickListener(null);
    view2131296683 = null;
  }
}
