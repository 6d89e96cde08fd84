/*
 * Pairs a connection type number with an Android BluetoothDevice and a UsbDevice, each stored and
 * returned as given.
 */
package com.solnevo.dxm.bean;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import java.io.Serializable;

public class PrintConnectBean implements Serializable {

    /**
     * Nothing here ties connectType to which device field is set, so both, one or neither may be
     * non-null; callers decide which to read.
     */
    private int connectType;
    private BluetoothDevice bluetoothDevice;// 蓝牙对象
    private UsbDevice usbDevice;// usb对象

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

}
