/*
 * Lets the user pick a printer model and connect a printer over Bluetooth or USB. initData builds
 * the model list and fills the device list with bonded Bluetooth devices and recognised USB
 * printers. It then restores the current printer from the application object or, if that holds
 * model 0, from saved preferences, and reconnects to a saved MAC that is still bonded. Tapping a
 * row connects according to the chosen model: models 1 and 2 go through connectDevice to the Q00
 * or Q80 manager, whose callbacks set in initView update the screen, the application and the
 * preferences, and model 4 uses USB once permission is granted. The model number is kept in this
 * screen, the application object and preferences, with 0 meaning none chosen.
 */
package com.solnevo.dxm.activity.print;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.BlueToothDeviceAdapter;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.PrintConnectBean;
import com.solnevo.dxm.manaer.Q00PrintManager;
import com.solnevo.dxm.manaer.Q80PrintManager;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BlueToothActivity extends BaseActivity {

    /**
     * Action put on the pending intent passed to UsbManager.requestPermission, so the user's
     * answer comes back as a broadcast with this action.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    @BindView(R.id.tb_head)
    Toolbar tbHead;

    @BindView(R.id.rl_nowdevice)
    RelativeLayout rlNowdevice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.tv_nulldevices)
    TextView tvNulldevices;
    @BindView(R.id.sl_bluetooth)
    SwipeRefreshLayout slBluetooth;
    @BindView(R.id.tv_nulldevice)
    TextView tvNulldevice;

    private BlueToothDeviceAdapter adapter;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice bluetoothDevice;

    /**
     * Rows of the device list, rebuilt in place by each getDevice call. Connect type 1 rows hold a
     * BluetoothDevice and type 2 rows a UsbDevice.
     */
    private List<PrintConnectBean> alreadyBlueList;
    /**
     * Picker labels. Position i is printer model i + 1, so the IPOS entry at index 2 is model 3.
     */
    private List<String> deviceTypeList;
    private Q00PrintManager q00PrintManager;
    private Q80PrintManager q80PrintfManager;

    private UsbManager usbManager;

    /**
     * Selected printer model: 0 none, 1 Q00 Bluetooth, 2 Q80 Bluetooth, 3 IPOS, 4 USB. It is set
     * by the picker, restored in initData, and read by the row tap handler and connectDevice.
     */
    private int deviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    @Override
    protected void initView() {
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        rvDevices.addItemDecoration(new DividerRecycler(this, 1));//添加分割线
        rvDevices.setAdapter(adapter);
        rvDevices.setNestedScrollingEnabled(false);

        // On Q80 success the device and model go into the application object, and name, MAC and
        // model are saved to preferences so that initData can reconnect on a later visit.
        q80PrintfManager.setConnectSuccess(new Q80PrintManager.ConnectSuccess() {
            @Override
            public void success() {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                application.setBluetoothDevice(bluetoothDevice);
                tvNulldevice.setVisibility(View.GONE);
                rlNowdevice.setVisibility(View.VISIBLE);
                tvName.setText(bluetoothDevice.getName());
                tvMac.setText(bluetoothDevice.getAddress());
                application.setDeviceType(deviceType);
                KBSpreferences.setDeviceName(bluetoothDevice.getName());
                KBSpreferences.setDeviceMac(bluetoothDevice.getAddress());
                KBSpreferences.setDeviceType(deviceType);
            }
        });
        // Same steps as the Q80 success callback, plus a success toast.
        q00PrintManager.setConnectSuccess(new Q00PrintManager.ConnectSuccess() {
            @Override
            public void success() {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtils.shortToast("打印机连接成功");
                tvNulldevice.setVisibility(View.GONE);
                rlNowdevice.setVisibility(View.VISIBLE);
                tvName.setText(bluetoothDevice.getName());
                tvMac.setText(bluetoothDevice.getAddress());
                application.setBluetoothDevice(bluetoothDevice);
                application.setDeviceType(deviceType);
                KBSpreferences.setDeviceName(bluetoothDevice.getName());
                KBSpreferences.setDeviceMac(bluetoothDevice.getAddress());
                KBSpreferences.setDeviceType(deviceType);
            }
        });
        // Failure and close callbacks restore the no-device state and set the application's device
        // to null and model to 0, but leave the preferences alone. Because the application model
        // is then 0, the next initData falls back to the saved MAC and tries it again.
        q00PrintManager.setConnectFailed(new Q00PrintManager.ConnectFailed() {
            @Override
            public void failed() {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtils.shortToast("打印机连接失败");
                tvNulldevice.setVisibility(View.VISIBLE);
                rlNowdevice.setVisibility(View.GONE);
                tvName.setText("");
                tvMac.setText("");
                application.setBluetoothDevice(null);
                application.setDeviceType(0);
            }
        });
        q80PrintfManager.setConnectFailed(new Q80PrintManager.ConnectFailed() {
            @Override
            public void failed() {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtils.shortToast("打印机连接失败");
                tvNulldevice.setVisibility(View.VISIBLE);
                rlNowdevice.setVisibility(View.GONE);
                tvName.setText("");
                tvMac.setText("");
                application.setBluetoothDevice(null);
                application.setDeviceType(0);
            }
        });
        q80PrintfManager.setConnectClosed(new Q80PrintManager.ConnectClosed() {
            @Override
            public void closed() {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtils.shortToast("打印机断开连接");
                tvNulldevice.setVisibility(View.VISIBLE);
                rlNowdevice.setVisibility(View.GONE);
                tvName.setText("");
                tvMac.setText("");
                application.setBluetoothDevice(null);
                application.setDeviceType(0);
            }
        });

        slBluetooth.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        // Pull to refresh rescans bonded and USB devices. getDevice stops the spinner itself when
        // it finishes.
        slBluetooth.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDevice();
            }
        });
    }

    private void getDevice() {
        // Clearing first means the list shows only devices present now, and judge only has to skip
        // duplicates within this scan.
        alreadyBlueList.clear();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only already-paired devices are listed; no discovery is started here, so a printer must
        // be paired first.
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            LogUtils.i("devices=" + device.getName());
            if (!judge(device, alreadyBlueList)) {
                LogUtils.i("devices=" + device.getName());
                PrintConnectBean connectBean = new PrintConnectBean();
                connectBean.setConnectType(1);
                connectBean.setBluetoothDevice(device);
                alreadyBlueList.add(connectBean);
            }
        }

        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        if (deviceList.size() > 0) {
            while (deviceIterator.hasNext()) {
                UsbDevice usbDevice = deviceIterator.next();
                // Only USB devices whose vendor and product ids match one of the fixed pairs are
                // offered.
                if (checkUsbDevicePidVid(usbDevice)) {
                    PrintConnectBean connectBean = new PrintConnectBean();
                    connectBean.setConnectType(2);
                    connectBean.setUsbDevice(usbDevice);
                    alreadyBlueList.add(connectBean);
                }
            }
        }

        // The empty-state text is shown or hidden on every refresh.
        if (alreadyBlueList.size() > 0) {
            tvNulldevices.setVisibility(View.GONE);
            rvDevices.setVisibility(View.VISIBLE);
        } else {
            tvNulldevices.setVisibility(View.VISIBLE);
            rvDevices.setVisibility(View.GONE);
        }
        adapter.setDatas(alreadyBlueList);
        slBluetooth.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // These lists must exist before getDevice and the picker use them.
        alreadyBlueList = new ArrayList<>();
        deviceTypeList = new ArrayList<>();
        deviceTypeList.add("PUQU Q00打印机");
        deviceTypeList.add("PUQU Q80打印机");
        deviceTypeList.add("IPOS打印机");
        deviceTypeList.add("Gprinter打印机USB");

        // Preferences are initialised before the saved model and MAC are read further down.
        KBSpreferences.initPreferences(this);
        adapter = new BlueToothDeviceAdapter(this);
        getDevice();

        adapter.setOnClickItemListener(new BlueToothDeviceAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                // The chosen model, not the row's own connect type, decides how a tapped row is
                // used, so a model must be picked first.
                if (deviceType == 0) {
                    ToastUtils.shortToast("请选择打印机型号");
                } else {
                    if (deviceType == 1 || deviceType == 2) {
                        ToastUtils.shortToast("连接打印机，请稍等");
                        BluetoothDevice device = alreadyBlueList.get(position).getBluetoothDevice();
                        // Null when the tapped row is a USB entry.
                        if (device == null) {
                            ToastUtils.shortToast("蓝牙连接错误");
                        } else {
                            bluetoothDevice = device;
                            connectDevice();
                        }
                    } else if (deviceType == 3) {
                        // IPOS makes no connection here; only a toast is shown.
                        ToastUtils.shortToast("已选择IPOS打印机");
                    } else if (deviceType == 4) {
                        UsbDevice usbDevice = alreadyBlueList.get(position).getUsbDevice();
                        if (usbDevice == null) {
                            ToastUtils.shortToast("USB连接错误");
                        } else {
                            // If permission is already granted, the USB device is recorded as
                            // connected at once. Otherwise the system permission request is shown
                            // and this tap does nothing more.
                            if (usbManager.hasPermission(usbDevice)) {
                                ToastUtils.shortToast("USB连接成功");
                                connectUSB(usbDevice);
                            } else {
                                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(BlueToothActivity.this, 0, new Intent(ACTION_USB_PERMISSION), 0);
                                usbManager.requestPermission(usbDevice, mPermissionIntent);
                            }
                        }
                    }
                }
            }
        });

        // Application state is checked first. Preferences are read only when the application holds
        // model 0.
        deviceType = application.getDeviceType();
        bluetoothDevice = application.getBluetoothDevice();

        q00PrintManager = new Q00PrintManager();
        q80PrintfManager = Q80PrintManager.getInstance(BlueToothActivity.this);

        if (deviceType == 0) {
            deviceType = KBSpreferences.getDeviceType();//获得存储类型
            String mac = KBSpreferences.getDeviceMac();
            if (deviceType == 0) {
                tvDeviceType.setText("请选择打印机型号");
            } else if (deviceType == 1 || deviceType == 2) {
                if (deviceType == 1) {
                    tvDeviceType.setText(deviceTypeList.get(0));
                } else if (deviceType == 2) {
                    tvDeviceType.setText(deviceTypeList.get(1));
                }
                // Example: with saved model 2 and a saved MAC that matches a bonded row,
                // bluetoothDevice is set and connectDevice opens it through the Q80 manager. If no
                // row matches, only the model label is shown.
                for (PrintConnectBean bean : alreadyBlueList) {
                    if (bean.getConnectType() == 1 && bean.getBluetoothDevice().getAddress().equals(mac)) {
                        bluetoothDevice = bean.getBluetoothDevice();
                        connectDevice();
                        return;
                    }
                }
            } else if (deviceType == 3) {
                tvDeviceType.setText(deviceTypeList.get(2));
            } else if (deviceType == 4) {
                // For USB the MAC preference holds the device name saved by connectUSB, which is
                // turned back into a UsbDevice by name lookup.
                if (!TextUtils.isEmpty(mac)) {
                    UsbDevice usbDevice = DensityUtil.getUsbDeviceFromName(this, mac);
                    application.setUsbDevice(usbDevice);
                    application.setDeviceType(4);

                    tvDeviceType.setText(deviceTypeList.get(3));
                    tvNulldevice.setVisibility(View.GONE);
                    rlNowdevice.setVisibility(View.VISIBLE);
                    tvName.setText("USB连接");
                    tvMac.setText(mac);
                }
            }

        } else {
            // A Bluetooth model from the application is shown only if the matching manager still
            // reports a connection. Otherwise only this screen's model drops to 0, while the
            // application keeps its value.
            if (deviceType == 1 && bluetoothDevice != null) {
                if (q00PrintManager.isPrinterConnected()) {
                    tvDeviceType.setText(deviceTypeList.get(0));
                    tvNulldevice.setVisibility(View.GONE);
                    rlNowdevice.setVisibility(View.VISIBLE);
                    tvName.setText(bluetoothDevice.getName());
                    tvMac.setText(bluetoothDevice.getAddress());
                } else {
                    deviceType = 0;
                    tvDeviceType.setText("请选择打印机型号");
                }
            } else if (deviceType == 2 && bluetoothDevice != null) {
                if (q80PrintfManager.isConnect()) {
                    tvDeviceType.setText(deviceTypeList.get(1));
                    tvNulldevice.setVisibility(View.GONE);
                    rlNowdevice.setVisibility(View.VISIBLE);
                    tvName.setText(bluetoothDevice.getName());
                    tvMac.setText(bluetoothDevice.getAddress());
                } else {
                    deviceType = 0;
                    tvDeviceType.setText("请选择打印机型号");
                }
            } else if (deviceType == 3) {
                tvDeviceType.setText(deviceTypeList.get(2));
            } else if (deviceType == 4) {
                // The USB device is shown only if the application still holds one.
                if (application.getUsbDevice() != null) {
                    tvDeviceType.setText(deviceTypeList.get(3));
                    tvNulldevice.setVisibility(View.GONE);
                    rlNowdevice.setVisibility(View.VISIBLE);
                    tvName.setText("USB连接");
                    tvMac.setText(application.getUsbDevice().getDeviceName());
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_device_type, R.id.rl_nowdevice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_device_type:
                OptionPicker deviceTypePicker = new OptionPicker(BlueToothActivity.this, deviceTypeList);
                deviceTypePicker.setDividerRatio(0);
                deviceTypePicker.setTopLineVisible(false);
                deviceTypePicker.setTitleText("选择打印机型号");
                deviceTypePicker.setTitleTextColor(0xffffffff);
                deviceTypePicker.setCancelTextColor(0xffffffff);
                deviceTypePicker.setSubmitTextColor(0xffffffff);
                deviceTypePicker.setShadowColor(0xffff0000, 40);
                deviceTypePicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Preselects the second entry. Picking index i sets model i + 1, so the USB entry
                // at index 3 becomes model 4, which is saved to both the application and
                // preferences.
                deviceTypePicker.setSelectedIndex(1);
                deviceTypePicker.setTextSize(13);
                deviceTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvDeviceType.setText(item);
                        deviceType = index + 1;
                        application.setDeviceType(deviceType);
                        KBSpreferences.setDeviceType(deviceType);
                    }
                });
                deviceTypePicker.show();
                break;
            case R.id.rl_nowdevice:
                // Tapping the current device closes both managers. Only the Q80 manager has a
                // closed callback registered here to reset the screen, so other types reset here.
                q00PrintManager.closePrinter();
                q80PrintfManager.closePrinter();
                if (deviceType != 2) {
                    tvNulldevice.setVisibility(View.VISIBLE);
                    rlNowdevice.setVisibility(View.GONE);
                    tvName.setText("");
                    tvMac.setText("");
                    application.setBluetoothDevice(null);
                    application.setUsbDevice(null);
                    application.setDeviceType(0);
                }
                break;
        }
    }

    /**
     * 去除重复
     */
    private boolean judge(BluetoothDevice bluetoothDevice, List<PrintConnectBean> list) {
        // Returns true, meaning skip, for a null device or for one whose address matches an
        // existing Bluetooth row. USB rows are not compared.
        if (bluetoothDevice == null) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).getConnectType() == 1) && (list.get(i).getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the device's vendor and product ids against a fixed set of pairs. Any other USB
     * device is left out of the list.
     */
    boolean checkUsbDevicePidVid(UsbDevice dev) {
        int pid = dev.getProductId();
        int vid = dev.getVendorId();
        return (vid == 34918 && pid == 256) || (vid == 1137 && pid == 85)
                || (vid == 6790 && pid == 30084) || (vid == 26728 && pid == 256) || (vid == 26728 && pid == 512)
                || (vid == 26728 && pid == 256) || (vid == 26728 && pid == 768)
                || (vid == 26728 && pid == 1024) || (vid == 26728 && pid == 1280) || (vid == 26728 && pid == 1536);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's three Q80 callbacks, so the Q80 manager obtained through
        // getInstance no longer reaches this screen's views after destroy.
        q80PrintfManager.setConnectSuccess(null);
        q80PrintfManager.setConnectFailed(null);
        q80PrintfManager.setConnectClosed(null);
    }

    private void connectDevice() {
        // The dialog stays up until a success, failure or close callback dismisses it.
        progressDialog.show();
        progressDialog.setMessage("正在连接打印机...");
        // Both managers are closed first so only one printer link is open. Then the manager
        // matching model 1 or 2 opens the chosen device.
        q00PrintManager.closePrinter();
        q80PrintfManager.closePrinter();
        if (deviceType == 1) {
            q00PrintManager.openPrinter(bluetoothDevice);
        } else if (deviceType == 2) {
            q80PrintfManager.openPrinter(bluetoothDevice);
        }
    }

    private void connectUSB(UsbDevice usbDevice) {
        // USB needs no handshake here. The device counts as connected once permission exists, and
        // its device name is saved in the MAC preference for initData to look up later.
        ToastUtils.shortToast("打印机连接成功");
        tvNulldevice.setVisibility(View.GONE);
        rlNowdevice.setVisibility(View.VISIBLE);
        tvName.setText("USB连接");
        tvMac.setText(usbDevice.getDeviceName());
        application.setUsbDevice(usbDevice);
        application.setDeviceType(deviceType);
        KBSpreferences.setDeviceName("USB连接");
        KBSpreferences.setDeviceMac(usbDevice.getDeviceName());
        KBSpreferences.setDeviceType(deviceType);
    }

}
