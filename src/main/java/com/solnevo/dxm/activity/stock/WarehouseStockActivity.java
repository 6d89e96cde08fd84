/*
 * Lists the enterprise's warehouses with their stock. A tapped warehouse opens a next screen
 * chosen by the activityType extra, which is passed that warehouse's id. The list is fetched on
 * every resume and on each pull, and each reply replaces the whole list. The bottom-bar rows open
 * the stock export and stock add screens.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.statistics.ProductChangeExeclActivity;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.WarehouseStockAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.WarehouseBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class WarehouseStockActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_warehouse)
    RecyclerView rvWarehouse;
    @BindView(R.id.sl_warehouse)
    SwipeRefreshLayout slWarehouse;

    /**
     * Read from the launching intent and 0 when absent. A value of 0 sends taps to
     * StockListActivity, and 1 sends them to ProductChangeExeclActivity.
     */
    private int activityType;
    /**
     * Shared by both bottom-bar clicks; each click builds a fresh Intent into it.
     */
    private Intent intent;
    private List<WarehouseBean> warehouses;
    private WarehouseStockAdapter adapter;

    @Override
    protected void initView() {
        tbHead.setTitle("选择仓库");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        this.setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter is told whether costAuthority equals 1.
        adapter = new WarehouseStockAdapter(this, user.getCostAuthority() == 1);
        adapter.setOnClickItemListener(new WarehouseStockAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                switch (activityType) {
                    case 0:
                        intent = new Intent(WarehouseStockActivity.this, StockListActivity.class);
                        break;
                    case 1:
                        intent = new Intent(WarehouseStockActivity.this, ProductChangeExeclActivity.class);
                        break;
                }
                // position indexes warehouses, the same list object last handed to the adapter, so
                // the id belongs to the tapped row.
                intent.putExtra("warehouseId", warehouses.get(position).getWarehouseId());
                startActivity(intent);
            }
        });
        rvWarehouse.setLayoutManager(new LinearLayoutManager(this));
        rvWarehouse.addItemDecoration(new DividerRecycler(this, LinearLayoutManager.VERTICAL));
        rvWarehouse.setAdapter(adapter);
        slWarehouse.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slWarehouse.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull fetches the whole list again; there is no paging.
                getAllWarehouseStock();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        warehouses = new ArrayList<>();
        activityType = intent.getIntExtra("activityType", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_stock;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including returns from the screens opened here.
        getAllWarehouseStock();
    }

    private void getAllWarehouseStock() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        NetWorks.postGetAllWarehouseStock(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Both completion and failure stop the pull spinner. A failure shows nothing else
                // and keeps the current rows.
                slWarehouse.setRefreshing(false);
            }
            @Override
            public void onError(Throwable e) {
                slWarehouse.setRefreshing(false);
            }
            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slWarehouse.setRefreshing(false);
                Gson gson = new Gson();
                JsonObject jsonObj = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObj.get("returnCode").toString());
                // The list is emptied before the code is checked, so a non-success reply clears
                // the rows and shows the message held in data.
                warehouses.clear();
                if (returnCode == 10001) {
                    List<WarehouseBean> warehouseStock = gson.fromJson(jsonObj.get("data").toString(), new TypeToken<List<WarehouseBean>>() {
                    }.getType());
                    warehouses.addAll(warehouseStock);
                } else {
                    ToastUtils.shortToast(jsonObj.get("data").getAsString());
                }
                // The adapter is refreshed in both branches, with either the full list or an empty
                // one.
                adapter.setDatas(warehouses);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_excel, R.id.ll_add})
    public void onViewClicked(View view) {
        // Each row's click replaces the shared intent field before starting its screen.
        switch (view.getId()) {
            case R.id.ll_excel:
                intent = new Intent();
                intent.setClass(this, StockExeclActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_add:
                intent = new Intent();
                intent.setClass(this, StockAddActivity.class);
                startActivity(intent);
                break;
        }
    }
}
