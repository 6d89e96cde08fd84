/*
 * Builds a home dashboard. It fetches banner entries, sale and retail daily trends, and today's
 * sale and retail totals through NetWorks, then fills a banner, two BrokenLineTrendView charts and
 * two rows of total labels from each JSON reply. The fetched trend lists are cached in fields.
 * Radio groups set trendtype or trendtyper to pick quantity, amount or the Ml total, and the
 * charts are rebuilt from the cache without a new request. Tiles open list screens when the user's
 * matching authority flag is 1. A camera scan returns a barcode that is looked up and opened in
 * StockDistributeActivity.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.library.banner.BannerLayout;
import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.business.PurchaseListActivity;
import com.solnevo.dxm.activity.business.RetailListActivity;
import com.solnevo.dxm.activity.business.SaleListActivity;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.stock.StockDistributeActivity;
import com.solnevo.dxm.adapter.WebBannerAdapter;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.bean.BannerBean;
import com.solnevo.dxm.bean.BrokenLineDimension;
import com.solnevo.dxm.bean.BrokenLineTrendData;
import com.solnevo.dxm.bean.DayDataBean;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.SaleDayTrendBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.BrokenLineTrendView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class HomeFragment extends BaseFragment {
    /**
     * Gets webBannerAdapter only in getBanner's onNext, once a reply carries returnCode 10001.
     */
    @BindView(R.id.bl_head)
    BannerLayout blHead;
    /**
     * Starts as the empty list from initData and is replaced by getBanner's parsed list. The
     * banner click listener reads this field when clicked, so a position always indexes the latest
     * list.
     */
    private List<BannerBean> banners;
    private List<String> images;
    private WebBannerAdapter webBannerAdapter;
    /**
     * Reassigned with a fresh Intent by each tile branch of onViewClicked before it is used.
     */
    private Intent intent;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Sale trend chart, redrawn by setView.
     */
    @BindView(R.id.btv_year)
    BrokenLineTrendView btvYear;
    /**
     * Retail trend chart, redrawn by setRetailView.
     */
    @BindView(R.id.btv_year_r)
    BrokenLineTrendView btvYearr;
    @BindView(R.id.tv_all_long)
    TextView tvAllLong;
    @BindView(R.id.tv_all_quantity)
    TextView tvAllQuantity;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.rg_sale)
    RadioGroup rgSale;
    /**
     * Sale and retail trend rows cached from the last matching reply. setView and setRetailView
     * re-read them on every metric change.
     */
    private List<SaleDayTrendBean> saleDayTrends;
    private List<SaleDayTrendBean> retailDayTrends;
    @BindView(R.id.tv_all_long_1)
    TextView tvAllLong1;
    @BindView(R.id.tv_all_quantity_1)
    TextView tvAllQuantity1;
    @BindView(R.id.tv_all_price_1)
    TextView tvAllPrice1;
    @BindView(R.id.rg_retail)
    RadioGroup rgRetail;
    @BindView(R.id.rb_retail)
    TextView rbRetail;
    @BindView(R.id.rb_sale)
    TextView rbSale;
    /**
     * Switches which of llRetailData and llSaleData is shown.
     */
    @BindView(R.id.rg_data)
    RadioGroup rgData;
    @BindView(R.id.ll_retail_data)
    LinearLayout llRetailData;
    @BindView(R.id.ll_sale_data)
    LinearLayout llSaleData;
    /**
     * Selected chart metric for sale and retail: 0 is quantity, 1 is price, 2 is the Ml total.
     * Both start at 0, so the first drawn charts show quantities.
     */
    private int trendtype, trendtyper;

    @Override
    protected void initView() {
        getBanner();
        // The yyyy-MM-dd pattern is the form that getSaleDay and getRetailDay send as saleDate and
        // retailDate.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Date curDate = new Date(System.currentTimeMillis());
        // Concatenating with an empty string turns the int year from Calendar into its decimal
        // text.
        getSaleDayTrend("" + c.get(Calendar.YEAR));
        getRetailDayTrend("" + c.get(Calendar.YEAR));
        getSaleDay(format.format(curDate));
        getRetailDay(format.format(curDate));
        // The adapter is built from the current banners list, which is empty until getBanner's
        // reply, and setDatas swaps it then.
        webBannerAdapter = new WebBannerAdapter(getActivity(), banners);
        webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the clicked entry in the banners field and opens its URL through
                // startUrl.
                startUrl(banners.get(position).getBannerUrl());
            }
        });
        btvYear.setOnItemClick(new BrokenLineTrendView.OnItemClick() {
            @Override
            public void onXLinePointClick(int index, List<BrokenLineDimension> mDimensionLists, List<String> mXValues) {
                // Joins remark and two-decimal value for every dimension at the tapped index, with
                // no separator. setView adds exactly one dimension, so the toast normally shows
                // one remark:value pair.
                String yz = "";
                for (BrokenLineDimension p : mDimensionLists) {
                    String yzz = p.remark + ":" + ConvertUtil.getTwoDecimalToString(p.mDatasList.get(index));
                    yz += yzz;
                }
                Toast.makeText(getActivity(), yz, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBrokenLinePointClick(int index, BrokenLineDimension mDimensionList, List<String> mXValues) {
                // Prefixes the x-axis label, such as a day label, to the single dimension's remark
                // and value.
                Toast.makeText(getActivity(), mXValues.get(index) + mDimensionList.remark + ":" + ConvertUtil.getTwoDecimalToString(mDimensionList.mDatasList.get(index)), Toast.LENGTH_SHORT).show();
            }

        });
        btvYearr.setOnItemClick(new BrokenLineTrendView.OnItemClick() {
            @Override
            public void onXLinePointClick(int index, List<BrokenLineDimension> mDimensionLists, List<String> mXValues) {
                // Same text building as the sale chart's handler, but over the retail chart's
                // dimensions.
                String yz = "";
                for (BrokenLineDimension p : mDimensionLists) {
                    String yzz = p.remark + ":" + ConvertUtil.getTwoDecimalToString(p.mDatasList.get(index));
                    yz += yzz;
                }
                Toast.makeText(getActivity(), yz, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBrokenLinePointClick(int index, BrokenLineDimension mDimensionList, List<String> mXValues) {
                Toast.makeText(getActivity(), mXValues.get(index) + mDimensionList.remark + ":" + ConvertUtil.getTwoDecimalToString(mDimensionList.mDatasList.get(index)), Toast.LENGTH_SHORT).show();
            }

        });
        rgData.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button IDs change visibility; any other checked ID leaves
                // both panels as they are.
                switch (checkedId) {
                    case R.id.rb_sale:
                        llRetailData.setVisibility(View.GONE);
                        llSaleData.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_retail:
                        llRetailData.setVisibility(View.VISIBLE);
                        llSaleData.setVisibility(View.GONE);
                        break;
                }
            }
        });

        rgRetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Either finance or sale authority equal to 1 is required. Otherwise a toast
                // appears and the method returns before trendtyper changes, so the chart keeps its
                // previous metric even though the radio selection has already moved.
                if (user.getFinanceAuthority() != 1 && user.getSaleAuthority() != 1) {
                    ToastUtils.shortToast("权限不足");
                    return;
                }
                switch (checkedId) {
                    case R.id.rb_quantity_retail:
                        trendtyper = 0;
                        break;
                    case R.id.rb_price_retail:
                        trendtyper = 1;
                        break;
                    case R.id.rb_ml_retail:
                        // The third metric additionally needs cost authority equal to 1; without
                        // it nothing is redrawn.
                        if (user.getCostAuthority() != 1) {
                            ToastUtils.shortToast("权限不足");
                            return;
                        }
                        trendtyper = 2;
                        break;
                }
                // Rebuilds the retail chart from the cached retailDayTrends, with no new request.
                setRetailView();
            }
        });
        rgSale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same gate as the retail group: finance or sale authority equal to 1, else toast
                // and return with trendtype unchanged.
                if (user.getFinanceAuthority() != 1 && user.getSaleAuthority() != 1) {
                    ToastUtils.shortToast("权限不足");
                    return;
                }
                switch (checkedId) {
                    case R.id.rb_quantity_sale:
                        trendtype = 0;
                        break;
                    case R.id.rb_price_sale:
                        trendtype = 1;
                        break;
                    case R.id.rb_ml_sale:
                        // The Ml metric for sale also needs cost authority.
                        if (user.getCostAuthority() != 1) {
                            ToastUtils.shortToast("权限不足");
                            return;
                        }
                        trendtype = 2;
                        break;
                }
                // Redraws the sale chart from the cached saleDayTrends for the new trendtype.
                setView();
            }
        });
    }

    @Override
    protected void initData() {
        // Creates the lists non-null and empty. A setView or setRetailView call before any reply
        // then draws nothing, because of their size check.
        intent = new Intent();
        banners = new ArrayList<>();
        images = new ArrayList<>();
        saleDayTrends = new ArrayList<>();
        retailDayTrends = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initEvent() {

    }

    private void getBanner() {
        // onError only logs, so a failed request leaves the banner without an adapter.
        NetWorks.getBanner(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                // returnCode is read through the JSON element's text, which Integer.valueOf
                // parses. The reply must therefore hold returnCode as a bare number for this
                // comparison to work.
                JsonObject jo = gson.fromJson(s, JsonObject.class);
                if (Integer.valueOf(jo.get("returnCode").toString()) == 10001) {
                    // The TypeToken subclass carries the generic List<BannerBean> type, which Gson
                    // needs to build typed elements from the data array.
                    banners = gson.fromJson(jo.get("data").toString(), new TypeToken<List<BannerBean>>() {
                    }.getType());
                    // Data goes into the adapter first, then the adapter is attached to blHead, so
                    // the banner appears only after a reply with returnCode 10001.
                    webBannerAdapter.setDatas(banners);
                    blHead.setAdapter(webBannerAdapter);
                }
            }
        });
    }

    public void setBanner() {
    }

    public void startUrl(String url) {
        // Builds an ACTION_VIEW intent so Android picks an app for the URI. startActivity throws
        // ActivityNotFoundException when no app can handle it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void getSaleDayTrend(String year) {
        Map<String, String> map = new HashMap<>();
        // Only enterpriseId is sent in this request's map.
        map.put("enterpriseId", user.getEnterpriseId() + "");
        NetWorks.getSaleDayTrend(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(s, JsonObject.class);
                // Any other returnCode leaves saleDayTrends and the chart unchanged, and nothing
                // is shown to the user.
                if (Integer.valueOf(jo.get("returnCode").toString()) == 10001) {
                    saleDayTrends = gson.fromJson(jo.get("data").toString(), new TypeToken<List<SaleDayTrendBean>>() {
                    }.getType());
                    // Uses the same authority check as the sale radio group, so users without
                    // finance or sale authority never see a drawn sale chart.
                    if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                        setView();
                    }
                }


            }
        });
    }

    public void getRetailDayTrend(String year) {
        Map<String, String> map = new HashMap<>();
        // Only enterpriseId goes into the map, as in getSaleDayTrend.
        map.put("enterpriseId", user.getEnterpriseId() + "");
        NetWorks.getRetailDayTrend(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(s, JsonObject.class);
                if (Integer.valueOf(jo.get("returnCode").toString()) == 10001) {
                    // Retail rows share the SaleDayTrendBean shape, so setRetailView reads the
                    // same getters as setView.
                    retailDayTrends = gson.fromJson(jo.get("data").toString(), new TypeToken<List<SaleDayTrendBean>>() {
                    }.getType());
                    // Draws only for finance or sale authority, matching the retail radio group's
                    // gate.
                    if (user.getFinanceAuthority() == 1 || user.getSaleAuthority() == 1) {
                        setRetailView();
                    }
                }

            }
        });
    }

    public void getSaleDay(String saleDate) {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        // saleDate uses the yyyy-MM-dd text built in initView.
        map.put("saleDate", saleDate);
        NetWorks.getSaleDay(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(s, JsonObject.class);
                if (Integer.valueOf(jo.get("returnCode").toString()) == 10001) {
                    DayDataBean dayDataBean = gson.fromJson(jo.get("data").toString(), DayDataBean.class);
                    // allLong and allQuantity are shown as plain concatenated text. The price goes
                    // through ConvertUtil to two decimals.
                    tvAllLong.setText(dayDataBean.getAllLong() + "");
                    tvAllQuantity.setText(dayDataBean.getAllQuantity() + "");
                    tvAllPrice.setText(ConvertUtil.getTwoDecimalToString(dayDataBean.getAllPrice()));
                }


            }
        });
    }

    public void getRetailDay(String retailDate) {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        // Sends retailDate instead of saleDate. The reply fills the label set with the 1 suffix.
        map.put("retailDate", retailDate);
        NetWorks.getRetailDay(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(s, JsonObject.class);
                if (Integer.valueOf(jo.get("returnCode").toString()) == 10001) {
                    DayDataBean dayDataBean = gson.fromJson(jo.get("data").toString(), DayDataBean.class);
                    tvAllLong1.setText(dayDataBean.getAllLong() + "");
                    tvAllQuantity1.setText(dayDataBean.getAllQuantity() + "");
                    tvAllPrice1.setText(ConvertUtil.getTwoDecimalToString(dayDataBean.getAllPrice()));
                }


            }
        });
    }

    /**
     * Converts saleDayTrends into one BrokenLineDimension for the chosen trendtype, plus x labels
     * and nine y ticks, and hands a fresh BrokenLineTrendData to btvYear. With an empty or null
     * list, nothing is set and the chart keeps its earlier data.
     */
    public void setView() {

        BrokenLineTrendData data = new BrokenLineTrendData();
        List<BrokenLineDimension> dimensionList = new ArrayList<>();
        List<Double> OneDatasList = new ArrayList<>();
        List<String> label = new ArrayList<>();
        BrokenLineDimension dimension = new BrokenLineDimension();
        double amax = 0;
        if (saleDayTrends != null && saleDayTrends.size() > 0) {
            for (int i = 0; i < saleDayTrends.size(); i++) {
                SaleDayTrendBean bean = saleDayTrends.get(i);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("dd");
                Date curDate = null;
                try {
                    // Each row's day must be yyyy-MM-dd text. It is reparsed so that format2 can
                    // keep only the day of month.
                    curDate = format.parse(bean.getDay());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The label is the two-digit day of month plus the 日 suffix; a day ending in -07
                // becomes 07日.
                label.add(format2.format(curDate) + "日");
                if (trendtype == 0) {
                    // amax tracks the value with the largest magnitude but keeps its sign. For
                    // quantities 5, -9 and 7, amax ends at -9.
                    if (Math.abs(amax) < Math.abs(bean.getAllQuantity())) {
                        amax = bean.getAllQuantity() * 1.00d;
                    }
                    OneDatasList.add(bean.getAllQuantity() * 1.00d);
                } else if (trendtype == 1) {
                    if (Math.abs(amax) < Math.abs(bean.getAllPrice())) {
                        amax = (double) bean.getAllPrice();
                    }
                    OneDatasList.add((double) bean.getAllPrice());
                } else if (trendtype == 2) {
                    if (Math.abs(amax) < Math.abs(bean.getAllMl())) {
                        amax = (double) bean.getAllMl();
                    }
                    OneDatasList.add((double) bean.getAllMl());
                }
            }
            // The tick step is one third of that peak. With amax -9, fMax is -3, and Math.abs
            // below makes the ticks -12 to 12 in steps of 3. An all-zero series gives fMax 0,
            // which is replaced by 1 so the ticks become -4 to 4 instead of nine zeros.
            double fMax = amax / 3;
            if (fMax == 0) {
                fMax = 1;
            }
            //Y轴刻度，-4到4倍间距共9个值
            List<Double> dxOne = new ArrayList<>();
            // Nine ticks for i from -4 through 4. The peak sits at three steps, so the top tick at
            // four steps leaves one step of headroom, for example 12 above a peak of 9.
            for (int i = -4; i < 5; i++) {
                dxOne.add(ConvertUtil.getTwoDecimal(Math.abs(fMax) * i));
            }
            // Colour set 01, 02 or 03 follows the metric, and setRetailView uses the same sets, so
            // a metric has the same colours on both charts. The remark is the label the click
            // toasts show.
            if (trendtype == 0) {
                dimension.mBrokenLineColor = getResources().getColor(R.color.color_01_line);
                dimension.mBrokenPointColor = getResources().getColor(R.color.color_01_line);
                dimension.mBrokenPointIntColor = getResources().getColor(R.color.color_01_point_in);
                dimension.mBrokenPointOutColor = getResources().getColor(R.color.color_01_point_out);
                dimension.remark = "销售数量";
            } else if (trendtype == 1) {
                dimension.mBrokenLineColor = getResources().getColor(R.color.color_02_line);
                dimension.mBrokenPointColor = getResources().getColor(R.color.color_02_line);
                dimension.mBrokenPointIntColor = getResources().getColor(R.color.color_02_point_in);
                dimension.mBrokenPointOutColor = getResources().getColor(R.color.color_02_point_out);
                dimension.remark = "销售额";
            } else if (trendtype == 2) {
                dimension.mBrokenLineColor = getResources().getColor(R.color.color_03_line);
                dimension.mBrokenPointColor = getResources().getColor(R.color.color_03_line);
                dimension.mBrokenPointIntColor = getResources().getColor(R.color.color_03_point_in);
                dimension.mBrokenPointOutColor = getResources().getColor(R.color.color_03_point_out);
                dimension.remark = "销售毛利";
            }
            // The dimension's data and the x labels are filled in the same loop, so their sizes
            // match and a tapped index is valid for both.
            dimension.mDatasList = OneDatasList;
            dimensionList.add(dimension);
            data.mYLineDataList = dxOne;
            data.mXLineDataList = label;
            data.mDimensionList = dimensionList;
            data.mSelectColor = getResources().getColor(R.color.colorAccent);
            // Each call replaces the chart's data with a newly built object instead of changing
            // the previous one.
            btvYear.setBrokenLineTrendData(data);
        }

    }

    /**
     * Same chart build as setView, but from retailDayTrends and trendtyper, with retail remarks,
     * drawn into btvYearr.
     */
    public void setRetailView() {

        BrokenLineTrendData data = new BrokenLineTrendData();
        List<BrokenLineDimension> dimensionList = new ArrayList<>();
        List<Double> OneDatasList = new ArrayList<>();
        List<String> label = new ArrayList<>();
        BrokenLineDimension dimension = new BrokenLineDimension();
        double amax = 0;
        if (retailDayTrends != null && retailDayTrends.size() > 0) {
            for (int i = 0; i < retailDayTrends.size(); i++) {
                SaleDayTrendBean bean = retailDayTrends.get(i);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format2 = new SimpleDateFormat("dd");
                Date curDate = null;
                try {
                    curDate = format.parse(bean.getDay());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                label.add(format2.format(curDate) + "日");
                // Same peak tracking as setView: the largest magnitude is kept with its sign for
                // the tick step.
                if (trendtyper == 0) {
                    if (Math.abs(amax) < Math.abs(bean.getAllQuantity())) {
                        amax = bean.getAllQuantity() * 1.00d;
                    }
                    OneDatasList.add(bean.getAllQuantity() * 1.00d);
                } else if (trendtyper == 1) {
                    if (Math.abs(amax) < Math.abs(bean.getAllPrice())) {
                        amax = (double) bean.getAllPrice();
                    }
                    OneDatasList.add((double) bean.getAllPrice());
                } else if (trendtyper == 2) {
                    if (Math.abs(amax) < Math.abs(bean.getAllMl())) {
                        amax = (double) bean.getAllMl();
                    }
                    OneDatasList.add((double) bean.getAllMl());
                }
            }
            // The same one-third step and zero-to-one substitution as the sale chart give the
            // retail axis the same nine-tick layout.
            double fMax = amax / 3;
            if (fMax == 0) {
                fMax = 1;
            }
            //Y轴刻度，-4到4倍间距共9个值
            List<Double> dxOne = new ArrayList<>();
            for (int i = -4; i < 5; i++) {
                dxOne.add(ConvertUtil.getTwoDecimal(Math.abs(fMax) * i));
            }
            // Uses the same colour sets as the sale chart for the same metric, with retail remarks
            // for the toasts.
            if (trendtyper == 0) {
                dimension.mBrokenLineColor = getResources().getColor(R.color.color_01_line);
                dimension.mBrokenPointColor = getResources().getColor(R.color.color_01_line);
                dimension.mBrokenPointIntColor = getResources().getColor(R.color.color_01_point_in);
                dimension.mBrokenPointOutColor = getResources().getColor(R.color.color_01_point_out);
                dimension.remark = "零售数量";
            } else if (trendtyper == 1) {
                dimension.mBrokenLineColor = getResources().getColor(R.color.color_02_line);
                dimension.mBrokenPointColor = getResources().getColor(R.color.color_02_line);
                dimension.mBrokenPointIntColor = getResources().getColor(R.color.color_02_point_in);
                dimension.mBrokenPointOutColor = getResources().getColor(R.color.color_02_point_out);
                dimension.remark = "零售额";
            } else if (trendtyper == 2) {
                dimension.mBrokenLineColor = getResources().getColor(R.color.color_03_line);
                dimension.mBrokenPointColor = getResources().getColor(R.color.color_03_line);
                dimension.mBrokenPointIntColor = getResources().getColor(R.color.color_03_point_in);
                dimension.mBrokenPointOutColor = getResources().getColor(R.color.color_03_point_out);
                dimension.remark = "零售毛利";
            }
            dimension.mDatasList = OneDatasList;
            dimensionList.add(dimension);
            data.mYLineDataList = dxOne;
            data.mXLineDataList = label;
            data.mDimensionList = dimensionList;
            data.mSelectColor = getResources().getColor(R.color.colorAccent);
            // Only the retail chart receives this data; the sale chart is untouched.
            btvYearr.setBrokenLineTrendData(data);
        }

    }

    @OnClick({R.id.ll_product, R.id.ll_purchase, R.id.ll_sale, R.id.ll_retail, R.id.iv_qr,
            R.id.iv_sel})
    public void onViewClicked(View view) {
        // Each tile branch opens its screen only when the matching authority flag is 1, and
        // otherwise shows a short toast. The retail tile checks sale authority.
        switch (view.getId()) {
            case R.id.ll_product:
                if (user.getProductAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), ProductListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }

                break;
            case R.id.ll_purchase:
                if (user.getPurchaseAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), PurchaseListActivity.class);
                    // activityType 1 is sent by the purchase, sale and retail tiles; the search
                    // icon sends 2.
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
                break;
            case R.id.ll_sale:
                if (user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), SaleListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
                break;
            case R.id.ll_retail:
                if (user.getSaleAuthority() == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), RetailListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast("权限不足");
                }
                break;
            case R.id.iv_sel: {
                // The search text is trimmed and sent as selData with activityType 2. This branch
                // has no authority check.
                String sel = etContent.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductListActivity.class);
                intent.putExtra("selData", sel);
                intent.putExtra("activityType", 2);
                startActivity(intent);
                break;
            }
            case R.id.iv_qr:
                // Without camera permission this branch only asks for it, with request code 1. The
                // scanner opens only from the else branch, on a tap made while the permission is
                // held.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent11 = new Intent(getActivity(), CaptureActivity.class);
                    // The scan starts from the fragment, so its result comes back to this
                    // fragment's onActivityResult under REQUEST_SCAN.
                    startActivityForResult(intent11, REQUEST_SCAN);
                    //直接进入扫码界面
                }
                break;
        }
    }

    /**
     * 扫码请求码
     */
    private static final int REQUEST_SCAN = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request with RESULT_OK is handled. A cancelled scan or another request
        // code does nothing here.
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == getActivity().RESULT_OK) {
                // The scanned barCode extra is first shown in a long toast, then used for the
                // lookup.
                Toast.makeText(getActivity(), data.getStringExtra("barCode"), Toast.LENGTH_LONG).show();
                getProductByBarcode(data.getStringExtra("barCode"));
            }
        }
    }

    private void getProductByBarcode(String barcode) {
        Map<String, String> map = new HashMap<>();
        // The barcode is posted together with the user's enterpriseId.
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("barcode", barcode);
        NetWorks.postGetProductByBarcode(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other requests, a failure here shows a toast instead of only logging.
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(s, JsonObject.class);
                if (Integer.valueOf(jo.get("returnCode").toString()) == 10001) {
                    // For putExtra to accept it, ProductBean must be Serializable or Parcelable.
                    // It is passed whole to StockDistributeActivity under the key product.
                    ProductBean product = gson.fromJson(jo.get("data").toString(), ProductBean.class);
                    Intent i = new Intent();
                    i.setClass(getActivity(), StockDistributeActivity.class);
                    i.putExtra("product", product);
                    startActivity(i);
                } else {
                    // For any other returnCode, the data field is read as a plain string and shown
                    // as the message.
                    ToastUtils.shortToast(jo.get("data").getAsString());
                }
            }

        });
    }

}
