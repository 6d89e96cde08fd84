/*
 * Lists an enterprise's warehouses in a paged, pull-to-refresh RecyclerView, then either opens one
 * for editing or returns it to the caller, depending on the "activityType" extra. getAllWarehouse
 * is the single loader: onResume, pull-to-refresh and the search button call it with page reset to
 * 0, while the scroll listener's onLoad calls it after incrementing page. Each request remembers
 * the page it asked for, so a reply can replace the list on page 0, append on later pages, be
 * dropped once a reset has overtaken it, or undo the increment on failure. Adding and editing
 * require stock authority 1 and open WarehouseAddActivity.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.WarehouseAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.WarehouseBean;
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

public class WarehouseListActivity extends BaseActivity implements
        RecyclerViewScrollListener.OnLoadListener {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.sl_warehouse)
    SwipeRefreshLayout slWarehouse;
    @BindView(R.id.rv_warehouse)
    RecyclerView rvWarehouse;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.et_content)
    EditText etContent;
    private WarehouseAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Rows accumulated across pages; cleared only when a page-0 reply arrives, and indexed by the
     * positions the adapter's click listeners report.
     */
    private List<WarehouseBean> warehouses;
    /**
     * Zero-based index of the page most recently requested.
     */
    private int page;
    /**
     * Whether onLoad may fetch another page; it turns false when a later page returns a
     * non-success code and true again on any page-0 reply.
     */
    private boolean isLoad = true;
    /**
     * Search text sent as "data"; empty until the search button is pressed, then kept for
     * refreshes and later pages.
     */
    private String selData;
    private int activityType;//0:仓库管理入口，1：选择仓库入口

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse;
    }

    @Override
    protected void initView() {
        if (activityType == 0) {
            tbHead.setTitle("仓库管理");
        } else if (activityType == 1) {
            tbHead.setTitle("选择仓库");
        }
        if (user.getStockAuthority() == 1) {
            llAdd.setVisibility(View.VISIBLE);
        } else {
            llAdd.setVisibility(View.GONE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter receives the stock authority value; both of its click listeners open the
        // editor in mode 0 only when that authority is 1.
        adapter = new WarehouseAdapter(this, user.getStockAuthority());
        adapter.setOnClickItemListener(new WarehouseAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // In selection mode the chosen name and id go back to the caller as an OK result,
                // and this screen closes.
                if (activityType == 1) {
                    intent.putExtra("warehouseName", warehouses.get(position).getWarehouseName());
                    intent.putExtra("warehouseId", warehouses.get(position).getWarehouseId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (user.getStockAuthority() == 1) {
                        Intent intentMtr = new Intent(WarehouseListActivity.this, WarehouseAddActivity.class);
                        intentMtr.putExtra("activityType", 0);
                        intentMtr.putExtra("warehouse", (Serializable) warehouses.get(position));
                        startActivity(intentMtr);
                    } else {
                        ToastUtils.shortToast("权限不足");
                    }
                }
            }
        });
        adapter.setOnClickChangeListener(new WarehouseAdapter.onClickChangeListener() {
            @Override
            public void onClick(int position) {
                if (user.getStockAuthority() == 1) {
                    Intent intentMtr = new Intent();
                    intentMtr = new Intent(WarehouseListActivity.this, WarehouseAddActivity.class);
                    intentMtr.putExtra("activityType", 0);
                    intentMtr.putExtra("warehouse", (Serializable) warehouses.get(position));
                    startActivity(intentMtr);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
            }
        });
        // The scroll listener calls onLoad; its loading flag is cleared by every reply, error or
        // completion.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvWarehouse.addOnScrollListener(rvScrollListener);

        rvWarehouse.setLayoutManager(new LinearLayoutManager(this));
        rvWarehouse.addItemDecoration(new DividerRecycler(this, 1));
        rvWarehouse.setAdapter(adapter);
        slWarehouse.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slWarehouse.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 and keeps the current search text.
                page = 0;
                getAllWarehouse();
            }
        });
    }

    @Override
    protected void initData() {
        getIntent();
        warehouses = new ArrayList<>();
        activityType = getIntent().getIntExtra("activityType", 0);
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume shows changes made in WarehouseAddActivity after
        // returning from it.
        page = 0;
        getAllWarehouse();
    }

    private void getAllWarehouse() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", "" + user.getEnterpriseId());
        params.put("data", selData);
        params.put("page", "" + page);
        // The page is captured for this request because page can change before the reply arrives.
        final int reqPage = page;
        if (activityType == 0) {
            // The "isValid" filter is sent only in management mode and only when the application's
            // isSeeStop setting is on; selection mode never sends it.
            if (application.isSeeStop()) {
                params.put("isValid", "1");
            }
        }
        NetWorks.postGetAllWarehouse(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                slWarehouse.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slWarehouse.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Undoes the increment from onLoad so the next scroll retries the same page; e.g.
                // onLoad moves page to 2, the request fails, and page returns to 1. A failure for
                // a request that a reset has already overtaken leaves page alone.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return=" + response);
                slWarehouse.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A reply for a page beyond the current one belongs to an overtaken load; e.g.
                // page 3 is in flight, a refresh sets page to 0, and the page 3 reply is dropped
                // instead of being appended to the fresh list.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // A page-0 reply replaces the list and re-enables paging, even when it carries an
                // error code.
                if (reqPage == 0) {
                    warehouses.clear();
                    isLoad = true;
                }
                if (returnCode == 10001) {
                    java.lang.reflect.Type type = new TypeToken<List<WarehouseBean>>() {
                    }.getType();
                    List<WarehouseBean> list = gson.fromJson(jsonObject.get("data").toString(), type);
                    warehouses.addAll(list);
                } else {
                    // On page 0 an error is shown to the user; on a later page it is taken as the
                    // end of the data and stops further onLoad requests.
                    if (reqPage == 0) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    } else {
                        isLoad = false;
                    }
                }
                // The adapter gets the shared list and a flag that is true once paging has
                // stopped.
                adapter.setDatas(warehouses, !isLoad);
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

    @OnClick({R.id.iv_sel, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                // Search takes the trimmed text as the filter and restarts from page 0.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllWarehouse();
                break;
            case R.id.ll_add:
                if (user.getStockAuthority() == 1) {
                    Intent intent = new Intent(WarehouseListActivity.this, WarehouseAddActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
                break;
        }
    }

    @Override
    public void onLoad() {
        // Paging stops once isLoad is false; otherwise page is incremented before the request, and
        // onError rolls it back if that request fails.
        if (isLoad) {
            page++;
            getAllWarehouse();
        }
    }
}
