/*
 * Singleton that keeps the raw configuration JSON in the private "config_manager" preferences
 * under key_config. fetchConfig requests it from the server and stores the returned string. Each
 * getter calls reload first, which parses the stored string again with Gson. Values therefore
 * always reflect the last stored JSON. When nothing is stored, or a numeric field is 0, the
 * getters fall back to the defaults below.
 */
package com.talritix.driver.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.fragment.MyBatchFragment;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ConfigManager {

  private static final String TAG = "ConfigManager";

  private static final String KEY_CONFIG = "key_config";
  /**
   * Upload defaults are in seconds. DEFAULT_ALERT_GPS_INTERVAL is in days.
   */
  private static final int DEFAULT_IN_SERVICE_INTERVAL = 10;
  private static final int DEFAULT_OUT_SERVICE_INTERVAL = 60;
  private static final int DEFAULT_ORDER_PUSH_INTERVAL = 60;
  private static final int DEFAULT_BATCH_INTERVAL = 60;
  private static final int DEFAULT_ALERT_GPS_INTERVAL = 1;

  private ConfigItem configItem;
  private Gson gson = new Gson();

  private final SharedPreferences preferences;
  private final SharedPreferences.Editor preferencesEditor;


  private ConfigManager() {
    preferences = AppInfo.getContext().getSharedPreferences("config_manager", Context.MODE_PRIVATE);
    preferencesEditor = preferences.edit();
  }



  public static ConfigManager getInstance() {
    return ConfigManagerHolder.INSTANCE;
  }



  public ConfigManager reload() {
    configItem = loadConfig();
    return this;
  }



  /**
   * The holder class loads on the first getInstance call, and class initialization creates
   * INSTANCE exactly once.
   */
  private static class ConfigManagerHolder {

    private static final ConfigManager INSTANCE = new ConfigManager();
  }



  /**
   * Example: logged in, not in delete mode, out-of-service interval 30 gives 30000. Logged out
   * gives 60000.
   */
  public int getRefreshIntervalMillis() {
    int interval;
    if (UserInfo.getInstance().isLoggedIn()) {
      interval = (MyBatchFragment.isDeleteMode() ? getInServiceUploadInterval() : getOutServiceUploadInterval());
    } else {
      interval = 60;
    }

    // Values of 1 or below, including negatives, become 60 seconds, so a config value of 1 yields
    // 60000 rather than 1000.
    if (interval <= 1) {
      interval = 60;
    }

    return interval * 1000;
  }



  /**
   * reload re-reads and parses the preferences on each call. A missing field parses as 0 and takes
   * the default.
   */
  public int getInServiceUploadInterval() {
    reload();

    if (configItem == null || configItem.getUploadIntervalInService() == 0) {
      return DEFAULT_IN_SERVICE_INTERVAL;
    } else {
      return configItem.getUploadIntervalInService();
    }
  }



  public int getOutServiceUploadInterval() {
    reload();

    if (configItem == null || configItem.getUploadIntervalOutService() == 0) {
      return DEFAULT_OUT_SERVICE_INTERVAL;
    } else {
      return configItem.getUploadIntervalOutService();
    }
  }



  public int getOrderPushValidInterval() {
    reload();

    if (configItem == null || configItem.getOrderPushValidIntervalTime() == 0) {
      return DEFAULT_ORDER_PUSH_INTERVAL;
    } else {
      return configItem.getOrderPushValidIntervalTime();
    }
  }



  public int getBatchValidInterval() {
    reload();

    if (configItem == null || configItem.getBatchValidIntervalTime() == 0) {
      return DEFAULT_BATCH_INTERVAL;
    } else {
      return configItem.getBatchValidIntervalTime();
    }
  }



  public int getAlertOpenGpsInterval()
  {
    reload();
    if (configItem == null || configItem.getAlertOpenGpsIntervalTime() == 0){
      return DEFAULT_ALERT_GPS_INTERVAL;
    } else {
      return configItem.getAlertOpenGpsIntervalTime();
    }
  }

  public boolean isAlertDue()
  {
    boolean  alertDue;
    Long  saveTime = SharedPreferencesUtil.getInstance().getOpenGpsTime();

    Log.i("yyyy", "saveTime =" + saveTime);

    // A stored time of 0 means no alert has been recorded, so the alert is due.
    if (saveTime == 0){
      alertDue = true;
    } else {
      // 计算提醒距离上次提醒的时间,单位ms
      Long  alertTimeIntervalMs = getAlertOpenGpsInterval() * 24L * 60 * 60 *1000;
      Long   lastShowTime = saveTime + alertTimeIntervalMs;

      Log.i("yyyy", "lastShowTime ++ =" + lastShowTime);
      Log.i("yyyy", "SystemClock.currentThreadTimeMillis() =" + System.currentTimeMillis() );
      Log.i("yyyy", "System.currentTimeMillis() > lastShowTime =" + (System.currentTimeMillis() > lastShowTime) );

      if (System.currentTimeMillis() > lastShowTime){
        alertDue = true;
      } else {
        alertDue = false;
      }
    }

    return  alertDue;
  }



  public String getOrderIntroductionUrl() {
    reload();

    // Returns "" only when no config is stored. A stored config without this field returns null.
    return configItem == null ? "" : configItem.getOrderIntroductionUrl();
  }



  public ArrayList<ConfigItem.Ad> getAdList() {
    reload();

    // Each call returns the list from a freshly parsed item, so changes to it are not kept.
    return configItem == null ? new ArrayList<ConfigItem.Ad>() : configItem.getAdList();
  }



  public void updateConfig(String config) {
    // A null config is ignored. An empty string is stored, and loadConfig then treats it as no
    // config.
    if (config != null) {
      saveConfigString(config);
    }
  }



  public String getAddDriverDesc() {
    reload();

    return configItem == null ? "" : configItem.getAddDriverDesc();
  }



  private void saveConfigString(String config) {
    // Reuses one editor, and commit writes synchronously.
    preferencesEditor.putString(KEY_CONFIG, config).commit();
  }



  private ConfigItem loadConfig() {
    String configString = preferences.getString(KEY_CONFIG, "");
    if (!TextUtils.isEmpty(configString)) {
      // Malformed JSON makes Gson throw, and the exception reaches whichever getter called reload.
      return gson.fromJson(configString, ConfigItem.class);
    } else {
      return null;
    }
  }



  public static void fetchConfig() {
    ApiRequestFactory.getConfig(TAG, new ApiRequestListener() {

      @Override public void onSuccess(Object data) {
        // Expects the response data to be the raw JSON string.
        String config = (String) data;

        ConfigManager.getInstance().updateConfig(config);
      }



      @Override public void onError(VolleyError error) {
        // On failure the previously stored config stays in use.
        LogUtils.debug(TAG, "get config failed : " + error.toString());
      }
    });
  }
}
