/*
 * Looks up the views of an AuthorityAddActivity layout, stores eighteen of them in the activity's
 * fields, and sends clicks from thirteen views to the activity's single onViewClicked method,
 * which has to tell them apart by the clicked view. Every lookup is required, so a missing id or a
 * wrong view type fails while the binding is being built rather than later. The thirteen clickable
 * views are also kept in this object's own fields, which lets unbind detach their listeners after
 * it has cleared the activity's fields. unbind may run only once per instance, and the target
 * field records whether it already has.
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

public class AuthorityAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose onViewClicked receives the clicks; it is set to
   * null by unbind, and that null is how a second unbind call is detected.
   */
  private AuthorityAddActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the eleven iv
   * views have no field in the activity, so these references are the only way to reach them.
   */
  private View tvCompleteView;

  private View llDelView;

  private View ivEnterpriseAuthorityView;

  private View ivPaytypeAuthorityView;

  private View ivProductAuthorityView;

  private View ivSaleAuthorityView;

  private View ivPurchaseAuthorityView;

  private View ivStockAuthorityView;

  private View ivSupplierAuthorityView;

  private View ivCustomerAuthorityView;

  private View ivMemberAuthorityView;

  private View ivFinanceAuthorityView;

  private View ivCostAuthorityView;

  @UiThread
  public AuthorityAddActivity_ViewBinding(AuthorityAddActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole window content;
    // the activity's layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityAddActivity_ViewBinding(final AuthorityAddActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it holds one lookup result until that result is stored
    // in the matching field and given its listener.
    View view;
    // The description strings are used only in the error that Utils raises when an id is absent or
    // the view has a different type.
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.shProductAuthority = Utils.findRequiredViewAsType(source, R.id.sh_product_authority, "field 'shProductAuthority'", Switch.class);
    target.shSupplierAuthority = Utils.findRequiredViewAsType(source, R.id.sh_supplier_authority, "field 'shSupplierAuthority'", Switch.class);
    target.shSaleAuthority = Utils.findRequiredViewAsType(source, R.id.sh_sale_authority, "field 'shSaleAuthority'", Switch.class);
    target.shPurchaseAuthority = Utils.findRequiredViewAsType(source, R.id.sh_purchase_authority, "field 'shPurchaseAuthority'", Switch.class);
    target.shEnterpriseAuthority = Utils.findRequiredViewAsType(source, R.id.sh_enterprise_authority, "field 'shEnterpriseAuthority'", Switch.class);
    target.shCustomerAuthority = Utils.findRequiredViewAsType(source, R.id.sh_customer_authority, "field 'shCustomerAuthority'", Switch.class);
    target.shMemberAuthority = Utils.findRequiredViewAsType(source, R.id.sh_member_authority, "field 'shMemberAuthority'", Switch.class);
    target.shPayTypeAuthority = Utils.findRequiredViewAsType(source, R.id.sh_paytype_authority, "field 'shPayTypeAuthority'", Switch.class);
    target.shStockAuthority = Utils.findRequiredViewAsType(source, R.id.sh_stock_authority, "field 'shStockAuthority'", Switch.class);
    target.shFinanceAuthority = Utils.findRequiredViewAsType(source, R.id.sh_finance_authority, "field 'shFinanceAuthority'", Switch.class);
    target.shCostAuthority = Utils.findRequiredViewAsType(source, R.id.sh_cost_authority, "field 'shCostAuthority'", Switch.class);
    target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    // vEnterprise is bound as a plain View with no cast, so any view type with this id is
    // accepted.
    target.vEnterprise = Utils.findRequiredView(source, R.id.v_enterprise, "field 'vEnterprise'");
    // tvComplete and llDel are both stored in the activity and clickable, so each is found once
    // without a type and then cast, and one error text covers both uses.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // Each DebouncingOnClickListener forwards the clicked view to onViewClicked, and it drops a
    // repeat click that arrives before the previous one has been released, so a fast double tap
    // does not run the handler twice.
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
    // The authority image views are bound only for clicks and get no field in the activity, so
    // onViewClicked must identify them by their id.
    view = Utils.findRequiredView(source, R.id.iv_enterprise_authority, "method 'onViewClicked'");
    ivEnterpriseAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_paytype_authority, "method 'onViewClicked'");
    ivPaytypeAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_authority, "method 'onViewClicked'");
    ivProductAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sale_authority, "method 'onViewClicked'");
    ivSaleAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_purchase_authority, "method 'onViewClicked'");
    ivPurchaseAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stock_authority, "method 'onViewClicked'");
    ivStockAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_supplier_authority, "method 'onViewClicked'");
    ivSupplierAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_authority, "method 'onViewClicked'");
    ivCustomerAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member_authority, "method 'onViewClicked'");
    ivMemberAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finance_authority, "method 'onViewClicked'");
    ivFinanceAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cost_authority, "method 'onViewClicked'");
    ivCostAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthorityAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above rejects any later call even though the rest of
    // this method only clears fields.
    this.target = null;

    // After unbind the activity's view fields are null, so code that uses them after this point
    // throws a NullPointerException instead of working on detached views.
    target.tbHead = null;
    target.etName = null;
    target.etComment = null;
    target.shProductAuthority = null;
    target.shSupplierAuthority = null;
    target.shSaleAuthority = null;
    target.shPurchaseAuthority = null;
    target.shEnterpriseAuthority = null;
    target.shCustomerAuthority = null;
    target.shMemberAuthority = null;
    target.shPayTypeAuthority = null;
    target.shStockAuthority = null;
    target.shFinanceAuthority = null;
    target.shCostAuthority = null;
    target.llEnterprise = null;
    target.vEnterprise = null;
    target.tvComplete = null;
    target.llDel = null;

    // Each anonymous listener captures target, so the listeners are removed; otherwise the views
    // would still hold a reference to the activity after unbind.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    llDelView.setOnClickListener(null);
    llDelView = null;
    ivEnterpriseAuthorityView.setOnClickListener(null);
    ivEnterpriseAuthorityView = null;
    ivPaytypeAuthorityView.setOnClickListener(null);
    ivPaytypeAuthorityView = null;
    ivProductAuthorityView.setOnClickListener(null);
    ivProductAuthorityView = null;
    ivSaleAuthorityView.setOnClickListener(null);
    ivSaleAuthorityView = null;
    ivPurchaseAuthorityView.setOnClickListener(null);
    ivPurchaseAuthorityView = null;
    ivStockAuthorityView.setOnClickListener(null);
    ivStockAuthorityView = null;
    ivSupplierAuthorityView.setOnClickListener(null);
    ivSupplierAuthorityView = null;
    ivCustomerAuthorityView.setOnClickListener(null);
    ivCustomerAuthorityView = null;
    ivMemberAuthorityView.setOnClickListener(null);
    ivMemberAuthorityView = null;
    ivFinanceAuthorityView.setOnClickListener(null);
    ivFinanceAuthorityView = null;
    ivCostAuthorityView.setOnClickListener(null);
    ivCostAuthorityView = null;
  }
}
