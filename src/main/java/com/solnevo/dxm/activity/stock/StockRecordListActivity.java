/*
 * Shows a paged list of stock records for one product in one warehouse, filtered by a start and an
 * end day. The warehouse and product ids come from the launching intent, and initData fills the
 * day labels with today and the same day one month earlier. Each load posts the enterprise id,
 * both day labels, the two ids and the current page. Resuming, pulling down and picking either day
 * reset the page to 0, while reaching the end of the list through onLoad asks for the next page.
 * Each reply is checked against the page it was requested for, so a later-page reply that arrives
 * after a reload has reset the page is dropped.
 */
package com.solnevo.dxm.activity.stock;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.StockRecordListAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.StockRecordBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class StockRecordListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {
    @BindView(R.id.tv_startday)
    TextView tvStartday;
    @BindView(R.id.tv_endday)
    TextView tvEndday;

    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.sl_bill)
    SwipeRefreshLayout slBill;
    /**
     * Reports reaching the end of the list through onLoad. Its loading-more flag is cleared after
     * every reply or failure, so the next scroll can trigger again.
     */
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * These are the days the pickers open on. Months here are 1-based, as the picker returns them,
     * not 0-based as Calendar counts them.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * Filter ids read from intent extras; each is 0 when its extra is absent.
     */
    private int warehouseId, productId;
    /**
     * Records from every page loaded so far, in request order. The list is cleared only when a
     * page-0 reply arrives.
     */
    private List<StockRecordBean> stockRecords;
    private StockRecordListAdapter adapter;
    /**
     * Index of the most recently requested page, starting at 0. Each request's callbacks compare
     * their own page against it to spot replies that a later reload has made stale.
     */
    private int page;

    //是否还有更多数据可加载
    private boolean isLoad = true;

    @Override
    protected void initView() {
        tbHead.setTitle("库存序时表");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new StockRecordListAdapter(this);
        adapter.setOnClickItemListener(new StockRecordListAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvRecord.addOnScrollListener(rvScrollListener);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.addItemDecoration(new DividerRecycler(this, LinearLayoutManager.VERTICAL));
        slBill.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 0, so its reply replaces the list instead of adding to
                // it.
                page = 0;
                getAllStockRecord();
            }
        });
        rvRecord.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        stockRecords = new ArrayList<>();
        page = 0;
        warehouseId = intent.getIntExtra("warehouseId", 0);
        productId = intent.getIntExtra("productId", 0);
        // Both labels start in this year-month-day layout, and whatever text the labels hold is
        // what is later sent as the date range.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date endTime = calendar.getTime();
        endYear = calendar.get(Calendar.YEAR);
        // One is added because Calendar months count from 0, while the picker and the label's MM
        // count from 1.
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvEndday.setText(sdf.format(endTime));
        // The calendar is reset to now before stepping back. When the previous month is shorter,
        // add clamps the day, so a 31st becomes that month's last day.
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        Date startTime = calendar.getTime();
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvStartday.setText(sdf.format(startTime));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_record_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!slBill.isRefreshing()) {
            slBill.setRefreshing(true);
        }
        // Every return to this screen reloads from the first page. The pages loaded earlier are
        // discarded once that reply arrives.
        page = 0;
        getAllStockRecord();
    }
    @Override
    public void onLoad() {
        // Once a later page has come back without data, further scrolling neither changes page nor
        // sends a request.
        if (isLoad) {
            page++;
            getAllStockRecord();
        }
    }
    private void getAllStockRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        // The dates are read from the labels, so the text a picker last wrote is exactly what the
        // server receives.
        params.put("startDate", tvStartday.getText().toString());
        params.put("endDate", tvEndday.getText().toString());
        params.put("productId", productId + "");
        params.put("warehouseId", warehouseId + "");
        params.put("page", page + "");
        // Each callback captures the page it answers, because page may have moved on by the time
        // the reply arrives.
        final int reqPage = page;
        NetWorks.postGetAllStockRecord(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }
            @Override
            public void onError(Throwable e) {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A failed later page is asked for again on the next scroll.
                if (reqPage == page && page > 0) {
                    // For example, if page 3 fails while page is still 3, page drops to 2 and the
                    // next onLoad asks for 3 again. If a reload has already reset page to 0, the
                    // two values differ and page is left as it is.
                    page--;
                }
                ToastUtils.shortToast("数据加载失败");
            }
            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A later page's reply is ignored once a reload from page 0 has begun.
                if (reqPage > page) {
                    // For example, if page was 2 and a pull reset it to 0, a late reply for page 2
                    // gives 2 > 0 and returns here before touching the list.
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // Any page-0 reply, whatever its returnCode, starts a fresh list and re-enables
                // paging, so a failed first page leaves the list empty.
                if (reqPage == 0) {
                    stockRecords.clear();
                    isLoad = true;
                }
                // Only returnCode 10001 has its data parsed as a record list. Those records are
                // appended after the earlier pages.
                if (returnCode == 10001) {
                    List<StockRecordBean> stockRecordList = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<StockRecordBean>>() {
                    }.getType());
                    stockRecords.addAll(stockRecordList);
                } else {
                    // Any other code on a later page counts as the end of the data and stops
                    // paging without a message. On page 0, data is read as a string and shown as a
                    // toast.
                    if (reqPage != 0) {
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
                // Every handled reply hands the adapter the whole accumulated list. The second
                // argument is true once paging has stopped.
                adapter.setDatas(stockRecords, !isLoad);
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
    @OnClick({R.id.ll_startday, R.id.ll_endday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_startday:
                DatePicker startDatePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                // Only years from 2018 to 2050 can be picked.
                startDatePicker.setRange(2018, 2050);
                startDatePicker.setDividerRatio(0.0f);
                startDatePicker.setTopLineVisible(false);
                startDatePicker.setTitleText("选择日期");
                startDatePicker.setTitleTextColor(0xffffffff);
                startDatePicker.setCancelTextColor(0xffffffff);
                startDatePicker.setSubmitTextColor(0xffffffff);
                startDatePicker.setShadowColor(0xffff0000, 40);
                startDatePicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                startDatePicker.setTextSize(13);
                // The picker opens on the start day last chosen, or on the day one month back set
                // in initData.
                startDatePicker.setSelectedItem(startYear, startMonth, startDay);
                startDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picker's strings are stored as numbers for the next opening and
                        // joined with dashes into the label. Changing the start day then reloads
                        // from page 0.
                        startYear = Integer.valueOf(year);
                        startMonth = Integer.valueOf(month);
                        startDay = Integer.valueOf(day);
                        tvStartday.setText(year + "-" + month + "-" + day);
                        page = 0;
                        getAllStockRecord();
                    }
                });
                startDatePicker.show();
                break;
            case R.id.ll_endday:
                DatePicker endDatePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                endDatePicker.setRange(2018, 2050);
                endDatePicker.setDividerRatio(0.0f);
                endDatePicker.setTopLineVisible(false);
                endDatePicker.setTitleText("选择日期");
                endDatePicker.setTitleTextColor(0xffffffff);
                endDatePicker.setCancelTextColor(0xffffffff);
                endDatePicker.setSubmitTextColor(0xffffffff);
                endDatePicker.setShadowColor(0xffff0000, 40);
                endDatePicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                endDatePicker.setTextSize(13);
                // The end picker is set up the same way as the start picker, but it opens on and
                // updates the end day.
                endDatePicker.setSelectedItem(endYear, endMonth, endDay);
                endDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endYear = Integer.valueOf(year);
                        endMonth = Integer.valueOf(month);
                        endDay = Integer.valueOf(day);
                        tvEndday.setText(year + "-" + month + "-" + day);
                        page = 0;
                        getAllStockRecord();
                    }
                });
                endDatePicker.show();
                break;
        }
    }
}
