/*
 * Routes messages posted to a main-thread Handler into a callback interface, so callers can handle
 * them without subclassing Handler.
 */
package com.solnevo.dxm.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HandlerUtils {

    public interface IHandlerIntent {
        void handlerIntent(Message msg);
    }

    /**
     * 主线程Handler，消息交给IHandlerIntent处理
     */
    public static class MyHandler extends Handler {

        private final IHandlerIntent handlerIntent;

        public MyHandler(IHandlerIntent handlerIntent) {
            // Binding to the main looper makes handleMessage run on the UI thread, whichever
            // thread creates the handler or posts to it.
            super(Looper.getMainLooper());
            this.handlerIntent = handlerIntent;
        }

        @Override
        public void handleMessage(Message msg) {
            // With a null callback, messages are dropped.
            if (handlerIntent != null) {
                handlerIntent.handlerIntent(msg);
            }
        }
    }
}
