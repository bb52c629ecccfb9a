/*
 * Runs the driver app's certification flows end to end under Robolectric. Each test logs in a
 * seeded account, fills a form through taps and edits, and then checks the toast or screen text
 * and the JSON records that server.state() exposes. Screens opened for a result are answered by
 * hand: request drains the shared queue of for-result starts into requests and picks one by action
 * or fragment class, then deliver calls onActivityResult reflectively and idles. Photo steps write
 * a small PNG into the cache directory and return it as a gallery or camera answer. Region choices
 * walk the picker one level at a time until it closes itself.
 */
package com.talritix.driver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.data.DataAddress;
import com.talritix.driver.fragment.AddressSelectionFragment;
import com.talritix.driver.fragment.CarDetailFragment;
import com.talritix.driver.fragment.CertificationCarOwnerFragment;
import com.talritix.driver.fragment.CertificationFragment;
import com.talritix.driver.fragment.EnterpriseCertificationFragment;
import com.talritix.driver.fragment.ImgFragment;
import com.talritix.driver.fragment.PicturePreviewFragment;
import com.talritix.driver.fragment.RouteFragment;
import com.talritix.driver.fragment.SupplyOfGoodsFragment;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.luodipei.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Real-name, driver and car-owner certification, applying to a company, enterprise certification, routes, regions. */
public class CertificationTest extends AppTestBase {

    /**
     * Phone numbers of the two seeded accounts. LIU starts uncertified, with certificateStatus "0"
     * as the validation tests assert. SUN is already certified, with a car and one saved route.
     */
    private static final String LIU = "13800001601";
    private static final String SUN = "13800001602";

    /**
     * Holds for-result starts that request has drained but not yet answered. They stay here across
     * calls, so an earlier request can still be found after later ones were pulled. JUnit creates
     * a new instance for each test, so this list starts empty every time.
     */
    private final List<IntentForResult> requests = new ArrayList<>();

    @Test
    public void personalCertificationSendsNameSexIdAndItsPhotosForReview() throws Exception {
        // For an uncertified account the real-name screen hides the city and licence block, which
        // only the driver form needs.
        Activity cert = personal(LIU);
        assertTrue(texts(cert).containsAll(asList("实名认证", "未认证", "*身份证照片", "提交认证")));
        assertEquals(View.GONE, cert.findViewById(R.id.ll_city_and_license).getVisibility());
        edit(cert, R.id.ceb_name, "刘洋");
        edit(cert, R.id.ceb_id_number, "320102199003071247");
        tap(cert, R.id.rl_woman);
        photo(cert, R.id.rl_id_number_positive, R.id.iv_front);
        photo(cert, R.id.rl_id_number_negative, R.id.iv_back);
        // Submitting works only once the name, the id number, the woman option and both id photos
        // are set. The screen then finishes after the request completes.
        tap(cert, R.id.tv_certification);
        idleUntil(cert::isFinishing);
        // The account's status becomes "10", the same value later shown as 审核中. Choosing the woman
        // option is stored as sex "1", and the front and back id photos are sent with the distinct
        // types 2 and 3.
        assertEquals("10", account(LIU).get("certificateStatus").getAsString());
        JsonObject profile = profile(LIU);
        assertEquals("刘洋", profile.get("realName").getAsString());
        assertEquals("1", profile.get("sex").getAsString());
        assertEquals("2", profile.getAsJsonObject("certificateFrontPhotoPath").get("type").getAsString());
        assertEquals("3", profile.getAsJsonObject("certificateBackPhotoPath").get("type").getAsString());
    }

    @Test
    public void driverCertificationWithLicenceCityAndRoutesGoesOnToTheCar() throws Exception {
        HomeActivity home = launchAndLogin(LIU);
        appTab(home);
        assertTrue(texts(home).contains("完善资料"));
        // In this form rl_data opens the driver variant of CertificationFragment, which also asks
        // for the licence, city, routes and a personal photo.
        tap(home, R.id.rl_data);
        Activity cert = loaded(open(CertificationFragment.class));
        assertTrue(texts(cert).containsAll(asList("*驾驶证号", "*所在城市", "*常用路线", "*本人照片", "*驾驶证照片", "下一步")));
        edit(cert, R.id.ceb_name, "刘洋");
        edit(cert, R.id.ceb_id_number, "320102199003071239");
        edit(cert, R.id.ceb_driver_license, "320102199003071239");
        photo(cert, R.id.rl_real_photo, R.id.iv_real_photo);
        photo(cert, R.id.rl_id_number_positive, R.id.iv_front);
        photo(cert, R.id.rl_id_number_negative, R.id.iv_back);
        photo(cert, R.id.rl_jiashizheng_photo, R.id.iv_jiashizheng_photo);
        tap(cert, R.id.cab_city);
        // This picks three levels. The picker closes after the district, and its result fills the
        // city row as "province city district".
        pick(cert, open(AddressSelectionFragment.class), "江苏省", "南京市", "玄武区");
        assertTrue(texts(cert).contains("江苏省 南京市 玄武区"));
        tap(cert, R.id.cab_route);
        Activity routes = open(RouteFragment.class);
        // Route screen results return to the certification screen through returnResult. The route
        // dialog's picker results return to the route screen itself.
        addRoute(routes, new String[] {"江苏省", "南京市", "鼓楼区"}, new String[] {"上海市", "上海市", "黄浦区"});
        tap(routes, R.id.top_action_bar_right);
        idleUntil(routes::isFinishing);
        assertEquals("保存成功", toast());
        returnResult(cert, routes);
        // The route summary shows only the province and city of each end and leaves out the
        // districts.
        assertTrue(texts(cert).contains("江苏省 南京市 → 上海市 上海市"));

        // Submitting opens the car detail screen at once. The upload finishes afterwards, which is
        // why the status text is awaited below instead of being checked immediately.
        tap(cert, R.id.tv_certification);
        Activity car = open(CarDetailFragment.class);
        assertTrue(texts(car).contains("车辆详情"));
        idleUntil(() -> texts(cert).contains("审核中"));
        assertEquals("10", account(LIU).get("certificateStatus").getAsString());
        JsonObject profile = profile(LIU);
        assertEquals("320102199003071239", profile.get("driverLicense").getAsString());
        // The zone id sent is the one carried by the district row chosen in the picker.
        assertEquals("320102", profile.get("zoneId").getAsString());
        assertEquals("1", profile.getAsJsonObject("photoPath").get("type").getAsString());
        assertEquals("4", profile.getAsJsonObject("licensePhotoPath").get("type").getAsString());
        assertEquals("黄浦区", profile.getAsJsonArray("oftenRouteLine").get(0).getAsJsonObject()
                .getAsJsonObject("oftenEndLine").get("zoneName").getAsString());
    }

    @Test
    public void commonRoutesAreAtMostThreeAndAreSavedForACertifiedDriver() throws Exception {
        // SUN's profile already holds one route, so this screen opens as certified and shows that
        // route.
        Activity cert = carVerify(SUN);
        assertTrue(texts(cert).containsAll(asList("已认证", "查看车辆信息", "江苏省 南京市 → 上海市 上海市")));
        tap(cert, R.id.cab_route);
        Activity routes = open(RouteFragment.class);
        assertTrue(texts(routes).containsAll(asList("常用路线最多可添加三条，我们会优先为您推送这些路线上的货源", "南京市", "上海市")));
        assertEquals("添加", ((TextView) routes.findViewById(R.id.tv_confirm)).getText().toString());
        // Only two names are given for the start, so pick chooses a province and a city and then
        // waits for the picker to close without a district.
        addRoute(routes, new String[] {"广东省", "东莞市"}, new String[] {"广东省", "深圳市", "南山区"});
        addRoute(routes, new String[] {"上海市", "上海市", "徐汇区"}, new String[] {"江苏省", "苏州市", "吴中区"});
        // With the existing route plus two added ones there are three, and 添加 is disabled at that
        // cap.
        assertFalse(routes.findViewById(R.id.tv_confirm).isEnabled());
        ListView list = routes.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        // The first row is the original route. Deleting it needs the confirmation dialog, and
        // answering with the left button confirms.
        tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals("是否确定要删除", answerDialog(true));
        assertEquals(2, list.getAdapter().getCount());
        // Dropping below three routes enables 添加 again.
        assertTrue(routes.findViewById(R.id.tv_confirm).isEnabled());
        tap(routes, R.id.top_action_bar_right);
        idleUntil(routes::isFinishing);
        assertEquals("保存成功", toast());
        returnResult(cert, routes);
        assertTrue(texts(cert).contains("广东省 东莞市 → 广东省 深圳市"));
        // After the deletion, the first saved route is the one added first. Its start has no
        // district, so its zone entry names the city.
        JsonObject start = profile(SUN).getAsJsonArray("oftenRouteLine").get(0).getAsJsonObject().getAsJsonObject("oftenStartLine");
        assertEquals(2, profile(SUN).getAsJsonArray("oftenRouteLine").size());
        assertEquals("44190000", start.get("zoneId").getAsString());
        assertEquals("东莞市", start.get("zoneName").getAsString());
    }

    @Test
    public void routeNeedsBothCitiesAndAFailedSaveKeepsTheScreen() throws Exception {
        Activity cert = carVerify(SUN);
        tap(cert, R.id.cab_route);
        Activity routes = open(RouteFragment.class);
        // With no route added yet, 添加 opens the route dialog empty.
        tap(routes, R.id.tv_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming is refused for a missing start first and then for a missing end, each
        // reported by a toast while the dialog stays open.
        tap(dialog.findViewById(R.id.tv_route_confirm));
        assertEquals("请选择起点城市", toast());
        tap(dialog.findViewById(R.id.tv_start));
        pick(routes, open(AddressSelectionFragment.class), "广东省", "广州市", "天河区");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("广东省 广州市 天河区"));
        tap(dialog.findViewById(R.id.tv_route_confirm));
        assertEquals("请选择终点城市", toast());
        // Cancelling closes the dialog without adding anything, so only the route already saved is
        // listed.
        tap(dialog.findViewById(R.id.tv_route_cancel));
        assertFalse(dialog.isShowing());
        assertEquals(1, ((ListView) routes.findViewById(R.id.list_view)).getAdapter().getCount());

        // The stub answers the next save with HTTP 200 but a non-zero errno, and the app treats
        // that as a failed save.
        server.failNext("/driver.php/DriverApiV2/saveOftenRouteLine", 200, "{\"errno\":1,\"errmsg\":\"线路保存失败\"}");
        tap(routes, R.id.top_action_bar_right);
        idleUntil(() -> "保存失败".equals(toast()));
        // After a failed save the screen stays open and sets no result, so the caller receives
        // nothing.
        assertFalse(routes.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(routes).getResultCode());
    }

    @Test
    public void regionPickerGoesProvinceCityDistrictAndBackToTheProvinces() throws Exception {
        HomeActivity home = launchAndLogin(LIU);
        appTab(home);
        tap(home, R.id.rl_data);
        Activity cert = loaded(open(CertificationFragment.class));
        tap(cert, R.id.cab_city);
        Activity picker = open(AddressSelectionFragment.class);
        ListView list = picker.findViewById(R.id.list_view);
        // The picker first loads the province list on its own.
        idleUntil(() -> names(list).equals(asList("上海市", "江苏省", "广东省")));
        assertTrue(texts(picker).contains("请选择"));
        // Choosing a province replaces the list with its cities and shows the province as a tab
        // next to 请选择.
        choose(list, "广东省");
        idleUntil(() -> names(list).equals(asList("广州市", "深圳市", "东莞市")));
        assertTrue(texts(picker).containsAll(asList("广东省", "请选择")));
        // Tapping the first tab brings the province list back. The assertion runs without
        // idleUntil, so no further loading is expected for this.
        tap(picker, R.id.tv_first_address);
        assertEquals(asList("上海市", "江苏省", "广东省"), names(list));
        choose(list, "江苏省");
        idleUntil(() -> names(list).equals(asList("南京市", "苏州市")));
        choose(list, "苏州市");
        idleUntil(() -> names(list).equals(asList("吴中区")));
        // Choosing a district is the last level, so the picker finishes itself.
        choose(list, "吴中区");
        assertTrue(picker.isFinishing());
        returnResult(cert, picker);
        assertTrue(texts(cert).contains("江苏省 苏州市 吴中区"));
    }

    @Test
    public void certifiedDriverAppliesToJoinTheCompanyOfAnOffer() {
        Activity list = toBeQuoted(SUN);
        // card and toBeQuoted depend on the seeded supply list containing an offer for this city.
        View offer = card(list, "合肥市");
        assertEquals("我想\n抢单", ((TextView) offer.findViewById(R.id.tv_confirm)).getText().toString());
        tap(offer.findViewById(R.id.tv_confirm));
        // The offer's company has not yet accepted this driver, so the app asks to apply first.
        // The left button accepts and opens the apply mode of the certification screen.
        assertEquals(list.getString(R.string.app_friend), answerDialog(true));
        Activity apply = loaded(open(CertificationFragment.class));
        assertTrue(texts(apply).containsAll(asList("已认证", "孙磊", "申请")));
        tap(apply, R.id.tv_certification);
        idleUntil(apply::isFinishing);
        // A successful application adds the offer's company id to the account's companies.
        assertTrue(account(SUN).getAsJsonArray("companies").contains(new JsonPrimitive("c2")));
        // The offer list refreshes itself, and the card's button text changes once the driver
        // belongs to the company.
        idleUntil(() -> !"我想\n抢单".equals(((TextView) card(list, "合肥市").findViewById(R.id.tv_confirm)).getText().toString()));
    }

    @Test
    public void driverWhoseCertificationWasRefusedAppliesWithTheFullForm() {
        Activity list = toBeQuoted(SUN);
        // The account is marked refused in the server state before the tap, so the app opens the
        // full form with the saved data instead of the short apply form.
        account(SUN).addProperty("certificateStatus", "-10");
        tap(card(list, "合肥市").findViewById(R.id.tv_confirm));
        answerDialog(true);
        Activity apply = loaded(open(CertificationFragment.class));
        assertTrue(texts(apply).containsAll(asList("已拒绝", "孙磊", "江苏省 南京市", "江苏省 南京市 → 上海市 上海市", "申请")));
        tap(apply, R.id.tv_certification);
        idleUntil(apply::isFinishing);
        // A refused driver's application resubmits the certification for review and records the
        // company as an application, not as a membership.
        assertEquals("10", account(SUN).get("certificateStatus").getAsString());
        assertEquals("[\"c2\"]", account(SUN).get("applications").toString());
        assertEquals(0, account(SUN).getAsJsonArray("companies").size());
    }

    @Test
    public void carOwnerCertificationStartsFromTheDriverDataAndGoesToReview() throws Exception {
        // Removing the personal photo from the stored profile makes the owner form ask for a new
        // one.
        profile(SUN).remove("photoPath");
        // The camera option checks that external storage is mounted. The permission test sets
        // MEDIA_REMOVED to show the opposite case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaStore();
        Activity cert = personal(SUN);
        assertTrue(texts(cert).containsAll(asList("已认证", "您已通过实名认证，信息如需修改请联系客服", "车主认证")));
        assertFalse(texts(cert).contains("提交认证"));
        tap(cert, R.id.top_action_bar_right);
        Activity owner = loaded(open(CertificationCarOwnerFragment.class));
        // The owner form is prefilled from the driver's certified data, region included.
        assertTrue(texts(owner).containsAll(asList("个人车主认证", "孙磊", "320102199003071239", "江苏省 南京市 玄武区", "确认")));
        // The status row, whose text starts with a space, appears only after an owner
        // certification has been submitted.
        assertFalse(texts(owner).contains(" 认证状态"));

        tap(owner, R.id.rl_real_photo);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_bt));
        // The camera request carries an EXTRA_OUTPUT file. No camera runs here, so a picture is
        // written to that path by hand, and the result is delivered with null data.
        IntentForResult camera = request(owner, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture("camera.png").toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        deliver(owner, camera, Activity.RESULT_OK, null);
        // The app reads the photo from its own output file, so the image shows only after the file
        // exists and the result has been handled.
        idleUntil(() -> shown(owner, R.id.iv_real_photo));
        tap(owner, R.id.tv_certification);
        idleUntil(owner::isFinishing);
        assertEquals("认证已提交,请耐心等待", toast());
        assertEquals("10", account(SUN).get("carOwnerCertStatus").getAsString());
        JsonObject carOwner = profile(SUN).getAsJsonObject("carOwner");
        assertEquals("1", carOwner.getAsJsonObject("photoPath").get("type").getAsString());
        // No city was picked in this form, so the city id sent comes from the prefilled driver
        // region.
        assertEquals("320100", carOwner.get("cityId").getAsString());

        // Reopening owner certification now shows the status row with 审核中.
        tap(cert, R.id.top_action_bar_right);
        Activity again = loaded(open(CertificationCarOwnerFragment.class));
        assertTrue(texts(again).containsAll(asList(" 认证状态", "审核中")));
    }

    @Test
    public void enterpriseCertificationSendsTheCompanyWithItsThreeCertificates() throws Exception {
        HomeActivity home = loginToHome(SUN, "cert2024");
        // The enterprise entry shows up on the home screen only after the account data has loaded.
        idleUntil(() -> home.findViewById(R.id.cab_enterprise) != null);
        settle();
        // Activities started during login are cleared, so the enterprise screen started by the
        // click below is the one that next() in enterprise() returns.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(texts(home).contains("企业认证"));
        click(home, R.id.cab_enterprise);
        Activity firm = enterprise();
        // A new company starts with the three-certificate option chosen, not three-in-one.
        assertTrue(((RadioButton) firm.findViewById(R.id.rb_three)).isChecked());
        fillCompany(firm);
        edit(firm, R.id.ceb_business_licence, "320102000123456");
        edit(firm, R.id.ceb_organization_code, "12345678-9");
        edit(firm, R.id.ceb_tax_registration, "320102123456789");
        upload(firm, R.id.fl_business_licence, R.id.iv_business_licence);
        upload(firm, R.id.fl_organization_code, R.id.iv_organization_code);
        upload(firm, R.id.fl_tax_registration, R.id.iv_tax_registration);

        // Tapping a filled frame opens the preview instead of the photo popup. Its right action
        // deletes the picture, and returnResult hands that deletion back.
        tap(firm, R.id.fl_business_licence);
        Activity preview = open(PicturePreviewFragment.class);
        assertTrue(texts(preview).containsAll(asList("1/1", "删除")));
        tap(preview, R.id.top_action_bar_right);
        assertTrue(preview.isFinishing());
        returnResult(firm, preview);
        tap(firm, R.id.tv_certification);
        // Because the licence picture was deleted, the form asks for it again before sending.
        assertEquals("请上传营业执照", toast());
        upload(firm, R.id.fl_business_licence, R.id.iv_business_licence);

        tap(firm, R.id.tv_certification);
        idleUntil(firm::isFinishing);
        assertEquals("认证已提交,请耐心等待", toast());
        JsonObject sent = account(SUN).getAsJsonObject("enterprise");
        assertEquals("南京顺风货运有限公司", sent.get("companyName").getAsString());
        // cardType "0" goes with the three-certificate option; the three-in-one test expects "1".
        assertEquals("0", sent.get("cardType").getAsString());
        assertEquals("9", sent.getAsJsonObject("taxRegistrationPhoto").get("type").getAsString());

        // Starting the screen again loads the submitted company and shows it in the form.
        EnterpriseCertificationFragment.start(app);
        Activity again = enterprise();
        assertTrue(texts(again).containsAll(asList("南京顺风货运有限公司", "孙磊", "12345678-9", "sunlei@example.com")));
    }

    @Test
    public void fullScreenImageShowsACertifiedPhoto() {
        Activity cert = personal(SUN);
        // The certified account's front id photo is loaded from the server before the frame can be
        // tapped.
        idleUntil(() -> shown(cert, R.id.iv_front));
        tap(cert, R.id.rl_id_number_positive);
        Activity image = open(ImgFragment.class);
        // The image URL carries the stored file path URL-encoded in a path query parameter, with
        // the slashes encoded as %2F.
        assertTrue(image.getIntent().getBundleExtra("arg_fragment_args").getString("imgUrl").contains("path=cert%2F1602%2F2.jpg"));
        idleUntil(() -> shown(image, R.id.iv_img));
        // The left action of the top bar only closes the full-screen image.
        tap(image, R.id.top_action_bar_left);
        assertTrue(image.isFinishing());
    }

    @Test
    public void personalFormChecksNameIdSexAndBothIdPhotosBeforeSending() throws Exception {
        Activity cert = personal(LIU);
        // The form checks its fields in a fixed order: name, id number, sex against the id, front
        // photo, back photo. Each submit stops at the first failing check.
        submitExpecting(cert, "请输入姓名");
        edit(cert, R.id.ceb_name, "刘洋");
        submitExpecting(cert, "请输入正确身份证号");
        edit(cert, R.id.ceb_id_number, "320102199003071238");
        // An id number that differs from an accepted one only in its last character is still
        // rejected.
        submitExpecting(cert, "请输入正确身份证号");
        edit(cert, R.id.ceb_id_number, "320102199003071247");
        // This id number is accepted only together with the woman option, as in the first test.
        // The default sex fails this check until rl_woman is tapped.
        submitExpecting(cert, "身份证性别与选择性别不一致");
        tap(cert, R.id.rl_woman);
        submitExpecting(cert, "请上传身份证正面照");
        photo(cert, R.id.rl_id_number_positive, R.id.iv_front);
        submitExpecting(cert, "请上传身份证反面照");
        assertFalse(cert.isFinishing());
        // No check passed completely, so no request was sent and the account stays at "0".
        assertEquals("0", account(LIU).get("certificateStatus").getAsString());
    }

    @Test
    public void photoNeedsPermissionsAndACardForTheCameraAndAFailedPickIsToldAndNotSent() throws Exception {
        Activity cert = personal(LIU);
        // Once the camera permission is denied, tapping a photo frame shows a permission dialog
        // instead of the popup. Its right button opens the system settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(cert, R.id.rl_id_number_positive);
        assertEquals("请授权读写权限，以及照相权限!", answerDialog(false));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(cert).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With storage reported as removed, the camera option stops with a toast and starts no
        // capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(cert, R.id.rl_id_number_positive);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_bt));
        assertEquals("请确认已经插入SD卡", toast());

        tap(cert, R.id.rl_id_number_positive);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_select_bt));
        // The picked file was never written, so the upload fails. The frame stays empty, and the
        // front-photo check still stops the submit.
        deliver(cert, request(cert, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertEquals("上传失败", toast());
        assertEquals(View.GONE, cert.findViewById(R.id.iv_front).getVisibility());
        edit(cert, R.id.ceb_name, "刘洋");
        edit(cert, R.id.ceb_id_number, "320102199003071239");
        submitExpecting(cert, "请上传身份证正面照");
    }

    @Test
    public void driverFormFromTheOfferListAlsoNeedsLicencePhotoCityRoutesAndTheLicenceNumber() throws Exception {
        HomeActivity home = launchAndLogin(LIU);
        appTab(home);
        // An uncertified driver opening the supply list sees an empty list and a dialog. Its right
        // button leads to the certification form.
        tap(home, R.id.rl_to_be_quoted);
        Activity list = open(SupplyOfGoodsFragment.class);
        idleUntil(() -> texts(list).contains("暂无待报价货源"));
        assertEquals("你尚未进行实名认证，完善实名认证信息之后，方可接单。", answerDialog(false));
        Activity cert = loaded(open(CertificationFragment.class));
        // The certification screen opens over the list, which stays open underneath.
        assertFalse(list.isFinishing());
        edit(cert, R.id.ceb_name, "刘洋");
        edit(cert, R.id.ceb_id_number, "320102199003071239");
        photo(cert, R.id.rl_id_number_positive, R.id.iv_front);
        photo(cert, R.id.rl_id_number_negative, R.id.iv_back);
        // From this route the licence photo, city and routes are checked before the licence
        // number. The toast here is exactly 驾驶证照片.
        submitExpecting(cert, "驾驶证照片");
        photo(cert, R.id.rl_jiashizheng_photo, R.id.iv_jiashizheng_photo);
        submitExpecting(cert, "请选择城市");
        tap(cert, R.id.cab_city);
        // With two names the picker closes after the city, and the city row then shows the city
        // again as its third part.
        pick(cert, open(AddressSelectionFragment.class), "广东省", "东莞市");
        assertTrue(texts(cert).contains("广东省 东莞市 东莞市"));
        submitExpecting(cert, "请选择常用路线");
        tap(cert, R.id.cab_route);
        Activity routes = open(RouteFragment.class);
        addRoute(routes, new String[] {"广东省", "东莞市"}, new String[] {"广东省", "广州市", "荔湾区"});
        tap(routes, R.id.top_action_bar_right);
        idleUntil(routes::isFinishing);
        returnResult(cert, routes);
        tap(cert, R.id.tv_certification);
        // The licence number is checked last, after the routes were saved, and the toast comes
        // asynchronously, hence idleUntil.
        idleUntil(() -> "请输入驾驶证号".equals(toast()));
        // After that rejection the submit button is enabled again, and the account status is
        // unchanged.
        assertTrue(cert.findViewById(R.id.tv_certification).isEnabled());
        assertEquals("0", account(LIU).get("certificateStatus").getAsString());
    }

    @Test
    public void certifiedDriverGoesFromPersonalInfoStraightToHisCar() {
        // For a certified driver the certification screen's button goes straight to the car detail
        // screen.
        Activity cert = carVerify(SUN);
        tap(cert, R.id.tv_certification);
        assertTrue(cert.isFinishing());
        Activity car = open(CarDetailFragment.class);
        // The car detail screen receives the car id as a fragment argument and then loads the
        // plate from the server.
        assertEquals("16", car.getIntent().getBundleExtra("arg_fragment_args").getString("car_id"));
        idleUntil(() -> texts(car).contains("苏A16020"));
    }

    @Test
    public void carOwnerFormAlsoNeedsTheLicencePhotoAndACity() throws Exception {
        // The licence photo and every region key are removed from the stored profile, so the owner
        // form starts without them.
        for (String key : new String[] {"licensePhotoPath", "provinceId", "cityId", "zoneId"}) {
            profile(SUN).remove(key);
        }
        Activity cert = personal(SUN);
        tap(cert, R.id.top_action_bar_right);
        Activity owner = loaded(open(CertificationCarOwnerFragment.class));
        submitExpecting(owner, "驾驶证照片");
        photo(owner, R.id.rl_jiashizheng_photo, R.id.iv_jiashizheng_photo);
        submitExpecting(owner, "请选择城市");
        tap(owner, R.id.cab_city);
        pick(owner, open(AddressSelectionFragment.class), "广东省", "深圳市", "南山区");
        tap(owner, R.id.tv_certification);
        idleUntil(owner::isFinishing);
        // The district chosen in this form replaces the missing region, and its zone id is sent
        // with the owner certification.
        assertEquals("440305", profile(SUN).getAsJsonObject("carOwner").get("zoneId").getAsString());
    }

    @Test
    public void enterpriseFormChecksItsFifteenFieldsAndTheServerChecksTheEmail() throws Exception {
        loginAs(SUN, "cert2024");
        EnterpriseCertificationFragment.start(app);
        Activity firm = enterprise();
        // Each row holds the expected toast, the view id name of the field that fixes it, and the
        // value to enter. The rows must follow the form's check order, because every submit stops
        // at the first empty field.
        String[][] steps = {
            {"请填写公司名称", "ceb_company_name", "南京顺风货运有限公司"}, {"请填写法人", "ceb_company_owner", "孙磊"},
            {"请填写营业执照注册号", "ceb_business_licence", "320102000123456"}, {"请填组织机构代码", "ceb_organization_code", "12345678-9"},
            {"请填写税务登记号", "ceb_tax_registration", "320102123456789"}, {"请填写公司地址", "ceb_company_address", "南京市玄武区中山路18号"},
            {"请填写公司电话", "ceb_company_phone", "025-84001602"}, {"请填写联系人", "ceb_contact_name", "孙磊"},
            {"请填写联系电话", "ceb_contact_phone", "13800001602"}, {"请填写联系邮箱", "ceb_contact_email", "sunlei"}};
        for (String[] step : steps) {
            tap(firm, R.id.tv_certification);
            assertEquals(step[0], toast());
            // The id is resolved by name at run time from the row's second column.
            edit(firm, firm.getResources().getIdentifier(step[1], "id", firm.getPackageName()), step[2]);
        }
        // A short value passes the form's own email check, which gets it past the text fields. The
        // server rejects its format only at the very end.
        submitExpecting(firm, "请上传营业执照");
        upload(firm, R.id.fl_business_licence, R.id.iv_business_licence);
        submitExpecting(firm, "请上组织机构代码");
        upload(firm, R.id.fl_organization_code, R.id.iv_organization_code);
        submitExpecting(firm, "请上传税务登记证");

        // Three-in-one hides the three certificate uploads and asks for the credit code and its
        // photo instead.
        tap(firm, R.id.rb_three_in_one);
        assertEquals(View.GONE, firm.findViewById(R.id.ll_upload_three).getVisibility());
        submitExpecting(firm, "请填写统一社会信用码");
        edit(firm, R.id.ceb_three_in_one, "91320102MA1ABCDE1X");
        submitExpecting(firm, "请上传三证合一");
        upload(firm, R.id.fl_upload_three_in_one, R.id.iv_upload_three_in_one);
        tap(firm, R.id.tv_certification);
        // The email error comes back from the server, so the form stays open with the data
        // entered.
        idleUntil(() -> "联系邮箱格式不正确".equals(toast()));
        assertFalse(firm.isFinishing());
        edit(firm, R.id.ceb_contact_email, "sunlei@example.com");
        tap(firm, R.id.tv_certification);
        idleUntil(firm::isFinishing);
        JsonObject sent = account(SUN).getAsJsonObject("enterprise");
        assertEquals("1", sent.get("cardType").getAsString());
        assertEquals("91320102MA1ABCDE1X", sent.get("creditCode").getAsString());
        // Under three-in-one the business licence picture uploaded earlier is not sent.
        assertFalse(sent.has("businessLicencePhoto"));
    }

    // ---- helpers ----

    /** Taps the screen's submit button: the form stops there with this message. */
    private static void submitExpecting(Activity a, String message) {
        // toast() is read straight after the tap, so this suits checks that the form makes before
        // any request.
        tap(a, R.id.tv_certification);
        assertEquals(message, toast());
    }

    /** Logs in, goes to the 应用 tab and opens 待报价 (the supply list), loaded. */
    private Activity toBeQuoted(String phone) {
        HomeActivity home = launchAndLogin(phone);
        appTab(home);
        tap(home, R.id.rl_to_be_quoted);
        Activity list = open(SupplyOfGoodsFragment.class);
        // The 杭州市 entry marks the seeded supply list as loaded.
        idleUntil(() -> texts(list).contains("杭州市"));
        return list;
    }

    /** The enterprise screen the app opened, once its saved form is shown. */
    private Activity enterprise() {
        Activity firm = next();
        settle();
        // The screen ticks one of the two options once its saved or default form is shown, which
        // marks it as ready.
        idleUntil(() -> ((RadioButton) firm.findViewById(R.id.rb_three)).isChecked() || ((RadioButton) firm.findViewById(R.id.rb_three_in_one)).isChecked());
        return firm;
    }

    /**
     * Fills the text fields that both card types share. Certificate numbers and the credit code
     * are left to the callers.
     */
    private static void fillCompany(Activity firm) {
        edit(firm, R.id.ceb_company_name, "南京顺风货运有限公司");
        edit(firm, R.id.ceb_company_owner, "孙磊");
        edit(firm, R.id.ceb_company_address, "南京市玄武区中山路18号");
        edit(firm, R.id.ceb_company_phone, "025-84001602");
        edit(firm, R.id.ceb_contact_name, "孙磊");
        edit(firm, R.id.ceb_contact_phone, "13800001602");
        edit(firm, R.id.ceb_contact_email, "sunlei@example.com");
    }

    /** Taps an empty certificate frame, picks 从相册选择; waits until the uploaded picture shows. */
    private void upload(Activity firm, int frame, int image) throws Exception {
        ((ImageView) firm.findViewById(image)).setImageDrawable(null);
        // The drawable was cleared just above, so the wait in photo ends only when the new picture
        // is set, not on the one already there.
        photo(firm, frame, image);
    }

    private static boolean shown(Activity a, int image) {
        ImageView view = a.findViewById(image);
        // A visible view alone is not enough, and a drawable alone is not either. After a failed
        // upload iv_front stays GONE.
        return view.getVisibility() == View.VISIBLE && view.getDrawable() != null;
    }

    /** 应用 tab → 个人信息 / 完善资料: the certification screen of mode 5, loaded. */
    private Activity carVerify(String phone) {
        HomeActivity home = launchAndLogin(phone);
        appTab(home);
        tap(home, R.id.rl_data);
        return loaded(open(CertificationFragment.class));
    }

    /** The user taps the 应用 tab. */
    private static void appTab(HomeActivity home) {
        // Selecting waits until the tab indicator is shown. idle lets the tab's content load
        // before callers tap into it.
        idleUntil(() -> home.getTabs().get(0).indicator.isShown());
        home.selectTab(0);
        idle();
    }

    /** Picks province, city (and district) in the region picker, which then closes and answers the caller. */
    private void pick(Activity caller, Activity picker, String... names) {
        ListView list = picker.findViewById(R.id.list_view);
        for (int level = 0; level < names.length; level++) {
            String name = names[level];
            // Levels count from 1 in DataAddress, so index 0 waits for level "1". For "上海市",
            // "上海市", "黄浦区" this waits for the province row first and then for the city row of the
            // same name, which keeps a name from being picked from the previous list.
            String want = String.valueOf(level + 1);
            idleUntil(() -> names(list).contains(name) && want.equals(address(list, name).level));
            choose(list, name);
        }
        // The picker finishes itself after the last given level, which can be the city when no
        // district is named.
        idleUntil(picker::isFinishing);
        returnResult(caller, picker);
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is assumed to be a DataAddress, and its address text is its
            // displayed name.
            out.add(((DataAddress) list.getAdapter().getItem(i)).address);
        }
        return out;
    }

    private static DataAddress address(ListView list, String name) {
        // Callers use this only after names(list) contains the name, and it returns the first row
        // with that name.
        return (DataAddress) list.getAdapter().getItem(names(list).indexOf(name));
    }

    private static void choose(ListView list, String name) {
        int i = names(list).indexOf(name);
        // No row view is passed. The position and the id are both the list index.
        list.performItemClick(null, i, i);
        idle();
    }

    /** In the route screen: 添加, the start and end picked in the region picker, 确定. */
    private void addRoute(Activity routes, String[] start, String[] end) {
        tap(routes, R.id.tv_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_start));
        // The picker is started from the route screen, not from the dialog, so its result is
        // returned to the route screen.
        pick(routes, open(AddressSelectionFragment.class), start);
        tap(dialog.findViewById(R.id.tv_end));
        pick(routes, open(AddressSelectionFragment.class), end);
        tap(dialog.findViewById(R.id.tv_route_confirm));
        // A route with both ends closes the dialog and adds a row.
        assertFalse(dialog.isShowing());
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    private void returnResult(Activity caller, Activity callee) {
        // ResizeActivity names the hosted fragment in this extra, which tells which of the
        // caller's requests to answer.
        String fragment = callee.getIntent().getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY);
        deliver(caller, request(caller, fragment), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * The latest request for a result whose action or fragment is this. Robolectric keeps one queue of them for all
     * screens and tells requests apart by action alone, so the requests are kept here and answered by their own code.
     */
    private IntentForResult request(Activity caller, String what) {
        // Drains everything started for a result so far into requests, because the shadow hands
        // each one out only once.
        for (IntentForResult r; (r = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            requests.add(r);
        }
        // Scanning from the end makes the newest matching request win. Removing it keeps it from
        // being answered twice.
        for (int i = requests.size() - 1; i >= 0; i--) {
            Intent intent = requests.get(i).intent;
            if (what.equals(intent.getAction()) || what.equals(intent.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))) {
                return requests.remove(i);
            }
        }
        throw new AssertionError("no request for " + what);
    }

    private static void deliver(Activity caller, IntentForResult request, int resultCode, Intent data) {
        // onActivityResult is protected, so it is called through reflection with the stored
        // request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "onActivityResult", ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data));
        // Idling runs the work the result starts, such as an upload, before the caller checks
        // anything.
        idle();
    }

    /** Taps the left (true) or right button of the dialog shown last; returns its text. */
    private static String answerDialog(boolean left) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.confirm_dialog_content_tv)).getText().toString();
        // The left button is the one tests use to confirm, and the right one is used for the other
        // choice.
        tap(dialog.findViewById(left ? R.id.confirm_dialog_left_tv : R.id.confirm_dialog_right_tv));
        return text;
    }

    /** Starts the app from the launcher (its welcome screen fills the region table) and logs in. */
    private HomeActivity launchAndLogin(String phone) {
        SharedPreferencesUtil.getInstance().setShowGuide();
        // setup runs the launcher activity through its whole start lifecycle. Its start chain is
        // then followed through next().
        Robolectric.buildActivity(FirstActivity.class).setup();
        next();
        // The first started screen is skipped, and the second must be the login screen.
        assertEquals(LoginActivity.class, next().getClass());
        HomeActivity home = loginAs(phone, "cert2024");
        // A one-element array lets the lambda keep the found intent, since captured locals must be
        // effectively final.
        Intent[] tab = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A null or unrelated start leaves the earlier match in place, so the wait ends as
            // soon as any HomeActivity start has been seen.
            tab[0] = i != null && HomeActivity.class.getName().equals(i.getComponent().getClassName()) ? i : tab[0];
            return tab[0] != null;
        });
        // HomeActivity is singleTask: the running one gets its own start intent (the 我 tab)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tab[0]);
        // The 我 tab is ready once the certificate row exists and the certification badge image has
        // loaded.
        idleUntil(() -> home.findViewById(R.id.rl_certificate) != null && ((ImageView) home.findViewById(R.id.authentication)).getDrawable() != null);
        // Granting storage and camera means photo frames open the picture popup. The permission
        // test denies the camera again afterwards to reach the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return home;
    }

    /** 我 → the certificate area: the personal certification screen, loaded. */
    private Activity personal(String phone) {
        tap(launchAndLogin(phone), R.id.rl_certificate);
        return loaded(open(CertificationFragment.class));
    }

    /** The screen once its answer is shown (its refresh indicator stops after that). */
    private static Activity loaded(Activity screen) {
        idleUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipe_container)).isRefreshing());
        // The extra idle runs work posted once refreshing has stopped, such as filling the form.
        idle();
        return screen;
    }

    /** Taps a photo frame, picks 从相册选择, and the gallery answers with a picture; waits until it shows. */
    private void photo(Activity a, int frame, int image) throws Exception {
        tap(a, frame);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_select_bt));
        // A fresh gallery.png is written for each pick and returned as a file Uri from the
        // gallery.
        deliver(a, request(a, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("gallery.png"))));
        idleUntil(() -> shown(a, image));
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40 by 30 ARGB image as PNG, overwriting any earlier file of the same name.
            // PNG is lossless, so the quality argument has no effect, and try-with-resources
            // closes the stream even if compress fails.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject record(String table, String key, String value) {
        // The scan is linear and returns the first record whose field matches. Gson returns the
        // element inside the array state() gave, not a copy, so edits to it change that tree, and
        // several tests edit records this way before the app reads them.
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // A missing record fails the test with the table name and the searched value.
        throw new AssertionError(table + " " + value);
    }

    private static JsonObject account(String phone) {
        // Account records hold the review statuses, companies, applications and the submitted
        // enterprise.
        return record("accounts", "phone", phone);
    }

    private static JsonObject profile(String phone) {
        // Certification records hold the submitted profile: names, photos, region ids, routes and
        // the car owner data.
        return record("certifications", "phone", phone);
    }
}
