/*
 * Lists an enterprise's suppliers page by page in a RecyclerView. It runs in management mode, or,
 * when the starting intent carries activityType 1, lets the user pick one supplier and hands its
 * name and id back to the caller. initData reads the mode and creates the list, initView wires the
 * toolbar, adapter, pull-to-refresh and scroll listener, and onResume reloads page 0 each time the
 * screen returns. getAllSupplier is the single fetch path: swipe refresh, the search icon and
 * onLoad all set page and call it, and its callback merges results into the shared suppliers list.
 * The user's supplier authority gates the add row and every route into SupplierAddActivity.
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
import com.solnevo.dxm.adapter.SupplierAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.SupplierBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 供应商管理
 */
public class SupplierListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_supplier)
    RecyclerView rvSupplier;
    @BindView(R.id.sl_supplier)
    SwipeRefreshLayout slSupplier;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    //供应商适配器
    private SupplierAdapter adapter;
    //供应商信息
    private List<SupplierBean> suppliers;
    //页数
    private int page;
    //是否加载更多
    private boolean isLoad = true;
    //查询数据
    private String selData;
    //RecyclerView滚动监听器
    private RecyclerViewScrollListener rvScrollListener;
    //界面操作类型
    // 0  供应商管理
    // 1  选择供应商并返回
    private int activityType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier;
    }

    /**
     * The title depends on activityType, which initData reads from the intent, so pick mode gets
     * its title only if initData has run first; any other value leaves the title unset.
     */
    @Override
    protected void initView() {
        //设置标题
        if (activityType == 0) {
            tbHead.setTitle("供应商管理");
        } else if (activityType == 1) {
            tbHead.setTitle("选择供应商");
        }
        //判断是不是有供应商编辑权限
        if (user.getSupplierAuthority() == 1) {
            //有权限允许可以添加供应商
            llAdd.setVisibility(View.VISIBLE);
        } else {
            //无权不允许添加供应商
            llAdd.setVisibility(View.GONE);
        }

        // setSupportActionBar must come before getSupportActionBar, which otherwise has no
        // toolbar-backed action bar for the home-as-up call.
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //适配器
        adapter = new SupplierAdapter(this, user.getSupplierAuthority());
        //数据点击事件
        adapter.setOnClickItemListener(new SupplierAdapter.onClickItemListener() {
            // position indexes suppliers, the same list handed to the adapter in setDatas, so both
            // must stay in step.
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // In pick mode the tapped supplier goes back as RESULT_OK and the screen closes;
                // in management mode the tap opens the edit screen with activityType 0 and the
                // whole supplier, but only with authority 1.
                if (activityType == 1) {
                    //返回供应商名称与id
                    intent.putExtra("supplierName", suppliers.get(position).getSupplierName());
                    intent.putExtra("supplierId", suppliers.get(position).getSupplierId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //如果有权限可以进入编辑供应商
                    if (user.getSupplierAuthority() == 1) {
                        intent = new Intent(SupplierListActivity.this, SupplierAddActivity.class);
                        intent.putExtra("activityType", 0);
                        intent.putExtra("supplier", suppliers.get(position));
                        startActivity(intent);
                    } else {
                        ToastUtils.shortToast("权限不足");
                    }
                }
            }
        });
        //修改点击事件
        adapter.setOnClickChangeListener(new SupplierAdapter.onClickChangeListener() {
            // Takes the same edit route as a management-mode row tap, but in either mode.
            @Override
            public void onClick(int position) {
                //如果有权限可以进入编辑供应商
                if (user.getSupplierAuthority() == 1) {
                    Intent intent = new Intent();
                    intent = new Intent(SupplierListActivity.this, SupplierAddActivity.class);
                    intent.putExtra("activityType", 0);
                    intent.putExtra("supplier", suppliers.get(position));
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
            }
        });

        // The listener calls onLoad when it wants the next page; every getAllSupplier callback
        // resets setLoadingMore(false) so a later scroll can fire again.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvSupplier.addOnScrollListener(rvScrollListener);
        //设置布局
        rvSupplier.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        rvSupplier.addItemDecoration(new DividerRecycler(this, 1));
        //适配器
        rvSupplier.setAdapter(adapter);
        //刷新器
        slSupplier.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slSupplier.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 but keeps the current search text in selData.
                page = 0;
                getAllSupplier();
            }
        });
    }

    @Override
    protected void initData() {
        suppliers = new ArrayList<>();
        // A missing extra defaults to 0, management mode.
        activityType = getIntent().getIntExtra("activityType", 0);
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume makes the list reflect changes made while another
        // screen was on top.
        page = 0;
        getAllSupplier();
    }

    /**
     * 获取供应商信息
     */
    private void getAllSupplier() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("data", selData);
        // page can change while the request is in flight (refresh, search, onLoad), so the
        // callbacks compare this snapshot with the current page.
        final int reqPage = page;
        map.put("page", reqPage + "");
        // The isValid filter is sent only in management mode and only when application.isSeeStop()
        // is true.
        if (activityType == 0 && application.isSeeStop()) {
            map.put("isValid", "1");
        }

        NetWorks.postGetAllSupplier(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slSupplier.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slSupplier.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Only a failed later page that is still current rolls page back, so the next
                // onLoad requests it again: page 3 fails, page becomes 2, the next scroll asks for
                // 3. A failed page 0 stays at 0.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slSupplier.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Drops a result for a page beyond the current one, as when a refresh or search
                // reset page to 0 while page 2 was loading.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // A page-0 result replaces the list and re-enables paging; later pages append.
                if (reqPage == 0) {
                    suppliers.clear();
                    isLoad = true;
                }
                // Any other code shows data as a toast on page 0, but on later pages sets isLoad
                // to false, which stops onLoad until the next page-0 result.
                if (returnCode == 10001) {
                    //请求成功
                    List<SupplierBean> list = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<SupplierBean>>() {
                    }.getType());
                    suppliers.addAll(list);
                } else {
                    if (reqPage == 0) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    } else {
                        isLoad = false;
                    }
                }
                // Passes the whole list and whether paging has stopped.
                adapter.setDatas(suppliers, !isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_sel, R.id.ll_add})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_sel:
                // The trimmed text is kept in selData so refresh and later pages reuse the same
                // filter.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllSupplier();
                break;
            case R.id.ll_add:
                //判断是不是有供应商编辑权限
                if (user.getSupplierAuthority() == 1) {
                    intent = new Intent(this, SupplierAddActivity.class);
                    // activityType 1 opens the add screen empty, unlike the edit route, which
                    // sends 0 with a supplier.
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
        // page is raised before the request and rolled back in onError if that page fails.
        if (isLoad) {
            page++;
            getAllSupplier();
        }
    }
}
