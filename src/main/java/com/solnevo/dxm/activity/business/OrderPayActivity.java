/*
 * Checkout screen for a retail sale or return order: it recalculates the payable amount from
 * member, whole-order and fixed discounts, then submits the order or saves it as a draft over the
 * network, and may print a receipt. initData reads the order and its detail lines from the
 * launching intent and creates the print managers. initView then fills the form and registers
 * listeners, so initData must already have run. onResume restores or re-opens the printer
 * connection from the application object or saved preferences. Picker and result callbacks update
 * the shared `retail` object and re-run setPayableSum or setPayType. Submitting sends `retail` and
 * reacts to returnCode 10001 as success.
 */
package com.solnevo.dxm.activity.business;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.MemberListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.MemberBean;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.PayTypeBean;
import com.solnevo.dxm.bean.RetailBean;
import com.solnevo.dxm.manaer.DeviceConnFactoryManager;
import com.solnevo.dxm.manaer.IPOSPrintManager;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.TextDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observer;

/**
 * The bound views carry no logic. Everything shown is derived from the `retail` bean, which is the
 * single source of the values sent to the server and printed.
 */
public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_member_sum)
    TextView tvMemberSum;
    @BindView(R.id.et_all_discount)
    EditText etAllDiscount;
    @BindView(R.id.tv_all_discount)
    TextView tvAllDiscount;
    @BindView(R.id.tv_all_discount_sum)
    TextView tvAllDiscountSum;
    @BindView(R.id.et_discount_sum)
    EditText etDiscountSum;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.ll_pay_code)
    LinearLayout llPayCode;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.iv_pay_qr)
    ImageView ivPayQr;

    @BindView(R.id.iv_pay)
    ImageView ivPay;

    /**
     * This holds the launching intent, and it is reused in submit to open the tag-editing screen,
     * so that launch carries the original extras along with the print list.
     */
    private Intent intent;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    /**
     * Paired Bluetooth devices collected in onResume after filtering by judge; it is rebuilt on
     * every resume that restores a Bluetooth printer from preferences.
     */
    private List<BluetoothDevice> alreadyBlueList;
    /**
     * Order lines from the launching intent; they are serialized to JSON for submit and
     * submitDraft and listed one by one in getPrintList.
     */
    private List<OrderDetailBean> retailDetails;
    /**
     * Order header and running totals; setPayableSum writes the computed discount and payable
     * amounts back into it, and submit reads them from here.
     */
    private RetailBean retail;
    /**
     * Index into printtype: 0 prints nothing, 1 prints directly to the connected printer, 2 opens
     * MyStyleActivity with the print list. It is loaded from preferences in setView and saved back
     * only after a successful submit or draft.
     */
    private int subPrint;
    /**
     * Labels for the print picker; their positions must match the subPrint values tested in submit
     * and the picker callback.
     */
    private List<String> printtype;
    /**
     * Payment labels whose first four positions are payment codes 0–3; setPayType may append one
     * scan-to-pay label at position 4, which maps to code 4 or 5.
     */
    private List<String> paymentlist;
    /**
     * Order mode from the intent, default 0. The values 0 and 1 print as a sale and any other
     * value prints as a return. Only 1 and -1 unlock the member and account pickers. Only -1 hides
     * the scan and QR payment views.
     */
    private int activityType;

    /**
     * A new Q00 manager is created per activity, while the Q80 manager comes from a shared
     * getInstance, so the Q80 callbacks must be unregistered in onDestroy.
     */
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    private IPOSPrintManager iposPrintManager;

    /**
     * Printer kind: 0 none, 1 Q00 Bluetooth, 2 Q80 Bluetooth, 3 IPOS, 4 USB. It is refreshed in
     * onResume and decides both the connection path and the print call in submit.
     */
    private int deviceType;

    @Override
    protected void initView() {
        // setView runs before the text watchers are attached, so its setText calls do not fire
        // setPayableSum; setView calls it once itself at the end.
        setView();
        // Each edit of either discount field re-runs the whole calculation, so the shown totals
        // and `retail` always reflect the current text.
        etDiscountSum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                setPayableSum();
            }
        });
        etAllDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setPayableSum();
            }
        });

        // On finger-up the whole value is selected, so typing replaces the old discount instead of
        // appending to it.
        etAllDiscount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etAllDiscount.setSelectAllOnFocus(true);
                 //全选内容
                    etAllDiscount.selectAll();
                }
                // Returning false leaves the touch unconsumed, so the EditText still gains focus
                // and shows the keyboard normally.
                return false;
            }
        });
        etDiscountSum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etDiscountSum.setSelectAllOnFocus(true);
                 //全选内容
                    etDiscountSum.selectAll();
                }
                return false;
            }
        });
        // The success callbacks publish the device and type to the application object, which is
        // where onResume reads them back on the next visit.
        q80PrintManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
            @Override
            public void success() {
                application.setBluetoothDevice(bluetoothDevice);
                application.setDeviceType(deviceType);
                tvBluetooth.setText(bluetoothDevice.getName());
            }
        });

        // Failure and close both reset the shared state to type 0, which makes the next onResume
        // fall back to the printer saved in preferences.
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

        // Only success and failure are registered for the Q00 manager; there is no close callback
        // for it here.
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
    }

    /**
     * Computes in a fixed order: the member discount on the total, then the whole-order percentage
     * on what remains, then the fixed discount subtracted. Each step is rounded to two decimals by
     * ConvertUtil. Example: total 200, member 90, whole-order 95, fixed 5 gives member 20,
     * whole-order (200−20)×5% = 9, payable 200−20−9−5 = 166.
     */
    private void setPayableSum(){
        double sum = retail.getTotalPrice();
        // Non-numeric or empty text falls back to 100, meaning no whole-order discount. A numeric
        // value is truncated to an int, so 95.8 becomes 95.
        if(DensityUtil.isDouble(etAllDiscount.getText().toString()))
            retail.setAllDiscount(Double.valueOf(etAllDiscount.getText().toString()).intValue());
        else retail.setAllDiscount(100);
        // Empty or non-numeric text counts as a zero fixed discount. Values above the remaining
        // amount make the payable sum negative, which submit then rejects.
        if(DensityUtil.isDouble(etDiscountSum.getText().toString()))
            retail.setDiscountPrice(Double.valueOf(etDiscountSum.getText().toString()));
        else retail.setDiscountPrice(0.0);
        // Both percentages are the share the customer pays, so 100 minus the value is the share
        // taken off; a member discount of 100 removes nothing.
        double memberDiscountPrice = 100 - retail.getMemberDiscount();
        memberDiscountPrice = sum*(memberDiscountPrice/100);
        memberDiscountPrice = ConvertUtil.getTwoDecimal(memberDiscountPrice);
        double allDiscountPrice = 100 - retail.getAllDiscount();
        allDiscountPrice = (sum - memberDiscountPrice) * (allDiscountPrice/100);
        allDiscountPrice = ConvertUtil.getTwoDecimal(allDiscountPrice);
        double payableSum = (sum - memberDiscountPrice - allDiscountPrice - retail.getDiscountPrice());
        payableSum = ConvertUtil.getTwoDecimal(payableSum);
        // The results are stored back into `retail` so submit, the draft, the printout and payCode
        // all use the same rounded figures that are shown.
        retail.setMemberDiscountPrice(memberDiscountPrice);
        retail.setAllDiscountPrice(allDiscountPrice);
        retail.setPayablePrice(payableSum);
        tvPayableSum.setText("￥" + retail.getPayablePrice());
        tvMemberSum.setText("￥" + retail.getMemberDiscountPrice());
        tvAllDiscountSum.setText("￥" + retail.getAllDiscountPrice());
    }

    /**
     * This must complete before initView, because setView and the listener setup read printtype,
     * `retail` and the print managers created here.
     */
    @Override
    protected void initData() {
        KBSpreferences.initPreferences(this);
        intent = getIntent();
        // The casts rely on the caller having put a serializable order-line list and a RetailBean
        // under these keys.
        retailDetails = (List<OrderDetailBean>) intent.getSerializableExtra("retailDetails");
        retail = (RetailBean) intent.getSerializableExtra("retail");
        activityType = intent.getIntExtra("activityType", 0);
        q00PrintManager = new Q00PrintManager();
        q80PrintManager = Q80PrintManager.getInstance(this);
        iposPrintManager = new IPOSPrintManager(this);
        alreadyBlueList = new ArrayList<>();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // Initializes a Bluetooth adapter.
        // Positions here are the subPrint codes, so the order of these three entries must not
        // change.
        printtype = new ArrayList<>();
        printtype.add("无");
        printtype.add("直接打印小票");
        printtype.add("尾签编辑打印");
        // This list is rebuilt in setPayType, so its contents here only matter until setView runs.
        paymentlist = new ArrayList<>();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared Q80 instance outlives the activity, so only its callbacks are cleared.
        q80PrintManager.setConnectSuccess(null);
        q80PrintManager.setConnectFailed(null);
        q80PrintManager.setConnectClosed(null);
        iposPrintManager.onDestroy();
    }

    /**
     * Chooses between re-opening a remembered printer and just showing the state of a connection
     * already held by the application object.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Type 0 on the application object means no connection this session, so the saved type and
        // address from preferences are used instead.
        deviceType = application.getDeviceType();
        LogUtils.i("deviceType=" + deviceType);
        bluetoothDevice = application.getBluetoothDevice();
        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();
            String address = KBSpreferences.getDeviceMac();
            LogUtils.i("deviceType+" + deviceType);
            LogUtils.i("deviceMac+" + address);
            // Bluetooth types rebuild the paired list and open the first device whose address
            // matches the saved one. With no match, nothing connects and the label stays as it
            // was.
            if (deviceType == 1 || deviceType == 2) {
                alreadyBlueList.clear();
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                    // judge filters nulls, duplicates and one device class, so each address is
                    // tried at most once.
                    if (judge(device, alreadyBlueList))
                        continue;
                    alreadyBlueList.add(device);
                }
                for (BluetoothDevice device : alreadyBlueList) {
                    LogUtils.i("alreadyBlueList" + device.getAddress());
                    if (device.getAddress().equals(address)) {
                        bluetoothDevice = device;
                        connectDevice();
                        break;
                    }
                }
            } else if (deviceType == 3) {
                // The IPOS printer needs no connection step here; marking the application type as
                // 3 is enough for later print calls.
                tvBluetooth.setText("IPOS打印机");
                application.setDeviceType(3);
            } else if (deviceType == 4) {
                // For USB the saved address is treated as a device name to look up; with an empty
                // value nothing is restored and the label is not set.
                if (!TextUtils.isEmpty(address)) {
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, address);
                    application.setUsbDevice(usbDevice);
                    usbConn(usbDevice);
                    application.setDeviceType(4);
                    tvBluetooth.setText("USB连接");
                }
            }
        } else {
            // With an active session the label is shown only if the matching manager still reports
            // a connection; otherwise it is cleared.
            if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                tvBluetooth.setText(bluetoothDevice.getName());
            } else if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
            } else if(deviceType == 4 && application.getUsbDevice() != null){
                usbConn(application.getUsbDevice());
                tvBluetooth.setText("USB连接");
            } else tvBluetooth.setText("");
        }
    }

    /**
     * Slot 0 of the connection manager array is the only slot used, and any open port there is
     * closed and released before a new USB connection is built and opened.
     */
    private void usbConn(UsbDevice usbDevice) {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
        }
        // The builder registers the new connection in slot 0, which is why openPort is called
        // through the array afterwards.
        new DeviceConnFactoryManager.Build()
                .setId(0)
                //设置连接方式
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                //设置连接的usb设备
                .setUsbDevice(usbDevice)
                .setContext(this)
                .build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    /**
     * Returns true for devices to skip: null, already listed, or with major device class 1536.
     */
    private boolean judge(BluetoothDevice device, List<BluetoothDevice> devices) {
        if (device == null) {
            return true;
        }
        if (devices.contains(device)) {
            return true;
        }
        if (device.getBluetoothClass().getMajorDeviceClass() == 1536) {
            return true;
        }
        return false;
    }

    /**
     * Only types 1 and 2 have a Bluetooth connect step; the outcome arrives later through the
     * success or failure callbacks registered in initView.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    /**
     * 提交订单
     */
    public void submit() {
        // The printer is checked only when direct printing is chosen. Type 3 and type 4 pass this
        // check without a connection test.
        if (subPrint == 1) {
            if (deviceType == 0) {
                ToastUtils.shortToast("打印机未连接!");
                return;
            }
            if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                ToastUtils.shortToast("打印机未连接!");
                return;
            }
            if (deviceType == 2 && !q80PrintManager.isConnect()) {
                ToastUtils.shortToast("打印机未连接!");
                return;
            }
        }
        // A negative payable sum means the discounts exceed the total, and the order is not sent.
        if (retail.getPayablePrice() < 0) {
            ToastUtils.shortToast("优惠金额不能大于商品总金额！");
            return;
        }
        // A payment account (payTypeId other than 0) is required before the order can be
        // submitted.
        if (retail.getPayablePrice() >= 0 && retail.getPayTypeId() == 0) {
            ToastUtils.shortToast("请选择收付款账户!");
            return;
        }
        // Every value is sent as a string. The order lines go as one JSON array under
        // orderDetails, and retailType carries activityType.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("retailNum", retail.getRetailNum());
        params.put("retailDate", retail.getRetailDate());
        params.put("comment", retail.getComment());
        params.put("customerId", retail.getCustomerID() + "");
        params.put("retailType", activityType + "");
        params.put("warehouseId", retail.getWarehouseId() + "");
        params.put("userId", user.getUserId() + "");
        params.put("drawerId", retail.getDrawerId() + "");
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("payTypeId", retail.getPayTypeId() + "");
        params.put("totalPrice", retail.getTotalPrice() + "");
        params.put("payment",  retail.getPayment() + "");
        params.put("allDiscount", retail.getAllDiscount() + "");
        params.put("allDiscountPrice", retail.getAllDiscountPrice() + "");
        params.put("discountPrice", retail.getDiscountPrice() + "");
        params.put("memberId", retail.getMemberId() + "");
        params.put("memberDiscount", retail.getMemberDiscount() + "");
        params.put("memberDiscountPrice", retail.getMemberDiscountPrice() + "");
        params.put("payablePrice", retail.getPayablePrice() + "");
        params.put("orderDetails", gson.toJson(retailDetails));
        // The progress dialog is dismissed in all three observer callbacks, guarded by isShowing
        // so that onNext followed by onCompleted does not dismiss twice.
        progressDialog.show();
        progressDialog.setMessage("订单提交中...");
        NetWorks.postAddRetailBill(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtils.shortToast("订单提交失败!");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // returnCode 10001 is the only success value handled. Any other code shows the
                // server's data text as a toast and leaves the screen open.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    // After success the print choice and the chosen customer, warehouse and
                    // account are stored as defaults for the next order.
                    KBSpreferences.setSubPrint(subPrint);
                    user.setCustomerId(retail.getCustomerID());
                    user.setWarehouseId(retail.getWarehouseId());
                    user.setPayTypeId(retail.getPayTypeId());
                    //打印
                    if (subPrint == 1) {
                        // Printing happens only after the server accepts the order, so a rejected
                        // submit never prints a receipt.
                        ArrayList<String> printlist = getPrintList();
                        LogUtils.i("deviceType=" + deviceType);
                        // The connection is checked again here, because it may have dropped while
                        // the request was in flight; if so, only a toast is shown.
                        if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                            // 60 is passed as the label width to the Q00 print call.
                            int mDistance = 60; //标签宽度
                            q00PrintManager.printf_60(printlist, null, mDistance, q00PrintManager.getPrintParam(1, 0));
                        } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                            q80PrintManager.printf_80(printlist, null);
                        } else if (deviceType == 3) {
                            iposPrintManager.printText(printlist);
                        } else if(deviceType == 4){
                            DeviceConnFactoryManager.printf_60(printlist, null);
                        } else {
                            ToastUtils.shortToast("打印机未连接，无法打印小票");
                        }
                    }else if(subPrint == 2) {
                        // This reuses the launching intent, so MyStyleActivity also receives the
                        // original order extras alongside continuitylist.
                        intent.setClass(OrderPayActivity.this, MyStyleActivity.class);
                        intent.putExtra("continuitylist", getPrintList());
                        startActivity(intent);
                    }
                    // The success dialog cannot be cancelled; only its confirm button returns
                    // RESULT_OK and closes the screen, so the caller learns of the saved order
                    // only through that button.
                    String data = jsonObject.get("data").getAsString();
                    TextDialog textDialog = new TextDialog(OrderPayActivity.this, "提示", data, "确定", "");
                    textDialog.setCancelable(false);
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    textDialog.show();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    /**
     * 提交草单
     */

    public void submitDraft() {
        // Saves the order as a draft without the printer and account checks that submit applies,
        // and it sends fewer fields than submit.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("draftNum", retail.getRetailNum());
        params.put("date", retail.getRetailDate());
        params.put("comment", retail.getComment());
        // Mode 1 maps to draft type 9 and mode -1 to draft type 10; any other mode sends no
        // draftType at all.
        if (activityType == 1) {
            params.put("draftType", "9");
        } else if (activityType == -1) {
            params.put("draftType", "10");
        }
        params.put("customerId", retail.getCustomerID() + "");
        params.put("warehouseId", retail.getWarehouseId() + "");
        params.put("userId", user.getUserId() + "");
        params.put("drawerId", retail.getDrawerId() + "");
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("draftDetails", gson.toJson(retailDetails));
        params.put("payTypeId", retail.getPayTypeId()+"");
        params.put("totalPrice", retail.getTotalPrice() + "");
        params.put("payablePrice", retail.getPayablePrice() + "");
        params.put("discountPrice", retail.getDiscountPrice() + "");
        params.put("memberId", retail.getMemberId() + "");
        params.put("payment", retail.getPayment() + "");
        params.put("allDiscount", retail.getAllDiscount() + "");
        progressDialog.setMessage("订单提交中...");
        progressDialog.show();
        NetWorks.postAddDraftBill(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                LogUtils.i("e=" + e.getMessage());
                ToastUtils.shortToast("挂单保存失败!");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // On success only the print choice is saved, not the customer, warehouse or
                // account defaults, and no printing takes place.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    KBSpreferences.setSubPrint(subPrint);
                    TextDialog textDialog = new TextDialog(OrderPayActivity.this, "提示", jsonObject.get("data").getAsString(), "确定", "");
                    textDialog.setCancelable(false);
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    textDialog.show();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    /**
     * This runs before the watchers exist, so it fills the fields directly and then calls
     * setPayableSum once; with a null `retail` only the print label is set.
     */
    public void setView() {
        // The saved preference picks the print label. Its value is used as an index into the
        // three-entry printtype list.
        subPrint = KBSpreferences.getSubPrint();
        tvPrint.setText(printtype.get(subPrint));
        if (retail != null) {
            tvTotalPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getTotalPrice())));
            etAllDiscount.setText(retail.getAllDiscount() + "");
            // The discount fields are filled from the bean, so setPayableSum re-reads these same
            // values and returns the totals carried in.
            etDiscountSum.setText(retail.getDiscountPrice() + "");
            setPayType();
            if (retail.getMemberId() != 0) {
                tvMember.setText(retail.getMemberName() + "(" + retail.getMemberDiscount() + "%)");
            }
            setPayableSum();
        }
    }

    /**
     * Rebuilds the payment list for the current account and sets which payment extras are visible.
     * It runs from setView and again after an account is picked.
     */
    private void setPayType() {
        if (!TextUtils.isEmpty(retail.getPayTypeName())) {
            tvPayType.setText(retail.getPayTypeName());
        }
        // The list is reset on each call so a scan-to-pay label from a previous account is never
        // left behind.
        paymentlist.clear();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
        // Bind type 1 or 2 adds its scan-to-pay label at position 4 and sets the matching icon;
        // other values add nothing.
        if(retail.getBindType() == 1){
            paymentlist.add("支付宝扫码");
            ivPay.setImageResource(R.mipmap.pay1);
        }else if(retail.getBindType() == 2){
            paymentlist.add("微信扫码");
            ivPay.setImageResource(R.mipmap.pay2);
        }
        // Codes 4 and 5 are shown by label, because the list holds at most one of them and its
        // position (4) is not the code for type 2.
        if(retail.getPayment() == 4){
            tvPayment.setText("支付宝扫码");
        }else if(retail.getPayment() == 5){
            tvPayment.setText("微信扫码");
        }else{
            // Codes 0–3 index straight into the first four fixed labels.
            tvPayment.setText(paymentlist.get(retail.getPayment()));
        }
        // Everything is hidden first, so only the branch that matches below turns its views back
        // on.
        ivPayQr.setImageResource(R.mipmap.icon_no_image);
        ivPayQr.setVisibility(View.GONE);
        llPayCode.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);
        // Scan-to-pay shows the scan button and code 1 with a stored QR name loads that image;
        // both are suppressed for mode -1.
        if((retail.getPayment() == 4 || retail.getPayment() == 5) && activityType != -1){
            vLine1.setVisibility(View.VISIBLE);
            llPayCode.setVisibility(View.VISIBLE);
        }else if(retail.getPayment() == 1 && !TextUtils.isEmpty(retail.getPayQr()) && activityType != -1){
            vLine1.setVisibility(View.VISIBLE);
            Picasso.with(this).load("http://images.example:8080/imgs/" + retail.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
            ivPayQr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a scanned payment code with the order number, account and displayed amount; on success
     * it offers to submit the order.
     */
    private void payCode(String code){
        Map<String, String> params = new HashMap<>();
        // The amount is read from the label written by setPayableSum, so it matches the last
        // calculation, not the raw field text.
        String sum = tvPayableSum.getText().toString();
        if(TextUtils.isEmpty(sum)){
            ToastUtils.shortToast("付款金额错误");
            return;
        }
        params.put("payNum", retail.getRetailNum());
        params.put("authCode", code);
        params.put("money", sum);
        params.put("payTypeId", retail.getPayTypeId() + "");
        // No progress dialog is used for this request, so onCompleted has nothing to dismiss.
        NetWorks.postPayCode(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                ToastUtils.shortToast("付款请求失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // On success the dialog's confirm button calls submit, so the payment and the
                // order submission are two separate requests started from this dialog.
                if(Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001){
                    TextDialog textDialog = new TextDialog(OrderPayActivity.this, "提示", jsonObject.get("data").getAsString(), "提交", "返回");
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            submit();
                        }
                    });
                    textDialog.show();
                }else{
                    // On failure the dialog shows the server message with only a dismiss button,
                    // and the order is not submitted.
                    TextDialog textDialog = new TextDialog(OrderPayActivity.this, "提示", jsonObject.get("data").getAsString(), "", "确定");
                    textDialog.show();
                }
            }
        });
    }

    /**
     * Each branch handles one request code and only with RESULT_OK, so a cancelled picker or scan
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan screen returns its result under barCode, which is passed on as the payment auth
        // code.
        if(requestCode == AppConstants.REQUEST_PAY_CODE && resultCode == RESULT_OK){
            String code = data.getStringExtra("barCode");
            payCode(code);
        }
        // A chosen member replaces the member on the order, and the totals are recalculated with
        // the new member discount.
        if(requestCode == AppConstants.REQUEST_MEMBER && resultCode == RESULT_OK){
            MemberBean member = (MemberBean) data.getSerializableExtra("member");
            if(member != null){
                retail.setMemberId(member.getMemberId());
                retail.setMemberName(member.getMemberName());
                retail.setMemberDiscount(member.getDiscount());
                tvMember.setText(member.getMemberName() + "(" + member.getDiscount() + "%)");
                setPayableSum();
            }
        }
        // A chosen account brings its QR name, default payment code and bind type; setPayType then
        // rebuilds the payment list to match.
        if(requestCode == AppConstants.REQUEST_PAYTYPE && resultCode == RESULT_OK){
            PayTypeBean payType = (PayTypeBean) data.getSerializableExtra("payType");
            retail.setPayTypeId(payType.getPayTypeId());
            retail.setPayTypeName(payType.getPayTypeName());
            retail.setPayQr(payType.getPayQr());
            // The account's default payment replaces any payment picked earlier on this screen.
            retail.setPayment(payType.getDefaultPayment());
            retail.setBindType(payType.getBindType());
            setPayType();
        }
    }

    /**
     * One handler serves all clickable rows and branches on the view id.
     */
    @OnClick({R.id.iv_return, R.id.ll_bluetooth, R.id.ll_draft, R.id.ll_pay_type, R.id.ll_print, R.id.ll_submit, R.id.ll_pay, R.id.ll_member, R.id.ll_pay_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_bluetooth:
                Intent intent = new Intent();
                intent.setClass(this, BlueToothActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_draft:
                submitDraft();
                break;
            case R.id.ll_pay_type:
                // Account and member choice are available only in modes 1 and -1; in other modes
                // these rows do nothing.
                if(activityType == 1 || activityType == -1){
                    Intent paytpye = new Intent();
                    paytpye.setClass(this, PayTypeListActivity.class);
                    paytpye.putExtra("activityType", 1);
                    startActivityForResult(paytpye, AppConstants.REQUEST_PAYTYPE);
                }
                break;
            case R.id.ll_print:
                OptionPicker printPicker = new OptionPicker(this, printtype);
                printPicker.setDividerRatio(0);
                printPicker.setTopLineVisible(false);
                printPicker.setTitleText("打印设置");
                printPicker.setTitleTextColor(Color.WHITE);
                printPicker.setCancelTextColor(Color.WHITE);
                printPicker.setSubmitTextColor(Color.WHITE);
                printPicker.setShadowColor(Color.RED, 40);
                printPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                printPicker.setSelectedIndex(1);
                printPicker.setTextSize(13);
                // Picking direct printing with no usable printer opens the Bluetooth screen at
                // once; the connection is then picked up in onResume.
                printPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The choice is kept only in memory here and saved to preferences after a
                        // successful submit or draft.
                        subPrint = index;
                        tvPrint.setText(item);
                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent intent = new Intent();
                                intent.setClass(OrderPayActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                Intent intent = new Intent();
                                intent.setClass(OrderPayActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                Intent intent = new Intent();
                                intent.setClass(OrderPayActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
                printPicker.show();
                break;
            case R.id.ll_submit:
                submit();
                break;

            case R.id.ll_pay:
                OptionPicker paymentPicker = new OptionPicker(this, paymentlist);
                paymentPicker.setDividerRatio(0);
                paymentPicker.setTopLineVisible(false);
                paymentPicker.setTitleText("选择支付方式");
                paymentPicker.setTitleTextColor(Color.WHITE);
                paymentPicker.setCancelTextColor(Color.WHITE);
                paymentPicker.setSubmitTextColor(Color.WHITE);
                paymentPicker.setShadowColor(Color.RED, 40);
                paymentPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                paymentPicker.setSelectedIndex(1);
                paymentPicker.setTextSize(13);
                // Labels are mapped to payment codes: the scan-to-pay labels map to 4 or 5 by
                // text, and every other entry uses its position. For example, with bind type 2 the
                // label at position 4 becomes code 5.
                paymentPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        if(item.equals("支付宝扫码")) {
                            retail.setPayment(4);
                        }else if(item.equals("微信扫码")) {
                            retail.setPayment(5);
                        }else retail.setPayment(index);
                        tvPayment.setText(item);
                        // The same visibility rules as setPayType are applied, but here the else
                        // branch resets the views, because the previous choice may have shown
                        // them.
                        if((retail.getPayment() == 4 || retail.getPayment() == 5) && activityType != -1){
                            vLine1.setVisibility(View.VISIBLE);
                            llPayCode.setVisibility(View.VISIBLE);
                        }else if(retail.getPayment() == 1 && !TextUtils.isEmpty(retail.getPayQr()) && activityType != -1){
                            vLine1.setVisibility(View.VISIBLE);
                            Picasso.with(OrderPayActivity.this).load("http://images.example:8080/imgs/" + retail.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
                            ivPayQr.setVisibility(View.VISIBLE);
                        }else{
                            ivPayQr.setImageResource(R.mipmap.icon_no_image);
                            ivPayQr.setVisibility(View.GONE);
                            llPayCode.setVisibility(View.GONE);
                            vLine1.setVisibility(View.GONE);
                        }
                    }
                });
                paymentPicker.show();
                break;
            case R.id.ll_member:
                // The member list opens only in modes 1 and -1, the same modes that allow choosing
                // an account.
                if(activityType == 1 || activityType == -1){
                    Intent memberlist = new Intent();
                    memberlist.setClass(this, MemberListActivity.class);
                    memberlist.putExtra("activityType", 1);
                    startActivityForResult(memberlist, AppConstants.REQUEST_MEMBER);
                }
                break;
            case R.id.ll_pay_code:
                // Without camera permission only the request is made, using request code 1, and
                // the scanner does not open; the row must be tapped again once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(OrderPayActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrderPayActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    break;
                }
                // The scanner is started for a result, and its code arrives in onActivityResult
                // under REQUEST_PAY_CODE.
                Intent scan = new Intent();
                scan.setClass(OrderPayActivity.this, CaptureActivity.class);
                startActivityForResult(scan, AppConstants.REQUEST_PAY_CODE);
                break;

        }
    }

    /**
     * Builds the receipt as plain lines from `retail`, the user and the order lines; the same list
     * feeds every printer type and the tag-editing screen.
     */
    private ArrayList<String> getPrintList(){
        ArrayList<String> printlist = new ArrayList<>();
        printlist.add("编号:" + retail.getRetailNum());
        printlist.add("店铺:" + user.getEnterpriseName());
        printlist.add("日期:" + retail.getRetailDate());
        printlist.add("备注:" + retail.getComment());
        // Modes 0 and 1 print as a sale; every other mode prints as a return.
        if (activityType == 0 || activityType == 1) {
            printlist.add("类型:零售收银");
        } else {
            printlist.add("类型:零售退货");
        }
        printlist.add("经手人:" + retail.getDrawerName());
        // The literal line entries are markers around the item rows, and each item row is followed
        // by an empty entry.
        printlist.add("line");
        // Each item shows its name, original price, quantity and unit, and a null unit prints as
        // nothing.
        for(int i = 0; i < retailDetails.size(); i++){
            OrderDetailBean detailBean = retailDetails.get(i);
            printlist.add(detailBean.getProductName() + "  ￥"
                    + detailBean.getOriginalPrice() + "  " + detailBean.getNum() + ((detailBean.getUnit() == null)?"":detailBean.getUnit()));
            printlist.add("");
        }
        printlist.add("line");
        // Amounts are printed as absolute values with two decimals, so negative figures appear
        // without a sign.
        printlist.add("商品总金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getTotalPrice())));
        if(!TextUtils.isEmpty(retail.getMemberName())){
            printlist.add("会员：" + retail.getMemberName() + "(" + retail.getMemberDiscount() + "%)");
        }
        // Discount rows appear only when their amount is non-zero, so an order with no discounts
        // prints only the total and the grand total.
        if(retail.getMemberDiscountPrice() != 0) {
            printlist.add("会员优惠：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getMemberDiscountPrice())));
        }
        if(retail.getAllDiscountPrice() != 0){
            printlist.add("整单折扣：" + retail.getAllDiscount() + "%");
            printlist.add("折扣金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getAllDiscountPrice())));
        }
        if(retail.getDiscountPrice() != 0) {
            printlist.add("优惠金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getDiscountPrice())));
        }
        // The two empty entries that follow add blank space after the grand total.
        printlist.add("合计金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(retail.getPayablePrice())));
        printlist.add("");
        printlist.add("");
        return printlist;
    }
}
