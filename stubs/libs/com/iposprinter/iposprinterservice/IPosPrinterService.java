// Stand-in for the iPosPrinter built-in printer service's AIDL interface com.iposprinter.iposprinterservice.IPosPrinterService (Java form).
package com.iposprinter.iposprinterservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IPosPrinterService extends IInterface {
    /** 0 normal, 1 no paper, 2 head too hot, 3 motor too hot, 4 busy, 5 unknown error */
    int getPrinterStatus() throws RemoteException;

    void printerInit(IPosPrinterCallback callback) throws RemoteException;

    void printSpecifiedTypeText(String text, String typeface, int fontsize, IPosPrinterCallback callback)
            throws RemoteException;

    void printBitmap(int alignment, int bitmapSize, Bitmap bitmap, IPosPrinterCallback callback)
            throws RemoteException;

    void printerPerformPrint(int feedlines, IPosPrinterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPosPrinterService {
        private static final String DESCRIPTOR = "com.iposprinter.iposprinterservice.IPosPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The binder's own service when it is one (e.g. a {@link Device} bound by a test); any
         * other binder the printer service's connection hands over (Robolectric hands over null)
         * is served by a new Device.
         */
        public static IPosPrinterService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPosPrinterService) {
                return (IPosPrinterService) local;
            }
            return new Device();
        }
    }

    /**
     * The printer itself, as a recorder: text and bitmaps are queued and moved to {@link #PRINTED}
     * when printerPerformPrint runs; status is what getPrinterStatus reports (0, ready, by default).
     */
    class Device extends Stub {
        /** What came out of the printer, in order: String for text, Bitmap for images. */
        public static final List<Object> PRINTED = Collections.synchronizedList(new ArrayList<Object>());
        public static volatile int status = 0;
        private final List<Object> queued = new ArrayList<>();

        @Override
        public int getPrinterStatus() {
            return status;
        }

        @Override
        public synchronized void printerInit(IPosPrinterCallback callback) throws RemoteException {
            queued.clear();
            done(callback);
        }

        @Override
        public synchronized void printSpecifiedTypeText(String text, String typeface, int fontsize,
                                                        IPosPrinterCallback callback) throws RemoteException {
            queued.add(text);
            done(callback);
        }

        @Override
        public synchronized void printBitmap(int alignment, int bitmapSize, Bitmap bitmap,
                                             IPosPrinterCallback callback) throws RemoteException {
            queued.add(bitmap);
            done(callback);
        }

        @Override
        public synchronized void printerPerformPrint(int feedlines, IPosPrinterCallback callback)
                throws RemoteException {
            boolean ready = status == 0;
            if (ready) {
                PRINTED.addAll(queued);
                queued.clear();
            }
            if (callback != null) {
                callback.onRunResult(ready);
            }
        }

        private void done(IPosPrinterCallback callback) throws RemoteException {
            if (callback != null) {
                callback.onRunResult(true);
            }
        }
    }
}
