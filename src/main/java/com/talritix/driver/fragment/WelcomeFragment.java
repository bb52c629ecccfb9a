/*
 * Runs the startup screen. It fetches remote config and the car config, refreshes the local
 * address table when the server offers a newer version or the table is empty, then waits out a
 * minimum display time. After that it forwards any push action and bill id to
 * FirstActivity.dispatchPush and finishes. Control flows from onViewCreated to loadCarConfig, then
 * either to loadAddresses on a background task or straight to onReady. The request's success and
 * error callbacks and the import's failure branch each end in onReady.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvitia.androidbase.lib.utils.TaskUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.DriverApplication;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.data.DataAddress;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 启动页：车辆配置与地址库准备好之后交给 FirstActivity.dispatchPush
 */
public class WelcomeFragment extends BaseFragment {

    private long shownAt;
    private long delayMillis;

    public static void startWithDelay(Activity activity, long delayMillis) {
        Intent intent = activity.getIntent();
        Bundle pushData = intent.getBundleExtra("push_data");
        Bundle args = new Bundle();
        args.putString("push_action", intent.getStringExtra("push_action"));
        // Only billId is taken from the push_data bundle; without that bundle the bill id is null.
        args.putString("push_bill_id", pushData != null ? pushData.getString("billId") : null);
        args.putLong("delay", delayMillis);
        TerminalActivity.startFragment(activity, WelcomeFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shownAt = SystemClock.uptimeMillis();
        delayMillis = getArguments().getLong("delay");
        // Nothing here waits on a result from fetchConfig; the car config request alone decides
        // when onReady runs.
        ConfigManager.fetchConfig();
        loadCarConfig();
    }

    private void loadCarConfig() {
        ApiRequestFactory.getCarConfig(this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                DataCarConfig config = (DataCarConfig) data;
                SharedPreferencesUtil.getInstance().setCarType(config.getCarType());
                SharedPreferencesUtil.getInstance().setCarLength(config.getCarLength());
                // The address file is fetched only when a URL is given and either the server
                // version is above the stored one or the local table is empty. For example, stored
                // 3 and server 4 downloads the file, while stored 4 and server 4 with data present
                // skips it.
                if (!TextUtils.isEmpty(config.getAddressFileUrl())
                        && (config.getAddressVersion() > SharedPreferencesUtil.getInstance().getAddressDataVersion() || !DataAddress.hasData())) {
                    loadAddresses(config.getAddressFileUrl(), config.getAddressVersion());
                } else {
                    onReady();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed request still moves on, leaving the stored car type and length
                // untouched.
                onReady();
            }
        });
    }

    /**
     * 下载地址库文件（DataAddress 的 JSON 数组），整表替换后记下版本号
     */
    private void loadAddresses(final String fileUrl, final int version) {
        TaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<DataAddress> addresses = new Gson().fromJson(download(fileUrl),
                            new TypeToken<List<DataAddress>>() {
                            }.getType());
                    // The delete and all the saves run in one transaction, so a failure part way
                    // through leaves the old table in place instead of a partial one.
                    ActiveAndroid.beginTransaction();
                    try {
                        new Delete().from(DataAddress.class).execute();
                        for (DataAddress address : addresses) {
                            address.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                    // The version is recorded only after a committed import, so a failed download
                    // is tried again on the next launch.
                    SharedPreferencesUtil.getInstance().setAddressDataVersion(version);
                } catch (Exception e) {
                    LogUtils.error("load address file failed : " + e);
                }
                // onReady is posted through AppInfo's handler instead of running on this
                // background task, and it is posted whether or not the import succeeded.
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onReady();
                    }
                });
            }
        });
    }

    private static String download(String fileUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
        // Both timeouts are 10 seconds, so a stalled server makes download throw and startup goes
        // on without new addresses.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * 数据加载失败时也进入下一页，下次启动再取
     */
    final void onReady() {
        DriverApplication.initialized = true;
        // wait is the part of delayMillis not yet spent on screen. For example, a delay of 2000
        // with 1500 ms elapsed waits 500, and with 2600 ms elapsed the negative value is clamped
        // to 0 below.
        long wait = delayMillis - (SystemClock.uptimeMillis() - shownAt);
        AppInfo.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The activity may be gone or closing by the time the delay ends; in that case
                // nothing is dispatched.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Bundle args = getArguments();
                FirstActivity.dispatchPush(activity, args.getString("push_action"), args.getString("push_bill_id"));
                activity.finish();
            }
        }, Math.max(0L, wait));
    }

    @Override
    protected String getTitle() {
        return WelcomeFragment.class.getSimpleName();
    }
}
