/*
 * Shows a paged, searchable list of products loaded from the server. Depending on activityType,
 * tapping a row returns that product to the caller, opens it in ProductAddActivity, or opens
 * StockDistributeActivity with it. Every list load goes through getAllProduct and the shared page
 * counter. Swipe, search and onResume reset the counter to 0, and the scroll listener calls onLoad
 * for the next page. A page-0 response replaces products and later pages append to it. A barcode
 * scan replaces the list with the one matching product, and isupdata keeps the next onResume from
 * reloading over that result.
 */
package com.solnevo.dxm.activity.material;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.stock.StockDistributeActivity;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.ProductAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Receives onLoad from RecyclerViewScrollListener when the list is scrolled near its end.
 */
public class ProductListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {


    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.sl_product)
    SwipeRefreshLayout slProduct;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Single list shared with the adapter through setDatas; the index passed to the click
     * listeners is a position in this list.
     */
    private List<ProductBean> products;
    private ProductAdapter adapter;

    private int activityType;   //0 代表查看  1 代表选择 2 物料分配
    private int supplierId;
    private String selData;
    private String productTypeNum;
    /**
     * Zero-based page number sent to the server; set to 0 for a fresh list, raised by onLoad and
     * lowered again when that page's request fails.
     */
    private int page;    //初始页面
    private static final int REQUEST_SCAN = 100;
    /**
     * Request code for the product type picker, matched in onActivityResult.
     */
    private int PRODUCTTYPE_CODE = 102;

    private RecyclerViewScrollListener rvScrollListener;  //RecyclerView滑动监听

    /**
     * Set false just before the scanner opens, so the onResume that follows its return skips one
     * reload; onResume then sets it back to true.
     */
    private boolean isupdata = true;   //是否可以刷新，扫描后为false
    /**
     * Cleared when a later page comes back with a non-success code, which ends paging; every
     * page-0 response sets it to true again.
     */
    private boolean isLoad = true;    //是否可以上拉加载


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("");
        // The bottom bar holding the add and spreadsheet actions only appears when the user's
        // product authority is 1.
        if (user.getProductAuthority() == 1) {
//            有操作权限
            llBottom.setVisibility(View.VISIBLE);
        } else {
//            没有操作权限
            llBottom.setVisibility(View.GONE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The authority value is also handed to the adapter.
        adapter = new ProductAdapter(this, user.getProductAuthority());

        adapter.setOnClickItemListener(new ProductAdapter.onClickItemListener() {
            @Override
            public void onClick(int index) {
                Intent intent = new Intent();

                // Mode 1 hands the tapped product back to the caller and closes, so no detail
                // screen opens.
                if (activityType == 1) {
                    //返回该条目产品
                    intent.putExtra("product", products.get(index));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (activityType == 0) {
                    ////查看界面
                    intent = new Intent(ProductListActivity.this, ProductAddActivity.class);
                    intent.putExtra("activityType", 0);
                    intent.putExtra("product", (Serializable) products.get(index));
                    startActivity(intent);
                } else if (activityType == 2) {
                    intent.setClass(ProductListActivity.this, StockDistributeActivity.class);
                    intent.putExtra("product", (Serializable) products.get(index));
                    startActivity(intent);
                }


            }
        });
        // The change action opens the same detail screen as a view-mode tap, with activityType 0.
        adapter.setOnClickChangeListener(new ProductAdapter.onClickChangeListener() {
            @Override
            public void onClick(int index) {
                Intent intent = new Intent();
                //修改该条目产品
                intent = new Intent(ProductListActivity.this, ProductAddActivity.class);
                intent.putExtra("activityType", 0);     //查看界面，
                intent.putExtra("product", (Serializable) products.get(index));
                startActivity(intent);

            }
        });
        rvScrollListener = new RecyclerViewScrollListener();      //初始化加载更多监听
        rvScrollListener.setOnLoadListener(this);

        // The scroll listener is attached before the adapter is set; it triggers onLoad and later
        // has its loading flag cleared in each response callback.
        rvProduct.addOnScrollListener(rvScrollListener);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvProduct.addItemDecoration(new DividerRecycler(this, 1));
        rvProduct.setAdapter(adapter);

        slProduct.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slProduct.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh restarts from page 0, so the response replaces the whole list.
                page = 0;
                getAllProduct();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which is view mode; a missing supplierId is sent as 0.
        activityType = intent.getIntExtra("activityType", 0);
        supplierId = intent.getIntExtra("supplierId", 0);
        selData = intent.getStringExtra("selData");
        // The null check keeps the request map's "data" value a string.
        if (selData == null)
            selData = "";
        productTypeNum = "";
        products = new ArrayList<>();
        page = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 0, including the resume after the type picker returns,
        // except for the single resume right after a scan.
        if (isupdata) {
            if (!slProduct.isRefreshing()) {
                slProduct.setRefreshing(true);
            }
            page = 0;
            getAllProduct();
        } else {
            isupdata = true;
        }
    }

    @Override
    public void onLoad() {
        // Once isLoad is false, scrolling sends no more requests until a page-0 response enables
        // paging again.
        if (isLoad) {
            page++;
            getAllProduct();
        }
    }

    private void getAllProduct() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("productTypeNum", productTypeNum);
        map.put("supplierId", "" + supplierId);
        map.put("data", selData);
        map.put("page", "" + page);
        // reqPage keeps the page this request asked for, so the callbacks can tell whether page
        // has changed since the request was sent.
        final int reqPage = page;
        // The valid-only filter is added only in view mode and only when the application-level
        // setting asks for it.
        if ((activityType == 0) && application.isSeeStop()) {
//            只看未停用
            map.put("isValid", "1");
        }
        NetWorks.postGetAllProduct(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Both the swipe spinner and the load-more flag are cleared in every callback, so
                // a new refresh or page load can start.
                slProduct.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                // An error stops both spinners; the list stays as it was and a failed later page
                // is requested again on the next scroll.
                slProduct.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // The counter is stepped back only if no newer load has reset it. Example: page 2
                // fails while page is still 2, so page becomes 1 and the next onLoad asks for 2
                // again. If a refresh had already set page to 0, nothing changes.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return=" + response);
                slProduct.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Drops responses from loads overtaken by a reset. Example: page 3 is in flight,
                // then a search sets page to 0; the page-3 response has reqPage 3 > 0 and is
                // ignored, so it is not appended to the new list.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsresponse = gson.fromJson(response, JsonObject.class);


                // returnCode 10001 means success and data holds the product array; any other code
                // puts a message string in data.
                int returnCode = Integer.valueOf(jsresponse.get("returnCode").toString());
//                初始化
                if (reqPage == 0) {
                    products.clear();
                    isLoad = true;

                }

                if (returnCode == 10001) {
                    //返回成功
                    List<ProductBean> listgs = gson.fromJson(jsresponse.get("data").toString(), new TypeToken<List<ProductBean>>() {
                    }.getType());
                    products.addAll(listgs);


                } else {
//                    返回失败
                    if (reqPage != 0) {
                        //上拉加载
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(jsresponse.get("data").getAsString());
                    }

                }
                // The second argument is true once paging has ended.
                adapter.setDatas(products, !isLoad);
            }
        });
    }

    /**
     * On success the list is replaced by the single scanned product, and the adapter is told
     * paging has not ended. page and isLoad are left as they were, so a later scroll still loads
     * the next page of the full list.
     */
    private void getProductByBarcode(String barcode) {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("barcode", barcode);
        NetWorks.postGetProductByBarcode(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return=" + response);
                Gson gson = new Gson();
                JsonObject jsresponse = gson.fromJson(response, JsonObject.class);
                int returnCode = Integer.valueOf(jsresponse.get("returnCode").toString());

                if (returnCode == 10001) {
                    //返回成功
                    products.clear();
                    ProductBean product = gson.fromJson(jsresponse.get("data").toString(), ProductBean.class);
                    products.add(product);
                    adapter.setDatas(products, false);
                } else {
//                    返回失败
                    ToastUtils.shortToast(jsresponse.get("data").getAsString());
                }
            }
        });


    }


    //    左监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_add, R.id.ll_excel, R.id.iv_qr, R.id.iv_sel, R.id.ll_type})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_add:
                //添加
                intent = new Intent(this, ProductAddActivity.class);
                intent.putExtra("activityType", 1);     //代表添加界面
                startActivity(intent);
                break;
            case R.id.ll_excel:
                intent = new Intent();
                intent.setClass(this, ProductExeclActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_qr:
                //二维码扫描
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //申请相机权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            1);
                } else {
                    isupdata = false;//是否可以刷新
                    intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_SCAN);
                }
                break;
            case R.id.iv_sel:
                //查询
                selData = etContent.getText().toString().trim();
                if (!slProduct.isRefreshing()) {
                    slProduct.setRefreshing(true);
                }
                page = 0;
                getAllProduct();
                break;
            case R.id.ll_type:
                //产品类别选择
                intent = new Intent();
                intent.setClass(this, ProductTypeListActivity.class);//产品类别选择
                intent.putExtra("activityType", 1);      //选择界面
                // The chosen type comes back in onActivityResult under PRODUCTTYPE_CODE.
                startActivityForResult(intent, PRODUCTTYPE_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            Toast.makeText(this, data.getStringExtra("barCode"), Toast.LENGTH_LONG).show();
            getProductByBarcode(data.getStringExtra("barCode"));////根据扫描的条码/二维码获取物料信息
        }

        // Only productTypeNum and the label change here; the filtered list is fetched by the
        // onResume that follows, because isupdata is still true.
        if (requestCode == PRODUCTTYPE_CODE && resultCode == RESULT_OK) {
            ProductTypeBean productType = (ProductTypeBean) data.getSerializableExtra("productType");
            productTypeNum = productType.getProductTypeNum();
            tvType.setText(productType.getProductTypeName());
        }
    }
}
