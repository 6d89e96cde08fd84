/*
 * Shows one year's sales report as a "yyyy" label, three totals and a list of detail rows.
 * initData sets the label to the current year and creates the lists. initView prepares the list
 * and calls getSaleReport, which sends the label with dateType "0" and the enterprise id. A reply
 * with code 10001 fills saleReport and saleDetails for setView and the adapter, and an error
 * clears both. Choosing a year from the option picker writes that string into the label and
 * requests again.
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

import cn.qqtheme.framework.picker.OptionPicker;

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

public class SaleYearReportFragment extends BaseFragment {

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

    private int nYear;
    /**
     * Year strings for the option picker; created empty in initData and filled on each click.
     */
    private List<String> years;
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
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        nYear = calendar.get(Calendar.YEAR);
        // The four-digit year text is what the request sends as saleDate and what the picker looks
        // up.
        tvDate.setText(format.format(date));
        years = new ArrayList<>();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.ll_date)
    public void onViewClicked() {
        // rebuild the year list so repeated clicks don't duplicate entries
        years.clear();
        for (int i = 0; i < 50; i++) {
            // i runs from 0 to 49, so the list holds 50 years, from "2018" up to "2067".
            years.add("" + (i + 2018));
        }
        OptionPicker picker = new OptionPicker(getActivity(), years);
        picker.setDividerRatio(0f);
        picker.setTopLineVisible(false);
        picker.setTitleText("请选择时间");
        picker.setTitleTextColor(Color.WHITE);
        picker.setCancelTextColor(Color.WHITE);
        picker.setSubmitTextColor(Color.WHITE);
        picker.setShadowColor(Color.RED, 40);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Preselects the year the label currently shows.
        picker.setSelectedIndex(years.indexOf(tvDate.getText().toString()));
        picker.setTextSize(13);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picked string becomes the label and therefore the next saleDate; no number
                // is parsed.
                tvDate.setText(item);
                getSaleReport();
            }
        });
        picker.show();
    }

    /**
     * Nothing is returned: the observer fills saleReport and saleDetails and shows them through
     * setView and the adapter.
     */
    public void getSaleReport() {
        Map<String, String> map = new HashMap<>();
        map.put("saleDate", tvDate.getText().toString());
        map.put("dateType", "0");//0：年 1：月 2：日
        // user comes from BaseFragment; joining with "" makes the id a string for the map.
        map.put("enterpriseId", "" + user.getEnterpriseId());
        NetWorks.postSaleReport(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                // A null report makes setView show zero totals, and the cleared list leaves the
                // adapter with no rows.
                saleReport = null;
                setView();
                saleDetails.clear();
                adapter.setDatas(saleDetails);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                // The whole reply is read as a JsonObject so returnCode can be checked before data
                // is mapped.
                JsonObject bean = gson.fromJson(s, JsonObject.class);
                // toString gives JSON text, so a numeric returnCode parses but a quoted one throws
                // NumberFormatException.
                int returnCode = Integer.valueOf(bean.get("returnCode").toString());
                saleDetails.clear();
                // Only code 10001 updates saleReport and the totals; any other code keeps the rows
                // emptied just above.
                if (returnCode == 10001) {
                    // data is written back to JSON text and mapped onto SaleReportBean.
                    saleReport = gson.fromJson(bean.get("data").toString(), SaleReportBean.class);
                    if (saleReport != null && saleReport.getSaleDetails() != null) {
                        // saleDetails now refers to the report's list, which the next clear()
                        // empties; a report without details keeps the cleared list.
                        saleDetails = saleReport.getSaleDetails();
                    }
                    setView();
                }
                // Runs after every parsed reply. onError empties the list and shows zero totals.
                adapter.setDatas(saleDetails);
            }
        });
    }

    /**
     * Amounts get a ￥ prefix after ConvertUtil.getTwoDecimalToString and the quantity is shown as
     * is; a null report shows ￥0, ￥0 and 0.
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
