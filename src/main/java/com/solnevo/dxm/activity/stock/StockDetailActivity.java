/*
 * Shows one product's stock in one warehouse and lets the user edit its safety-stock range and
 * warning switch. initData takes the product from the intent, and initView sets up the toolbar and
 * calls setView, which fills the header and, for a non-zero warehouseId, calls
 * getStockByProductId. That lookup fills the max and min fields and the switch, and stores
 * stockId. Tapping complete calls submit, which checks the range and posts it with that stockId.
 * Tapping the record row opens StockRecordListActivity for the same warehouse and product.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.StockBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class StockDetailActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.ll_stock)
    LinearLayout llStock;
    @BindView(R.id.sh_stock_warning)
    Switch shStockWarning;
    @BindView(R.id.et_max)
    EditText etMax;
    @BindView(R.id.et_min)
    EditText etMin;
    @BindView(R.id.ll_warning)
    LinearLayout llWarning;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_cost_price)
    TextView tvCostPrice;

    /**
     * Product passed in through the intent extra "product". Every method below reads it, so
     * initData must have set it before setView or any click runs.
     */
    private ProductBean product;
    /**
     * Stock record id taken from the getStockByProductId reply and sent back by submit. It stays 0
     * until that lookup succeeds.
     */
    private int stockId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_detail;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("商品详情");
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setView reads product, so this step relies on initData having already filled it.
        setView();

    }

    @Override
    protected void initData() {
        product = (ProductBean) getIntent().getSerializableExtra("product");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setView() {
        if (!TextUtils.isEmpty(product.getSmallPhoto())) {
            PicassoUtil.getPicasso()
                    .load("http://images.example:8080/imgs/" + product.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(this, 2))
                    .noFade()
                    .into(ivProduct);
        } else {
            ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        if (!TextUtils.isEmpty(product.getProductName())) {
            tvName.setText(product.getProductName());
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(product.getProductNum())) {
            tvProductNum.setText(product.getProductNum());
        } else {
            tvProductNum.setText("");
        }
        if (!TextUtils.isEmpty(product.getWarehouseName())) {
            tvWarehouse.setText(product.getWarehouseName());
        } else {
            tvWarehouse.setText("");
        }
        // Cost price is shown, formatted by ConvertUtil.getTwoDecimalToString, only when the
        // user's cost authority equals 1; otherwise it is removed from the layout.
        if (user.getCostAuthority() == 1) {
            tvCostPrice.setVisibility(View.VISIBLE);
            tvCostPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(product.getCostPrice()));
        } else {
            tvCostPrice.setVisibility(View.GONE);
        }
        tvQuantity.setText(product.getStockQuantity() + "");
        // A warehouseId of 0 hides the warning panel and the complete button and skips the lookup,
        // so submit cannot be reached from the button in that case.
        if (product.getWarehouseId() == 0) {
            llWarning.setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
        } else {
            getStockByProductId();
        }

    }

    public void submit() {
        String max = etMax.getText().toString().trim();
        String min = etMin.getText().toString().trim();
        int warning = shStockWarning.isChecked() ? 1 : 0;

        // Blank fields count as 0, so leaving both empty gives 0 >= 0 and is rejected by the check
        // below.
        double maxSafeStock = 0;
        if (!TextUtils.isEmpty(max)) {
            maxSafeStock = Double.valueOf(max);
        }
        double minSafeStock = 0;
        if (!TextUtils.isEmpty(min)) {
            minSafeStock = Double.valueOf(min);
        }
        // Equal values are rejected too: min 5 with max 5 stops here, while min 5 with max 10 goes
        // on to the request.
        if (minSafeStock >= maxSafeStock) {
            ToastUtils.shortToast("最小安全库存应小于最大库存");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("stockId", stockId + "");
        // Doubles turn into text with a decimal part, so a typed 10 is sent as "10.0". The switch
        // is sent as "1" or "0".
        params.put("maxSafeStock", maxSafeStock + "");
        params.put("minSafeStock", minSafeStock + "");
        params.put("stockWarning", warning + "");

        NetWorks.postSetStockWarning(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("库存预警修改失败");
            }

            @Override
            public void onNext(String value) {
                LogUtils.i("return=" + value);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(value, JsonObject.class);
                // toString returns the element's JSON text, so this parse works when returnCode is
                // a JSON number.
                int returnCode = Integer.valueOf(jo.get("returnCode").toString());
                // On 10001 the server's data text is shown and the screen closes. On any other
                // code the same text is shown and the screen stays open for another try.
                if (returnCode == 10001) {//正常
                    ToastUtils.shortToast(jo.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jo.get("data").getAsString());
                }
            }
        });
    }

    private void getStockByProductId() {
        Map<String, String> params = new HashMap<>();
        params.put("warehouseId", product.getWarehouseId() + "");
        params.put("productId", product.getProductId() + "");
        NetWorks.postGetStockByProductId(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String value) {
                LogUtils.i("return=" + value);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(value, JsonObject.class);
                // Only returnCode 10001 fills the form. Any other code or an error leaves the
                // fields as they were and stockId at 0, with no message.
                int returnCode = Integer.valueOf(jo.get("returnCode").toString());
                if (returnCode == 10001) { //请求成功
                    StockBean stock = gson.fromJson(jo.get("data").toString(), StockBean.class);
                    llWarning.setVisibility(View.VISIBLE);
                    tvComplete.setVisibility(View.VISIBLE);
                    etMax.setText(stock.getMaxSafeStock() + "");
                    etMin.setText(stock.getMinSafeStock() + "");
                    // Any non-zero stockWarning turns the switch on, and submit later sends it
                    // back as 1 or 0.
                    shStockWarning.setChecked((stock.getStockWarning() != 0));
                    stockId = stock.getStockId();
                }

            }
        });
    }

    @OnClick({R.id.ll_stock_record, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_stock_record:  //查看库存记录
                Intent intent = new Intent();
                intent.setClass(this, StockRecordListActivity.class);
                // The record list gets the same warehouse and product ids that the stock lookup
                // used.
                intent.putExtra("warehouseId", product.getWarehouseId());
                intent.putExtra("productId", product.getProductId());
                startActivity(intent);
                break;
            case R.id.tv_complete:   //完成修改
                submit();
                break;
        }
    }
}
