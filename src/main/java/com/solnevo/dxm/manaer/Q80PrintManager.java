/*
 * Drives a Bluetooth label/receipt printer through a lazily created singleton. Callers pick a
 * device with openPrinter or defaultConnection, which build a PrinterInstance wired to mHandler
 * and open it. The connection result comes back as a handler message that updates isHasPrinter,
 * clears CONNECTING and notifies the callbacks and listeners. Printing either sends a text command
 * sequence (SIZE, CLS, BITMAP, PRINT) carrying a 1-bit bitmap, or streams GBK text lines plus an
 * image with printf_80. Every print method needs mPrinter to be non-null first.
 */
package com.solnevo.dxm.manaer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.android.print.sdk.PrinterInstance;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnevo.dxm.base.MyApplication;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Q80PrintManager {
    /**
     * Message code for a device-name change; the handler reads a BluetoothDevice from msg.obj for
     * this code.
     */
    public static final int NAME_CHANG = 104;
    public static int ORDINARY = 1;
    public static int SERIALIZE = 2;

    protected String TAG = "Q80PrintManager";
    protected Context context;
    protected PrinterInstance mPrinter;
    /**
     * Volatile because connection() sets it on a pool thread while the handler clears it on its
     * own looper thread.
     */
    private volatile boolean CONNECTING = false;
    /**
     * Set only by mHandler: true on code 101, false on 102 or 103, and false in disConnect.
     */
    private boolean isHasPrinter = false;

    private ConnectSuccess connectSuccess;
    private ConnectFailed connectFailed;
    private ConnectClosed connectClosed;
    /**
     * Listeners are kept in insertion order; duplicates and nulls can be added, and the handler
     * skips nulls.
     */
    protected List<BluetoothChangLister> bluetoothChangListerList = new ArrayList<>();


    public void setConnectSuccess(ConnectSuccess connectSuccess) {
        this.connectSuccess = connectSuccess;
    }

    public void setConnectFailed(ConnectFailed connectFailed) {
        this.connectFailed = connectFailed;
    }

    public void setConnectClosed(ConnectClosed connectClosed) {
        this.connectClosed = connectClosed;
    }

    public boolean isCONNECTING() {
        return CONNECTING;
    }

    /**
     * 添加蓝牙变化监听
     */
    public void addBluetoothChangLister(BluetoothChangLister bluetoothChangLister) {
        bluetoothChangListerList.add(bluetoothChangLister);
    }

    public void removeBluetoothChangLister(BluetoothChangLister bluetoothChangLister) {
        //忽略空值
        if (bluetoothChangLister == null) return;
        // Only one occurrence is removed, so a listener added twice must be removed twice.
        if (bluetoothChangListerList.contains(bluetoothChangLister)) {
            bluetoothChangListerList.remove(bluetoothChangLister);
        }
    }


    private Q80PrintManager() {
    }

    public static Q80PrintManager getInstance(Context context) {
        // Only the first caller's context is kept, converted to the application context; contexts
        // passed on later calls are ignored.
        if (PrintfManagerHolder.instance.context == null) {
            PrintfManagerHolder.instance.context = context.getApplicationContext();
        }

        return PrintfManagerHolder.instance;
    }

    /**
     * Holder idiom: the instance, and so mHandler, is built when getInstance first touches this
     * class, so the handler binds to that calling thread's Looper.
     */
    static class PrintfManagerHolder {
        private static Q80PrintManager instance = new Q80PrintManager();
    }


    public void setPrinter(PrinterInstance printer) {
        mPrinter = printer;
    }


    /**
     * 去连接打印机
     */
    public void connection() {
        if (mPrinter != null) {
            // CONNECTING stays true until mHandler receives any message, which resets it.
            CONNECTING = true;
            mPrinter.openConnection();
        }
    }

    public PrinterInstance getPrinter() {
        return mPrinter;
    }

    public boolean isConnect() {
        return isHasPrinter;
    }

    /**
     * 断开连接,释放打印机引用
     */
    public void disConnect(final String text) {

        // Runs on the shared pool so closeConnection does not block the caller; the reference is
        // dropped so isConnect and later prints see no printer.
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override

            public void run() {
                isHasPrinter = false;
                if (mPrinter != null) {
                    mPrinter.closeConnection();
                    mPrinter = null;
                }
                ToastUtils.shortToast(text);

            }

        });
    }


    public static final int WIDTH_PIXEL = 384;

    public void printf(int height, int width, Bitmap bitmapWidthNoStatus) {


        //高度，宽度
        realPrintfBitmapByLabelView(height, width, bitmapWidthNoStatus, 128, 1);

    }


    public void defaultConnection() {
        // Picks the first bonded device that passes the address check, binds a new PrinterInstance
        // to mHandler and starts connecting.
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device.getAddress().equals("")) {
                {
                    mPrinter = new PrinterInstance(context, device, mHandler);
                    connection();
                    break;
                }
            }
        }
    }


    /**
     * 清除画布
     */
    public void clearCanvas() {
        mPrinter.sendByteData(("CLS" + "\r\n").getBytes());
    }

    /**
     * 初始化画布
     */
    public void initCanvas(int height, int width) {
        String heightStr = height + " mm";
        String widthStr = width + " mm";
        // For height 40 and width 30 this sends "SIZE 40 mm,30 mm" followed by CRLF; the height
        // argument goes first.
        byte[] data1 = ("SIZE " + heightStr + "," + widthStr + "\r\n").getBytes();
        mPrinter.sendByteData(data1);
    }

    /**
     * 打印图片
     */
    public void printfBitmap(int heightIndex, int widthIndex, Bitmap bitmap, int pixelValue) {

        // Bytes per row, since each byte holds 8 pixels; for a 384-pixel-wide bitmap this is 48,
        // and trailing pixels beyond a multiple of 8 are dropped.
        int nWidth = bitmap.getWidth() / 8;
        int nHeight = bitmap.getHeight();

        byte[] templet = convertToBMW(bitmap, pixelValue);
        // Header with x, y, row bytes, height and mode 1, then the raw rows, then CR LF to end the
        // command.
        byte[] data5 = ("BITMAP " + heightIndex + "," + widthIndex + "," + nWidth + "," + nHeight + "," + 1 + ",").getBytes();
        mPrinter.sendByteData(data5);
        mPrinter.sendByteData(templet);
        byte[] data6 = new byte[]{13, 10};
        mPrinter.sendByteData(data6);

    }

    /**
     * 开始打印
     */
    public void beginPrintf() {
        beginPrintf(1, 1);
    }

    /**
     * 开始打印
     */
    public void beginPrintf(int number, int model) {
        // beginPrintf(2, 1) sends "PRINT 2,1" with CRLF.
        String strData2 = "PRINT " + number + "," + model + "\r\n";
        mPrinter.sendByteData(strData2.getBytes());
    }

    /**
     * 连接指定的蓝牙打印机
     */
    public void openPrinter(final BluetoothDevice mDevice) {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The old connection is closed before the field is replaced, so only one
                // PrinterInstance stays open.
                if (mPrinter != null) {
                    mPrinter.closeConnection();
                }
                setPrinter(new PrinterInstance(context, mDevice, mHandler));
                connection();

            }
        });
    }

    /**
     * @param height              高度mm
     * @param width               宽度mm
     * @param bitmapWidthNoStatus bitmap
     * @param pixelValue          256灰阶阀值
     * @param number              打印份数
     * @return
     */
    private boolean realPrintfBitmapByLabelView(int height, int width, Bitmap bitmapWidthNoStatus, int pixelValue,
                                                int number) {
        boolean result = false;
        try {
            // The order matters: canvas size, clear, draw at the origin, then print. Any exception
            // from the printer aborts the rest, shows a toast and gives false.
            initCanvas(height, width);
            clearCanvas();
            printfBitmap(0, 0, bitmapWidthNoStatus, pixelValue);
            // The copy count is passed as the second PRINT field, after a fixed 1.
            beginPrintf(1, number);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.shortToast("打印出错，请检查打印机是否断开");
            result = false;
        }
        return result;
    }


    /**
     * Bitmap to bw stream
     */
    public static byte[] convertToBMW(Bitmap bitmap, int pixelValue) {
        // Thresholds outside 1 to 254 fall back to 128.
        if (pixelValue <= 0 || pixelValue >= 255) {
            pixelValue = 128;
        }
        byte[] data = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width = w / 8;
        data = new byte[width * h];
        int bytep = 0;
        int[] tem = new int[8];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < width; x++) {
                for (int i = 0; i < 8; i++) {
                    int pixel = bitmap.getPixel(x * 8 + i, y);
                    int red = (pixel & 0x00FF0000) >> 16; // 取高两位
                    int green = (pixel & 0x0000FF00) >> 8; // 取中两位
                    int blue = pixel & 0x000000FF; // 取低两位
                    // Luma weighting; pure red (255,0,0) gives grey 76, which is at or below 128
                    // and becomes bit 0.
                    int grey = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
                    // Here pixels lighter than the threshold become 1 and darker ones 0, the
                    // opposite of bitmap2PrinterBytes.
                    if (grey <= pixelValue) {
                        tem[i] = 0;
                    } else {
                        tem[i] = 1;
                    }
                }
                // Packs the 8 pixels most significant bit first; if only the leftmost pixel is
                // light, the byte is 128.
                bytep = tem[0] * 128 + tem[1] * 64 + tem[2] * 32 + tem[3] * 16 + tem[4] * 8 + tem[5] * 4 + tem[6] * 2 + tem[7];
                data[y * width + x] = (byte) bytep;
            }
        }
        return data;
    }


    public void printf_80(List<String> datalist, Bitmap temp) {
        try {
            for (int i = 0; i < datalist.size(); i++) {
                // The caller's list is changed in place: each "line" entry is replaced by a dashed
                // separator before printing.
                if (datalist.get(i).equals("line")) {
                    datalist.set(i, "- - - - - - - - - - - - - - - -");
                }
                printText(datalist.get(i));
                LogUtils.i("datalist" + i + "=" + datalist.get(i));
                printfWrap();
            }
            if (temp != null) {
                // The image goes through the SDK's own printImage, not the BITMAP command path.
                mPrinter.printImage(temp);
            }
            // Five blank lines are fed after the content; any exception is only logged, so callers
            // get no failure signal.
            printfWrap(5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap createQR2Bitmap(String content) {

        QRCodeWriter writer = new QRCodeWriter();

        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        int width = 300;
        int height = 300;

        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black (0xff000000) and others fully transparent 0
                    // in a 300x300 ARGB bitmap; on encoding failure the method returns null.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int startX) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] data = null;

        int realWidth = width / 8;
        // Row payload width including startX leading zero bytes; a 384-pixel bitmap with startX 2
        // gives 48 + 2 = 50.
        int width2 = realWidth + startX;
        // Each row takes width2 + 4 bytes: a lead byte, a length byte, the padded payload and two
        // trailing bytes, so the example row is 54 bytes.
        data = new byte[(width2 + 4) * height];

        byte[] codecontent = new byte[width2]; //每行像素数据
        int[] tem = new int[8];
        int bytep = 0;
        int dataIndex = 0;

        System.out.println("+++++++++++++++ Total Bytes: " + ((realWidth + 4) * height));

        for (int y = 0; y < height; y++) {

            for (int x = 0; x < realWidth; x++) {
                for (int i = 0; i < 8; i++) {

                    int pixel = bitmap.getPixel(x * 8 + i, y);

                    int red = (pixel & 0x00FF0000) >> 16; // 取高两位
                    int green = (pixel & 0x0000FF00) >> 8; // 取中两位
                    int blue = pixel & 0x000000FF; // 取低两位
                    int grey = (int) (red * 0.299 + green * 0.587 + blue * 0.114); // 灰度值

                    // Dark pixels (grey at or below 190) become 1 here.
                    if (grey <= 190) {

                        tem[i] = 1;
                    } else {
                        tem[i] = 0;
                    }
                }
                bytep = (tem[0] << 7) + (tem[1] << 6) + (tem[2] << 5) + (tem[3] << 4) + (tem[4] << 3) + (tem[5] << 2) + (tem[6] << 1) + tem[7];
                codecontent[x] = (byte) bytep;
            }
            if (y == 0) {
                data[dataIndex++] = (byte) 0x16;
            } else {
                data[dataIndex++] = (byte) 0x16;
            }

//每行字节数
            data[dataIndex++] = (byte) width2;
//填充左侧空白
            for (int j = 0; j < startX; j++) {
                data[dataIndex++] = (byte) 0x00;
            }
            for (int i = 0; i < realWidth; i++) {
                data[dataIndex++] = codecontent[i];
            }
            // Each row ends with 0x15 then 1, filling the last two of its width2 + 4 slots.
            data[dataIndex++] = 0x15;
            data[dataIndex++] = 1;

        }
        return data;
    }

    private void printfWrap() throws IOException {
        printfWrap(1);
    }

    private void printfWrap(int lineNum) throws IOException {
        StringBuilder wrap = new StringBuilder();
        for (int i = 0; i < lineNum; i++) {
            // Each fed line is a space plus a newline, sent in the platform default charset.
            wrap.append(" \n");
        }
        mPrinter.sendByteData(wrap.toString().getBytes());
    }


    private void printText(String text2) throws IOException {
        mPrinter.sendByteData(getGbk(text2));
    }

    private byte[] getGbk(String stText) throws IOException {
        // GBK is used so Chinese text is encoded as double-byte characters; an unsupported charset
        // would throw.
        return stText.getBytes("GBK");
    }

    public void closePrinter() {
        // Closes only when the last handler message reported a connection; the reference itself is
        // kept.
        if (isConnect()) {
            mPrinter.closeConnection();
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Listeners get these placeholder strings unless the message is NAME_CHANG.
            String paireaddress = "未连接蓝牙";
            String paireName = "未连接蓝牙";
            switch (msg.what) {
                // 101 marks a successful connection, 102 a failed one and 103 a closed one, each
                // with its optional callback.
                case 101:
                    isHasPrinter = true;
                    if (connectSuccess != null) {
                        connectSuccess.success();
                    }
                    break;
                case 102:
                    isHasPrinter = false;
                    if (connectFailed != null) {
                        connectFailed.failed();
                    }
                    break;
                case 103:
                    isHasPrinter = false;
                    if (connectClosed != null) {
                        connectClosed.closed();
                    }
                    break;
                case Q80PrintManager.NAME_CHANG:
                    BluetoothDevice blueToothDevice = (BluetoothDevice) msg
                            .obj;//接收蓝牙名

                    paireaddress = blueToothDevice.getAddress();
                    paireName = blueToothDevice.getName();
                    break;
            }
            // Every message, whatever its code, notifies all listeners and ends the connecting
            // state.
            for (BluetoothChangLister lister : bluetoothChangListerList) {
                if (lister != null) {
                    lister.chang(paireName, paireaddress);
                }
            }
            CONNECTING = false;
        }
    };


    public interface BluetoothChangLister {
        void chang(String blueToothName, String blueAddress);
    }

    public interface ConnectSuccess {
        void success();

    }

    public interface ConnectFailed {
        void failed();
    }

    public interface ConnectClosed {
        void closed();
    }


}
