/*
 * Shows a paged, searchable list of purchase orders for either inbound purchases (activityType 1)
 * or purchase returns (-1). initData reads the type and creates the list, and initView builds the
 * toolbar, adapter, scroll-to-load listener and pull-to-refresh. getAllPurchase posts the
 * enterprise id, type, search text and page. Its callbacks share page, isLoad and purchases with
 * onResume, refresh, search and onLoad, which all trigger it. Tapping a row or the add and out
 * buttons opens PurchaseDetailActivity with a type code derived from this screen's type.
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
import com.solnevo.dxm.adapter.PurchaseAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.PurchaseBean;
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

public class PurchaseListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener{

    @BindView(R.id.tb_head)
    Toolbar tbHead;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    @BindView(R.id.rv_purchase)
    RecyclerView rvPurchase;
    @BindView(R.id.sl_purchase)
    SwipeRefreshLayout slPurchase;

    /**
     * All rows loaded so far, across pages. The list is cleared only when a page-0 response
     * arrives, and its indices match the adapter positions passed to the item click.
     */
    private List<PurchaseBean> purchases;
    private PurchaseAdapter adapter;
    /**
     * Whether onLoad may request another page; cleared when a later page returns a code other than
     * 10001, and set again by any page-0 response.
     */
    private boolean isLoad = true;
    /**
     * Zero-based page sent to the server. Resume, refresh and search reset it to 0, and onLoad
     * advances it before requesting.
     */
    private int page;
    /**
     * Search text sent as the "data" parameter; it starts empty and changes only when the search
     * icon is clicked.
     */
    private String selData;
    private RecyclerViewScrollListener rvScrollListener;//滚动监听
    private int activityType;//活动页面判定

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void initView() {
        // Relies on initData having read activityType from the intent; with any other value, the
        // title is not set and neither button is shown.
        if (activityType == 1){
            tbHead.setTitle("采购入库管理");
            llAdd.setVisibility(View.VISIBLE);
        }else if (activityType == -1){
            tbHead.setTitle("采购退货管理");
            llOut.setVisibility(View.VISIBLE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new PurchaseAdapter(this);
        adapter.setOnClickItemListener(new PurchaseAdapter.onClickItemListener() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent();
                intent.setClass(PurchaseListActivity.this,PurchaseDetailActivity.class);
                // Maps this list's type to the detail screen's code for an existing order: 1
                // becomes 0 and -1 becomes 2, while the add and out buttons pass 1 or -1
                // unchanged.
                if (activityType == 1){
                    intent.putExtra("activityType",0);
                }else if (activityType == -1){
                    intent.putExtra("activityType",2);
                }
                // The cast requires PurchaseBean to be Serializable, or putExtra fails with a
                // ClassCastException.
                intent.putExtra("purchase",(Serializable)purchases.get(i));
                startActivity(intent);
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvPurchase.addOnScrollListener(rvScrollListener);
        rvPurchase.setLayoutManager(new LinearLayoutManager(this));
        rvPurchase.addItemDecoration(new DividerRecycler(this, 1));
        rvPurchase.setAdapter(adapter);

        slPurchase.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slPurchase.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0; the old rows stay visible until the page-0
                // response clears them.
                page = 0;
                getAllPurchase();
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to 1, the inbound-purchase list, when the starting intent carries no type.
        activityType = getIntent().getIntExtra("activityType",1);
        purchases = new ArrayList<>();
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen returns to the foreground, so changes
        // made on the detail screen show up.
        page = 0;
        getAllPurchase();
    }

    private void getAllPurchase() {
        LogUtils.i("aaaasdasd");
        Map<String,String> map = new HashMap<>();
        map.put("enterpriseId","" + user.getEnterpriseId());
        map.put("purchaseType","" + activityType);
        map.put("data",selData);
        map.put("page",""+page);
        // Captures which page this request asked for, since refresh, search or scrolling can
        // change page before the response arrives.
        final int reqPage = page;
        NetWorks.postGetAllPurchase(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slPurchase.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                // Stops the spinners and steps back a failed later page; the list is left as it was.
                slPurchase.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                LogUtils.i("e=" + e.getMessage());
                // Steps back only if no other action has moved page meanwhile. For example, if
                // page 2 fails while page is still 2, page becomes 1 and the next scroll retries
                // page 2; after a refresh to 0, nothing changes.
                if (reqPage > 0 && reqPage == page){
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slPurchase.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Drops a later-page reply that arrives after a reset. For example, if page 3 is
                // in flight and the user refreshes, page is 0, so 3 > 0 and the reply is ignored.
                if (reqPage > page){
                    return;
                }
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(s,JsonObject.class);
                // Reads the returnCode element's text and parses it as an int; 10001 is the only
                // code for which data is parsed as a list.
                int returnCode = Integer.valueOf(jo.get("returnCode").toString());
                if (reqPage == 0){
                    purchases.clear();
                    isLoad = true;
                }
                if (returnCode == 10001){
                    List<PurchaseBean> items = gson.fromJson(jo.get("data").toString(), new TypeToken<List<PurchaseBean>>() {}.getType());
                    purchases.addAll(items);
                }else {
                    // Another code on a later page ends paging quietly. On page 0 the list stays
                    // empty and the "data" text is shown as a toast.
                    if (reqPage != 0){
                        isLoad = false;
                    }else {
                        ToastUtils.shortToast(jo.get("data").getAsString());
                    }
                }
                // Passes the whole accumulated list; the second argument is true once no more
                // pages will be requested.
                adapter.setDatas(purchases,!isLoad);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initView, closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.ll_add, R.id.ll_out, R.id.iv_sel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons pass this list's own type; initView shows only the one that matches
            // that type.
            case R.id.ll_add:
                Intent intentADD = new Intent();
                intentADD.setClass(this,PurchaseDetailActivity.class);
                intentADD.putExtra("activityType",activityType);
                startActivity(intentADD);
                break;
            case R.id.ll_out:
                Intent intentOut = new Intent();
                intentOut.setClass(this,PurchaseDetailActivity.class);
                intentOut.putExtra("activityType",activityType);
                startActivity(intentOut);
                break;
            case R.id.iv_sel:
                // A search restarts paging at page 0 with the trimmed text as the filter.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllPurchase();
                break;
        }
    }

    @Override
    public void onLoad() {
        if (isLoad) {
            page++;
            getAllPurchase();
        }
    }
}
