/*
 * Connects PayTypeAddActivity's view fields and click handling to its inflated layout, and later
 * detaches them. The constructor looks up each view by id under a source view, casts it to the
 * declared widget type and stores it in the activity. Five clickable views are routed to the
 * activity's single onViewClicked, which must tell them apart by view id. unbind clears the
 * activity's fields and removes every listener this constructor set, and it may run only once.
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

public class PayTypeAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Setting it to null is how a second unbind call is
   * detected.
   */
  private PayTypeAddActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so that unbind can remove
   * their listeners. llDefaultPaymentView has no matching activity field, so this is its only
   * reference.
   */
  private View tvCompleteView;
  private View llBindView;
  private View ivPayQrView;
  private View llDelView;
  private View llDefaultPaymentView;

  @UiThread
  public PayTypeAddActivity_ViewBinding(PayTypeAddActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs, or the required lookups cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeAddActivity_ViewBinding(final PayTypeAddActivity target,
      View source) {
    this.target = target;

    View view;
    // The "field '...'" text is only a description used if a required view is missing or has the
    // wrong type. The id and class arguments decide what is bound.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick. Every handler here forwards the clicked view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDefaultPayment = Utils.findRequiredViewAsType(source, R.id.tv_default_payment, "field 'tvDefaultPayment'", TextView.class);
    target.shValid = Utils.findRequiredViewAsType(source, R.id.sh_valid, "field 'shValid'", Switch.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_valid, "field 'llValid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bind, "field 'llBind' and method 'onViewClicked'");
    target.llBind = Utils.castView(view, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    llBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_qr, "field 'ivPayQr' and method 'onViewClicked'");
    target.ivPayQr = Utils.castView(view, R.id.iv_pay_qr, "field 'ivPayQr'", ImageView.class);
    ivPayQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    llDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_default_payment is bound for clicks only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ll_default_payment, "method 'onViewClicked'");
    llDefaultPaymentView = view;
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
    PayTypeAddActivity target = this.target;
    // A second unbind fails here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHead = null;
    target.etName = null;
    target.etComment = null;
    target.tvComplete = null;
    target.tvDefaultPayment = null;
    target.shValid = null;
    target.llValid = null;
    target.llBind = null;
    target.ivPayQr = null;
    target.llDel = null;

    // Listeners are removed through this object's own view references, because the activity's
    // fields were nulled above and ll_default_payment never had one.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    llBindView.setOnClickListener(null);
    llBindView = null;
    ivPayQrView.setOnClickListener(null);
    ivPayQrView = null;
    llDelView.setOnClickListener(null);
    llDelView = null;
    llDefaultPaymentView.setOnClickListener(null);
    llDefaultPaymentView = null;
  }
}
