// Stand-in for the Dothantech label printer SDK's com.dothantech.lpapi.LPAPI: a recording label printer.
package com.dothantech.lpapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * openPrinter(name) connects at once to the printer of that name (Connecting, then Connected, told
 * to the callback). The link is the device's, one per process: every instance sees the same state.
 * A job is startJob, draw calls, commitJob; what a committed job or printBitmap sends to a
 * connected printer is appended to {@link #PRINTED}. Without a printer they report Failed.
 */
public class LPAPI {
    /** Printed items in order: "JOB widthxheight orientation", "TEXT ..", "BARCODE ..", "QRCODE ..", or a Bitmap. */
    public static final List<Object> PRINTED = Collections.synchronizedList(new ArrayList<Object>());

    private final Callback callback;
    private static volatile IDzPrinter.PrinterState state = IDzPrinter.PrinterState.Disconnected;
    private static volatile IDzPrinter.PrinterAddress address;
    private List<Object> job;
    private int itemOrientation;

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    public static class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    public interface Callback {
        void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo printerInfo);

        void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state);

        void onProgressInfo(IDzPrinter.ProgressInfo progressInfo, Object info);

        void onPrintProgress(IDzPrinter.PrinterAddress address, Object bitmapData,
                             IDzPrinter.PrintProgress progress, Object printerInfo);
    }

    public synchronized boolean openPrinter(String printerName) {
        if (TextUtils.isEmpty(printerName)) {
            setState(IDzPrinter.PrinterState.Disconnected);
            return false;
        }
        address = new IDzPrinter.PrinterAddress(printerName, "", IDzPrinter.AddressType.BLE);
        setState(IDzPrinter.PrinterState.Connecting);
        setState(IDzPrinter.PrinterState.Connected);
        return true;
    }

    public synchronized boolean isPrinterOpened() {
        return state == IDzPrinter.PrinterState.Connected || state == IDzPrinter.PrinterState.Connected2;
    }

    public synchronized IDzPrinter.PrinterState getPrinterState() {
        return state;
    }

    public synchronized void closePrinter() {
        setState(IDzPrinter.PrinterState.Disconnected);
        address = null;
    }

    private void setState(IDzPrinter.PrinterState newState) {
        state = newState;
        callback.onStateChange(address, newState);
    }

    /** width and height in mm, orientation in degrees */
    public synchronized boolean startJob(double width, double height, int orientation) {
        job = new ArrayList<>();
        job.add("JOB " + fmt(width) + "x" + fmt(height) + " " + orientation);
        itemOrientation = 0;
        return true;
    }

    /** Turns the items drawn after it by the given degrees. */
    public synchronized void setItemOrientation(int orientation) {
        itemOrientation = orientation;
    }

    public synchronized boolean drawText(String text, double x, double y, double width, double height, double fontHeight) {
        return draw("TEXT " + text);
    }

    public synchronized boolean draw1DBarcode(String text, double x, double y, double width, double height,
                                              double textHeight, int encoding) {
        return draw("BARCODE " + text);
    }

    public synchronized boolean draw2DQRCode(String text, double x, double y, double width) {
        return draw("QRCODE " + text);
    }

    private boolean draw(String item) {
        if (job == null) {
            return false;
        }
        job.add(itemOrientation == 0 ? item : item + " @" + itemOrientation);
        return true;
    }

    public synchronized boolean commitJob() {
        List<Object> committed = job;
        job = null;
        return print(committed);
    }

    public synchronized boolean printBitmap(Bitmap bitmap, Bundle param) {
        return print(bitmap == null ? null : Collections.<Object>singletonList(bitmap));
    }

    private boolean print(List<Object> items) {
        boolean ok = items != null && isPrinterOpened();
        if (ok) {
            PRINTED.addAll(items);
        }
        callback.onPrintProgress(address, null,
                ok ? IDzPrinter.PrintProgress.Success : IDzPrinter.PrintProgress.Failed, null);
        return ok;
    }

    private static String fmt(double mm) {
        return mm == Math.rint(mm) ? String.valueOf((long) mm) : String.valueOf(mm);
    }
}
