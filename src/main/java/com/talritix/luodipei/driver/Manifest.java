/*
 * Declares the custom permission string used for JPush message delivery.
 */
package com.talritix.luodipei.driver;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.talritix.luodipei.driver.permission.JPUSH_MESSAGE";
  }
}
