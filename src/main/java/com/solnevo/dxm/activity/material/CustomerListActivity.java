/*
 * Shows a paged, searchable list of the enterprise's customers, used either to manage them
 * (activityType 0) or to pick one and return it to the caller (activityType 1). getAllCustomer is
 * the single request path. onResume, pull-to-refresh and search reset page to 0, while the scroll
 * listener's onLoad advances it as long as isLoad allows. Each request captures its page number so
 * that late replies can be dropped or rolled back, and replies for page 0 rebuild the shared
 * customers list that the adapter shows. Item and change clicks open CustomerAddActivity in edit
 * mode when customer authority is 1.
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
import com.solnevo.dxm.adapter.CustomerAdapter;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.CustomerBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/*
这是客户界面 ，用于查找列表
* */

public class CustomerListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_customer)
    RecyclerView rvCustomer;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.sl_customer)
    SwipeRefreshLayout slCustomer;

    /**
     * 0 opens the management list and 1 the picker, whose item click returns the chosen customer.
     */
    private int activityType;

    //rv滚动监听
    private RecyclerViewScrollListener rvScrollListener;
    private List<CustomerBean> customers;
    private CustomerAdapter adapter;
    /**
     * Zero-based page of the latest request; refresh, search and onResume reset it to 0, and
     * onLoad increments it.
     */
    private int page;
    /**
     * Search text sent as the data parameter; it stays in effect across refreshes and paging until
     * the search button reads the box again.
     */
    private String selData;
    /**
     * Cleared when a later page comes back with a code other than 10001, which stops onLoad from
     * requesting more; a reply for page 0 sets it again.
     */
    private boolean isLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    protected void initView() {
        if (activityType == 0) {
            tbHead.setTitle("客户管理");
        } else if (activityType == 1) {
            tbHead.setTitle("选择客户");
        }
        // The add row, like the edit actions below, needs customer authority 1.
        if (user.getCustomerAuthority() == 1) {
            llAdd.setVisibility(View.VISIBLE);
        } else {
            llAdd.setVisibility(View.GONE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new CustomerAdapter(this, user.getCustomerAuthority());
        adapter.setOnClickItemListener(new CustomerAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // Picker mode hands back the name and id with RESULT_OK and closes, without
                // checking authority.
                if (activityType == 1) {
                    intent.putExtra("customerName", customers.get(position).getCustomerName());
                    intent.putExtra("customerId", customers.get(position).getCustomerId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (user.getCustomerAuthority() == 1) {
                        Intent intent1 = new Intent(CustomerListActivity.this, CustomerAddActivity.class);
                        intent1.putExtra("activityType", 0);
                        intent1.putExtra("customer", customers.get(position));
                        startActivity(intent1);
                    } else {
                        ToastUtils.shortToast("权限不足");
                    }
                }
            }
        });

        //编辑客户信息
        adapter.setOnClickChangeListener(new CustomerAdapter.onClickChangeListener() {
            @Override
            public void onClick(int position) {
                if (user.getCustomerAuthority() == 1) {
                    Intent intent = new Intent();
                    intent = new Intent(CustomerListActivity.this, CustomerAddActivity.class);
                    intent.putExtra("activityType", 0);
                    intent.putExtra("customer", customers.get(position));
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
            }
        });

        //rv的滚动监听
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvCustomer.addOnScrollListener(rvScrollListener);

        rvCustomer.setLayoutManager(new LinearLayoutManager(this));
        rvCustomer.addItemDecoration(new DividerRecycler(this, 1));
        rvCustomer.setAdapter(adapter);

        slCustomer.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slCustomer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 with the current search text; the page 0 reply
                // clears the list before adding rows.
                page = 0;
                getAllCustomer();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        customers = new ArrayList<>();

        activityType = getIntent().getIntExtra("activityType", 0);
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up customers saved or deleted in
        // CustomerAddActivity, since that screen finishes back to this one.
        page = 0;
        getAllCustomer();
    }

    private void getAllCustomer() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("data", selData);
        params.put("page", page + "");
        // The captured page number lets the callbacks tell whether page has changed since this
        // request was sent.
        final int reqPage = page;

        LogUtils.i("application.isSeeStop()=" + application.isSeeStop());
        // The isValid filter is added only in management mode and only while the application flag
        // is on; the picker never sends it.
        if (activityType == 0) {
            if (application.isSeeStop()) {
                params.put("isValid", "1");
            }
        }

        NetWorks.postGetAllCustomer(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                slCustomer.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slCustomer.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A failed later page is rolled back so the next onLoad asks for it again, e.g.
                // page 3 failing leaves page at 2; nothing is rolled back if a reset changed page
                // in the meantime.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slCustomer.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A reply for a page beyond the current one is stale: if page 2 was in flight and
                // a refresh set page to 0, its rows are dropped instead of being added to the new
                // list.
                if (reqPage > page) {
                    return;
                }

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                //加载时的初始设定
                if (reqPage == 0) {
                    customers.clear();
                    isLoad = true;
                }
                if (returnCode == 10001) {
                    List<CustomerBean> lists = gson.fromJson(jsonObject.get("data").toString(),
                            new TypeToken<List<CustomerBean>>() {
                            }.getType());
                    customers.addAll(lists);
                } else {
                    // For later pages a code other than 10001 is taken as the end of the list;
                    // only on page 0 is the server message shown.
                    if (reqPage != 0) {
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
                // The adapter gets the whole accumulated list plus a flag that is true once paging
                // has stopped.
                adapter.setDatas(customers, !isLoad);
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
                // Search trims the box and restarts at page 0, so clearing the box and searching
                // sends an empty data parameter again.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllCustomer();
                break;
            case R.id.ll_add:
                if (user.getCustomerAuthority() == 1) {
                    intent = new Intent(this, CustomerAddActivity.class);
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
        //开始加载
        if (isLoad) {
            page += 1;
            getAllCustomer();
        }
    }
}
