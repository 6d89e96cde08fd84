/*
 * Shows one level of a product-type tree with stock figures for a warehouse and lets the user
 * either pick a type or drill into its children. initData reads the warehouse and parent type from
 * the launching Intent, and initView builds the toolbar, the list and the refresh handler.
 * onResume and pull-to-refresh both call getAllProductTypeStock, which posts the query and fills
 * the productTypes list that the adapter shows. Drilling down starts another instance of this
 * activity for a result, and when a deeper level returns a pick, each level passes the same result
 * Intent up and finishes until the first caller gets it.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.ProductTypeStoctAdapter;
import com.solnevo.dxm.base.BaseActivity;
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

public class ProductTypeStockListActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_producttype)
    RecyclerView rvProducttype;
    @BindView(R.id.sl_producttype)
    SwipeRefreshLayout slProducttype;

    /**
     * Request code for the child level started by the next-level click; onActivityResult only
     * reacts to results carrying this code.
     */
    private final static int PRODUCTTYPE_CODE = 102;
    private List<ProductTypeBean> productTypes;
    private int warehouseId;
    /**
     * Page index sent with each query; whenever it is 0 the response replaces the list instead of
     * being appended to it.
     */
    private int page;
    private ProductTypeBean parentType;    //父类型
    private ProductTypeStoctAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_producttype_stock;
    }

    @Override
    protected void initView() {
        // parentType is dereferenced here, so initView relies on initData having already filled
        // it.
        tbHead.setTitle(parentType.getProductTypeName());
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //仓库库存列表适配器
        adapter = new ProductTypeStoctAdapter(this, user.getCostAuthority() == 1);
        //adapter设置item点击事件
        adapter.setOnClickItemListener(new ProductTypeStoctAdapter.onClickItemListener() {
            // Picking a row ends this level with RESULT_OK and the chosen type under
            // "productType"; position indexes productTypes, the same list given to the adapter.
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("productType", (Serializable) productTypes.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //adapter设置需要进行下一层级的click事件
        adapter.setOnClickNextListener(new ProductTypeStoctAdapter.onClickNextListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.setClass(ProductTypeStockListActivity.this, ProductTypeStockListActivity.class);
                // parentType and warehouseId are put in this Intent; the child level reads them in initData.
                intent.putExtra("parentType", (Serializable) productTypes.get(position));
                intent.putExtra("warehouseId", warehouseId);
                startActivityForResult(intent, PRODUCTTYPE_CODE);
            }
        });

        rvScrollListener = new RecyclerViewScrollListener();
        rvProducttype.addOnScrollListener(rvScrollListener);

        rvProducttype.setLayoutManager(new LinearLayoutManager(this));
        rvProducttype.addItemDecoration(new DividerRecycler(this, LinearLayoutManager.VERTICAL));
        rvProducttype.setAdapter(adapter);

        //SwipeRefresh
        slProducttype.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slProducttype.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 0 so the reply replaces the whole list.
                page = 0;
                getAllProductTypeStock();
            }
        });
    }

    @Override
    protected void initData() {
        application.addProductTypeActivity(this);
        Intent intent = getIntent();
        productTypes = new ArrayList<>();
        warehouseId = intent.getIntExtra("warehouseId", 0);
        parentType = (ProductTypeBean) intent.getSerializableExtra("parentType");
        //若无选中的父类型，则默认全部类型
        if (parentType == null) {
            // With no parent passed in, the query sends parentId 0 with the logged-in user's
            // enterprise, and the toolbar shows 全部类型.
            parentType = new ProductTypeBean();
            parentType.setProductTypeId(0);
            parentType.setProductTypeName("全部类型");
            parentType.setEnterpriseId(user.getEnterpriseId());
            parentType.setProductTypeNum("");
            parentType.setParentId(0);
            parentType.setLevel(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from a child level or another screen
        // refreshes the stock from page 0.
        page = 0;
        getAllProductTypeStock();
    }

    /**
     * Builds the form fields from the enterprise, the warehouse, the current parent type and the
     * page, then posts them; the reply is handled by the Observer below.
     */
    private void getAllProductTypeStock() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("warehouseId", warehouseId + "");
        map.put("parentId", parentType.getProductTypeId() + "");
        map.put("productTypeNum", parentType.getProductTypeNum());
        map.put("page", page + "");

        NetWorks.postGetAllProductTypeStock(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // The refresh spinner and the scroll listener's loading flag are cleared in all
                // three callbacks, so neither stays on whichever way the request ends.
                slProducttype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slProducttype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                ToastUtils.shortToast("获取库存失败");
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return="+response);
                slProducttype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // The JSON text of returnCode is parsed as an int; only 10001 leads to the branch
                // that loads rows.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());

                if (returnCode == 10001) {
                    LogUtils.i("page ="+page + ",productTypes="+productTypes.size());

                    // With page 0 the old rows are dropped first, so 12 rows before and 8 returned
                    // leaves 8; if page were above 0, the same reply would give 20.
                    if (page == 0) productTypes.clear();

                    LogUtils.i("productTypes="+productTypes.size());
                    // data is serialised back to text and parsed into ProductTypeBean objects; the
                    // same list instance is then handed to the adapter, so the adapter and both
                    // click handlers index one list.
                    List<ProductTypeBean> newDates = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<ProductTypeBean>>() {}.getType());
                    productTypes.addAll(newDates);

                    LogUtils.i("productTypes="+productTypes.size());
                    adapter.setDatas(productTypes);
                } else {
                    // On any other code, data is read as a message string and shown as a toast,
                    // and the list keeps its previous rows.
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation finishes without setting a result, so the caller receives
            // RESULT_CANCELED and stays open.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择商品类型Activity返回的结果
        if (resultCode == RESULT_OK) {
            // A pick made at a deeper level is forwarded unchanged to this level's caller and this
            // level closes, so each level in turn unwinds until the original caller gets the
            // chosen type.
            switch (requestCode) {
                case PRODUCTTYPE_CODE:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        } else if (resultCode == RESULT_FIRST_USER) {
            // This closes only this level: it finishes without calling setResult, so its own
            // caller receives RESULT_CANCELED and stays open.
            switch (requestCode) {
                case PRODUCTTYPE_CODE:
                    finish();
                    break;
            }
        }
    }

}
