/*
 * Shows a paged list of payment and receipt records for a date range, with totals for one party
 * when a party is given. initData reads partyId and partyType from the intent and sets the range
 * to the last month; onResume, pull-to-refresh and each date pick reset page to 0 and call
 * getAllBill, plus getBillByPartyId when partyId is nonzero. The scroll listener's onLoad callback
 * advances page while isLoad holds, and getAllBill appends or replaces rows in the bills list that
 * the adapter shows. Tapping a row opens BillDetailActivity with that record.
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
import android.widget.LinearLayout;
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
import com.solnevo.dxm.bean.BillSumBean;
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

public class BillListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {


    @BindView(R.id.tv_startday)
    TextView tvStartday;
    @BindView(R.id.tv_endday)
    TextView tvEndday;
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.sl_bill)
    SwipeRefreshLayout slBill;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.tv_actual_sum)
    TextView tvActualSum;
    @BindView(R.id.tv_balance_sum)
    TextView tvBalanceSum;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_payable)
    TextView tvPayable;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Shows the bills list; setDatas is given the same list instance each time.
     */
    private BillAdapter adapter;
    /**
     * 0 hides the totals bar, 1 and 2 show it with paid or received wording; it is also sent with
     * every request.
     */
    private int partyType;
    /**
     * 0 means no single party, which skips the totals request.
     */
    private int partyId;
    /**
     * Kept as ints, with months counted from 1, so each date picker can reopen on the date last
     * chosen.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    /**
     * Zero-based page index of the next or current list request; reset to 0 on every full reload.
     */
    private int page;
    private List<BillBean> bills;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Gates onLoad; set false when a later page returns without data, and true again whenever page
     * 0 comes back.
     */
    private boolean isLoad=true;

    private BillSumBean billSum;
    @Override
    protected void initView() {
        tbHead.setTitle("收付款流水");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));//设置title文字颜色
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The click listener indexes bills by adapter position, so the adapter rows and bills must
        // stay in the same order.
        adapter = new BillAdapter(this);
        adapter.setOnClickItemListener(new BillAdapter.onClickItemListener() {
            @Override
            public void onClick(int i) {
                Intent intent=new Intent();
                intent.setClass(BillListActivity.this, BillDetailActivity.class);
                intent.putExtra("activityType",0);
                intent.putExtra("billType",bills.get(i).getBillType());
                //传入billbean对象
                intent.putExtra("bill",(Serializable) bills.get(i));
                startActivity(intent);
            }
        });
        // This activity is the load callback, so the listener's load requests end up in onLoad.
        rvScrollListener=new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvBill.addOnScrollListener(rvScrollListener);
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        rvBill.addItemDecoration(new DividerRecycler(this,1));
        //设置下拉进度条的颜色，最好设置4个
        slBill.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        //设置下拉刷新的监听
        slBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reload always restarts from the first page and refetches totals.
                page=0;
                getAllBill();
                if (partyId!=0){
                    getBillByPartyId();
                }
            }
        });
        rvBill.setAdapter(adapter);
        // The label set depends on partyType as it stands when this runs; with its default 0 the
        // bar stays hidden.
        if (partyType==0){
            llTop.setVisibility(View.GONE);
        }else if (partyType==1){
            llTop.setVisibility(View.VISIBLE);
            tvPayable.setText("合计金额");
            tvActual.setText("实付总金额");
            tvBalance.setText("应付总余额:");
        }else if (partyType==2){
            llTop.setVisibility(View.VISIBLE);
            tvPayable.setText("合计金额");
            tvActual.setText("实收总金额");
            tvBalance.setText("应收总余额:");
        }

    }

    @Override
    protected void initData() {
        // Party values come from the starting intent, defaulting to 0 when absent.
        Intent intent=getIntent();
        bills=new ArrayList<>();
        page=0;
        partyId=intent.getIntExtra("partyId",0);
        partyType=intent.getIntExtra("partyType",0);
        //初始化时间
        SimpleDateFormat formatter  =  new  SimpleDateFormat   ("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();//date为当前时间
        endYear=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match the picker's 1 to 12 months.
        endMonth=calendar.get(Calendar.MONTH)+1;
        endDay=calendar.get(Calendar.DATE);
        tvEndday.setText(formatter.format(date));
        calendar.setTime(new Date());
        // Subtracting a month clamps the day and crosses years as needed, so a January date gives
        // the previous December, and a 31st after a 30-day month gives the 30th.
        calendar.add(Calendar.MONTH, -1);//月份-1
        date=calendar.getTime();//date为前一个月
        startYear=calendar.get(Calendar.YEAR);
        startMonth=calendar.get(Calendar.MONTH)+1;
        startDay=calendar.get(Calendar.DATE);
        tvStartday.setText(formatter.format(date));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner at once, because this reload runs each time the screen returns,
        // including after a detail screen.
        if (!slBill.isRefreshing())
            slBill.setRefreshing(true);
        page=0;
        getAllBill();
        if (partyId!=0){
            getBillByPartyId();
        }
    }

    @Override
    public void onLoad() {
        // Once a later page has come back without data, further scroll loads are ignored until a
        // page 0 reload sets isLoad again.
        if (isLoad)
        {
            page++;
            getAllBill();
        }
    }
    /**
     * The request uses the date text views, not the stored ints, so the text format is what the
     * server receives.
     */
    private void getAllBill(){
        Map<String,String> map=new HashMap<>();
        map.put("enterpriseId",user.getEnterpriseId()+"");
        map.put("startDate",tvStartday.getText().toString());
        map.put("endDate",tvEndday.getText().toString());
        map.put("partyType",partyType+"");
        map.put("partyId",partyId+"");
        map.put("page",page+"");
        // Captures the page this request was for, so late replies can be compared with the page
        // current at reply time.
        final int reqPage=page;
        NetWorks.postGetAllBill(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Both spinners stop here as well as in onNext, so a dropped stale reply still
                // clears them.
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Undoes the onLoad increment only if this failed request is still the latest
                // page; page 0 never goes below 0.
                if (reqPage>0 && reqPage==page){
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return="+s);
                // Drops a reply overtaken by a reset: with page 2 in flight, a pull-down sets page
                // to 0, so the page 2 reply (2 > 0) would otherwise be appended to fresh data.
                if (reqPage>page){
                    return;
                }
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson=new Gson();
                JsonObject jsonObject=gson.fromJson(s,JsonObject.class);
                int returnCode=Integer.valueOf(jsonObject.get("returnCode").toString());
                // A page 0 reply replaces the list and re-enables paging.
                if (reqPage==0){
                    bills.clear();
                    isLoad=true;
                }
                // Only with this return code is data parsed as a bill list; its rows are appended
                // to what earlier pages loaded.
                if (returnCode==10001){
                    List<BillBean> bills1=gson.fromJson(jsonObject.get("data").toString(),new TypeToken<List<BillBean>>(){}.getType());
                    bills.addAll(bills1);
                }else{
                    // On page 0 the data field is shown as a message; on later pages the other
                    // code instead stops further paging.
                    if (reqPage==0){
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }else{
                        isLoad=false;
                    }
                }
                // Passes the shared list and whether paging has stopped, so the adapter redraws
                // after every accepted reply.
                adapter.setDatas(bills,!isLoad);
            }
        });
    }

    /**
     * Fetches the totals bar values for the same party and date range; it sends no page.
     */
    private void getBillByPartyId(){
        Map<String,String> map=new HashMap<>();
        map.put("enterpriseId",user.getEnterpriseId()+"");
        map.put("startDate",tvStartday.getText().toString());
        map.put("endDate",tvEndday.getText().toString());
        map.put("partyType",partyType+"");
        map.put("partyId",partyId+"");
        NetWorks.postGetBillByPartyId(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return="+s);
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson=new Gson();
                JsonObject jsonObject=gson.fromJson(s,JsonObject.class);
                int returnCode=Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode==10001){
                    // The data object holds payable, actual and balance totals, each shown with a
                    // yuan sign.
                    billSum=gson.fromJson(jsonObject.get("data").toString(),BillSumBean.class);
                    tvPayableSum.setText("￥"+billSum.getAllPayableSum());
                    tvActualSum.setText("￥"+billSum.getAllActualSum());
                    tvBalanceSum.setText("￥"+billSum.getAllBalanceSum());
                }else{
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }
    //返回键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in initView; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick({R.id.ll_endday, R.id.ll_startday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_endday:
                DatePicker picker2 = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                // Both pickers limit years to 2018 through 2050.
                picker2.setRange(2018, 2050);
                picker2.setDividerRatio(0);
                picker2.setTopLineVisible(false);
                picker2.setTitleText("选择日期");
                picker2.setTitleTextColor(Color.WHITE);
                picker2.setCancelTextColor(Color.WHITE);
                picker2.setSubmitTextColor(Color.WHITE);
                picker2.setShadowColor(Color.RED,40);
                picker2.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker2.setTextSize(13);
                // Opens on the stored end date rather than parsing the text view.
                picker2.setSelectedItem(endYear, endMonth, endDay);
                picker2.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                   @Override
                   public void onDatePicked(String year, String month, String day) {
                       // The picker's strings are stored as ints so the next open starts on this
                       // date.
                       endYear=(Integer.valueOf(year));
                       endMonth=(Integer.valueOf(month));
                       endDay=(Integer.valueOf(day));
                       // The text built from the picker's strings is what getAllBill sends as
                       // endDate.
                       tvEndday.setText(year + "-" + month + "-" + day);
                       // A new range invalidates loaded pages, so the list and totals reload from
                       // page 0.
                       page=0;
                       getAllBill();
                       if (partyId!=0){
                           getBillByPartyId();
                       }
                   }
               });
                picker2.show();
                break;
            case R.id.ll_startday:
                DatePicker picker1 = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                picker1.setRange(2018, 2050);
                picker1.setDividerRatio(0);
                picker1.setTopLineVisible(false);
                picker1.setTitleText("选择日期");
                picker1.setTitleTextColor(Color.WHITE);
                picker1.setCancelTextColor(Color.WHITE);
                picker1.setSubmitTextColor(Color.WHITE);
                picker1.setShadowColor(Color.RED,40);
                picker1.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker1.setTextSize(13);
                // Opens on the stored start date, kept in step with the text below.
                picker1.setSelectedItem(startYear, startMonth, startDay);
                picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        startYear=(Integer.valueOf(year));
                        startMonth=(Integer.valueOf(month));
                        startDay=(Integer.valueOf(day));
                        // Becomes the startDate of the next requests; the list and totals then
                        // reload from page 0.
                        tvStartday.setText(year + "-" + month + "-" + day);
                        page=0;
                        getAllBill();
                        if (partyId!=0){
                            getBillByPartyId();
                        }
                    }
                });
                picker1.show();
                break;
        }
    }
}
