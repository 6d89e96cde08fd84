/*
 * Runs the payment step of a purchase or purchase-return order: it reads the order and its detail
 * lines from the launching intent, recalculates discount, payable and balance amounts whenever the
 * user edits the three amount fields, and posts the finished bill to the server. It also lets the
 * user pick a payment method and account, scan a customer pay code, and choose how to print. It
 * reconnects the printer remembered in the application object or in preferences (Bluetooth, IPOS
 * or USB), and prints a receipt after a successful submit. The order data must be set in initData
 * before initView, setView or onResume use it.
 */
package com.solnevo.dxm.activity.business;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.solnevo.dxm.bean.PurchaseBean;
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

public class PurchasePayActivity extends BaseActivity {

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.iv_pay_qr)
    ImageView ivPayQr;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_payable_price)
    TextView tvPayablePrice;
    @BindView(R.id.et_all_discount)
    EditText etAllDiscount;
    @BindView(R.id.et_discount_sum)
    EditText etDiscountSum;
    @BindView(R.id.et_actual_sum)
    EditText etActualSum;
    @BindView(R.id.tv_balance_sum)
    TextView tvBalanceSum;
    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.tv_all_discount_sum)
    TextView tvAllDiscountSum;
    @BindView(R.id.ll_pay_code)
    LinearLayout llPayCode;

    /**
     * Payment method labels; an item's position is the payment code for codes 0 to 3, while a scan
     * option appended by setPayType sits at position 4 whatever its code.
     */
    private List<String> paymentlist;
    /**
     * The launching intent, kept so submit can reuse it, with its original extras still attached,
     * to open the print style screen.
     */
    private Intent intent;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintManager;
    private IPOSPrintManager iposPrintManager;
    /**
     * Print choices; a choice's position is the value stored in subPrint.
     */
    private List<String> printtype;
    //打印方式
    private int subPrint;
    /**
     * Order lines sent as JSON on submit and printed one per item on the receipt.
     */
    private List<OrderDetailBean> purchaseDetails;
    /**
     * Order being paid; setPayableSum, setPayType and the pickers write into it, and submit reads
     * every field it sends from it.
     */
    private PurchaseBean purchase;
    //出入库
    private int activityType;
    /**
     * Printer kind: 0 none, 1 and 2 the two Bluetooth managers, 3 the IPOS printer, 4 USB.
     */
    private int deviceType;

    //蓝牙连接
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Bonded devices that pass judge, rebuilt on each onResume that reconnects from preferences.
     */
    private List<BluetoothDevice> alreadyBlueList;
    /**
     * Device being connected or already connected; the success callbacks read its name for the
     * label.
     */
    private BluetoothDevice bluetoothDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_pay;
    }

    /**
     * Needs initData to have run first, because it uses purchase, printtype and both print
     * managers.
     */
    @Override
    protected void initView() {
        if (activityType == 1) {
            tvActual.setText("实付金额");
            tvBalance.setText("应付余额");
        } else if (activityType == -1) {
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
        }
        // setView runs before the text watchers are attached, so the text it puts into the fields
        // triggers no recalculation; setView therefore calls setPayableSum itself.
        setView();
        // All three amount fields feed the same recalculation, so any edit refreshes every derived
        // amount shown on screen.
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

        // On finger up the whole value is selected, so typing replaces the old number instead of
        // appending to it. Returning false lets the field still handle the touch normally.
        etAllDiscount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        etAllDiscount.setSelectAllOnFocus(true);
                        etAllDiscount.selectAll();
                        break;
                }
                return false;
            }
        });
        etDiscountSum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        etDiscountSum.setSelectAllOnFocus(true);
                        etDiscountSum.selectAll();
                        break;
                }
                return false;
            }
        });
        etActualSum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        etActualSum.setSelectAllOnFocus(true);
                        etActualSum.selectAll();
                        break;
                }
                return false;
            }
        });

        // A successful Bluetooth connection is stored in the application object, so later onResume
        // calls here and on other screens can see the printer without reconnecting.
        q80PrintManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
            @Override
            public void success() {
                application.setBluetoothDevice(bluetoothDevice);
                application.setDeviceType(deviceType);
                tvBluetooth.setText(bluetoothDevice.getName());
            }
        });
        // A failed or closed connection resets the shared device to none (type 0) and clears the
        // printer label, so submit and onResume treat the printer as missing.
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
     * Parses the three fields, falling back to no discount when a field holds no number: 100
     * percent for the whole-order rate, 0 for the flat discount and the paid amount. The rate
     * keeps only its integer part, so 85.5 becomes 85. With total 200, rate 90, flat discount 5
     * and paid 100: the rate leaves 10, the discount amount is 0.10 * 200 = 20, payable is 200 -
     * 20 - 5 = 175, and balance is 175 - 100 = 75.
     */
    private void setPayableSum() {
        double total = purchase.getTotalPrice();
        if (DensityUtil.isDouble(etAllDiscount.getText().toString())) {
            purchase.setAllDiscount(Double.valueOf(etAllDiscount.getText().toString()).intValue());
        } else {
            purchase.setAllDiscount(100);
        }
        if (DensityUtil.isDouble(etDiscountSum.getText().toString())) {
            purchase.setDiscountPrice(Double.valueOf(etDiscountSum.getText().toString()));
        } else {
            purchase.setDiscountPrice(0.0);
        }
        if (DensityUtil.isDouble(etActualSum.getText().toString())) {
            purchase.setActualSum(Double.valueOf(etActualSum.getText().toString()));
        } else {
            purchase.setActualSum(0.0);
        }

        int i = 100;
        i -= purchase.getAllDiscount();
        double allDiscountPrice = i / 100.0 * total;
        allDiscountPrice = ConvertUtil.getTwoDecimal(allDiscountPrice);
        // A flat discount larger than the remaining total makes payable negative; submit refuses
        // the order in that case.
        double payablePrice = ConvertUtil.getTwoDecimal(total - allDiscountPrice - purchase.getDiscountPrice());
        double balanceSum = ConvertUtil.getTwoDecimal(payablePrice - purchase.getActualSum());

        // The derived values are written back into purchase because submit and getPrintList read
        // them from there instead of recomputing.
        purchase.setAllDiscountPrice(allDiscountPrice);
        purchase.setPayablePrice(payablePrice);
        purchase.setBalanceSum(balanceSum);

        tvPayableSum.setText("¥" + purchase.getPayablePrice());
        tvPayablePrice.setText("¥" + purchase.getPayablePrice());
        tvBalanceSum.setText("¥" + purchase.getBalanceSum());
        tvAllDiscountSum.setText("¥" + purchase.getAllDiscountPrice());

    }

    /**
     * Fills every field the other methods rely on. A missing purchase extra leaves purchase null,
     * and setView then skips all amount handling.
     */
    @Override
    protected void initData() {
        KBSpreferences.initPreferences(this);
        intent = getIntent();
        purchaseDetails = (List<OrderDetailBean>) intent.getSerializableExtra("purchaseDetails");
        purchase = (PurchaseBean) intent.getSerializableExtra("purchase");
        activityType = intent.getIntExtra("activityType", 0);

        q00PrintManager = new Q00PrintManager();
        q80PrintManager = Q80PrintManager.getInstance(this);
        iposPrintManager = new IPOSPrintManager(this);

        alreadyBlueList = new ArrayList<>();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        printtype = new ArrayList<>();
        // Entries in this order match the meanings of subPrint 0, 1 and 2.
        printtype.add("无");
        printtype.add("直接打印小票");
        printtype.add("尾签编辑打印");

        paymentlist = new ArrayList<>();
        // Default list; setPayType rebuilds it from these same four entries each time it runs.
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
    }

    /**
     * Clearing the callbacks drops the references to this activity held by the manager obtained
     * from getInstance, so no later connect event reaches a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        q80PrintManager.setConnectSuccess(null);
        q80PrintManager.setConnectFailed(null);
        q80PrintManager.setConnectClosed(null);
        // The IPOS manager was created by this activity, so it is released here.
        iposPrintManager.onDestroy();
    }

    /**
     * Re-checks the printer each time the screen returns, for example after BlueToothActivity
     * closes. A type of 0 in the application object means nothing is connected yet, so the type
     * and address saved in preferences are used to reconnect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        deviceType = application.getDeviceType();
        LogUtils.i("deviceType=" + deviceType);
        bluetoothDevice = application.getBluetoothDevice();
        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();
            String deviceMac = KBSpreferences.getDeviceMac();
            LogUtils.i("deviceType+" + deviceType);
            LogUtils.i("deviceMac+" + deviceMac);
            // For the Bluetooth kinds, bonded devices are filtered through judge, and the one
            // whose address equals the saved address is connected. The label is filled later by
            // the success callback, and the method returns without going through the IPOS and USB
            // branches.
            if (deviceType == 1 || deviceType == 2) {
                alreadyBlueList.clear();
                for (BluetoothDevice bluetoothDevice : mBluetoothAdapter.getBondedDevices()) {
                    if (judge(bluetoothDevice, alreadyBlueList)) {
                        continue;
                    } else {
                        alreadyBlueList.add(bluetoothDevice);
                    }
                }
                // The loop variable hides the field, so the match is copied into the field
                // explicitly, because connectDevice and the callbacks read the field.
                for (BluetoothDevice bluetoothDevice : alreadyBlueList) {
                    LogUtils.i("alreadyBlueList" + bluetoothDevice.getAddress());
                    if (bluetoothDevice.getAddress().equals(deviceMac)) {
                        this.bluetoothDevice = bluetoothDevice;
                        connectDevice();
                        break;
                    }
                }
                return;
            }
            if (deviceType == 3) {
                tvBluetooth.setText("IPOS打印机");
                application.setDeviceType(3);
            } else if (deviceType == 4) {
                if (TextUtils.isEmpty(deviceMac))
                    return;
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
        } else if (deviceType == 4) {
            if (application.getUsbDevice() == null) {
                tvBluetooth.setText("");
                return;
            }
            usbConn(application.getUsbDevice());
            tvBluetooth.setText("USB连接");
        } else {
            tvBluetooth.setText("");
        }
    }

    /**
     * Slot 0 of the manager array holds the USB connection: any port still open there is closed
     * and nulled first, then a new manager with id 0 is built and its port opened.
     */
    private void usbConn(UsbDevice usbDevice) {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
            }
        new DeviceConnFactoryManager
                .Build()
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(usbDevice)
                .setContext(this).build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
    }

    /**
     * Returns true when a device should be skipped: it is null, already listed, or its major
     * device class differs from 1536. Only a new device of that class returns false and gets
     * added.
     */
    private boolean judge(BluetoothDevice bluetoothDevice, List<BluetoothDevice> alreadyBlueList) {
        if (bluetoothDevice == null) {//查找设备失败
            return true;
        } else if (bluetoothDevice != null) {
            if (!alreadyBlueList.contains(bluetoothDevice)) {
                if (bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == 1536)//过滤打印设备
                {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Opens the manager that matches deviceType; the result arrives through the callbacks
     * registered in initView. Other types do nothing here.
     */
    private void connectDevice() {
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintManager.openPrinter(bluetoothDevice);
        }
    }

    /**
     * Checks run in a fixed order: the printer only when direct printing is chosen (types 3 and 4
     * are not tested here), then a negative payable amount, then a paid amount above zero with no
     * pay account chosen (payTypeId 0). Only if all pass is the bill posted.
     */
    public void submit() {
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

        if (purchase.getPayablePrice() < 0) {
            ToastUtils.shortToast("优惠金额不能大于商品总金额！");
            return;
        }
        if (purchase.getActualSum() > 0 && purchase.getPayTypeId() == 0) {
            ToastUtils.shortToast("请选择收付款账户!");
            return;
        }
        // Every value is sent as a string; numbers become their Java text form, and the order
        // lines become one JSON string.
        Gson gJson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("purchaseNum", purchase.getPurchaseNum());
        params.put("purchaseDate", purchase.getPurchaseDate());
        params.put("supplierId", purchase.getSupplierId() + "");
        params.put("purchaseType", activityType + "");
        params.put("comment", purchase.getComment());
        params.put("warehouseId", purchase.getWarehouseId() + "");
        params.put("userId", user.getUserId() + "");
        params.put("drawerId", purchase.getDrawerId() + "");
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("payTypeId", purchase.getPayTypeId() + "");
        params.put("totalPrice", purchase.getTotalPrice() + "");
        params.put("payablePrice", purchase.getPayablePrice() + "");
        params.put("discountPrice", purchase.getDiscountPrice() + "");
        params.put("actualSum", purchase.getActualSum() + "");
        params.put("balanceSum", purchase.getBalanceSum() + "");
        params.put("orderDetails", gJson.toJson(purchaseDetails));
        params.put("payment", purchase.getPayment() + "");
        params.put("allDiscount", purchase.getAllDiscount() + "");
        params.put("allDiscountPrice", purchase.getAllDiscountPrice() + "");

        // The dialog is shown before the request starts and closed in whichever callback arrives
        // first, which is why each callback checks isShowing.
        progressDialog.show();
        progressDialog.setMessage("订单提交中...");
        NetWorks.postAddPurchaseBill(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing())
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
                JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                // A returnCode of 10001 marks success; any other code shows the server's data text
                // as a toast and leaves the screen open so the user can change and resubmit.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    if (subPrint == 1) {
                        ArrayList<String> continuitylist = getPrintList();
                        LogUtils.i("deviceType=" + deviceType);
                        // Printing runs only after the server accepts the bill, on the first
                        // printer kind whose condition holds. When no branch applies, the bill is
                        // still saved and only the toast reports that nothing printed.
                        if (deviceType == 1 && q00PrintManager.isPrinterConnected()) {
                            q00PrintManager.printf_60(continuitylist, null, 60, q00PrintManager.getPrintParam(1, 0));
                        } else if (deviceType == 2 && q80PrintManager.isConnect()) {
                            q80PrintManager.printf_80(continuitylist, null);
                        } else if (deviceType == 3) {
                            iposPrintManager.printText(continuitylist);
                        } else if (deviceType == 4) {
                            DeviceConnFactoryManager.printf_60(continuitylist, null);
                        } else {
                            ToastUtils.shortToast("打印机未连接，无法打印小票");
                        }
                    } else if (subPrint == 2) {
                        // Reuses the launching intent, so MyStyleActivity also receives the
                        // original extras along with the receipt lines.
                        intent.setClass(PurchasePayActivity.this, MyStyleActivity.class);
                        intent.putExtra("continuitylist", getPrintList());
                        startActivity(intent);
                    }
                    // The dialog cannot be dismissed with back; only its confirm button returns
                    // RESULT_OK to the caller and finishes, so the caller knows the bill was
                    // saved.
                    TextDialog textDialog = new TextDialog(PurchasePayActivity.this, "提示", jsonObject.get("data").getAsString(), "确定", "");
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
     * The saved print choice indexes printtype directly, so it must be 0, 1 or 2. The total shown
     * is the absolute value, so a negative return total appears positive.
     */
    public void setView() {

        subPrint = KBSpreferences.getSubPrint();
        tvPrint.setText(printtype.get(subPrint));

        if (purchase != null) {
            tvTotalPrice.setText("¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getTotalPrice())));
            etAllDiscount.setText(purchase.getAllDiscount() + "");
            etDiscountSum.setText(purchase.getDiscountPrice() + "");
            setPayType();
            setPayableSum();
        }
    }

    /**
     * Rebuilds the payment list from the defaults so the scan option for the current account is
     * appended once and the previous account's option is gone. Payment codes 4 and 5 get their
     * labels set explicitly, because either scan option sits at list position 4. Example: bindType
     * 2 adds the WeChat scan item at position 4, while its payment code is 5.
     */
    private void setPayType() {
        if (!TextUtils.isEmpty(purchase.getPayTypeName()))
            tvPayType.setText(purchase.getPayTypeName());
        paymentlist.clear();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
        if (purchase.getBindType() == 1) {
            paymentlist.add("支付宝扫码");
            ivPay.setImageResource(R.mipmap.pay1);
        } else if (purchase.getBindType() == 2) {
            paymentlist.add("微信扫码");
            ivPay.setImageResource(R.mipmap.pay2);
        }
        if (purchase.getPayment() == 4) {
            tvPayment.setText("支付宝扫码");
        } else if (purchase.getPayment() == 5) {
            tvPayment.setText("微信扫码");
        } else {
            tvPayment.setText(paymentlist.get(purchase.getPayment()));
        }

        // Resets the QR image, scan row and divider to hidden before showing what the current
        // payment code needs, so a previous choice leaves nothing on screen.
        ivPayQr.setImageResource(R.mipmap.icon_no_image);
        ivPayQr.setVisibility(View.GONE);
        llPayCode.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);

        // With activityType 1 neither the scan row nor the QR image is shown; otherwise codes 4
        // and 5 show the scan row, and code 1 shows the account's QR image only when it has one.
        if ((purchase.getPayment() == 4 || purchase.getPayment() == 5) && activityType != 1) {
            vLine1.setVisibility(View.VISIBLE);
            llPayCode.setVisibility(View.VISIBLE);
        } else if (purchase.getPayment() == 1 && !TextUtils.isEmpty(purchase.getPayQr()) && activityType != 1) {
            vLine1.setVisibility(View.VISIBLE);
            Picasso.with(this).load("http://images.example:8080/imgs/" + purchase.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
            ivPayQr.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Charges a scanned customer code for the amount typed in the paid field, using the order
     * number as the payment number. The bill itself is not saved here: on success the dialog's
     * submit button calls submit, and the back button leaves the order unsubmitted.
     */
    private void payCode(String payNum) {
        Map<String, String> params = new HashMap<>();
        String money = etActualSum.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.shortToast("付款金额错误");
            return;
        }
        params.put("payNum", purchase.getPurchaseNum());
        params.put("authCode", payNum);
        params.put("money", money);
        params.put("payTypeId", purchase.getPayTypeId() + "");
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
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    TextDialog textDialog = new TextDialog(PurchasePayActivity.this, "提示", jsonObject.get("data").getAsString(), "提交", "返回");
                    textDialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick() {
                            submit();
                        }
                    });
                    textDialog.show();
                } else {
                    // On failure the dialog offers only a close button, so the order stays on this
                    // screen unsubmitted.
                    TextDialog textDialog = new TextDialog(PurchasePayActivity.this, "提示", jsonObject.get("data").getAsString(), "", "确定");
                    textDialog.show();
                }
            }
        });
    }

    /**
     * Handles two results: a scanned code from CaptureActivity, which starts payCode, and an
     * account from PayTypeListActivity. Cancelled screens return another result code and change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_PAY_CODE && resultCode == RESULT_OK) {
            String payNum = data.getStringExtra("barCode");
            payCode(payNum);
        }
        if (requestCode == AppConstants.REQUEST_PAYTYPE && resultCode == RESULT_OK) {
            // Copies the chosen account's id, name, QR image, default payment code and bind type
            // into the order, then setPayType redraws the payment area from them.
            PayTypeBean mAllPaymentBean = (PayTypeBean) data.getSerializableExtra("payType");
            purchase.setPayTypeId(mAllPaymentBean.getPayTypeId());
            purchase.setPayTypeName(mAllPaymentBean.getPayTypeName());
            purchase.setPayQr(mAllPaymentBean.getPayQr());
            purchase.setPayment(mAllPaymentBean.getDefaultPayment());
            purchase.setBindType(mAllPaymentBean.getBindType());
            setPayType();
        }
    }

    /**
     * Builds the receipt as one string per printed line. Entries equal to "line" go to the print
     * routines together with the text lines. Amounts are printed as absolute values, so a return
     * with negative totals prints positive figures.
     */
    private ArrayList<String> getPrintList() {
        ArrayList<String> continuitylist = new ArrayList<>();
        continuitylist.add("编号:" + purchase.getPurchaseNum());
        continuitylist.add("日期:" + purchase.getPurchaseDate());
        // Types 0 and 1 print as stock-in and any other value as a return; the same split picks
        // the paid or refunded wording below.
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
            OrderDetailBean od = purchaseDetails.get(i);
            // Each item prints name, unit price and quantity, then a blank entry; a null unit
            // prints as nothing.
            continuitylist.add(od.getProductName() + "  ¥" + od.getOriginalPrice() + "  " + od.getNum() + (od.getUnit() == null ? "" : od.getUnit()));
            continuitylist.add("");
        }
        continuitylist.add("line");
        continuitylist.add("商品总金额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getTotalPrice())));
        // Discount lines appear only when that discount is nonzero, so an order at rate 100 with
        // no flat discount goes straight to the total.
        if (purchase.getAllDiscountPrice() != 0) {
            continuitylist.add("整单折扣：¥" + purchase.getAllDiscount() + "%");
            continuitylist.add("折扣金额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getAllDiscountPrice())));
        }
        if (purchase.getDiscountPrice() != 0) {
            continuitylist.add("优惠金额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getDiscountPrice())));
        }
        continuitylist.add("合计金额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getPayablePrice())));
        if (activityType == 0 || activityType == 1) {
            continuitylist.add("实付金额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getActualSum())));
            continuitylist.add("应付余额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getBalanceSum())));
        } else {
            continuitylist.add("实退金额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getActualSum())));
            continuitylist.add("应退余额：¥" + ConvertUtil.getTwoDecimalToString(Math.abs(purchase.getBalanceSum())));
        }
        // Two empty entries end the list, giving blank space after the last amount.
        continuitylist.add("");
        continuitylist.add("");
        return continuitylist;
    }


    /**
     * Buttons are bound by id; each case either navigates or opens a picker whose listener writes
     * straight into subPrint or purchase.
     */
    @OnClick({R.id.iv_return, R.id.ll_submit, R.id.ll_print, R.id.ll_bluetooth, R.id.ll_pay, R.id.ll_pay_code, R.id.ll_pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_submit:
                submit();
                break;
            case R.id.ll_print:
                OptionPicker picker1 = new OptionPicker(this, printtype);
                picker1.setDividerRatio(0);
                picker1.setTopLineVisible(false);
                picker1.setTitleText("打印设置");
                picker1.setTitleTextColor(0xFFFFFFFF);//White
                picker1.setCancelTextColor(0xFFFFFFFF);//White
                picker1.setSubmitTextColor(0xFFFFFFFF);//White
                picker1.setShadowColor(0xFFFF0000, 40);
                picker1.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Index 1 is highlighted when the picker opens, whatever subPrint currently holds.
                picker1.setSelectedIndex(1);
                picker1.setTextSize(13);
                picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The new choice changes only this screen's field. Picking direct printing
                        // without a connected printer opens BlueToothActivity, and onResume picks
                        // up the new device on return.
                        subPrint = index;
                        tvPrint.setText(item);

                        if (subPrint == 1) {
                            if (deviceType == 0) {
                                Intent intent1 = new Intent();
                                intent1.setClass(PurchasePayActivity.this, BlueToothActivity.class);
                                startActivity(intent1);
                            } else if (deviceType == 1 && !q00PrintManager.isPrinterConnected()) {
                                Intent intent1 = new Intent();
                                intent1.setClass(PurchasePayActivity.this, BlueToothActivity.class);
                                startActivity(intent1);
                            } else if (deviceType == 2 && !q80PrintManager.isConnect()) {
                                Intent intent1 = new Intent();
                                intent1.setClass(PurchasePayActivity.this, BlueToothActivity.class);
                                startActivity(intent1);
                            }
                        }
                    }
                });
                picker1.show();
                break;
            case R.id.ll_bluetooth:
                Intent intent2 = new Intent();
                intent2.setClass(PurchasePayActivity.this, BlueToothActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_pay:
                OptionPicker picker2 = new OptionPicker(this, paymentlist);
                picker2.setDividerRatio(0);
                picker2.setTopLineVisible(false);
                picker2.setTitleText("选择支付方式");
                picker2.setTitleTextColor(0xFFFFFFFF);//White
                picker2.setCancelTextColor(0xFFFFFFFF);//White
                picker2.setSubmitTextColor(0xFFFFFFFF);//White
                picker2.setShadowColor(0xFFFF0000, 40);
                picker2.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker2.setSelectedIndex(1);
                picker2.setTextSize(13);
                picker2.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Scan options are matched by text, because their list position does not
                        // equal their payment code; the other items use their position as the
                        // code.
                        if (item.equals("支付宝扫码")) {
                            purchase.setPayment(4);
                        } else if (item.equals("微信扫码")) {
                            purchase.setPayment(5);
                        } else {
                            purchase.setPayment(index);
                        }
                        tvPayment.setText(item);

                        // Repeats the visibility rules of setPayType for the newly chosen payment
                        // code.
                        ivPayQr.setImageResource(R.mipmap.icon_no_image);
                        ivPayQr.setVisibility(View.GONE);
                        llPayCode.setVisibility(View.GONE);
                        vLine1.setVisibility(View.GONE);

                        if ((purchase.getPayment() == 4 || purchase.getPayment() == 5) && activityType != 1) {
                            vLine1.setVisibility(View.VISIBLE);
                            llPayCode.setVisibility(View.VISIBLE);
                        } else if (purchase.getPayment() == 1 && !TextUtils.isEmpty(purchase.getPayQr()) && activityType != 1) {
                            vLine1.setVisibility(View.VISIBLE);
                            Picasso.with(PurchasePayActivity.this).load("http://images.example:8080/imgs/" + purchase.getPayQr()).error(R.mipmap.icon_no_image).into(ivPayQr);
                            ivPayQr.setVisibility(View.VISIBLE);

                        }
                    }
                });
                picker2.show();
                break;
            case R.id.ll_pay_code:
                // Without camera permission the app only requests it (request code 1) and does not
                // open the scanner; the user taps again once permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(PurchasePayActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_PAY_CODE);
                }
                break;
            case R.id.ll_pay_type:
                // The account list opens only when activityType is 1 or -1, and it is always given
                // activityType 1.
                if (activityType == 1 || activityType==-1) {
                    Intent intent = new Intent();
                    intent.setClass(PurchasePayActivity.this, PayTypeListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_PAYTYPE);
                }
                break;
        }
    }
}
