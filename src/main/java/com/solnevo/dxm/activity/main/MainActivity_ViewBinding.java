/*
 * Wires MainActivity's views and click handlers for ButterKnife. The constructor finds each
 * required view under the source root, casts it and assigns it to the activity's field. It also
 * attaches a debouncing listener to five clickable views, all of which forward to onViewClicked.
 * unbind reverses this and may run only once per binding.
 */
package com.solnevo.dxm.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSale;
  private View viewHome;
  private View viewStatistics;
  private View viewMe;
  private View viewManage;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form uses the window's decor view as the root, so it can find views only
    // after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the field or method in the error raised when a required
    // view is missing or has the wrong type.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivManage = Utils.findRequiredViewAsType(source, R.id.iv_manage, "field 'ivManage'", ImageView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    // iv_sale is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_sale, "field 'ivSale' and method 'onViewClicked'");
    target.ivSale = Utils.castView(view, R.id.iv_sale, "field 'ivSale'", ImageView.class);
    // Each clickable view is kept in its own field so unbind can detach its listener.
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStatistics = Utils.findRequiredViewAsType(source, R.id.iv_statistics, "field 'ivStatistics'", ImageView.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_statistics, "method 'onViewClicked'");
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me, "method 'onViewClicked'");
    viewMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage, "method 'onViewClicked'");
    viewManage = view;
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
    MainActivity target = this.target;
    // A second call finds target already null and throws, which stops the bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the view listeners drops the references between the views
    // and the activity once unbinding is done.
    target.vpContent = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivManage = null;
    target.tvManage = null;
    target.ivSale = null;
    target.ivStatistics = null;
    target.tvStatistics = null;
    target.ivMe = null;
    target.tvMe = null;

    viewSale.setOnClickListener(null);
    viewSale = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
    viewMe.setOnClickListener(null);
    viewMe = null;
    viewManage.setOnClickListener(null);
    viewManage = null;
  }
}
