package com.talritix.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.baidu.tts.client.SpeechError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.SystemCheckActivity;
import com.talritix.driver.activity.WebViewActivity;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.crash.CrashHandler;
import com.talritix.driver.fragment.GxBatchDetailFragment;
import com.talritix.driver.location.LocationInfo;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.log.LogOnFileUtils;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.receiver.UploadPoiReceiver;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.volley.RequestManager;
import com.talritix.luodipei.driver.R;
import com.telrerix.update.CheckUpdateServerHelper;
import com.telrerix.update.NotifyDialog;
import com.telrerix.update.NotifyInstallFailDialog;
import com.telrerix.update.UpdateDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * App services: update, self-check, web page, location upload, voice, crash upload,
 * remote config, debug log.
 */
public class AppServicesTest extends AppTestBase {

    private static final String NEWS = "1. 回单可拍照上传\n2. 修复已知问题";
    private static final String HELP = "http://client.example/driver.php/Wap/help.shtml?show_title=帮助文档";

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final ProxySelector proxies = ProxySelector.getDefault();

    @Before
    public void aFreshProcess() {
        CheckUpdateServerHelper.getInstance().resetChecking();
        ReflectionHelpers.setStaticField(LocationService.class, "lastLocation", null);
        ReflectionHelpers.<List<?>>getStaticField(LocationInfo.class, "pending").clear();
        LocationService.running = false;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowLog.clear();
    }

    @After
    public void directNetwork() {
        ProxySelector.setDefault(proxies);
    }

    // ---- app update ----

    @Test
    public void homeStartOffersTheNewVersionThenDownloadsAndInstallsIt() throws IOException {
        release("Y");
        storage();
        loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        UpdateDialog offer = offer();
        assertTrue(texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList("发现新版本", NEWS, "忽略此版本", "以后再说", "立即更新")));
        offer.findViewById(R.id.ok).performClick();

        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        File apk = new File(Environment.getExternalStorageDirectory(), "download/4.5");
        assertEquals("file://" + apk, install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(20480, apk.length());
        assertEquals("PK\u0003\u00044.5", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).substring(0, 7));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertEquals("应用下载中...", shadowOf(progress).getTitle().toString());
        assertFalse(progress.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void updateOffersFollowTheTypeTheIgnoreListAndTheSevenDayLimit() {
        HomeActivity home = home();
        click(home, R.id.cab_app_info);
        checkAnswered();
        assertEquals("您已经是最新版本", toast());

        release("Y");
        check(home, false);
        UpdateDialog offer = offer();
        offer.findViewById(R.id.cancel).performClick();
        check(home, false);
        assertEquals(offer, ShadowDialog.getLatestDialog());
        updatePrefs().edit().putLong("key_last_update_show_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit();
        check(home, false);
        offer = offer();
        offer.findViewById(R.id.ll_ignore).performClick();
        offer.findViewById(R.id.cancel).performClick();
        assertEquals("4.5", updatePrefs().getString("key_ignore_update_list", ""));
        updatePrefs().edit().putLong("key_last_update_show_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit();
        check(home, false);
        assertEquals(offer, ShadowDialog.getLatestDialog());
        click(home, R.id.cab_app_info);
        checkAnswered();
        offer().findViewById(R.id.cancel).performClick();

        release("M");
        Dialog last = ShadowDialog.getLatestDialog();
        check(home, false);
        assertEquals(last, ShadowDialog.getLatestDialog());
        check(home, true);
        assertEquals(View.VISIBLE, offer().findViewById(R.id.cancel).getVisibility());

        release("F");
        check(home, false);
        UpdateDialog forced = offer();
        assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.ll_ignore).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void downloadNeedsStorageAndAFailedInstallSaysWhereTheFileIs() {
        release("F");
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        offer().findViewById(R.id.ok).performClick();
        NotifyDialog settings = (NotifyDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("下载新版本需要存储卡和读写权限，请到设置中开启", "取消", "设置")));
        settings.findViewById(R.id.set).performClick();
        assertEquals(Settings.ACTION_SETTINGS, started(i -> i.getAction() != null).getAction());
        check(home, true);
        offer().findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        release("Y");
        storage();
        device().checkActivities(true);
        check(home, true);
        offer().findViewById(R.id.ok).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NotifyInstallFailDialog);
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("自动安装失败，请到" + dir + "目录下手动安装4.5.apk"));
        assertTrue(new File(dir, "4.5.apk").exists());
        assertFalse(new File(dir, "4.5").exists());
    }

    // ---- self-check, web page ----

    @Test
    public void selfCheckAsksAboutVoiceNetworkLocationAndPushThenShowsTheResults() throws IOException {
        HomeActivity home = home();
        tracking();
        fix(31.2304, 121.4737);
        try (ServerSocket noInternet = refusingProxyForTheInternet()) {
            click(home, R.id.cab_check);
            SystemCheckActivity check = next();
            assertEquals("nsdk_color_od_home_card_text_night", app.getResources().getResourceEntryName(players.get(players.size() - 1).getSourceResId()));
            assertTrue(texts(check).contains("您是否听到一段语音：“批次\n配送完成，您辛苦了”"));
            assertFalse(check.findViewById(R.id.bt_left).isEnabled());
            answer(check, "听到了", "没听到", R.id.bt_left);
            assertTrue(texts(check).contains("您是否看到上方有一张图片"));
            answer(check, "看到了", "没看到", R.id.bt_right);
            assertTrue(texts(check).containsAll(Arrays.asList("下方的红色地址是不是您所在的\n大概地址", "31.2304, 121.4737")));
            answer(check, "是", "不是", R.id.bt_left);
            assertTrue(texts(check).contains("下方显示的文字是?"));
            idleUntil(() -> deliverPushes() > 0);
            idle();
            assertTrue(texts(check).contains("成功"));
            answer(check, "成功", "失败", R.id.bt_left);
            assertEquals(View.GONE, check.findViewById(R.id.check_ll).getVisibility());
            assertEquals(Arrays.asList(true, false, true, true), Arrays.asList(passed(check, R.id.sound_test), passed(check, R.id.net_test),
                    passed(check, R.id.gps_test), passed(check, R.id.jpush_test)));
            click(check, R.id.success);
            assertTrue(check.isFinishing());
        }
    }

    @Test
    public void selfCheckWithoutLocationOrTestPushFails() throws IOException {
        HomeActivity home = home();
        try (ServerSocket noInternet = refusingProxyForTheInternet()) {
            click(home, R.id.cab_check);
            SystemCheckActivity check = next();
            answer(check, "听到了", "没听到", R.id.bt_right);
            answer(check, "看到了", "没看到", R.id.bt_right);
            assertTrue(texts(check).contains("获取地址失败"));
            answer(check, "是", "不是", R.id.bt_right);
            idleUntil(() -> server.state().getAsJsonArray("pushOutbox").size() == 1);
            idle(); // the countdown's first tick (the answer may come before the main looper has run)
            assertFalse(check.findViewById(R.id.bt_left).isEnabled());
            answer(check, "成功", "失败", R.id.bt_right);
            assertEquals("失败", ((TextView) check.findViewById(R.id.sub_text)).getText().toString());
            assertEquals(Arrays.asList(false, false, false, false), Arrays.asList(passed(check, R.id.sound_test), passed(check, R.id.net_test),
                    passed(check, R.id.gps_test), passed(check, R.id.jpush_test)));
        }
    }

    @Test
    public void webPageTakesItsTitleFromTheLinkAndGoesBackThroughItsHistory() {
        click(home(), R.id.cab_check);
        SystemCheckActivity check = next();
        click(check, R.id.help);
        WebViewActivity page = next();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(HELP, web.getUrl());
        assertTrue(texts(page).containsAll(Arrays.asList("返回", "帮助文档")));
        loaded(web, HELP);

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        String notes = server.getBaseUrl() + "/driver.php/Wap/orderIntroduction.shtml?show_title=接单须知";
        assertFalse(client.shouldOverrideUrlLoading(web, notes));
        web.loadUrl(notes);
        loaded(web, notes);
        assertTrue(texts(page).contains("接单须知"));

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HELP, web.getUrl());
        assertFalse(page.isFinishing());
        client.onPageFinished(web, HELP);
        assertTrue(texts(page).contains("帮助文档"));
        page.findViewById(R.id.top_action_bar_left).performClick();
        assertTrue(page.isFinishing());
        assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing()); // no address: closes
    }

    // ---- location, voice ----

    @Test
    public void homeStartsTrackingThatUploadsAtTheConfigIntervalAndFeedsTheBatchCalls() throws Exception {
        launch();
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        ServiceController<LocationService> service = tracking();
        assertEquals(300 * 1000, fire(i -> UploadPoiReceiver.class.getName().equals(i.getComponent().getClassName()), false));

        fix(31.2304, 121.4737);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        fix(31.2401, 121.5002);
        fire(i -> UploadPoiReceiver.class.getName().equals(i.getComponent().getClassName()), true);
        idleUntil(() -> positions().size() == 2);
        assertEquals("31.2401", positions().get(1).getAsJsonObject().get("lat").getAsString());
        assertEquals("121.5002", positions().get(1).getAsJsonObject().get("lng").getAsString());
        fire(i -> UploadPoiReceiver.class.getName().equals(i.getComponent().getClassName()), true);
        idle();
        assertEquals(2, positions().size());

        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        RequestManager.requestQueue.addRequestFinishedListener(r -> {
            try {
                bodies.add(new String(r.getBody(), StandardCharsets.UTF_8));
            } catch (AuthFailureError e) {
                throw new AssertionError(e);
            }
        });
        GxBatchDetailFragment.start(home, "b1002", 1);
        Activity trunk = next();
        idleUntil(() -> texts(trunk).contains("发车"));
        click(trunk, R.id.tv_btn);
        idleUntil(() -> texts(trunk).contains("到达"));
        assertTrue(bodies.stream().anyMatch(b -> b.contains("longitude=121.5002") && b.contains("latitude=31.2401")));

        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(LocationService.class.getName(), device().getNextStartedService().getComponent().getClassName());
        UserInfo.getInstance().reset();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertNull(device().getNextStartedService());
    }

    @Test
    public void voiceStartsOnHomeFromTheBundledModelsAndRestartsAfterAFatalError() throws IOException {
        BaiduTtsUtil tts = BaiduTtsUtil.getInstance();
        ReflectionHelpers.setField(tts, "ttsDir", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        File models = new File(Environment.getExternalStorageDirectory(), "baiduTTS");
        File speech = new File(models, "bd_etts_speech_female.dat");
        File text = new File(models, "bd_etts_text.dat");
        idleUntil(() -> text.length() == asset("bd_etts_text.dat").length && speech.length() > 0);
        assertArrayEquals(asset("bd_etts_speech_female.dat"), Files.readAllBytes(speech.toPath()));
        tts.speak("批次配送完成，您辛苦了");
        idle();
        assertEquals(Arrays.asList("批次配送完成，您辛苦了"), spoken());

        assertTrue(text.delete());
        SpeechError fatal = new SpeechError();
        fatal.code = -400;
        tts.onError("0", fatal);
        assertArrayEquals(asset("bd_etts_text.dat"), Files.readAllBytes(text.toPath()));
        tts.speak("请注意，批次已取消");
        idle();
        assertEquals(Arrays.asList("批次配送完成，您辛苦了", "请注意，批次已取消"), spoken());
    }

    // ---- crashes, config, log ----

    @Test
    public void aCrashIsKeptUploadedWhenTheAlarmFiresAndClearedOnceAccepted() throws Exception {
        List<Throwable> ended = new ArrayList<>();
        ReflectionHelpers.setField(CrashHandler.getInstance(), "defaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> ended.add(e));
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("批次列表为空");
        });
        worker.start();
        worker.join();
        assertEquals(1, ended.size());
        String history = app.getSharedPreferences("crash_info", Context.MODE_PRIVATE).getString("err_history", "");
        assertTrue(history, history.startsWith("app 4.4, ") && history.contains("java.lang.IllegalStateException: 批次列表为空"));

        Predicate<Intent> upload = i -> "com.talritix.UPLOAD_ERROR_INFO".equals(i.getAction());
        server.failNext("/driver.php/DriverApiV2/uploadError", 500, "");
        assertEquals(60 * 1000, fire(upload, true));
        idleUntil(() -> answered("uploadError"));
        assertEquals(history, CrashHandler.getInstance().getErrorHistory());
        assertEquals(0, server.state().getAsJsonArray("crashReports").size());

        fire(upload, true);
        idleUntil(() -> CrashHandler.getInstance().getErrorHistory().isEmpty());
        JsonObject report = server.state().getAsJsonArray("crashReports").get(0).getAsJsonObject();
        assertEquals(history, report.get("errorInfo").getAsString());
        assertEquals("4.4", report.get("app_version_name").getAsString());
        assertEquals("", report.get("phone").getAsString());
    }

    @Test
    public void remoteConfigIsFetchedAtStartCachedAndFallsBackToDefaults() {
        launch();
        ConfigManager config = ConfigManager.getInstance();
        assertEquals(300, config.getOutServiceUploadInterval());
        assertEquals(30, config.getInServiceUploadInterval());
        assertEquals(60, config.getBatchValidInterval());
        assertEquals(60, config.getOrderPushValidInterval());
        assertEquals(30, config.getAlertOpenGpsInterval());
        assertEquals(server.getBaseUrl() + "/driver.php/Wap/orderIntroduction.shtml?show_title=接单须知", config.getOrderIntroductionUrl());
        assertEquals("添加的司机需用本人手机号注册", config.getAddDriverDesc());
        assertEquals(2, config.getAdList().size());
        SharedPreferences prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertTrue(config.isAlertDue());
        prefs.edit().putLong("openGpsTime", System.currentTimeMillis() - 29 * 24 * 3600 * 1000L).commit();
        assertFalse(config.isAlertDue());
        prefs.edit().putLong("openGpsTime", System.currentTimeMillis() - 31 * 24 * 3600 * 1000L).commit();
        assertTrue(config.isAlertDue());

        server.state().getAsJsonObject("config").addProperty("uploadIntervalOutService", 120);
        coldStart();
        idleUntil(() -> config.getOutServiceUploadInterval() == 120);
        server.failNext("/driver.php/DriverApiV2/getConfig", 500, "");
        coldStart();
        idleUntil(() -> answered("getConfig"));
        assertEquals(120, config.getOutServiceUploadInterval());

        config.updateConfig("{\"uploadIntervalOutService\":0}");
        assertEquals(Arrays.asList(10, 60, 60, 60, 1, 60 * 1000), Arrays.asList(config.getInServiceUploadInterval(),
                config.getOutServiceUploadInterval(), config.getBatchValidInterval(), config.getOrderPushValidInterval(),
                config.getAlertOpenGpsInterval(), config.getRefreshIntervalMillis()));
    }

    @Test
    public void debugLogGoesToDriverLogAndStartsAnewPastTenMegabytes() throws IOException {
        File log = new File(ReflectionHelpers.<String>getField(LogOnFileUtils.getInstance(), "logDir"), "driver.log");
        assertEquals("cmm", log.getParentFile().getName());
        loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        idleUntil(() -> read(log).contains("ldp_log   url : " + server.getBaseUrl() + "/driver.php/DriverApiV2/login   success : {\"errno\":0"));

        try (RandomAccessFile big = new RandomAccessFile(log, "rw")) {
            big.setLength(10 * 1024 * 1024 + 1);
        }
        LogUtils.debug("UploadPoiReceiver", "onReceive");
        idleUntil(() -> read(log).contains("UploadPoiReceiver   onReceive"));
        // the app goes on logging meanwhile, on threads of its own: the file starts anew, and the old ten megabytes are gone
        String text = read(log);
        assertTrue(text, text.startsWith("\r\n") && text.length() < 1024 * 1024);
    }

    // ---- helpers ----

    /** The log file as it stands; it is written on a thread of its own. */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Starts the app from the launcher: the welcome screen fetches the remote config. */
    private void start() {
        RequestManager.getRecentUrls().clear();
        while (device().getNextStartedActivity() != null) {
            // screens the last start went on to
        }
        Robolectric.buildActivity(FirstActivity.class).setup();
        next();
    }

    /** A new process: the static flag as it starts, then the application's onCreate, then the launcher. */
    private void coldStart() {
        idleUntil(() -> DriverApplication.initialized); // the last start's loading is over
        DriverApplication.initialized = false;
        ((DriverApplication) app).onCreate();
        start();
    }

    private void launch() {
        start();
        idleUntil(() -> ConfigManager.getInstance().getAdList().size() == 2);
    }

    /** Fires (or only finds) the alarm whose broadcast matches; returns its interval. */
    private long fire(Predicate<Intent> broadcast, boolean fire) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().stream()
                .filter(a -> broadcast.test(shadowOf(a.operation).getSavedIntent())).findFirst().get();
        if (fire) {
            alarms.fireAlarm(alarm);
        }
        return alarm.interval;
    }

    /** What the web engine does once a page has loaded: a history entry, then onPageFinished. */
    private static void loaded(WebView web, String url) {
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** Publishes version 4.5 (code 41) with this update type. */
    private static void release(String type) {
        JsonObject release = server.state().getAsJsonObject("app");
        release.addProperty("versionCode", 41);
        release.addProperty("versionName", "4.5");
        release.addProperty("updateType", type);
        release.addProperty("updateDesc", NEWS);
    }

    /** An SD card, and the app may use it. */
    private static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        device().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private SharedPreferences updatePrefs() {
        return app.getSharedPreferences("update_preferences", Context.MODE_PRIVATE);
    }

    /** Checks for an update as the app does (home start: automatic; 版本信息 and the update push: manual). */
    private static void check(Activity screen, boolean manual) {
        CheckUpdateServerHelper.getInstance().checkUpdate(screen, manual);
        checkAnswered();
    }

    /** Runs the app until the update check it sent is answered. */
    private static void checkAnswered() {
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(CheckUpdateServerHelper.getInstance(), "checkRunning"));
    }

    private static UpdateDialog offer() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    /** Whether the app sent a request to this endpoint (since the recent URLs were cleared) and it is answered. */
    private static boolean answered(String endpoint) {
        boolean[] busy = {false};
        RequestManager.requestQueue.cancelAll(r -> {
            busy[0] |= r.getUrl().endsWith("/" + endpoint);
            return false;
        });
        return !busy[0] && RequestManager.getRecentUrls().stream().anyMatch(u -> u.endsWith("/" + endpoint));
    }

    /** Logs in and shows the 我 tab, as UserCenterTest does (home is singleTask: its own startWithTab comes back through onNewIntent). */
    private HomeActivity home() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        Intent tab = started(i -> HomeActivity.class.getName().equals(i.getComponent().getClassName()));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tab);
        idleUntil(() -> home.findViewById(R.id.tv_money) != null && ((TextView) home.findViewById(R.id.tv_money)).length() > 0);
        checkAnswered();
        return home;
    }

    /** Starts the location service home asked for, as Android would, with the location permission granted. */
    private ServiceController<LocationService> tracking() {
        device().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent[] start = new Intent[1];
        idleUntil(() -> (start[0] = device().getNextStartedService()) != null);
        assertEquals(LocationService.class.getName(), start[0].getComponent().getClassName());
        return Robolectric.buildService(LocationService.class, start[0]).create().startCommand(0, 1);
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private static JsonArray positions() {
        for (JsonElement a : server.state().getAsJsonArray("accounts")) {
            if (DRIVER_PHONE.equals(a.getAsJsonObject().get("phone").getAsString())) {
                return a.getAsJsonObject().has("positions") ? a.getAsJsonObject().getAsJsonArray("positions") : new JsonArray();
            }
        }
        throw new AssertionError();
    }

    /** Waits out a step's countdown, checks its two answers, taps one. */
    private static void answer(SystemCheckActivity check, String yes, String no, int button) {
        Button left = check.findViewById(R.id.bt_left);
        Button right = check.findViewById(R.id.bt_right);
        idleUntil(() -> left.isEnabled() && yes.equals(left.getText().toString()));
        assertEquals(no, right.getText().toString());
        click(check, button);
    }

    private static boolean passed(Activity check, int row) {
        int shown = shadowOf(check.findViewById(row).getBackground()).getCreatedFromResId();
        assertTrue(shown == R.drawable.nsdk_drawable_rg_vector_map_car || shown == R.drawable.nsdk_drawable_rg_space_search_via_ic);
        return shown == R.drawable.nsdk_drawable_rg_vector_map_car;
    }

    /** Plays JPush: hands the device the pushes the server sent to its alias; returns how many. */
    private int deliverPushes() {
        String alias = app.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).getString("alias", "");
        JsonArray outbox = server.state().getAsJsonArray("pushOutbox");
        int delivered = 0;
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonObject push = outbox.get(i).getAsJsonObject();
            if (!alias.isEmpty() && alias.equals(push.get("alias").getAsString())) {
                Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName());
                app.sendBroadcast(intent.putExtra(JPushInterface.EXTRA_MESSAGE, push.get("message").getAsString()));
                outbox.remove(i);
                delivered++;
            }
        }
        return delivered;
    }

    /** The internet is out of reach (https://www.baidu.com of the network step): a proxy that hangs up at once. */
    private ServerSocket refusingProxyForTheInternet() throws IOException {
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread hangUp = new Thread(() -> {
            while (true) {
                try (Socket s = proxy.accept()) {
                    // closes at once
                } catch (IOException closed) {
                    return;
                }
            }
        });
        hangUp.setDaemon(true);
        hangUp.start();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.getHost().startsWith("127.") ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), proxy.getLocalPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return proxy;
    }

    private byte[] asset(String name) {
        try (InputStream in = app.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
