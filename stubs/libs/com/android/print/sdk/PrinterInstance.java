// Stand-in for the Bluetooth receipt printer SDK's com.android.print.sdk.PrinterInstance: a recording printer.
package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * openConnection tells the handler 101 (connected), or 102 (failed) without a device;
 * closeConnection tells it 103. While connected, sent bytes and images are appended to
 * {@link #PRINTED}; otherwise they are dropped.
 */
public class PrinterInstance {
    public static final int CONNECT_SUCCESS = 101;
    public static final int CONNECT_FAILED = 102;
    public static final int CONNECT_CLOSED = 103;

    /** What reached the printer, in order: byte[] for each sendByteData, Bitmap for printImage. */
    public static final List<Object> PRINTED = Collections.synchronizedList(new ArrayList<Object>());

    private final BluetoothDevice device;
    private final Handler handler;
    private volatile boolean connected;

    public PrinterInstance(Context context, BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public boolean openConnection() {
        connected = device != null;
        handler.obtainMessage(connected ? CONNECT_SUCCESS : CONNECT_FAILED).sendToTarget();
        return connected;
    }

    public void closeConnection() {
        if (connected) {
            connected = false;
            handler.obtainMessage(CONNECT_CLOSED).sendToTarget();
        }
    }

    public int sendByteData(byte[] data) {
        if (!connected || data == null) {
            return -1;
        }
        PRINTED.add(data.clone());
        return data.length;
    }

    public int printImage(Bitmap bitmap) {
        if (!connected || bitmap == null) {
            return -1;
        }
        PRINTED.add(bitmap);
        return 0;
    }
}
