// Stand-in for the Baidu Navi SDK's BaiduNaviManager: no engine or key check here, so init reports a failed engine, no auth.
package com.baidu.navisdk;

import android.app.Activity;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void initEngine(Activity activity, String sdcardPath, BNaviEngineManager.NaviEngineInitListener engineListener,
            LBSAuthManagerListener authListener) {
        engineListener.engineInitStart();
        engineListener.engineInitFail();
        authListener.onAuthResult(-1, "no navigation service");
    }
}
