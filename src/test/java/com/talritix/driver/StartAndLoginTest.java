/*
 * Drives the driver app under Robolectric from launch, through the password, code and reset flows,
 * to the home shell, against the fake `server` whose accounts, issued codes and sessions the tests
 * read back. Each test starts logged out because loggedOutApp resets the static UserInfo, drops
 * the cached SharedPreferencesUtil instance and clears cookies. Screens are chained by taking each
 * newly started activity with next(), acting on views by id with type and tap, and then checking
 * the resulting toast or dialog. Local input checks are asserted at once, while replies from the
 * server are awaited with idleUntil. home and opened share the opened list, so intents passed over
 * while waiting for HomeActivity can still be found later.
 */
package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.data.DataAddress;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.fragment.ContactNewFriendsFragment;
import com.talritix.driver.fragment.GuideFragment;
import com.talritix.driver.fragment.LoginVerficationCodeFragment;
import com.talritix.driver.fragment.SetPassWordFragment;
import com.talritix.driver.fragment.UserPageFragment;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.VolleyRequest;
import com.talritix.driver.activity.WebViewActivity;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.ProBatchListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Launch, guide, the logins, password reset, logout, session expiry and errors, the home shell. */
public class StartAndLoginTest extends AppTestBase {

    /**
     * Phone used only by the verification-code flow; after the flow, its account on the fake
     * server is read back to check the nickname and the password hash.
     */
    private static final String NEW_PHONE = "13800000009";

    /**
     * Started intents that home() passed over or opened() drained; getNextStartedActivity removes
     * each intent from the shadow's queue, so they are kept here for later opened() checks.
     */
    private final List<Intent> opened = new ArrayList<>();

    @Before
    public void loggedOutApp() {
        // the app keeps these as static singletons, which outlive one test's application
        UserInfo.getInstance().reset();
        // Clearing the static field ins makes the next getInstance build a new instance, instead
        // of reusing one bound to an earlier test's application.
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "ins", null);
        // Clearing cookies means no session from an earlier test's login is sent with this test's
        // requests.
        VolleyRequest.clearCookies();
    }

    @Test
    public void firstLaunchPreparesDataThenShowsTheGuide() {
        // The guide-seen flag is not set here, so launch goes through the welcome screen and then
        // the guide.
        Robolectric.buildActivity(FirstActivity.class).setup();
        Activity welcome = next();
        assertEquals(Arrays.asList("落地配司机"), texts(welcome));
        Activity guide = next();
        assertTrue(fragment(guide) instanceof GuideFragment);
        // Launch must also load address and car data: city id 320100 resolves to 南京市, and the
        // stored car lengths include 6.8米.
        assertTrue(DataAddress.hasData());
        assertEquals("南京市", DataAddress.getAddressByCityId("320100").address);
        assertTrue(DataCarConfig.hasData());
        assertTrue(SharedPreferencesUtil.getInstance().getCarLength().contains("6.8米"));
    }

    @Test
    public void launchRoutesToLoginOrToHomeWithThePush() {
        // Marking the guide as seen makes launch go from the welcome screen to login instead of
        // the guide.
        SharedPreferencesUtil.getInstance().setShowGuide();
        Robolectric.buildActivity(FirstActivity.class).setup();
        next();
        assertEquals(LoginActivity.class, next().getClass());

        loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        Bundle pushData = new Bundle();
        pushData.putString("billId", "bill1");
        // The push extras are push_action plus a nested push_data bundle; in this example, home
        // receives action CarMoneyPushState and billId bill1 together in its arg_activity_args
        // bundle.
        Intent push = new Intent(app, FirstActivity.class).putExtra("push_action", "CarMoneyPushState").putExtra("push_data", pushData);
        // data ready now: no welcome screen, straight to home with the push
        Robolectric.buildActivity(FirstActivity.class, push).setup();
        // The predicate selects the HomeActivity intent among everything this launch started.
        Intent home = started(i -> HomeActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Bundle args = home.getBundleExtra("arg_activity_args");
        assertEquals("CarMoneyPushState", args.getString("action"));
        assertEquals("bill1", args.getString("billId"));
    }

    @Test
    public void guideHasThreePagesAndTheLastOneRoutesOn() {
        GuideFragment.start(app);
        Activity guide = next();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages (index 2) without animation.
        pager.setCurrentItem(2, false);
        idle();
        View button = null;
        // The pager keeps neighbouring pages as children too, so the loop keeps the one whose
        // tv_next is visible; if none is visible, button stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View next = pager.getChildAt(i).findViewById(R.id.tv_next);
            button = next.getVisibility() == View.VISIBLE ? next : button;
        }
        button.performClick();
        // isShowGuide becomes true after the click, so the next launch skips the guide.
        assertTrue(SharedPreferencesUtil.getInstance().isShowGuide());
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginWithPasswordOpensHome() {
        Activity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(DRIVER_PHONE, UserInfo.getInstance().getPhone());
        // A plain driver account has no valid TMS version, so there is no t800 login and no pro
        // cookie.
        assertFalse(UserInfo.getInstance().isTmsVersionValid());
        assertTrue(SharedPreferencesUtil.getInstance().getCookie().contains("PHPSESSID"));

        // a TMS account also logs in to t800
        UserInfo.getInstance().reset();
        // The TMS account needs a second session, which is stored separately as the pro cookie.
        loginAs(TMS_PHONE, TMS_PASSWORD);
        assertTrue(UserInfo.getInstance().isTmsVersionValid());
        assertTrue(SharedPreferencesUtil.getInstance().getProCookie().contains("PHPSESSID"));
    }

    @Test
    public void passwordLoginChecksAndErrors() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the local phone check, so the toast appears without any request and
        // can be asserted immediately.
        type(login, R.id.ev_phone, "1380000");
        tap(login, R.id.tv_confirm);
        assertEquals("请输入合法手机号", toast());
        type(login, R.id.ev_phone, DRIVER_PHONE);
        tap(login, R.id.tv_confirm);
        assertEquals("请输入密码", toast());

        type(login, R.id.et_password, "wrong");
        tap(login, R.id.tv_confirm);
        // The wrong password is rejected by the server, so the test waits for the reply's toast.
        idleUntil(() -> "手机号或密码错误".equals(toast()));
        // After a failed login the confirm button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.tv_confirm).isEnabled());
        assertFalse(UserInfo.getInstance().isLoggedIn());

        // the t800 login fails: the user is reset, no home
        server.failNext("/api/Driver/Driver/login", 200, "{\"errno\":1,\"errmsg\":\"专业版维护中\",\"res\":{}}");
        type(login, R.id.ev_phone, TMS_PHONE);
        type(login, R.id.et_password, TMS_PASSWORD);
        tap(login, R.id.tv_confirm);
        idleUntil(() -> "专业版维护中".equals(toast()));
        assertFalse(UserInfo.getInstance().isLoggedIn());
        // No activity at all was started, not even home.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a weak password logs in with a hint
        loginAs("13800000003", "123456");
        assertEquals("您的密码存在安全风险，请及时修改密码", toast());
    }

    @Test
    public void codeLoginThenSetNicknameAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_verification_code);
        FragmentActivity codeScreen = next();
        assertTrue(fragment(codeScreen) instanceof LoginVerficationCodeFragment);
        type(codeScreen, R.id.ev_phone, NEW_PHONE);
        tap(codeScreen, R.id.cdb_get_verification_code);
        idleUntil(() -> "验证码发送成功注意查收".equals(toast()));
        // The code is read from what the fake server issued for this phone.
        String code = server.lastCode(NEW_PHONE);

        // no code after the countdown: ask for a voice call
        assertFalse(codeScreen.findViewById(R.id.cdb_get_verification_code).isEnabled());
        // Advances the main looper's clock 61 seconds, so the countdown finishes without real
        // waiting and the no-code button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeScreen.findViewById(R.id.cdb_no_code).isShown());
        tap(codeScreen, R.id.cdb_no_code);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码将以电话的形式通知您，请注意接听"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        // Once the voice call is confirmed, the no-code button is disabled.
        assertFalse(codeScreen.findViewById(R.id.cdb_no_code).isEnabled());

        type(codeScreen, R.id.et_verification_code, code);
        tap(codeScreen, R.id.tv_confirm);
        FragmentActivity setPassword = next();
        assertTrue(fragment(setPassword) instanceof SetPassWordFragment);
        type(setPassword, R.id.et_name, "小新");
        type(setPassword, R.id.et_password, "secret88");
        type(setPassword, R.id.et_reset_password, "secret88");
        tap(setPassword, R.id.tv_confirm);
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("小新", server.account(NEW_PHONE).get("nickName").getAsString());
        // The server stores an MD5 hex digest; the comparison ignores case, since the hex letters
        // may differ in case.
        assertTrue(Md5.getStringMd5("secret88").equalsIgnoreCase(server.account(NEW_PHONE).get("pwdMd5").getAsString()));
    }

    @Test
    public void codeLoginAndSetPasswordChecks() {
        LoginVerficationCodeFragment.launch(app);
        Activity codeScreen = next();
        tap(codeScreen, R.id.cdb_get_verification_code);
        assertEquals("请输入合法手机号", toast());
        type(codeScreen, R.id.ev_phone, DRIVER_PHONE);
        tap(codeScreen, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        // A well-formed but unissued code passes the local checks and is rejected by the server.
        type(codeScreen, R.id.et_verification_code, "000000");
        tap(codeScreen, R.id.tv_confirm);
        idleUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(UserInfo.getInstance().isLoggedIn());

        // Opens the set-password screen directly, with an empty code argument, to exercise only
        // its local checks.
        SetPassWordFragment.start(app, DRIVER_PHONE, "");
        Activity setPassword = next();
        tap(setPassword, R.id.tv_confirm);
        assertEquals("请输入昵称", toast());
        type(setPassword, R.id.et_name, "老张");
        tap(setPassword, R.id.tv_confirm);
        assertEquals("请输入密码", toast());
        // Five characters fail the minimum length check; six pass it, and the test then reaches
        // the mismatch check.
        type(setPassword, R.id.et_password, "12345");
        tap(setPassword, R.id.tv_confirm);
        assertEquals("新密码不能小于6位", toast());
        type(setPassword, R.id.et_password, "123456");
        type(setPassword, R.id.et_reset_password, "654321");
        tap(setPassword, R.id.tv_confirm);
        assertEquals("两次密码不匹配,请确认", toast());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_password);
        Activity reset = next();
        // The reset screen checks its fields in order: phone, code, password, length, then match.
        // Each tap surfaces only the first failing check.
        tap(reset, R.id.tv_confirm);
        assertEquals("请输入合法手机号", toast());
        type(reset, R.id.ev_phone, DRIVER_PHONE);
        tap(reset, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        tap(reset, R.id.cdb_get_verification_code);
        idleUntil(() -> "验证码发送成功注意查收".equals(toast()));
        // The real issued code is needed here, because the final submit goes to the server.
        type(reset, R.id.et_verification_code, server.lastCode(DRIVER_PHONE));
        tap(reset, R.id.tv_confirm);
        assertEquals("请输入密码", toast());
        type(reset, R.id.et_password, "abc12");
        tap(reset, R.id.tv_confirm);
        assertEquals("新密码不能小于6位", toast());
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_reset_password, "newpass2");
        tap(reset, R.id.tv_confirm);
        assertEquals("两次密码不匹配,请确认", toast());

        type(reset, R.id.et_reset_password, "newpass1");
        tap(reset, R.id.tv_confirm);
        idleUntil(() -> "修改密码成功".equals(toast()));
        // A successful reset finishes the screen, which returns the user to login.
        assertTrue(reset.isFinishing());
        assertTrue(Md5.getStringMd5("newpass1").equalsIgnoreCase(server.account(DRIVER_PHONE).get("pwdMd5").getAsString()));
    }

    @Test
    public void logoutClearsTheUserAndGoesToLogin() {
        HomeActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        // Clears the services recorded at login, so the service queues hold only what the logout
        // itself does.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        tap(home, R.id.cab_out);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确定退出？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertFalse(UserInfo.getInstance().isLoggedIn());
        // Logout empties the stored session cookie.
        assertEquals("", SharedPreferencesUtil.getInstance().getCookie());
        // Logout stops the location service that the home screen started.
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anEndedSessionLogsOutToTheLoginScreen() {
        HomeActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        // The server drops the driver's sessions, so the request made by the next tab switch gets
        // the session-expired reply.
        server.endSessions(DRIVER_PHONE);
        home.selectTab(1);
        idleUntil(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class, next().getClass());
        assertFalse(UserInfo.getInstance().isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void networkErrorsShowTheirToastsAndTheServersDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ev_phone, DRIVER_PHONE);
        type(login, R.id.et_password, DRIVER_PASSWORD);
        // An HTTP 500 gives the generic server-error toast, and the confirm button is enabled
        // again.
        server.failNext("/driver.php/DriverApiV2/login", 500, "Internal Server Error");
        tap(login, R.id.tv_confirm);
        idleUntil(() -> "服务器出了点问题，请稍后再试！".equals(toast()));
        assertTrue(login.findViewById(R.id.tv_confirm).isEnabled());

        // The static default URLs are checked to start with https when no server setting is given.
        for (String name : Arrays.asList("defaultClientDriverUrl", "defaultT800ApiUrl")) { // without the setting: over https
            assertTrue(ReflectionHelpers.<String>getStaticField(ApiRequestFactory.class, name).startsWith("https://"));
        }
        // Nothing accepts connections on port 1 of localhost, so the request fails at the network
        // level and gives the connection toast.
        ApiRequestFactory.useServer("http://127.0.0.1:1");
        try {
            tap(login, R.id.tv_confirm);
            idleUntil(() -> "请检查您的网络连接设置！".equals(toast()));
        } finally {
            // Restoring the server from the driver.server property in finally keeps later requests
            // and tests pointed at the fake server, even if the wait fails.
            ApiRequestFactory.useServer(System.getProperty("driver.server"));
        }

        // an error with data._button: the server's dialog; 查看 opens the page, 重试 sends the request again
        String buttons = "{\"errno\":5,\"errmsg\":\"需要确认\",\"data\":{\"_button\":{\"title\":\"该设备首次登录，请确认\",\"list\":["
                + "{\"title\":\"查看\",\"type\":\"1\",\"args\":\"" + server.getBaseUrl() + "/driver.php/Wap/device.shtml\"},"
                + "{\"title\":\"重试\",\"type\":\"2\",\"args\":\"confirmed\"}]}}}";
        // The error's _button title becomes the dialog title, and its two list entries become the
        // left and middle buttons, in list order.
        server.failNext("/driver.php/DriverApiV2/login", 200, buttons);
        tap(login, R.id.tv_confirm);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("该设备首次登录，请确认", "查看", "重试"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The left button is 查看, which opens its args URL in WebViewActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_left_tv).performClick();
        assertEquals(WebViewActivity.class.getName(), started().getComponent().getClassName());

        // The reply is queued again, because the queued error was used up by the previous tap.
        server.failNext("/driver.php/DriverApiV2/login", 200, buttons);
        tap(login, R.id.tv_confirm);
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        // The middle button is 重试; it resends the login, which this time gets a normal reply and
        // reaches home.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_middle_tv).performClick();
        assertEquals(HomeActivity.class, next().getClass());
    }

    @Test
    public void homeShellTabsServicesAndDoubleBack() {
        HomeActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        // Home opens on tab index 3, the fourth tab, 我, which holds the fragment tagged
        // user_center.
        assertEquals(3, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("user_center") instanceof UserPageFragment);
        // 应用 shows once getMyInfo allows it
        idleUntil(() -> tabLabels(home).equals(Arrays.asList("应用", "我的批次", "朋友", "我")));
        // the driver has an invitation: the new-friends screen opens
        idleUntil(() -> opened(ContactNewFriendsFragment.class));
        // The location service is started after home opens, so the test waits until a start is
        // recorded.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        home.onBackPressed();
        // The first back press only shows a hint; a second press in a row finishes home.
        assertEquals("连续点击退出", toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        UserInfo.getInstance().reset();
        HomeActivity tmsHome = loginAs(TMS_PHONE, TMS_PASSWORD);
        // A TMS account's home has only two tabs, and its batch tab holds ProBatchListFragment.
        assertEquals(Arrays.asList("我的批次", "我"), tabLabels(tmsHome));
        assertTrue(tmsHome.getSupportFragmentManager().findFragmentByTag("pickup_batch") instanceof ProBatchListFragment);
    }

    /** Logs in; home is singleTask, so the tab it asks itself for reaches it as a new intent. */
    private HomeActivity home(String phone, String password) {
        HomeActivity home = loginAs(phone, password);
        // The loop ends only by returning; every intent before HomeActivity's is kept in opened
        // for later opened() checks.
        for (Intent intent = started(); ; intent = started()) {
            if (HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // onNewIntent is protected, so it is called through reflection, delivering the
                // intent as a singleTask relaunch would.
                ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, intent));
                idle();
                return home;
            }
            opened.add(intent);
        }
    }

    /** Whether the app has opened this fragment's screen (the started intents are taken newest first). */
    private boolean opened(Class<?> fragment) {
        // Drains every intent still queued into opened, so intents seen by earlier calls or by
        // home() are checked as well.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            opened.add(i);
        }
        for (Intent i : opened) {
            // Fragment screens are started as ResizeActivity intents that carry the fragment class
            // name under FRAGMENT_CLASS_KEY.
            if (fragment.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))) {
                return true;
            }
        }
        return false;
    }

    /** The labels of the tabs shown. */
    private static List<String> tabLabels(HomeActivity home) {
        List<String> labels = new ArrayList<>();
        for (HomeActivity.HomeTab tab : home.getTabs()) {
            // The texts of each tab's indicator view are collected, so the result lists the labels
            // in tab order.
            labels.addAll(texts(tab.indicator));
        }
        return labels;
    }

    private static Object fragment(Activity host) {
        // Returns the first fragment of the support manager; it fails if the host has not added
        // any fragment.
        return ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
    }

}
