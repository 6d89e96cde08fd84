/*
 * Shows a paged, searchable list of sales orders, either outbound sales (activityType 1) or sales
 * returns (activityType -1), with the type read from the launching intent and defaulting to 1.
 * initData sets up the shared state, and initView wires the toolbar, adapter, scroll listener and
 * pull-to-refresh. Every reload path (resume, pull, search) resets page to 0 before calling
 * getAllSale. getAllSale posts the enterprise id, sale type, search text and page, then merges the
 * reply into sales and hands that list to the adapter. Scrolling to the end calls onLoad, which
 * fetches the next page only while isLoad is true.
 */
package com.solnevo.dxm.activity.business;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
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
import com.solnevo.dxm.adapter.SaleAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.SaleBean;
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
 * Describe:销售订单管理
 */
public class SaleListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    @BindView(R.id.rv_retail)
    RecyclerView rvSale;
    @BindView(R.id.sl_draft)
    SwipeRefreshLayout slSale;
    /**
     * Reused for every outgoing navigation, and in initData to read the launching intent.
     */
    private Intent intent;
    private SaleAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Sent as the "data" field. It starts empty and changes only when the search icon is tapped,
     * so later refreshes and pages keep the last search text.
     */
    private String selData;//查询条件
    /**
     * page is the zero-based page most recently requested. activityType is also sent to the server
     * as saleType.
     */
    private int page, activityType;//1是出库、-1是退货
    /**
     * Cleared when a later page comes back with a code other than 10001, which stops onLoad from
     * asking for more. It is set again whenever a page-0 reply arrives.
     */
    private boolean isLoad = true;
    /**
     * Holds all loaded pages in order; item clicks index into it.
     */
    private List<SaleBean> sales;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_list;
    }

    @Override
    protected void initView() {
        // Only 1 and -1 are handled; any other value leaves the title unset and makes neither the
        // add nor the out button visible here.
        if (activityType == 1) {
            tbHead.setTitle("销售出库管理");
            llAdd.setVisibility(View.VISIBLE);
        } else if (activityType == -1) {
            tbHead.setTitle("销售退货管理");
            llOut.setVisibility(View.VISIBLE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new SaleAdapter(this);
        adapter.setOnClickItemListener(new SaleAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                intent = new Intent();
                intent.setClass(SaleListActivity.this, SaleDetailActivity.class);
                // The detail screen gets a different code than this list: 1 becomes 0 and -1
                // becomes 2. The add and out buttons pass activityType unchanged.
                if (activityType == 1) {
                    intent.putExtra("activityType", 0);
                } else if (activityType == -1) {
                    intent.putExtra("activityType", 2);
                }
                // The position comes from the adapter and indexes sales directly; setDatas is only
                // ever given this same list.
                intent.putExtra("sale", (Serializable) sales.get(position));
                startActivity(intent);
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvSale.addOnScrollListener(rvScrollListener);
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        rvSale.addItemDecoration(new DividerRecycler(this, 1));
        rvSale.setAdapter(adapter);
        slSale.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slSale.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getAllSale();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        activityType = intent.getIntExtra("activityType", 1);
        sales = new ArrayList<>();
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 0 on every resume, so returning from the detail screen shows fresh
        // data.
        page = 0;
        getAllSale();
    }

    private void getAllSale() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("saleType", activityType + "");
        map.put("data", selData);
        // Captured so the callbacks can tell whether page has moved on since this request was
        // sent.
        final int reqPage = page;
        map.put("page", reqPage + "");
        NetWorks.postGetAllSale(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Both spinners are stopped in every callback, so a failed or dropped reply never
                // leaves them running.
                slSale.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slSale.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                LogUtils.i("error=" + e);
                // Rolls back a failed load-more so the next onLoad retries it. If page 2 fails
                // while page is still 2, page drops to 1 and the next scroll asks for 2 again.
                // Page 0 is never decremented, and nothing is rolled back if a reset has already
                // moved page.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return=" + response);
                slSale.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A reply for a page beyond the current one is stale. For example, page 3 was
                // requested and then a pull-to-refresh set page to 0. Dropping the reply keeps old
                // rows out of the fresh list.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // A page-0 reply replaces the whole list and re-enables paging.
                if (reqPage == 0) {
                    sales.clear();
                    isLoad = true;
                }

                // 10001 is the only code whose data is read as a list of SaleBean; other codes
                // treat data as a message string.
                if (returnCode == 10001) {
                    List<SaleBean> datas = gson.fromJson(jsonObject.get("data").toString(),
                            new TypeToken<List<SaleBean>>() {
                            }.getType());
                    sales.addAll(datas);
                } else {
                    // On a later page, any other code ends paging silently. On page 0 the data
                    // text is toasted and the list stays empty.
                    if (reqPage != 0) {
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
                // The second argument is true once no more pages will be loaded.
                adapter.setDatas(sales, !isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_sel, R.id.ll_add, R.id.ll_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                // The search text is trimmed and kept in selData, then the list reloads from page
                // 0 with it.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllSale();
                break;
            case R.id.ll_add:
                intent = new Intent();
                intent.setClass(this, SaleDetailActivity.class);
                intent.putExtra("activityType", activityType);
                startActivity(intent);
                break;
            case R.id.ll_out:
                intent = new Intent();
                intent.setClass(this, SaleDetailActivity.class);
                intent.putExtra("activityType", activityType);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onLoad() {
        if (isLoad) {
            page++;
            getAllSale();
        }
    }
}
