/*
 * Builds a new stock check or shows an existing one, chosen by the activityType launch extra: 1
 * starts an empty editable check and 0 loads a saved check and its rows from the server. In add
 * mode, products come in by typed or scanned barcode, from the product list, or by tapping a row;
 * each passes through AddCheckDialog and is merged into checkDetails by product id, and the
 * adapter shows that list. submit validates the header and rows, posts them, then prints a receipt
 * or opens label editing before closing. onResume restores the printer from the application object
 * or saved preferences, and deviceType then picks the print path.
 */
package com.solnevo.dxm.activity.stock;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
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
import android.view.MenuItem;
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
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.adapter.CheckDetailAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.CheckBean;
import com.solnevo.dxm.bean.CheckDetailBean;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.manaer.DeviceConnFactoryManager;
import com.solnevo.dxm.manaer.IPOSPrintManager;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.ExcelUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.AddCheckDialog;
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

/**
 * Lifecycle split: initData creates the list, managers, adapter and print options, and initView
 * reads all of them, so initData must run first. onResume then picks the printer, and the click
 * handler and onActivityResult feed data back into the shared fields.
 */
public class CheckDetailActivity extends BaseActivity {
    @BindView(R.id.tv_warehouse_name)
    TextView tvWarehouseName;
    @BindView(R.id.tv_drawer)
    TextView tvDrawer;
    @BindView(R.id.tv_date)
    TextView tvData;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_qr)
    EditText etQr;
    @BindView(R.id.et_comment)
    EditText etComment;
    /**
     * Rows of the check. Every add, replace and delete goes through this list, and the adapter is
     * handed it again each time. In view mode it is replaced by the list parsed from the server.
     */
    private List<CheckDetailBean> checkDetails;
    private AddCheckDialog addCheckDialog;
    /**
     * Stays 0 until a warehouse is picked. Both adding products and submitting refuse to go on
     * while it is 0.
     */
    private int warehouseId;
    /**
     * Starts as the logged-in user's id in add mode and is replaced when a user is picked from
     * UserListActivity.
     */
    private int drawerId;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;
    private CheckDetailAdapter adapter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    /**
     * Date parts of the check, used to preselect the picker. mMonth is stored 1-based:
     * Calendar.MONTH 0 becomes 1.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    @BindView(R.id.iv_warehouse)
    ImageView ivWarehouse;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    /**
     * The Bluetooth printer in use, read from the application in onResume or matched by saved MAC.
     * The connect callbacks publish it back to the application.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Printer kind as the print paths use it: 0 none, 1 uses q00PrintManager, 2 uses
     * q80PrintManager, 3 uses iposPrintManager, 4 uses the USB DeviceConnFactoryManager at slot 0.
     */
    private int deviceType;
    private int subPrint; //0无 1小票打印 2尾签编辑打印
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    private IPOSPrintManager iposPrintManager;
    /**
     * Rebuilt on every onResume that falls back to preferences. It holds only bonded devices that
     * judge lets through, so the saved MAC is matched against that list.
     */
    private List<BluetoothDevice> alreadyBlueList;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds the launch Intent first, which initView reads for the "check" extra. Each navigation
     * click then overwrites it, and the label-print paths reuse whatever Intent it holds at that
     * moment.
     */
    private Intent intent;
    /**
     * Labels indexed by subPrint: index 0, 1 and 2 match the three modes. The stored subPrint is
     * used directly as an index into this list.
     */
    private List<String> printtype;
    private int activityType; //0 查看  1新增
    /**
     * Set only in view mode. Export and setView read it, which is why export is only shown in that
     * mode.
     */
    private CheckBean check;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.ll_print)
    LinearLayout llPrint;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_add;
    }

    @Override
    protected void initView() {
        // Add mode: the date fields are filled from the current time, the header becomes editable,
        // and the row tap listener reopens the quantity dialog.
        if (activityType == 1) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cd = Calendar.getInstance();
            cd.setTime(new Date());
            Date date = cd.getTime();
            mYear = cd.get(Calendar.YEAR);
            mMonth = cd.get(Calendar.MONTH) + 1;
            mDay = cd.get(Calendar.DAY_OF_MONTH);
            mHour = cd.get(Calendar.HOUR_OF_DAY);
            mMinute = cd.get(Calendar.MINUTE);
            tvData.setText(sDateFormat.format(date));
            etNum.setEnabled(true);
            etComment.setEnabled(true);
            ivCopy.setVisibility(View.GONE);
            ivWarehouse.setVisibility(View.VISIBLE);
            llSubmit.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            llExport.setVisibility(View.GONE);
            llQr.setVisibility(View.VISIBLE);
            tvDrawer.setText(user.getUserName());
            drawerId = user.getUserId();
            // Check number is "PD" plus a timestamp. SS prints milliseconds with at least two
            // digits: 7 ms gives "07" and 123 ms gives "123", so the number has 16 or 17 digits
            // after "PD".
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date d1 = new java.sql.Date(System.currentTimeMillis());
            String str = format.format(d1);
            etNum.setText("PD" + str);

            // A tapped row is rebuilt as a ProductBean with the four fields showPopupWindow copies
            // back. The dialog's result then replaces that row, because it has the same product
            // id.
            adapter.setOnClickItemListener(new CheckDetailAdapter.onClickItemListener() {
                @Override
                public void onClick(CheckDetailBean checkDetailBean) {
                    ProductBean p = new ProductBean();
                    p.setProductName(checkDetailBean.getProductName());
                    p.setProductNum(checkDetailBean.getProductNum());
                    p.setSmallPhoto(checkDetailBean.getSmallPhoto());
                    p.setProductId(checkDetailBean.getProductId());
                    showPopupWindow(p);
                }
            });
        } else if (activityType == 0) {
            // View mode: the header is filled from the passed CheckBean, and the rows arrive later
            // through getCheckDetailById's async callback.
            check = (CheckBean) intent.getSerializableExtra("check");
            setView();
            getCheckDetailById();
            etComment.setEnabled(false);
            etNum.setEnabled(false);
            ivCopy.setVisibility(View.VISIBLE);
            ivWarehouse.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llQr.setVisibility(View.GONE);
            llExport.setVisibility(View.VISIBLE);
        }
        // Installed in both modes, but deleting only happens when activityType is 1 or -1. In view
        // mode the tap does nothing.
        adapter.setOnDelItemListener(new CheckDetailAdapter.onDelItemListener() {
            @Override
            public void onClick(int position) {
                if (activityType == 1 || activityType == -1) {
                    TextDialog dialog = new TextDialog(CheckDetailActivity.this, "提示",
                            "是否删除该商品!", "确定", "取消");
                    dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            // The position comes from the adapter's current rows. The list is
                            // passed back right away, so positions stay aligned for the next
                            // delete.
                            checkDetails.remove(position);
                            adapter.setDatas(checkDetails);
                        }
                    });
                    dialog.show();
                }
            }
        });

        // 初始化RecyclerView
        rvCheck.setLayoutManager(new LinearLayoutManager(this));
        rvCheck.setAdapter(adapter);
        // Only ACTION_DOWN of Enter starts a lookup, so one key press sends one request. Keys that
        // are not Enter return false and keep normal text input.
        etQr.setOnKeyListener(new View.OnKeyListener() {//输入完后按回车键查询条码
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getProductByBarcode(etQr.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // The connect callbacks of both Bluetooth managers publish the device and type to the
        // application, or clear them to 0/null on failure or close. tvBluetooth reflects the
        // result. connectDevice in onResume relies on these callbacks.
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
        // The saved print mode is used as an index into printtype, so it must be 0, 1 or 2.
        subPrint = KBSpreferences.getSubPrint();
        tvPrint.setText(printtype.get(subPrint));
    }

    @Override
    protected void initData() {
        KBSpreferences.initPreferences(this);
        checkDetails = new ArrayList<>();
        intent = getIntent();
        // Missing extra defaults to 0, which is view mode. View mode then needs the "check" extra
        // in initView.
        activityType = intent.getIntExtra("activityType", 0);
        q00PrintManager = new Q00PrintManager();
        q80PrintManager = Q80PrintManager.getInstance(this);
        iposPrintManager = new IPOSPrintManager(this);
        alreadyBlueList = new ArrayList<>();
        // BluetoothAdapter.getDefaultAdapter()判断是否有蓝牙
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is built with the mode and the user's cost authority, and both are fixed for
        // this screen.
        adapter = new CheckDetailAdapter(this, activityType, user.getCostAuthority());
        printtype = new ArrayList<String>();
        printtype.add("无");
        printtype.add("直接打印小票");
        printtype.add("尾签编辑打印");
    }

    @OnClick({R.id.iv_return, R.id.ll_date, R.id.ll_startprint, R.id.ll_excel, R.id.ll_qr2_order, R.id.ll_warehouse_name,
            R.id.ll_new_order, R.id.ll_drawer, R.id.ll_submit, R.id.ll_print, R.id.iv_clean, R.id.iv_copy, R.id.ll_bluetooth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(etNum.getText().toString());
                ToastUtils.shortToast("编号复制成功");
                break;
            case R.id.iv_clean:
                etQr.setText("");
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_date:
                // Only add mode lets the date change. The picked values overwrite the stored parts
                // so the picker reopens on the last choice.
                if (activityType == 1) {
                    DateTimePicker picker = new DateTimePicker(this, 3);
                    picker.setDateRangeStart(1991, 1, 1);
                    picker.setDateRangeEnd(2050, 11, 11);
                    picker.setDividerRatio(0);
                    picker.setTopLineVisible(false);
                    picker.setTitleText("选择日期");
                    picker.setTitleTextColor(Color.WHITE);
                    picker.setCancelTextColor(Color.WHITE);
                    picker.setSubmitTextColor(Color.WHITE);
                    picker.setShadowColor(Color.RED, 40);
                    picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    picker.setTextSize(13);
                    picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
                    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            mYear = Integer.valueOf(year);
                            mMonth = Integer.valueOf(month);
                            mDay = Integer.valueOf(day);
                            mHour = Integer.valueOf(hour);
                            mMinute = Integer.valueOf(minute);
                            // Hour and minute are the picker's padded strings, and ":00" is added as
                            // seconds to keep the yyyy-MM-dd HH:mm:ss shape.
                            tvData.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.ll_new_order:
                if (activityType == 1) {
                    // A warehouse has to be chosen first, because AddCheckDialog is given
                    // warehouseId for each product.
                    if (warehouseId == 0) {
                        ToastUtils.shortToast("请先选择盘点仓库");
                        return;
                    }
                    intent = new Intent();
                    intent.setClass(this, ProductListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_PRODUCT);
                }
                break;
            case R.id.ll_warehouse_name:
                if (activityType == 1) {
                    intent = new Intent();
                    intent.setClass(this, WarehouseListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                }
                break;
            case R.id.ll_qr2_order:
                // Without camera permission this click only requests it. The user must tap again
                // after granting to open the scanner.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
                }else{
                    intent = new Intent();
                    intent.setClass(this, CaptureActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_SCAN);
                }
                break;
            case R.id.ll_submit:
                submit();
                break;
            case R.id.ll_drawer:
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(CheckDetailActivity.this, UserListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_USER);
                }
                break;
            case R.id.ll_excel:
                // Export writes one .xls named after the check number into the picked folder,
                // creating the folder if missing. Each row repeats warehouse, drawer and date,
                // followed by the product name and both quantities. Example: a check with 3 rows
                // gives a header and 3 data rows.
                FilePicker picker = new FilePicker(this, 0);
                picker.setRootPath("/sdcard");
                picker.setShowUpDir(true);
                // 底部弹出框的标题栏
                picker.setTitleText("选择Execl保存路径");
                picker.setTitleTextColor(Color.WHITE);// 底部弹出框的字体颜色
                picker.setCancelTextColor(Color.WHITE);// 取消字体颜色
                picker.setSubmitTextColor(Color.WHITE); // 确定字体颜色
                picker.setPressedTextColor(Color.WHITE);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));

                picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        File file = new File(currentPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String[] dexcel_comment = {"仓库", "经手人", "日期", "商品名称", "当前库存", "盘点库存"};
                        String excelPath = file.toString() + "/" + check.getCheckNum() + ".xls";
                        ExcelUtil.initExcel(excelPath, dexcel_comment);
                        List<List<String>> dataList = new ArrayList<>();
                        for (int j = 0; j < checkDetails.size(); j++) {
                            CheckDetailBean stockBean = checkDetails.get(j);
                            List<String> list = new ArrayList<>();
                            list.add(check.getWarehouseName());
                            list.add(check.getDrawerName());
                            list.add(check.getCheckDate());
                            list.add(stockBean.getProductName());
                            list.add(stockBean.getNowQuantity() + "");
                            list.add(stockBean.getCheckQuantity() + "");
                            dataList.add(list);
                        }
                        ExcelUtil.writeObjListToExcel(dataList, excelPath);
                    }
                });
                picker.show();
                break;
            case R.id.ll_bluetooth:
                Intent toBluetooth = new Intent();
                toBluetooth.setClass(this, BlueToothActivity.class);
                startActivity(toBluetooth);
                break;
            case R.id.ll_print:
                OptionPicker pickerPrint = new OptionPicker(this, printtype);
                pickerPrint.setDividerRatio(0);
                pickerPrint.setTopLineVisible(false);
                pickerPrint.setTitleText("打印设置");
                pickerPrint.setTitleTextColor(Color.WHITE);
                pickerPrint.setCancelTextColor(Color.WHITE);
                pickerPrint.setSubmitTextColor(Color.WHITE);
                pickerPrint.setShadowColor(Color.RED, 40);
                pickerPrint.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The picker always opens on index 1, not on the current subPrint.
                pickerPrint.setSelectedIndex(1);
                pickerPrint.setTextSize(13);

                pickerPrint.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        subPrint = index;
                        tvPrint.setText(item);
                        // Choosing direct receipt printing sends the user to the Bluetooth screen
                        // when no printer type is set, or when a Bluetooth type 1 or 2 is not
                        // connected. Types 3 and 4 are left as they are.
                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent toBluetooth = new Intent();
                                toBluetooth.setClass(CheckDetailActivity.this, BlueToothActivity.class);
                                startActivity(toBluetooth);
                            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                Intent toBluetooth = new Intent();
                                toBluetooth.setClass(CheckDetailActivity.this, BlueToothActivity.class);
                                startActivity(toBluetooth);
                            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                Intent toBluetooth = new Intent();
                                toBluetooth.setClass(CheckDetailActivity.this, BlueToothActivity.class);
                                startActivity(toBluetooth);
                            }
                        }
                    }
                });
                pickerPrint.show();
                break;
            case R.id.ll_startprint:
                // Modes 0 and 1 both print directly from this button. The two blank lines added at
                // the end feed paper after the last "line" marker.
                if (subPrint == 1||subPrint == 0) {
                    ArrayList<String> list = getPrintList();
                    list.add("");
                    list.add("");
                    if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                        q00PrintManager.printf_60(list, null,60, q00PrintManager.getPrintParam(1, 0));
                    } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                        q80PrintManager.printf_80(list, null);
                    } else if (deviceType == 3) {
                        iposPrintManager.printText(list);
                    } else if (deviceType == 4) {
                        DeviceConnFactoryManager.printf_60(list,null);
                    } else {
                        ToastUtils.shortToast("打印机未连接，无法打印小票");
                    }
                } else if (subPrint == 2) {
                    // Label mode hands the same text list to MyStyleActivity as "continuitylist"
                    // through the reused intent field, so any extras that Intent already holds go
                    // along too.
                    intent.setClass(CheckDetailActivity.this, MyStyleActivity.class);
                    intent.putExtra("continuitylist", getPrintList());
                    startActivity(intent);
                }
                break;
        }

    }


    /**
     * Looks up one product by barcode for the user's enterprise. On the 10001 return code, the
     * "data" object is parsed and opened in the quantity dialog. Any other code shows "data" as
     * text, and network errors show a fixed toast.
     */
    private void getProductByBarcode(String barCode) {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("barcode", barCode);

        NetWorks.postGetProductByBarcode(map, new Observer<String>() {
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
                JsonObject productInfo = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(productInfo.get("returnCode").toString());
                if (returnCode == 10001) {
                    ProductBean bean = gson.fromJson(productInfo.get("data").toString(), ProductBean.class);
                    showPopupWindow(bean);
                } else {
                    ToastUtils.shortToast(productInfo.get("data").getAsString());
                }
            }
        });


    }


    /**
     * Wraps the product in a fresh CheckDetailBean and lets AddCheckDialog fill in the quantities.
     * On submit, the row is merged by product id. Example: with products 5 and 8 listed, a result
     * for 8 replaces index 1 and the size stays 2, while a result for 9 is appended and the size
     * becomes 3.
     */
    public void showPopupWindow(ProductBean product) {
        CheckDetailBean checkDetailBean = new CheckDetailBean();
        checkDetailBean.setProductName(product.getProductName());
        checkDetailBean.setProductNum(product.getProductNum());
        checkDetailBean.setSmallPhoto(product.getSmallPhoto());
        checkDetailBean.setProductId(product.getProductId());
        addCheckDialog = new AddCheckDialog(CheckDetailActivity.this, checkDetailBean, warehouseId);
        addCheckDialog.show();
        addCheckDialog.setOnSubmitListener(new AddCheckDialog.onSubmitListener() {
            @Override
            public void onSubmit(CheckDetailBean checkDetailBean) {
                // find stays true only when no existing row has the same product id, and then the
                // result is appended.
                boolean find = true;
                for (int i = 0; i < checkDetails.size(); i++) {
                    if (checkDetails.get(i).getProductId() == checkDetailBean.getProductId()) {
                        checkDetails.set(i, checkDetailBean);
                        find = false;
                        break;
                    }
                }
                if (find) {
                    checkDetails.add(checkDetailBean);
                }
                adapter.setDatas(checkDetails);
            }
        });
    }


    /**
     * Checks run in order: printer (only in direct-print mode), number, date, warehouse, at least
     * one row. The first failure shows a toast and stops. The rows are sent as one JSON string
     * under checkDetails.
     */
    public void submit() {
        // Only types 0, 1 and 2 are checked here. Types 3 and 4 pass, and the later print branch
        // handles them.
        if (subPrint == 1) {
            if (deviceType == 0) {
                ToastUtils.shortToast("打印机未连接!");
                return;
            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                ToastUtils.shortToast("打印机未连接!");
                return;
            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                ToastUtils.shortToast("打印机未连接!");
                return;
            }
        }
        String numStr = etNum.getText().toString().trim();
        String dateStr = tvData.getText().toString();
        if (TextUtils.isEmpty(numStr)) {
            ToastUtils.shortToast("请填写编号!");
            return;
        }
        if (TextUtils.isEmpty(dateStr)) {
            ToastUtils.shortToast("日期错误");
            return;
        }
        if (warehouseId == 0) {
            ToastUtils.shortToast("请选择仓库!");
            return;
        }
        if (checkDetails.size() < 1) {
            ToastUtils.shortToast("请添加商品!");
            return;
        }
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("checkNum", numStr);
        map.put("checkDate", dateStr);
        map.put("warehouseId", warehouseId + "");
        map.put("userId", "" + user.getUserId());
        map.put("drawerId", "" + drawerId);
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("checkDetails", gson.toJson(checkDetails));
        map.put("comment", etComment.getText().toString());

        // Each callback dismisses the dialog only if it is still showing, since both onNext and
        // onCompleted can run for one request.
        progressDialog.show();
        progressDialog.setMessage("订单提交中...");
        NetWorks.postAddCheck(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtils.i("e=" + e.getMessage());
                ToastUtils.shortToast("订单提交失败!");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                JsonObject productInfo = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(productInfo.get("returnCode").toString());
                // On the 10001 code, the server message is shown, the chosen print mode runs with
                // the same list as the print button, and the screen closes. Any other code shows
                // the message and keeps the screen open so the user can retry.
                if (returnCode == 10001) {
                    ToastUtils.shortToast(productInfo.get("data").getAsString());
                    if (subPrint == 1) {
                        ArrayList<String> list = getPrintList();
                        list.add("");
                        list.add("");
                        if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                            q00PrintManager.printf_60(list, null,60, q00PrintManager.getPrintParam(1, 0));
                        } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                            LogUtils.i("eee");
                            q80PrintManager.printf_80(list, null);
                        } else if (deviceType == 3) {
                            iposPrintManager.printText(list);
                        } else if (deviceType == 4) {
                            DeviceConnFactoryManager.printf_60(list,null);
                        } else {
                            ToastUtils.shortToast("打印机未连接，无法打印小票");
                        }
                    } else if (subPrint == 2) {
                        intent.setClass(CheckDetailActivity.this, MyStyleActivity.class);
                        intent.putExtra("continuitylist", getPrintList());
                        startActivity(intent);
                    }
                    CheckDetailActivity.this.finish();
                } else {
                    ToastUtils.shortToast(productInfo.get("data").getAsString());
                }
            }
        });
    }


    /**
     * Loads the saved rows of the viewed check and replaces checkDetails with them. The adapter is
     * refreshed only when the parsed list is non-empty, and network errors are ignored silently.
     */
    private void getCheckDetailById() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("checkId", "" + check.getCheckId());

        NetWorks.postGetCheckDetailById(map, new Observer<String>() {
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
                JsonObject productInfo = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(productInfo.get("returnCode").toString());
                if (returnCode == 10001) {
                    checkDetails = gson.fromJson(productInfo.get("data").toString(), new TypeToken<List<CheckDetailBean>>() {
                    }.getType());
                    if (checkDetails != null && checkDetails.size() > 0) {
                        adapter.setDatas(checkDetails);
                    }
                }
            }
        });
    }

    /**
     * Copies each non-empty header field of the passed check into the views, and leaves layout
     * defaults in place for empty ones.
     */
    public void setView() {

        if (check != null) {
            if (!TextUtils.isEmpty(check.getCheckNum())) {
                etNum.setText(check.getCheckNum());
            }
            if (!TextUtils.isEmpty(check.getCheckDate())) {
                tvData.setText(check.getCheckDate());
            }
            if (!TextUtils.isEmpty(check.getWarehouseName())) {
                tvWarehouseName.setText(check.getWarehouseName());
            }
            if (!TextUtils.isEmpty(check.getDrawerName())) {
                tvDrawer.setText(check.getDrawerName());
            }
            if (!TextUtils.isEmpty(check.getComment())) {
                etComment.setText(check.getComment());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is tested on its own, and only with RESULT_OK. A scanned code is
        // always shown as a toast, but it is only looked up in add mode.
        if (requestCode == AppConstants.REQUEST_SCAN && resultCode == RESULT_OK) {
            String barCode = data.getStringExtra("barCode");
            ToastUtils.shortToast(barCode);
            if (activityType == 1) {
                getProductByBarcode(barCode);
            }
        }
        if (requestCode == AppConstants.REQUEST_WAREHOUSE && resultCode == RESULT_OK) {
            String warehouseName = data.getStringExtra("warehouseName");
            // A missing id resets the warehouse to 0, which blocks adding and submitting again.
            warehouseId = data.getIntExtra("warehouseId", 0);
            if (!TextUtils.isEmpty(warehouseName)) {
                tvWarehouseName.setText(warehouseName);
            }
        }
        if (requestCode == AppConstants.REQUEST_USER && resultCode == RESULT_OK) {
            String userName = data.getStringExtra("userName");
            drawerId = data.getIntExtra("userId", 0);
            if (!TextUtils.isEmpty(userName)) {
                tvDrawer.setText(userName);
            }
        }
        // A product picked from the list goes through the same quantity dialog as a scanned one.
        if (requestCode == AppConstants.REQUEST_PRODUCT && resultCode == RESULT_OK) {//新增商品
            ProductBean product = (ProductBean) data.getSerializableExtra("product");
            showPopupWindow(product);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving an unsubmitted new check asks for confirmation first. Other modes close
                // at once.
                if (activityType == 1) {
                    TextDialog dialog = new TextDialog(this, "提示",
                            "您的订单还未提交，是否确认退出？", "确认", "取消");
                    dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // 返回true表示跳过该设备，只保留未重复的成像类(打印机)设备
    private boolean judge(BluetoothDevice bluetoothDevice, List<BluetoothDevice> alreadyBlueList) {
        // Example: a bonded imaging-class device not yet listed returns false and is kept. A
        // second copy of it, a null device, or a device of another class returns true and is
        // skipped.
        if (bluetoothDevice != null && !alreadyBlueList.contains(bluetoothDevice)) {
            return bluetoothDevice.getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Application state wins. Only when it reports type 0 are the saved type and MAC read and
        // reconnected, which covers a fresh start after the app was killed.
        deviceType = application.getDeviceType();
        bluetoothDevice = application.getBluetoothDevice();
        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();
            String mac = KBSpreferences.getDeviceMac();
            LogUtils.i("deviceType+" + deviceType);
            LogUtils.i("deviceMac+" + mac);
            // For Bluetooth types, the saved MAC is matched against the filtered bonded devices.
            // The first match connects and returns. If nothing matches, the label stays unchanged
            // and no connection is attempted.
            if (deviceType == 1 || deviceType == 2) {
                alreadyBlueList.clear();
                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    if (judge(device, alreadyBlueList)) {
                        continue;
                    }
                    alreadyBlueList.add(device);
                }
                for (BluetoothDevice device : alreadyBlueList) {
                    LogUtils.i("alreadyBlueList" + device.getAddress());
                    if (device.getAddress().equals(mac)) {
                        bluetoothDevice = device;
                        connectDevice();
                        return;
                    }
                }
            } else if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
                application.setDeviceType(deviceType);
            } else if (deviceType == 4) {
                if (!TextUtils.isEmpty(mac)) {
                    // For USB the saved value is a device name, resolved to a UsbDevice and
                    // opened. The application is updated so the next resume takes the shorter
                    // branch below.
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, mac);
                    application.setUsbDevice(usbDevice);
                    usbConn(usbDevice);
                    application.setDeviceType(deviceType);
                    tvBluetooth.setText("USB连接");
                }
            }
        } else if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
            tvBluetooth.setText(bluetoothDevice.getName());
        } else if (deviceType == 2 && q80PrintManager.isConnect()) {
            tvBluetooth.setText(bluetoothDevice.getName());
        } else {
            if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
            } else if (deviceType == 4) {
                if (application.getUsbDevice() != null) {
                    usbConn(application.getUsbDevice());
                    tvBluetooth.setText("USB连接");
                } else {
                    tvBluetooth.setText("");
                }
            } else {
                tvBluetooth.setText("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // q80PrintManager comes from getInstance, unlike q00 which is created here, so its
        // listeners are cleared. This keeps it from calling back into this activity's views after
        // destroy.
        q80PrintManager.setConnectSuccess(null);
        q80PrintManager.setConnectFailed(null);
        q80PrintManager.setConnectClosed(null);
        super.onDestroy();
    }

    /**
     * Only types 1 and 2 connect here. The outcome reaches the screen through the callbacks set in
     * initView.
     */
    private void connectDevice() {
        //连接设备
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    /**
     * Slot 0 is closed and cleared before a new USB manager is built with id 0 and its port
     * opened. Printing with type 4 then uses that slot.
     */
    private void usbConn(UsbDevice usbDevice) {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        new DeviceConnFactoryManager.Build()
                .setId(0)
                //设置连接方式
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                //设置连接的USB设备信息
                .setUsbDevice(usbDevice)
                .setContext(this)
                .build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }


    /**
     * Receipt text: five header lines, a "line" marker, two entries per row (text then blank), and
     * a closing marker. Example: 2 rows give 5 + 1 + 4 + 1 = 11 entries. The direct-print paths
     * add 2 blanks, making 13.
     */
    private ArrayList<String> getPrintList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("编号:" + etNum.getText().toString());
        list.add("日期:" + tvData.getText().toString());
        list.add("经手人:" + tvDrawer.getText().toString());
        list.add("仓库:" + tvWarehouseName.getText().toString());
        list.add("备注:" + etComment.getText().toString());
        list.add("line");
        for (int i = 0; i < checkDetails.size(); i++) {
            CheckDetailBean bean = checkDetails.get(i);
            list.add(bean.getProductName() + " 当前库存:" + bean.getNowQuantity() + " 盘点库存:" + bean.getCheckQuantity());
            list.add("");
        }
        list.add("line");
        return list;
    }
}
