/*
 * Shows one day's sales report as a date label, three totals and a list of detail rows. initData
 * sets the date fields and the label from the current time. initView sets up the list and calls
 * getSaleReport, which posts the label text with dateType "2" and the user's enterprise id. A
 * successful reply fills saleReport and saleDetails, which setView and the adapter then display,
 * and an error resets both. Picking a new date in the dialog rewrites the label and repeats the
 * request.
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

public class SaleDayReportFragment extends BaseFragment {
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
     * Last date chosen, with nMonth one-based (1 to 12); these only place the picker, because the
     * request reads the label text instead.
     */
    private int nYear, nMonth, nDay;
    /**
     * Report from the last reply with code 10001; null makes setView show zero totals.
     */
    private SaleReportBean saleReport;
    /**
     * Rows handed to the adapter; created in initData and later replaced by the list inside a
     * report.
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
        // First request runs as soon as the list is ready; it reads tvDate and its callbacks use
        // saleDetails, so initData must have set both.
        getSaleReport();
    }

    @Override
    protected void initData() {
        saleDetails = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        nYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3, the same one-based
        // month the label shows.
        nMonth = calendar.get(Calendar.MONTH) + 1;
        nDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The "yyyy-MM-dd" text is what getSaleReport sends as saleDate.
        tvDate.setText(format.format(date));
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.ll_date)
    public void onViewClicked() {
        DatePicker picker = new DatePicker(getActivity(), DatePicker.YEAR_MONTH_DAY);
        // Years offered in the picker run from 1991 to 2050.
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
        LogUtils.i(nYear + "-" + nMonth + "-" + nDay);
        // Opens on the last picked date, or on today before any pick.
        picker.setSelectedItem(nYear, nMonth, nDay);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Integer.valueOf accepts leading zeros, so "03" becomes 3; the stored values
                // place the next dialog.
                nYear = Integer.valueOf(year);
                nMonth = Integer.valueOf(month);
                nDay = Integer.valueOf(day);
                // The label is the only date source for the request, so it must be set before
                // getSaleReport runs.
                tvDate.setText(year + "-" + month + "-" + day);
                getSaleReport();
            }
        });
        picker.show();
    }

    /**
     * Results are not returned: the observer writes them into saleReport and saleDetails and shows
     * them through setView and the adapter.
     */
    public void getSaleReport() {
        Map<String, String> map = new HashMap<>();
        map.put("saleDate", tvDate.getText().toString());
        map.put("dateType", "2");//0：年 1：月 2：日
        // user comes from BaseFragment; joining with "" turns the id into the string the form map
        // needs.
        map.put("enterpriseId", "" + user.getEnterpriseId());
        NetWorks.postSaleReport(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                // Resets both halves of the screen: a null report makes setView show zero totals,
                // and the adapter gets an empty list.
                saleReport = null;
                setView();
                saleDetails.clear();
                adapter.setDatas(saleDetails);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                // The reply is parsed as a generic tree first so returnCode can be checked before
                // data is mapped.
                JsonObject bean = gson.fromJson(s, JsonObject.class);
                // toString gives the JSON text of the element, so this parses only when returnCode
                // is a JSON number; a quoted value makes Integer.valueOf throw
                // NumberFormatException.
                int returnCode = Integer.valueOf(bean.get("returnCode").toString());
                saleDetails.clear();
                // Only code 10001 replaces saleReport and refreshes the totals; any other code
                // leaves the list emptied by the clear above.
                if (returnCode == 10001) {
                    // data is written back to JSON text and then mapped onto SaleReportBean.
                    saleReport = gson.fromJson(bean.get("data").toString(), SaleReportBean.class);
                    if (saleReport != null && saleReport.getSaleDetails() != null) {
                        // The field now refers to the report's own list, so the next clear()
                        // empties that list; a report without details keeps the cleared list and
                        // shows no rows.
                        saleDetails = saleReport.getSaleDetails();
                    }
                    setView();
                }
                // Runs for every parsed response, success or not. onError empties the list and
                // shows zero totals.
                adapter.setDatas(saleDetails);
            }
        });
    }

    /**
     * The two amounts get a ￥ prefix after ConvertUtil.getTwoDecimalToString and the quantity is
     * shown as is; a null report shows ￥0, ￥0 and 0.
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
