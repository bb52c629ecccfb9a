/*
 * Gson-parsed holder for the configuration JSON that ConfigManager stores. ConfigManager treats 0
 * in the interval fields as unset and substitutes its defaults. It reads the upload intervals as
 * seconds and the GPS alert interval as days.
 */
package com.talritix.driver.config;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

public class ConfigItem extends BaseItem {

  /**
   * Seconds. ConfigManager multiplies it by 1000 for the refresh period when MyBatchFragment is in
   * delete mode.
   */
  private int uploadIntervalInService;
  /**
   * Seconds. ConfigManager uses it when MyBatchFragment is not in delete mode.
   */
  private int uploadIntervalOutService;
  private int batchValidIntervalTime;
  private int orderPushValidIntervalTime;
  /**
   * Days. ConfigManager multiplies it by 24 * 60 * 60 * 1000 to get milliseconds.
   */
  private int alertOpenGpsIntervalTime;
  private String orderIntroductionUrl;
  private String addDriverDesc;

  /**
   * Starts as an empty list, but setAdList can replace it with any list, including null.
   */
  private ArrayList<Ad> adList = new ArrayList<>();



  public int getUploadIntervalInService() {
    return uploadIntervalInService;
  }



  public void setUploadIntervalInService(int uploadIntervalInService) {
    this.uploadIntervalInService = uploadIntervalInService;
  }



  public int getUploadIntervalOutService() {
    return uploadIntervalOutService;
  }



  public void setUploadIntervalOutService(int uploadIntervalOutService) {
    this.uploadIntervalOutService = uploadIntervalOutService;
  }



  public ArrayList<Ad> getAdList() {
    return adList;
  }



  public void setAdList(ArrayList<Ad> adList) {
    this.adList = adList;
  }



  public int getBatchValidIntervalTime() {
    return batchValidIntervalTime;
  }



  public void setBatchValidIntervalTime(int batchValidIntervalTime) {
    this.batchValidIntervalTime = batchValidIntervalTime;
  }



  public String getOrderIntroductionUrl() {
    return orderIntroductionUrl;
  }



  public void setOrderIntroductionUrl(String orderIntroductionUrl) {
    this.orderIntroductionUrl = orderIntroductionUrl;
  }



  public int getOrderPushValidIntervalTime() {
    return orderPushValidIntervalTime;
  }



  public void setOrderPushValidIntervalTime(int orderPushValidIntervalTime) {
    this.orderPushValidIntervalTime = orderPushValidIntervalTime;
  }



  public String getAddDriverDesc() {
    return addDriverDesc;
  }



  public void setAddDriverDesc(String addDriverDesc) {
    this.addDriverDesc = addDriverDesc;
  }



  public int getAlertOpenGpsIntervalTime() {
    return alertOpenGpsIntervalTime;
  }



  public void setAlertOpenGpsIntervalTime(int alertOpenGpsIntervalTime) {
    this.alertOpenGpsIntervalTime = alertOpenGpsIntervalTime;
  }

  /**
   * One advertisement entry: an image URL and a web URL. It is a non-static inner class, so each
   * instance is tied to a ConfigItem.
   */
  public class Ad extends BaseItem {

    private String imgUrl;
    private String webUrl;



    @Override public String toString() {
      return "Ad{"
          + "imgUrl='" + imgUrl + '\''
          + ", webUrl='" + webUrl + '\''
          + '}';
    }



    public String getWebUrl() {
      return webUrl;
    }



    public void setWebUrl(String webUrl) {
      this.webUrl = webUrl;
    }



    public String getImgUrl() {
      return imgUrl;
    }



    public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
    }
  }
}
