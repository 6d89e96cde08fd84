/*
 * Lets the user load opening-stock rows from an .xls spreadsheet, shows them in a scrollable grid,
 * and submits them to the server as one batch. initData builds a seven-column header and one
 * placeholder row. Picking a file runs readExecl, which refills execllist with the sheet's data
 * rows and hands it to scrollablePanelAdapter. submit then walks execllist, turns each row into a
 * StockBean and posts the whole list as JSON, and any invalid row stops it before anything is
 * sent. execllist is the state shared by the reader, the grid adapter and submit.
 */
package com.solnevo.dxm.activity.stock;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kelin.scrollablepanel.library.ScrollablePanel;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.ScrollablePanelAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.StockBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import rx.Observer;

public class StockExeclActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;

    @BindView(R.id.sp_execl)
    ScrollablePanel spExecl;

    /**
     * Grid body, one list of cell strings per data row; readExecl clears and refills this same
     * instance rather than replacing it.
     */
    private List<List<String>> execllist;
    private ScrollablePanelAdapter scrollablePanelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_execl;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("期初库存批量导入");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spExecl.setPanelAdapter(scrollablePanelAdapter);
    }

    @Override
    protected void initData() {
        execllist = new ArrayList<>();
        getIntent();
        scrollablePanelAdapter = new ScrollablePanelAdapter();
        // The seven headers follow the column order submit maps onto StockBean: indices 0 to 6 go
        // to product number, warehouse number, stock quantity, cost price, max safe stock, min
        // safe stock and stock warning.
        List<String> header = new ArrayList<>();
        header.add("商品编号");
        header.add("仓库编号");
        header.add("商品库存");
        header.add("成本单价");
        header.add("最大安全库存");
        header.add("最小安全库存");
        header.add("库存预警");
        // Placeholder row of seven cells so the grid has a body to draw before any file is picked;
        // readExecl clears it once a file opens.
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            temp.add("空");
        }
        execllist.add(temp);
        scrollablePanelAdapter.setDateList(header);
        scrollablePanelAdapter.setExeclList(execllist);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_execl, R.id.tv_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_execl:
                FilePicker picker = new FilePicker(this, FilePicker.FILE);
                // jxl's Workbook reads only the binary .xls format, so the picker offers no other
                // extension.
                picker.setAllowExtensions(new String[]{".xls"});
                picker.setRootPath("/sdcard");
                picker.setShowUpDir(true);
                picker.setTitleText("选择Execl");
                picker.setTitleTextColor(0xFFFFFFFF);
                picker.setCancelTextColor(0xFFFFFFFF);
                picker.setBackgroundColor(0xFFFFFFFF);
                picker.setSubmitTextColor(0xFFFFFFFF);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        // The adapter is set on the panel again after reading so the panel takes
                        // up the rows readExecl just put into execllist.
                        readExecl(currentPath);
                        spExecl.setPanelAdapter(scrollablePanelAdapter);
                    }
                });
                picker.show();
                break;
            case R.id.tv_sub:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the first sheet of the workbook at path into execllist. Each row whose column 0 has
     * text becomes a list of every column's contents, so a row holds as many cells as the sheet
     * has columns, not necessarily seven. An IOException or a BiffException (a file jxl cannot
     * parse) ends in a failure toast.
     */
    private void readExecl(String path) {
        try {
            Workbook book = Workbook.getWorkbook(new File(path));
            // Cleared only once the file has opened, so if the read throws, the list keeps the
            // rows already on screen.
            execllist.clear();
            Sheet sheet = book.getSheet(0);
            int row = sheet.getRows();
            int col = sheet.getColumns();

            // the first row is the header, rows without a product number are skipped
            for (int i = 1; i < row; i++) {
                List<String> temp = new ArrayList<>();
                // jxl's getCell takes column first, then row, so this tests column 0 of row i.
                // Example: with a header and three rows where the second has an empty first cell,
                // execllist gets two entries, so row numbers in submit's messages count list
                // positions, not sheet rows.
                if (!TextUtils.isEmpty(sheet.getCell(0, i).getContents())) {
                    for (int j = 0; j < col; j++) {
                        temp.add(sheet.getCell(j, i).getContents());
                    }
                    execllist.add(temp);
                }
            }
            book.close();
            // Hands the refilled list to the adapter; onFilePicked then sets the adapter on the
            // panel again.
            scrollablePanelAdapter.setExeclList(execllist);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.shortToast("execl读取失败！");
        } catch (BiffException e) {
            e.printStackTrace();
            ToastUtils.shortToast("execl读取失败！");
        }

    }

    /**
     * Converts every row of execllist into a StockBean and posts them all in one request. Columns
     * 0 and 1 must be non-empty; columns 2 and 3 must be non-empty and pass ConvertUtil.isDouble;
     * each len check guards rows shorter than seven cells. Columns 4 to 6 are optional and fall
     * back to 0. The first failing row shows a toast naming i + 1 and returns, so nothing is
     * posted unless every row passes.
     */
    public void submit() {
        List<StockBean> stocks = new ArrayList<>();
        StockBean stockBean;
        for (int i = 0; i < execllist.size(); i++) {
            List<String> stock = execllist.get(i);
            int len = stock.size();
            stockBean = new StockBean();
            // Checks run in column order, so a row missing both product and warehouse numbers
            // reports only the product number. Example: ["P1","W1","10","2.5"] has len 4, passes
            // through column 3, and columns 4 to 6 become 0.0, 0.0 and 0.
            if (len > 0 && !TextUtils.isEmpty(stock.get(0))) {
                if (len > 1 && !TextUtils.isEmpty(stock.get(1))) {
                    if (len > 2 && !TextUtils.isEmpty(stock.get(2)) && ConvertUtil.isDouble(stock.get(2))) {
                        stockBean.setProductNum(stock.get(0));
                        stockBean.setWarehouseNum(stock.get(1));
                        stockBean.setStockQuantity(Double.valueOf(stock.get(2)));
                        if (len > 3 && !TextUtils.isEmpty(stock.get(3)) && ConvertUtil.isDouble(stock.get(3))) {
                            stockBean.setCostPrice(Double.valueOf(stock.get(3)));
                            // A missing column or a value that fails isDouble becomes 0.0 here
                            // instead of stopping the submission.
                            if (len > 4 && ConvertUtil.isDouble(stock.get(4))) {
                                stockBean.setMaxSafeStock(Double.valueOf(stock.get(4)));
                            } else {
                                stockBean.setMaxSafeStock(0.0);
                            }
                            if (len > 5 && ConvertUtil.isDouble(stock.get(5))) {
                                stockBean.setMinSafeStock(Double.valueOf(stock.get(5)));
                            } else {
                                stockBean.setMinSafeStock(0.0);
                            }
                            // Stock warning must pass isInteger and is parsed with
                            // Integer.valueOf; otherwise it is 0.
                            if (len > 6 && ConvertUtil.isInteger(stock.get(6))) {
                                stockBean.setStockWarning(Integer.valueOf(stock.get(6)));
                            } else {
                                stockBean.setStockWarning(0);
                            }
                            stocks.add(stockBean);
                        } else {
                            ToastUtils.shortToast("第" + (i + 1) + "行,成本单价不可为空");
                            return;
                        }
                    } else {
                        ToastUtils.shortToast("第" + (i + 1) + "行,商品库存不可为空");
                        return;
                    }
                } else {
                    ToastUtils.shortToast("第" + (i + 1) + "行仓库编号不能为空");
                    return;
                }
            } else {
                ToastUtils.shortToast("第" + (i + 1) + "行商品编号不能为空");
                return;
            }
        }

        Gson gson = new Gson();
        Map<String, String> params = new HashMap<String, String>();
        LogUtils.i("json=" + gson.toJson(stocks));

        // enterpriseId comes from the inherited user; data carries the JSON array of every
        // StockBean built above.
        params.put("enterpriseId", "" + user.getEnterpriseId());
        params.put("data", gson.toJson(stocks));
        // The dialog stays up until onNext or onError dismisses it.
        progressDialog.show();
        progressDialog.setMessage("提交期初库存中");
        NetWorks.postAddProductList(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                ToastUtils.shortToast("批量添加期初库存");
            }

            @Override
            public void onNext(String s) {
                progressDialog.dismiss();
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // Only returnCode 10001 closes the screen; any other code shows the server's data
                // text and keeps the rows so the user can correct them and submit again.
                int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (resultCode == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }

            }
        });
    }

}
