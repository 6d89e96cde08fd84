/*
 * Shows a paged, searchable list of exchange records for the user's enterprise and opens
 * ExchangeDetailActivity to view one or create one. getAllExchange posts the enterprise id, search
 * text and page number, then merges the JSON reply into exchanges, which is the list handed to the
 * adapter. page, selData and isLoad are shared by every path. Resume, pull-to-refresh and search
 * all reset page to 0 and reload. onLoad moves to the next page only while isLoad is true. A reply
 * for a page above the current one is dropped, and a failed request rolls page back.
 */
package com.solnevo.dxm.activity.business;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.solnevo.dxm.adapter.ExchangeAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ExchangeBean;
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

public class ExchangeListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.rv_retail)
    RecyclerView rvExchange;
    @BindView(R.id.sl_draft)
    SwipeRefreshLayout slExchange;
    /**
     * This field is reused both for the launch intent read in initData and for each outgoing
     * intent. After the first navigation it no longer holds the launch intent.
     */
    private Intent intent;
    private ExchangeAdapter adapter;
    /**
     * The same list object is passed to the adapter on every reply. It is cleared only when a
     * page-0 reply arrives, so old rows stay on screen until a reload answers.
     */
    private List<ExchangeBean> exchanges;
    /**
     * The zero-based page of the most recent request. It goes down by one when that request fails,
     * so the next onLoad asks for the same page again.
     */
    private int page;
    /**
     * The search text sent as "data". It starts as an empty string and changes only when the
     * search icon is tapped.
     */
    private String selData;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Whether onLoad may ask for another page. It turns false when a later page returns a
     * non-success code, and true again on any page-0 reply.
     */
    private boolean isLoad = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_list;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("积分兑换管理");
        llAdd.setVisibility(View.VISIBLE);
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ExchangeAdapter(this);
        // position is used directly as an index into exchanges, so the adapter's rows must stay in
        // the same order as the list given to setDatas.
        adapter.setOnClickItemListener(new ExchangeAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                intent=new Intent();
                intent.setClass(ExchangeListActivity.this,ExchangeDetailActivity.class);
                // activityType 0 is sent together with the tapped record, while the add button
                // sends 1 with no record. ExchangeBean must be Serializable, or the cast throws
                // ClassCastException.
                intent.putExtra("activityType",0);
                intent.putExtra("exchange", (Serializable) exchanges.get(position));
                startActivity(intent);
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvExchange.addOnScrollListener(rvScrollListener);
        rvExchange.setLayoutManager(new LinearLayoutManager(this));
        rvExchange.addItemDecoration(new DividerRecycler(this, DividerItemDecoration.VERTICAL));
        rvExchange.setAdapter(adapter);
        slExchange.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slExchange.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at the first page. The old rows stay visible until the
                // page-0 reply clears them.
                page=0;
                getAllExchange();
            }
        });
    }

    @Override
    protected void initData() {
        intent=getIntent();
        exchanges=new ArrayList<>();
        selData="";
    }

    /**
     * Reloads from page 0 every time the screen comes to the foreground, including the first time
     * it is shown and each return from the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page=0;
        getAllExchange();
    }

    private void getAllExchange() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("data", selData);
        map.put("page", "" + page);
        // reqPage keeps the page this call asked for, and the callbacks compare it with the
        // current page. For example, page 2 is requested and then a refresh sets page to 0; the
        // page-2 reply sees 2 > 0 and is ignored.
        final int reqPage = page;
        NetWorks.postGetAllExchange(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slExchange.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slExchange.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Rolls back only if no newer request has changed page. If page 3 fails while page
                // is still 3, page becomes 2, so the next onLoad retries page 3. A failed page 0
                // stays at 0.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                if (reqPage > page) {
                    return;
                }
                slExchange.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s, JsonObject.class);
                // returnCode must arrive as a JSON number. toString on a quoted string keeps the
                // quotes, and valueOf would then throw NumberFormatException.
                int returnCode = Integer.valueOf(object.get("returnCode").toString());
                // A page-0 reply replaces the whole list and turns paging back on, even when its
                // returnCode then shows failure.
                if (reqPage==0) {
                    exchanges.clear();
                    isLoad=true;
                }
                if (returnCode == 10001) {
                    // On success code 10001, "data" is read as a JSON array of ExchangeBean
                    // objects and appended after the rows already loaded.
                    List<ExchangeBean> mExchanges = gson.fromJson(object.get("data").toString(), new TypeToken<List<ExchangeBean>>() {
                    }.getType());
                    exchanges.addAll(mExchanges);
                } else {
                    // a failed follow-up page means there is nothing more to load
                    if (reqPage!=0) {
                        isLoad=false;
                    }else {
                        // For a failed first page, "data" is shown as a toast; getAsString needs
                        // it to be a single value, not an object or array.
                        ToastUtils.shortToast(object.get("data").getAsString());
                    }
                }
                // The second argument is true once paging has stopped, meaning a later page
                // returned a non-success code.
                adapter.setDatas(exchanges,!isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ll_add opens the detail screen with activityType 1 and no record. iv_sel trims the typed
     * text, stores it as the search text and reloads from page 0.
     */
    @OnClick({R.id.ll_add,R.id.iv_sel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                intent=new Intent();
                intent.setClass(this,ExchangeDetailActivity.class);
                intent.putExtra("activityType",1);
                startActivity(intent);
                break;
            case R.id.iv_sel:
                selData=etContent.getText().toString().trim();
                page=0;
                getAllExchange();
                break;
        }
    }

    @Override
    public void onLoad() {
        if (isLoad) {
            page++;
            getAllExchange();
        }
    }
}
