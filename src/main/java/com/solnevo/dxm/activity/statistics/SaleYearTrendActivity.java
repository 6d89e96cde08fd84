/*
 * Shows a yearly line chart of sales or retail figures for the user's enterprise, with a year
 * picker and three switches for which measure to plot. The activityType intent extra, read in
 * initData, picks the title and which network call is made. initData also fills the year text and
 * the year list, so it must run before initView, which starts the first request. Each successful
 * response replaces the cached saleYearTrends list and redraws through setView; switching the
 * measure with setTrendtype redraws from that cache without a new request, while picking a year
 * requests again.
 */
package com.solnevo.dxm.activity.statistics;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.BrokenLineDimension;
import com.solnevo.dxm.bean.BrokenLineTrendData;
import com.solnevo.dxm.bean.SaleYearTrendBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.BrokenLineTrendView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class SaleYearTrendActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_quantity)
    ImageView ivQuantity;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.iv_ml)
    ImageView ivMl;
    @BindView(R.id.btv_year)
    BrokenLineTrendView btvYear;
    private int activityType;//0销售 1零售
    /**
     * Last successfully parsed response; it stays as it was when a request fails or returns
     * another code.
     */
    private List<SaleYearTrendBean> saleYearTrends;
    /**
     * Which measure setView plots: 0 quantity, 1 price, 2 the cost-restricted ml measure; it
     * starts at 0.
     */
    private int trendtype;
    private int nYear;
    /**
     * Year strings offered by the picker; they are matched by text against tvDate, so both must
     * use the same formatting.
     */
    private List<String> years;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_year_trend;
    }

    @Override
    protected void initView() {
        tbHead = (Toolbar) findViewById(R.id.tb_head);
        if (activityType == 0) {
            tbHead.setTitle("销售年走势图");
        } else {
            tbHead.setTitle("零售年走势图");
        }

        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSaleYearTrend();

        // Tapping a point shows its x label, the line's remark and its value; tapping an x
        // position joins remark:value for every line with no separator, and this chart only ever
        // has one line.
        btvYear.setOnItemClick(new BrokenLineTrendView.OnItemClick() {
            @Override
            public void onBrokenLinePointClick(int dimensionIndex, BrokenLineDimension dimension, List<String> xLine) {
                Toast.makeText(SaleYearTrendActivity.this, xLine.get(dimensionIndex) + dimension.remark + ":" + String.valueOf(dimension.mDatasList.get(dimensionIndex)), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onXLinePointClick(int xLineIndex, List<BrokenLineDimension> datas, List<String> xLine) {
                String msg = "";
                for (BrokenLineDimension data : datas) {
                    msg += data.remark + ":" + String.valueOf(data.mDatasList.get(xLineIndex));
                }
                Toast.makeText(SaleYearTrendActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        nYear = cal.get(Calendar.YEAR);
        // tvDate's text, not nYear, is what getSaleYearTrend sends as trenddate, so the two are
        // always set together.
        tvDate.setText(nYear + "");
        years = new ArrayList<>();
        // Fifty entries, 2018 through 2067.
        for (int i = 0; i < 50; i++) {
            years.add(i + 2018 + "");
        }

        // initView and getSaleYearTrend treat any value other than 0 as retail; a missing extra
        // gives 0.
        activityType = getIntent().getIntExtra("activityType", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_date, R.id.ll_quantity, R.id.ll_price, R.id.ll_ml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                OptionPicker picker = new OptionPicker(SaleYearTrendActivity.this, years);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("请选择时间");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The picker opens on the shown year, found by comparing strings; indexOf gives -1
                // when the year is not in the list.
                picker.setSelectedIndex(years.indexOf(tvDate.getText().toString()));
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Every list entry is numeric text, so this parse succeeds; the request
                        // below reads the new year back from tvDate.
                        nYear = Integer.valueOf(item);
                        tvDate.setText(item);
                        getSaleYearTrend();
                    }
                });
                picker.show();
                break;
            case R.id.ll_quantity:
                setTrendtype(0);
                break;
            case R.id.ll_price:
                setTrendtype(1);
                break;
            case R.id.ll_ml:
                // The third measure is plotted only when the user's cost permission equals 1;
                // otherwise a toast refuses and trendtype keeps its value.
                if (user.getCostAuthority() == 1) {
                    setTrendtype(2);
                } else {
                    ToastUtils.shortToast("您没有成本查询权限，无法查询！");
                }

                break;
        }
    }

    public void getSaleYearTrend() {
        // Both endpoints get the same two parameters: the enterprise id as text and the year
        // currently shown in tvDate.
        Map map = new HashMap();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("trenddate", tvDate.getText().toString());
        if (activityType == 0) {
            NetWorks.getSaleYearTrend(map, new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.i("e=" + e.getMessage());
                    ToastUtils.shortToast("数据加载失败");
                }

                @Override
                public void onNext(String s) {
                    LogUtils.i("return=" + s);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    // The response is a JSON object whose returnCode is 10001 on success, with
                    // data holding the month list; for any other code data is read as a message
                    // string and shown.
                    int code = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (code == 10001) {
                        // Replacing the cache and redrawing uses the current trendtype, so the
                        // chosen measure survives a year change.
                        saleYearTrends = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<SaleYearTrendBean>>() {
                        }.getType());
                        setView();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        } else {
            // Same handling as the sales branch, against the retail endpoint.
            NetWorks.getRetailYearTrend(map, new Observer<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.i("e=" + e.getMessage());
                    ToastUtils.shortToast("数据加载失败");
                }

                @Override
                public void onNext(String s) {
                    LogUtils.i("return=" + s);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    int code = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (code == 10001) {
                        saleYearTrends = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<SaleYearTrendBean>>() {
                        }.getType());
                        setView();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        }

    }

    /**
     * Builds one line from the cached months; null or empty data draws nothing and leaves the
     * chart showing what it had before.
     */
    public void setView() {
        //里面显示的东西
        BrokenLineTrendData data = new BrokenLineTrendData();
        List<BrokenLineDimension> mDimensionList = new ArrayList<>();
        List<Double> mDatasList = new ArrayList<>();
        List<String> mXLineDataList = new ArrayList<>();
        BrokenLineDimension mBrokenView = new BrokenLineDimension();
        if(saleYearTrends!=null&&saleYearTrends.size()>0){
            // maxNum keeps the signed value with the largest magnitude in the plotted measure,
            // starting from 0.
            double maxNum = 0;
            for (int i = 0; i < saleYearTrends.size(); i++) {
                SaleYearTrendBean bean = saleYearTrends.get(i);
                mXLineDataList.add(bean.getMonths());
                if(trendtype==0){
                    if (Math.abs(maxNum) < Math.abs(bean.getAllQuantity())) {
                        maxNum = bean.getAllQuantity() * 1.0;
                    }
                    mDatasList.add(bean.getAllQuantity() * 1.0);
                }else if(trendtype==1){
                    if (Math.abs(maxNum) < Math.abs(bean.getAllPrice())) {
                        maxNum = bean.getAllPrice();
                    }
                    mDatasList.add(bean.getAllPrice());
                }else if(trendtype==2){
                    if (Math.abs(maxNum) < Math.abs(bean.getAllMl())) {
                        maxNum = bean.getAllMl();
                    }
                    mDatasList.add(bean.getAllMl());
                }



            }
            // The y axis spans -4 to +4 steps of a third of that magnitude, so the extreme value
            // sits at the third step with room above. Example: values 120, -300, 90 give maxNum
            // -300, step 100, and ticks -400, -300 up to 400, each passed through
            // ConvertUtil.getTwoDecimal. All-zero data would give a step of 0, and replacing it
            // with 1 keeps the nine ticks distinct.
            maxNum = maxNum / 3;
            if (maxNum == 0) {
                maxNum = 1;
            }
            List<Double> mYLineDataList = new ArrayList<>();
            for (int i = -4; i < 5; i++) {
                mYLineDataList.add(ConvertUtil.getTwoDecimal(Math.abs(maxNum) * i));
            }
            // Each measure gets its own colour set and remark, and the remark is the label the
            // point-click toasts show.
            if(trendtype==0){
                mBrokenView.mBrokenLineColor = getResources().getColor(R.color.color_01_line);
                mBrokenView.mBrokenPointColor = getResources().getColor(R.color.color_01_line);
                mBrokenView.mBrokenPointIntColor = getResources().getColor(R.color.color_01_point_in);
                mBrokenView.mBrokenPointOutColor = getResources().getColor(R.color.color_01_point_out);
                mBrokenView.remark = "销售数量";
            }else if(trendtype==1){
                mBrokenView.mBrokenLineColor = getResources().getColor(R.color.color_02_line);
                mBrokenView.mBrokenPointColor = getResources().getColor(R.color.color_02_line);
                mBrokenView.mBrokenPointIntColor = getResources().getColor(R.color.color_02_point_in);
                mBrokenView.mBrokenPointOutColor = getResources().getColor(R.color.color_02_point_out);
                mBrokenView.remark = "销售额";
            }else if(trendtype==2){
                mBrokenView.mBrokenLineColor = getResources().getColor(R.color.color_03_line);
                mBrokenView.mBrokenPointColor = getResources().getColor(R.color.color_03_line);
                mBrokenView.mBrokenPointIntColor = getResources().getColor(R.color.color_03_point_in);
                mBrokenView.mBrokenPointOutColor = getResources().getColor(R.color.color_03_point_out);
                mBrokenView.remark = "销售毛利";
            }

            mBrokenView.mDatasList = mDatasList;
            mDimensionList.add(mBrokenView);

            data.mYLineDataList = mYLineDataList;
            data.mXLineDataList = mXLineDataList;
            data.mDimensionList = mDimensionList;
            data.mSelectColor = getResources().getColor(R.color.colorAccent);

            // The view gets a newly built data object on every call; nothing from the previous
            // draw is reused.
            btvYear.setBrokenLineTrendData(data);
        }
    }

    /**
     * Redraws before updating the icons; all three icons are reset and then only the chosen one is
     * marked, so for types 0 to 2 exactly one shows as selected.
     */
    public void setTrendtype(int type) {
        trendtype = type;
        setView();
        ivQuantity.setImageResource(R.mipmap.icon_trend_unchick);
        ivPrice.setImageResource(R.mipmap.icon_trend_unchick);
        ivMl.setImageResource(R.mipmap.icon_trend_unchick);
        switch (type) {
            case 0:
                ivQuantity.setImageResource(R.mipmap.icon_trend_chick);
                break;
            case 1:
                ivPrice.setImageResource(R.mipmap.icon_trend_chick);
                break;
            case 2:
                ivMl.setImageResource(R.mipmap.icon_trend_chick);
                break;
        }
    }
}
