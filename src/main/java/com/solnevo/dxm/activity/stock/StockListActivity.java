/*
 * Lists the products in one warehouse with paging, text search, a product-type filter and barcode
 * lookup, and either returns a picked product to the caller or opens its detail screen.
 * getAllStock posts the current filters with page; its callback replaces stocks for page 0 and
 * appends for later pages. Swipe refresh, search and onResume reset page to 0, while onLoad
 * advances it. reqPage, isLoad and isupdata coordinate this: stale page replies are dropped,
 * load-more stops after a failed later page, and returning from the scanner skips the automatic
 * reload. The barcode path replaces the list with a single product.
 */
package com.solnevo.dxm.activity.stock;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.StockAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class StockListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_stock)
    RecyclerView rvStock;
    @BindView(R.id.sl_stock)
    SwipeRefreshLayout slStock;

    @BindView(R.id.tv_type)
    TextView tvType;

    private StockAdapter adapter;
    /**
     * Backing list for adapter; click positions index into it, so it must match what the adapter
     * shows.
     */
    private List<ProductBean> stocks;
    private int warehouseId;
    /**
     * Zero-based page of the most recent request; onError steps it back when that request fails.
     */
    private int page;
    /**
     * Search text sent as the data parameter; taken from the box only when the search icon is
     * tapped.
     */
    private String selData;
    /**
     * When false, the next onResume skips its reload and sets this back to true; it is set false
     * only just before the scanner opens.
     */
    private boolean isupdata = true;
    /**
     * Type filter, empty until a type is picked and then kept for every later request.
     */
    private String productTypeNum;
    /**
     * Request code for the product-type picker, matched in onActivityResult.
     */
    private int PRODUCTTYPE_CODE = 102;
    /**
     * Whether onLoad may request another page; cleared when a later page comes back with a code
     * other than 10001, set again by any page-0 reply.
     */
    private boolean isLoad = true;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * 入口类型：-1、1、2 时选中商品后返回结果，2 时按兑换条件查询
     */
    private int activityType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock;
    }


    @Override
    protected void initView() {
        tbHead.setTitle("");
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new StockAdapter(this, user.getStockAuthority());
        adapter.setOnClickItemListener(new StockAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                // In picker modes a product whose valid is not 1 is refused as disabled. Any other
                // mode opens the detail screen instead.
                if (activityType == -1 || activityType == 1 || activityType == 2) {
                    Intent intent = new Intent();
                    if (stocks.get(position).getValid() != 1) {
                        ToastUtils.shortToast("商品已停用！");
                        return;
                    }
                    intent.putExtra("product", stocks.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(StockListActivity.this, StockDetailActivity.class);
                    intent.putExtra("product", stocks.get(position));
                    startActivity(intent);
                }
            }
        });
        //点击详情
        adapter.setOnClickChangeListener(new StockAdapter.onClickChangeListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.setClass(StockListActivity.this, StockDetailActivity.class);
                intent.putExtra("product", stocks.get(position));
                startActivity(intent);
            }
        });
        // Load-more goes through this listener calling onLoad; getAllStock's callbacks reset its
        // loading flag.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvStock.addOnScrollListener(rvScrollListener);
        rvStock.setLayoutManager(new LinearLayoutManager(this));
        rvStock.addItemDecoration(new DividerRecycler(this, 1));
        rvStock.setAdapter(adapter);
        slStock.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slStock.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at page 0 but keeps the search text and type filter.
                page = 0;
                getAllStock();
            }
        });
    }

    @Override
    protected void initData() {
        stocks = new ArrayList<>();
        // Defaults to 0 when the caller passes none; sent with every request.
        warehouseId = getIntent().getIntExtra("warehouseId", 0);
        // Defaults to 0, which makes item clicks open the detail screen.
        activityType = getIntent().getIntExtra("activityType", 0);
        selData = "";
        productTypeNum = "";

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, including the first. onActivityResult runs before
        // onResume, so a type just picked is already in productTypeNum for this reload, while
        // after the scanner isupdata is false so no page-0 reload competes with getStockByBarcode.
        if (isupdata) {
            if (!slStock.isRefreshing()) {
                slStock.setRefreshing(true);
            }
            page = 0;
            getAllStock();
        } else {
            isupdata = true;
        }
    }


    /**
     * Posts warehouse, enterprise, type, search text and page, adding exchange=2 when activityType
     * is 2. reqPage records the page this request was for, so the callbacks can tell whether a
     * newer request has changed page since.
     */
    private void getAllStock() {
        Map<String, String> params = new HashMap<>();
        params.put("warehouseId", "" + warehouseId);
        params.put("enterpriseId", "" + user.getEnterpriseId());
        if (activityType == 2) {
            params.put("exchange", "2");
        }
        params.put("productTypeNum", productTypeNum);
        params.put("data", selData);
        params.put("page", "" + page);
        final int reqPage = page;
        NetWorks.postGetAllStock(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                slStock.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slStock.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Rolls page back only if no newer request changed it, so the next onLoad asks for
                // the same page again: page 3 fails, page becomes 2, the next scroll requests 3.
                if (reqPage == page && page > 0) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                // Drops a reply for a page above the current one: if page 2 is in flight and a
                // refresh resets page to 0, the late page-2 reply is ignored instead of being
                // appended to the new list.
                if (reqPage > page) {
                    return;
                }
                slStock.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // A page-0 reply clears the list whatever its code, so a failed first page leaves
                // it empty.
                if (reqPage == 0) {
                    stocks.clear();
                    isLoad = true;
                }
                if (resultCode == 10001) {
                    List<ProductBean> data = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<ProductBean>>() {
                    }.getType());
                    stocks.addAll(data);
                } else {
                    // A failure code on a later page ends load-more without a toast; on the first
                    // page the server's data text is shown.
                    if (reqPage != 0) {
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
                // !isLoad is true once load-more has stopped.
                adapter.setDatas(stocks,!isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_sel, R.id.iv_qr, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllStock();
                break;
            case R.id.iv_qr:
                // Without camera permission this tap only requests it; the scanner opens on a
                // later tap once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // Set before launching so the onResume that follows the scanner skips its
                    // reload.
                    isupdata = false;
                    startActivityForResult(new Intent(this, CaptureActivity.class), AppConstants.REQUEST_SCAN);
                }
                break;
            case R.id.ll_type:
                Intent intent = new Intent();
                intent.setClass(this, ProductTypeStockListActivity.class);
                // The type picker is given the same warehouse this list is filtered by.
                intent.putExtra("warehouseId",warehouseId);
                startActivityForResult(intent, PRODUCTTYPE_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // Once isLoad is false no further pages are requested until a page-0 reply sets it again.
        if (isLoad) {
            page++;
            getAllStock();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_SCAN) {
                // The scanned code is shown in a long toast, then looked up.
                Toast.makeText(this, data.getStringExtra("barCode"), Toast.LENGTH_LONG).show();
                getStockByBarcode(data.getStringExtra("barCode"));
            }
            if (requestCode == PRODUCTTYPE_CODE) {
                // Only the filter and label change here; the reload with the new type happens in
                // the onResume that follows, since isupdata is still true.
                ProductTypeBean productTypeBean = (ProductTypeBean) data.getSerializableExtra("productType");
                productTypeNum = productTypeBean.getProductTypeNum();
                tvType.setText(productTypeBean.getProductTypeName());
            }
        }
    }

    /**
     * Looks up one product by barcode in the current warehouse. On 10001 the list becomes that
     * single product, with page and isLoad left as they were; on any other code the server's text
     * is shown and the list is untouched.
     */
    private void getStockByBarcode(String barcode) {
        Map<String, String> params = new HashMap<>();
        params.put("warehouseId", "" + warehouseId);
        params.put("enterpriseId", "" + user.getEnterpriseId());
        params.put("barcode", barcode);

        NetWorks.postGetStockByBarcode(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (resultCode == 10001) {
                    stocks.clear();
                    ProductBean data = gson.fromJson(jsonObject.get("data").toString(), ProductBean.class);
                    stocks.add(data);
                    adapter.setDatas(stocks,false);
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

}
