package com.solnevo.dxm.activity.business;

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
import com.solnevo.dxm.activity.material.MemberListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.adapter.ExchangeDetailAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.BillBean;
import com.solnevo.dxm.bean.ExchangeBean;
import com.solnevo.dxm.bean.MemberBean;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.ProductBean;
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
import com.solnevo.dxm.view.AddExchangeDialog;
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

public class ExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_date)
    TextView tvData;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_warehouse_name)
    TextView tvWarehouseName;
    @BindView(R.id.tv_drawer)
    TextView tvDrawer;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @BindView(R.id.rv_retail)
    RecyclerView rvExchange;
    @BindView(R.id.et_qr)
    EditText etQr;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.iv_warehouse)
    ImageView ivWarehouse;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom2;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.tv_print)
    TextView tvPrint;

    /**
     * Rows of the bill. The adapter, the total, the receipt and the Excel export all read this
     * list, and getExchangeDetailById replaces it with a new instance rather than filling the old
     * one.
     */
    private List<OrderDetailBean> exchangeDetails;
    private ExchangeDetailAdapter adapter;
    /**
     * Date picker state. mMonth is 1-based because initView adds one to Calendar.MONTH, and these
     * values seed the DateTimePicker selection.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Starts as the launching intent and is reassigned whenever another activity is started, so
     * later reads see whichever intent was assigned last.
     */
    private Intent intent;
    /**
     * 1 means a new editable bill and 0 means viewing an existing one; several click handlers also
     * accept -1 as editable. submit sends this value as exchangeType.
     */
    private int activityType;
    private IPOSPrintManager iposPrintManager;
    private AddExchangeDialog addExchangeDialog;
    /**
     * Print modes indexed by subPrint: 0 no printing, 1 print the receipt directly, 2 open the
     * label editor.
     */
    private List<String> printtype;
    /**
     * Sum over rows of the quantity, truncated to int, times the row's integral; rebuilt from
     * scratch after every add or delete.
     */
    private int total;
    /**
     * Ids returned by the picker activities; 0 means nothing chosen, which submit rejects for
     * customer, warehouse and member.
     */
    private int customerId;
    private int warehouseId;
    private int memberId;
    private int drawerId;
    private ExchangeBean exchange;
    private BillBean bill;
    /**
     * Printer kind: 0 none, 1 and 2 Bluetooth through q00PrintManager and q80PrintManager, 3 the
     * IPOS printer, 4 a USB printer held in slot 0 of DeviceConnFactoryManager.
     */
    private int deviceType;
    /**
     * Device opened by connectDevice and handed to the application object by the success
     * callbacks.
     */
    private BluetoothDevice bluetoothDevice;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    /**
     * Paired imaging-class devices, rebuilt in onResume while looking for the saved MAC address.
     */
    private List<BluetoothDevice> alreadyBlueList;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Index into printtype; loaded from preferences in initView and written back only after a
     * successful submit.
     */
    private int subPrint;

    @Override
    protected void initData() {
        // Preferences must be initialised before initView reads subPrint and onResume reads the
        // saved device type and MAC.
        KBSpreferences.initPreferences(this);
        exchangeDetails = new ArrayList<>();
        exchange = new ExchangeBean();
        bill = new BillBean();
        intent = getIntent();
        activityType = intent.getIntExtra("activityType", 0);
        q00PrintManager = new Q00PrintManager();
        q80PrintManager = Q80PrintManager.getInstance(this);
        iposPrintManager = new IPOSPrintManager(this);
        alreadyBlueList = new ArrayList<>();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The order of these entries must match the subPrint values tested in submit, the
        // print-mode picker and the start-print button.
        printtype = new ArrayList<>();
        printtype.add("无");
        printtype.add("直接打印小票");
        printtype.add("尾签编辑打印");
    }

    @Override
    protected void initView() {
        // Edit mode: the adapter runs in mode 1, the date defaults to now and the drawer to the
        // logged-in user, and the selector icons and the first bottom bars are shown.
        if (activityType == 1) {
            adapter = new ExchangeDetailAdapter(this, 1);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            Date date = c.getTime();
            mYear = c.get(Calendar.YEAR);
            // Calendar months are 0-based; adding one gives the 1-based month the picker expects,
            // so March is stored as 3.
            mMonth = c.get(Calendar.MONTH) + 1;
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            tvData.setText(sDateFormat.format(date));
            etNum.setEnabled(true);
            etComment.setEnabled(true);
            ivCopy.setVisibility(View.GONE);
            ivCustomer.setVisibility(View.VISIBLE);
            ivMember.setVisibility(View.VISIBLE);
            ivWarehouse.setVisibility(View.VISIBLE);
            llBottom1.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            llQr.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.GONE);
            tvDrawer.setText(user.getUserName());
            drawerId = user.getUserId();
            // Tapping a row reopens the add dialog prefilled with that row's product; submitting
            // it appends a new row rather than changing the tapped one.
            adapter.setOnClickItemListener(new ExchangeDetailAdapter.onClickItemListener() {
                @Override
                public void onClick(int position) {
                    ProductBean productBean = new ProductBean();
                    OrderDetailBean orderDetailBean = exchangeDetails.get(position);
                    productBean.setProductName(orderDetailBean.getProductName());
                    productBean.setProductNum(orderDetailBean.getProductNum());
                    productBean.setSmallPhoto(orderDetailBean.getSmallPhoto());
                    productBean.setProductId(orderDetailBean.getProductId());
                    productBean.setExchangeIntegral(orderDetailBean.getExchangeIntegral());
                    showPopupWindow(productBean);
                }
            });
        } else if (activityType == 0) {
            adapter = new ExchangeDetailAdapter(this, 0);
            exchange = (ExchangeBean) intent.getSerializableExtra("exchange");
            setView();
            getExchangeDetailById();
            etNum.setEnabled(false);
            etComment.setEnabled(false);
            ivCopy.setVisibility(View.VISIBLE);
            ivCustomer.setVisibility(View.GONE);
            ivMember.setVisibility(View.GONE);
            ivWarehouse.setVisibility(View.GONE);
            llBottom1.setVisibility(View.GONE);
            llQr.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llBottom2.setVisibility(View.VISIBLE);
        }
        if (activityType == 0) {
            tvTitle.setText("积分兑换详情");
        } else if (activityType == 1) {
            tvTitle.setText("积分兑换");
            // The number is the prefix followed by a 14-digit timestamp and the milliseconds; SS
            // pads to two digits but prints three once the value reaches 100, so the suffix is 16
            // or 17 digits long.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
            String date = sdf.format(new java.sql.Date(System.currentTimeMillis()));
            etNum.setText("JFDH" + date);
        }
        adapter.setOnDelItemListener(new ExchangeDetailAdapter.onDelItemListener() {
            @Override
            public void onClick(final int position) {
                // Deletion only happens in the editable modes; in view mode the tap does nothing.
                if (activityType == 1 || activityType == -1) {
                    TextDialog textDialog = new TextDialog(ExchangeDetailActivity.this, "提示", "是否删除该商品!", "确定", "取消");
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            exchangeDetails.remove(position);
                            total = 0;
                            // The total is rebuilt from the remaining rows. The int cast binds to
                            // getNum alone, so a quantity of 2.5 contributes 2 times the row's
                            // integral.
                            for (int i = 0; i < exchangeDetails.size(); i++) {
                                OrderDetailBean orderDetailBean = exchangeDetails.get(i);
                                total += (int) orderDetailBean.getNum() * orderDetailBean.getIntegral();
                            }
                            tvTotalIntegral.setText(total + "");
                            adapter.setDatas(exchangeDetails);
                        }
                    });
                    textDialog.show();
                }

            }
        });
        //创建默认的线性LayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvExchange.setLayoutManager(mLinearLayoutManager);
        rvExchange.setAdapter(adapter);
        // Enter on key-down looks up the typed barcode; returning true consumes that event so the
        // field does not also handle it.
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
        // Success callbacks publish the connected device and its type to the application object,
        // where onResume reads them on later visits; failure and close reset both to none and
        // clear the label.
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
        // Same handling for q00PrintManager, which gets success and failure callbacks but no close
        // callback here.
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
        // subPrint must be 0 to 2 here because it indexes printtype directly.
        subPrint = KBSpreferences.getSubPrint();
        tvPrint.setText(printtype.get(subPrint));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callbacks set in initView from the instance obtained through getInstance,
        // so its later connection events no longer update this screen.
        q80PrintManager.setConnectSuccess(null);
        q80PrintManager.setConnectFailed(null);
        q80PrintManager.setConnectClosed(null);
        iposPrintManager.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application object holds the current connection. A type of 0 there means nothing is
        // connected, so the saved type and MAC from preferences are used to reconnect.
        deviceType = application.getDeviceType();
        LogUtils.i("deviceType=" + deviceType);
        bluetoothDevice = application.getBluetoothDevice();
        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();
            String deviceMac = KBSpreferences.getDeviceMac();
            LogUtils.i("deviceType+" + deviceType);
            LogUtils.i("deviceMac+" + deviceMac);
            // For Bluetooth types, paired devices are filtered through judge, and the first whose
            // address equals the saved MAC becomes the current device and is opened; the label is
            // then set by the callbacks. If none matches, the label stays as it was.
            if (deviceType == 1 || deviceType == 2) {
                alreadyBlueList.clear();
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();//获取已经配对的蓝牙设备列表
                for (BluetoothDevice device : pairedDevices) {
                    if (judge(device, alreadyBlueList)) {
                        continue;
                    }
                    alreadyBlueList.add(device);
                }
                for (BluetoothDevice bluetoothDevice : alreadyBlueList) {
                    LogUtils.i("alreadyBlueList" + bluetoothDevice.getAddress());
                    if (bluetoothDevice.getAddress().equals(deviceMac)) {
                        this.bluetoothDevice = bluetoothDevice;
                        connectDevice();
                        return;
                    }
                }
            } else if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
                application.setDeviceType(3);
            } else if (deviceType == 4) {
                // For USB the saved value is a device name, resolved back to a UsbDevice before
                // the port is opened; an empty name skips the USB setup.
                if (!TextUtils.isEmpty(deviceMac)) {
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, deviceMac);
                    application.setUsbDevice(usbDevice);
                    usbConn(usbDevice);
                    application.setDeviceType(4);
                    tvBluetooth.setText("USB连接");
                }
            }
        } else {
            // With a live connection only the label is refreshed, and for Bluetooth only while the
            // manager still reports connected; a USB device is reopened on every resume.
            if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 3) {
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

    private void usbConn(UsbDevice usbDevice) {
        // Any port open in slot 0 is closed and cleared first, so slot 0 holds only the new USB
        // connection.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
            }
        }
        new DeviceConnFactoryManager
                .Build()
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(usbDevice)
                .setContext(this)
                .build();
        // openPort runs on whatever slot 0 holds after build.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    /**
     * Returns true for devices to skip: null, already listed, or with a major class other than
     * IMAGING, so only imaging-class paired devices are collected.
     */
    private boolean judge(BluetoothDevice bluetoothDevice, List<BluetoothDevice> pairedDevices) {
        return null == bluetoothDevice || pairedDevices.contains(bluetoothDevice) || bluetoothDevice.getBluetoothClass()
                .getMajorDeviceClass() !=
                BluetoothClass.Device.Major.IMAGING;
    }

    /**
     * Opens the current device with the manager that matches deviceType and ignores other types;
     * the outcome arrives through the callbacks registered in initView.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    /**
     * Copies the product into a new detail row and opens the add dialog for it with warehouseId.
     * On submit the row returned by the dialog is appended, the total is recomputed and the
     * adapter refreshed. Scans, barcode lookups, stock picks and row taps all add items through
     * here.
     */
    public void showPopupWindow(ProductBean item) {
        OrderDetailBean bean = new OrderDetailBean();
        bean.setProductName(item.getProductName());
        bean.setProductNum(item.getProductNum());
        bean.setSmallPhoto(item.getSmallPhoto());
        bean.setProductId(item.getProductId());
        bean.setUnit(item.getUnit());
        bean.setExchangeIntegral(item.getExchangeIntegral());
        addExchangeDialog = new AddExchangeDialog(this, bean, warehouseId);
        addExchangeDialog.show();
        addExchangeDialog.setOnSubmitListener(new AddExchangeDialog.onSubmitListener() {
            @Override
            public void onSubmit(OrderDetailBean orderDetail) {
                exchangeDetails.add(orderDetail);
                total = 0;
                for (int i = 0; i < exchangeDetails.size(); i++) {
                    OrderDetailBean orderDetailBean = exchangeDetails.get(i);
                    total += (int) orderDetailBean.getNum() * orderDetailBean.getIntegral();
                }
                tvTotalIntegral.setText(total + "");
                adapter.setDatas(exchangeDetails);
            }
        });
    }

    public void submit() {
        // With direct printing chosen, having no printer, or a Bluetooth printer that does not
        // report connected, stops submission before any field is checked.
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
        // Checks run in this order and stop at the first failure: number, date, customer,
        // warehouse, member, then at least one row.
        String num = etNum.getText().toString().trim();
        String date = tvData.getText().toString();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.shortToast("请填写编号!");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastUtils.shortToast("日期错误");
            return;
        }
        if (customerId == 0) {
            ToastUtils.shortToast("请选择客户!");
            return;
        }
        if (warehouseId == 0) {
            ToastUtils.shortToast("请选择仓库!");
            return;
        }
        if (memberId == 0) {
            ToastUtils.shortToast("请选择会员!");
            return;
        }
        if (exchangeDetails.size() < 1) {
            ToastUtils.shortToast("请添加商品!");
            return;
        }
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("exchangeNum", num);
        params.put("exchangeDate", date);
        params.put("comment", etComment.getText().toString());
        params.put("customerId", customerId + "");
        params.put("exchangeType", activityType + "");
        params.put("warehouseId", warehouseId + "");
        params.put("userId", user.getUserId() + "");
        params.put("drawerId", drawerId + "");
        params.put("memberId", memberId + "");
        params.put("enterpriseId", user.getEnterpriseId() + "");
        // All rows travel as one JSON string, and the total is the value kept in the total field.
        params.put("orderDetails", gson.toJson(exchangeDetails));
        params.put("totalIntegral", total + "");
        progressDialog.show();
        progressDialog.setMessage("订单提交中...");
        NetWorks.postAddExchangeBill(params, new Observer<String>() {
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
                ToastUtils.shortToast("订单提交失败!");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // returnCode is parsed from its JSON text; only 10001 takes the success branch,
                // and in both branches the data field is shown as a toast.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    // The print mode is remembered only after a successful save; the receipt is
                    // then printed, or the editor opened, before the screen closes.
                    KBSpreferences.setSubPrint(subPrint);
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    if (subPrint == 1) {
                        ArrayList<String> text = getPrintList();
                        // Two empty lines follow the receipt body, as in the start-print button.
                        text.add("");
                        text.add("");
                        LogUtils.i("deviceType=" + deviceType);
                        if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                            q00PrintManager.printf_60(text, null, 60, q00PrintManager.getPrintParam(1, 0));
                        } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                            q80PrintManager.printf_80(text, null);
                        } else if (deviceType == 3) {
                            iposPrintManager.printText(text);
                        } else if (deviceType == 4) {
                            DeviceConnFactoryManager.printf_60(text, null);
                        } else {
                            ToastUtils.shortToast("打印机未连接，无法打印小票");
                        }
                    } else if (subPrint == 2) {
                        intent.setClass(ExchangeDetailActivity.this, MyStyleActivity.class);
                        intent.putExtra("continuitylist", getPrintList());
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Fetches the rows of the shown bill by its exchangeId and replaces exchangeDetails with the
     * parsed list. A null result becomes an empty list, an empty list leaves the adapter
     * untouched, and total is not recomputed because view mode shows the bill's own total set in
     * setView.
     */
    private void getExchangeDetailById() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("exchangeId", exchange.getExchangeId() + "");
        NetWorks.postGetExchangeDetailById(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("获取兑换明细失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    exchangeDetails = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<OrderDetailBean>>() {
                    }.getType());
                    if (exchangeDetails == null) {
                        exchangeDetails = new ArrayList<>();
                    }
                    if (exchangeDetails != null && exchangeDetails.size() > 0) {
                        adapter.setDatas(exchangeDetails);
                    }
                }
            }
        });
    }

    /**
     * Copies the bill's fields into the views, skipping empty strings so the layout's existing
     * text stays; the total is always written, converted to text.
     */
    public void setView() {
        if (exchange != null) {
            if (!TextUtils.isEmpty(exchange.getExchangeNum())) {
                etNum.setText(exchange.getExchangeNum());
            }
            if (!TextUtils.isEmpty(exchange.getExchangeDate())) {
                tvData.setText(exchange.getExchangeDate());
            }
            if (!TextUtils.isEmpty(exchange.getCustomerName())) {
                tvCustomerName.setText(exchange.getCustomerName());
            }
            if (!TextUtils.isEmpty(exchange.getMemberName())) {
                tvMemberName.setText(exchange.getMemberName());
            }
            if (!TextUtils.isEmpty(exchange.getWarehouseName())) {
                tvWarehouseName.setText(exchange.getWarehouseName());
            }
            if (!TextUtils.isEmpty(exchange.getDrawerName())) {
                tvDrawer.setText(exchange.getDrawerName());
            }
            if (!TextUtils.isEmpty(exchange.getComment())) {
                etComment.setText(exchange.getComment());
            }
            tvTotalIntegral.setText(exchange.getTotalIntegral() + "");
        }
    }

    /**
     * Looks up a product by barcode. On success the product goes straight into the add dialog;
     * otherwise the server's data message is shown.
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
                    ProductBean productBean = gson.fromJson(jsonObject.get("data").toString(), ProductBean.class);
                    showPopupWindow(productBean);
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is handled on its own. -1 is RESULT_OK, so cancelled pickers change
        // nothing. The scanner returns its code under the barCode extra.
        if (requestCode == AppConstants.REQUEST_SCAN && resultCode == -1) {
            String result = data.getStringExtra("barCode");
            ToastUtils.shortToast(result);
            getProductByBarcode(result);
        }
        if (requestCode == AppConstants.REQUEST_CUSTOMER && resultCode == -1) {
            String customerName = data.getStringExtra("customerName");
            // A missing id extra resets customerId to 0, which submit then rejects, while the
            // shown name is replaced only when non-empty.
            customerId = data.getIntExtra("customerId", 0);
            if (!TextUtils.isEmpty(customerName)) {
                tvCustomerName.setText(customerName);
            }
        }
        if (requestCode == AppConstants.REQUEST_WAREHOUSE && resultCode == -1) {
            String warehouseName = data.getStringExtra("warehouseName");
            warehouseId = data.getIntExtra("warehouseId", 0);
            if (!TextUtils.isEmpty(warehouseName)) {
                tvWarehouseName.setText(warehouseName);
            }
        }
        if (requestCode == AppConstants.REQUEST_MEMBER && resultCode == -1) {
            // The member comes back as a whole bean; a null bean leaves memberId and the shown
            // name unchanged.
            MemberBean member = (MemberBean) data.getSerializableExtra("member");
            if (null != member) {
                memberId = member.getMemberId();
                tvMemberName.setText(member.getMemberName());
            }
        }
        if (requestCode == AppConstants.REQUEST_USER && resultCode == -1) {
            String userName = data.getStringExtra("userName");
            drawerId = data.getIntExtra("userId", 0);
            if (!TextUtils.isEmpty(userName)) {
                tvDrawer.setText(userName);
            }
        }
        if (requestCode == AppConstants.REQUEST_STOCK && resultCode == -1) {
            // A product picked from stock opens the add dialog the same way a scanned one does.
            ProductBean product = (ProductBean) data.getSerializableExtra("product");
            showPopupWindow(product);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_add;
    }

    @OnClick({R.id.iv_return, R.id.ll_qr2_order, R.id.ll_date, R.id.ll_drawer, R.id.ll_customer_name, R.id.ll_submit, R.id.ll_member
            , R.id.ll_warehouse_name, R.id.ll_excel, R.id.ll_new_order, R.id.ll_print, R.id.ll_startprint, R.id.ll_bluetooth,R.id.iv_clean,R.id.iv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_qr2_order:
                // Without camera permission only the permission request is made and the scanner
                // does not open; the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    intent = new Intent();
                    intent.setClass(this, CaptureActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_SCAN);
                }
                break;
            case R.id.ll_date:
                // Date, customer, warehouse and drawer can change only in the editable modes; the
                // member picker below opens only when activityType is 1.
                if (activityType == 1 || activityType == -1) {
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
                    // The picker opens on the stored values, and a pick writes them back so the
                    // next opening starts there.
                    picker.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
                    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            mYear = Integer.valueOf(year);
                            mMonth = Integer.valueOf(month);
                            mDay = Integer.valueOf(day);
                            mHour = Integer.valueOf(hour);
                            mMinute = Integer.valueOf(minute);
                            // Seconds are always written as ":00".
                            tvData.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.ll_customer_name:
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, CustomerListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_CUSTOMER);
                }
                break;
            case R.id.ll_member:
                if (activityType == 1) {
                    intent = new Intent();
                    intent.setClass(this, MemberListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_MEMBER);
                }
                break;
            case R.id.ll_warehouse_name:
                if (activityType == 1 || activityType == -1) {
                    // Rows were added under the current warehouse, so after confirmation they and
                    // the total are cleared before the warehouse list even opens; cancelling that
                    // list afterwards still leaves the rows cleared.
                    if (exchangeDetails.size() > 0) {
                        TextDialog dialog = new TextDialog(this, "提示", "切换仓库将清空已添的加商品！", "确定", "取消");
                        dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                            @Override
                            public void onClick() {
                                exchangeDetails.clear();
                                total = 0;
                                tvTotalIntegral.setText(total + "");
                                adapter.setDatas(exchangeDetails);
                                intent = new Intent();
                                intent.setClass(ExchangeDetailActivity.this, WarehouseListActivity.class);
                                intent.putExtra("activityType", 1);
                                startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                            }
                        });
                        dialog.show();
                    } else {
                        intent = new Intent();
                        intent.setClass(this, WarehouseListActivity.class);
                        intent.putExtra("activityType", 1);
                        startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                    }
                }
                break;
            case R.id.ll_drawer:
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, UserListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_USER);
                }
                break;
            case R.id.ll_submit:
                submit();
                break;
            case R.id.ll_excel:
                // Exports the rows to a file in the chosen directory named after the exchange
                // number with an .xls extension, creating the directory when it is missing. The
                // bill-level values come from the exchange bean, not from the views.
                FilePicker picker = new FilePicker(this, 0);
                picker.setRootPath("/sdcard");
                picker.setShowUpDir(true);
                picker.setTitleText("选择Execl保存路径");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setPressedTextColor(Color.WHITE);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        File file = new File(currentPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String[] title = {"日期", "类型", "经手人", "仓库", "客户", "会员", "商品名称", "数量", "积分", "总积分"};
                        String filePath = file.toString() + "/" + exchange.getExchangeNum() + ".xls";
                        ExcelUtil.initExcel(filePath, title);
                        List<List<String>> list = new ArrayList<>();
                        // One spreadsheet row per detail: the bill-level columns repeat on every
                        // row, followed by product name, quantity, integral, and quantity times
                        // integral passed through ConvertUtil.getTwoDecimalToString.
                        for (int i = 0; i < exchangeDetails.size(); i++) {
                            OrderDetailBean bean = exchangeDetails.get(i);
                            List<String> list1 = new ArrayList<>();
                            list1.add(exchange.getExchangeDate());
                            // The type column depends on activityType: 0 writes "积分兑换" and any
                            // other value writes "销售退货".
                            if (activityType == 0) {
                                list1.add("积分兑换");
                            } else {
                                list1.add("销售退货");
                            }
                            list1.add(exchange.getDrawerName());
                            list1.add(exchange.getWarehouseName());
                            list1.add(exchange.getCustomerName());
                            list1.add(exchange.getMemberName());
                            list1.add(bean.getProductName());
                            list1.add(bean.getNum() + "");
                            list1.add(bean.getIntegral() + "");
                            list1.add(ConvertUtil.getTwoDecimalToString(bean.getNum() * bean.getIntegral()));
                            list.add(list1);
                        }
                        ExcelUtil.writeObjListToExcel(list, filePath);
                    }
                });
                picker.show();
                break;
            case R.id.ll_new_order:
                // Stock is listed for the chosen warehouse, so one must be selected first; the
                // stock list is opened with activityType 2 and that warehouseId.
                if (warehouseId == 0) {
                    ToastUtils.shortToast("请先选择仓库");
                    return;
                }
                intent = new Intent();
                intent.setClass(this, StockListActivity.class);
                intent.putExtra("activityType", 2);
                intent.putExtra("warehouseId", warehouseId);
                startActivityForResult(intent, AppConstants.REQUEST_STOCK);
                break;
            case R.id.ll_print:
                OptionPicker optionPicker = new OptionPicker(this, printtype);
                optionPicker.setDividerRatio(0);
                optionPicker.setTopLineVisible(false);
                optionPicker.setTitleText("打印设置");
                optionPicker.setTitleTextColor(Color.WHITE);
                optionPicker.setCancelTextColor(Color.WHITE);
                optionPicker.setSubmitTextColor(Color.WHITE);
                optionPicker.setShadowColor(Color.RED, 40);
                optionPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                optionPicker.setSelectedIndex(1);
                optionPicker.setTextSize(13);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The chosen index stays in memory until a successful submit stores it.
                        // Choosing direct printing with no printer, or with a Bluetooth printer
                        // not reported connected, opens the Bluetooth screen.
                        subPrint = index;
                        tvPrint.setText(item);
                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent intent = new Intent();
                                intent.setClass(ExchangeDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                Intent intent = new Intent();
                                intent.setClass(ExchangeDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                Intent intent = new Intent();
                                intent.setClass(ExchangeDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
                optionPicker.show();
                break;
            case R.id.ll_startprint:
                // Modes 0 and 1 both print directly here, so a receipt can be printed even when
                // the mode is no printing; mode 2 opens the editor with the same lines.
                if (subPrint == 0 || subPrint == 1) {
                    ArrayList<String> text = getPrintList();
                    text.add("");
                    text.add("");
                    if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                        q00PrintManager.printf_60(text, null, 50, q00PrintManager.getPrintParam(1, 0));
                    } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                        q80PrintManager.printf_80(text, null);
                    } else if (deviceType == 3) {
                        iposPrintManager.printText(text);
                    } else if (deviceType == 4) {
                        DeviceConnFactoryManager.printf_60(text, null);
                    } else {
                        ToastUtils.shortToast("打印机未连接，无法打印小票");
                    }
                } else if (subPrint == 2) {
                    intent.setClass(this, MyStyleActivity.class);
                    intent.putExtra("continuitylist", getPrintList());
                    startActivity(intent);
                }
                break;
            case R.id.ll_bluetooth:
                Intent blueToothIntent = new Intent();
                blueToothIntent.setClass(this, BlueToothActivity.class);
                startActivity(blueToothIntent);
                break;
            case R.id.iv_clean:
                etQr.setText("");
                break;
            case R.id.iv_copy:
                // Copies the bill number shown in the number field to the clipboard.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(etNum.getText().toString());
                ToastUtils.shortToast("编号复制成功");
                break;
        }
    }

    /**
     * Builds receipt lines from what the views currently show, so it reflects user input and the
     * fields filled by setView. The literal "line" entries bracket the item rows; each item line
     * holds name, integral and quantity with the unit, or no unit when it is null, and is followed
     * by an empty line.
     */
    private ArrayList<String> getPrintList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("编号:" + etNum.getText().toString());
        list.add("日期:" + tvData.getText().toString());
        list.add("类型:积分兑换");
        list.add("经手人:" + tvDrawer.getText().toString());
        list.add("仓库:" + tvWarehouseName.getText().toString());
        list.add("客户:" + tvCustomerName.getText().toString());
        list.add("会员:" + tvMemberName.getText().toString());
        list.add("备注:" + etComment.getText().toString());
        list.add("line");
        for (int i = 0; i < exchangeDetails.size(); i++) {
            OrderDetailBean bean = exchangeDetails.get(i);
            list.add(bean.getProductName() + "  " + bean.getIntegral() + "  " + bean.getNum() + (bean.getUnit() == null ? "" : bean.getUnit()));
            list.add("");
        }
        list.add("line");
        list.add("合计积分：" + tvTotalIntegral.getText().toString());
        return list;
    }
}
