/*
 * Shows a paged list of bills for one pay type within a start and end date, with the range
 * defaulting to one month before today through today. Each request sends the enterprise id, the
 * two date texts, the pay type id and a zero-based page number. A reply for page 0 replaces the
 * list, and a reply for a later page appends to it. Swipe refresh, returning to the screen and
 * picking a date all restart at page 0. The scroll listener's onLoad moves to the next page until
 * a non-success reply on a later page turns loading off. Tapping a row opens the bill detail
 * screen for that bill.
 */
package com.solnevo.dxm.activity.business;

import android.content.Intent;
import android.graphics.Color;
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
import com.solnevo.dxm.adapter.BillAdapter;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.BillBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * The scroll listener calls onLoad to ask for the next page. The callbacks in getBillByPayType
 * reset its loading flag.
 */
public class PayTypeBillListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_startday)
    TextView tvStartday;
    @BindView(R.id.tv_endday)
    TextView tvEndday;
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.sl_bill)
    SwipeRefreshLayout slBill;
    /**
     * Months are kept 1-based, the way the picker uses them. These six fields only preselect the
     * picker; requests read the dates from the text views instead.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Accumulates bills across pages. The same list instance is handed to the adapter each time,
     * and it is cleared only when a page-0 reply arrives.
     */
    private List<BillBean> bills;
    private BillAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    private int page;   //页码
    private boolean isLoad = true; //是否加载
    /**
     * Read from the launching intent; it defaults to 0 when no extra is present.
     */
    private int payTypeId;

    @Override
    protected void initView() {
        tbHead.setTitle("账户流水");
        tbHead.setTitleTextColor(this.getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new BillAdapter(this);
        adapter.setOnClickItemListener(new BillAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.setClass(PayTypeBillListActivity.this, BillDetailActivity.class);
                intent.putExtra("activityType", 0);
                intent.putExtra("billType", bills.get(position).getBillType());
                // The cast requires BillBean to be Serializable, otherwise this click throws a
                // ClassCastException. The position indexes the activity's own list, which the
                // adapter was given.
                intent.putExtra("bill", (Serializable) bills.get(position));
                startActivity(intent);
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvBill.addOnScrollListener(rvScrollListener);
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        rvBill.addItemDecoration(new DividerRecycler(this, LinearLayoutManager.VERTICAL));
        slBill.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from the first page and does not change the date
                // range.
                page = 0;
                getBillByPayType();
            }
        });
        rvBill.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        bills = new ArrayList<>();
        page = 0;
        payTypeId = intent.getIntExtra("payTypeId", 0);

        // The pattern zero-pads the month and day, so a 1-based month 3 is shown as 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // 取得系统日期:
        calendar.setTime(new Date());
        Date d = calendar.getTime();
        endYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the picker's 1-based month.
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DATE);
        tvEndday.setText(sdf.format(d));

        calendar.setTime(new Date());
        // Calendar clamps the day when the earlier month is shorter. For example, the 31st of a
        // month whose previous month has 30 days becomes the 30th.
        calendar.add(Calendar.MONTH, -1);
        Date d2 = calendar.getTime();
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DATE);
        tvStartday.setText(sdf.format(d2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is turned on only if it is not already showing. Each time the activity comes
        // to the foreground, the first page is reloaded.
        if (!slBill.isRefreshing()) {
            slBill.setRefreshing(true);
        }
        page = 0;
        getBillByPayType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytype_bill;
    }

    @Override
    public void onLoad() {
        // Paging moves forward only while isLoad is true, and a non-success reply for a later page
        // sets it to false.
        if (isLoad) {
            page++;
            getBillByPayType();
        }
    }

    private void getBillByPayType() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        // The dates sent are whatever text the two views show at this moment, so the request
        // always matches the range on screen.
        map.put("startDate", tvStartday.getText().toString());
        map.put("endDate", tvEndday.getText().toString());
        map.put("payTypeId", payTypeId + "");
        map.put("page", page + "");
        // The page this request was made for is captured, because page can change before the reply
        // arrives. Refresh, resume and date picks reset it to 0, and onLoad increments it.
        final int reqPage = page;

        NetWorks.postGetBillByPayType(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // The spinner and the loading flag are cleared in all three callbacks, so neither
                // stays stuck whichever way the request ends.
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // The page is rolled back only if nothing has moved it since. For example, if page
                // 2 fails while page is still 2, page returns to 1 and the next onLoad asks for 2
                // again. If a refresh set page to 0 in the meantime, nothing changes.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A reply for a page higher than the current one is discarded. For example, if
                // page 3 is in flight when a refresh resets page to 0, the late reply for page 3
                // must not be appended to the fresh list.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject result = gson.fromJson(s, JsonObject.class);
                // toString of the JSON element is parsed as an int, so returnCode must be a bare
                // JSON number. A quoted value would make Integer.valueOf throw.
                int returnCode = Integer.valueOf(result.get("returnCode").toString());
                // A first-page reply always starts the list over and re-enables paging, whatever
                // its return code.
                if (reqPage == 0) {
                    bills.clear();
                    isLoad = true;
                }
                switch (returnCode) {
                    // 10001 is the only code whose data is parsed as a bill list and appended.
                    case 10001: {
                        List<BillBean> bs = gson.fromJson(result.get("data").toString(), new TypeToken<List<BillBean>>() {
                        }.getType());
                        bills.addAll(bs);
                    }
                    break;
                    // For any other code, a later page stops further paging. On page 0 the data
                    // field is shown as a toast instead, which requires it to be a JSON string.
                    default:
                        if (reqPage != 0) {
                            isLoad = false;
                        } else {
                            ToastUtils.shortToast(result.get("data").getAsString());
                        }
                        break;
                }
                // The second argument is true once paging has been switched off.
                adapter.setDatas(bills, !isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both date rows share this handler. The two branches differ only in which fields preselect
     * the picker and which receive the result.
     */
    @OnClick({R.id.ll_startday, R.id.ll_endday})
    public void onViewClicked(View view) {
        DatePicker picker;
        switch (view.getId()) {
            case R.id.ll_startday:
                picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                // Only the years 2018 through 2050 can be picked.
                picker.setRange(2018, 2050);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择日期");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
                picker.setTextSize(13);
                // The picker opens on the last chosen start date, or on the default from initData.
                picker.setSelectedItem(startYear, startMonth, startDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picked strings are stored for the next opening and written into the
                        // text view that requests read. The list then reloads from page 0 for the
                        // new range.
                        startYear = Integer.valueOf(year);
                        startMonth = Integer.valueOf(month);
                        startDay = Integer.valueOf(day);
                        tvStartday.setText(year + "-" + month + "-" + day);
                        page = 0;
                        getBillByPayType();
                    }
                });
                picker.show();
                break;
            case R.id.ll_endday:
                picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                picker.setRange(2018, 2050);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择日期");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
                picker.setTextSize(13);
                // The end picker mirrors the start picker, preselecting from and writing to the
                // end fields.
                picker.setSelectedItem(endYear, endMonth, endDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endYear = Integer.valueOf(year);
                        endMonth = Integer.valueOf(month);
                        endDay = Integer.valueOf(day);
                        tvEndday.setText(year + "-" + month + "-" + day);
                        page = 0;
                        getBillByPayType();
                    }
                });
                picker.show();
                break;
        }
    }
}
