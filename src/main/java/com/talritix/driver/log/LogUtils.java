/*
 * Static logging front end: every method sends its message to the file log through LogOnFileUtils,
 * and also to Android Logcat, but only while debugEnabled is true.
 */
package com.talritix.driver.log;

import android.util.Log;

/**
 * 统一的日志输出接口，包装了标准Log类
 */
public class LogUtils {
    private static final String TAG = "ldp_log";
    /**
     * This gates Logcat output only; file writes happen whatever its value.
     */
    private static boolean debugEnabled = false;

    /**
     * 输出调试信息
     *
     * @param msgText
     */
    public static void debug(String msgText) {
        if (debugEnabled) {
            Log.d(TAG, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(TAG, msgText);
    }

    /**
     * A null tag falls back to TAG, so both the file entry and the Logcat line carry a tag;
     * debugWithTag below behaves the same way.
     */
    public static void debug(String tag, String msgText) {
        if (tag == null) {
            tag = TAG;
        }

        if (debugEnabled) {
            Log.d(tag, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(tag, msgText);
    }

    public static void debugWithTag(String tag, String msgText) {
        if (tag == null) {
            tag = TAG;
        }

        if (debugEnabled) {
            Log.d(tag, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(tag, msgText);
    }

    /**
     * 输出普通信息
     *
     * @param msgText 消息内容
     */
    public static void info(String msgText) {
        // Delegating means the single-argument form gets the same null-tag handling and Logcat
        // gating as info(tag, msgText).
        LogUtils.info(TAG, msgText);
    }

    public static void info(String tag, String msgText) {
        if (tag == null) {
            tag = TAG;
        }

        if (debugEnabled) {
            Log.i(tag, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(tag, msgText);

    }

    /**
     * 输出错误信息
     *
     * @param msgText
     */
    public static void error(String msgText) {
        // Error and verbose have only TAG forms; they reach the file the same way as debug and
        // differ only in the Logcat level.
        if (debugEnabled) {
            Log.e(TAG, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(TAG, msgText);
    }

    /**
     * 输出冗余信息
     *
     * @param msgText
     */
    public static void verbose(String msgText) {
        if (debugEnabled) {
            Log.v(TAG, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(TAG, msgText);

    }

    public static void warn(String msgText) {
        LogUtils.warn(TAG, msgText);
    }

    public static void warn(String tag, String msgText) {
        if (tag == null) {
            tag = TAG;
        }

        if (debugEnabled) {
            Log.w(tag, msgText);
        }
        LogOnFileUtils.getInstance().writeLog(tag, msgText);

    }

}
