/*
 * Shows a purchase receipt or purchase return order, either as a new editable order or as a
 * read-only record loaded from the server, with the mode taken from the activityType extra. In the
 * add modes the user picks the supplier, warehouse and handler through list activities whose
 * results arrive in onActivityResult. Products are added by barcode, by scan or from a list
 * through AddProductDialog, and submit() hands the header and detail lines to PurchasePayActivity;
 * a successful result resets the form through clearDetail(). In the view modes initView() shows
 * the passed order, fetches its detail lines and offers an .xls export or a printed receipt
 * through one of several printer managers. The printer device and its type are shared through the
 * application object and restored from preferences in onResume. initView() reads activityType,
 * intent, purchase and purchaseDetails, so initData() must have run before it.
 */
package com.solnevo.dxm.activity.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.adapter.PurchaseDetailAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.PurchaseBean;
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

/**
 * 采购入库,采购退货页面
 */
public class PurchaseDetailActivity extends BaseActivity {

    /**
     * Every mode-dependent branch in the class tests this value. The add modes (1, -1) enable
     * editing and submitting, and the view modes (0, 2) enable export, printing and the printer
     * callbacks.
     */
    private int activityType;//0采购入库查看，1采购入货添加，-1采购退货添加，2采购退货查看
    /**
     * Set to the launching intent in initData and read for the purchase extra in initView.
     * onViewClicked later reuses this field for the intents it starts.
     */
    private Intent intent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_purchase_base)
    TextView tvPurchaseBase;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_date)
    TextView tvData;

    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @BindView(R.id.iv_supplier)
    ImageView ivSupplier;
    @BindView(R.id.tv_warehouse_name)
    TextView tvWarehouseName;
    @BindView(R.id.iv_warehouse)
    ImageView ivWarehouse;
    @BindView(R.id.tv_drawer)
    TextView tvDrawer;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.et_qr)
    EditText etQr;
    @BindView(R.id.tv_purchase_list)
    TextView tvPurchaseList;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_actual_sum)
    TextView tvActualSum;
    @BindView(R.id.tv_payable)
    TextView tvPayable;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.ll_print)
    LinearLayout llPrint;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.rv_purchase)
    RecyclerView rvPurchase;

    @BindView(R.id.ll_setprint)
    LinearLayout llSetprint;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_discount_sum)
    TextView tvDiscountSum;
    @BindView(R.id.tv_all_discount_sum)
    TextView tvAllDiscountSum;
    @BindView(R.id.tv_all_discount)
    TextView tvAllDiscount;

    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    @BindView(R.id.tv_balance_sum)
    TextView tvBalanceSum;
    /**
     * Built in initView with mode argument 1 in the add modes and 0 in the view modes. Every
     * change to purchaseDetails is pushed to it through setDatas.
     */
    private PurchaseDetailAdapter adapter;
    /**
     * Order header. In the add modes clearDetail rebuilds it, and in the view modes the serialized
     * extra replaces it. The picker results and submit() write the supplier, warehouse, drawer,
     * number, date, comment and total into it.
     */
    private PurchaseBean purchase;

    /**
     * Detail lines shown by the adapter. getPurchaseDetailById replaces the whole list object, so
     * other code must not keep an old reference to it.
     */
    private ArrayList<OrderDetailBean> purchaseDetails;

    /**
     * Date and time last put into the date field. clearDetail seeds them with a 1-based month and
     * the date picker updates them, so the picker reopens at the last value.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private AddProductDialog addProductDialog;

    /**
     * Three print options indexed by subPrint: 0 shows "none", 1 prints the receipt directly, and
     * 2 opens the tail-label editor.
     */
    private List<String> printtype;
    private int subPrint;   //打印模式
    private BluetoothAdapter mBluetoothAdapter;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    private IPOSPrintManager iposPrintManager;

    private int deviceType = 0; //设备类型 0:没有连接，1：Q00蓝牙 2:Q80蓝牙，3：IPOS三合一 4：USB打印
    private BluetoothDevice bluetoothDevice;
    /**
     * Bonded Bluetooth devices of the imaging class, gathered in onResume so the one matching the
     * saved MAC address can be reconnected.
     */
    private List<BluetoothDevice> alreadyBlueList;

    @Override
    protected int getLayoutId() {
        // One layout serves all four modes; initView shows or hides its sections.
        return R.layout.activity_purchase_add;
    }

    @Override
    protected void initView() {
        // Add modes: the number and comment fields are editable, the picker arrows, submit bar and
        // scan row are shown, and the price, export, print and payment sections are hidden.
        if (activityType == 1 || activityType == -1) {
            adapter = new PurchaseDetailAdapter(this, 1);
            etNum.setEnabled(true);
            etComment.setEnabled(true);
            ivCopy.setVisibility(View.GONE);
            ivDrawer.setVisibility(View.VISIBLE);
            ivSupplier.setVisibility(View.VISIBLE);
            ivWarehouse.setVisibility(View.VISIBLE);
            llSubmit.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            llExport.setVisibility(View.GONE);
            llPrice.setVisibility(View.GONE);
            llSetprint.setVisibility(View.GONE);
            llQr.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
            // Tapping a line rebuilds a ProductBean from that line and opens showPopupWindow. That
            // dialog's submit appends a new line; it does not replace the tapped one.
            adapter.setOnClickItemListener(new PurchaseDetailAdapter.onClickItemListener() {
                @Override
                public void onClick(int pos) {
                    ProductBean product = new ProductBean();
                    OrderDetailBean orderDetailBean = purchaseDetails.get(pos);
                    product.setProductName(orderDetailBean.getProductName());
                    product.setProductNum(orderDetailBean.getProductNum());
                    product.setSmallPhoto(orderDetailBean.getSmallPhoto());
                    product.setProductId(orderDetailBean.getProductId());
                    product.setRetailPrice(orderDetailBean.getRetailPrice());
                    product.setSalePrice(orderDetailBean.getSalePrice());
                    product.setBuyPrice(orderDetailBean.getBuyPrice());

                    showPopupWindow(product);
                }
            });
            // Seeds a fresh order number, the current time and the logged-in user as drawer. The
            // adapter must already exist here, because clearDetail calls setDatas on it.
            clearDetail();
        } else if (activityType == 0 || activityType == 2) {
            adapter = new PurchaseDetailAdapter(this, 0);
            // The order being viewed arrives as a Serializable extra named "purchase". setView
            // fills the header from it before the detail request is sent.
            purchase = (PurchaseBean) intent.getSerializableExtra("purchase");
            setView();
            // Asynchronous request; the list stays empty until onNext delivers the lines.
            getPurchaseDetailById();
            etNum.setEnabled(false);
            etComment.setEnabled(false);
            ivCopy.setVisibility(View.VISIBLE);
            ivDrawer.setVisibility(View.GONE);
            ivSupplier.setVisibility(View.GONE);
            ivWarehouse.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llExport.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.VISIBLE);
            llSetprint.setVisibility(View.VISIBLE);
            llQr.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
        }

        // Title for each of the four modes. Any other activityType leaves the layout's default
        // title.
        if (activityType == 0) {
            tvTitle.setText("采购入库详情");
        } else if (activityType == 1) {
            tvTitle.setText("采购入库");
        } else if (activityType == -1) {
            tvTitle.setText("采购退货");
        } else if (activityType == 2) {
            tvTitle.setText("采购退货详情");
        }

        // Inbound modes say "paid" and "payable balance", and return modes say "refunded" and
        // "refund balance". The same wording split is repeated in getPrintList.
        if (activityType == 0 || activityType == 1) {
            tvPurchaseBase.setText("采购单信息");
            tvPurchaseList.setText("采购列表");
            tvActual.setText("实付金额");
            tvBalance.setText("应付余额");
        } else if (activityType == -1 || activityType == 2) {
            tvPurchaseBase.setText("退款单信息");
            tvPurchaseList.setText("退款列表");
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
        }

        // Deletion is only honoured in the add modes; in the view modes the tap does nothing. The
        // position is captured when the icon is tapped and removed when the dialog is confirmed.
        adapter.setOnDelItemListener(new PurchaseDetailAdapter.onDelItemListener() {
            @Override
            public void onClick(int pos) {
                if (activityType == 1 || activityType == -1) {
                    TextDialog textDialog = new TextDialog(PurchaseDetailActivity.this, "提示", "是否删除该商品!", "确定", "取消");
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            purchaseDetails.remove(pos);
                            adapter.setDatas(purchaseDetails);
                        }
                    });
                    textDialog.show();

                }

            }
        });
        rvPurchase.setLayoutManager(new LinearLayoutManager(this));
        rvPurchase.setAdapter(adapter);

        // An Enter key-down in the scan field looks up the field's text as a barcode, and
        // returning true consumes that key. Key-up and all other keys return false, so normal
        // typing still works.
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

        // The printer managers exist only in the view modes. onResume and onDestroy repeat this
        // same check before touching them.
        if (activityType == 0 || activityType == 2) {
            q00PrintManager = new Q00PrintManager();
            iposPrintManager = new IPOSPrintManager(this);
            q80PrintManager = Q80PrintManager.getInstance(this);
            alreadyBlueList = new ArrayList<>();
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            printtype = new ArrayList<>();
            printtype.add("无");
            printtype.add("直接打印小票");
            printtype.add("尾签编辑打印");

            // The Q80 manager reports connection state through callbacks. On success the device in
            // the bluetoothDevice field is recorded in the application, so later onResume calls
            // and other screens see it as connected.
            q80PrintManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
                @Override
                public void success() {
                    application.setBluetoothDevice(bluetoothDevice);
                    application.setDeviceType(deviceType);
                    tvBluetooth.setText(bluetoothDevice.getName());
                }
            });

            // A failure or a closed link clears the shared device and sets its type to 0, which
            // onResume treats as "no printer connected this session".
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

            // The Q00 manager is given success and failure callbacks only, with no closed
            // callback, so its connection is checked with isPrinterConnected in onResume and
            // before printing.
            q00PrintManager.setConnectSuccess(new Q00PrintManager.ConnectSuccess() {
                @Override
                public void success() { //已连接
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

            // The stored print mode is used directly as an index into printtype, so the stored
            // value must be 0, 1 or 2.
            subPrint = KBSpreferences.getSubPrint();
            tvPrint.setText(printtype.get(subPrint));
        }
    }

    @Override
    protected void initData() {
        // Preferences are initialised here because initView and onResume read them afterwards.
        KBSpreferences.initPreferences(this);
        intent = getIntent();
        purchaseDetails = new ArrayList<>();
        purchase = new PurchaseBean();
        // Without the extra the screen falls back to 0, the inbound view mode.
        activityType = intent.getIntExtra("activityType", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Q80 manager is obtained through getInstance, while the others are created per
        // activity. Its three callbacks are cleared so they stop referencing this activity and its
        // views.
        if (activityType == 0 || activityType == 2) {
            q80PrintManager.setConnectSuccess(null);
            q80PrintManager.setConnectFailed(null);
            q80PrintManager.setConnectClosed(null);
            iposPrintManager.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activityType == 0 || activityType == 2) {
            // A device already connected during this session, as recorded in the application,
            // takes precedence over the saved one.
            deviceType = application.getDeviceType();
            bluetoothDevice = application.getBluetoothDevice();

            // With no device in the application, the type and address saved in preferences decide
            // what to reconnect.
            if (deviceType == 0) { //获取存储的打印机
                deviceType = KBSpreferences.getDeviceType();
                String deviceMac = KBSpreferences.getDeviceMac();
                LogUtils.i("deviceType+" + deviceType);
                LogUtils.i("deviceMac+" + deviceMac);

                if (deviceType == 1 || deviceType == 2) {  //上次的蓝牙链接打印机信息
                    alreadyBlueList.clear();
                    // Bonded devices are filtered through judge, so only new, non-null
                    // imaging-class devices enter the list.
                    Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice bt : devices) {
                        if (judge(bt, alreadyBlueList)) {
                            continue;
                        }
                        alreadyBlueList.add(bt);
                    }
                    for (BluetoothDevice d : alreadyBlueList) {
                        LogUtils.i("alreadyBlueList" + d.getAddress());
                        // The first bonded device whose address equals the saved MAC is connected.
                        // The result arrives later through the manager callbacks set in initView.
                        if (d.getAddress().equals(deviceMac)) {
                            bluetoothDevice = d;
                            connectDevice();
                            break;
                        }
                    }
                } else if (deviceType == 3) {
                    // The IPOS printer needs no connection step here; the type is only recorded so
                    // that printing picks it.
                    tvBluetooth.setText("IPOS打印机");
                    application.setDeviceType(deviceType);

                } else if (deviceType == 4) {
                    // For USB the saved "MAC" string holds the device name that
                    // getUsbDeviceFromName resolves. An empty value leaves the printer label
                    // unchanged.
                    if (!TextUtils.isEmpty(deviceMac)) {
                        UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, deviceMac);
                        application.setUsbDevice(usbDevice);
                        usbConn(usbDevice);
                        application.setDeviceType(4);
                        tvBluetooth.setText("USB连接");
                    }
                }
            } else if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
            } else if (deviceType == 4 && application.getUsbDevice() != null) {
                // A USB printer is reopened on every resume through usbConn, which first closes
                // any port already open.
                usbConn(application.getUsbDevice());
                tvBluetooth.setText("USB连接");
            } else {
                tvBluetooth.setText("");
            }
        }
    }

    private void usbConn(UsbDevice device) {
        // Slot 0 of the connection manager array is the only one this screen uses. Any port still
        // open there is closed and dropped so that two ports are never left open.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }

        // After build() the code reads slot 0 again, so it relies on build() storing the new
        // manager under id 0 before openPort is called.
        new DeviceConnFactoryManager.Build()
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(device)
                .setContext(this)
                .build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    // Returns true for devices to skip: null, already listed, or not an imaging (printer) device
    private boolean judge(BluetoothDevice device, List<BluetoothDevice> lists) {
        if (device == null || lists.contains(device)) {
            return true;
        }
        // getBluetoothClass is only reached after the null check above, and a device survives only
        // when its major class is IMAGING.
        int majorClass = device.getBluetoothClass().getMajorDeviceClass();
        return majorClass != BluetoothClass.Device.Major.IMAGING;
    }

    private void connectDevice() {
        // Only the Bluetooth types 1 and 2 connect here; types 3 and 4 are handled directly in
        // onResume.
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back with unsaved lines in an add mode asks for confirmation. Every other back press
        // finishes at once, and returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (purchaseDetails.size() > 0) {
                if (activityType == 1 || activityType == -1) {
                    TextDialog textDialog = new TextDialog(this, "提示", "您的订单还未提交，是否确认退出？", "确定", "取消");
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    textDialog.show();
                    return true;
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void getProductByBarcode(String barcode) {

        Map map = new HashMap<>();
        // The request carries the logged-in user's enterprise id and the raw barcode text.
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("barcode", barcode);
        NetWorks.postGetProductByBarcode(map, new rx.Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String body) {
                LogUtils.i("return=" + body);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(body, JsonObject.class);
                // A returnCode of 10001 leads to parsing "data" as a product. Any other code shows
                // the "data" field as the toast message.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    ProductBean product = gson.fromJson(jsonObject.get("data").toString(), ProductBean.class);
                    // A product with a buy price of 0 is routed through AddProductDialog instead
                    // of being added directly.
                    if (product.getBuyPrice() == 0) {
                        showPopupWindow(product);
                    } else {
                        OrderDetailBean orderDetailBean = new OrderDetailBean();
                        orderDetailBean.setProductName(product.getProductName());
                        orderDetailBean.setProductNum(product.getProductNum());
                        orderDetailBean.setSmallPhoto(product.getSmallPhoto());
                        orderDetailBean.setProductId(product.getProductId());
                        orderDetailBean.setUnit(product.getUnit());
                        orderDetailBean.setRetailPrice(product.getRetailPrice());
                        orderDetailBean.setSalePrice(product.getSalePrice());
                        orderDetailBean.setBuyPrice(product.getBuyPrice());
                        // originalPrice is the per-unit price that submit, the export and the
                        // receipt multiply by num, so it is set from the buy price here. Each
                        // scanned product becomes its own line with quantity 1, even if the same
                        // barcode is scanned again.
                        orderDetailBean.setOriginalPrice(product.getBuyPrice());
                        orderDetailBean.setNum(1);
                        purchaseDetails.add(orderDetailBean);
                        adapter.setDatas(purchaseDetails);
                    }
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });

    }

    /**
     * Turns a product into a draft line and lets AddProductDialog complete it. Each dialog submit
     * appends the returned line to purchaseDetails and refreshes the adapter.
     */
    public void showPopupWindow(final ProductBean product) {
        OrderDetailBean orderDetailBean = new OrderDetailBean();
        orderDetailBean.setProductName(product.getProductName());
        orderDetailBean.setProductNum(product.getProductNum());
        orderDetailBean.setSmallPhoto(product.getSmallPhoto());
        orderDetailBean.setProductId(product.getProductId());
        orderDetailBean.setUnit(product.getUnit());
        orderDetailBean.setRetailPrice(product.getRetailPrice());
        orderDetailBean.setSalePrice(product.getSalePrice());
        orderDetailBean.setBuyPrice(product.getBuyPrice());

        int type = 0;
        // Dialog type 3 is used for inbound adds and 4 for every other mode, including returns.
        // The chosen warehouse id is passed in as well.
        if (activityType == 1) {
            type = 3;
        } else {
            type = 4;
        }
        addProductDialog = new AddProductDialog(this, orderDetailBean, purchase.getWarehouseId(), type);
        addProductDialog.show();
        // The listener is attached right after show(). It holds no reference to this draft, only
        // to the line the dialog returns.
        addProductDialog.setOnSubmitListener(new AddProductDialog.onSubmitListener() {
            @Override
            public void onSubmit(OrderDetailBean orderDetailBean) {
                purchaseDetails.add(orderDetailBean);
                adapter.setDatas(purchaseDetails);
            }
        });
    }

    public void submit() {
        // Checks run in a fixed order: supplier, warehouse, at least one line, number, then date.
        // The first failing check shows a toast and returns without starting payment.
        String orderNum = etNum.getText().toString().trim();
        String orderDate = tvData.getText().toString();
        // Supplier and warehouse ids are 0 until a picker returns a value, and onActivityResult
        // also uses 0 as the default when the extra is missing.
        if (purchase.getSupplierId() == 0) {
            ToastUtils.shortToast("请选择供应商!");
            return;
        }
        if (purchase.getWarehouseId() == 0) {
            ToastUtils.shortToast("请选择仓库!");
            return;
        }

        if (purchaseDetails.size() < 1) {
            ToastUtils.shortToast("请添加商品!");
            return;
        }
        if (TextUtils.isEmpty(orderNum)) {
            ToastUtils.shortToast("请填写编号!");
            return;
        }
        // The number is written into purchase before the date check, so a failing date still
        // leaves the new number stored.
        purchase.setPurchaseNum(orderNum);
        if (TextUtils.isEmpty(orderDate)) {
            ToastUtils.shortToast("日期错误");
            return;
        } else {
            purchase.setPurchaseDate(orderDate);
        }

        // The total is the sum of num × originalPrice over all lines, rounded to two decimals. For
        // example, lines of 3 × 1.5 and 1 × 10 give 14.5.
        double totalPrice = 0;
        for (int i = 0; i < purchaseDetails.size(); i++) {
            OrderDetailBean orderDetailBean = purchaseDetails.get(i);
            totalPrice += orderDetailBean.getNum() * orderDetailBean.getOriginalPrice();
        }

        // An empty comment is stored as "" rather than left as it was, so a comment cleared by the
        // user does not survive.
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            purchase.setComment(etComment.getText().toString());
        } else {
            purchase.setComment("");
        }
        purchase.setTotalPrice(ConvertUtil.getTwoDecimal(totalPrice));

        Intent intent = new Intent();
        intent.setClass(this, PurchasePayActivity.class);
        // The header and lines travel as serialized extras. PurchasePayActivity reports back under
        // REQUEST_ORDERPAY, which triggers clearDetail.
        intent.putExtra("purchase", purchase);
        intent.putExtra("purchaseDetails", purchaseDetails);
        intent.putExtra("activityType", activityType);
        startActivityForResult(intent, AppConstants.REQUEST_ORDERPAY);

    }


    private void getPurchaseDetailById() {

        Map map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        // The id of the order passed in by the launching intent selects which lines are fetched.
        map.put("purchaseId", purchase.getPurchaseId() + "");
        NetWorks.postGetPurchaseDetailById(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("获取订单明细失败");
            }

            @Override
            public void onNext(String body) {
                LogUtils.i("return=" + body);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(body, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {

                    // The parsed list replaces purchaseDetails as a new object, so the adapter is
                    // handed this new list.
                    purchaseDetails = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<OrderDetailBean>>() {
                    }.getType());
                    // A JSON null in "data" parses to null, so an empty list is substituted and
                    // later code can call size() and get() on it.
                    if (purchaseDetails == null) {
                        purchaseDetails = new ArrayList<>();
                    }
                    // The adapter is only refreshed when lines exist; an empty result leaves the
                    // view as it was.
                    if (purchaseDetails != null && purchaseDetails.size() > 0) {
                        LogUtils.i("purchaseDetails=" + purchaseDetails.size());
                        adapter.setDatas(purchaseDetails);
                    }

                }
            }
        });
    }

    public void setView() {

        // Each header field is overwritten only when its value is non-empty, so empty values keep
        // whatever the layout already shows.
        if (purchase != null) {
            if (!TextUtils.isEmpty(purchase.getPurchaseNum())) {
                etNum.setText(purchase.getPurchaseNum());
            }
            if (!TextUtils.isEmpty(purchase.getPurchaseDate())) {
                tvData.setText(purchase.getPurchaseDate());
            }
            if (!TextUtils.isEmpty(purchase.getSupplierName())) {
                tvSupplierName.setText(purchase.getSupplierName());
            }
            if (!TextUtils.isEmpty(purchase.getWarehouseName())) {
                tvWarehouseName.setText(purchase.getWarehouseName());
            }
            if (!TextUtils.isEmpty(purchase.getDrawerName())) {
                tvDrawer.setText(purchase.getDrawerName());
            }
            if (!TextUtils.isEmpty(purchase.getComment())) {
                etComment.setText(purchase.getComment());
            }

            if (!TextUtils.isEmpty(purchase.getPayTypeName())) {
                tvPayType.setText(purchase.getPayTypeName());
            }else {
                tvPayType.setText("无");
            }

            // getPayment() is used as an index into this six-entry list, so it must lie between 0
            // and 5.
            List<String> pays = new ArrayList<>();
            pays.add("现金");
            pays.add("付款码图片");
            pays.add("银行卡");
            pays.add("其他");
            pays.add("支付宝扫码");
            pays.add("微信扫码");
            tvPayment.setText(pays.get(purchase.getPayment()));

            // Math.abs shows every amount without a sign, however it is stored. Only the total is
            // rounded to two decimals here; the other amounts print the raw double.
            tvTotalPrice.setText("￥" + ConvertUtil.getTwoDecimal(Math.abs(purchase.getTotalPrice())));
            tvDiscountSum.setText("￥" + Math.abs(purchase.getDiscountPrice()));
            tvAllDiscount.setText("￥"+Math.abs(purchase.getAllDiscount()));
            tvAllDiscountSum.setText("￥" + Math.abs(purchase.getAllDiscountPrice()));
            tvActualSum.setText("￥" + Math.abs(purchase.getActualSum()));
            tvPayableSum.setText("￥" + Math.abs(purchase.getPayablePrice()));
            tvBalanceSum.setText("￥" + Math.abs(purchase.getBalanceSum()));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code below is checked on its own. Results that are not RESULT_OK, such as a
        // cancelled picker, leave the form unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppConstants.REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            // The scanner returns the code under "barCode". It is shown as a toast and then looked
            // up the same way as text typed into the scan field.
            String barCode = data.getStringExtra("barCode");
            ToastUtils.shortToast(barCode);
            getProductByBarcode(barCode);
        }

        if (requestCode == AppConstants.REQUEST_SUPPLIER && resultCode == Activity.RESULT_OK) {
            purchase.setSupplierName(data.getStringExtra("supplierName"));
            // A missing supplierId extra becomes 0, which keeps submit's supplier check failing.
            purchase.setSupplierId(data.getIntExtra("supplierId", 0));
            if (!TextUtils.isEmpty(purchase.getSupplierName())) {
                tvSupplierName.setText(purchase.getSupplierName());
            }
        }

        if (requestCode == AppConstants.REQUEST_USER && resultCode == Activity.RESULT_OK) {
            purchase.setDrawerName(data.getStringExtra("userName"));
            purchase.setDrawerId(data.getIntExtra("userId", 0));
            if (!TextUtils.isEmpty(purchase.getDrawerName())) {
                tvDrawer.setText(purchase.getDrawerName());
            }
        }

        if (requestCode == AppConstants.REQUEST_WAREHOUSE && resultCode == Activity.RESULT_OK) {
            purchase.setWarehouseName(data.getStringExtra("warehouseName"));
            // Changing the warehouse here does not touch lines already added. New stock picks and
            // dialogs then use the updated id.
            purchase.setWarehouseId(data.getIntExtra("warehouseId", 0));
            if (!TextUtils.isEmpty(purchase.getWarehouseName())) {
                tvWarehouseName.setText(purchase.getWarehouseName());
            }
        }

        // Picks from both the product list and the stock list go through the same dialog, so every
        // added line passes through AddProductDialog.
        if (requestCode == AppConstants.REQUEST_PRODUCT && resultCode == Activity.RESULT_OK) {
            ProductBean product = (ProductBean) data.getSerializableExtra("product");
            showPopupWindow(product);
        }
        if (requestCode == AppConstants.REQUEST_STOCK && resultCode == Activity.RESULT_OK) {
            ProductBean product = (ProductBean) data.getSerializableExtra("product");
            showPopupWindow(product);
        }

        // A completed payment resets the form for the next order.
        if (requestCode == AppConstants.REQUEST_ORDERPAY && resultCode == Activity.RESULT_OK) {
            clearDetail();
        }
    }

    public void clearDetail() {

        // "SS" prints milliseconds with at least two digits, so 7 ms gives "07" and 345 ms gives
        // "345". The order number is therefore 16 or 17 digits after its prefix.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());                      // 返回当前日期
        Date date = calendar.getTime();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to give the 1-based month the date picker
        // expects.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        String orderNum = simpleDateFormat.format(new java.sql.Date(System.currentTimeMillis()));
        // The prefix "CGRK" is used only for type 1 and "CGTH" for every other mode.
        if (activityType == 1) {
            orderNum = "CGRK" + orderNum;   //采购入库
        } else {
            orderNum = "CGTH" + orderNum;   //采购退货
        }

        purchaseDetails.clear();
        // A fresh header drops any supplier and warehouse chosen earlier, which is why their text
        // fields are cleared at the end.
        purchase = new PurchaseBean();
        purchase.setPurchaseNum(orderNum);
        purchase.setPurchaseDate(simpleDateFormat1.format(date));
        adapter.setDatas(purchaseDetails);

        etNum.setText(purchase.getPurchaseNum());
        tvData.setText(purchase.getPurchaseDate());
        etComment.setText("");
        // The drawer defaults to the logged-in user, both in the header and on screen.
        purchase.setDrawerId(user.getUserId());
        tvDrawer.setText(user.getUserName());
        purchase.setDrawerName(user.getUserName());

        tvWarehouseName.setText("");
        tvSupplierName.setText("");
    }

    @OnClick({R.id.iv_clean, R.id.iv_copy, R.id.ll_print, R.id.ll_submit, R.id.ll_startprint, R.id.ll_bluetooth, R.id.ll_new_order, R.id.ll_excel, R.id.ll_qr2_order, R.id.iv_return, R.id.ll_date, R.id.ll_supplier_name, R.id.ll_warehouse_name, R.id.ll_drawer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // Same exit rule as the Back key: confirmation only when an add-mode order has
                // lines.
                if (purchaseDetails.size() > 0) {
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
            case R.id.ll_supplier_name:
                // The supplier, warehouse and drawer pickers open only in the add modes, each with
                // activityType 1 passed to the list screen.
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, SupplierListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_SUPPLIER);
                }
                break;
            case R.id.ll_warehouse_name:
                if (activityType == 1 || activityType == -1) {
                    intent = new Intent();
                    intent.setClass(this, WarehouseListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_WAREHOUSE);
                }
                break;
            case R.id.ll_qr2_order:
                // Scanning needs a warehouse first. Without the camera permission the tap only
                // requests it with request code 1, and the scanner opens on a later tap once the
                // permission is granted.
                if (purchase.getWarehouseId() == 0) {
                    ToastUtils.shortToast("请选择仓库");
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    intent = new Intent();
                    intent.setClass(this, CaptureActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_SCAN);
                }

                break;

            case R.id.ll_bluetooth:
                // BlueToothActivity picks the printer; onResume reads the result from the
                // application when this screen returns.
                Intent bluetoothIntent = new Intent();
                bluetoothIntent.setClass(this, BlueToothActivity.class);
                startActivity(bluetoothIntent);
                break;
            case R.id.iv_copy:
                // Copies the order number as shown in the field, which is read-only in the view
                // modes.
                ClipboardManager clipboardmanager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardmanager.setText(etNum.getText().toString());
                ToastUtils.shortToast("编号复制成功");
                break;
            case R.id.iv_clean:
                etQr.setText("");
                break;
            case R.id.ll_submit:
                submit();
                break;

            case R.id.ll_date:
                if (activityType == 1 || activityType == -1) {
                    // Selectable dates run from 1991 to 2050, and the picker opens at the last
                    // stored date and time.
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
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            mYear = Integer.valueOf(year);
                            mMonth = Integer.valueOf(month);
                            mDay = Integer.valueOf(day);
                            mHour = Integer.valueOf(hour);
                            mMinute = Integer.valueOf(minute);
                            // Year, month, day, hour and minute are used exactly as the picker
                            // returns them, with ":00" appended as
                            // seconds.
                            tvData.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
                        }
                    });
                    picker.show();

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
            case R.id.ll_new_order:
                // Inbound orders pick from the full product list. Returns pick from the chosen
                // warehouse's stock, so a warehouse is required first.
                if (activityType == 1) {
                    intent = new Intent();
                    intent.setClass(this, ProductListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_PRODUCT);
                } else if (activityType == -1) {
                    if (purchase.getWarehouseId() == 0) {
                        ToastUtils.shortToast("请选择仓库");
                        return;
                    }
                    intent = new Intent();
                    intent.setClass(this, StockListActivity.class);
                    intent.putExtra("activityType", -1);
                    intent.putExtra("warehouseId", purchase.getWarehouseId());
                    startActivityForResult(intent, AppConstants.REQUEST_STOCK);
                }
                break;

            case R.id.ll_print:
                // The picker always preselects option 1, whatever subPrint currently holds. The
                // chosen index changes subPrint for this screen only; nothing here writes it back
                // to preferences.
                OptionPicker picker = new OptionPicker(this, printtype);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("打印设置");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker.setSelectedIndex(1);
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        subPrint = index;
                        tvPrint.setText(item);
                        // When direct printing is chosen and no printer is linked, or the linked
                        // Bluetooth printer is not connected, the device picker opens. USB and
                        // IPOS types need no check here.
                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent intent = new Intent();
                                intent.setClass(PurchaseDetailActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else {
                                if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                    Intent intent = new Intent();
                                    intent.setClass(PurchaseDetailActivity.this, BlueToothActivity.class);
                                    startActivity(intent);
                                } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                    Intent intent = new Intent();
                                    intent.setClass(PurchaseDetailActivity.this, BlueToothActivity.class);
                                    startActivity(intent);
                                }
                            }

                        }
                    }
                });
                picker.show();

                break;

            case R.id.ll_excel:
                // The chosen directory is created if it is missing, and the workbook is named
                // after the order number, such as "CGRK….xls".
                FilePicker picker2 = new FilePicker(this, 0);
                picker2.setRootPath("/sdcard");
                picker2.setShowUpDir(true);
                picker2.setTitleText("选择Execl保存路径");
                picker2.setTitleTextColor(Color.WHITE);
                picker2.setCancelTextColor(Color.WHITE);
                picker2.setSubmitTextColor(Color.WHITE);
                picker2.setPressedTextColor(Color.WHITE);
                picker2.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));

                picker2.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {

                        File file = new File(currentPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // One row is written per detail line, matching these nine headers. The
                        // header fields repeat on every row.
                        String[] title = {"日期", "类型", "经手人", "供应商", "仓库", "商品名称", "数量", "单价", "总金额"};
                        String fileName = file.toString() + "/" + purchase.getPurchaseNum() + ".xls";
                        ExcelUtil.initExcel(fileName, title);
                        List<List<String>> datas = new ArrayList<>();

                        for (int i = 0; i < purchaseDetails.size(); i++) {
                            OrderDetailBean orderDetailBean = purchaseDetails.get(i);
                            List<String> rowDatas = new ArrayList<>();

                            rowDatas.add(purchase.getPurchaseDate());
                            // The type cell is added only for types 0 and 2, the modes in which
                            // the export row is shown.
                            if (activityType == 0) {
                                rowDatas.add("采购入库");
                            } else if (activityType == 2) {
                                rowDatas.add("采购退货");
                            }
                            rowDatas.add(purchase.getDrawerName());
                            rowDatas.add(purchase.getSupplierName());
                            rowDatas.add(purchase.getWarehouseName());
                            rowDatas.add(orderDetailBean.getProductName());
                            rowDatas.add(orderDetailBean.getNum() + "");
                            rowDatas.add(orderDetailBean.getOriginalPrice() + "");
                            // Line total = originalPrice × num, for example 2.5 × 4 gives "10.0".
                            // The values are written as plain double text without rounding.
                            rowDatas.add(orderDetailBean.getOriginalPrice() * orderDetailBean.getNum() + "");
                            datas.add(rowDatas);
                        }

                        ExcelUtil.writeObjListToExcel(datas, fileName);
                    }
                });
                picker2.show();

                break;

            case R.id.ll_startprint:

                // Option 0 ("none") prints directly as well, the same way as option 1. The device
                // type picks the manager, and a Bluetooth type is used only while its link is
                // live.
                if (subPrint == 1 || subPrint == 0) {
                    ArrayList<String> printList = getPrintList();
                    if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                        q00PrintManager.printf_60(printList, null, 60, q00PrintManager.getPrintParam(1, 0));
                    } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                        q80PrintManager.printf_80(printList, null);
                    } else if (deviceType == 3) {
                        iposPrintManager.printText(printList);
                    } else if (deviceType == 4) {
                        DeviceConnFactoryManager.printf_60(printList, null);
                    } else {
                        ToastUtils.shortToast("打印机未连接，无法打印小票");
                    }
                } else if (subPrint == 2) {
                    // The tail-label path reuses the intent field and passes the same receipt
                    // lines for editing in MyStyleActivity.
                    intent.setClass(this, MyStyleActivity.class);
                    intent.putExtra("continuitylist", getPrintList());
                    startActivity(intent);
                }
                break;
        }
    }

    private ArrayList<String> getPrintList() {
        // Builds the receipt as plain lines for the printer managers. "line" is a marker entry,
        // separate from the text lines, placed before and after the product block.
        ArrayList<String> continuitylist = new ArrayList<>();
        continuitylist.add("编号:" + purchase.getPurchaseNum());
        continuitylist.add("日期:" + purchase.getPurchaseDate());
        if (activityType == 0 || activityType == 1) {
            continuitylist.add("类型:采购入库");
        } else {
            continuitylist.add("类型:采购退货");
        }
        continuitylist.add("经手人:" + purchase.getDrawerName());
        continuitylist.add("供应商:" + purchase.getSupplierName());
        continuitylist.add("仓库:" + purchase.getWarehouseName());
        continuitylist.add("备注:" + purchase.getComment());
        continuitylist.add("line");

        for (int i = 0; i < purchaseDetails.size(); i++) {
            OrderDetailBean orderDetailBean = purchaseDetails.get(i);
            // Each product line reads name, price, then quantity with its unit, followed by a
            // blank line; for example "Tea  ￥2.5  3box". A null unit prints nothing after the
            // quantity.
            continuitylist.add(orderDetailBean.getProductName() + "  ￥" + orderDetailBean.getOriginalPrice() + "  " + orderDetailBean.getNum() + (orderDetailBean.getUnit() == null ? "" : orderDetailBean.getUnit()));
            continuitylist.add("");
        }
        continuitylist.add("line");
        continuitylist.add("商品总金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getTotalPrice())));

        // The order discount and the offer amount are printed only when they are non-zero. The
        // discount rate is printed as stored, followed by "%".
        if (purchase.getAllDiscountPrice() != 0.0) {
            continuitylist.add("整单折扣：" + purchase.getAllDiscount() + "%");
            continuitylist.add("折扣金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getAllDiscountPrice())));
        }
        if (purchase.getDiscountPrice() != 0.0) {
            continuitylist.add("优惠金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getDiscountPrice())));
        }


        continuitylist.add("合计金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getPayablePrice())));
        // Types 0 and 1 print the paid and payable wording, and all other types the refunded and
        // refund wording.
        if (activityType == 0 || activityType == 1) {
            continuitylist.add("实付金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getActualSum())));
            continuitylist.add("应付余额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getBalanceSum())));
        } else {
            continuitylist.add("实退金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getActualSum())));
            continuitylist.add("应退余额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getBalanceSum())));
        }
        // Two blank lines end the receipt.
        continuitylist.add("");
        continuitylist.add("");
        return continuitylist;
    }
}
