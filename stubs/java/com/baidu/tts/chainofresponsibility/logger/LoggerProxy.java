// Stand-in for the Baidu TTS SDK's internal LoggerProxy.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public final class LoggerProxy {
    private LoggerProxy() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
