/*
 * Records uncaught exceptions in shared preferences and hands them to a listener for upload. init
 * must run before any other instance method, because it sets prefs and editor. It captures the
 * previous default handler, installs this singleton in its place and starts a repeating one-minute
 * alarm that fires UploadErrorInfo. On a crash the new report is appended to the stored history,
 * then the previous handler is called.
 */
package com.talritix.driver.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
	
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private ICrashListener listener;

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialisation makes that thread-safe.
	 */
	private static class CrashHandlerHolder {
		private static final CrashHandler INSTANCE = new CrashHandler();
	}

    private CrashHandler() { }
    
    public static CrashHandler getInstance() {
        return CrashHandlerHolder.INSTANCE;
    }

	public void init(Context context, ICrashListener listener) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.listener = listener;
		
		// From API 11 on the history file is opened in multi-process mode; older levels use
		// private mode.
		prefs = context.getSharedPreferences("crash_info",
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
						? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		scheduleUpload();
	}

	public ICrashListener getListener() {
		return listener;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		
		// Delegates after saving, so the platform's usual crash handling still runs.
		defaultHandler.uncaughtException(thread, ex);
	}

	private void handleException(Throwable ex) {
		if (ex != null) {
			ex.printStackTrace();
			
			String errorHistory = getErrorHistory();
			
			// Each report is appended to the stored text, so the history keeps growing until
			// clearErrorHistory is called.
			errorHistory += "" + buildErrorInfo(ex);
			saveErrorHistory(errorHistory);
			
			try {
                // apply() writes asynchronously; the one-second pause gives that write time before
                // control passes to the previous handler.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * 获取历史错误
	 * @return
	 */
	public String getErrorHistory() {
		return prefs.getString("err_history", "");
	}
	
	/**
	 * 存储新的错误信息
	 * @param history
	 */
	private void saveErrorHistory(String history) {
		editor.putString("err_history", history).apply();
	}

	/**
	 * 清空历史错误
	 */
	public void clearErrorHistory() {
		saveErrorHistory("");
	}
	
	/**
	 * 构建错误信息
	 * @param ex
	 * @return
	 */
	private String buildErrorInfo(Throwable ex) {
		StringWriter info = new StringWriter();
		
		try {
			PrintWriter printWriter = new PrintWriter(info);
			if (listener != null) {
				printWriter.append(listener.getExtraInfo());
			}
			printWriter.append("");
			ex.printStackTrace(printWriter);
			
			Throwable cause = ex.getCause();
			// Walks the whole cause chain, writing each cause's trace after the top-level trace.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				
				cause = cause.getCause();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return info.toString();
	}
	
	private void scheduleUpload() {
		Intent i = new Intent(context, UploadErrorInfo.class);
		i.setAction("com.talritix.UPLOAD_ERROR_INFO");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP with a 60 000 ms period, starting now; the same intent and request code give
		// a matching PendingIntent, so calling init again replaces this alarm instead of adding a
		// second one.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000, pendingIntent);
	}
}
