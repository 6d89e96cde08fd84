/*
 * Shows one month's sales report as a "yyyy-MM" label, three totals and a list of detail rows.
 * initData fills the year and month and the label from the current time. initView prepares the
 * list and calls getSaleReport, which sends the label with dateType "1" and the enterprise id. A
 * reply with code 10001 fills saleReport and saleDetails for setView and the adapter, and an error
 * clears both. A pick in the year-and-month dialog replaces the label and requests again.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.SaleReportAdapter;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.bean.SaleReportBean;
import com.solnevo.dxm.bean.SaleReportDetailBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class SaleMonthReportFragment extends BaseFragment {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_chick)
    ImageView ivChick;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_summl)
    TextView tvSumml;
    @BindView(R.id.tv_sumtotal)
    TextView tvSumtotal;
    @BindView(R.id.tv_sumqty)
    TextView tvSumqty;
    @BindView(R.id.rv_sale_report)
    RecyclerView rvSaleReport;
    private SaleReportAdapter adapter;

    /**
     * Last chosen year and one-based month; they only place the picker, while the request reads
     * the label.
     */
    private int nYear, nMonth;
    /**
     * Report from the last reply with code 10001; null makes setView show zero totals.
     */
    private SaleReportBean saleReport;
    /**
     * Rows for the adapter; created in initData and later replaced by a report's own list.
     */
    private List<SaleReportDetailBean> saleDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_report;
    }

    @Override
    protected void initView() {
        adapter = new SaleReportAdapter(getActivity());
        rvSaleReport.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleReport.addItemDecoration(new DividerRecycler(getActivity(), 1));
        rvSaleReport.setAdapter(adapter);
        // Nested scrolling is off, so the list does not run its own nested scroll inside a
        // scrolling parent.
        rvSaleReport.setNestedScrollingEnabled(false);
        // First request; it reads tvDate and uses saleDetails, so initData must have set both.
        getSaleReport();
    }

    @Override
    protected void initData() {
        saleDetails = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        nYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so June reads as 5 and is stored as 6.
        nMonth = calendar.get(Calendar.MONTH) + 1;
        // The "yyyy-MM" text is sent unchanged as saleDate.
        tvDate.setText(format.format(date));
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.ll_date)
    public void onViewClicked() {
        DatePicker picker = new DatePicker(getActivity(), DatePicker.YEAR_MONTH);
        // Years in the picker run from 1991 to 2050; only year and month wheels are shown.
        picker.setRange(1991, 2050);
        picker.setDividerRatio(0f);
        picker.setTopLineVisible(false);
        picker.setTitleText("选择日期");
        picker.setTitleTextColor(Color.WHITE);
        picker.setCancelTextColor(Color.WHITE);
        picker.setSubmitTextColor(Color.WHITE);
        picker.setShadowColor(Color.RED, 40);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextSize(13);
        LogUtils.i(nYear + "-" + nMonth);
        // Opens on the last picked month, or the current one before any pick.
        picker.setSelectedItem(nYear, nMonth);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Integer.valueOf reads "07" as 7; the values only place the next dialog.
                nYear = Integer.valueOf(year);
                nMonth = Integer.valueOf(month);
                // The label must change before getSaleReport, which takes its date from it.
                tvDate.setText(year + "-" + month);
                getSaleReport();
            }
        });
        picker.show();
    }

    /**
     * Nothing is returned: the observer writes saleReport and saleDetails and displays them
     * through setView and the adapter.
     */
    public void getSaleReport() {
        Map<String, String> map = new HashMap<>();
        map.put("saleDate", tvDate.getText().toString());
        map.put("dateType", "1");//0：年 1：月 2：日
        // user comes from BaseFragment; joining with "" makes the id a string for the map.
        map.put("enterpriseId", "" + user.getEnterpriseId());
        NetWorks.postSaleReport(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                // The list is cleared and the report nulled, so the adapter gets no rows and
                // setView shows zero totals.
                saleDetails.clear();
                saleReport = null;
                setView();
                adapter.setDatas(saleDetails);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                // Parsed as a generic JsonObject first so returnCode can be read before data is
                // mapped.
                JsonObject bean = gson.fromJson(s, JsonObject.class);
                // JsonElement.toString returns JSON text, so a numeric returnCode parses but a
                // quoted one throws NumberFormatException.
                int returnCode = Integer.valueOf(bean.get("returnCode").toString());
                saleDetails.clear();
                // Only code 10001 updates saleReport and the totals; other codes leave the rows
                // emptied by the clear above.
                if (returnCode == 10001) {
                    // data is turned back into JSON text and mapped onto SaleReportBean.
                    saleReport = gson.fromJson(bean.get("data").toString(), SaleReportBean.class);
                    if (saleReport != null && saleReport.getSaleDetails() != null) {
                        // saleDetails now refers to the report's list, which the next clear()
                        // empties; with no details the cleared list stays and no rows show.
                        saleDetails = saleReport.getSaleDetails();
                    }
                    setView();
                }
                // Called on every parsed reply. Network errors clear the rows and totals in onError.
                adapter.setDatas(saleDetails);
            }
        });
    }

    /**
     * Amounts get a ￥ prefix after ConvertUtil.getTwoDecimalToString and the quantity is shown as
     * is; without a report the views read ￥0, ￥0 and 0.
     */
    private void setView() {
        if (saleReport != null) {
            tvSumml.setText("￥" + ConvertUtil.getTwoDecimalToString(saleReport.getSumMl()));
            tvSumtotal.setText("￥" + ConvertUtil.getTwoDecimalToString(saleReport.getSumTotal()));
            tvSumqty.setText("" + saleReport.getSumQty());
        } else {
            tvSumml.setText("￥0");
            tvSumtotal.setText("￥0");
            tvSumqty.setText("0");
        }
    }
}
