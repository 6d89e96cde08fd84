/*
 * Shows a paged, searchable list of per-party billing sums fetched from the server; tapping an
 * entry opens BillListActivity for that party's type and id. Resume, pull to refresh and search
 * each reset page to 0 and call getBillByPartyType, while scrolling to the end calls onLoad, which
 * increments page only while isLoad is true. The reply handler compares the requested page with
 * the current page to drop stale replies, replaces the list on page 0 and appends otherwise. It
 * turns isLoad off when a later page returns no list. Two buttons open BillDetailActivity with
 * different billType extras, gated on the user's sale authority.
 */
package com.solnevo.dxm.activity.business;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.CustomerBillAdapter;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.BillSumBean;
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
 * 客户对账列表
 */

public class CustomerBillListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.sl_bill)
    SwipeRefreshLayout slBill;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Backing list shared with the adapter. Item clicks index into it, so positions must match the
     * list the adapter was last given.
     */
    private List<BillSumBean> billSums;
    private CustomerBillAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Search text sent as the data parameter. It stays empty until the search icon is pressed and
     * is reused by later refreshes and page loads.
     */
    private String selData;
    /**
     * Zero-based page index; a reply to a page-0 request replaces the list instead of
     * appending to it.
     */
    private int page;
    /**
     * Whether more pages may be requested. Any page-0 reply resets it to true, and it becomes
     * false when a later page comes back without a list.
     */
    private boolean isLoad = true;

    @Override
    protected void initView() {
        tbHead.setTitle("客户对账");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        this.setSupportActionBar(tbHead);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new CustomerBillAdapter(this);
        adapter.setOnClickItemListener(new CustomerBillAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                //跳转对账列表
                Intent intent = new Intent();
                intent.setClass(CustomerBillListActivity.this, BillListActivity.class);
                // Reads billSums at click time, so the position refers to the list as last passed
                // to the adapter.
                intent.putExtra("partyType", billSums.get(position).getPartyType());
                intent.putExtra("partyId", billSums.get(position).getPartyId());
                startActivity(intent);
            }
        });

        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvBill.addOnScrollListener(rvScrollListener);
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        rvBill.addItemDecoration(new DividerRecycler(this, 1));
        rvBill.setAdapter(adapter);

        //设置下拉刷新颜色
        slBill.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        //设置下拉刷新监听器
        slBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getBillByPartyType();
            }
        });
    }

    @Override
    protected void initData() {
        getIntent();

        billSums = new ArrayList<>();
        selData = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_bill;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 0 on every resume, so returning from BillListActivity or
        // BillDetailActivity shows fresh sums.
        page = 0;
        getBillByPartyType();
    }

    private void getBillByPartyType(){
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("partyType", "2");
        map.put("data", selData);
        map.put("page", page + "");
        // Captures the page at send time. The callbacks compare it with the live page, which a
        // refresh or search may have reset in the meantime.
        final int reqPage = page;
        NetWorks.postGetBillByPartyType(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Rolls back a failed page load so the next onLoad retries the same page, unless a
                // reset or a newer request has moved page on. Example: page 2 fails while page is
                // still 2, so page becomes 1 and the next scroll requests page 2 again.
                if (reqPage > 0 && reqPage == page){
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Drops replies to a page beyond the current one. For example, a page-3 reply
                // arriving after pull to refresh reset page to 0 is not appended to the new list.
                if (reqPage > page){
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // Expects returnCode to be a bare JSON number, because toString of a quoted value
                // keeps the quotes and valueOf would throw.
                Integer returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (reqPage == 0){
                    //第一页,清空数据
                    billSums.clear();
                    isLoad = true;
                }
                if (returnCode == 10001){
                    List<BillSumBean> sums = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<BillSumBean>>() {}.getType());
                    billSums.addAll(sums);
                }else {
                    // A reply without a list on a later page ends paging. On page 0 the data field
                    // is shown as a toast, and the list stays cleared.
                    if (reqPage != 0){
                        //最后一页，不再加载数据
                        isLoad = false;
                    }else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
                // The second argument is true once paging has ended.
                adapter.setDatas(billSums, !isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            //homeAsUp默认的id为android.R.id.home
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_sel, R.id.ll_sk, R.id.ll_tk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                //搜索
                selData = etContent.getText().toString().trim();
                page = 0;
                getBillByPartyType();
                break;
            // Both action rows require sale authority 1; any other value only shows a toast, and
            // nothing is opened.
            case R.id.ll_sk:
                //跳转收款单界面
                if (user.getSaleAuthority() == 1){
                    Intent intent = new Intent();
                    intent.setClass(this, BillDetailActivity.class);
                    intent.putExtra("activityType", 1);
                    intent.putExtra("billType", 7);
                    startActivity(intent);
                } else ToastUtils.shortToast("权限不足");

                break;
            case R.id.ll_tk:
                //跳转退款单界面
                if (user.getSaleAuthority() == 1){
                    Intent intent = new Intent();
                    intent.setClass(this, BillDetailActivity.class);
                    intent.putExtra("activityType", 1);
                    intent.putExtra("billType", 8);
                    startActivity(intent);
                } else ToastUtils.shortToast("权限不足");

                break;
        }
    }

    @Override
    public void onLoad() {
        if (isLoad){
            page++;
            getBillByPartyType();
        }
    }
}
