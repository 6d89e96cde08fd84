/*
 * Wraps a bound printing service and a status broadcast receiver so callers can print text lines
 * and bitmaps. The constructor starts both the binding and the receiver registration. The
 * connection callbacks then set mIPosPrinterService and the isIpos flag. The print methods return
 * without printing until isIpos is true and the service reports status 0. Print work runs on the
 * ThreadPoolManager pool. Status broadcasts become handler messages for iHandlerIntent, whose only
 * action is a delayed printer re-initialisation after motor overheating. onDestroy undoes the
 * registration, the binding and any pending messages.
 */
package com.solnevo.dxm.manaer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.iposprinter.iposprinterservice.IPosPrinterCallback;
import com.iposprinter.iposprinterservice.IPosPrinterService;
import com.solnevo.dxm.utils.HandlerUtils;
import com.solnevo.dxm.utils.LogUtils;

import java.util.List;

public class IPOSPrintManager {

    private Context context;
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected. The print methods use it
     * as their first guard, so calls made before the binding connects are dropped without
     * printing.
     */
    private boolean isIpos=false;
    /**
     * Null until the binding connects and again after a disconnect; getPrinterStatus and the print
     * tasks read this field directly.
     */
    private IPosPrinterService mIPosPrinterService;
    private IPosPrinterCallback callback = null;

    //打印机状态
    private final int PRINTER_NORMAL = 0;
    /**
     * These codes match the values getPrinterStatus documents; the print methods accept only 0,
     * the normal value.
     */
    private final int PRINTER_PAPERLESS = 1;
    private final int PRINTER_THP_HIGH_TEMPERATURE = 2;
    private final int PRINTER_MOTOR_HIGH_TEMPERATURE = 3;
    private final int PRINTER_IS_BUSY = 4;
    private final int PRINTER_ERROR_UNKNOWN = 5;
    /**
     * Last value fetched from the service, starting at 0; if the remote call fails,
     * getPrinterStatus returns this cached value instead.
     */
    private int printerStatus = 0;

    //打印机状态广播action
    private final String PRINTER_NORMAL_ACTION = "com.iposprinter.iposprinterservice.NORMAL_ACTION";
    private final String PRINTER_PAPERLESS_ACTION = "com.iposprinter.iposprinterservice.PAPERLESS_ACTION";
    private final String PRINTER_PAPEREXISTS_ACTION = "com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION";
    private final String PRINTER_THP_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION";
    private final String PRINTER_THP_NORMALTEMP_ACTION = "com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION";
    private final String PRINTER_MOTOR_HIGHTEMP_ACTION = "com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION";
    private final String PRINTER_BUSY_ACTION = "com.iposprinter.iposprinterservice.BUSY_ACTION";
    private final String PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION = "com.iposprinter.iposprinterservice.CURRENT_TASK_PRINT_COMPLETE_ACTION";


    /**
     * Handler message codes: one per broadcast action, plus MSG_TEST for unmatched actions and
     * MSG_MOTOR_HIGH_TEMP_INIT_PRINTER for the delayed re-init.
     */
    private final int MSG_TEST = 1;
    private final int MSG_IS_NORMAL = 2;
    private final int MSG_IS_BUSY = 3;
    private final int MSG_PAPER_LESS = 4;
    private final int MSG_PAPER_EXISTS = 5;
    private final int MSG_THP_HIGH_TEMP = 6;
    private final int MSG_THP_TEMP_NORMAL = 7;
    private final int MSG_MOTOR_HIGH_TEMP = 8;
    private final int MSG_MOTOR_HIGH_TEMP_INIT_PRINTER = 9;
    private final int MSG_CURRENT_TASK_PRINT_COMPLETE = 10;


    private HandlerUtils.MyHandler handler;
    /**
     * Runs on the handler created in the constructor; every case except the motor-overheat pair
     * only marks a status and takes no action.
     */
    private HandlerUtils.IHandlerIntent iHandlerIntent = new HandlerUtils.IHandlerIntent() {
        @Override
        public void handlerIntent(Message msg) {
            switch (msg.what) {
                case MSG_TEST:
                    break;
                case MSG_IS_NORMAL:
                    //一切正常
                    break;
                case MSG_IS_BUSY:
                    //打印机busy
                    break;
                case MSG_PAPER_LESS:
                    //缺纸
                    break;
                case MSG_PAPER_EXISTS:
                    //纸张存在
                    break;
                case MSG_THP_HIGH_TEMP:
                    //打印头过热
                    break;
                case MSG_THP_TEMP_NORMAL:
                    //打印头温度正常
                    break;
                // Motor overheat schedules the re-init 3 * 60 * 1000 = 180000 ms later instead of
                // calling printerInit at once.
                case MSG_MOTOR_HIGH_TEMP:
                    //电机（马达）过热
                    //延时 3 分钟再初始化打印机
                    handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP_INIT_PRINTER,
                            3 * 60 * 1000);
                    break;
                case MSG_MOTOR_HIGH_TEMP_INIT_PRINTER:
                    printerInit();
                    break;
                case MSG_CURRENT_TASK_PRINT_COMPLETE:
                    //当前打印任务完成
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打印机状态广播接收器，将广播转为handler消息
     */
    private BroadcastReceiver IPosPrinterStatusListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtils.i("action=" + action);
            if (action == null)
                return;
            // Each recognised action becomes an immediate handler message, so status handling
            // happens in the handler rather than inside onReceive.
            if (action.equals(PRINTER_NORMAL_ACTION)) {
                //一切正常。
                handler.sendEmptyMessageDelayed(MSG_IS_NORMAL, 0);
            } else if (action.equals(PRINTER_PAPERLESS_ACTION)) {
                // 缺纸
                handler.sendEmptyMessageDelayed(MSG_PAPER_LESS, 0);
            } else if (action.equals(PRINTER_BUSY_ACTION)) {
                //打印机忙碌
                handler.sendEmptyMessageDelayed(MSG_IS_BUSY, 0);
            } else if (action.equals(PRINTER_PAPEREXISTS_ACTION)) {
                //纸张存在
                handler.sendEmptyMessageDelayed(MSG_PAPER_EXISTS, 0);
            } else if (action.equals(PRINTER_THP_HIGHTEMP_ACTION)) {
                // 打印头高温
                handler.sendEmptyMessageDelayed(MSG_THP_HIGH_TEMP, 0);
            } else if (action.equals(PRINTER_THP_NORMALTEMP_ACTION)) {
                //打印头温度正常
                handler.sendEmptyMessageDelayed(MSG_THP_TEMP_NORMAL, 0);
            } else if (action.equals(PRINTER_MOTOR_HIGHTEMP_ACTION)) {
                //电机（马达）过热
                handler.sendEmptyMessageDelayed(MSG_MOTOR_HIGH_TEMP, 0);
            } else if (action.equals(PRINTER_CURRENT_TASK_PRINT_COMPLETE_ACTION)) {
                //当前打印完成
                handler.sendEmptyMessageDelayed(MSG_CURRENT_TASK_PRINT_COMPLETE, 0);
            } else {
                // Any action with no match falls back to MSG_TEST, which the handler ignores.
                handler.sendEmptyMessageDelayed(MSG_TEST, 0);
            }
        }
    };

    private ServiceConnection connectService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder into the service proxy; from this point the print methods
            // can pass their isIpos check.
            mIPosPrinterService = IPosPrinterService.Stub.asInterface(service);
            isIpos=true;
            LogUtils.i("isIpos="+isIpos);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIPosPrinterService = null;
            isIpos=false;
            LogUtils.i("isIpos="+isIpos);
        }
    };

    public IPOSPrintManager(Context context){
        LogUtils.i("iposprinterservice");
        this.context=context;
        // The handler is created before the receiver is registered, so the receiver always has a
        // handler to post to.
        handler=new HandlerUtils.MyHandler(iHandlerIntent);
        // One shared callback is passed to every service call; both of its result methods are
        // empty, so the results of init and print calls are not reported back.
        callback = new IPosPrinterCallback.Stub() {
            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
            }
            @Override
            public void onReturnString(String result) throws RemoteException {
            }
        };

        // setPackage limits the intent to the service's package. BIND_AUTO_CREATE starts the
        // service if needed, and the connection result arrives later in connectService.
        Intent intent = new Intent();
        intent.setPackage("com.iposprinter.iposprinterservice");
        intent.setAction("com.iposprinter.iposprinterservice.IPosPrintService");
        this.context.bindService(intent, connectService, Context.BIND_AUTO_CREATE);
        IntentFilter printerStatusFilter = new IntentFilter();
        printerStatusFilter.addAction(PRINTER_NORMAL_ACTION);
        printerStatusFilter.addAction(PRINTER_PAPERLESS_ACTION);
        printerStatusFilter.addAction(PRINTER_PAPEREXISTS_ACTION);
        printerStatusFilter.addAction(PRINTER_THP_HIGHTEMP_ACTION);
        printerStatusFilter.addAction(PRINTER_THP_NORMALTEMP_ACTION);
        printerStatusFilter.addAction(PRINTER_MOTOR_HIGHTEMP_ACTION);
        printerStatusFilter.addAction(PRINTER_BUSY_ACTION);
        // Only the seven actions added above reach the receiver; the matching unregister call is
        // in onDestroy.
        this.context.registerReceiver(IPosPrinterStatusListener, printerStatusFilter);

    }


    /**
     * 获取打印机状态
     *
     * @return 0 正常
     *         1 缺纸
     *         2 打印头过热
     *         3 马达过热
     *         4 打印机忙
     *         5 打印机错误未知
     */
    public int getPrinterStatus() {
        try {
            // Blocking remote query made on the caller's thread; on RemoteException the stack
            // trace is printed and the previous printerStatus is returned unchanged.
            printerStatus = mIPosPrinterService.getPrinterStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return printerStatus;
    }


    /**
     * 初始化打印机
     */
    public void printerInit() {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Copies the field to a local before the null check, so a disconnect that nulls
                // mIPosPrinterService between the check and the call cannot change the reference
                // in use.
                IPosPrinterService service = mIPosPrinterService;
                if (service == null) {
                    return;
                }
                try {
                    service.printerInit(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 打印文字
     *
     * @param text
     */
    public void printText(final List<String> text) {
        LogUtils.i("isIpos="+isIpos);
        if(!isIpos){
            return;
        }
        // Status is checked synchronously before anything is queued. Any value other than 0, for
        // example 1 for out of paper, drops the whole job without telling the caller.
        if (getPrinterStatus() != 0) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the lines in list order, each with a newline appended, using font name
                    // "ST" at size 24. printerPerformPrint with 160 is called once, after the
                    // loop.
                    for (int i = 0; i < text.size(); i++) {
                        mIPosPrinterService.printSpecifiedTypeText(text.get(i)+"\n", "ST", 24, callback);
                    }
                    mIPosPrinterService.printerPerformPrint(160, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 打印文字和图片
     *
     * @param text
     * @param printphoto
     */
    public void printText(final List<String> text, final Bitmap printphoto) {
        LogUtils.i("isIpos="+isIpos);
        if(!isIpos){
            return;
        }
        if (getPrinterStatus() != 0) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < text.size(); i++) {
                        mIPosPrinterService.printSpecifiedTypeText(text.get(i)+"\n", "ST", 24, callback);
                    }
                    // The bitmap is queued after all text lines and before the single
                    // printerPerformPrint call.
                    mIPosPrinterService.printBitmap(0, 16, printphoto, callback);
                    mIPosPrinterService.printerPerformPrint(160, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 打印图片
     *
     * @param printphoto
     */
    public void printBitmap(final Bitmap printphoto) {
        LogUtils.i("isIpos="+isIpos);
        if(!isIpos){
            return;
        }
        if (getPrinterStatus() != 0) {
            return;
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same bitmap arguments as the text-and-image overload, with no text before
                    // it.
                    mIPosPrinterService.printBitmap(0, 16, printphoto, callback);
                    mIPosPrinterService.printerPerformPrint(160, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onDestroy() {
        if (IPosPrinterStatusListener != null) {
            context.unregisterReceiver(IPosPrinterStatusListener);
        }
        if (connectService != null) {
            context.unbindService(connectService);
        }
        // Passing null removes every pending message, including a scheduled motor-overheat
        // re-init, so none runs after teardown.
        handler.removeCallbacksAndMessages(null);
    }

}
