/*
 * Shows the enterprise's stock warning list and, for users whose saleAuthority is 1, a row that
 * opens the purchase list. initData creates the list holder and sends a single request carrying
 * the enterprise id. A success reply replaces the adapter's data, while other replies and failures
 * only show a toast. This class adds no reload on resume or on pull.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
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
import com.solnevo.dxm.activity.business.PurchaseListActivity;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.StockWarningAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.StockWarningBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 库存预警
 */

public class StockWarningActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rl_stockwarn)
    RecyclerView rlStockwarn;
    @BindView(R.id.ll_tosale)
    LinearLayout llTosale;

    private StockWarningAdapter adapter;
    private List<StockWarningBean> stocks;

    @Override
    protected void initView() {
        tbHead = (Toolbar) findViewById(R.id.tb_head);
        tbHead.setTitle("库存预警");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        this.setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new StockWarningAdapter(this);
        rlStockwarn.setLayoutManager(new LinearLayoutManager(this));
        rlStockwarn.addItemDecoration(new DividerRecycler(this, LinearLayoutManager.VERTICAL));
        rlStockwarn.setAdapter(adapter);

        // The sale row is only made visible here. For any other value it keeps whatever visibility
        // the layout gives it.
        if (user.getSaleAuthority() == 1) {
            llTosale.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // The list must exist before the request is sent, because onNext clears it.
        stocks = new ArrayList<>();
        getStockAlarm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stockwarn;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 库存预警
     */
    public void getStockAlarm() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        // The request carries only the enterprise id, with no page or filter, and one reply fills
        // the whole list.
        NetWorks.postGetStockWarning(params, new Observer<String>() {
            @Override
            public void onError(Throwable e) {
                // A failed request is reported to the user as having no data, not as an error.
                ToastUtils.shortToast("暂无数据");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    stocks.clear();
                    // The parsed list replaces the field and is passed to the adapter whole.
                    stocks = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<StockWarningBean>>() {
                    }.getType());
                    adapter.setDatas(stocks);
                } else {
                    // For any returnCode other than 10001, data is read as a message string and
                    // shown.
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @OnClick(R.id.ll_tosale)
    public void onViewClicked() {
        // activityType 1 is passed to the purchase list; what that value selects is decided in
        // that screen.
        Intent intentPurchase = new Intent(this, PurchaseListActivity.class);
        intentPurchase.putExtra("activityType", 1);
        startActivity(intentPurchase);
    }
}
