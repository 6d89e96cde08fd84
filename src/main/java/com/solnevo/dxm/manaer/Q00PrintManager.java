/*
 * Drives a label printer through the LPAPI library. openPrinter connects to a Bluetooth device,
 * the print methods build and commit drawing jobs, and closePrinter releases the connection. The
 * library callback turns connection-state and print-result events into messages on mHandler.
 * handleMessage then calls whichever of the four optional listeners has been set. Listener calls
 * therefore run on the Looper of the thread that constructed the manager. The print-setting fields
 * start at -1, which makes getPrintParam leave their keys out.
 */
package com.solnevo.dxm.manaer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Q00PrintManager {
    private static final int CONNECT_SUCCESS = 101;
    private static final int CONNECT_FAILED = 102;
    private static final int PRINT_SUCCESS = 103;
    private static final int PRINT_FAILED = 104;

    /**
     * Created in the constructor with mCallback; every job and connection call goes through this
     * instance.
     */
    private LPAPI api;
    private IDzPrinter.PrinterAddress mPrinterAddress = null;
    /**
     * A negative value means unset; nothing in this class assigns these fields anything but -1.
     */
    private int printQuality = -1;
    private int printDensity = -1;
    private int printSpeed = -1;
    private int gapType = -1;

    private PrintSuccess printSuccess;
    public void setPrintSuccess(PrintSuccess printSuccess){
        this.printSuccess=printSuccess;
    }
    public interface PrintSuccess{
        void success();
    }

    private PrintFailed printFailed;
    public void setPrintFailed(PrintFailed printFailed){
        this.printFailed=printFailed;
    }
    public interface PrintFailed{
        void failed();
    }


    private ConnectSuccess connectSuccess;
    public void setConnectSuccess(ConnectSuccess connectSuccess) {
        this.connectSuccess = connectSuccess;
    }
    public interface ConnectSuccess{
        void success();
    }

    private ConnectFailed connectFailed;
    public void setConnectFailed(ConnectFailed connectFailed){
        this.connectFailed=connectFailed;
    }
    public interface ConnectFailed{
        void failed();
    }
    public Q00PrintManager() {
        printQuality = -1;
        printDensity = -1;
        printSpeed = -1;
        gapType = -1;
        // mCallback is declared below, but as an instance field initializer it is assigned before
        // this constructor body runs, so it is non-null here.
        api = LPAPI.Factory.createInstance(mCallback);
    }
    // 打印机状态与打印进度回调
    private final LPAPI.Callback mCallback = new LPAPI.Callback() {
        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo printerInfo) {
        }

        @Override
        public void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state) {
            Message message = new Message();
            LogUtils.i("arg1=" + state);
            // Both Connected and Connected2 count as success and Disconnected reports failure.
            // Connecting sends nothing, so listeners only see final outcomes.
            switch (state) {
                case Connected:
                case Connected2:
                    message.what = CONNECT_SUCCESS;
                    mHandler.sendMessage(message);
                    break;
                case Disconnected:
                    message.what = CONNECT_FAILED;
                    mHandler.sendMessage(message);
                case Connecting:
                default:
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo progressInfo, Object info) {
        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress address, Object bitmapData, IDzPrinter.PrintProgress state, Object printerInfo) {
            // Only Success and Failed produce messages; other progress states are ignored.
            Message message = new Message();
            switch (state) {
                case Success:
                    message.what = PRINT_SUCCESS;
                    mHandler.sendMessage(message);
                    break;
                case Failed:
                    message.what = PRINT_FAILED;
                    mHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isPrinterConnected(){
        IDzPrinter.PrinterState printerState=api.getPrinterState();
        // A null state, Disconnected or Connecting count as not connected; any other state,
        // including Connected2, returns true.
        if(printerState==null||printerState.equals(IDzPrinter.PrinterState.Disconnected)
                ||printerState.equals(IDzPrinter.PrinterState.Connecting)){
            return false;
        }
        return true;
    }

    public void openPrinter(BluetoothDevice device){
        // Looks up the BLE constant by name; Enum.valueOf throws IllegalArgumentException if the
        // enum has no such constant.
        IDzPrinter.AddressType addressType = (IDzPrinter.AddressType) Enum.valueOf(IDzPrinter.AddressType.class, "BLE");
        IDzPrinter.PrinterAddress printerAddress = new IDzPrinter.PrinterAddress(device.getName(), device.getAddress(), addressType);
        // The printer is opened by the device's name, not by the address object built above.
        api.openPrinter(device.getName());
        LogUtils.i("address="+printerAddress.macAddress+",name="+printerAddress.shownName+",type="+printerAddress.addressType);
    }

    /**
     * Adds only keys with usable values. With copyCount 3 and printDirection 0, the bundle holds
     * just PRINT_COPIES=3. With copyCount 1 and printDirection 90, it holds just
     * PRINT_DIRECTION=90.
     */
    public Bundle getPrintParam(int copyCount, int printDirection) {
        Bundle printParam = new Bundle();
        if (printDensity >= 0) {
            printParam.putInt("PRINT_DENSITY", printDensity);
        }
        if (printSpeed >= 0) {
            printParam.putInt("PRINT_SPEED", printSpeed);
        }
        if (gapType >= 0) {
            printParam.putInt("GAP_TYPE", gapType);
        }
        if (printDirection != 0) {
            printParam.putInt("PRINT_DIRECTION", printDirection);
        }
        if (copyCount > 1) {
            printParam.putInt("PRINT_COPIES", copyCount);
        }
        return printParam;
    }

    // 只打印一行字
    public boolean printText(String str) {
        // 开始一个任务
        api.startJob(48, 50, 0);

        String text1 = str;
        // Draws the string once at a fixed position and size; the boolean from commitJob is
        // returned to the caller.
        api.drawText(text1, 4, 5, 40, 40, 4);

        // 提交任务，打印出来
        return api.commitJob();
    }

    //加上条形码打印
    public boolean printText1DBarcode(String text1, String text2, Bundle printParam) {
        // 开始一个任务
        api.startJob(48, 48, 90);
        // Drawn before setItemOrientation, so the text is not rotated; only the barcode drawn
        // after it is.
        api.drawText(text1, 4, 4, 40, 20, 4);

        // 设置绘图坐标变换为有偏移角度，角度按照逆时针方向，
        // 注意，使用该方法后，延后的绘图内容，都将被以这个角度进行变换。
        // 可以在绘图后调用api.setItemOrientation(0)，撤消变换。
        api.setItemOrientation(180);
        api.draw1DBarcode(text2, 60, 4, 25, 40, 15, 3);
        // 提交任务，打印出来
        return api.commitJob();
    }

    //二维码打印
    public boolean print2dBarcode(String qrcodeText) {
        // 开始一个任务
        api.startJob(48, 50, 0);
        api.draw2DQRCode(qrcodeText, 9, 10, 30);
        return api.commitJob();
    }

    //打印图片
    public boolean printBitmap(Bitmap bitmap, Bundle param) {
        // Prints the bitmap as its own job using the settings in param, for example a bundle from
        // getPrintParam.
        return api.printBitmap(bitmap, param);
    }


    /*第二种打印文字的方法*/
    public void printf_60(List<String> mcontext, Bitmap logoBitmap, int num, Bundle param) {
        List<String> context=new ArrayList<>();
        for (int i = 0; i < mcontext.size(); i++) {
            //出现一行字符串超出的情况
            if (mcontext.get(i).length() > 25) {
                // Splits long lines into 25-character chunks. A 60-character line gives chunks
                // 0-25 and 25-50 from the loop and 50-60 from the tail add. When the length is an
                // exact multiple of 25, such as 50, the tail substring(50, 50) adds an empty line.
                int length=mcontext.get(i).length();
                for(int j=0;j<length/25;j++){
                    context.add(mcontext.get(i).substring(j*25,(j+1)*25));
                }
                context.add(mcontext.get(i).substring(25*(length/25),length));
            }else if(mcontext.get(i).equals("line")){
                // The marker "line" has four characters, so it never reaches the split branch and
                // is replaced here by a dashed separator.
                context.add("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -");
            } else {
                context.add(mcontext.get(i));
            }
        }
        // Each line takes 3 units of height and a missing logo adds 5: for example, 4 lines give
        // 12, or 17 with no logo.
        int drawHeigth = context.size() * 3;
        if (logoBitmap == null) {
            drawHeigth = drawHeigth + 5;
        }
        api.startJob(num, drawHeigth, 0);
        ToastUtils.shortToast("正在打印...请稍候");
        int n = 0;
        // n advances by 3 per line to match the height budget, so line i is drawn at y = 3 * i.
        for (int i = 0; i < context.size(); i++) {
            api.drawText(context.get(i), 0, n, 55, 3, 3);
            n = n + 3;
        }
        api.commitJob();
        // The logo goes out as a separate bitmap job, sent only after the text job has been
        // committed.
        if (logoBitmap != null) {
            api.printBitmap(logoBitmap, param);
        }
    }

    public void closePrinter(){
        // Closes only when the library reports the printer as open.
        if(api.isPrinterOpened()){
            api.closePrinter();
        }
    }


    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the constructing
     * thread, which must have one.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Each message calls its listener only if one has been set; with no listener set, the
            // event has no effect.
            switch (msg.what) {
                case CONNECT_SUCCESS://打印机连接成功
                    if(connectSuccess!=null){
                        connectSuccess.success();
                    }
                    break;
                case CONNECT_FAILED:
                    if(connectFailed!=null){
                        connectFailed.failed();
                    }
                    break;
                case PRINT_SUCCESS://打印成功
                    if(printSuccess!=null){
                        printSuccess.success();
                    }
                    break;
                case PRINT_FAILED://打印失败
                    if(printFailed!=null){
                        printFailed.failed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
