/*
 * Screen for creating, viewing, exporting and printing sale-out and sale-return orders; the
 * activityType intent extra picks the mode. Values 1 and -1 build a new editable order, and 0 and
 * 2 show a saved one. In editable mode, products reach saleDetails by barcode entry, camera scan,
 * or the stock picker followed by AddProductDialog. submit then checks the header and passes the
 * order to SalePayActivity, and an OK result from it makes clearDetail start a fresh order. In
 * read-only mode the SaleBean comes from the intent, setView fills the header and totals,
 * getSaleDetailById loads the rows, and onResume reconnects the printer recorded in the
 * application object or in preferences. Row changes are made on saleDetails and then pushed to the
 * list with adapter.setDatas.
 */
package com.solnevo.dxm.activity.business;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.FilePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.adapter.SaleDetailAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.SaleBean;
import com.solnevo.dxm.manaer.DeviceConnFactoryManager;
import com.solnevo.dxm.manaer.IPOSPrintManager;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.ExcelUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.AddProductDialog;
import com.solnevo.dxm.view.TextDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observer;

public class SaleDetailActivity extends BaseActivity{
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rv_retail)
    RecyclerView rvSale;
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.iv_warehouse)
    ImageView ivWarehouse;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_warehouse_name)
    TextView tvWarehouseName;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.ll_print)
    LinearLayout llPrint;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_date)
    TextView tvData;
    @BindView(R.id.et_qr)
    EditText etQr;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.tv_drawer)
    TextView tvDrawer;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_actual_sum)
    TextView tvActualSum;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_discount_sum)
    TextView tvDiscountSum;
    @BindView(R.id.tv_all_discount)
    TextView tvAllDiscount;
    @BindView(R.id.tv_all_discount_sum)
    TextView tvAllDiscountSum;
    @BindView(R.id.tv_payable)
    TextView tvPayable;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_sum)
    TextView tvBalanceSum;
    @BindView(R.id.tv_sale_base)
    TextView tvSaleBase;
    @BindView(R.id.tv_sale_list)
    TextView tvSaleList;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_setprint)
    LinearLayout llSetprint;
    /**
     * Rows of the current order, shown by adapter and read by submit, getPrintList and the Excel
     * export. getSaleDetailById replaces the reference rather than filling it, so code must read
     * the field each time instead of keeping a copy.
     */
    private ArrayList<OrderDetailBean> saleDetails;
    private SaleDetailAdapter adapter;
    /**
     * Preset for the date picker. clearDetail sets these to the current time with a 1-based month,
     * and each pick overwrites them, so reopening the picker shows the last choice.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Order header. initData creates a blank one, read-only modes replace it with the intent's
     * "sale", clearDetail replaces it with a new numbered one, and the result handlers fill in the
     * customer, warehouse and drawer ids that submit checks.
     */
    private SaleBean sale;
    private AddProductDialog addProductDialog;
    private double total;
    /**
     * -1 is an editable return and 2 a read-only return; a missing extra gives 0.
     */
    private int activityType;//1可编辑  0不可编辑
    private Intent intent;
    private List<BluetoothDevice> alreadyBlueList; //连接过的蓝牙设备集合
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    /**
     * Printer kind, judged from how the code uses it: 0 none, 1 uses q00PrintManager over
     * Bluetooth, 2 uses q80PrintManager over Bluetooth, 3 uses iposPrintManager, and 4 uses the
     * USB port built in usbConn.
     */
    private int deviceType;
    /**
     * The three print managers exist only when activityType is 0 or 2. onResume and onDestroy test
     * the same condition before using them.
     */
    private IPOSPrintManager iposPrintManager;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    /**
     * The three print-mode labels; subPrint is an index into this list.
     */
    private List<String> printtype;
    /**
     * Print mode, loaded from preferences. Both 0 and 1 print straight to the connected printer,
     * and 2 opens MyStyleActivity with the ticket lines.
     */
    private int subPrint;
    @BindView(R.id.tv_print)
    TextView tvPrint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_add;
    }

    /**
     * Reads activityType and intent, which initData assigns, so initData has to run before this
     * method.
     */
    @Override
    protected void initView() {
        // Editable mode: the adapter is built in mode 1, header fields can be edited, the scan row
        // is shown, and the price, payment and print panels are hidden.
        if (activityType == 1 || activityType == -1) {
            adapter = new SaleDetailAdapter(this, 1);
            etNum.setEnabled(true);
            etComment.setEnabled(true);
            ivCopy.setVisibility(View.GONE);
            ivCustomer.setVisibility(View.VISIBLE);
            ivWarehouse.setVisibility(View.VISIBLE);
            llBottom1.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.GONE);
            llPrice.setVisibility(View.GONE);
            llSetprint.setVisibility(View.GONE);
            llQr.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
            // Tapping a row rebuilds a ProductBean from that row and reopens AddProductDialog. The
            // dialog's submit appends a new row, and the tapped row stays in the list.
            adapter.setOnClickItemListener(new SaleDetailAdapter.onClickItemListener() {
                @Override
                public void onClick(int position) {
                    ProductBean productBean = new ProductBean();
                    OrderDetailBean orderDetailBean = saleDetails.get(position);
                    productBean.setProductName(orderDetailBean.getProductName());
                    productBean.setProductNum(orderDetailBean.getProductNum());
                    productBean.setSmallPhoto(orderDetailBean.getSmallPhoto());
                    productBean.setProductId(orderDetailBean.getProductId());
                    productBean.setRetailPrice(orderDetailBean.getRetailPrice());
                    productBean.setSalePrice(orderDetailBean.getSalePrice());
                    productBean.setBuyPrice(orderDetailBean.getBuyPrice());
                    showPopupWindow(productBean);
                }
            });
            // clearDetail calls adapter.setDatas, so it can only run after the adapter above is
            // created.
            clearDetail();
        } else if (activityType == 0 || activityType == 2) {
            // Read-only mode: the adapter is built in mode 0, the copy, price, payment and print
            // panels are shown, and the edit controls are disabled or hidden.
            adapter = new SaleDetailAdapter(this, 0);
            // Replaces the blank SaleBean from initData. setView and getSaleDetailById both read
            // this sale, so they must come after this line.
            sale = (SaleBean) intent.getSerializableExtra("sale");
            setView();
            // The rows arrive asynchronously; until the response is handled the list stays empty.
            getSaleDetailById();
            etNum.setEnabled(false);
            etComment.setEnabled(false);
            ivCopy.setVisibility(View.VISIBLE);
            ivCustomer.setVisibility(View.GONE);
            ivWarehouse.setVisibility(View.GONE);
            llBottom1.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llBottom2.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.VISIBLE);
            llSetprint.setVisibility(View.VISIBLE);
            llQr.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
        }
        // Title per mode. Mode 2 is tested in a separate if, with the same effect as another
        // else-if.
        if (activityType == 0) {
            tvTitle.setText("销售出库详情");
        } else if (activityType == 1) {
            tvTitle.setText("销售出库");
        } else if (activityType == -1) {
            tvTitle.setText("销售退货");
        }
        if (activityType == 2) {
            tvTitle.setText("销售退货详情");
        }
        // Sale modes (0, 1) and return modes (-1, 2) share a layout and differ only in these
        // labels.
        if(activityType==0||activityType==1){
            tvSaleBase.setText("销售单信息");
            tvSaleList.setText("销售列表");
            tvPayable.setText("合计金额");
            tvActual.setText("实收金额");
            tvBalance.setText("应收余额");
        }else if(activityType==-1||activityType==2){
            tvSaleBase.setText("退货单信息");
            tvSaleList.setText("退货列表");
            tvPayable.setText("合计金额");
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
        }

        // Deletion is honoured only in editable modes. A read-only adapter can still report a
        // click, but it is ignored here.
        adapter.setOnDelItemListener(new SaleDetailAdapter.onDelItemListener() {
            @Override
            public void onClick(final int position) {
                if (activityType == 1 || activityType == -1) {
                    TextDialog deleteDialog = new TextDialog(SaleDetailActivity.this, "提示", "是否删除该商品!", "确定", "取消");
                    deleteDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            // position is the adapter index, which matches saleDetails because the
                            // adapter is always fed this same list.
                            saleDetails.remove(position);
                            adapter.setDatas(saleDetails);
                        }
                    });
                    deleteDialog.show();
                }
            }
        });
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        rvSale.setAdapter(adapter);

        // A hardware Enter (for example from a barcode scanner acting as a keyboard) looks up the
        // typed code. Returning true on ACTION_DOWN consumes the key so the field gets no newline.
        etQr.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getProductByBarcode(etQr.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Printer objects and callbacks are set up only in the read-only modes, where the print
        // button is visible.
        if(activityType==0||activityType==2){
            q00PrintManager = new Q00PrintManager();
            q80PrintManager= Q80PrintManager.getInstance(this);
            iposPrintManager = new IPOSPrintManager(this);
            alreadyBlueList = new ArrayList<>();
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            printtype = new ArrayList<>();
            printtype.add("无");
            printtype.add("直接打印小票");
            printtype.add("尾签编辑打印");
            // The success callbacks read the bluetoothDevice field, which onResume sets before it
            // calls connectDevice. Success stores the device and type in the application object so
            // later screens and onResume can reuse them. Failure or close resets them to null and
            // 0.
            q80PrintManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
                @Override
                public void success() {
                    application.setBluetoothDevice(bluetoothDevice);
                    application.setDeviceType(deviceType);
                    tvBluetooth.setText(bluetoothDevice.getName());
                }
            });
            q80PrintManager.setConnectFailed(new Q80PrintManager.ConnectFailed() {
                @Override
                public void failed() {
                    application.setBluetoothDevice(null);
                    application.setDeviceType(0);
                    tvBluetooth.setText("");
                }
            });
            q80PrintManager.setConnectClosed(new Q80PrintManager.ConnectClosed() {
                @Override
                public void closed() {
                    application.setBluetoothDevice(null);
                    application.setDeviceType(0);
                    tvBluetooth.setText("");
                }
            });

            q00PrintManager.setConnectSuccess(new Q00PrintManager.ConnectSuccess() {
                @Override
                public void success() {
                    application.setBluetoothDevice(bluetoothDevice);
                    application.setDeviceType(deviceType);
                    tvBluetooth.setText(bluetoothDevice.getName());
                }
            });
            q00PrintManager.setConnectFailed(new Q00PrintManager.ConnectFailed() {
                @Override
                public void failed() {
                    application.setBluetoothDevice(null);
                    application.setDeviceType(0);
                    tvBluetooth.setText("");

                }
            });
            // The stored index must be 0 to 2, or printtype.get throws.
            subPrint = KBSpreferences.getSubPrint();
            tvPrint.setText(printtype.get(subPrint));
        }
    }

    @Override
    protected void initData() {
        KBSpreferences.initPreferences(this);
        saleDetails = new ArrayList<>();
        sale = new SaleBean();
        intent = getIntent();
        // Missing extra falls back to 0, the read-only sale view.
        activityType = intent.getIntExtra("activityType", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityType == 0 || activityType == 2) {
            q80PrintManager.setConnectSuccess(null);
            q80PrintManager.setConnectFailed(null);
            q80PrintManager.setConnectClosed(null);
            iposPrintManager.onDestroy();
        }
    }

    @OnClick({R.id.iv_return, R.id.ll_bluetooth,R.id.ll_new_order, R.id.ll_excel,
            R.id.ll_date, R.id.iv_copy, R.id.ll_qr2_order,
            R.id.ll_drawer, R.id.ll_warehouse_name, R.id.ll_customer_name, R.id.ll_submit,R.id.ll_startprint,R.id.iv_clean,
            R.id.ll_pay_type})
    public void onViewClicked(View view) {
        // Dispatches the bound clicks; most editing actions first check activityType so that
        // read-only modes ignore them.
        switch (view.getId()) {
            case R.id.iv_return:
                // Confirmation is asked only when an editable order has rows. Read-only screens
                // and empty orders close at once; onKeyDown applies the same rule to the hardware
                // back key.
                if (saleDetails.size() > 0) {
                    if (activityType == 1 || activityType == -1) {
                        TextDialog textDialog = new TextDialog(this, "提示", "您的订单还未提交，是否确认退出？", "确定", "取消");
                        textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
                        textDialog.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.iv_copy:
                // Copies the number shown in etNum, which in read-only mode is the saved sale
                // number.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(etNum.getText().toString());
                ToastUtils.shortToast("编号复制成功");
                break;
            case R.id.iv_clean:
                etQr.setText("");
                break;
            case R.id.ll_bluetooth: {
                // Opens the printer selection screen. Any new connection is picked up by onResume
                // when this screen returns.
                Intent intent = new Intent();
                intent.setClass(SaleDetailActivity.this, BlueToothActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_print:
                //打印
                OptionPicker optionPicker = new OptionPicker(this, printtype);
                optionPicker.setDividerRatio(0);
                optionPicker.setTopLineVisible(false);
                optionPicker.setTitleText("打印设置");
                optionPicker.setTitleTextColor(0xFFFFFFFF);
                optionPicker.setCancelTextColor(0xFFFFFFFF);
                optionPicker.setSubmitTextColor(0xFFFFFFFF);
                optionPicker.setShadowColor(Color.RED, 40);
                optionPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                optionPicker.setSelectedIndex(1);
                optionPicker.setTextSize(13);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        subPrint = index;
                        tvPrint.setText(item);
                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent intent = new Intent();
                                intent.setClass(SaleDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 1) {
                                if (!q00PrintManager.isPrinterConnected()) {
                                    Intent intent = new Intent();
                                    intent.setClass(SaleDetailActivity.this, BlueToothActivity.class);
                                    startActivity(intent);
                                }
                            } else if (deviceType == 2) {
                                if (!q80PrintManager.isConnect()) {
                                    Intent intent = new Intent();
                                    intent.setClass(SaleDetailActivity.this, BlueToothActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                });
                optionPicker.show();
                break;
            case R.id.ll_date:
                // The date can be changed only while editing. The chosen text goes to tvData,
                // which submit reads.
                if (activityType == 1 || activityType == -1) {
                    DateTimePicker picker = new DateTimePicker(this, 3);
                    picker.setDateRangeStart(1991, 1, 1);
                    picker.setDateRangeEnd(2050, 11, 11);
                    picker.setDividerRatio(0);
                    picker.setTopLineVisible(false);
                    picker.setTitleText("选择日期");
                    picker.setTitleTextColor(0xFFFFFFFF);
                    picker.setCancelTextColor(0xFFFFFFFF);
                    picker.setSubmitTextColor(0xFFFFFFFF);
                    picker.setShadowColor(Color.RED, 40);
                    picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    picker.setTextSize(13);
                    // Starts the picker at the last chosen or initial time, not at a fixed
                    // default.
                    picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
                    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            mYear = Integer.valueOf(year);
                            mMonth = Integer.valueOf(month);
                            mDay = Integer.valueOf(day);
                            mHour = Integer.valueOf(hour);
                            mMinute = Integer.valueOf(minute);
                            // Hour and minute are written as the picker's padded strings, so 9
                            // and 5 show as "09:05:00". submit sends this text as the sale date.
                            tvData.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + "00");
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.ll_excel:
                // Exports the current rows to an .xls file in a folder picked under /sdcard,
                // creating the folder if it is missing.
                FilePicker filePicker = new FilePicker(this, 0);
                filePicker.setRootPath("/sdcard");
                filePicker.setShowUpDir(true);
                filePicker.setTitleText("选择Execl保存路径");
                filePicker.setTitleTextColor(0xFFFFFFFF);
                filePicker.setCancelTextColor(0xFFFFFFFF);
                filePicker.setSubmitTextColor(0xFFFFFFFF);
                filePicker.setPressedTextColor(0xFFFFFFFF);
                filePicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                filePicker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        File file = new File(currentPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String[] title = {"日期", "类型", "经手人", "仓库", "客户", "商品名称", "数量", "单价", "总金额"};
                        // The file is named after the sale number, for example a folder
                        // "/sdcard/out" and number "XSCK123" give "/sdcard/out/XSCK123.xls".
                        String filePathName = file.toString() + "/" + sale.getSaleNum() + ".xls";
                        ExcelUtil.initExcel(filePathName, title);
                        List<List<String>> dataLists = new ArrayList<>();
                        for (int i = 0; i < saleDetails.size(); i++) {
                            OrderDetailBean orderDetailBean = saleDetails.get(i);
                            List<String> listD = new ArrayList<>();
                            listD.add(sale.getSaleDate());
                            // Only mode 0 is labelled as a sale; every other mode, including 2, is
                            // written as a return.
                            if (activityType == 0) {
                                listD.add("销售出单");
                            } else {
                                listD.add("销售退货");
                            }
                            listD.add(sale.getDrawerName());
                            listD.add(sale.getWarehouseName());
                            listD.add(sale.getCustomerName());
                            listD.add(orderDetailBean.getProductName());
                            listD.add(orderDetailBean.getNum() + "");
                            listD.add(orderDetailBean.getOriginalPrice() + "");
                            // Row total is quantity times original price, passed to ConvertUtil
                            // for two-decimal text, so 3 × 4.5 gives 13.5 before formatting.
                            listD.add(ConvertUtil.getTwoDecimalToString(orderDetailBean.getNum() * orderDetailBean.getOriginalPrice()));
                            dataLists.add(listD);
                        }
                        ExcelUtil.writeObjListToExcel(dataLists, filePathName);
                    }
                });
                filePicker.show();
                break;
            case R.id.ll_customer_name:
                // The picker is started with activityType 1 and its result is handled under
                // REQUEST_CUSTOMER in onActivityResult.
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(SaleDetailActivity.this, CustomerListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_CUSTOMER);
                }
                break;
            case R.id.ll_warehouse_name:
                if (activityType == 1 || activityType == -1) {
                    // Rows were added against the current warehouse, and both the stock list and
                    // AddProductDialog receive its id. Changing warehouse therefore first clears
                    // the rows, after confirmation when rows exist.
                    if (saleDetails.size() > 0) {
                        TextDialog deleteDialog = new TextDialog(this, "提示", "切换仓库将清空已添的加商品！", "确定", "取消");
                        deleteDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                            @Override
                            public void onClick() {
                                saleDetails.clear();
                                adapter.setDatas(saleDetails);
                                intent = new Intent();
                                intent.setClass(SaleDetailActivity.this, WarehouseListActivity.class);
                                intent.putExtra("activityType", 1);
                                startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                            }
                        });
                        deleteDialog.show();
                    } else {
                        intent = new Intent();
                        intent.setClass(SaleDetailActivity.this, WarehouseListActivity.class);
                        intent.putExtra("activityType", 1);
                        startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                    }
                }
                break;
            case R.id.ll_drawer:
                // Drawer (the handling user) can be changed only while editing; clearDetail
                // defaults it to the logged-in user.
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(SaleDetailActivity.this, UserListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_USER);
                }
                break;
            case R.id.ll_qr2_order:
                // If camera permission is missing, this tap only requests it (request code 1) and
                // does not open the scanner.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    intent = new Intent();
                    intent.setClass(this, CaptureActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_SCAN);
                }
                break;
            case R.id.ll_new_order:
                // The stock list is filtered by warehouseId, so a warehouse has to be chosen
                // first; 0 means none chosen.
                if (sale.getWarehouseId() == 0) {
                    ToastUtils.shortToast("请先选择仓库");
                    return;
                }
                intent = new Intent();
                intent.setClass(this, StockListActivity.class);
                intent.putExtra("activityType", -1);
                intent.putExtra("warehouseId", sale.getWarehouseId());
                startActivityForResult(intent, AppConstants.REQUEST_STOCK);
                break;
            case R.id.ll_submit:
                submit();
                break;
            case R.id.ll_pay_type:
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, PayTypeListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_PAYTYPE);
                }
                break;
            case R.id.ll_startprint:
                // Modes 0 and 1 both print directly. Bluetooth printers (1 and 2) must report a
                // live connection, while IPOS (3) and USB (4) are sent the lines without a
                // connection check.
                if(subPrint==1||subPrint==0){
                    ArrayList<String> pList = getPrintList();
                    if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                        q00PrintManager.printf_60(pList,null,60,q00PrintManager.getPrintParam(1,0));
                    }else if (deviceType==2&&q80PrintManager.isConnect()){
                        q80PrintManager.printf_80(pList, null);
                    }else if(deviceType==3){
                        iposPrintManager.printText(pList);
                    }else if(deviceType==4){
                        DeviceConnFactoryManager.printf_60(pList, null);
                    } else {
                        ToastUtils.shortToast("打印机未连接，无法打印小票");
                    }
                }else if(subPrint==2){
                    // Reuses the intent field, which in read-only mode is the intent that started
                    // this screen, and only changes its target class before adding the lines.
                    intent.setClass(SaleDetailActivity.this, MyStyleActivity.class);
                    ArrayList<String> printList = getPrintList();
                    intent.putExtra("continuitylist", printList);
                    startActivity(intent);
                }
                break;
        }


    }

    /**
     * Builds the ticket as plain text lines: header, a "line" entry, two lines per product,
     * another "line" entry, totals, and two blank lines at the end. Every print path sends this
     * same list.
     */
    private ArrayList<String> getPrintList() {
        ArrayList<String> printData = new ArrayList<>();
        printData.add("编号:" + sale.getSaleNum());
        printData.add("日期:" + sale.getSaleDate());
        // Unlike the Excel export, which labels only mode 0 as a sale, the ticket treats both 0
        // and 1 as sales.
        if (activityType == 0 || activityType == 1) {
            printData.add("类型:销售出库");
        } else {
            printData.add("类型:销售退货");
        }
        printData.add("经手人:" + sale.getDrawerName());
        printData.add("仓库:" + sale.getWarehouseName());
        printData.add("客户:" + sale.getCustomerName());
        printData.add("备注:" + sale.getComment());
        printData.add("line");
        for (int i = 0; i < saleDetails.size(); i++) {
            OrderDetailBean orderDetailBean = saleDetails.get(i);
            // Product line is name, price and quantity with unit, for example "Tea  ￥3.5  2box". A
            // null unit adds nothing, so the line ends in "2".
            printData.add(orderDetailBean.getProductName() + "  ￥" + orderDetailBean.getOriginalPrice() + "  " + orderDetailBean.getNum() + (orderDetailBean.getUnit() == null ? "" : orderDetailBean.getUnit()));
            printData.add("");
        }
        printData.add("line");
        // Amounts are printed as absolute values, so a negative stored amount prints without its
        // sign.
        printData.add("商品总金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getTotalPrice())));
        // Whole-order discount and cash discount lines appear only when their amount is non-zero.
        if (sale.getAllDiscountPrice() != 0) {
            printData.add("整单折扣：" + sale.getAllDiscount() + "%");
            printData.add("折扣金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getAllDiscountPrice())));
        }
        if (sale.getDiscountPrice() != 0) {
            printData.add("优惠金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getDiscountPrice())));
        }
        printData.add("合计金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getPayablePrice())));
        // Sale modes print received and receivable labels, and return modes print refunded and
        // refundable labels, using the same two fields.
        if (activityType == 0 || activityType == 1) {
            printData.add("实收金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getActualSum())));
            printData.add("应收余额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getBalanceSum())));
        } else {
            printData.add("实退金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getActualSum())));
            printData.add("应退余额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getBalanceSum())));
        }
        printData.add("");
        printData.add("");
        return printData;
    }

    /**
     * Starts a new empty order: new time-based number, current date, logged-in user as drawer, and
     * no customer, warehouse or rows. It is called on editable start and after SalePayActivity
     * returns OK.
     */
    public void clearDetail() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so adding 1 gives the 1 to 12 value the picker expects.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // Pattern "SS" pads milliseconds to at least two digits, so 7 ms adds "07" and 345 ms adds
        // "345", and the number is 16 or 17 digits long.
        String no = format.format(new java.sql.Date(System.currentTimeMillis()));
        String saleNo;
        // Only mode 1 gets the sale prefix XSCK; every other mode, including -1, gets the return
        // prefix XSTH.
        if (activityType == 1) {
            saleNo = "XSCK" + no;
        } else {
            saleNo = "XSTH" + no;
        }
        saleDetails.clear();
        // A fresh SaleBean drops the previous customer, warehouse, payment type and ids, and the
        // two text views are cleared below to match.
        sale = new SaleBean();
        sale.setSaleNum(saleNo);
        sale.setSaleDate(format1.format(date));
        adapter.setDatas(saleDetails);
        etNum.setText(sale.getSaleNum());
        tvData.setText(sale.getSaleDate());
        etComment.setText("");
        // The drawer defaults to the logged-in user, so submit never needs a drawer to be picked.
        sale.setDrawerId(user.getUserId());
        tvDrawer.setText(user.getUserName());
        sale.setDrawerName(user.getUserName());
        tvWarehouseName.setText("");
        tvCustomerName.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key with the same rule as the on-screen return button.
        // Returning true stops the default back handling from also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (saleDetails.size() > 0) {
                if (activityType != 1 && activityType != -1) {
                    finish();
                    return true;
                }
                TextDialog textDialog = new TextDialog(this, "提示", "您的订单还未提交，是否确认退出？", "确定", "取消");
                textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                textDialog.show();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //type=1(销售出库） 2（销售退货）
    public void showPopupWindow(ProductBean bean) {
        // Copies the product into a new row and lets AddProductDialog fill in quantity and price.
        // The row is added only when the dialog submits, so cancelling adds nothing.
        OrderDetailBean detail = new OrderDetailBean();
        detail.setProductName(bean.getProductName());
        detail.setProductNum(bean.getProductNum());
        detail.setSmallPhoto(bean.getSmallPhoto());
        detail.setProductId(bean.getProductId());
        detail.setUnit(bean.getUnit());
        detail.setRetailPrice(bean.getRetailPrice());
        detail.setSalePrice(bean.getSalePrice());
        detail.setBuyPrice(bean.getBuyPrice());
        int type;
        // Only mode 1 is passed as a sale; -1 and any other mode are passed as type 2.
        if (activityType == 1) {
            type = 1;
        } else {
            type = 2;
        }
        // The warehouse id goes to the dialog, which is why switching warehouse clears the
        // existing rows.
        addProductDialog = new AddProductDialog(this, detail, sale.getWarehouseId(), type);
        addProductDialog.show();
        addProductDialog.setOnSubmitListener(new AddProductDialog.onSubmitListener() {
            @Override
            public void onSubmit(OrderDetailBean bean) {
                saleDetails.add(bean);
                adapter.setDatas(saleDetails);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activityType == 0 || activityType == 2) {
            deviceType = application.getDeviceType();
            LogUtils.i("deviceType=" + deviceType);
            bluetoothDevice = application.getBluetoothDevice();
            // Type 0 in the application object means nothing is connected in this process, so the
            // saved preference decides what to reconnect.
            if (deviceType == 0) {
                deviceType = KBSpreferences.getDeviceType();
                String deviceMac = KBSpreferences.getDeviceMac();
                LogUtils.i("deviceType+" + deviceType);
                LogUtils.i("deviceMac+" + deviceMac);
                // Collects the bonded devices that pass judge, then connects the first one whose
                // address equals the saved MAC. If none match, nothing connects and the label is
                // left as it was.
                if (deviceType == 1 || deviceType == 2) {
                    alreadyBlueList.clear();
                    Set<BluetoothDevice> bluetoothDeviceSet = mBluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice device : bluetoothDeviceSet) {
                        if (judge(device, alreadyBlueList)) {
                            continue;
                        }
                        alreadyBlueList.add(device);
                    }
                    for (BluetoothDevice device : alreadyBlueList) {
                        LogUtils.i("alreadyBlueList" + device.getAddress());
                        if (device.getAddress().equals(deviceMac)) {
                            bluetoothDevice = device;
                            // connectDevice only starts the connection; the success or failure
                            // callbacks from initView update the label and the application object.
                            connectDevice();
                            break;
                        }
                    }
                } else if (deviceType == 3) {
                    tvBluetooth.setText("IPOS打印机");
                    application.setDeviceType(3);
                } else if (deviceType == 4&&!TextUtils.isEmpty(deviceMac)) {
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, deviceMac);
                    application.setUsbDevice(usbDevice);
                    usbConn(usbDevice);
                    application.setDeviceType(4);
                    tvBluetooth.setText("USB连接");
                }
            } else if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
            } else if (deviceType == 4&&application.getUsbDevice() != null) {
                usbConn(application.getUsbDevice());
                tvBluetooth.setText("USB连接");
            }else{
                tvBluetooth.setText("");
            }
        }
    }
    /**
     * Slot 0 of DeviceConnFactoryManager is the one DeviceConnFactoryManager.printf_60 prints
     * through. Any open port there is closed and dropped before a new USB manager is built in slot
     * 0 and its port opened.
     */
    private void usbConn(UsbDevice usbDevice) {
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
            }
        }
        new DeviceConnFactoryManager.Build()
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(usbDevice)
                .setContext(this)
                .build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }
    /**
     * Returns true when a device should be skipped: null, already in the list, or with a major
     * device class other than 1536.
     */
    private boolean judge(BluetoothDevice bluetoothDevice, List<BluetoothDevice> alreadyBlueList) {
        if (bluetoothDevice == null) return true;
        if (alreadyBlueList.contains(bluetoothDevice))
            return true;
        else if (bluetoothDevice.getBluetoothClass().getMajorDeviceClass() != 1536)
            return true;
        return false;
    }

    /**
     * Only the two Bluetooth types connect here; other types are left alone.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            //Q00连接
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            //Q80连接
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }
    /**
     * Checks the order and hands it to SalePayActivity for payment; it saves nothing itself. The
     * checks run in this order: customer, warehouse, rows, number, date, and the first failure
     * shows a toast and stops.
     */
    public void submit() {
        String saleNo = etNum.getText().toString().trim();
        String saleDate = tvData.getText().toString();
        // Customer and warehouse ids are 0 until a picker returns one, so 0 means not chosen.
        if (sale.getCustomerId() == 0) {
            ToastUtils.shortToast("请选择客户!");
            return;
        }
        if (sale.getWarehouseId() == 0) {
            ToastUtils.shortToast("请选择仓库!");
            return;
        }
        if (saleDetails.size() < 1) {
            ToastUtils.shortToast("请添加商品!");
            return;
        }
        if (TextUtils.isEmpty(saleNo)) {
            ToastUtils.shortToast("请填写编号!");
            return;
        }
        sale.setSaleNum(saleNo);
        if (TextUtils.isEmpty(saleDate)) {
            ToastUtils.shortToast("日期错误");
            return;
        }
        sale.setSaleDate(saleDate);
        // Total is the sum of quantity times original price, for example 2 × 12.5 + 1 × 3.99 =
        // 28.99, rounded by ConvertUtil.getTwoDecimal before it is stored.
        double sum = 0;
        for (int i = 0; i < saleDetails.size(); i++) {
            OrderDetailBean detailBean = saleDetails.get(i);
            sum += detailBean.getNum() * detailBean.getOriginalPrice();
        }
        // An empty comment is stored as "" rather than left null.
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            sale.setComment(etComment.getText().toString());
        } else {
            sale.setComment("");
        }
        //商品编辑后总金额
        sale.setTotalPrice(ConvertUtil.getTwoDecimal(sum));
        //转到结算页面
        Intent intent = new Intent();
        intent.setClass(this, SalePayActivity.class);
        intent.putExtra("sale", sale);
        intent.putExtra("saleDetails", saleDetails);
        intent.putExtra("activityType", activityType);
        // An OK result is handled in onActivityResult by clearDetail, which resets the screen for
        // the next order.
        startActivityForResult(intent, AppConstants.REQUEST_ORDERPAY);
    }

    /**
     * Loads the saved order's rows by enterprise and sale id. Errors are ignored, so a failed
     * request leaves the list empty.
     */
    private void getSaleDetailById() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("saleId", sale.getSaleId() + "");
        NetWorks.postGetSaleDetailById(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // Rows are parsed only when returnCode equals 10001; any other code leaves the
                // list unchanged.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    saleDetails = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<OrderDetailBean>>() {
                    }.getType());
                    // A null "data" value becomes an empty list, so later code can always call
                    // size on saleDetails.
                    if (saleDetails == null) {
                        saleDetails = new ArrayList<>();
                    }
                    if (saleDetails != null && saleDetails.size() > 0) {
                        adapter.setDatas(saleDetails);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_SCAN && resultCode == RESULT_OK) {
            // Scan results are sent through the same barcode lookup as typed codes.
            String barCode = data.getStringExtra("barCode");
            ToastUtils.shortToast(barCode);
            getProductByBarcode(barCode);
        }
        if (requestCode == AppConstants.REQUEST_CUSTOMER) {
            if (resultCode == RESULT_OK) {
                sale.setCustomerName(data.getStringExtra("customerName"));
                // A missing id becomes 0, which submit rejects. The label is updated only when a
                // name came back.
                sale.setCustomerId(data.getIntExtra("customerId", 0));
                if (!TextUtils.isEmpty(sale.getCustomerName()))
                    tvCustomerName.setText(sale.getCustomerName());
            }
        }
        if (requestCode == AppConstants.REQUEST_WAREHOUSE) {
            if (resultCode == RESULT_OK) {
                sale.setWarehouseName(data.getStringExtra("warehouseName"));
                // Warehouse rows were already cleared before the picker was opened when rows
                // existed, so this only records the new choice.
                sale.setWarehouseId(data.getIntExtra("warehouseId", 0));
                if (!TextUtils.isEmpty(sale.getWarehouseName()))
                    tvWarehouseName.setText(sale.getWarehouseName());
            }
        }
        if (requestCode == AppConstants.REQUEST_USER) {
            if (resultCode == RESULT_OK) {
                sale.setDrawerName(data.getStringExtra("userName"));
                sale.setDrawerId(data.getIntExtra("userId", 0));
                if (!TextUtils.isEmpty(sale.getDrawerName()))
                    tvDrawer.setText(sale.getDrawerName());
            }
        }
        if (requestCode == AppConstants.REQUEST_STOCK) {
            if (resultCode == RESULT_OK) {
                // A product chosen from the stock list opens the quantity and price dialog instead
                // of being added directly.
                ProductBean bean = (ProductBean) data.getSerializableExtra("product");
                showPopupWindow(bean);
            }
        }
        if (requestCode == AppConstants.REQUEST_ORDERPAY) {
            if (resultCode == RESULT_OK) {
                // Payment finished, so the screen resets for a new order.
                clearDetail();
            }
        }
    }

    /**
     * Looks up a product by barcode for the current enterprise. Each successful lookup adds its
     * own row, so scanning one code twice gives two rows of quantity 1 instead of one row of 2.
     */
    private void getProductByBarcode(String barCode) {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("barcode", barCode);
        NetWorks.postGetProductByBarcode(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    ProductBean bean = gson.fromJson(jsonObject.get("data").toString(), ProductBean.class);
                    // A product with sale price 0 has no price to use, so the dialog asks for one.
                    if (bean.getSalePrice() == 0) {
                        showPopupWindow(bean);
                        return;
                    }
                    OrderDetailBean detail = new OrderDetailBean();
                    detail.setProductName(bean.getProductName());
                    detail.setProductNum(bean.getProductNum());
                    detail.setSmallPhoto(bean.getSmallPhoto());
                    detail.setProductId(bean.getProductId());
                    detail.setUnit(bean.getUnit());
                    detail.setRetailPrice(bean.getRetailPrice());
                    detail.setSalePrice(bean.getSalePrice());
                    detail.setBuyPrice(bean.getBuyPrice());

                    // Otherwise the row is added at once at the sale price with quantity 1, for
                    // example sale price 8.0 gives one row worth 8.0 in submit's total.
                    detail.setOriginalPrice(bean.getSalePrice());
                    detail.setNum(1);
                    saleDetails.add(detail);

                    adapter.setDatas(saleDetails);
                } else {
                    // For other return codes, the "data" value is shown to the user as a message.
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });

    }

    /**
     * Fills the read-only header and totals from sale. Text fields are set only when their value
     * is non-empty, so blank values keep the layout text.
     */
    public void setView() {
        if (sale != null) {
            if (!TextUtils.isEmpty(sale.getSaleNum()))
                etNum.setText(sale.getSaleNum());
            if (!TextUtils.isEmpty(sale.getSaleDate()))
                tvData.setText(sale.getSaleDate());
            if (!TextUtils.isEmpty(sale.getCustomerName()))
                tvCustomerName.setText(sale.getCustomerName());
            if (!TextUtils.isEmpty(sale.getWarehouseName()))
                tvWarehouseName.setText(sale.getWarehouseName());
            if (!TextUtils.isEmpty(sale.getDrawerName()))
                tvDrawer.setText(sale.getDrawerName());
            if (!TextUtils.isEmpty(sale.getComment()))
                etComment.setText(sale.getComment());
            if (!TextUtils.isEmpty(sale.getPayTypeName()))
                tvPayType.setText(sale.getPayTypeName());
            else tvPayType.setText("无");
            // Payment labels in index order; sale.getPayment() must be 0 to 5, or get throws.
            List<String> payment = new ArrayList<>();
            payment.add("现金");
            payment.add("付款码图片");
            payment.add("银行卡");
            payment.add("其他");
            payment.add("支付宝扫码");
            payment.add("微信扫码");
            tvPayment.setText(payment.get(sale.getPayment()));
            // Amounts are shown as absolute values, so a negative stored amount displays without
            // its sign. Only the total price is rounded to two decimals here.
            tvTotalPrice.setText("￥" + ConvertUtil.getTwoDecimal(Math.abs(sale.getTotalPrice())));
            tvDiscountSum.setText("￥" + Math.abs(sale.getDiscountPrice()));
            tvAllDiscount.setText("￥" + Math.abs(sale.getAllDiscount()));
            tvAllDiscountSum.setText("￥" + Math.abs(sale.getAllDiscountPrice()));
            tvActualSum.setText("￥" + Math.abs(sale.getActualSum()));
            tvPayableSum.setText("￥" + Math.abs(sale.getPayablePrice()));
            tvBalanceSum.setText("￥" + Math.abs(sale.getBalanceSum()));
        }

    }

}
