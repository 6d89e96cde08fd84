/*
 * Shows a paged, searchable list of retail orders or retail-return orders, chosen by the
 * activityType extra (1 or -1), and opens a detail screen for a tapped row or for a new order.
 * Every load goes through getAllRetail, which posts the enterprise id, type, search text and page
 * number. On reply it either replaces the list (page 0) or appends to it. Pull-to-refresh,
 * onResume and the search button reset page to 0, while the scroll listener's onLoad raises it by
 * one as long as isLoad is true. Those callbacks share the page counter, the retails list and
 * isLoad.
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
import com.solnevo.dxm.adapter.RetailAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.RetailBean;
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

public class RetailListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    @BindView(R.id.rv_retail)
    RecyclerView rvRetail;
    @BindView(R.id.sl_draft)
    SwipeRefreshLayout slRetail;

    private Intent intent;

    /**
     * Rows given to the adapter, in load order. Item clicks index into this list by adapter
     * position, so it must match what the adapter was last handed.
     */
    private List<RetailBean> retails;
    private RetailAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Zero-based page of the latest request. onLoad raises it, refresh, search and resume set it
     * to 0, and a failed later page steps it back by one.
     */
    private int page;
    /**
     * Search text sent as "data". It is empty until the search button is pressed, and it is kept
     * across refresh and paging so later pages use the same filter.
     */
    private String selData;
    //零售类型
    private int activityType;
    /**
     * Whether onLoad may ask for another page. It is cleared when a page after the first returns a
     * non-success code and set again only when a page-0 reply arrives.
     */
    private boolean isLoad = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initView() {
        // Reads activityType, so initData must already have set it. With any value other than 1 or
        // -1, this sets no title and reveals neither button.
        if (activityType == 1) {
            tbHead.setTitle("零售管理");
            llAdd.setVisibility(View.VISIBLE);
        } else if (activityType == -1) {
            tbHead.setTitle("零售退货管理");
            llOut.setVisibility(View.VISIBLE);
        }

        tbHead.setTitleTextColor(getResources().getColor(R.color.white));

        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new RetailAdapter(this);
        adapter.setOnClickItemListener(new RetailAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                // The detail screen gets a different code than the list's own type: 1 becomes 0
                // and -1 becomes 2, whereas the add buttons pass 1 or -1 unchanged. For any other
                // type no activityType extra is put.
                intent = new Intent();
                intent.setClass(RetailListActivity.this, RetailDetailActivity.class);
                if (activityType == 1) {
                    intent.putExtra("activityType", 0);
                } else if (activityType == -1) {
                    intent.putExtra("activityType", 2);
                }
                // The cast throws ClassCastException at tap time if RetailBean is not
                // Serializable.
                intent.putExtra("retail", (Serializable) retails.get(position));
                startActivity(intent);
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvRetail.addOnScrollListener(rvScrollListener);
        rvRetail.setLayoutManager(new LinearLayoutManager(this));
        rvRetail.addItemDecoration(new DividerRecycler(this, 1));
        rvRetail.setAdapter(adapter);

        slRetail.setColorSchemeResources(R.color.sl1,
                R.color.sl2,
                R.color.sl3,
                R.color.sl4);
        slRetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 so the reply clears the list, but it keeps the
                // current search text.
                page = 0;
                getAllRetail();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // A missing extra defaults to 1, the retail (not return) list.
        activityType = intent.getIntExtra("activityType", 1);
        retails = new ArrayList<>();
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 0 on every resume means coming back from the detail screen shows new or
        // changed orders. The old rows stay until the reply arrives.
        page = 0;
        getAllRetail();
    }

    /**
     * 获取所有零售单
     */
    private void getAllRetail() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");

        map.put("retailType", activityType + "");
        map.put("data", selData);
        map.put("page", page + "");
        // Snapshot of page at send time, so the callbacks can tell whether page has moved since.
        // For example, a refresh may have reset it to 0 while page 3 was still in flight.
        final int reqPage = page;

        NetWorks.postGetAllRetail(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slRetail.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slRetail.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Only a failed later page that is still current is undone. If page 2 fails while
                // page is 2, page becomes 1 and the next scroll asks for page 2 again. Page 0 is
                // never decremented.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                // Drops a reply for a page above the current one, which happens when a refresh or
                // search reset page to 0 after this request was sent; the list is left untouched.
                if (reqPage > page) {
                    return;
                }
                slRetail.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s, JsonObject.class);
                // A returnCode of 10001 means success, and "data" then holds an array of rows. Any
                // other code carries a message string in "data".
                int code = Integer.valueOf(object.get("returnCode").toString());
                // The clear happens before the code is checked, so a failed page-0 reply still
                // empties the list and then toasts the message.
                if (reqPage == 0) {
                    retails.clear();
                    isLoad = true;
                }
                if (code == 10001) {
                    List<RetailBean> stocks = gson.fromJson(object.get("data").toString(), new TypeToken<List<RetailBean>>() {
                    }.getType());
                    retails.addAll(stocks);
                } else {
                    // A non-success reply on a later page is treated as the end of the list:
                    // paging stops without a message. On page 0 the server's message is shown
                    // instead.
                    if (reqPage != 0) {
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(object.get("data").getAsString());
                    }
                }
                // Hands over the whole list each time. The second argument becomes true once
                // paging has stopped.
                adapter.setDatas(retails, !isLoad);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retail_list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_sel, R.id.ll_add, R.id.ll_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                // New search text takes effect from page 0. It is trimmed, so blank input searches
                // with an empty string.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllRetail();
                break;
            // Both buttons open an empty detail screen with the list's own type (1 or -1), unlike
            // a row tap. initView decides which of the two is visible.
            case R.id.ll_add:       //零售
                intent = new Intent();
                intent.setClass(this, RetailDetailActivity.class);
                intent.putExtra("activityType", activityType);
                startActivity(intent);
                break;
            case R.id.ll_out:       //零售退货
                intent = new Intent();
                intent.setClass(this, RetailDetailActivity.class);
                intent.putExtra("activityType", activityType);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoad() {
        // Ignored once isLoad is false. page is raised before the call so getAllRetail sends the
        // new value.
        if (isLoad) {
            ++page;
            getAllRetail();
        }
    }
}
