/*
 * Shows a product's header details and a list of its stock in each warehouse. initData takes the
 * product from the intent. initView builds the adapter, with a flag taken from the user's cost
 * authority, then fills the header through setView and starts getStockDistribute. That request
 * parses the reply into StockBean rows and hands them to the adapter. Sale and buy prices appear
 * only for users with the matching authority, while the retail price is always written.
 */
package com.solnevo.dxm.activity.stock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.StockDistributeAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.StockBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class StockDistributeActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R.id.rv_stock)
    RecyclerView rvStock;
    @BindView(R.id.tv_producttype)
    TextView tvProducttype;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @BindView(R.id.tv_retail_price)
    TextView tvRetailPrice;

    private ProductBean product;
    /**
     * Last list parsed from the server; only a non-empty one is handed to the adapter.
     */
    private List<StockBean> stocks;
    private StockDistributeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_distribute;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("商品详情");
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter flag follows cost authority and is true only when it equals 1.
        if (user.getCostAuthority() == 1) {
            adapter = new StockDistributeAdapter(this, true  );
        } else {
            adapter = new StockDistributeAdapter(this, false );
        }
        rvStock.setLayoutManager(new LinearLayoutManager(this));
        rvStock.setAdapter(adapter);
        // setView reads product, so initData must have run before this point. The stock request
        // starts only after the adapter is attached and the header is filled.
        setView();
        getStockDistribute();
    }

    @Override
    protected void initData() {
        product = (ProductBean) getIntent().getSerializableExtra("product");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        if (!TextUtils.isEmpty(product.getProductTypeName())) {
            tvProducttype.setText(product.getProductTypeName());
        } else {
            tvProducttype.setText("");
        }
        // These prices are made visible only when the matching authority is 1. Nothing here hides
        // them otherwise, so their default state comes from the layout.
        if (user.getSaleAuthority() == 1) {
            tvSalePrice.setVisibility(View.VISIBLE);
            tvSalePrice.setText("销售价:" + product.getSalePrice());
        }
        if (user.getPurchaseAuthority() == 1) {
            tvBuyPrice.setVisibility(View.VISIBLE);
            tvBuyPrice.setText("采购价:" + product.getBuyPrice());
        }
        // The retail price has no authority check and is always written.
        tvRetailPrice.setText("零售价:" + product.getRetailPrice());
    }

    /**
     * Requests the product's stock across warehouses and fills the list on success. On an error
     * the user is told, and the list stays as it was.
     */
    private void getStockDistribute() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", product.getProductId() + "");
        NetWorks.postGetStockDistribute(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("获取库存失败");
            }

            @Override
            public void onNext(String value) {
                LogUtils.i("return=" + value);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(value, JsonObject.class);
                // toString gives the JSON text of returnCode, so the parse works when it is a JSON
                // number. A code other than 10001 ends here with no message.
                int returnCode = Integer.valueOf(jo.get("returnCode").toString());
                if (returnCode == 10001) { //请求成功
                    stocks = gson.fromJson(jo.get("data").toString(), new TypeToken<List<StockBean>>() {
                    }.getType());
                    // A null or empty list leaves the adapter's current rows as they are instead
                    // of clearing them.
                    if (stocks != null && stocks.size() > 0) {
                        adapter.setDatas(stocks);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity once the superclass onCreate has
        // returned.
        ButterKnife.bind(this);
    }

}
