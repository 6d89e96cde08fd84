/*
 * Collects an opening-stock entry: the user picks a product and a warehouse on list screens opened
 * for a result, types the quantity, cost price and safe-stock limits, and submits.
 * onActivityResult stores the picked ids in productId and warehouseId. submit checks those ids
 * first, then validates the text fields and posts the form. A successful reply closes the screen.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class StockAddActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.et_min_safe_stock)
    EditText etMinSafeStock;
    @BindView(R.id.et_max_safe_stock)
    EditText etMaxSafeStock;
    @BindView(R.id.sh_stock_warning)
    Switch shStockWarning;
    @BindView(R.id.et_stock_quantity)
    EditText etStockQuantity;
    @BindView(R.id.et_cost_price)
    EditText etCostPrice;

    /**
     * Reused for each list screen that the click handler opens.
     */
    private Intent intent;
    /**
     * Both stay 0 until a pick arrives, and submit treats 0 as nothing chosen.
     */
    private int productId, warehouseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_add;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("期初库存");
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes must match the values 102 and 103 passed to startActivityForResult in
        // onViewClicked.
        final int INVENTORYADD_CODE = 102;
        if (requestCode == INVENTORYADD_CODE && resultCode == RESULT_OK) {
            // A reply without a product leaves the earlier choice in place.
            ProductBean product = (ProductBean) data.getSerializableExtra("product");
            if (product != null) {
                productId = product.getProductId();
                tvProduct.setText(product.getProductName());
            }
        }
        final int WAREHOUSE_CODE = 103;
        if (requestCode == WAREHOUSE_CODE && resultCode == RESULT_OK) {
            String warehouseName = data.getStringExtra("warehouseName");
            // The id is replaced on every OK reply, even one without a name; a reply lacking the
            // id sets 0, which submit then refuses.
            warehouseId = data.getIntExtra("warehouseId", 0);
            if (!TextUtils.isEmpty(warehouseName)) {
                tvWarehouse.setText(warehouseName);
            }
        }
    }

    @OnClick({
            R.id.ll_product,
            R.id.ll_warehouse,
            R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_product:
                intent = new Intent();
                intent.setClass(this, ProductListActivity.class);
                //库存期初添加
                intent.putExtra("activityType", 1);
                startActivityForResult(intent, AppConstants.REQUEST_PRODUCT);
                break;
            case R.id.ll_warehouse:
                intent = new Intent();
                intent.setClass(this, WarehouseListActivity.class);
                //用于库存期初调整所需的仓库列表
                intent.putExtra("activityType", 1);
                startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                break;
            case R.id.tv_complete:
                submit();
                break;
        }
    }

    public void submit() {
        // Checks run in a fixed order and stop at the first failure with a toast, so only one
        // message shows per tap.
        if (productId == 0) {
            ToastUtils.shortToast("请选择商品");
            return;
        }
        if (warehouseId == 0) {
            ToastUtils.shortToast("请选择仓库");
            return;
        }

        String stockQuantity = etStockQuantity.getText().toString().trim();
        if (TextUtils.isEmpty(stockQuantity)) {
            ToastUtils.shortToast("请输入库存");
            return;
        }
        String costPrice = etCostPrice.getText().toString().trim();
        if (TextUtils.isEmpty(costPrice)) {
            ToastUtils.shortToast("请输入成本单价");
            return;
        }
        String minSafeStock = etMinSafeStock.getText().toString().trim();
        // Blank safe-stock limits count as 0.
        if (TextUtils.isEmpty(minSafeStock)) minSafeStock = "0";
        String maxSafeStock = etMaxSafeStock.getText().toString().trim();
        if (TextUtils.isEmpty(maxSafeStock)) maxSafeStock = "0";

        // Both limits must parse as integers here, and min must be strictly below max. For
        // example, min 5 with max 10 passes, while 10 with 10 fails. Leaving both blank gives 0
        // and 0, which also fails, so blank limits are refused.
        if (Integer.valueOf(minSafeStock) >= Integer.valueOf(maxSafeStock)) {
            ToastUtils.shortToast("最小安全库存应小于最大库存");
            return;
        }


        String stockWarning = "0";
        // The switch is sent as "1" when on and "0" when off.
        if (shStockWarning.isChecked()) stockWarning = "1";
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId + "");
        map.put("warehouseId", warehouseId + "");
        // Quantity and cost price go out as the trimmed text the user typed, without being parsed.
        map.put("stockQuantity", stockQuantity);
        map.put("costPrice", costPrice);
        map.put("maxSafeStock", maxSafeStock);
        map.put("minSafeStock", minSafeStock);
        map.put("stockWarning", stockWarning);

        NetWorks.postAddStock(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast; the form stays filled.
                ToastUtils.shortToast("期初库存添加失败");
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return="+response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // On 10001 the server's data text is shown and the screen closes; any other code
                // shows the text and keeps the form for another try.
                if (returnCode == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }
}
