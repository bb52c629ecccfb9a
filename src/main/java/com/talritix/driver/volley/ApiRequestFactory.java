/*
 * Builds and sends the driver app's HTTP API calls through a set of static helpers, and also
 * builds some image and QR-code URLs as plain strings. Almost every public method starts from the
 * table that buildCommonParams returns and adds the fields its endpoint needs. It then passes that
 * table to buildRequest or buildUploadRequest, which resolve the path against one of two base
 * URLs, and finally to sendRequest, which sets the tag and the retry policy before handing the
 * request to RequestManager. Results come back through the caller's ApiRequestListener. The base
 * URLs are public mutable statics shared by every method and can be redirected by useServer. The
 * integrate-server methods near the end instead serialise the common fields and the request fields
 * as two JSON strings, app_info and req.
 */
package com.talritix.driver.volley;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.data.BatchInfo;
import com.talritix.driver.data.BatchListResponseItem;
import com.talritix.driver.data.ComingIntoAccountItem;
import com.talritix.driver.data.DataBalanceOfPaymentDetailV2;
import com.talritix.driver.data.DataBalanceOfPaymentItem;
import com.talritix.driver.data.DataBillInfo;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.data.DataCarInfo;
import com.talritix.driver.data.DataCertification;
import com.talritix.driver.data.DataContactNewFriendsItem;
import com.talritix.driver.data.DataContactPersonDetailItem;
import com.talritix.driver.data.DataDriverContact;
import com.talritix.driver.data.DataDrivingTrackItem;
import com.talritix.driver.data.DataFriends;
import com.talritix.driver.data.DataIdentificationInfo;
import com.talritix.driver.data.DataItemBankCard;
import com.talritix.driver.data.DataMyCarsItem;
import com.talritix.driver.data.DataMyDriversItem;
import com.talritix.driver.data.DataMyInfo;
import com.talritix.driver.data.DataNotice;
import com.talritix.driver.data.DataOrderPushDetail;
import com.talritix.driver.data.DataOrderPushListlItem;
import com.talritix.driver.data.DataPayMode;
import com.talritix.driver.data.DataPhoto;
import com.talritix.driver.data.DataRealTimePosition;
import com.talritix.driver.data.ExcuteOrderResponseItem;
import com.talritix.driver.data.GxBatchInfo;
import com.talritix.driver.data.PreResponseBatchData;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.user.UserItem;
import com.talritix.driver.utils.DeviceUtils;
import com.talritix.driver.utils.Methods;
import com.talritix.profession.modle.ProBatchListResponse;
import com.talritix.profession.modle.ProGxBatchInfo;
import com.talritix.profession.modle.ProTcBatchInfo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求工厂类
 *
 */

public class ApiRequestFactory {

    /**
     * Base for every relative path sent with isIntegrateServer false, and for the getImageUrl,
     * getInviteChartUrl, toApiUrl and sendMailCode URLs. It is read each time a request is built,
     * so changing it only affects later calls. The initializer works even though the default is
     * declared below it: a static final String set to a literal is a compile-time constant, so
     * Java inlines it. If the default were ever computed at runtime, this field would start out
     * null.
     */
    public static String clientDriverUrl = ApiRequestFactory.defaultClientDriverUrl;
    /**
     * useServer(null) restores this value, so the default is kept separately from the mutable
     * field.
     */
    private static final String defaultClientDriverUrl = "https://client.logistics.example/driver.php";

    /** 整合服接口地址 */
    public static String t800ApiUrl = ApiRequestFactory.defaultT800ApiUrl;
    /**
     * useServer(null) restores this value. It uses the same compile-time constant initialisation
     * as the client driver default above.
     */
    private static final String defaultT800ApiUrl = "https://t800.logistics.example/api";

    /** 违章查询服务的地址 */
    public static String trafficUrl = ApiRequestFactory.defaultTrafficUrl;
    /**
     * useServer(null) restores this value. A custom server replaces it with the bare server
     * string, with no path suffix added.
     */
    private static final String defaultTrafficUrl = "https://sp0.baidu.com";

    /** 启动时读取的设置 driver.server（如 http://127.0.0.1:8080）把接口地址指向另一台服务器，未设置时用默认地址 */
    public static void useServer(String server) {
        // Each base is rebuilt from the same argument. For example, useServer("S") gives
        // "S/driver.php", "S/api" and "S". A trailing slash is not trimmed, so "S/" would give
        // "S//driver.php". URLs already resolved by earlier buildRequest calls keep the old base.
        clientDriverUrl = server == null ? defaultClientDriverUrl : server + "/driver.php";
        t800ApiUrl = server == null ? defaultT800ApiUrl : server + "/api";
        trafficUrl = server == null ? defaultTrafficUrl : server;
    }

    /**
     * 获取公共参数集合
     */
    static Hashtable<String, Object> buildCommonParams() {
        // A fresh table is made on each call, so callers can add or overwrite keys without
        // affecting other requests. Hashtable throws NullPointerException on a null value, so
        // every value put here and by callers must be non-null.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // The session id goes in without a null guard, so UserInfo must hold a non-null session id
        // before any helper that uses this table is called.
        params.put("session_id", UserInfo.getInstance().getSessionId());

        // These three are mapped to "" when they are null or empty, which keeps a missing device
        // identifier from making Hashtable throw.
        params.put("deviceId", TextUtils.isEmpty(AppInfo.deviceId) ? "" : AppInfo.deviceId);
        params.put("mac", TextUtils.isEmpty(AppInfo.mac) ? "" : AppInfo.mac);
        params.put("operator", TextUtils.isEmpty(AppInfo.operator) ? "" : AppInfo.operator);

        params.put("netType", DeviceUtils.getInstance().getNetworkType());
        params.put("phoneModel", DeviceUtils.getInstance().getDeviceModel());
        params.put("systemVersion", DeviceUtils.getInstance().getSystemVersion());
        // app_version comes from AppInfo at runtime. The app_version_name and app_version_code
        // entries below are fixed literals ("4.4" and 40) and do not follow it.
        params.put("app_version", AppInfo.appVersion);
        params.put("app_name", "driver");
        params.put("os_type", "android");
        params.put("app_version_name", "4.4");
        params.put("app_version_code", 40);
        params.put("from", "driver_app");

        return params;
    }

    /**
     * 网络请求分发方法
     *
     * @param request REQUEST对象
     * @param tag 请求标记
     */
    public static void sendRequest(ApiRequest request, Object tag) {
        // The same tag is stored on the wrapper and also passed to RequestManager along with the
        // underlying request.
        request.setTag(tag);
        // The retry policy has to be set on the underlying Volley request, not on the wrapper,
        // because that is the object RequestManager receives.
        Request<?> originRequest = request.getOriginRequest();
        // Volley's DefaultRetryPolicy with a 10,000 ms timeout, 0 retries and a 1.0 backoff
        // multiplier means a single attempt that gives up after ten seconds. Because this runs for
        // every request sent through here, it replaces any policy the ApiRequest set earlier.
        originRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        RequestManager.sendRequest(originRequest, tag);
    }

    /**
     * 构造接口请求，默认响应字段为data
     */
    static ApiRequest buildRequest(String url, Hashtable<String, Object> params, Class<?> rClass,
                                   ApiRequestListener listener, boolean isIntegrateServer) {
        // This shorter overload always uses the response field "data". Methods that need "res", ""
        // or null call the six-argument form directly.
        return buildRequest(url, params, rClass, "data", listener, isIntegrateServer);
    }

    static ApiRequest buildRequest(String url, Hashtable<String, Object> params, Class<?> rClass,
                                   String responseLabel, ApiRequestListener listener, boolean isIntegrateServer) {
        ApiRequest request = isIntegrateServer ?
                new ApiRequest(
                        url.startsWith("http://") || url.startsWith("https://") ? url : t800ApiUrl + url, // 兼容整合服请求
                        Request.Method.POST, params, rClass, responseLabel, listener
                ) :
                new ApiRequest(
                        url.startsWith("http://") || url.startsWith("https://") ? url : clientDriverUrl + url, // 兼容整合服请求
                        Request.Method.POST, params, rClass, responseLabel, listener
                );

        return request;
    }

    /**
     * Unlike buildRequest, this always prepends a base URL and never checks for an absolute URL,
     * so callers must pass a relative path. The request is a PUT that carries the byte array
     * alongside the parameter table.
     */
    static ApiRequest buildUploadRequest(String url, Hashtable<String, Object> params, byte[] bookImage,
                                         Class<?> rClass, String responseLabel, ApiRequestListener listener, boolean isIntegrateServer) {

        ApiRequest request = isIntegrateServer ?
                new ApiRequest(
                        t800ApiUrl + url,
                        Request.Method.PUT, params, bookImage, 0, rClass, responseLabel, listener
                ) :
                new ApiRequest(
                        clientDriverUrl + url,
                        Request.Method.PUT, params, bookImage, 0, rClass, responseLabel, listener
                );

        return request;
    }

    /**
     * 直接分发响应方法
     */
    private static void deliverResponse(final ApiRequest request, final JSONObject data) {
        // Runs the listener-handling logic directly on the given JSON, without any network round
        // trip, by wrapping the request in a VolleyListenerImpl.
        VolleyListenerImpl listener = new VolleyListenerImpl(request);
        listener.handleResponse(data);
    }

    /**
     * 执行任务
     */
    public static void executeBatch(Object tag, String batchid, String companyid,String flag, String orderNum, String orderFlag, final ApiRequestListener listener) {
        // The caller's companyid is sent as companyId. All five string arguments go into a
        // Hashtable, so each must be non-null.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("batchId", batchid);
        params.put("flag", flag);
        params.put("orderNum", orderNum);
        params.put("orderFlag", orderFlag);
        params.put("companyId", companyid);
        // When LocationService has no last location, lng and lat are both sent as the integer 0
        // instead of being left out. The location is read again for each coordinate.
        if (LocationService.getLastLocation() != null){
            params.put("lng", LocationService.getLastLocation().longitude);
            params.put("lat", LocationService.getLastLocation().latitude);
        }
        else {
            params.put("lng", 0);
            params.put("lat", 0);
        }

        // The response is parsed into ExcuteOrderResponseItem from the "data" field, and the
        // request goes to the client driver base.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/executeBatch", params, ExcuteOrderResponseItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }
    /**
     * 执行任务前检查接口
     */
    public static void preConfirmBatch(Object tag, String companyId, String userId, String batchId, final ApiRequestListener listener) {
        // The userId argument is sent under the key driverId.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("companyId", companyId);
        params.put("driverId", userId);
        params.put("batchId", batchId);

        // The pre-check result is parsed into PreResponseBatchData. The method only sends the
        // request; whether the caller should go on to executeBatch is left to its listener.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/preConfirmBatch", params, PreResponseBatchData.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 判断用户是否实名认证
     */
    public static void checkCertificated(Object tag, final ApiRequestListener listener){
        // Only the common fields are sent, and no response class or response label is given.
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/isCertificated", params, null, null, listener, false);
        // Switches the request's showError flag off before sending. uploadPoi, uploadError and
        // applyVerification do the same.
        request.setShowError(false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 获取实名认证信息
     */
    public static void getCertificateInfo(Object tag, String serverTime, String text, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The serverTime argument travels under the key resetPayPwd, and text travels under type.
        params.put("resetPayPwd", serverTime);
        params.put("type",text);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getCertificateInfo", params,
                DataCertification.class, listener, false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 认证司机
     *
     * @param realName 真实用户名
     * @param sex 性别
     * @param idNum 身份证号码
     * @param driverLicense 驾驶证号
     */
    public static void submitDriverCertificate(Object tag, String realName, int sex, String idNum, String driverLicense,
                                               String photoPath, String photoType, String certificateFrontPhotoPath, String certificateFrontPhotoType,
                                               String certificateBackPhotoPath, String certificateBackPhotoType,
                                               String licensePhotoPath,String licensePhotoType,
                                               String cityId,String provinceId,String zoneId,
                                               String cityName,String provinceName,String zoneName,
                                               String companyId,String oftenRouteLine,
                                               final ApiRequestListener listener) {
        // op_type "0" selects the full submission on the shared driverCertificate endpoint.
        // submitCertificateBasic uses "1" on the same path with fewer fields.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("op_type", "0");
        params.put("realName", realName);
        // sex is an int and is stored boxed. The remaining arguments are Strings, and any null
        // among them would make Hashtable throw before the request is built.
        params.put("sex", sex);
        params.put("idNum", idNum);
        params.put("driverLicense", driverLicense);
        params.put("photoPath", photoPath);
        params.put("photoType", photoType);
        params.put("certificateFrontPhotoPath", certificateFrontPhotoPath);
        params.put("certificateFrontPhotoType", certificateFrontPhotoType);
        params.put("certificateBackPhotoPath", certificateBackPhotoPath);
        params.put("certificateBackPhotoType", certificateBackPhotoType);
        params.put("licensePhotoPath",licensePhotoPath);
        params.put("licensePhotoType",licensePhotoType);
        params.put("cityId",cityId);
        params.put("provinceId",provinceId);
        params.put("zoneId",zoneId);
        params.put("cityName",cityName);
        params.put("provinceName",provinceName);
        params.put("zoneName",zoneName);
        params.put("companyId",companyId);
        params.put("oftenRouteLine",oftenRouteLine);
        // Both the response class and the response label are null, so the listener gets whatever
        // ApiRequest does with an unlabelled response.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/driverCertificate", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 修改常跑路线
     */
    public static void saveOftenRouteLine(Object tag, String line, final ApiRequestListener listener){
        // Only the route line is added; the server is expected to identify the driver from the
        // session id in the common fields.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("oftenRouteLine", line);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/saveOftenRouteLine", params, null, null, listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }
    /**
     * 认证司机（只更新基础信息）
     *
     * @param realName 真实用户名
     * @param sex 性别
     * @param idNum 身份证号码
     */
    public static void submitCertificateBasic(Object tag, String realName, int sex, String idNum,
                                           String certificateFrontPhotoPath, String certificateFrontPhotoType,
                                           String certificateBackPhotoPath, String certificateBackPhotoType,
                                           final ApiRequestListener listener) {

        // op_type "1" is the basic variant. It sends only identity and ID-card photo fields and
        // omits the license, portrait, region, company and route fields that the full submission
        // includes.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("op_type", "1");
        params.put("realName", realName);
        params.put("sex", sex);
        params.put("idNum", idNum);
        params.put("certificateFrontPhotoPath", certificateFrontPhotoPath);
        params.put("certificateFrontPhotoType", certificateFrontPhotoType);
        params.put("certificateBackPhotoPath", certificateBackPhotoPath);
        params.put("certificateBackPhotoType", certificateBackPhotoType);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/driverCertificate", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 上传车辆照片
     */
    public static void uploadCarPhoto(Object tag, int type, String carId, byte[] bitmap, final ApiRequestListener listener) {
        // Uses the same uploadPhoto endpoint as uploadPhoto below, but also sends carId and
        // requests no response class.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type", type);
        params.put("carId", carId);
        // buildUploadRequest prefixes the client driver base and sends the image bytes in a PUT.
        ApiRequest request = ApiRequestFactory.buildUploadRequest("/DriverApiV2/uploadPhoto", params, bitmap, null,null, listener, false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 上传照片
     */
    public static void uploadPhoto(Object tag, int type, byte[] bitmap, final ApiRequestListener listener) {
        // type selects the photo category on the server. The parsed DataPhoto from "data" is what
        // callers get back.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type", type);
        ApiRequest request = ApiRequestFactory.buildUploadRequest("/DriverApiV2/uploadPhoto", params, bitmap, DataPhoto.class,"data", listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取图片
     */
    public static String getImageUrl(String Type, String path) {
        // The URL is built from the full common table plus type and path, so the session id and
        // device fields travel in the query string.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type", Type);
        params.put("path", path);

        // StringBuffer is started with the base plus "?" so each entry can be appended as
        // key=value&.
        StringBuffer sb = new StringBuffer(clientDriverUrl+"/DriverApiV2/getImg?");
        Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();
        String key;
        String value;
        // Hashtable iteration order is unspecified, so the order of the query parameters is not
        // fixed. Only values are percent-encoded with Uri.encode; keys are appended as they are.
        while (iterator.hasNext()){
            Entry<String, Object> entry = iterator
                    .next();
            key = entry.getKey();
            // Integer values such as app_version_code become their decimal text here.
            value = entry.getValue().toString();
            sb.append(key+"="+Uri.encode(value));
            sb.append("&");
        }
        String url = sb.toString();
        // Removes the trailing & left by the loop. The common fields are always present, so the
        // table is never empty and the check always applies.
        if (url.endsWith("&")){
            url = url.substring(0,url.length()-1);
        }
        return url;
    }

    /**
     * 余额查询
     */
    public static void getBalance(Object tag, final ApiRequestListener listener) {
        // The four-argument overload gives response field "data" with no response class.
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getBalance", params, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 账单查询列表
     */
    public static void getAccountBillList(Object tag, int pageIndex, int pageNum, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The pageNum argument is sent under the key pageSize.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageNum);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getAccountBillList", params, DataBalanceOfPaymentItem.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 账单详情
     */
    public static void getAccountBillDetail(Object tag, String billId, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("billId", billId);
        // Calls the V2 detail endpoint and parses the result into DataBalanceOfPaymentDetailV2.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getAccountBillDetailV2", params, DataBalanceOfPaymentDetailV2.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 提现
     */
    public static void drawCash(Object tag, String bankCardId, String amount, String passwd, String contractNo, final ApiRequestListener listener) {
        // bankCardId, amount and passwd go in unguarded and must be non-null.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("bankCardId", bankCardId);
        params.put("amount", amount);
        params.put("passwd", passwd);
        // contractNo is optional. Null or empty becomes "", which keeps Hashtable from throwing
        // when no contract exists.
        params.put("contractNo", TextUtils.isEmpty(contractNo) ? "" : contractNo);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/drawCash", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 设置支付密码
     */
    public static void setPayPassword(String passwd,Object tag, final ApiRequestListener listener) {
        // The password is sent as a plain form field named passwd. checkPayPassword uses the same
        // key.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("passwd", passwd);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/setPayPasswd", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 是否设置过支付密码
     */
    public static void isSetPayPassword(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/isSetPayPasswd", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取绑定银行卡列表
     */
    public static void getBindBankcardList(Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The bound-card list is parsed into DataItemBankCard from "data".
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/bindBankcardList", params, DataItemBankCard.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 绑定新银行卡
     */
    public static void bindBankcard(Object tag, String name, String cardNum, String bankId, final ApiRequestListener listener) {
        // This endpoint uses camelCase keys (cardHolder, cardNum) together with bank_id.
        // modifyBankCard below uses snake_case for the same card fields.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("cardHolder", name);
        params.put("cardNum", cardNum);
        params.put("bank_id", bankId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/bindBankcard", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 修改银行卡
     */
    public static void modifyBankCard(Object tag, String id, String cardNum, String name, String bankId, final ApiRequestListener listener) {
        // The card being edited is identified by id. Card number and holder are sent as card_num
        // and card_holder, unlike the camelCase keys in bindBankcard.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("id", id);
        params.put("card_num", cardNum);
        params.put("card_holder", name);
        params.put("bank_id", bankId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/modifyBankCard", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 解绑银行卡
     */
    public static void unbindBankcard(Object tag, String bankCardId, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("bankCardId", bankCardId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/unbindBankcard", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 确认密码是否正确
     */
    public static void checkPayPassword(String passwd, Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("passwd", passwd);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/checkPayPasswd", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取所有银行信息
     */
    public static void getAllBank(Object tag, String bank, String province_id, String city_id, String key, final ApiRequestListener listener) {
        // The four filters are renamed on the way out: bank → open_bank, province_id → prov_code,
        // city_id → city_code, key → area_code.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("open_bank", bank);
        params.put("prov_code", province_id);
        params.put("city_code", city_id);
        params.put("area_code", key);
        // This is the only call in the file under the BankCard path rather than DriverApiV2.
        ApiRequest request = ApiRequestFactory.buildRequest("/BankCard/getAllBank", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 车辆列表
     */
    public static void getMyCarList(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getMyCarList", params,
                DataMyCarsItem.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取车辆配置信息
     */
    public static void getCarConfig(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getCarConfig", params,
                DataCarConfig.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取车辆详情/我的车辆详情
     * @param mode 1：我的车辆详情 其他：车辆详情
     */
    public static void getCarDetail(Object tag, String carId, int mode, final ApiRequestListener listener){
        // Both modes send carId and parse into DataCarInfo; only the endpoint differs.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carId", carId);
        // mode 1 selects getMyCarDetail; any other value, including 0, selects getCarDetail.
        ApiRequest request = ApiRequestFactory.buildRequest(
                mode == 1 ? "/DriverApiV2/getMyCarDetail" : "/DriverApiV2/getCarDetail",
                params, DataCarInfo.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 保存车辆信息接口
     */
    public static void saveCarInfo(Object tag, String carId, String carNumber, String shelfNumber,String vehicleModel,
                                   String carType, String carLength,
                                   String registerCertificatePhotoPath, String registerCertificatePhotoType,
                                   String drivingLicensePhotoPath,String drivingLicensePhotoType,
                                   String carHeadPhotoPath, String carHeadPhotoType,
                                   String carTailPhotoPath, String carTailPhotoType,int mode,
                                   final ApiRequestListener listener){
        // carId, carNumber and the four descriptive strings are required to be non-null. carNumber
        // is sent as carNum.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carId", carId);
        params.put("carNum", carNumber);
        params.put("shelfNumber", shelfNumber);
        params.put("vehicleModel", vehicleModel);
        params.put("carType", carType);
        params.put("carLength", carLength);
        // Each photo path and type is added only when non-null. This lets callers leave unchanged
        // photos out, and it stops Hashtable rejecting a null value.
        if (registerCertificatePhotoPath != null) {
            params.put("registerCertificatePhotoPath", registerCertificatePhotoPath);
        }
        if (registerCertificatePhotoType != null) {
            params.put("registerCertificatePhotoType", registerCertificatePhotoType);
        }
        if (drivingLicensePhotoPath != null) {
            params.put("drivingLicensePhotoPath", drivingLicensePhotoPath);
        }
        if (drivingLicensePhotoType != null) {
            params.put("drivingLicensePhotoType", drivingLicensePhotoType);
        }
        if (carHeadPhotoPath != null) {
            params.put("carHeadPhotoPath", carHeadPhotoPath);
        }
        if (carHeadPhotoType != null) {
            params.put("carHeadPhotoType", carHeadPhotoType);
        }
        if (carTailPhotoPath != null) {
            params.put("carTailPhotoPath", carTailPhotoPath);
        }
        if (carTailPhotoType != null) {
            params.put("carTailPhotoType", carTailPhotoType);
        }
        // mode 1 saves through saveMyCarInfo; any other value uses saveCarInfo, matching the rule
        // in getCarDetail.
        ApiRequest request = ApiRequestFactory.buildRequest(
                mode == 1 ? "/DriverApiV2/saveMyCarInfo" : "/DriverApiV2/saveCarInfo",
                params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 删除自己的车辆接口
     */
    public static void deleteMyCar(Object tag, String carId, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carId", carId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/delMyCarInfo", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取实时定位
     */
    public static void getDriverPosByCarNum(Object tag, String carNum, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // The vehicle is looked up by plate-style carNum rather than by carId. The result is
        // parsed into DataRealTimePosition.
        params.put("carNum", carNum);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getDriverPosByCarNum", params, DataRealTimePosition.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取行车轨迹
     */
    public static void getDriverHistoryPos(Object tag, String carNum, String selectDay, String pageIndex,
                                           String pageSize, final ApiRequestListener listener){
        // selectDay is sent as date. Paging values are passed as Strings here, unlike the int
        // paging in most other list calls.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carNum", carNum);
        params.put("date", selectDay);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getDriverHistoryPosByCarNum",
                params, DataDrivingTrackItem.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 司机列表
     */
    public static void getDriverList(Object tag, String carId, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // Besides carId, the current user's id from UserInfo.getDid() is sent as driverId. Its
        // result must be non-null for Hashtable to accept it.
        params.put("carId", carId);
        params.put("driverId", UserInfo.getInstance().getDid());
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getDriverList",
                params, DataMyDriversItem.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 增加司机
     */
    public static void saveDriverInfo(Object tag, String carId, String subDriverId,
                                      String telephone, String realName, String driverLicense,
                                      final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // subDriverId names the driver being added under carId. deleteDriverInfo uses the same two
        // keys to remove one.
        params.put("carId", carId);
        params.put("subDriverId", subDriverId);
        params.put("telephone", telephone);
        params.put("realName", realName);
        params.put("driverLicense", driverLicense);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/saveDriverInfo",
                params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 删除司机
     */
    public static void deleteDriverInfo(Object tag, String carId, String subDriverId,
                                      final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carId", carId);
        params.put("subDriverId", subDriverId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/delDriverInfo",
                params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取任务列表（全单）
     */
    public static void getBatchList(Object tag, int pageIndex, int pageNum, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The pageNum argument is sent as pageSize; the result is parsed into
        // BatchListResponseItem.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageNum);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getBatchList", params, BatchListResponseItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取历史任务
     */
    public static void getHistoryBatchList(Object tag, int pageIndex, int pageSize, int batchType, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // batchType is an extra filter on top of paging. The response shares BatchListResponseItem
        // with getBatchList.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("batchType", batchType);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getHistoryBatchList", params, BatchListResponseItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取任务详情
     */
    public static void getTcBatchDetail(String batchId, String companyId, Object tag, final ApiRequestListener listener) {
        // batchId and companyId together identify the task. Note that tag comes after these
        // arguments in this method's signature.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("batchId", batchId);
        params.put("companyId", companyId);

        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getTcBatchDetail", params, BatchInfo.class,listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取干线任务详情
     */
    public static void getGxBatchDetail(String batchId, Object tag, final ApiRequestListener listener) {
        // Only batchId is needed for the trunk-line detail, parsed into GxBatchInfo.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("batchId", batchId);

        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getGxBatchDetail", params,
                GxBatchInfo.class,listener,false);

        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 干线执行任务
     */
    public static void executeGxBatch(String flag, String batchId, Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // flag is sent as driverFlag.
        params.put("driverFlag", flag);
        params.put("batchId", batchId);
        // This method uses the keys longitude and latitude, while executeBatch uses lng and lat.
        // The same 0 fallback applies when no location is known.
        if (LocationService.getLastLocation() != null){
            params.put("longitude", LocationService.getLastLocation().longitude);
            params.put("latitude", LocationService.getLastLocation().latitude);
        }
        else {
            params.put("longitude", 0);
            params.put("latitude", 0);
        }

        // The updated batch comes back parsed as GxBatchInfo, the same type as getGxBatchDetail.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/executeGxBatch", params, GxBatchInfo.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 订单签收接口
     */
    public static void signOrder(String company, String batchNum, String orderNum, String orderFlag, Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The batch is identified by batchNum here, while getOrderPrice uses batchId.
        params.put("batchNum", batchNum);
        params.put("companyId", company);
        params.put("orderNum", orderNum);
        params.put("orderFlag", orderFlag);
        // Writes all four identifiers to the info log under the tag api_debug before the request
        // is built.
        LogUtils.info("api_debug","batchNum="+batchNum+"company="+company+"ordernum="+orderNum+"orderflag="+orderFlag);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/signOrder", params, null, null, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 订单价格接口
     */
    public static void getOrderPrice(String company, String batchId, String orderNum, Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("batchId", batchId);
        params.put("companyId", company);
        params.put("orderNum", orderNum);
        // The value logged as batchnum is the batchId argument.
        LogUtils.info("api_debug","batchnum="+batchId+"company="+company+"ordernum="+orderNum);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getOrderPrice", params, null, null, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 上传回单
     */
    public static void uploadReceipt(Object tag, String orderNum, String company, byte[] bitmap, final ApiRequestListener listener) {
        // Logs before the table is built, so the log line appears even if a null argument later
        // makes Hashtable throw.
        LogUtils.info("api_debug","上传回单：orderNum="+orderNum+",companyid="+company);
        Hashtable<String, Object> params = buildCommonParams();
        params.put("orderNum", orderNum);
        params.put("companyId", company);
        // The receipt image goes up by PUT to the client driver base, with no response class or
        // label.
        ApiRequest request = ApiRequestFactory.buildUploadRequest("/DriverApiV2/uploadReceipt", params, bitmap, null,null, listener, false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 删除回单
     */
    public static void deleteReceipt(Object tag, String orderNum, String company, String path, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("orderNum", orderNum);
        params.put("companyId", company);
        // path names the stored receipt to remove for that order and company.
        params.put("path", path);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/deleteReceipt", params, null, null, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取通讯录
     */
    public static void getDriverContact(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getDriverContact", params, DataDriverContact.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取新增好友列表
     */
    public static void getInviteInfo(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // Parsed into DataContactNewFriendsItem. getCompanyFriend below uses the same item type
        // for a different endpoint.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getInviteInfo", params, DataContactNewFriendsItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 在同一家公司的司机列表
     */
    public static void getCompanyFriend(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getCompanyFriend", params, DataContactNewFriendsItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 接受好友请求
     */
    public static void confirmInvite(Object tag, String companyId, int inviteType, final ApiRequestListener  listener){
        Hashtable<String, Object> params = buildCommonParams();
        // inviteType is sent as type, and the response label is "" rather than null or "data".
        params.put("companyId", companyId);
        params.put("type", inviteType);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/confirmInvite", params, null, "", listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取联系人详情
     */
    public static void getContactInfo(Object tag, String id, String type, final ApiRequestListener  listener){
        Hashtable<String, Object> params = buildCommonParams();
        // The id argument is sent under companyId, with type selecting the kind of contact.
        params.put("companyId", id);
        params.put("type", type);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getContactInfo", params,
                DataContactPersonDetailItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 推送单开关接口
     */
    public static void opOrderPush(Object tag, String checked, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The checked string is sent as flag; its allowed values are defined by the server.
        params.put("flag", checked);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/opOrderPush", params, null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取推送单开关
     */
    public static void getOpOrderPush(Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // Passes "data" explicitly to the six-argument form, which is the same as using the
        // shorter overload with a null class.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getOpOrderPush", params, null, "data", listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 推送单列表
     */
    public static void getOrderPushList(Object tag, String createTime, String orderType,int pageIndex, int pageSize, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // createTime, orderType and the int paging values make up the list query; orderType is put
        // after the paging keys.
        params.put("createTime", createTime);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("orderType", orderType);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getOrderPushList", params, DataOrderPushListlItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取推送单详情
     */
    public static void getOrderPushDetail(Object tag, String orderId, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("orderId", orderId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getOrderPushDetail", params, DataOrderPushDetail.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 抢单
     */
    public static void robOrderPush(Object tag, String orderId, String price, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("orderId", orderId);
        // price is the driver's offer for the pushed order. The response reuses
        // BatchListResponseItem.
        params.put("price", price);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/robOrderPush", params, BatchListResponseItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 申请加入第三方公司
     */
    public static void applyCompany(Object tag, String companyId, String inviteCode, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("companyId", companyId);
        params.put("inviteCode", inviteCode);
        // The join result is parsed as BatchListResponseItem as well.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/applyCompany", params,
                BatchListResponseItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 用户登录
     */
    public static void login(Object tag, String telephone, String password, String loginMode, String dynamicCode, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("telephone", telephone);
        params.put("password", password);
        // device_id, taken from DeviceUtils.getDeviceInfo(), is a separate key from the common
        // deviceId field, so both are sent.
        params.put("device_id", DeviceUtils.getDeviceInfo());
        params.put("mode", loginMode);
        params.put("dynamicCode", dynamicCode);
        // verify is the DES-encrypted output of CommonUtils.getVerifyText(), produced by
        // Methods.encryptDes.
        params.put("verify", Methods.encryptDes(CommonUtils.getVerifyText()));
        // A successful login is parsed into UserItem from "data".
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/login", params, UserItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 用户退出登录
     */
    public static void logout(Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // Only the common fields are sent, so the session id in them identifies which session
        // ends.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/logout", params, null, "", listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取短信验证码
     */
    public static void getDynamicCode(Object tag, String phone, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("phone", phone);
        // verify encrypts the phone plus the current Unix time in whole seconds. For example,
        // phone P at 5,000,999 ms gives "P_5000" before encryption, because integer division by
        // the long 1000 drops the remainder.
        params.put("verify", Methods.encryptDes(phone + "_" + System.currentTimeMillis() / 1000l));
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getDynamicCode", params, null, "", listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取语音验证码
     */
    public static void getVoiceCode(Object tag, String phone, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("phone", phone);
        // Same verify construction as getDynamicCode; only the endpoint differs.
        params.put("verify", Methods.encryptDes(phone + "_" + System.currentTimeMillis() / 1000l));
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getVoiceCode", params, null, "", listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 重置密码--司机
     */
    public static void resetPassword(Object tag, String telephone, String password, String dynamicCode, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The new password travels with the phone and the SMS code in one request.
        params.put("telephone", telephone);
        params.put("password", password);
        params.put("dynamicCode", dynamicCode);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/resetPassword", params, null, "", listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 改变昵称--司机
     */
    public static void resetNickname(Object tag, String telephone, String password, String nickname, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The current password is sent along with the new nickname, and the updated user comes
        // back as UserItem.
        params.put("telephone", telephone);
        params.put("password", password);
        params.put("nickName", nickname);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/resetNickname", params, UserItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取邀请好友二维码
     */
    public static String getInviteChartUrl(String inviteCode) {
        // Works like getImageUrl: the full common table plus inviteCode is turned into an encoded
        // query string.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("inviteCode", inviteCode);

        StringBuffer sb =
                new StringBuffer(clientDriverUrl+"/DriverApiV2/invitechart?");
        Iterator<Entry<String, Object>> iterator = params.entrySet()
                .iterator();
        String key;
        String value;
        // Parameter order follows Hashtable iteration and is not fixed. Only values are encoded.
        while (iterator.hasNext()) {
            Entry<String, Object> entry = iterator
                    .next();
            key = entry.getKey();
            value = entry.getValue().toString();
            sb.append(key + "=" + Uri.encode(value));
            sb.append("&");
        }
        String url = sb.toString();
        // Removes the trailing & added after the last entry.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * 订单推送回调
     */
    public static void checkOrderPush(Object tag, String orderId, String checkType, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // checkType is sent alongside orderId as given.
        params.put("orderId", orderId);
        params.put("checkType", checkType);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/checkOrderPush", params, null, "data", listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 任务推送回调
     */
    public static void checkBatchPush(Object tag, String companyId, String batchNum, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("companyId", companyId);
        params.put("batchNum", batchNum);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/checkBatchPush", params, null, "data", listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 测试极光
     */
    public static void testJpush(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // Sends only the common fields.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/testJpush", params, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     *
     * 获取车线司机配置
     */
    public static void getConfig(Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getConfig", params, null, "data", listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 拼接完整地址并去掉其中的 driver.php/ 路径段
     */
    public static String toApiUrl(String url) {
        // Works on clientDriverUrl + url and removes the first "driver.php/" segment: its 11
        // characters are cut out. For example, "S/driver.php" + "/A/b" becomes "S/driver.php/A/b"
        // and then "S/A/b". If the text does not contain that segment, the result is the plain
        // concatenation.
        String apiUrl = clientDriverUrl + url;
        if (apiUrl.contains("driver.php/")) {
            apiUrl = apiUrl.substring(0, apiUrl.indexOf("driver.php/")) + apiUrl.substring(apiUrl.indexOf("driver.php/") + 11, apiUrl.length());
        }
        return apiUrl;
    }

    /**
     * 上传poi
     */
    public static void uploadPoi(Object tag, String json, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // The POIs arrive already serialised as a JSON string from the caller and are sent as the
        // pois form field.
        params.put("pois", json);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/uploadPoi", params, null, listener,false);
        request.setShowError(false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 上传崩溃日志
     */
    public static void uploadError(Object tag, String errorInfo, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // Uses the same showError-off setting as uploadPoi.
        params.put("errorInfo", errorInfo);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/uploadError", params, null, listener,false);
        request.setShowError(false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * Sends only companyId on top of the common fields, with showError off and the default "data"
     * label.
     */
    public static void applyVerification(Object tag, String companyId, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("companyId", companyId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/applyVerification", params, null, listener,false);
        request.setShowError(false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * Fetches the available payment modes, parsed into DataPayMode.
     */
    public static void getPayMode(Object tag,  final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverPay/getPayMode", params,
                DataPayMode.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 提现~充值
     * @param amount 金额
     */
    public static void recharge(Object tag, String amount, int payMode,Class clsss, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // driverId comes from UserInfo.getDid() rather than from the caller.
        params.put("driverId", UserInfo.getInstance().getDid());
        params.put("amount",amount);
        params.put("payMode",payMode);
        // The response type is chosen by the caller through clsss, so different payModes can parse
        // into different classes.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverPay/recharge", params,
                clsss, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * Shares the verifyInfo endpoint with verifyBankCard and submitVerifyInfoWithPhotos. The fixed
     * type value "0", "1" or "2" tells the three apart, and the caller's type argument is sent as
     * dynamicCode.
     */
    public static void verifyIdentity(Object tag, String type,String name,String idnumber,final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type","0");//验证身份信息
        params.put("dynamicCode",type);
        params.put("name",name);
        params.put("idNumber",idnumber);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/verifyInfo",params,
                DataPayMode.class, listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }
    /**
     * type "1" with cardNum; like verifyIdentity, the type argument is sent as dynamicCode.
     */
    public static void verifyBankCard(Object tag,String type,String name,String bankcardNumber,final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type","1");//验证银行卡信息
        params.put("dynamicCode",type);
        params.put("name",name);
        params.put("cardNum",bankcardNumber);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/verifyInfo",params,
                DataPayMode.class, listener,false);
        ApiRequestFactory.sendRequest(request,tag);

    }
    /**
     * type "2" sends the four photo path/type pairs. The boolean isChange is sent as the integer 1
     * or 0.
     */
    public static void submitVerifyInfoWithPhotos(Object tag,String photoPath,String photoType,String certificateFrontPhotoPath,
                                                  String certificateFrontPhotoType,String certificateBackPhotoPath,String certificateBackPhotoType,
                                                  String licensePhotoPath,String licensePhotoType,boolean isChange,final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type","2");//提交通过照片审核的参数
        params.put("photoPath",photoPath);
        params.put("photoType",photoType);
        params.put("certificateFrontPhotoPath",certificateFrontPhotoPath);
        params.put("certificateFrontPhotoType",certificateFrontPhotoType);
        params.put("certificateBackPhotoPath",certificateBackPhotoPath);
        params.put("certificateBackPhotoType",certificateBackPhotoType);
        params.put("licensePhotoPath",licensePhotoPath);
        params.put("licensePhotoType",licensePhotoType);
        params.put("isChange",isChange?1:0);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/verifyInfo",params,
                DataPayMode.class, listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 重置支付密码
     */
    public static void resetPayPassword(Object tag,String password,final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        // The new password is sent under payPassword, not under the passwd key used by
        // setPayPassword.
        params.put("payPassword",password);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/resetPayPassword",params,
                DataPayMode.class, listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 检查版本更新
     */
    public static void checkAppUpdate(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // This is the only call here under CommonApiV2 rather than DriverApiV2.
        ApiRequest request = ApiRequestFactory.buildRequest("/CommonApiV2/checkAppUpdate", params, null, "data", listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 是否可以添加新车
     */
    public static void isCanAddCar(Object tag, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/isCanAddCar", params,
                null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 车主认证
     */
    public static void submitOwnersIdentification(Object tag, String realName, int sex, String idNum, String driverLicense,
                                                  String photoPath, String photoType,
                                                  String certificateFrontPhotoPath, String certificateFrontPhotoType,
                                                  String certificateBackPhotoPath, String certificateBackPhotoType,
                                                  String licensePhotoPath, String licensePhotoType,
                                                  String cityId, String provinceId, String zoneId,
                                                  String cityName, String provinceName, String zoneName,
                                                  String companyId,
                                                  final ApiRequestListener listener) {
        // Sends the same identity, photo, region and company fields as submitDriverCertificate,
        // but without op_type and oftenRouteLine, to the ownersIdentification endpoint.
        Hashtable<String, Object> params = buildCommonParams();
        params.put("realName", realName);
        params.put("sex", sex);
        params.put("idNum", idNum);
        params.put("driverLicense", driverLicense);
        params.put("photoPath", photoPath);
        params.put("photoType", photoType);
        params.put("certificateFrontPhotoPath", certificateFrontPhotoPath);
        params.put("certificateFrontPhotoType", certificateFrontPhotoType);
        params.put("certificateBackPhotoPath", certificateBackPhotoPath);
        params.put("certificateBackPhotoType", certificateBackPhotoType);
        params.put("licensePhotoPath", licensePhotoPath);
        params.put("licensePhotoType", licensePhotoType);
        params.put("cityId", cityId);
        params.put("provinceId", provinceId);
        params.put("zoneId", zoneId);
        params.put("cityName", cityName);
        params.put("provinceName", provinceName);
        params.put("zoneName", zoneName);
        params.put("companyId", companyId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/ownersIdentification", params,
                null, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * type filters the list, which is parsed into DataMyDriversItem, the same type used by
     * getDriverList and manageDriver.
     */
    public static void getMyDriverList(Object tag, int type, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("type", type);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getMyDriverList", params,
                DataMyDriversItem.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 主页我的司机管理界面
     */
    public static void manageDriver(Object tag, String carId, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carId", carId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/manageDriver", params,
                DataMyDriversItem.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 选择司机自驾
     */
    public static void selectCarDriver(Object tag, String carId, String driverId,final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // selectCarDriver and cancelCarDriver below send the same carId and driverId pair to
        // opposite endpoints.
        params.put("carId", carId);
        params.put("driverId", driverId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/selectCarDriver", params, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 取消司机自驾
     */
    public static void cancelCarDriver(Object tag, String carId, String driverId, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("carId", carId);
        params.put("driverId", driverId);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/cancelCarDriver", params, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 提交认证信息
     */
    public static void submitIdentification(Object tag, String value, final ApiRequestListener listener){
        Hashtable<String, Object> params = buildCommonParams();
        // The whole submission travels as one string under value.
        params.put("value", value);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/identification", params, null, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 获取认证信息
     */
    public static void getIdentificationInfo(Object tag, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/identificationInfo",
                params, DataIdentificationInfo.class, listener, false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * 添加司机
     */
    public static void addMyDriver(Object tag, String phone,String name,String path,String type,final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The path argument is sent under driverLicense and the type argument under path.
        // updateMyDriver maps them the same way.
        params.put("telephone",phone);
        params.put("name",name);
        params.put("driverLicense",path);
        params.put("path",type);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/addMyDriver",params,null,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 更新司机信息
     */
    public static void updateMyDriver(Object tag,String phone,String name,String path, String type,String id,final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        params.put("telephone",phone);
        params.put("name",name);
        params.put("driverLicense",path);
        params.put("path",type);
        // id identifies which stored driver to update; the other keys match addMyDriver.
        params.put("id",id);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/updateMyDriver",params,null,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 删除我的司机
     * @param id  司机ID
     */
    public static void deleteMyDriver(Object tag, String id, final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        params.put("id",id);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/deleteMyDriver",params,null,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 我的信息
     */
    public static void getMyInfo(Object tag,final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getMyInfo",params,
                DataMyInfo.class,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 获取司机信息
     */
    public static void getDriverLicense(Object tag,String phone,final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        // The phone number is the only lookup key.
        params.put("telephone",phone);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getDriverLicense",params,null,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 常跑路线好友列表
     */
    public static void getFriendList(Object tag,int pageIndex,int pageSize,final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getFriendList",params,
                DataFriends.class,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }
    /**
     * 获取账单列表
     */
    public static void getAccountList(Object tag, String companyId, String startDate, String endDate,
                                      String type, String orderNum,int pageIndex, int pageSize,
                                      final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        // type is sent as settleStatus and orderNum as orderBy; the dates are passed as strings in
        // whatever format the caller supplies.
        params.put("companyId",companyId);
        params.put("startDate",startDate);
        params.put("endDate",endDate);
        params.put("settleStatus",type);
        params.put("orderBy",orderNum);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getAccountList",params,
                DataBillInfo.class,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 获取通知列表
     */
    public static void getNoticeList(Object tag,String friendId,int pageIndex,int pageSize,final ApiRequestListener listener){
        Hashtable<String,Object> params = buildCommonParams();
        // friendId selects whose notices to page through.
        params.put("friendId",friendId);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getNoticeList",params,
                DataNotice.class,listener,false);
        ApiRequestFactory.sendRequest(request,tag);
    }

    /**
     * 未结算账单列表
     */
    public static void getUnsettledBillList(Object tag, int pageIndex, int pageSize, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Unsettled bills are parsed into ComingIntoAccountItem.
        ApiRequest request = ApiRequestFactory.buildRequest("/DriverApiV2/getUnsettledBillList",
                params, ComingIntoAccountItem.class, listener,false);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /**
     * Takes no tag, so the request is sent with a null tag.
     */
    public static void sendMailCode(String mail, final ApiRequestListener listener) {
        Hashtable<String, Object> params = buildCommonParams();
        // The encrypted content puts the seconds first and the mail address second, for example
        // "5000_m" for 5,000,999 ms. This is the reverse of the phone-first order in
        // getDynamicCode.
        final String mailPara = Methods.encryptDes(System.currentTimeMillis()/1000l+"_"+mail);
        params.put("content", mailPara);
        // Replacing driver.php with client.php produces an absolute URL, which buildRequest passes
        // through unchanged. After useServer("S") this gives "S/client.php/Login/appSendMail".
        ApiRequest request = ApiRequestFactory.buildRequest(
                clientDriverUrl.replace("driver.php", "client.php")
                        +"/Login/appSendMail", params, null, "", listener,false);
        ApiRequestFactory.sendRequest(request, null);
    }

    /**
     * 预览合同
     */
    public static void previewContract(Object tag, String amount, String bankCardId,  final ApiRequestListener listener) {
        Hashtable<String,Object> params = buildCommonParams();
        params.put("amount",amount);
        params.put("bankCardId",bankCardId);

        // Calls buildRequest and sendRequest without the class prefix. The contract preview is
        // read from "data" with no response class.
        ApiRequest request = buildRequest("/DriverApiV2/previewContract", params, null,
                "data", listener,false);
        sendRequest(request, tag);
    }
    /**
     * 包装Hashtable格式为jsonString格式
     *
     * @param data Hashtable<String, Object>格式数据，不能包含json 数组
     */
    public static String toJsonString(Hashtable<String, Object> data) {
        // Flattens a parameter table into a JSON object string so it can be sent as one form
        // field.
        JSONObject json = new JSONObject();

        for (Entry<String, Object> entry: data.entrySet()) {
            try {
                // A nested JSONObject is kept as an object. Every other value becomes its
                // toString() text, so an int such as pageIndex 1 is emitted as "1", and a
                // JSONArray would become its text rather than an array.
                if (entry.getValue() instanceof JSONObject) {
                    JSONObject child = (JSONObject) entry.getValue();
                    json.put(entry.getKey(), child);
                } else {
                    // toString() never sees null here, because a Hashtable cannot hold null
                    // values.
                    json.put(entry.getKey(), entry.getValue().toString());
                }
            } catch (JSONException e) {
                // A failing entry is printed and skipped, and the remaining entries are still
                // added.
                e.printStackTrace();
            }
        }

        return json.toString();
    }

    /*
     * 登录
     */
    public static void loginWithReq(Object tag, String tel, String pswd, final ApiRequestListener listener) {
        // On the integrate server the whole common table goes into one JSON string, app_info,
        // instead of separate form fields, so session_id sits inside it.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("telephone", tel);
        param.put("password", pswd);

        // The credentials are serialised into the second form field, req.
        params.put("req", toJsonString(param));

        // true selects the t800ApiUrl base for this relative path.
        ApiRequest request = ApiRequestFactory.buildRequest("/Driver/Driver/login", params, null,
                null, listener, true);

        // The flag passed to buildRequest only picks the base URL, so the request object is also
        // marked as integrate-server before it is sent.
        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 配送任务详情
     */
    public static void getDeliBatchDetail(Object tag, String bBasicId, final ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        // Uses the same app_info and req envelope as loginWithReq.
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        req.put("bBasicId", bBasicId);

        params.put("req", toJsonString(req));

        // Parsed into ProTcBatchInfo from the "res" field, the label the integrate-server reads
        // use.
        ApiRequest request = ApiRequestFactory.buildRequest("/Driver/Batch/drDeliBatchDetail", params, ProTcBatchInfo.class,
                "res", listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 干线任务详情
     */
    public static void getTrBatchDetail(Object tag, String bBasicId, final ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        req.put("bBasicId", bBasicId);

        params.put("req", toJsonString(req));

        // The same envelope as the delivery detail, parsed into ProGxBatchInfo from "res".
        ApiRequest request = ApiRequestFactory.buildRequest("/Driver/Batch/drTrBatchDetail", params, ProGxBatchInfo.class,
                "res", listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 配送任务执行
     */
    public static void executeBatchWithLinks(Object tag, String bBasicId, String bLinkId, String nextFlag,
                                             String odBasicId, String odLinkId, String odNextFlag,
                                             final ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        req.put("bBasicId", bBasicId);
        req.put("bLinkId", bLinkId);
        // The caller's nextFlag is sent as bNextFlag next to the order-level odNextFlag.
        req.put("bNextFlag", nextFlag);
        req.put("odBasicId", odBasicId);
        req.put("odLinkId", odLinkId);
        req.put("odNextFlag", odNextFlag);
        // The coordinates go inside req, so toJsonString turns them into strings; with no location
        // the JSON carries "lng":"0" and "lat":"0".
        if (LocationService.getLastLocation() != null){
            req.put("lng", LocationService.getLastLocation().longitude);
            req.put("lat", LocationService.getLastLocation().latitude);
        }
        else {
            req.put("lng", 0);
            req.put("lat", 0);
        }

        params.put("req", toJsonString(req));

        // No response class or label is given; the listener handles the raw result.
        ApiRequest request = ApiRequestFactory.buildRequest("/Driver/Batch/executeBatch", params, null,
                null, listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 干线任务执行
     */
    public static void executeTruckBatch(Object tag, String bBasicId, String bLinkId, String driverFlag,
                                         final ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        req.put("bBasicId", bBasicId);
        req.put("bLinkId", bLinkId);
        // driverFlag travels inside req rather than as a top-level field as in executeGxBatch.
        req.put("driverFlag", driverFlag);
        // Same location rule as executeBatchWithLinks: the last known position, or 0 for both
        // coordinates.
        if (LocationService.getLastLocation() != null){
            req.put("lng", LocationService.getLastLocation().longitude);
            req.put("lat", LocationService.getLastLocation().latitude);
        }
        else {
            req.put("lng", 0);
            req.put("lat", 0);
        }

        params.put("req", toJsonString(req));

        ApiRequest request = ApiRequestFactory.buildRequest("/Driver/Batch/executeTruckBatch", params, null,
                null, listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 获取任务列表
     */
    public static void searchBatchList(Object tag, String tab, String type, int pageNo, int pageNum,
                                       final ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        // pageNo is sent as pageIndex and pageNum as pageSize. Both become strings once
        // toJsonString runs.
        req.put("pageIndex", pageNo);
        req.put("pageSize", pageNum);
        req.put("tab", tab);

        // query is built as a JSONObject so toJsonString nests it as an object in req instead of
        // flattening it to text.
        JSONObject query = new JSONObject();
        try {
            query.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        req.put("query", query);

        params.put("req", toJsonString(req));

        // Search results are parsed into ProBatchListResponse from "res". The path is under
        // Table/Search rather than Driver.
        ApiRequest request = ApiRequestFactory.buildRequest("/Table/Search/drBatchList", params,
                ProBatchListResponse.class, "res", listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 回单上传
     */
    public static void uploadOrderImage(Object tag, String odLinkId, byte[] bitmap,
                                        final ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        // The order link id is sent under the snake_case key od_link_id.
        req.put("od_link_id", odLinkId);

        params.put("req", toJsonString(req));

        // With the flag true, buildUploadRequest prefixes t800ApiUrl and sends the image bytes in
        // a PUT.
        ApiRequest request = ApiRequestFactory.buildUploadRequest("/Order/Order/uploadImg", params, bitmap, null,null, listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
    * 回单删除
    */
    public static void deleteReceiptImage(Object tag, String odLinkId, String name,
                                          ApiRequestListener listener) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("app_info", toJsonString(buildCommonParams()));

        Hashtable<String, Object> req = new Hashtable<String, Object>();
        // name identifies which receipt image of that order link to remove.
        req.put("od_link_id", odLinkId);
        req.put("name", name);

        params.put("req", toJsonString(req));

        ApiRequest request = ApiRequestFactory.buildRequest("/Order/Order/delReceiptImg", params, null, null, listener, true);

        request.setIntegrateServer(true);
        ApiRequestFactory.sendRequest(request, tag);
    }

    /*
     * 回单查看
     */
    public static String getReceiptImageUrl(String path, String name) {
        // Unlike the other URL builders, this one does not use the common fields, so no session or
        // device data goes into the image URL.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("type", "receipt");
        params.put("path", path);
        params.put("name", name);

        // The three fields become one JSON string, which is percent-encoded as the single req
        // query parameter. Its key order follows Hashtable iteration.
        String param = "req=" + Uri.encode(toJsonString(params));

        // Built on t800ApiUrl, so useServer also redirects receipt image URLs.
        String url = t800ApiUrl;
        url += "/Basic/Image/getImage";
        url += "?";
        url += param;

        return url;
    }
}
