/*
 * Tracks whether the Baidu navigation engine has both started and been authorized, through one
 * shared instance. start hands in an Activity and tries initialization. Without a network, the
 * attempt is posted again through a handler every eight seconds until a connection appears or the
 * Activity finishes. The engine callback sets engineReady, the auth callback sets authorized, and
 * isReady is true only once both have succeeded.
 */
package com.talritix.driver.navi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.log.LogUtils;

import java.lang.ref.WeakReference;

public class BaiduNaviStatus {
    boolean engineReady = false;
    boolean authorized = false;
    private static final BaiduNaviStatus instance = new BaiduNaviStatus();

    private Activity activity;
    private InnerHandler handler = new InnerHandler(this);
    /**
     * Holds the status weakly and turns a MSG_INIT message back into an initEngine2 call, which is
     * how the delayed retry runs.
     */
    private static class InnerHandler extends Handler {
        private static final int MSG_INIT = 1;
        private WeakReference<BaiduNaviStatus> statusRef;

        private InnerHandler(BaiduNaviStatus status){
            statusRef = new WeakReference<BaiduNaviStatus>(status);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_INIT:
                    statusRef.get().initEngine2();
                    break;
                default:
                    break;
            }
        }
    }


    public static BaiduNaviStatus getInstance(){
        return instance;
    }

    public boolean isReady() {
        return engineReady && authorized;
    }

    public void start(Activity activity) {
        this.activity = activity;
        initEngine2();
    }


    private void initEngine2(){
        // A finishing Activity stops further retries: the reference is cleared and no message is
        // posted.
        if (activity == null || activity.isFinishing()) {
            activity = null;
            return;
        }
        // 检测是否有网络
        if(!isNetworkAvailable(activity)){
            // Unlike the finally block below, this path keeps activity, so the retry 8,000 ms
            // later still has a context.
            handler.sendEmptyMessageDelayed(InnerHandler.MSG_INIT,8 * 1000);
            return;
        }
        try {
            BaiduNaviManager.getInstance()
                    .initEngine(activity, getSdcardPath(), engineListener, new LBSAuthManagerListener() {
                        @Override
                        public void onAuthResult(int status, String msg) {
                            // Only status 0 counts as success; other results leave authorized
                            // unchanged, and nothing in this class sets it back to false.
                            if(status == 0){
                                authorized = true;
                            }
                        }
                    });
        } catch (Exception e){
            LogUtils.debug("BaiduNaviStatus", "百度初始化失败");
            e.printStackTrace();
        } finally {
            // Cleared after every attempt, whether it succeeded or threw, so the singleton does
            // not keep the Activity; a later start must supply one again.
            activity = null;
        }
    }

    private String getSdcardPath() {
        String sdcardPath = null;
        boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED);
        // Returns null when external storage is not mounted, and that null is passed to initEngine
        // unchanged.
        if (sdcardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }


    private BNaviEngineManager.NaviEngineInitListener engineListener = new BNaviEngineManager.NaviEngineInitListener() {
        public void engineInitSuccess() {
            engineReady = true;
        }

        public void engineInitStart() {
        }

        // Failure is only logged: engineReady stays false, so isReady keeps returning false, and
        // no retry is scheduled.
        public void engineInitFail() {
            CommonUtils.logMessage("百度地图", "初始化导航引擎失败");
        }
    };

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

}
