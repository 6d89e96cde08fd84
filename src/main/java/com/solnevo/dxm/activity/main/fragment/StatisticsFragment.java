/*
 * Shows the statistics menu and turns a tap on any of its seventeen entries into a permission
 * check followed by the launch of the matching screen. The base fragment's hooks supply the layout
 * and create the shared intent in initData. onViewClicked is reached through the generated
 * binding's click listeners; it reads the user's authority flags and either starts an activity or
 * shows a short toast. Sale and retail entries open the same screens and differ only in an integer
 * extra: 0 for sale and 1 for retail.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.business.BillListActivity;
import com.solnevo.dxm.activity.business.CustomerBillListActivity;
import com.solnevo.dxm.activity.business.SupplierBillListActivity;
import com.solnevo.dxm.activity.statistics.CustomerRankingActivity;
import com.solnevo.dxm.activity.statistics.ProductRankingActivity;
import com.solnevo.dxm.activity.statistics.ProductRecordListActivity;
import com.solnevo.dxm.activity.statistics.SaleYearTrendActivity;
import com.solnevo.dxm.activity.statistics.UserRankingActivity;
import com.solnevo.dxm.activity.stock.CheckListActivity;
import com.solnevo.dxm.activity.stock.StockRecordListActivity;
import com.solnevo.dxm.activity.stock.StockWarningActivity;
import com.solnevo.dxm.activity.stock.WarehouseStockActivity;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.utils.ToastUtils;

public class StatisticsFragment extends BaseFragment {
    /**
     * Shared launch intent. Some cases replace it with a fresh Intent before use, while the
     * product record, trend and ranking cases reuse whatever instance is current, so extras put on
     * it by an earlier tap stay on it. For example, after a retail ranking tap puts getType 1, a
     * later product record tap still carries getType 1.
     */
    Intent intent;
    @Override
    protected int getLayoutId() {
        // Layout whose clickable rows carry the ids listed in the @OnClick annotation below.
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Gives the reuse cases a non-null intent. They would throw a NullPointerException if a
        // tap reached them before this ran and before any other case had assigned a fresh Intent.
        intent = new Intent();
    }

    /**
     * Each of these ids has a case in the switch below. An id added here without a case falls
     * through the switch and the tap does nothing.
     */
    @OnClick({R.id.ll_bill, R.id.ll_customer_bill, R.id.ll_product_change, R.id.ll_product_record, R.id.ll_supplier_bill,
            R.id.ll_stock, R.id.ll_sale_year_trend, R.id.ll_sale_user_ranking, R.id.ll_sale_product_ranking, R.id.ll_sale_customer_ranking,
            R.id.ll_retail_year_trend, R.id.ll_retail_user_ranking, R.id.ll_retail_product_ranking, R.id.ll_retail_customer_ranking,
            R.id.ll_stock_record, R.id.ll_stock_inventory,R.id.ll_stock_warning})
    public void onViewClicked(View view) {
        // Dispatch is by view id only.
        switch (view.getId()) {
            // Each case tests an authority flag against exactly 1. Any other value, including 0,
            // denies access.
            case R.id.ll_stock_warning:
                // The stock warning, stock record, inventory check and warehouse stock entries are
                // all gated on stock authority alone.
                if (user.getStockAuthority() == 1) {
                    // A fresh Intent here drops any extras left on the shared field by earlier
                    // taps.
                    intent=new Intent();
                    intent.setClass(getActivity(),StockWarningActivity.class);
                    startActivity(intent);
                } else {
                    // Every denied case shows this same short message and launches nothing.
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_stock_record:
                if (user.getStockAuthority() == 1) {
                    intent=new Intent();
                    intent.setClass(getActivity(),StockRecordListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_stock_inventory:
                if (user.getStockAuthority() == 1) {
                    intent=new Intent();
                    intent.setClass(getActivity(),CheckListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_bill:
                // The bill list needs finance authority alone.
                if (user.getFinanceAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), BillListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_customer_bill:
                // Customer bills open when either finance or sale authority is 1.
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), CustomerBillListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_product_change:
                // Reuses the warehouse stock screen but is gated on enterprise authority rather
                // than stock authority, and marks the mode with activityType 1. The plain ll_stock
                // entry below sends no extra.
                if (user.getEnterpriseAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), WarehouseStockActivity.class);
                    intent.putExtra("activityType",1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_stock:
                if (user.getStockAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), WarehouseStockActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_product_record:
                // No new Intent is made here. The shared one is reused, so an activityType or
                // getType put by a prior tap rides along to the product record screen.
                if (user.getFinanceAuthority() == 1) {
                    intent.setClass(getActivity(), ProductRecordListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_supplier_bill:
                // Supplier bills open when either finance or purchase authority is 1.
                if (user.getFinanceAuthority() == 1 || user.getPurchaseAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), SupplierBillListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_sale_year_trend:
                // Every trend and ranking entry, sale or retail, uses the same finance-or-sale
                // check.
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), SaleYearTrendActivity.class);
                    // The sale trend passes activityType 0 and the retail trend passes 1 to the
                    // same activity. Because the intent is reused, putExtra overwrites whatever
                    // value a previous trend tap left under that key.
                    intent.putExtra("activityType", 0);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_sale_user_ranking:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), UserRankingActivity.class);
                    // getType 0 here and 1 in the matching retail case is the only difference
                    // between the two taps on each ranking screen.
                    intent.putExtra("getType", 0);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_sale_product_ranking:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), ProductRankingActivity.class);
                    intent.putExtra("getType", 0);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_sale_customer_ranking:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), CustomerRankingActivity.class);
                    intent.putExtra("getType", 0);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_retail_year_trend:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), SaleYearTrendActivity.class);
                    // Retail counterpart of the sale year trend, differing only in activityType 1.
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_retail_user_ranking:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), UserRankingActivity.class);
                    // Retail counterparts pass getType 1 to the same ranking activities the sale
                    // cases open.
                    intent.putExtra("getType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_retail_product_ranking:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), ProductRankingActivity.class);
                    intent.putExtra("getType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.ll_retail_customer_ranking:
                if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                    intent.setClass(getActivity(), CustomerRankingActivity.class);
                    intent.putExtra("getType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("\u6743\u9650\u4e0d\u8db3");
                }
                break;
        }
    }
}
