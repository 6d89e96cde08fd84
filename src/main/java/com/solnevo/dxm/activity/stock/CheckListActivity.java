/*
 * Shows a paged, searchable list of the enterprise's stock-check records (盘点记录) and opens
 * CheckDetailActivity to view a record or add a new one. Loading always goes through getAllCheck,
 * which posts the enterprise id, the search text and the page number. onResume, pull-to-refresh
 * and search each reset page to 0, and reaching the end of the list advances page through onLoad.
 * The response callback uses the page number captured at request time to discard stale results,
 * roll back failed page advances, and stop paging when a later page reports a non-success code.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.CheckAdapter;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.CheckBean;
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
 * des:盘点记录
 */

public class CheckListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;
    @BindView(R.id.sl_check)
    SwipeRefreshLayout slCheck;

    private RecyclerViewScrollListener rvScrollListener;
    /**
     * True while further pages may exist. A page-0 response sets it back to true, a failed later
     * page sets it to false, and onLoad requests nothing while it is false.
     */
    private boolean isLoad = true;
    /**
     * The zero-based page most recently requested. It can change between sending a request and
     * handling its response.
     */
    private int page;
    private Intent intent;
    private List<CheckBean> checks;
    private CheckAdapter adapter;
    /**
     * The search text sent as "data". It stays empty until a search runs.
     */
    private String selData;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_list;
    }

    @Override
    protected void initView() {

        tbHead.setTitle("盘点记录");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new CheckAdapter(this);
        adapter.setOnClickItemListener(new CheckAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                // position indexes checks, which is the same list handed to the adapter through
                // setDatas, so the row and the bean match. CheckBean must be Serializable for this
                // cast.
                intent = new Intent();
                intent.setClass(CheckListActivity.this, CheckDetailActivity.class);
                // activityType is 0 when opening an existing record and 1 from the add button.
                intent.putExtra("activityType", 0);
                intent.putExtra("check", (Serializable) checks.get(position));
                startActivity(intent);

            }
        });

        // The listener calls onLoad when paging should advance. Every response path calls
        // setLoadingMore(false) to release it.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvCheck.addOnScrollListener(rvScrollListener);
        rvCheck.setLayoutManager(new LinearLayoutManager(this));
        rvCheck.addItemDecoration(new DividerRecycler(this, 1));
        rvCheck.setAdapter(adapter);

        //刷新
        slCheck.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slCheck.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 0, which clears the list when the response
                // arrives.
                page=0;
                getAllCheck();
            }
        });

    }

    @Override
    protected void initData() {

        intent = getIntent();
        checks = new ArrayList<>();
        selData = "";
    }

    /**
     * Reloading page 0 on every resume means records changed on the detail screen show up when the
     * user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page=0;
        getAllCheck();
    }

    private void getAllCheck() {
        Map map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("data", selData);
        map.put("page", ""+page);
        // Captures the page this request is for. Example: a refresh sets page to 0 while a page-3
        // request is still in flight, so the two values differ when the page-3 response arrives.
        final int reqPage = page;
        NetWorks.postGetAllCheck(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slCheck.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slCheck.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // The page is rolled back only if the failed request is still the newest one.
                // Example: page 2 fails with page still 2, so page becomes 1 and the next onLoad
                // retries page 2; if a refresh has already reset page to 0, nothing changes.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String body) {
                LogUtils.i("return=" + body);
                slCheck.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A response for a page above the current one is stale. For example, page 3
                // arriving after a reset to 0 is dropped so its rows are not appended to the fresh
                // list.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject jobj = gson.fromJson(body, JsonObject.class);
                // returnCode must be an unquoted JSON number, because the JsonElement's toString
                // is parsed directly.
                int code = Integer.valueOf(jobj.get("returnCode").toString());
                // A page-0 response replaces the list and reopens paging, whether it succeeded or
                // not.
                if (reqPage==0){
                    checks.clear();
                    isLoad=true;
                }
                // 10001 marks success, and the data array is appended. An empty successful page
                // leaves isLoad true.
                if (code == 10001) {
                    List<CheckBean> addcheck = gson.fromJson(jobj.get("data").toString(), new TypeToken<List<CheckBean>>() {
                    }.getType());
                    checks.addAll(addcheck);
                } else {
                    // A failure on page 0 shows the server's data text. A failure on a later page
                    // is treated as the end of the list.
                    if (reqPage==0) {
                        ToastUtils.shortToast(jobj.get("data").getAsString());
                    }else {
                        isLoad=false;
                    }
                }
                // The adapter receives the inverse of isLoad, which is true once paging has
                // stopped.
                adapter.setDatas(checks,!isLoad);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int temp = item.getItemId();
        switch (temp) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_add, R.id.iv_sel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                intent = new Intent();
                intent.setClass(this, CheckDetailActivity.class);
                intent.putExtra("activityType", 1);
                startActivity(intent);
                break;
            // Searching trims the text and restarts at page 0, so matching results replace the
            // current list.
            case R.id.iv_sel:       //全局搜索
                selData=etContent.getText().toString().trim();
                page=0;
                getAllCheck();
                break;
        }
    }

    @Override
    public void onLoad() {
        if (isLoad){
            page++;
            getAllCheck();
        }
    }
}
