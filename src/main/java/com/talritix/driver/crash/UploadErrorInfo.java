/*
 * On each alarm tick, sends the stored crash history to the CrashHandler listener, provided
 * DriverApplication.canUploadErrors() is true, a listener is set and the history is not empty.
 */
package com.talritix.driver.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talritix.driver.DriverApplication;

/**
 * 接收上传错误信息的广播
 */
public class UploadErrorInfo extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    	if (DriverApplication.canUploadErrors() && CrashHandler.getInstance().getListener() != null) {
    		
    		String errorInfo = CrashHandler.getInstance().getErrorHistory();

    		if (!TextUtils.isEmpty(errorInfo)) {
    			// Nothing here clears the history, so the same text is sent again on every tick
    			// until clearErrorHistory runs.
    			CrashHandler.getInstance().getListener().uploadError(errorInfo);
    		}
    		
    	}
    	
    }
    
    
}
