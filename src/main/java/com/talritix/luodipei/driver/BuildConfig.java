package com.talritix.luodipei.driver;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talritix.luodipei.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "4.4";
  public static final boolean IS_TEST_BUILD = false;
  public static final int FLAVOR_CODE = 4;
  public static final String DRIVER_API_URL = "http://driver.example:4400/driver.php";
  public static final String API_BASE_URL = "http://api.example/api";
  public static final boolean LOG_ENABLED = true;
}
