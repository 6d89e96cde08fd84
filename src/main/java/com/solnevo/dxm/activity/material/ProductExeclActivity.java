/*
 * Lets the user pick a .xls file, shows its first sheet in a scrollable table under a fixed header
 * row, and posts the rows to the server as a product list. initData seeds execllist with a
 * 13-column header, and initView builds the LockTableView over that same list. readExecl replaces
 * everything after the header with the sheet's rows and hands the list back to the table. submit
 * walks the rows after the header, checks each one, turns it into a ProductBean and sends them all
 * as one JSON array. execllist is the shared state: row 0 is always titlelist and each later row
 * is one product.
 */
package com.solnevo.dxm.activity.material;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import rx.Observer;

public class ProductExeclActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    /**
     * Backing data for the table: index 0 is the header row, and each later entry is one product
     * row, in the column order of titlelist.
     */
    private ArrayList<ArrayList<String>> execllist;//总
    private LockTableView mLockTableView;
    /**
     * Header labels, kept as a field so readExecl can put the same header back at index 0 after
     * clearing the list.
     */
    private ArrayList<String> titlelist;

    public ProductExeclActivity() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_execl;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("商品批量导入");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The table is built from execllist, so the header row added in initData must already be
        // in place when this runs.
        mLockTableView = new LockTableView(this, contentView, execllist);
        // Empty cells are displayed as "N/A", which is why submit treats that exact text the same
        // as a blank cell.
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(100)//列最大宽度
                .setMinColumnWidth(100)//列最小宽度
                .setMinRowHeight(10)//行最小高度
                .setMaxRowHeight(50)//行最大高度
                .setTextViewSize(10)//单元格字体大小
                .setFristRowBackGroudColor(R.color.b3)//表头背景色
                .setTableHeadTextColor(R.color.b4)//表头字体颜色
                .setTableContentTextColor(R.color.b4)//单元格字体颜色
                .setCellPadding(10)//单元格内边距
                .setNullableString("N/A") //空值替换值
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                    }
                })
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    @Override
                    public void onLeft(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最左边");
                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最右边");
                    }
                })
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView mTableView, final ArrayList<ArrayList<String>> mUserData) {
                        Log.e("onRefresh", Thread.currentThread().toString());
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mTableView, final ArrayList<ArrayList<String>> mUserData) {
                        Log.e("onLoadMore", Thread.currentThread().toString());
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {

                    }
                })
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {

                    @Override
                    public void onItemLongClick(View item, int position) {

                    }
                })
                .setOnItemSeletor(R.color.dashline_color)//点击行的颜色
                .show(); //显示表格
        // Pull-to-refresh and load-more are turned off, so the table's rows change only when
        // readExecl sets new data.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//关闭下拉刷新
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);//关闭上拉加载更多
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);//设置刷新格式
    }

    @Override
    protected void initData() {
        // The header goes in first so that data rows start at index 1, which readExecl and submit
        // both depend on.
        execllist = new ArrayList<>();
        getIntent();

        titlelist = new ArrayList<>();
        titlelist.add("商品编号");
        titlelist.add("商品名称");
        titlelist.add("商品类型");
        titlelist.add("供应商名称");
        titlelist.add("销售价");
        titlelist.add("采购价");
        titlelist.add("零售价");
        titlelist.add("条码");
        titlelist.add("规格");
        titlelist.add("型号");
        titlelist.add("单位");
        titlelist.add("厂家");
        titlelist.add("备注");
        execllist.add(titlelist);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both buttons are routed here through the view binding: tv_sub submits the current rows and
     * tv_execl opens the file picker.
     */
    @OnClick({R.id.tv_sub, R.id.tv_execl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub:
                submit();
                break;
            case R.id.tv_execl:
                FilePicker picker = new FilePicker(this, FilePicker.FILE);
                // jxl reads only the binary .xls format, so the picker offers only that extension.
                picker.setAllowExtensions(new String[]{".xls"});
                picker.setRootPath("/sdcard");
                picker.setShowUpDir(true);
                picker.setTitleText("选择Execl");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setBackgroundColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        readExecl(currentPath);
                    }
                });
                picker.show();
                break;
        }
    }

    /**
     * Parses the first sheet of the chosen workbook. On success it replaces the table's rows and
     * keeps the header. If no usable rows are found, or the file cannot be read, it shows a toast
     * and leaves the current rows unchanged.
     */
    private void readExecl(String currentPath) {
        //读取execl
        File file = new File(currentPath);
        Workbook datafwb = null;
        try {
            // Throws BiffException when the file is not a readable .xls workbook and IOException
            // when it cannot be opened; both cases are caught below.
            datafwb = Workbook.getWorkbook(file);
            ArrayList<ArrayList<String>> excellist2 = new ArrayList<>();
            Sheet sheetDataf = datafwb.getSheet(0);//取第一个工作表
            int rowDatafs = sheetDataf.getRows();
            int colDatafs = sheetDataf.getColumns();
            // Starts at row 1 to skip the sheet's own header row, which is replaced by titlelist.
            for (int i = 1; i < rowDatafs; i++) {
                ArrayList<String> stringlist = new ArrayList<>();
                // A row is kept only if its first cell (the product number) has text. For example,
                // in a 4-row sheet whose row 2 starts blank, only rows 1 and 3 are loaded.
                if (!TextUtils.isEmpty(sheetDataf.getCell(0, i).getContents())) {
                    // Rows take the sheet's full column count, so they can be longer or shorter
                    // than the 13 headers; submit checks each row's size before reading a column.
                    for (int j = 0; j < colDatafs; j++) {
                        Cell cell = sheetDataf.getCell(j, i);
                        stringlist.add(cell.getContents());
                    }
                    excellist2.add(stringlist);
                }

            }
            //判空
            if (excellist2.size() > 0 && excellist2.get(0) != null && excellist2.get(0).size() > 0) {
                // Clearing and then adding titlelist again keeps the header at index 0 before the
                // new rows are appended.
                execllist.clear();
                execllist.add(titlelist);
                execllist.addAll(excellist2);
                mLockTableView.setTableDatas(execllist);
            } else {
                ToastUtils.shortToast("execl数据不可为空！");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.shortToast("execl读取失败！");
        } catch (BiffException e) {
            e.printStackTrace();
            ToastUtils.shortToast("execl读取失败！");
        } finally {
            // Closing in finally releases the workbook whether parsing succeeded or threw.
            if (datafwb != null) {
                datafwb.close();
            }
        }
    }

    /**
     * 提交
     */
    public void submit() {
        List<ProductBean> list = new ArrayList<>();
        // Index 0 is the header row, so validation starts at 1.
        for (int i = 1; i < execllist.size(); i++) {
            List<String> strings = execllist.get(i);
            ProductBean productBean = new ProductBean();
            // Columns 0 to 2 (number, name, type) are required. The first row that fails any of
            // them stops the whole submit, and nothing is sent.
            if (strings.size() > 0 && !TextUtils.isEmpty(strings.get(0)) && !strings.get(0).equals("N/A")) {
                productBean.setProductNum(strings.get(0));
            } else {
                // The list index plus one is reported, so the first data row (index 1) shows as
                // row 2, with the header counted as row 1.
                ToastUtils.shortToast("第" + (i + 1) + "行商品编号不能为空");
                return;
            }
            if (strings.size() > 1 && !TextUtils.isEmpty(strings.get(1)) && !strings.get(1).equals("N/A")) {
                productBean.setProductName(strings.get(1));
            } else {
                ToastUtils.shortToast("第" + (i + 1) + "行商品名称不能为空");
                return;
            }
            if (strings.size() > 2 && !TextUtils.isEmpty(strings.get(2)) && !strings.get(2).equals("N/A")) {
                productBean.setProductTypeName(strings.get(2));
            } else {
                ToastUtils.shortToast("第" + (i + 1) + "行,商品类型不可为空");
                return;
            }
            // The supplier is optional; when it is blank it is left unset rather than set to an
            // empty string.
            if (strings.size() > 3 && !TextUtils.isEmpty(strings.get(3)) && !strings.get(3).equals("N/A")) {
                productBean.setSupplierName(strings.get(3));
            } //允许为空
            // The three price columns default to 0.0 when the cell is missing, "N/A" or not
            // numeric. For example, "12.5" gives 12.5 and "abc" gives 0.0.
            if (strings.size() > 4 && ConvertUtil.isDouble(strings.get(4)) && !strings.get(4).equals("N/A")) {
                productBean.setSalePrice(Double.valueOf(strings.get(4)));
            } else {
                productBean.setSalePrice(0.0);
            }
            if (strings.size() > 5 && ConvertUtil.isDouble(strings.get(5)) && !strings.get(5).equals("N/A")) {
                productBean.setBuyPrice(Double.valueOf(strings.get(5)));
            } else {
                productBean.setBuyPrice(0.0);
            }
            if (strings.size() > 6 && ConvertUtil.isDouble(strings.get(6)) && !strings.get(6).equals("N/A")) {
                productBean.setRetailPrice(Double.valueOf(strings.get(6)));
            } else {
                productBean.setRetailPrice(0.0);
            }
            // Columns 7 to 12 are free text. A missing or "N/A" cell becomes "", while an empty
            // cell is passed through as its empty contents.
            if (strings.size() > 7 && !strings.get(7).equals("N/A")) {
                productBean.setBarcode(strings.get(7));
            } else {
                productBean.setBarcode("");
            }
            if (strings.size() > 8 && !strings.get(8).equals("N/A")) {
                productBean.setStandard(strings.get(8));
            } else {
                productBean.setStandard("");
            }
            if (strings.size() > 9 && !strings.get(9).equals("N/A")) {
                productBean.setType(strings.get(9));
            } else {
                productBean.setType("");
            }
            if (strings.size() > 10 && !strings.get(10).equals("N/A")) {
                productBean.setUnit(strings.get(10));
            } else {
                productBean.setUnit("");
            }
            if (strings.size() > 11 && !strings.get(11).equals("N/A")) {
                productBean.setArea(strings.get(11));
            } else {
                productBean.setArea("");
            }
            if (strings.size() > 12 && !strings.get(12).equals("N/A")) {
                productBean.setComment(strings.get(12));
            } else {
                productBean.setComment("");
            }

            // Every bean is stamped with the current user's enterprise id before it is added.
            productBean.setEnterpriseId(user.getEnterpriseId());
            list.add(productBean);
        }
        // If there are no data rows, the list is empty and an empty JSON array is still posted.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        LogUtils.i("json=" + gson.toJson(list));
        // The whole list is sent as a single JSON string under the form key "data".
        map.put("data", gson.toJson(list));
        progressDialog.show();
        progressDialog.setMessage("提交商品中");
        NetWorks.postAddProductList(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed on both failure and response so that it never stays on
                // screen.
                progressDialog.dismiss();
                ToastUtils.shortToast("批量添加商品失败");
            }

            @Override
            public void onNext(String s) {
                progressDialog.dismiss();
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject returndata = gson.fromJson(s, JsonObject.class);
                // A returnCode of 10001 means success and closes the screen. Any other code shows
                // the server's message and keeps the rows so the user can correct them and submit
                // again.
                if (Integer.valueOf(returndata.get("returnCode").toString()) == 10001) {
                    ToastUtils.shortToast(returndata.get("data").getAsString());

                    finish();
                } else {
                    ToastUtils.shortToast(returndata.get("data").getAsString());
                }
            }
        });

    }
}
