/*
 * Runs the payment step of a sale or sales-return bill: it recalculates the whole-order discount,
 * payable amount and outstanding balance from three input fields, takes the payment account and
 * method, submits the bill, and can print a receipt. The bill and its detail lines come in through
 * the launching Intent; setPayableSum writes every derived amount back into the shared SaleBean,
 * and submit and getPrintList read them from it. A printer is picked up in onResume from the
 * application object or saved preferences, and its type in deviceType chooses which print manager
 * submit uses. A scanned payment code is charged first through payCode, whose success dialog then
 * calls submit.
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
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.print.BlueToothActivity;
import com.solnevo.dxm.activity.print.MyStyleActivity;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.PayTypeBean;
import com.solnevo.dxm.bean.SaleBean;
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

import rx.Observer;

public class SalePayActivity extends BaseActivity {

    /**
     * Print options whose positions are the subPrint codes: 0 no printing, 1 print a receipt
     * directly, 2 open the tail-label editor with the receipt lines.
     */
    private List<String> printtype;
    /**
     * Payment method labels. Indexes 0 to 3 are used directly as the payment code; setPayType may
     * append one scan option at index 4, and that option maps to code 4 or 5 by its label.
     */
    private List<String> paymentlist;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.et_all_discount)
    EditText etAllDiscount;
    @BindView(R.id.tv_all_discount_sum)
    TextView tvAllDiscountSum;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.et_discount_sum)
    EditText etDiscountSum;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.et_actual_sum)
    EditText etActualSum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_sum)
    TextView tvBalanceSum;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.iv_pay_qr)
    ImageView ivPayQr;
    @BindView(R.id.iv_pay)
    ImageView ivPay;

    /**
     * Bill header shared by every method here; setPayableSum, the pickers and onActivityResult all
     * write into it, and submit and getPrintList read from it.
     */
    private SaleBean sale;
    private List<OrderDetailBean> saleDetails;
    /**
     * Launching Intent, kept so that submit can reuse it, with its original extras still attached,
     * to start the label editor.
     */
    private Intent intent;

    /**
     * 1 labels the screen as a sale and -1 as a return; getPrintList treats both 0 and 1 as a
     * sale. Scan and QR payment views stay hidden when the value is -1.
     */
    private int activityType;
    /**
     * Current print option, an index into printtype; it starts from preferences and changes
     * through the print picker.
     */
    private int subPrint;

    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    /**
     * Bonded Bluetooth devices gathered in onResume, with judge filtering out nulls, duplicates
     * and devices of other classes.
     */
    private List<BluetoothDevice> alreadyBlueList;
    private BluetoothAdapter mBluetoothAdapter;
    private IPOSPrintManager iposPrintManager;

    /**
     * Printer kind: 0 none, 1 and 2 the two Bluetooth print managers, 3 the IPOS printer, 4 USB.
     * submit and onResume both branch on it.
     */
    private int deviceType;
    /**
     * Bluetooth printer in use; the connect-success callbacks read its name and store it in the
     * application object.
     */
    private BluetoothDevice bluetoothDevice;

    @BindView(R.id.ll_pay_code)
    LinearLayout llPayCode;
    @BindView(R.id.tv_payable_price)
    TextView tvPayablePrice;
    @BindView(R.id.v_line1)
    View vLine1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_pay;
    }

    @Override
    protected void initView() {

        if (activityType == 1) {
            tvActual.setText("实收金额");
            tvBalance.setText("应收余额");
        } else if (activityType == -1) {
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
        }
        setView();
        // Every edit to any of the three amount fields recomputes all derived amounts from
        // scratch, so the order of editing does not matter.
        etActualSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPayableSum();
            }
        });
        etDiscountSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPayableSum();
            }
        });
        etAllDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPayableSum();
            }
        });

        // Selecting the whole text on touch-up lets a new value replace the old one. Returning
        // false leaves the touch unconsumed, so normal cursor and keyboard handling still runs.
        etAllDiscount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etAllDiscount.setSelectAllOnFocus(true);
                    etAllDiscount.selectAll();
                }
                return false;
            }
        });

        etDiscountSum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etDiscountSum.setSelectAllOnFocus(true);
                    etDiscountSum.selectAll();
                }
                return false;
            }
        });

        etActualSum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    etActualSum.setSelectAllOnFocus(true);
                    etActualSum.selectAll();
                }
                return false;
            }
        });

        // The callbacks copy the connection state into the shared application object, so other
        // screens and later onResume calls see the same printer; a failure or close resets it to
        // type 0 and no device.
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

    }

    /**
     * Reads the three fields into sale, falling back to 100 percent, 0 and 0 when a field is not a
     * number, then derives the amounts. Example: total 200, whole discount 90, extra discount 5,
     * received 100 gives discount price 20, payable 175 and balance 75.
     */
    private void setPayableSum() {
        double totalPrice = sale.getTotalPrice();
        double allDiscountPrice;
        // The whole-order discount is kept as an int percentage, so an entry of 85.7 is stored as
        // 85; an empty field means 100, which is no discount.
        if (DensityUtil.isDouble(etAllDiscount.getText().toString())) {
            sale.setAllDiscount(Double.valueOf(etAllDiscount.getText().toString()).intValue());
        } else {
            sale.setAllDiscount(100);
        }

        if (DensityUtil.isDouble(etDiscountSum.getText().toString())) {
            sale.setDiscountPrice(Double.valueOf(etDiscountSum.getText().toString()));
        } else {
            sale.setDiscountPrice(0.0);
        }

        if (DensityUtil.isDouble(etActualSum.getText().toString())) {
            sale.setActualSum(Double.valueOf(etActualSum.getText().toString()));
        } else {
            sale.setActualSum(0.0);
        }

        // The percentage is turned into a money amount taken off the total: (100 - 90) / 100.0 *
        // 200 = 20. The fixed-point steps go through ConvertUtil.getTwoDecimal.
        allDiscountPrice = (100 - sale.getAllDiscount()) / 100.0 * totalPrice;
        allDiscountPrice = ConvertUtil.getTwoDecimal(allDiscountPrice);
        // Payable can go negative when the discounts exceed the total; submit refuses to post in
        // that case.
        totalPrice = ConvertUtil.getTwoDecimal(totalPrice - allDiscountPrice - sale.getDiscountPrice());
        double balancePrice = ConvertUtil.getTwoDecimal(totalPrice - sale.getActualSum());

        sale.setAllDiscountPrice(allDiscountPrice);
        sale.setPayablePrice(totalPrice);
        sale.setBalanceSum(balancePrice);

        // The payable amount appears in two views, and both are refreshed on every edit.
        tvPayableSum.setText("￥" + sale.getPayablePrice());
        tvPayablePrice.setText("￥" + sale.getPayablePrice());
        tvBalanceSum.setText("￥" + sale.getBalanceSum());
        tvAllDiscountSum.setText("￥" + sale.getAllDiscountPrice());
    }

    @Override
    protected void initData() {
        KBSpreferences.initPreferences(this);
        intent = getIntent();
        saleDetails = (List<OrderDetailBean>) intent.getSerializableExtra("saleDetails");
        sale = (SaleBean) intent.getSerializableExtra("sale");
        activityType = intent.getIntExtra("activityType", 0);
        q00PrintManager = new Q00PrintManager();
        q80PrintManager = Q80PrintManager.getInstance(SalePayActivity.this);
        iposPrintManager = new IPOSPrintManager(this);
        alreadyBlueList = new ArrayList<>();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        printtype = new ArrayList<>();
        printtype.add("无");
        printtype.add("直接打印小票");
        printtype.add("尾签编辑打印");
        paymentlist = new ArrayList<String>();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        q80PrintManager.setConnectSuccess(null);
        q80PrintManager.setConnectFailed(null);
        q80PrintManager.setConnectClosed(null);
        iposPrintManager.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceType = application.getDeviceType();
        LogUtils.i("deviceType=" + deviceType);
        bluetoothDevice = application.getBluetoothDevice();
        // No live printer, so try to reconnect the one saved in preferences: Bluetooth types look
        // up the bonded device whose address matches the saved MAC, and USB looks up the device by
        // the saved name.
        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();
            String deviceMac = KBSpreferences.getDeviceMac();
            LogUtils.i("deviceType+" + deviceType);
            LogUtils.i("deviceMac+" + deviceMac);
            if (deviceType == 1 || deviceType == 2) {
                alreadyBlueList.clear();
                // Deduplicates and filters the bonded devices through judge before they are
                // compared with the saved address.
                for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                    if (judge(device, alreadyBlueList)) {
                        continue;
                    }
                    alreadyBlueList.add(device);
                }
                // Connects to the first bonded device whose address equals the saved MAC;
                // connectDevice chooses the manager from deviceType, and the manager callbacks
                // then update the label.
                for (BluetoothDevice device : alreadyBlueList) {
                    LogUtils.i("alreadyBlueList" + device.getAddress());
                    if (device.getAddress().equals(deviceMac)) {
                        bluetoothDevice = device;
                        connectDevice();
                        break;
                    }
                }
            } else if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
                application.setDeviceType(3);
            } else if (deviceType == 4) {
                if (!TextUtils.isEmpty(deviceMac)) {
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, deviceMac);
                    application.setUsbDevice(usbDevice);
                    usbConn(usbDevice);//开启连接USB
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
            usbConn(application.getUsbDevice());//开启连接USB
            tvBluetooth.setText("USB连接");
        } else {
            tvBluetooth.setText("");
        }
    }

    //USB连接
    private void usbConn(UsbDevice usbDevice) {
        // Uses slot 0 of the shared DeviceConnFactoryManager array. Closing and nulling an
        // existing port first means that repeated calls replace the connection instead of opening
        // a second one.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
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
        //打开端口
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    // 返回true表示跳过该设备：空、已在列表中或不是打印类设备
    private boolean judge(BluetoothDevice bluetoothDevice, List<BluetoothDevice> alreadyBlueList) {
        // Returns true when the device must be skipped, so the caller's loop keeps only the first
        // copy of each device.
        if ((bluetoothDevice == null) || alreadyBlueList.contains(bluetoothDevice))
            return true;
        // A device is kept only when its major Bluetooth class equals 1536.
        return bluetoothDevice.getBluetoothClass().getMajorDeviceClass() != 1536;
    }

    /**
     * Has an effect only for types 1 and 2; the connection result arrives asynchronously through
     * the callbacks set in initView.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    /**
     * Validates, posts the bill, and on success prints or opens the label editor before showing
     * the server message. It is called from the submit button and after a successful scanned
     * payment.
     */
    public void submit() {
        // The printer check applies only to direct printing. Types 3 and 4 pass here without a
        // connection check.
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

        // Relies on setPayableSum having filled in the payable amount. A negative value means the
        // discounts exceed the goods total.
        if (sale.getPayablePrice() < 0) {
            ToastUtils.shortToast("优惠金额不能大于商品总金额！");
            return;
        }
        // A payment account is needed only when money is actually taken; with nothing received,
        // payTypeId 0 is allowed.
        if (sale.getActualSum() > 0) {
            if (sale.getPayTypeId() == 0) {
                ToastUtils.shortToast("请选择收付款账户!");
                return;
            }
        }

        // Every value is sent as a string. The detail lines travel as one JSON array string built
        // with Gson.
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("saleNum", sale.getSaleNum());
        params.put("saleDate", sale.getSaleDate());
        params.put("customerId", sale.getCustomerId() + "");
        params.put("saleType", activityType + "");
        params.put("comment", sale.getComment());
        params.put("warehouseId", sale.getWarehouseId() + "");
        params.put("userId", user.getUserId() + "");
        params.put("drawerId", sale.getDrawerId() + "");
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("payTypeId", sale.getPayTypeId() + "");
        params.put("totalPrice", sale.getTotalPrice() + "");
        params.put("payablePrice", sale.getPayablePrice() + "");
        params.put("discountPrice", sale.getDiscountPrice() + "");
        params.put("actualSum", sale.getActualSum() + "");
        params.put("balanceSum", sale.getBalanceSum() + "");
        params.put("orderDetails", gson.toJson(saleDetails));
        params.put("payment", sale.getPayment() + "");
        params.put("allDiscount", sale.getAllDiscount() + "");
        params.put("allDiscountPrice", sale.getAllDiscountPrice() + "");
        progressDialog.show();
        progressDialog.setMessage("订单提交中...");
        NetWorks.postAddSaleBill(params, new Observer<String>() {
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
            public void onNext(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // returnCode is read from the element's JSON text, so it parses only when the
                // server sends a plain number; 10001 is the success code checked here and in
                // payCode.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    // Printing happens only after the server accepts the bill. A printer that has
                    // dropped since the checks in submit gets a toast instead of a print.
                    if (subPrint == 1) {
                        ArrayList<String> printlist = getPrintList();
                        LogUtils.i("deviceType=" + deviceType);
                        if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                            q00PrintManager.printf_60(printlist, null, 60, q00PrintManager.getPrintParam(1, 0));
                        } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                            q80PrintManager.printf_80(printlist, null);
                        } else if (deviceType == 3) {
                            iposPrintManager.printText(printlist);
                        } else if (deviceType == 4) {
                            DeviceConnFactoryManager.printf_60(printlist, null);
                        } else {
                            ToastUtils.shortToast("打印机未连接，无法打印小票");
                        }
                    } else if (subPrint == 2) {
                        // Reuses the original Intent, so the editor receives the sale extras as
                        // well as the receipt lines.
                        intent.setClass(SalePayActivity.this, MyStyleActivity.class);
                        intent.putExtra("continuitylist", getPrintList());
                        startActivity(intent);
                    }
                    String returnString = jsonObject.get("data").getAsString();
                    TextDialog dialog = new TextDialog(SalePayActivity.this, "提示", returnString, "确定", "");
                    dialog.setCancelable(false);
                    dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            // -1 is the value of RESULT_OK, so the caller sees success only after
                            // the user confirms the dialog.
                            setResult(-1);
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    public void setView() {
        // The saved print option indexes printtype directly, so it must be 0, 1 or 2.
        subPrint = KBSpreferences.getSubPrint();
        tvPrint.setText(printtype.get(subPrint));
        // Without a bill the price views keep their layout values; with one, setPayableSum is
        // called explicitly because the watchers are not attached yet.
        if (sale != null) {
            // The total is shown as an absolute value, so a return bill with a negative total
            // still displays as positive.
            tvTotalPrice.setText("￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getTotalPrice())));
            etAllDiscount.setText(sale.getAllDiscount() + "");
            etDiscountSum.setText(sale.getDiscountPrice() + "");
            setPayType();
            setPayableSum();
        }
    }


    /**
     * Refreshes the account name, rebuilds the payment list for the account's bind type, and shows
     * either the scan-to-pay button or the account QR image. It is used at start-up and after a
     * new account is picked.
     */
    private void setPayType() {
        if (!TextUtils.isEmpty(sale.getPayTypeName())) {
            tvPayType.setText(sale.getPayTypeName());
        }
        // The list is rebuilt from scratch so that repeated account changes do not keep adding
        // scan options.
        paymentlist.clear();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
        if (sale.getBindType() == 1) {
            paymentlist.add("支付宝扫码");
            ivPay.setImageResource(R.mipmap.pay1);
        } else if (sale.getBindType() == 2) {
            paymentlist.add("微信扫码");
            ivPay.setImageResource(R.mipmap.pay2);
        }

        // Codes 4 and 5 have fixed labels because the list holds at most one of them, at index 4;
        // other codes index the list directly.
        if (sale.getPayment() == 4) {
            tvPayment.setText("支付宝扫码");
        } else if (sale.getPayment() == 5) {
            tvPayment.setText("微信扫码");
        } else {
            tvPayment.setText(paymentlist.get(sale.getPayment()));
        }
        ivPayQr.setImageResource(R.mipmap.icon_no_image);
        ivPayQr.setVisibility(View.GONE);
        llPayCode.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);

        // All three payment views are hidden first, then shown only for non-return bills: the scan
        // button for codes 4 and 5, the QR image for code 1 when the account has one.
        if ((sale.getPayment() == 4 || sale.getPayment() == 5) && activityType != -1) {
            vLine1.setVisibility(View.VISIBLE);
            llPayCode.setVisibility(View.VISIBLE);
        } else if (sale.getPayment() == 1 && !TextUtils.isEmpty(sale.getPayQr()) && activityType != -1) {
            vLine1.setVisibility(View.VISIBLE);
            Picasso.with(this).load("http://images.example:8080/imgs/" + sale.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
            ivPayQr.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 支付付款
     */
    private void payCode(String barCode) {
        // Charges the customer's scanned code for the amount typed in the received field; the bill
        // itself is posted only when the user confirms the success dialog.
        Map<String, String> params = new HashMap<>();
        // The raw field text is sent as the amount, unlike submit, which uses the value parsed by
        // setPayableSum; only an empty field is rejected.
        String money = etActualSum.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.shortToast("付款金额错误");
            return;
        }
        params.put("payNum", sale.getSaleNum());
        params.put("authCode", barCode);
        params.put("money", money);
        params.put("payTypeId", sale.getPayTypeId() + "");
        NetWorks.postPayCode(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("付款请求失败!");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    // The confirm button calls submit, so paying and posting the bill happen in
                    // that order.
                    TextDialog dialog = new TextDialog(SalePayActivity.this, "提示", jsonObject.get("data").getAsString(), "提交", "返回");
                    dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            submit();
                        }
                    });
                    dialog.show();
                } else {
                    TextDialog dialog = new TextDialog(SalePayActivity.this, "提示", jsonObject.get("data").getAsString(), "", "确定");
                    dialog.show();
                }
            }
        });


    }


    /**
     * Handles two results: a chosen payment account, whose fields are copied into the bill before
     * setPayType redraws the views, and a scanned code, which goes to payCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppConstants.REQUEST_PAYTYPE && resultCode == RESULT_OK) {
            PayTypeBean payTypeBean = (PayTypeBean) data.getSerializableExtra("payType");
            sale.setPayTypeId(payTypeBean.getPayTypeId());
            sale.setPayTypeName(payTypeBean.getPayTypeName());
            sale.setPayQr(payTypeBean.getPayQr());
            sale.setPayment(payTypeBean.getDefaultPayment());
            sale.setBindType(payTypeBean.getBindType());
            setPayType();
        }

        // The scanner returns the code under the barCode extra.
        if (requestCode == AppConstants.REQUEST_PAY_CODE && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra("barCode");
            payCode(barcode);

        }
    }

    /**
     * Builds the receipt as plain lines for the print managers and the label editor. The entry
     * line marks a separator, and empty strings add spacing.
     */
    private ArrayList<String> getPrintList() {
        ArrayList<String> printlist = new ArrayList<>();

        printlist.add("编号:" + sale.getSaleNum());
        printlist.add("日期:" + sale.getSaleDate());

        // activityType 0 and 1 both print as a sale; any other value prints as a return.
        if (activityType == 0 || activityType == 1) {
            printlist.add("类型:销售出库");
        } else {
            printlist.add("类型:销售退货");
        }
        printlist.add("经手人:" + sale.getDrawerName());
        printlist.add("仓库:" + sale.getWarehouseName());
        printlist.add("客户:" + sale.getCustomerName());
        printlist.add("备注:" + sale.getComment());
        printlist.add("line");
        for (int i = 0; i < saleDetails.size(); i++) {
            OrderDetailBean detail = saleDetails.get(i);
            // One line per item (name, original price, quantity and unit if there is one),
            // followed by a blank line.
            printlist.add(detail.getProductName() + "  ￥" + detail.getOriginalPrice() + "  " + detail.getNum() + (detail.getUnit() == null ? "" : detail.getUnit()));
            printlist.add("");
        }
        printlist.add("line");
        // Amounts are printed as absolute values, so return bills print positive figures.
        printlist.add("商品总金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getTotalPrice())));
        // The discount lines appear only when a discount applied; with the default 100 percent the
        // discount price is 0 and they are left out.
        if (sale.getAllDiscountPrice() != 0) {
            printlist.add("整单折扣：" + sale.getAllDiscount() + "%");
            printlist.add("折扣金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getAllDiscountPrice())));
        }
        if (sale.getDiscountPrice() != 0) {
            printlist.add("优惠金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getDiscountPrice())));
        }
        printlist.add("合计金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getPayablePrice())));
        if (activityType == 0 || activityType == 1) {
            printlist.add("实收金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getActualSum())));
            printlist.add("应收余额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getBalanceSum())));
        } else {
            printlist.add("实退金额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getActualSum())));
            printlist.add("应退余额：￥" + ConvertUtil.getTwoDecimalToString(Math.abs(sale.getBalanceSum())));
        }
        printlist.add("");
        printlist.add("");
        return printlist;
    }

    /**
     * Dispatches every tap handled on this screen; the pickers write straight into sale and
     * subPrint.
     */
    @OnClick({R.id.iv_return, R.id.ll_pay_type, R.id.ll_submit, R.id.ll_print, R.id.ll_bluetooth, R.id.ll_pay, R.id.ll_pay_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_pay:
                //支付方式
                OptionPicker pickerpaymentlist = new OptionPicker(this, paymentlist);
                pickerpaymentlist.setDividerRatio(0);
                pickerpaymentlist.setTopLineVisible(false);
                pickerpaymentlist.setTitleText("选择支付方式");
                pickerpaymentlist.setTitleTextColor(Color.WHITE);
                pickerpaymentlist.setCancelTextColor(Color.WHITE);
                pickerpaymentlist.setSubmitTextColor(Color.WHITE);
                pickerpaymentlist.setShadowColor(Color.RED, 40);
                pickerpaymentlist.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                pickerpaymentlist.setSelectedIndex(1);
                pickerpaymentlist.setTextSize(13);
                pickerpaymentlist.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        if (item.equals("支付宝扫码")) {
                            sale.setPayment(4);
                        } else if (item.equals("微信扫码")) {
                            sale.setPayment(5);
                        } else {
                            // For the first four options the list index is the payment code, for
                            // example bank card, at index 2, stores payment 2.
                            sale.setPayment(index);
                        }

                        tvPayment.setText(item);
                        ivPayQr.setImageResource(R.mipmap.icon_no_image);
                        ivPayQr.setVisibility(View.GONE);
                        llPayCode.setVisibility(View.GONE);
                        vLine1.setVisibility(View.GONE);
                        if ((sale.getPayment() == 4 || sale.getPayment() == 5) && activityType != -1) {
                            vLine1.setVisibility(View.VISIBLE);
                            llPayCode.setVisibility(View.VISIBLE);
                        } else if (sale.getPayment() == 1 && !TextUtils.isEmpty(sale.getPayQr()) && activityType != -1) {
                            vLine1.setVisibility(View.VISIBLE);
                            Picasso.with(SalePayActivity.this).load("http://images.example:8080/imgs/" + sale.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
                            ivPayQr.setVisibility(View.VISIBLE);

                        }

                    }
                });
                pickerpaymentlist.show();

                break;
            case R.id.ll_pay_type:
                // Payment accounts can be chosen only when activityType is 1 or -1; the account
                // screen is always opened with type 1.
                if (activityType == 1 || activityType == -1) {
                    Intent intent = new Intent();
                    intent.setClass(SalePayActivity.this, PayTypeListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_PAYTYPE);
                }
                break;
            case R.id.ll_print:
                //弹出对话框
                OptionPicker pickerprinttype = new OptionPicker(this, printtype);
                pickerprinttype.setDividerRatio(0);
                pickerprinttype.setTopLineVisible(false);
                pickerprinttype.setTitleText("打印设置");
                pickerprinttype.setTitleTextColor(Color.WHITE);
                pickerprinttype.setCancelTextColor(Color.WHITE);
                pickerprinttype.setSubmitTextColor(Color.WHITE);
                pickerprinttype.setShadowColor(Color.RED, 40);
                pickerprinttype.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                pickerprinttype.setSelectedIndex(1);
                pickerprinttype.setTextSize(13);
                pickerprinttype.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        subPrint = index;
                        tvPrint.setText(item);
                        // Choosing direct printing with no connected printer opens the Bluetooth
                        // screen; onResume then picks up whatever printer was connected there.
                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent intent = new Intent();
                                intent.setClass(SalePayActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                Intent intent = new Intent();
                                intent.setClass(SalePayActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                Intent intent = new Intent();
                                intent.setClass(SalePayActivity.this, BlueToothActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
                pickerprinttype.show();
                break;
            case R.id.ll_bluetooth:
                Intent intent = new Intent();
                intent.setClass(SalePayActivity.this, BlueToothActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_submit:
                submit();
                break;
            case R.id.ll_pay_code:
                // Without camera permission, this tap only requests it with request code 1; the
                // scanner opens on a later tap once permission has been granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(SalePayActivity.this, CaptureActivity.class);
                    startActivityForResult(intent1, AppConstants.REQUEST_PAY_CODE);
                }
                break;

            default:
                break;
        }
    }
}
