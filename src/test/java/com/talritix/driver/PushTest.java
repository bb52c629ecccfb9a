/*
 * Robolectric tests that feed JPush custom messages to the app as MESSAGE_RECEIVED broadcasts and
 * check what follows: sounds, vibration, speech, dialogs, notifications, tab switches, screens
 * opened and requests sent. push wraps an action code, title, text, extras and pushTime into the
 * JSON message. runUntil drains started intents, passing those for HomeActivity to the running
 * home through onNewIntent and keeping the rest in opened; show then builds the matching one.
 * Media players are recorded as they are created, so sounds() lists the resource entry names of
 * what played. The @Before and @After methods reset static user, queue, phone, config and
 * update-check state, so each test starts logged out and in the background.
 */
package com.talritix.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.fragment.BalanceOfPaymentDetailFragmentV2;
import com.talritix.driver.fragment.SupplyOfGoodsFragment;
import com.talritix.driver.receiver.PhoneReceiver;
import com.talritix.driver.receiver.push.JpushReceiver;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.volley.RequestManager;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.ProGxBatchDetailFragment;
import com.talritix.profession.ProTcBatchDetailFragment;
import com.telrerix.update.CheckUpdateServerHelper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** Pushes arrive as JPush delivers them: a MESSAGE_RECEIVED broadcast to the manifest's JpushReceiver. */
public class PushTest extends AppTestBase {

    /**
     * Extras of a new-batch push for company c1; the batch test puts a batch with this number at
     * the head of the server's list, so the re-check finds it.
     */
    private static final String NEW_BATCH = "{\"batchNum\":\"PS20240510001\",\"companyId\":\"c1\"}";
    /**
     * Supply-order extras: SO1 has orderType 2 and SO2 has orderType 1, and the supply test
     * expects different spoken strings for them.
     */
    private static final String SO1 = "{\"orderId\":\"so1\",\"orderType\":\"2\",\"fromCity\":\"南京市\",\"toCity\":\"上海市\","
            + "\"loadStartTime\":\"2024-05-06 08:00:00\",\"deliveryPrice\":\"900.00\"}";
    private static final String SO2 = "{\"orderId\":\"so2\",\"orderType\":\"1\",\"fromCity\":\"上海市\",\"toCity\":\"苏州市\","
            + "\"loadStartTime\":\"2024-05-07 09:00:00\",\"deliveryPrice\":\"1200.00\"}";
    /**
     * TMS batch extras: PB1 has bType 5 and opens the city detail, while PB2 has bType 1 and opens
     * the trunk detail.
     */
    private static final String PB1 = "{\"bBasicId\":\"pb1\",\"bType\":\"5\",\"bNum\":\"粤A88888-0501\"}";
    private static final String PB2 = "{\"bBasicId\":\"pb2\",\"bType\":\"1\",\"bNum\":\"粤A88888-0502\"}";

    /** The media players the app made, in order: their resource ids tell the sound. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /** The screens the app opened besides home, not yet shown. */
    private final List<Intent> opened = new ArrayList<>();

    @Before
    public void loggedOutQuietPhoneEmptyQueueAndSoundsThatPlay() {
        // Static state outlives a test, so it is reset here: the user, the queued pushes, the
        // ringing flag and the count of resumed activities, after which onBackground puts the app
        // in its background state.
        UserInfo.getInstance().reset();
        JpushReceiver.clearQueue();
        ReflectionHelpers.setStaticField(PhoneReceiver.class, "mIsRinging", false);
        ReflectionHelpers.setStaticField(DriverApplication.class, "resumedActivities", 0);
        DriverApplication.onBackground();
        // Static flags the app keeps for which supply list or pro batch detail is showing, cleared
        // so no test inherits another test's screen.
        SupplyOfGoodsFragment.waitQuoteShown = SupplyOfGoodsFragment.wonShown = SupplyOfGoodsFragment.quotedShown = false;
        ProGxBatchDetailFragment.isStarted = ProTcBatchDetailFragment.resumed = false;
        // Every media player reports a 300 ms length and prepares at once, so queued sounds finish
        // in simulated time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Each created player is recorded in order, and sounds() later maps them to resource entry
        // names.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowLog.clear();
        // Clears recent request URLs so the URL checks count only this test's requests.
        RequestManager.getRecentUrls().clear();
    }

    @After
    public void noUserConfigOrUpdateCheckLeftOver() {
        UserInfo.getInstance().reset();
        // Clears the server-driven config, such as the push windows set in
        // pushWindowsComeFromTheServersConfig, along with the update checker's callback and
        // running flag.
        ConfigManager.getInstance().updateConfig("");
        CheckUpdateServerHelper.getInstance().setCallBack(null);
        CheckUpdateServerHelper.getInstance().resetChecking();
    }

    @Test
    public void homeRegistersForPushesUnderThePhonesMd5AndLogoutClearsTheAlias() throws Exception {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        // Lower-case hex MD5 of the phone's UTF-8 bytes, zero-padded to 32 digits; home must
        // register with JPush under this alias.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(DRIVER_PHONE.getBytes(StandardCharsets.UTF_8))));
        idleUntil(() -> jpush().getBoolean("registered", false) && md5.equals(jpush().getString("alias", "")));
        runUntil(home, () -> home.findViewById(R.id.cab_out) != null);
        // Logging out through cab_out and its confirm dialog sets the alias to the empty string
        // and starts LoginActivity.
        click(home, R.id.cab_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        assertEquals("", jpush().getString("alias", null));
        runUntil(home, () -> opened.stream().anyMatch(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName())));
    }

    @Test
    public void batchPushesAreRecheckedThenRingAndRefreshTheBatchTab() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        JsonArray batches = new JsonArray();
        // Puts a copy of the first batch, with a new id, number and creation time, ahead of the
        // existing ones, so the server confirms PS20240510001 when the push is re-checked.
        batches.add(server.state().getAsJsonArray("batches").get(0).deepCopy());
        batches.get(0).getAsJsonObject().addProperty("batchId", "b1010");
        batches.get(0).getAsJsonObject().addProperty("batchNum", "PS20240510001");
        batches.get(0).getAsJsonObject().addProperty("createTime", "2024-05-10 08:00:00");
        batches.addAll(server.state().getAsJsonArray("batches"));
        server.state().add("batches", batches);

        // Action 100000 with a current pushTime switches home to tab 1, vibrates in the pattern
        // 500, 1000, 500, 1000, holds a wake lock and plays two sounds.
        push("100000", "", "", NEW_BATCH, seconds(0));
        runUntil(home, () -> tab(home) == 1 && texts(home).contains("PS20240510001"));
        assertArrayEquals(new long[] {500, 1000, 500, 1000}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(Arrays.asList("nsdk_color_common_black", "nsdk_color_od_bg_list_transparent"), sounds());

        // Actions 200000 and 500000 each add two sounds, the first of each pair being
        // nsdk_color_common_black; home stays on tab 1 and no notification is posted.
        push("200000", "", "", NEW_BATCH, seconds(0));
        runUntil(home, () -> sounds().size() == 4);
        push("500000", "", "", NEW_BATCH, seconds(0));
        runUntil(home, () -> sounds().size() == 6);
        assertEquals(Arrays.asList("nsdk_color_common_black", "nsdk_color_od_home_card_text", "nsdk_color_common_black",
                "nsdk_color_od_bg_progressbar_blue"), sounds().subList(2, 6));
        assertEquals(1, tab(home));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushWindowsComeFromTheServersConfig() {
        // With these server settings a supply push 10 minutes old is dropped and speaks nothing,
        // while a batch push 120 minutes old still rings and switches home to tab 1.
        server.state().getAsJsonObject("config").addProperty("batchValidIntervalTime", 180);
        server.state().getAsJsonObject("config").addProperty("orderPushValidIntervalTime", 5);
        HomeActivity home = launchAndLogin(DRIVER_PHONE, DRIVER_PASSWORD);

        push("700000", "", "", SO2, seconds(-10 * 60));
        // answered waits for the supply re-check request to finish before the next push is sent.
        answered();
        push("100000", "", "", "{\"batchNum\":\"PS20240501001\",\"companyId\":\"c1\"}", seconds(-120 * 60));
        runUntil(home, () -> tab(home) == 1);
        assertEquals(Arrays.asList("nsdk_color_common_black", "nsdk_color_od_bg_list_transparent"), sounds());
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void stalePushesAndPushesTheServerNoLongerConfirmsAreDropped() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        // Waits for home to reach tab 3, which none of the pushes below may change.
        runUntil(home, () -> tab(home) == 3);
        // so1 is decided for another driver, so the re-check of its release push fails.
        decide("so1", false);

        // Dropped in turn: a push a day old, one whose pushTime is a date string instead of unix
        // seconds, a batch number and a company the server does not confirm, supply pushes whose
        // order state does not match their action, an unknown action and a message that is not
        // JSON.
        push("100000", "", "", "{\"batchNum\":\"PS20240501001\",\"companyId\":\"c1\"}", seconds(-24 * 60 * 60));
        push("100000", "", "", "{\"batchNum\":\"PS20240501001\",\"companyId\":\"c1\"}", "2024-05-10 08:00:00");
        push("100000", "", "", "{\"batchNum\":\"PS20240428003\",\"companyId\":\"c1\"}", seconds(0));
        answered();
        push("100000", "", "", "{\"batchNum\":\"PS20240501001\",\"companyId\":\"c2\"}", seconds(0));
        answered();
        push("700000", "", "", SO1, seconds(0));
        answered();
        push("710000", "", "", SO2, seconds(0));
        answered();
        push("720000", "", "", SO2, seconds(0));
        answered();
        push("999999", "", "", "", seconds(0));
        sendMessage("这不是推送");
        idle();

        assertEquals(3, tab(home));
        // No player was created at all, nothing was spoken and no supply screen was started.
        assertTrue(players.isEmpty());
        assertTrue(spoken().isEmpty());
        assertFalse(opened.stream().anyMatch(i -> SupplyOfGoodsFragment.class.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))));
    }

    @Test
    public void supplyPushesSpeakAndOpenOrRefreshTheMatchingList() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);

        // The first supply push opens the supply screen on its waiting-for-quote list and speaks
        // the route, price and loading time.
        push("700000", "", "", SO2, seconds(0));
        Activity waiting = show(home, SupplyOfGoodsFragment.class.getName());
        assertTrue(texts(waiting).contains("待报价"));
        assertEquals(app.getString(R.string.voice_text_order_supply_release, "上海市", "苏州市", "1200.00", "2024-05-07 09:00:00"), lastSpoken());

        RequestManager.getRecentUrls().clear();
        // With the supply list open, a second release push reloads it through getOrderPushList
        // instead of opening another screen.
        push("700000", "", "", SO1, seconds(0));
        runUntil(home, () -> spoken().size() == 2 && RequestManager.getRecentUrls().stream().anyMatch(u -> u.endsWith("/getOrderPushList")));
        assertEquals(app.getString(R.string.voice_text_single_supply_release, "南京市", "上海市", "2024-05-06 08:00:00"), lastSpoken());

        // Once the order is confirmed for this driver, 710000 opens the won list; once one is
        // confirmed for another driver, 720000 opens the quoted list, each with its own speech.
        decide("so2", true);
        push("710000", "", "", SO2, seconds(0));
        assertTrue(texts(show(home, SupplyOfGoodsFragment.class.getName())).contains("已中标"));
        assertEquals(app.getString(R.string.voice_text_order_confirmation_success, "上海市", "苏州市"), lastSpoken());

        decide("so1", false);
        push("720000", "", "", SO1, seconds(0));
        assertTrue(texts(show(home, SupplyOfGoodsFragment.class.getName())).contains("已报价"));
        assertEquals(app.getString(R.string.voice_text_supply_confirmation_fail, "南京市", "上海市"), lastSpoken());
        // show removed each supply intent it built, so none is left unshown.
        assertFalse(opened.stream().anyMatch(i -> SupplyOfGoodsFragment.class.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))));
    }

    @Test
    public void inviteNotificationOpensTheFriendsTab() {
        HomeActivity home = launchAndLogin(DRIVER_PHONE, DRIVER_PASSWORD);

        // The notification is then found under an id equal to the pushTime value, 1715000001.
        push("800000", "通汇货运邀请您加入", "通汇货运邀请您成为他们的司机", "", "1715000001");
        idle();
        Notification notification = notification(1715000001);
        assertEquals("通汇货运邀请您加入", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("通汇货运邀请您成为他们的司机", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapping goes through FirstActivity to home, which switches to tab 2 and shows the
        // new-friends entry; invite pushes play no sound.
        tap(home, notification);
        runUntil(home, () -> tab(home) == 2 && texts(home).contains("新的朋友"));
        assertTrue(players.isEmpty());
    }

    @Test
    public void carFeeNotificationOpensTheBill() {
        HomeActivity home = launchAndLogin(DRIVER_PHONE, DRIVER_PASSWORD);

        // The bill id in extras reaches the bill detail screen as bill_id, and that screen then
        // requests getAccountBillDetailV2.
        push("900000", "运费到账", "顺达物流向您支付了运费420.00元", "{\"billId\":\"bill1\"}", "1715000002");
        idle();
        Notification notification = notification(1715000002);
        assertEquals("顺达物流向您支付了运费420.00元", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        tap(home, notification);
        Activity bill = show(home, BalanceOfPaymentDetailFragmentV2.class.getName());
        assertEquals("bill1", bill.getIntent().getBundleExtra("arg_fragment_args").getString("bill_id"));
        runUntil(home, () -> RequestManager.getRecentUrls().stream().anyMatch(u -> u.endsWith("/getAccountBillDetailV2")));
    }

    @Test
    public void systemMessageShowsADialogOnlyWhileTheAppIsInFront() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);

        // With the app in front, a system message shows a dialog that cannot be cancelled and
        // closes with its left button.
        push("300000", "系统维护通知", "今晚22:00至23:00系统维护", "", seconds(0));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("系统维护通知", "今晚22:00至23:00系统维护", "我知道了")));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.confirm_dialog_left_tv).performClick();
        assertFalse(dialog.isShowing());

        // Once home is paused, the same push shows no new dialog and posts no notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        push("300000", "系统维护通知", "明晚系统维护", "", seconds(0));
        idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void appUpdatePushChecksForAnUpdateOnlyWhileTheAppIsInFront() {
        CheckUpdateServerHelper.getInstance().resetChecking();
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        // Waits for the update check started at login to finish, so the count below sees only the
        // push's check.
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(CheckUpdateServerHelper.getInstance(), "checkRunning"));
        RequestManager.getRecentUrls().clear();

        // Action 400000 sends exactly one checkAppUpdate request and shows the up-to-date toast;
        // after a pause it sends none.
        push("400000", "", "", "", seconds(0));
        idleUntil(() -> "您已经是最新版本".equals(toast()));
        assertEquals(1, RequestManager.getRecentUrls().stream().filter(u -> u.endsWith("/checkAppUpdate")).count());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        push("400000", "", "", "", seconds(0));
        idle();
        assertEquals(1, RequestManager.getRecentUrls().stream().filter(u -> u.endsWith("/checkAppUpdate")).count());
    }

    @Test
    public void proBatchPushesOpenOrReloadTheDetailOrShowTheBatchList() {
        // The pro batch actions are tested under the TMS account.
        HomeActivity home = loginAs(TMS_PHONE, TMS_PASSWORD);

        // Action 1000000 opens the trunk or city detail according to bType, passes bBasicId and
        // plays two sounds.
        push("1000000", "新批次", "您有新的干线批次", PB2, date(0));
        Activity trunk = show(home, ProGxBatchDetailFragment.class.getName());
        assertEquals("pb2", trunk.getIntent().getBundleExtra("arg_fragment_args").getString("bBasicId"));
        assertEquals(Arrays.asList("nsdk_color_common_black", "nsdk_color_od_bg_list_transparent"), sounds());

        push("1000000", "新批次", "您有新的同城批次", PB1, date(0));
        show(home, ProTcBatchDetailFragment.class.getName());
        RequestManager.getRecentUrls().clear();
        // With the city detail for pb1 showing, 1000001 reloads it through drDeliBatchDetail and
        // plays two more sounds, opening nothing and posting no notification.
        push("1000001", "批次更新", "批次粤A88888-0501有更新", PB1, date(0));
        runUntil(home, () -> RequestManager.getRecentUrls().stream().anyMatch(u -> u.endsWith("/drDeliBatchDetail")) && sounds().size() == 6);
        assertEquals("nsdk_color_od_home_card_text", sounds().get(5));
        assertTrue(opened.isEmpty());
        assertTrue(notifications().isEmpty());

        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // 1000002 while on tab 1 switches home back to tab 0.
        push("1000002", "批次取消", "批次粤A88888-0501已取消", PB1, date(0));
        runUntil(home, () -> tab(home) == 0);
    }

    @Test
    public void proPushesInTheBackgroundNotifyAndOutdatedOnesAreDropped() {
        HomeActivity home = loginAs(TMS_PHONE, TMS_PASSWORD);
        // Pausing home leaves the app in the background, where pro pushes become notifications.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);

        // A push two hours old and one with an empty pushTime are both dropped.
        push("1000002", "批次取消", "批次粤A88888-0501已取消", PB1, date(-2 * 60 * 60));
        push("1000002", "批次取消", "批次粤A88888-0501已取消", PB1, "");
        idle();
        assertTrue(notifications().isEmpty());
        assertTrue(players.isEmpty());

        push("1000002", "批次取消", "批次粤A88888-0501已取消", PB1, date(0));
        idle();
        Notification notification = notifications().get(0);
        assertEquals("批次取消", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's tap intent targets FirstActivity, with push_action
        // proMyBatchPushState and the batch id passed as billId in push_data.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("proMyBatchPushState", tap.getStringExtra("push_action"));
        assertEquals("pb1", tap.getBundleExtra("push_data").getString("billId"));
    }

    @Test
    public void voicePushesWaitForTheOneBeingPlayed() {
        HomeActivity home = loginAs(TMS_PHONE, TMS_PASSWORD);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);

        // Two voice pushes in a row: the second one's sounds and its switch to tab 0 wait until
        // the first one's two sounds have played.
        push("1000001", "批次更新", "批次粤A88888-0501有更新", PB1, date(0));
        push("1000002", "批次取消", "批次粤A88888-0501已取消", PB1, date(0));
        runUntil(home, () -> sounds().size() == 2);
        assertEquals("nsdk_color_od_home_card_text", sounds().get(1));
        assertEquals(1, tab(home));

        runUntil(home, () -> tab(home) == 0);
        assertEquals("nsdk_color_od_bg_progressbar_blue", sounds().get(3));
    }

    @Test
    public void pushesDuringAPhoneCallAreNotDispatched() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);

        // While the phone is ringing, pushes are not dispatched, so no dialog exists; once the
        // call state is idle again the same push shows its dialog.
        callState(TelephonyManager.CALL_STATE_RINGING);
        push("300000", "系统维护通知", "今晚系统维护", "", seconds(0));
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        callState(TelephonyManager.CALL_STATE_IDLE);
        push("300000", "系统维护通知", "今晚系统维护", "", seconds(0));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    private android.content.SharedPreferences jpush() {
        // The shared preferences file that the JPush registration flag and alias are read from in
        // these tests.
        return app.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
    }

    /** A push time in unix seconds, offset from now. */
    private static String seconds(long offset) {
        // Integer division drops the milliseconds, and an offset of -600 gives a time 10 minutes
        // back.
        return String.valueOf(System.currentTimeMillis() / 1000 + offset);
    }

    /** A TMS push time, offset from now in seconds. */
    private static String date(long offset) {
        // Formatted in local time; the offset is in seconds and is scaled to milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset * 1000));
    }

    /** Sends a custom message as the JPush service delivers it. */
    private void push(String action, String title, String msg, String extras, String pushTime) {
        // The message is a JSON object whose five fields are all strings, with extras embedded as
        // a JSON string.
        JsonObject info = new JsonObject();
        info.addProperty("action", action);
        info.addProperty("title", title);
        info.addProperty("msg", msg);
        info.addProperty("extras", extras);
        info.addProperty("pushTime", pushTime);
        sendMessage(info.toString());
    }

    private void sendMessage(String message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The app's package name is added as category, as JPush's delivered broadcasts carry it.
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
    }

    /** The shipper decides an offer: for this driver (won) or for another one. */
    private void decide(String orderId, boolean won) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("supplyOrders")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                // orderFlag becomes 30 with a single response from this driver; isConfirm 1 means
                // his quote won.
                e.getAsJsonObject().addProperty("orderFlag", "30");
                // this driver quoted; the company confirmed his response or another one
                JsonObject mine = new JsonObject();
                mine.addProperty("phone", DRIVER_PHONE);
                mine.addProperty("price", "1000.00");
                mine.addProperty("isConfirm", won ? "1" : "0");
                JsonArray responses = new JsonArray();
                responses.add(mine);
                e.getAsJsonObject().add("responses", responses);
            }
        }
    }

    private void callState(int state) {
        // The shadow's call state is set before the broadcast, so the receiver reads the new
        // state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
    }

    /** Runs the app until the push re-checks it sent are answered. */
    private static void answered() {
        idle();
        idleUntil(() -> {
            // cancelAll visits every queued request; the filter only counts those whose URL
            // contains Push and returns false, so nothing is cancelled, and the wait ends when
            // none remains.
            int[] inFlight = {0};
            RequestManager.requestQueue.cancelAll(r -> {
                inFlight[0] += r.getUrl().contains("Push") ? 1 : 0;
                return false;
            });
            return inFlight[0] == 0;
        });
    }

    private List<String> sounds() {
        // Resource entry names of the players' sources, in creation order.
        return players.stream().map(p -> app.getResources().getResourceEntryName(p.getSourceResId())).collect(Collectors.toList());
    }

    private static String lastSpoken() {
        List<String> spoken = spoken();
        // Returns null when nothing has been spoken.
        return spoken.isEmpty() ? null : spoken.get(spoken.size() - 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The user taps the notification: its intent starts the app's first screen, which hands the push on. */
    private void tap(HomeActivity home, Notification notification) {
        try {
            // contentIntent.send can throw a checked exception, which is rethrown as an assertion
            // failure.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Builds FirstActivity from its intent so it can hand the push on.
        show(home, FirstActivity.class.getName());
    }

    /** Starts the app from the launcher as on first use: welcome, the guide (if not seen yet), login; returns home. */
    private HomeActivity launchAndLogin(String phone, String password) {
        // The first screen FirstActivity starts is skipped; the second is either login or the
        // guide, which is moved to its third page, and every visible tv_next is tapped to reach
        // login.
        Robolectric.buildActivity(FirstActivity.class).setup();
        next();
        Activity screen = next();
        if (!(screen instanceof LoginActivity)) {
            ViewPager pager = screen.findViewById(R.id.viewpager);
            pager.setCurrentItem(2);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View next = pager.getChildAt(i).findViewById(R.id.tv_next);
                if (next.getVisibility() == View.VISIBLE) {
                    next.performClick();
                }
            }
            screen = next();
        }
        type(screen, R.id.ev_phone, phone);
        type(screen, R.id.et_password, password);
        click(screen, R.id.tv_confirm);
        return next();
    }

    /** Runs the app until it opens this screen (an activity, or a fragment in TerminalActivity), then shows it. */
    private Activity show(HomeActivity home, String screen) {
        Intent[] hit = new Intent[1];
        runUntil(home, () -> {
            for (Intent i : opened) {
                // Matches by activity class or by hosted fragment class; if several intents match,
                // the last one wins.
                if (screen.equals(i.getComponent().getClassName()) || screen.equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))) {
                    hit[0] = i;
                }
            }
            return hit[0] != null;
        });
        // Removed from opened so a later show does not build it again; the activity class comes
        // from the intent's component, so a fragment match builds its host activity.
        opened.remove(hit[0]);
        try {
            return Robolectric.buildActivity(Class.forName(hit[0].getComponent().getClassName()).asSubclass(Activity.class), hit[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app until done: intents for the running home go to it (singleTask), the others are kept in opened. */
    private void runUntil(HomeActivity home, BooleanSupplier done) {
        idleUntil(() -> {
            // Drains every pending started intent on each pass before testing done.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Home is singleTask, so an intent for it is delivered to the running instance
                // through onNewIntent instead of building a new one.
                if (i.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, i);
                } else {
                    opened.add(i);
                }
            }
            return done.getAsBoolean();
        });
    }

    private static int tab(HomeActivity home) {
        // Index of the tab host's current tab, counted from 0.
        return ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab();
    }
}
