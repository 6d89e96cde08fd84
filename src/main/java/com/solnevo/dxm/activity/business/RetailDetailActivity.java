/*
 * Runs a retail checkout and retail return screen in two modes chosen by the activityType extra:
 * types 0 and 2 show a stored record passed in the intent and can print or export it, while types
 * 1 and -1 build a new order from barcode scans, stock picks and pulled drafts. The order header
 * lives in retail and its lines in retailDetails; each input path appends to or replaces them and
 * then hands the list to the adapter through setDatas. initData has to run before initView,
 * because initView reads the activityType and intent that initData stores. Network helpers reply
 * through rx Observers whose onNext parses a JSON object and acts only on returnCode 10001.
 * Submitting passes the order to OrderPayActivity, and a RESULT_OK from it resets the screen
 * through clearDetail.
 */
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.adapter.RetailDetailAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.CustomerBean;
import com.solnevo.dxm.bean.DraftBean;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.PayTypeBean;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.RetailBean;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.bean.WarehouseBean;
import com.solnevo.dxm.manaer.DeviceConnFactoryManager;
import com.solnevo.dxm.manaer.IPOSPrintManager;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.ExcelUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RotateUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.AddProductDialog;
import com.solnevo.dxm.view.TextDialog;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Screen state is shared by every handler: retail is the order header, retailDetails the line
 * list, and clearDetail swaps both for fresh objects instead of emptying them, so async replies
 * write into whichever bean is current when they arrive.
 */
public class RetailDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.et_qr)
    EditText etQr;
    @BindView(R.id.rv_retail)
    RecyclerView rvRetail;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.tv_drawer)
    TextView tvDrawer;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.ll_draft)
    LinearLayout llDraft;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_warehouse_name)
    TextView tvWarehouseName;
    @BindView(R.id.iv_warehouse)
    ImageView ivWarehouse;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_discount_sum)
    TextView tvDiscountSum;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.tv_retail_base)
    TextView tvRetailBase;
    @BindView(R.id.iv_chick)
    ImageView ivChick;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_master)
    LinearLayout llMaster;
    @BindView(R.id.tv_retail_list)
    TextView tvRetailList;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom2;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.ll_setprint)
    LinearLayout llSetprint;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_member_sum)
    TextView tvMemberSum;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_all_discount)
    TextView tvAllDiscount;
    @BindView(R.id.tv_all_discount_sum)
    TextView tvAllDiscountSum;
    @BindView(R.id.tv_print)
    TextView tvPrint;

    /**
     * Index into printtype (0 to 2); read from preferences, changed by the print-setting picker,
     * and written back to preferences only after a draft is saved successfully.
     */
    private int subPrint;
    /**
     * Paired devices that pass judge, rebuilt from scratch on each auto-reconnect attempt in
     * onResume.
     */
    private List<BluetoothDevice> alreadyBlueList;
    private BluetoothAdapter mBluetoothAdapter;
    private List<String> printtype;
    /**
     * Device handed to connectDevice; the connect-success callbacks read its name for the label,
     * so it must be set before a connection is opened.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Printer kind used by the print and resume branches: 0 means nothing connected, 1 uses
     * q00PrintManager, 2 q80PrintManager, 3 iposPrintManager and 4 the USB port manager.
     */
    private int deviceType;
    /**
     * The three print managers are created only in modes 0 and 2, so they stay null in the
     * editable modes.
     */
    private IPOSPrintManager iposPrintManager;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    private RetailDetailAdapter adapter;
    /**
     * Line items of the current order; the adapter is given this same list, so removing or adding
     * entries must be followed by setDatas to refresh the view.
     */
    private ArrayList<OrderDetailBean> retailDetails;
    private RetailBean retail;
    /**
     * Starts as the launch intent and is reused to open other screens; some click branches replace
     * it with a new Intent while others only call setClass, so extras already on it travel to the
     * next screen.
     */
    private Intent intent;
    private AddProductDialog addProductPopupWindow;
    /**
     * Slide-in animation played when the base-information panel is expanded.
     */
    private Animation animation1;
    /**
     * True means the base-information panel llMaster is collapsed (GONE); the arrow icon rotation
     * follows the same flag.
     */
    private boolean isMaster = false;
    private int activityType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retail_add;
    }

    @Override
    protected void initView() {
        // Modes 0 and 2 show a stored record read-only with print settings visible; modes -1 and 1
        // hide the print and price areas and show the draft, scan and picker controls for building
        // an order.
        switch (activityType) {
            case 0://零售收银
            case 2://零售退货详情
                adapter = new RetailDetailAdapter(this, 0);
                // Replaces the empty bean from initData with the record passed in the intent;
                // setView and getRetailDetailById both read it, so this must come first.
                retail = (RetailBean) intent.getSerializableExtra("retail");
                llDate.setVisibility(View.VISIBLE);
                llNum.setVisibility(View.VISIBLE);
                llSetprint.setVisibility(View.VISIBLE);
                llDraft.setVisibility(View.GONE);
                llQr.setVisibility(View.GONE);
                ivCustomer.setVisibility(View.GONE);
                ivWarehouse.setVisibility(View.GONE);
                ivDrawer.setVisibility(View.GONE);
                llBottom1.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llBottom2.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.VISIBLE);
                llPay.setVisibility(View.VISIBLE);
                //默认收起基础资料
                isMaster = true;
                RotateUtils.rotateArrow(ivChick, isMaster);
                llMaster.setVisibility(View.GONE);
                setView();
                // Lines arrive asynchronously, so the list stays empty on screen until the reply
                // is parsed.
                getRetailDetailById();
                break;
            case -1://零售退货
            case 1://零售收银详情
                adapter = new RetailDetailAdapter(this, 1);
                llDate.setVisibility(View.GONE);
                llNum.setVisibility(View.GONE);
                llDraft.setVisibility(View.VISIBLE);
                ivCustomer.setVisibility(View.VISIBLE);
                ivWarehouse.setVisibility(View.VISIBLE);
                ivDrawer.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                llBottom1.setVisibility(View.VISIBLE);
                llBottom2.setVisibility(View.GONE);
                llSetprint.setVisibility(View.GONE);
                llPrice.setVisibility(View.GONE);
                llPay.setVisibility(View.GONE);
                llQr.setVisibility(View.VISIBLE);
                vLine1.setVisibility(View.GONE);
                vLine2.setVisibility(View.GONE);
                // clearDetail calls adapter.setDatas, so it can only run after the adapter above
                // is created; it also assigns the new order number and date and loads the user's
                // default customer, warehouse, drawer and pay type.
                clearDetail();
                //初始化adapter的点击事件
                adapter.setOnClickItemListener(new RetailDetailAdapter.onClickItemListener() {
                    @Override
                    public void onClick(int positon) {
                        // Tapping a line rebuilds a ProductBean from it and reopens the add
                        // dialog; the dialog's submit appends a new line, so the tapped line stays
                        // in the list alongside the new one.
                        ProductBean product = new ProductBean();
                        OrderDetailBean detail = retailDetails.get(positon);
                        product.setProductName(detail.getProductName());
                        product.setProductNum(detail.getProductNum());
                        product.setSmallPhoto(detail.getSmallPhoto());
                        product.setProductId(detail.getProductId());
                        product.setRetailPrice(detail.getRetailPrice());
                        product.setSalePrice(detail.getSalePrice());
                        product.setBuyPrice(detail.getBuyPrice());
                        showPopupWindow(product);
                    }
                });
                break;
        }

        // The title only depends on the mode; modes 0 and 1 use checkout wording, -1 and 2 use
        // return wording.
        switch (activityType) {
            case 1://零售收银详情
                tvTitle.setText("零售收银详情");
                break;
            case -1:
                tvTitle.setText("零售退货");
                break;
            case 0:
                tvTitle.setText("零售收银");
                break;
            case 2:
                tvTitle.setText("零售退货详情");
                break;
        }

        switch (activityType) {
            case 1://零售收银详情
            case 0:
                tvRetailBase.setText("零售单信息");
                tvRetailList.setText("零售列表");
                tvPay.setText("零售支付");
                tvPrice.setText("零售金额");
                break;
            case -1://零售退货
            case 2://零售退货详情
                tvRetailBase.setText("退货单信息");
                tvRetailList.setText("退货列表");
                tvPay.setText("退货支付");
                tvPrice.setText("退货金额");
                break;
        }

        // Deletion acts only in the editable modes and only after the user confirms; in modes 0
        // and 2 the callback does nothing.
        adapter.setOnDelItemListener(new RetailDetailAdapter.onDelItemListener() {
            @Override
            public void onClick(final int position) {
                if (activityType == 1 || activityType == -1) {
                    TextDialog dialog = new TextDialog(RetailDetailActivity.this, "提示", "是否删除该商品!", "确定", "取消");
                    dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            // position is captured when the delete icon is tapped, so it refers to
                            // the list as it was at that moment.
                            retailDetails.remove(position);
                            adapter.setDatas(retailDetails);
                        }
                    });
                    dialog.show();
                }
            }
        });

        rvRetail.setLayoutManager(new LinearLayoutManager(this));
        rvRetail.setAdapter(adapter);
        //设置输入框的监听
        etQr.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key code 66 on the down event submits the field text as a barcode; returning
                // true consumes that event, while every other key goes to default handling.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getProductByBarcode(etQr.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Printer setup happens only in the display modes; onResume uses the same mode check and
        // onDestroy checks iposPrintManager before touching these objects.
        if (activityType == 0 || activityType == 2) {
            //初始化打印机
            q00PrintManager = new Q00PrintManager();
            q80PrintManager = Q80PrintManager.getInstance(this);
            iposPrintManager = new IPOSPrintManager(this);

            alreadyBlueList = new ArrayList<>();
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            printtype = new ArrayList<>();
            // The list order defines subPrint: index 0 is none, 1 prints a receipt directly, 2
            // opens the tail-label editor before printing.
            printtype.add("无");
            printtype.add("直接打印小票");
            printtype.add("尾签编辑打印");
            //打印设置监听
            q80PrintManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
                @Override
                public void success() {
                    // bluetoothDevice and deviceType are the values set in onResume just before
                    // connectDevice, so the stored pair matches the device that connected.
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
                    // 连接关闭的回调
                    application.setBluetoothDevice(null);
                    application.setDeviceType(0);
                    tvBluetooth.setText("");
                }
            });
            // For the Q00 manager only success and failure are hooked here; a closed connection
            // leaves the application state as it was.
            q00PrintManager.setConnectSuccess(new Q00PrintManager.ConnectSuccess() {
                @Override
                public void success() {
                    // 连接成功的回调
                    application.setBluetoothDevice(bluetoothDevice);
                    application.setDeviceType(deviceType);
                    tvBluetooth.setText(bluetoothDevice.getName());
                }
            });
            q00PrintManager.setConnectFailed(new Q00PrintManager.ConnectFailed() {
                @Override
                public void failed() {
                    // 连接失败的回调
                    application.setBluetoothDevice(null);
                    application.setDeviceType(0);
                    tvBluetooth.setText("");
                }
            });

            // Reloaded so the label reflects the saved choice; a stored 1, for example, shows the
            // direct-print option.
            subPrint = KBSpreferences.getSubPrint();
            tvPrint.setText(printtype.get(subPrint));
        }
    }

    @Override
    protected void initData() {
        // Preferences must be initialised before any KBSpreferences getter is called.
        KBSpreferences.initPreferences(this);
        subPrint = KBSpreferences.getSubPrint();
        // Non-null defaults so handlers that run before initView finishes never see a null list or
        // bean.
        retailDetails = new ArrayList<>();
        retail = new RetailBean();
        //初始化intent
        intent = getIntent();
        // A missing extra defaults to 0, which opens the read-only checkout display mode.
        activityType = intent.getIntExtra("activityType", 0);
        animation1 = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // iposPrintManager is only non-null in the display modes, so it doubles as a marker that
        // the managers exist; the Q80 manager comes from getInstance rather than new, so its
        // callbacks are cleared to stop them referring to this closed screen.
        if (iposPrintManager != null) {
            q80PrintManager.setConnectSuccess(null);
            q80PrintManager.setConnectFailed(null);
            q80PrintManager.setConnectClosed(null);
            iposPrintManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true in both paths stops the default back handling; the confirmation appears
        // only in an editable mode with at least one line, otherwise the screen closes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (retailDetails.size() > 0 && (activityType == 1 || activityType == -1)) {
                TextDialog dialog = new TextDialog(this, "提示", "您的订单还未提交，是否确认退出？", "确定", "取消");
                dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                dialog.show();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("activityType=" + activityType);
        if (activityType == 0 || activityType == 2) {
            // The application object holds the connection made in this process; a type of 0 there
            // falls back to the type and MAC saved in preferences for reconnecting.
            deviceType = application.getDeviceType();
            LogUtils.i("deviceType=" + deviceType);
            bluetoothDevice = application.getBluetoothDevice();
            if (deviceType == 0) {//未连接
                deviceType = KBSpreferences.getDeviceType();
                String deviceMac = KBSpreferences.getDeviceMac();
                LogUtils.i("deviceType+" + deviceType);
                LogUtils.i("deviceMac+" + deviceMac);
                // Only the Bluetooth kinds reconnect automatically, by matching the saved MAC
                // against bonded devices; IPOS (3) just gets its label and USB (4) is not restored
                // from preferences here.
                if (deviceType == 1 || deviceType == 2) {//自动重连
                    //查询已配对设备并进入内置判断
                    alreadyBlueList.clear();
                    // Bonded devices are filtered through judge, which drops nulls, duplicates and
                    // anything not in the IMAGING major class.
                    for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                        if (judge(device, alreadyBlueList)) {
                            continue;
                        }
                        alreadyBlueList.add(device);
                    }
                    //在已配对设备中查询是否有相同蓝牙
                    for (BluetoothDevice tbluetoothDevice : alreadyBlueList) {
                        LogUtils.i("alreadyBlueList" + tbluetoothDevice.getAddress());
                        // The first bonded device whose address equals the saved MAC is used, and
                        // the loop stops so only one connection attempt is made.
                        if (tbluetoothDevice.getAddress().equals(deviceMac)) {
                            bluetoothDevice = tbluetoothDevice;
                            connectDevice();//开始连接打印机
                            break;
                        }
                    }
                } else if (deviceType == 3) {
                    tvBluetooth.setText("IPOS打印机");
                }
            } else {
                // A Bluetooth label is shown only when the matching manager still reports a live
                // connection; otherwise the last branch blanks it.
                if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                    tvBluetooth.setText(bluetoothDevice.getName());
                } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                    tvBluetooth.setText(bluetoothDevice.getName());
                } else if (deviceType == 3) {//ipos
                    tvBluetooth.setText("IPOS打印机");
                } else if (deviceType == 4 && application.getUsbDevice() != null) {//usb
                    // The USB port is reopened on every resume while a USB device is recorded on
                    // the application object.
                    usbConn(application.getUsbDevice());
                    tvBluetooth.setText("USB连接");
                } else {
                    tvBluetooth.setText("");
                }
            }
        }
    }

    /**
     * Slot 0 of the connection-manager array is the only one this screen uses; any open port there
     * is closed and cleared before a new USB manager is built for slot 0 and its port opened.
     */
    private void usbConn(UsbDevice usbDevice) {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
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
     * Returns true when a device should be skipped: null, already in the list, or not in the
     * IMAGING major class; a paired phone, for example, is skipped.
     */
    private boolean judge(BluetoothDevice tBluetooth, List<BluetoothDevice> alist) {
        if (tBluetooth == null)
            return true;
        return alist.contains(tBluetooth) || tBluetooth.getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING; //只保留设备类型为打印机的设备
    }

    /**
     * Results come back through the success or failure callbacks registered in initView; kinds 3
     * and 4 have no Bluetooth connection to open here.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    /**
     * Copies the product's identity and prices into a new line and lets the dialog fill in
     * quantity and price; the dialog receives the order's warehouse id and a warehouse type of 5
     * in mode 1 or 6 in any other mode.
     */
    public void showPopupWindow(ProductBean product) {
        OrderDetailBean detail = new OrderDetailBean();
        detail.setProductName(product.getProductName());
        detail.setProductNum(product.getProductNum());
        detail.setSmallPhoto(product.getSmallPhoto());
        detail.setProductId(product.getProductId());
        detail.setUnit(product.getUnit());
        detail.setRetailPrice(product.getRetailPrice());
        detail.setSalePrice(product.getSalePrice());
        detail.setBuyPrice(product.getBuyPrice());

        int warehouseType = 5;
        if (activityType != 1) {
            warehouseType = 6;
        }
        addProductPopupWindow = new AddProductDialog(RetailDetailActivity.this, detail, retail.getWarehouseId(), warehouseType);
        addProductPopupWindow.show();
        // Each submit appends the returned line, so picking the same product twice gives two
        // separate lines.
        addProductPopupWindow.setOnSubmitListener(new AddProductDialog.onSubmitListener() {
            @Override
            public void onSubmit(OrderDetailBean detail) {
                retailDetails.add(detail);
                adapter.setDatas(retailDetails);
            }
        });
    }

    public void submitDraft() {
        // A draft needs at least one line; unlike submit, it does not require customer, warehouse
        // or drawer, so ids of 0 may be sent.
        if (retailDetails.size() == 0) {
            ToastUtils.shortToast("请添加商品!");
            return;
        }
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            retail.setComment(etComment.getText().toString());
        } else {
            retail.setComment("");
        }
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("draftNum", retail.getRetailNum());
        map.put("date", retail.getRetailDate());
        map.put("comment", retail.getComment());
        // Modes 1 and -1 send draft types 9 and 10, the same values the draft-list screen is
        // opened with, so pulled drafts match the mode that saved them.
        if (activityType == 1) {//零售收银单
            map.put("draftType", "9");
        } else if (activityType == -1) {//零售退货单
            map.put("draftType", "10");
        }
        map.put("customerId", retail.getCustomerID() + "");
        map.put("warehouseId", retail.getWarehouseId() + "");
        map.put("userId", user.getUserId() + "");
        map.put("drawerId", retail.getDrawerId() + "");
        map.put("enterpriseId", user.getEnterpriseId() + "");
        // All lines travel as one JSON array string inside the form map, while numeric header
        // fields are turned into strings by concatenation.
        map.put("draftDetails", gson.toJson(retailDetails));
        map.put("payTypeId", retail.getPayTypeId() + "");
        map.put("totalPrice", retail.getTotalPrice() + "");
        map.put("payablePrice", retail.getPayablePrice() + "");
        map.put("discountPrice", retail.getDiscountPrice() + "");
        map.put("memberId", retail.getMemberId() + "");
        map.put("payment", retail.getPayment() + "");
        map.put("allDiscount", retail.getAllDiscount() + "");

        progressDialog.setMessage("订单提交中...");
        progressDialog.show();
        NetWorks.postAddDraftBill(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Each callback dismisses the progress dialog behind an isShowing check, because
                // onCompleted can follow onNext or onError and dismissing twice is avoided.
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
                ToastUtils.shortToast("挂单保存失败!");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {//成功
                    // The print choice is persisted only on this success path, and clearDetail
                    // then starts a new order number so the saved draft isn't resubmitted from
                    // this screen.
                    KBSpreferences.setSubPrint(subPrint);
                    TextDialog dialog = new TextDialog(RetailDetailActivity.this, "提示", json.get("data").getAsString(), "确定", "");
                    dialog.setCancelable(false);
                    dialog.show();
                    clearDetail();
                } else {
                    ToastUtils.shortToast(json.get("data").getAsString());
                }
            }
        });
    }

    public void submit() {
        // Checks stop at the first missing item in this order: drawer, customer, warehouse, then
        // lines; each unset id is 0.
        if (retail.getDrawerId() == 0) {
            ToastUtils.shortToast("请选择经手人");
            return;
        }
        if (retail.getCustomerID() == 0) {
            ToastUtils.shortToast("请选择客户!");
            return;
        }
        if (retail.getWarehouseId() == 0) {
            ToastUtils.shortToast("请选择仓库!");
            return;
        }
        if (retailDetails.size() == 0) {
            ToastUtils.shortToast("请添加商品!");
            return;
        }
        double totalPrice = 0;
        // Total is the sum of quantity times original price, then rounded to two decimals; for
        // example 2 × 3.50 plus 1 × 1.25 gives 8.25.
        for (int i = 0; i < retailDetails.size(); i++) {
            OrderDetailBean detail = retailDetails.get(i);
            totalPrice += detail.getNum() * detail.getOriginalPrice();
        }
        totalPrice = ConvertUtil.getTwoDecimal(totalPrice);
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            retail.setComment(etComment.getText().toString());
        } else {
            retail.setComment("");
        }
        retail.setTotalPrice(totalPrice);
        Intent intent = new Intent();
        intent.setClass(this, OrderPayActivity.class);
        intent.putExtra("retail", retail);
        intent.putExtra("retailDetails", retailDetails);
        intent.putExtra("activityType", activityType);
        // The payment screen receives the header, lines and mode; its RESULT_OK under
        // REQUEST_ORDERPAY triggers clearDetail in onActivityResult.
        startActivityForResult(intent, AppConstants.REQUEST_ORDERPAY);
    }

    /**
     * Starts a fresh order: new number and date, new empty list and bean, blank inputs, then
     * default lookups when the user has defaults.
     */
    public void clearDetail() {
        String retailNum = "";
        String DATE_FORMAT = "yyyyMMddHHmmssSS";
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        Date date = new Date(System.currentTimeMillis());
        // Mode 1 gets the LSSY prefix and every other mode LSTH; the pattern's SS prints
        // milliseconds with at least two digits, so 7 ms gives 07 and 123 ms gives 123, making the
        // number length vary by one.
        if (activityType == 1) {//零售收银单
            retailNum = "LSSY" + formatter.format(date);
        } else {
            retailNum = "LSTH" + formatter.format(date);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        java.util.Date datetime = new java.util.Date();
        calendar.setTime(datetime);
        // New objects replace the old ones rather than being emptied, so earlier async replies
        // that captured the old bean don't touch the new order.
        retailDetails = new ArrayList<>();
        retail = new RetailBean();
        retail.setRetailNum(retailNum);
        retail.setRetailDate(format.format(calendar.getTime()));

        adapter.setDatas(retailDetails);

        etComment.setText("");
        tvWarehouseName.setText("");
        tvCustomerName.setText("");

        // Defaults load only when the user has both a warehouse and a customer; the four lookups
        // run in parallel and each fills its part of retail when its reply arrives.
        if (user.getWarehouseId() != 0 && user.getCustomerId() != 0) {
            //默认收起基础资料
            isMaster = true;
            RotateUtils.rotateArrow(ivChick, isMaster);
            llMaster.setVisibility(View.GONE);
            getCustomerById(user.getCustomerId());
            getWarehouseById(user.getWarehouseId());
            getDrawerById(user.getDrawerId());
            getPayTypeById(user.getPayTypeId());
        }
    }

    /**
     * Fetches the stored record's lines by enterprise and retail id; only a success reply changes
     * the list.
     */
    private void getRetailDetailById() {
        Map<String, String> map = new HashMap();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("retailId", "" + retail.getRetailId());
        NetWorks.postGetRetailDetailById(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                ToastUtils.shortToast("获取零售明细失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {
                    retailDetails = gson.fromJson(json.get("data").toString(), new TypeToken<List<OrderDetailBean>>() {
                    }.getType());
                    if (retailDetails == null) {
                        retailDetails = new ArrayList<>();
                    }
                    // An empty or null data array leaves the adapter showing its previous list,
                    // and the field holds an empty list.
                    if (retailDetails != null && retailDetails.size() > 0) {
                        adapter.setDatas(retailDetails);
                    }
                }
            }
        });
    }

    /**
     * Each label is set only when the value is non-empty, so blank fields keep their layout text;
     * a missing pay type name shows the none label instead.
     */
    public void setView() {
        if (retail != null) {
            if (!TextUtils.isEmpty(retail.getRetailNum())) {
                tvNum.setText(retail.getRetailNum());
            }
            if (!TextUtils.isEmpty(retail.getRetailDate())) {
                tvDate.setText(retail.getRetailDate());
            }
            if (!TextUtils.isEmpty(retail.getCustomerName())) {
                tvCustomerName.setText(retail.getCustomerName());
            }
            if (!TextUtils.isEmpty(retail.getWarehouseName())) {
                tvWarehouseName.setText(retail.getWarehouseName());
            }
            if (!TextUtils.isEmpty(retail.getDrawerName())) {
                tvDrawer.setText(retail.getDrawerName());
            }
            if (!TextUtils.isEmpty(retail.getMemberName())) {
                tvMember.setText(retail.getMemberName() + "(" + retail.getMemberDiscount() + "%)");
            }
            if (!TextUtils.isEmpty(retail.getPayTypeName())) {
                tvPayType.setText(retail.getPayTypeName());
            } else {
                tvPayType.setText("无");
            }
            if (!TextUtils.isEmpty(retail.getComment())) {
                etComment.setText(retail.getComment());
            }
            // retail.getPayment() is an index into this fixed list of payment method names; for
            // example 2 shows the bank-card label.
            List<String> payments = new ArrayList<>();
            payments.add("现金");
            payments.add("付款码图片");
            payments.add("银行卡");
            payments.add("其他");
            payments.add("支付宝扫码");
            payments.add("微信扫码");
            tvPayment.setText(payments.get(retail.getPayment()));

            // Amounts are shown through Math.abs so a negative stored value displays without its
            // sign; the total is formatted to two decimals, e.g. -12.5 shows ￥12.50, while the
            // others use plain double text, so -12.5 shows ￥12.5.
            tvTotalPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getTotalPrice())));

            tvDiscountSum.setText("￥" + Math.abs(retail.getDiscountPrice()));
            tvPayableSum.setText("￥" + Math.abs(retail.getPayablePrice()));
            tvMemberSum.setText("￥" + Math.abs(retail.getMemberDiscountPrice()));
            tvAllDiscount.setText(retail.getAllDiscount() + "%");
            tvAllDiscountSum.setText("￥" + Math.abs(retail.getAllDiscountPrice()));
        }
    }

    /**
     * Copies a pulled draft into the current header; an empty name also resets its id to 0, so
     * submit will ask for that choice again; the date from clearDetail is kept and the order
     * number becomes the draft's number.
     */
    public void setDraft(DraftBean draft) {
        if (draft != null) {
            if (!TextUtils.isEmpty(draft.getCustomerName())) {
                tvCustomerName.setText(draft.getCustomerName());
                retail.setCustomerName(draft.getCustomerName());
                retail.setCustomerID(draft.getCustomerID());
            } else {
                tvCustomerName.setText("");
                retail.setCustomerName("");
                retail.setCustomerID(0);
            }
            if (!TextUtils.isEmpty(draft.getWarehouseName())) {
                tvWarehouseName.setText(draft.getWarehouseName());
                retail.setWarehouseName(draft.getWarehouseName());
                retail.setWarehouseId(draft.getWarehouseId());
            } else {
                tvWarehouseName.setText("");
                retail.setWarehouseName("");
                retail.setWarehouseId(0);
            }
            if (!TextUtils.isEmpty(draft.getComment())) {
                etComment.setText(draft.getComment());
                retail.setComment(draft.getComment());
            } else {
                etComment.setText("");
                retail.setComment("");
            }
            if (!TextUtils.isEmpty(draft.getDrawerName())) {
                tvDrawer.setText(draft.getDrawerName());
                retail.setDrawerName(draft.getDrawerName());
                retail.setDrawerId(draft.getDrawerId());
            } else {
                tvDrawer.setText("");
                retail.setDrawerName("");
                retail.setDrawerId(0);
            }
            retail.setRetailNum(draft.getDraftNum());
            retail.setPayTypeId(draft.getPayTypeId());
            retail.setPayTypeName(draft.getPayTypeName());
            retail.setBindType(draft.getBindType());
            retail.setPayment(draft.getPayment());
            retail.setMemberId(draft.getMemberId());
            retail.setMemberName(draft.getMemberName());
            retail.setMemberDiscount(draft.getMemberDiscount());
            retail.setAllDiscount(draft.getAllDiscount());
            retail.setDiscountPrice(draft.getDiscountPrice());
            retail.setPayQr(draft.getPayQr());
            // Lines are loaded asynchronously after the header fields are set.
            getDraftDetailById(draft.getDraftId(), draft.getDraftBillId());
        }
    }


    /**
     * Requests the draft's lines by draft id; draftBillId is only passed on to delDraft.
     */
    private void getDraftDetailById(final int draftId, final int draftBillId) {
        Map<String, String> map = new HashMap();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("draftId", "" + draftId);
        NetWorks.postGetDraftDetailById(map, new Observer<String>() {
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
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                // The draft is deleted only when the reply reports success.
                // A successful pull consumes it.
                if (returnCode == 10001) {
                    delDraft(draftId, draftBillId);
                    // The existing list is emptied before being replaced, so lines added before
                    // pulling the draft are dropped.
                    retailDetails.clear();
                    retailDetails = gson.fromJson(json.get("data").toString(), new TypeToken<List<OrderDetailBean>>() {
                    }.getType());
                    adapter.setDatas(retailDetails);
                }
            }
        });
    }

    /**
     * Sends both ids to remove the pulled draft; the screen carries on whatever the reply, and
     * errors are not shown to the user.
     */
    private void delDraft(int draftId, int draftBillId) {
        Map<String, String> map = new HashMap();
        map.put("draftId", "" + draftId);
        map.put("draftBillId", "" + draftBillId);
        NetWorks.postDelDraft(map, new Observer<String>() {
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
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
            }
        });
    }

    /**
     * Looks up a product by barcode; a zero retail price opens the add dialog so a price can be
     * entered, otherwise a line with quantity 1 at the retail price is added directly.
     */
    private void getProductByBarcode(String qrNum) {
        Map<String, String> map = new HashMap();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("barcode", qrNum);
        NetWorks.postGetProductByBarcode(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {//成功
                    ProductBean product = gson.fromJson(json.get("data").toString(), ProductBean.class);
                    if (product.getRetailPrice() == 0) {
                        showPopupWindow(product);
                    } else {
                        OrderDetailBean detail = new OrderDetailBean();
                        detail.setProductName(product.getProductName());
                        detail.setProductNum(product.getProductNum());
                        detail.setSmallPhoto(product.getSmallPhoto());
                        detail.setProductId(product.getProductId());
                        detail.setUnit(product.getUnit());
                        detail.setRetailPrice(product.getRetailPrice());
                        detail.setSalePrice(product.getSalePrice());
                        detail.setBuyPrice(product.getBuyPrice());
                        detail.setOriginalPrice(product.getRetailPrice());
                        detail.setNum(1);
                        // Scanning the same barcode twice adds two lines of quantity 1 rather than
                        // raising the quantity of the first.
                        retailDetails.add(detail);
                        adapter.setDatas(retailDetails);
                    }
                } else {
                    ToastUtils.shortToast(json.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Fills customer id and name from the reply; on failure the id stays 0 and submit will ask for
     * a customer.
     */
    private void getCustomerById(int customerId) {
        Map<String, String> map = new HashMap();
        map.put("customerId", "" + customerId);
        NetWorks.postGetCustomerById(map, new Observer<String>() {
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
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {//成功
                    CustomerBean customer = gson.fromJson(json.get("data").toString(), CustomerBean.class);
                    retail.setCustomerID(customer.getCustomerId());
                    retail.setCustomerName(customer.getCustomerName());

                    if (!TextUtils.isEmpty(retail.getCustomerName())) {
                        tvCustomerName.setText(retail.getCustomerName());
                    } else {
                        tvCustomerName.setText("");
                    }
                }
            }
        });
    }

    /**
     * Same pattern as the customer lookup, for the warehouse; a failure leaves warehouseId at 0,
     * which blocks adding products and submitting.
     */
    private void getWarehouseById(int warehouseId) {
        Map<String, String> map = new HashMap();
        map.put("warehouseId", "" + warehouseId);
        NetWorks.postGetWarehouseById(map, new Observer<String>() {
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
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {//成功
                    WarehouseBean warehouse = gson.fromJson(json.get("data").toString(), WarehouseBean.class);
                    retail.setWarehouseId(warehouse.getWarehouseId());
                    retail.setWarehouseName(warehouse.getWarehouseName());

                    if (!TextUtils.isEmpty(retail.getWarehouseName())) {
                        tvWarehouseName.setText(retail.getWarehouseName());
                    } else {
                        tvWarehouseName.setText("");
                    }
                }
            }
        });
    }

    /**
     * Looks up the default drawer; when the reply fails or leaves drawerId at 0, the logged-in
     * user becomes the drawer so submit's drawer check passes.
     */
    private void getDrawerById(int userId) {
        Map<String, String> map = new HashMap();
        map.put("userId", "" + userId);
        NetWorks.postGetUserById(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (retail.getDrawerId() == 0) {
                    retail.setDrawerId(user.getUserId());
                    retail.setDrawerName(user.getUserName());
                    if (!TextUtils.isEmpty(retail.getDrawerName())) {
                        tvDrawer.setText(retail.getDrawerName());
                    }
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {//成功
                    UserBean userBean = gson.fromJson(json.get("data").toString(), UserBean.class);
                    retail.setDrawerId(userBean.getUserId());
                    retail.setDrawerName(userBean.getUserName());

                    if (!TextUtils.isEmpty(retail.getDrawerName())) {
                        tvDrawer.setText(retail.getDrawerName());
                    } else {
                        tvDrawer.setText("");
                    }
                }
                // Runs after a success or a non-success code alike; for example a reply with
                // returnCode other than 10001 leaves drawerId 0, so the current user is used.
                if (retail.getDrawerId() == 0) {
                    retail.setDrawerId(user.getUserId());
                    retail.setDrawerName(user.getUserName());
                    if (!TextUtils.isEmpty(retail.getDrawerName())) {
                        tvDrawer.setText(retail.getDrawerName());
                    }
                }
            }
        });
    }

    /**
     * Sets the pay type id, name, payment code, default payment index and bind type on retail;
     * these go to the payment screen through submit, and no label is updated here.
     */
    private void getPayTypeById(int payTypeId) {
        Map<String, String> map = new HashMap();
        map.put("payTypeId", "" + payTypeId);
        NetWorks.postGetPayTypeById(map, new Observer<String>() {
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
                JsonObject json = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(json.get("returnCode").toString());
                if (returnCode == 10001) {//成功
                    PayTypeBean payType = gson.fromJson(json.get("data").toString(), PayTypeBean.class);
                    retail.setPayTypeId(payType.getPayTypeId());
                    retail.setPayTypeName(payType.getPayTypeName());
                    retail.setPayQr(payType.getPayQr());
                    retail.setPayment(payType.getDefaultPayment());
                    retail.setBindType(payType.getBindType());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and reads extras from data.
        if (requestCode == AppConstants.REQUEST_SCAN && resultCode == RESULT_OK) {
            String barCode = data.getStringExtra("barCode");
            ToastUtils.shortToast(barCode);
            getProductByBarcode(barCode);
        }
        if (requestCode == AppConstants.REQUEST_ORDERPAY && resultCode == RESULT_OK) {
            clearDetail();
        }
        if (requestCode == AppConstants.REQUEST_CUSTOMER && resultCode == RESULT_OK) {
            String customerName = data.getStringExtra("customerName");
            // The id defaults to 0 when the extra is missing; the label only changes for a
            // non-empty name, so a blank name updates the id but keeps the old label.
            retail.setCustomerID(data.getIntExtra("customerId", 0));
            retail.setCustomerName(customerName);

            if (!TextUtils.isEmpty(customerName)) {
                tvCustomerName.setText(customerName);
            }
        }
        if (requestCode == AppConstants.REQUEST_WAREHOUSE && resultCode == RESULT_OK) {
            String warehouseName = data.getStringExtra("warehouseName");
            retail.setWarehouseId(data.getIntExtra("warehouseId", 0));
            retail.setWarehouseName(warehouseName);
            if (!TextUtils.isEmpty(warehouseName)) {
                tvWarehouseName.setText(warehouseName);
            }
        }
        if (requestCode == AppConstants.REQUEST_DRAFT && resultCode == RESULT_OK) {
            DraftBean draft = (DraftBean) data.getSerializableExtra("draft");
            setDraft(draft);
        }
        if (requestCode == AppConstants.REQUEST_USER && resultCode == RESULT_OK) {
            String userName = data.getStringExtra("userName");
            retail.setDrawerId(data.getIntExtra("userId", 0));
            retail.setDrawerName(userName);
            if (!TextUtils.isEmpty(userName)) {
                tvDrawer.setText(userName);
            }
        }
        if (requestCode == AppConstants.REQUEST_STOCK && resultCode == RESULT_OK) {
            // The product picked from the stock list goes through the add dialog, so the user sets
            // quantity and price before it becomes a line.
            ProductBean product = (ProductBean) data.getSerializableExtra("product");
            showPopupWindow(product);
        }
    }

    @OnClick({R.id.ll_new_order, R.id.ll_qr2_order, R.id.ll_print, R.id.iv_return, R.id.ll_bluetooth, R.id.iv_clean, R.id.ll_base,
            R.id.ll_warehouse_name, R.id.ll_customer_name, R.id.ll_drawer, R.id.ll_draft_list, R.id.ll_draft, R.id.iv_copy,
            R.id.ll_startprint, R.id.ll_submit, R.id.ll_excel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                // Copies the order number as shown on screen, which setView fills only in the
                // display modes.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tvNum.getText().toString());
                ToastUtils.shortToast("编号复制成功");
                break;
            case R.id.ll_draft://挂单
                submitDraft();
                break;
            case R.id.ll_draft_list://拉取草单
                // Opening the draft list and the pickers is limited to the editable modes.
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, DraftListActivity.class);
                    if (activityType == 1) {
                        intent.putExtra("activityType", 9);
                    } else if (activityType == -1) {
                        intent.putExtra("activityType", 10);
                    }
                    startActivityForResult(intent, AppConstants.REQUEST_DRAFT);
                }
                break;
            case R.id.ll_drawer://经手人点击
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, UserListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_USER);
                }
                break;
            case R.id.ll_startprint://开始打印
                // Index 0 prints the same way as 1; the printer is chosen by deviceType, and the
                // Bluetooth kinds also need a live connection, otherwise a toast says the printer
                // is not connected.
                if (subPrint == 1 || subPrint == 0) {
                    ArrayList<String> labels = getPrintList();
                    if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                        q00PrintManager.printf_60(labels, null, 60, q00PrintManager.getPrintParam(1, 0));
                    } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                        q80PrintManager.printf_80(labels, null);
                    } else if (deviceType == 3) {
                        iposPrintManager.printText(labels);
                    } else if (deviceType == 4) {
                        DeviceConnFactoryManager.printf_60(labels, null);
                    } else {
                        ToastUtils.shortToast("打印机未连接，无法打印小票");
                    }
                } else if (subPrint == 2) {//编辑尾签信息
                    // Index 2 passes the printable lines to the style editor on the reused intent
                    // field instead of printing here.
                    intent.setClass(this, MyStyleActivity.class);
                    intent.putExtra("continuitylist", getPrintList());
                    startActivity(intent);
                }
                break;
            case R.id.ll_bluetooth://蓝牙设备检索
                intent.setClass(this, BlueToothActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_print://打印设置
                OptionPicker picker = new OptionPicker(this, printtype);
                picker.setDividerRatio(0.0F);
                picker.setTopLineVisible(false);
                picker.setTitleText("打印设置");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The picker always opens on index 1 regardless of the current choice; the pick is
                // kept in subPrint but not saved to preferences here.
                picker.setSelectedIndex(1);
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        subPrint = index;
                        tvPrint.setText(item);
                        // Choosing direct printing without a usable Bluetooth printer opens the
                        // device search screen right away.
                        if (subPrint == 1) {
                            if (deviceType == 0) {//未连接
                                Intent intent = new Intent();
                                intent.setClass(RetailDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                Intent intent = new Intent();
                                intent.setClass(RetailDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                Intent intent = new Intent();
                                intent.setClass(RetailDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
                picker.show();
                break;
            case R.id.iv_clean://清空输入框
                etQr.setText("");
                break;
            case R.id.ll_new_order://添加商品
                // A warehouse is required because the stock list is opened for that warehouse id.
                if (retail.getWarehouseId() == 0) {
                    ToastUtils.shortToast("请先选择仓库");
                    return;
                }
                intent.setClass(this, StockListActivity.class);
                intent.putExtra("activityType", -1);
                intent.putExtra("warehouseId", retail.getWarehouseId());
                startActivityForResult(intent, AppConstants.REQUEST_STOCK);
                break;
            case R.id.ll_qr2_order://扫描添加商品
                // Without camera permission this tap only requests it with request code 1, and the
                // scanner is not opened on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    intent = new Intent();
                    intent.setClass(this, CaptureActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_SCAN);
                }
                break;
            case R.id.iv_return:
                // Same rule as the back key: unsaved lines in an editable mode require
                // confirmation before closing.
                if (retailDetails.size() > 0 && (activityType == 1 || activityType == -1)) {
                    TextDialog dialog = new TextDialog(this, "提示", "您的订单还未提交，是否确认退出？", "确定", "取消");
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
            case R.id.ll_submit:
                submit();
                break;
            case R.id.ll_base:
                // Toggles the base-information panel; expanding plays the slide-in animation,
                // collapsing hides it without animation.
                if (isMaster) {
                    isMaster = false;
                    RotateUtils.rotateArrow(ivChick, isMaster);
                    llMaster.startAnimation(animation1);
                    llMaster.setVisibility(View.VISIBLE);
                } else {
                    isMaster = true;
                    RotateUtils.rotateArrow(ivChick, isMaster);
                    llMaster.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_excel://保存Excel表格
                // The user picks a directory; the workbook is named after the order number, and
                // the directory is created if it does not exist.
                FilePicker filePicker = new FilePicker(this, 0);
                filePicker.setRootPath("/sdcard");
                filePicker.setShowUpDir(true);
                filePicker.setTitleText("选择Execl保存路径");
                filePicker.setTitleTextColor(Color.WHITE);
                filePicker.setCancelTextColor(Color.WHITE);
                filePicker.setSubmitTextColor(Color.WHITE);
                filePicker.setPressedTextColor(Color.WHITE);
                filePicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                filePicker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        File file = new File(currentPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String[] title = {"日期", "类型", "经手人", "仓库", "客户", "商品名称", "数量", "单价", "总金额"};
                        String fileName = file.toString() + "/" + retail.getRetailNum() + ".xls";
                        //创建工作簿并发送数据
                        ExcelUtil.initExcel(fileName, title);
                        List<List<String>> dataList = new ArrayList<>();
                        // One row per line, with the header's date, drawer, warehouse and customer
                        // repeated on each row and the type label chosen by whether the mode is 0.
                        for (int i = 0; i < retailDetails.size(); i++) {
                            OrderDetailBean detail = retailDetails.get(i);
                            List<String> detailList = new ArrayList<>();
                            detailList.add(retail.getRetailDate());
                            if (activityType == 0) {
                                detailList.add("零售出单");
                            } else {
                                detailList.add("零售退货");
                            }
                            detailList.add(retail.getDrawerName());
                            detailList.add(retail.getWarehouseName());
                            detailList.add(retail.getCustomerName());
                            detailList.add(detail.getProductName());
                            detailList.add(detail.getNum() + "");

                            detailList.add(detail.getOriginalPrice() + "");
                            // Row amount is quantity times original price at two decimals, e.g. 3
                            // × 2.5 gives 7.50.
                            double price = detail.getNum() * detail.getOriginalPrice();
                            detailList.add(ConvertUtil.getTwoDecimalToString(price));
                            dataList.add(detailList);
                        }
                        ExcelUtil.writeObjListToExcel(dataList, fileName);
                    }
                });
                filePicker.show();
                break;
            case R.id.ll_customer_name:
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, CustomerListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_CUSTOMER);
                }
                break;
            case R.id.ll_warehouse_name:
                if (activityType == 1 || activityType == -1) {
                    // Lines depend on the chosen warehouse, so switching clears them; they are
                    // cleared on confirm, before the picker returns, so cancelling the picker
                    // still leaves the order empty.
                    if (retailDetails.size() > 0) {
                        TextDialog dialog = new TextDialog(this, "提示", "切换仓库将清空已添的加商品！", "确定", "取消");
                        dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                            @Override
                            public void onClick() {
                                retailDetails.clear();
                                adapter.setDatas(retailDetails);
                                intent = new Intent();
                                intent.setClass(RetailDetailActivity.this, WarehouseListActivity.class);
                                intent.putExtra("activityType", 1);
                                startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                            }
                        });
                        dialog.show();
                    } else {
                        intent = new Intent();
                        intent.setClass(RetailDetailActivity.this, WarehouseListActivity.class);
                        intent.putExtra("activityType", 1);
                        startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                    }
                }
                break;
        }
    }

    //获取标签打印单据
    private ArrayList<String> getPrintList() {
        // Builds the text lines sent to every printer kind and to the label editor: header fields,
        // a "line" entry, one entry per item followed by a blank, another "line" entry, then
        // totals.
        ArrayList<String> labels = new ArrayList<>();
        labels.add("编号:" + retail.getRetailNum());
        labels.add("店铺:" + user.getEnterpriseName());
        labels.add("日期:" + retail.getRetailDate());
        labels.add("备注:" + retail.getComment());
        // Modes 0 and 1 print the checkout type, modes -1 and 2 the return type.
        if (activityType == 0 || activityType == 1) {
            labels.add("类型:零售收银");
        } else {
            labels.add("类型:零售退货");
        }
        labels.add("经手人:" + retail.getDrawerName());
        labels.add("line");
        for (int i = 0; i < retailDetails.size(); i++) {
            OrderDetailBean goods = retailDetails.get(i);
            // Each item shows name, original price, quantity and unit; a null unit prints as
            // nothing rather than the word null.
            labels.add(goods.getProductName() + "  ￥" + goods.getOriginalPrice() + "  " + goods.getNum() + (goods.getUnit() == null ? "" : goods.getUnit()));
            labels.add("");
        }
        labels.add("line");
        //打印应收款
        labels.add("商品总金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getTotalPrice())));
        // Member, member discount, whole-order discount and discount rows appear only when set or
        // non-zero; e.g. a member discount of -3 prints as ￥3.00 because of Math.abs.
        if (!TextUtils.isEmpty(retail.getMemberName())) {
            labels.add("会员：" + retail.getMemberName() + "(" + retail.getMemberDiscount() + "%)");
        }
        if (retail.getMemberDiscountPrice() != 0) {
            labels.add("会员优惠：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getMemberDiscountPrice())));
        }
        if (retail.getAllDiscountPrice() != 0) {
            labels.add("整单折扣：" + retail.getAllDiscount() + "%");
            labels.add("折扣金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getAllDiscountPrice())));
        }
        if (retail.getDiscountPrice() != 0) {
            labels.add("优惠金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getDiscountPrice())));
        }
        // The payable total is printed last, followed by two blank entries.
        labels.add("合计金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getPayablePrice())));
        labels.add("");
        labels.add("");
        return labels;
    }
}
