/*
 * Presents a management menu in which sixteen tappable rows all route through onViewClicked. For
 * most rows it checks a permission flag on the inherited user object, then either opens the
 * matching list activity or shows a short toast saying permission is insufficient. A flag must
 * equal exactly 1 to allow access, so any other value denies it. Sale, return sale, purchase,
 * return purchase and the two retail rows pass an activityType extra of 1 or -1 to their list
 * activity. The print row is the only one that opens with no check.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.business.ExchangeListActivity;
import com.solnevo.dxm.activity.business.PurchaseListActivity;
import com.solnevo.dxm.activity.business.RetailListActivity;
import com.solnevo.dxm.activity.business.SaleListActivity;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.MemberListActivity;
import com.solnevo.dxm.activity.material.MemberRankListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.ProductTypeListActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.print.PrintMainActivity;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.utils.ToastUtils;

public class ManageFragment extends BaseFragment {

    /**
     * Shared field, but every case builds a fresh Intent before launching, so an activityType
     * extra from an earlier click never carries into the next launch.
     */
    Intent intent;

    @Override
    protected void initData() {
        // Every case replaces this Intent with a new one before starting an activity, so this
        // initial one is never the one launched.
        intent = new Intent();
    }

    /**
     * The binding class listens on exactly these sixteen ids. Because the switch below has no
     * default, an id without a matching case would be silently ignored.
     */
    @OnClick({R.id.ll_member, R.id.ll_exchange, R.id.ll_member_rank, R.id.ll_product_type, R.id.ll_product, R.id.ll_customer,
            R.id.ll_supplier, R.id.ll_warehouse, R.id.ll_pay_type, R.id.ll_print, R.id.ll_sale, R.id.ll_return_sale, R.id.ll_purchase,
            R.id.ll_return_purchase, R.id.ll_retail_sy, R.id.ll_retail_th})
    public void onViewClicked(View view) {
        // user is inherited from BaseFragment and must be non-null by the time a row is tapped, or
        // the first getter call throws NullPointerException.
        switch (view.getId()) {
            // The member flag gates three rows: members, exchange and member ranks.
            case R.id.ll_member:
                if (user.getMemberAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), MemberListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_exchange:
                if (user.getMemberAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), ExchangeListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_member_rank:
                if (user.getMemberAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), MemberRankListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            // The product flag covers both product types and products.
            case R.id.ll_product_type:
                if (user.getProductAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), ProductTypeListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_product:
                if (user.getProductAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), ProductListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_customer:
                // Customer, supplier, warehouse and pay type each use their own flag with the same
                // allow-or-toast pattern.
                if (user.getCustomerAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), CustomerListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_supplier:
                if (user.getSupplierAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), SupplierListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_warehouse:
                // Warehouses are gated by the stock flag, not a warehouse-specific one.
                if (user.getStockAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), WarehouseListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_pay_type:
                if (user.getPayTypeAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), PayTypeListActivity.class);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            // No authority check here, so any user can open the print screen.
            case R.id.ll_print:
                intent = new Intent();
                intent.setClass(getActivity(), PrintMainActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sale:
                // The sale flag gates four rows: sale and return sale here, and both retail rows
                // below.
                if (user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), SaleListActivity.class);
                    // activityType 1 here and -1 in the return case below are the only difference
                    // between the two launches of SaleListActivity.
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_return_sale:
                if (user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), SaleListActivity.class);
                    intent.putExtra("activityType", -1);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_purchase:
                if (user.getPurchaseAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), PurchaseListActivity.class);
                    // Same split as for sales: ll_purchase passes 1 and ll_return_purchase passes
                    // -1, both behind the purchase flag.
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_return_purchase:
                if (user.getPurchaseAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), PurchaseListActivity.class);
                    intent.putExtra("activityType", -1);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_retail_sy:
                // The retail rows reuse the sale flag rather than a separate retail one.
                // ll_retail_sy passes 1 and ll_retail_th passes -1 to RetailListActivity.
                if (user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), RetailListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
            case R.id.ll_retail_th:
                if (user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), RetailListActivity.class);
                    intent.putExtra("activityType", -1);
                    startActivity(intent);
                } else
                    ToastUtils.shortToast("权限不足");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all sixteen clickable ids, because the binding class looks each
        // one up as required and throws if any is absent.
        return R.layout.fragment_manage;
    }

    /**
     * Nothing to set up, because click handling is attached by the binding class, not here.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }
}
