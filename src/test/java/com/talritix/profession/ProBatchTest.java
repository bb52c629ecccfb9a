/*
 * Robolectric tests that log in, open the home list of active batches and drive the delivery and
 * trunk batch screens, the history tabs and the receipt-photo screen by taps and item clicks. Each
 * step checks both what the screen shows and the JSON state held by the base class's server. Each
 * test starts logged out with GPS on and ends by logging out again. The private helpers wait for
 * newly started activities, switch the GPS provider, answer the photo-pick request with a real PNG
 * file, and read or change batches, orders and sites in the server state, changing it only while
 * holding the server's lock.
 */
package com.talritix.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.AppTestBase;
import com.talritix.driver.user.UserInfo;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.modle.ProBatchInfoListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ProBatchTest extends AppTestBase {

    /**
     * Home activity of the logged-in driver, set by openHome; it stays alive while detail screens
     * are open, so tests can reopen rows or watch finished batches leave its list.
     */
    private Activity home;
    /**
     * The home batch list; tests that finish a batch check it afterwards to see that batch
     * removed.
     */
    private ListView list;

    /** Starts and ends logged out: UserInfo keeps its cached tmsVersion across tests of one process, as after a login. */
    @Before
    public void loggedOutWithGpsOnAndPlayableSounds() {
        UserInfo.getInstance().reset();
        // GPS starts on so batch actions reach the server; tests that check the GPS dialog switch
        // it off themselves.
        gps(true);
        // Every data source gets empty media info, so a sound the app plays is not rejected by the
        // shadow player as an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void logOut() {
        UserInfo.getInstance().reset();
    }

    @Test
    public void myBatchesListsActiveOnesAndOpensTheirDetails() {
        openHome();
        assertEquals(Arrays.asList("粤A88888-0501", "粤A88888-0502", "粤A88888-0503"), carBatches(list));
        // Position 1 is batch 0501, whose screen offers 响应批次 (the delivery screen); position 2 is
        // 0502, whose screen shows its route and order count (the trunk screen).
        list.performItemClick(null, 1, 0);
        Activity delivery = next();
        idleUntil(() -> texts(delivery).contains("响应批次"));
        assertTrue(texts(delivery).contains("粤A88888-0501(480.00元)"));
        list.performItemClick(null, 2, 0);
        Activity trunk = next();
        idleUntil(() -> texts(trunk).contains("发车"));
        assertTrue(texts(trunk).containsAll(Arrays.asList("粤A88888-0502(2600.00元)", "广州市⇀深圳市", "总单数  1")));
    }

    @Test
    public void historyShowsFinishedBatchesByTabReadOnly() {
        openHome();
        // The right button of the home action bar opens the history screen.
        tap(home, R.id.top_action_bar_right);
        Activity history = next();
        ListView rows = history.findViewById(R.id.list_view);
        // The first tab lists only the finished trunk batch 0420, and its detail hides the bottom
        // action bar, so nothing can be changed there.
        idleUntil(() -> carBatches(rows).equals(Arrays.asList("粤A88888-0420")));
        rows.performItemClick(null, 1, 0);
        Activity trunk = next();
        idleUntil(() -> texts(trunk).contains("总单数  1"));
        assertEquals(View.GONE, trunk.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(texts(trunk).containsAll(Arrays.asList("粤A88888-0420(1800.00元)", "已结清")));

        // Tapping the title switches tabs: the list then holds only the finished delivery batch
        // 0425, whose screen hides the response text and the sign bar.
        tap(history, R.id.ucmm_title_rl);
        idleUntil(() -> carBatches(rows).equals(Arrays.asList("粤A88888-0425")));
        rows.performItemClick(null, 1, 0);
        Activity delivery = next();
        idleUntil(() -> texts(delivery).contains("运单号：T0901"));
        assertFalse(texts(delivery).contains("响应批次"));
        assertEquals(View.GONE, delivery.findViewById(R.id.ll_sign).getVisibility());
    }

    @Test
    public void historyRowOfAnUnknownTypeSaysParameterError() {
        openHome();
        tap(home, R.id.top_action_bar_right);
        // Queued after the tap but before the history screen is built and asks for its list, so
        // that list shows this single batch with type 3.
        server.failNext("/api/Table/Search/drBatchList", 200, "{\"errno\":0,\"errmsg\":\"\",\"res\":{\"pageIndex\":1,\"lastPage\":true,"
                + "\"list\":[{\"bBasicId\":\"pb9\",\"type\":\"3\",\"carBatch\":\"粤A00000-0101\",\"createTime\":\"2024-01-01 00:00:00\"}]}}");
        Activity history = next();
        ListView rows = history.findViewById(R.id.list_view);
        idleUntil(() -> carBatches(rows).equals(Arrays.asList("粤A00000-0101")));
        rows.performItemClick(null, 1, 0);
        idle();
        assertEquals("参数错误", toast());
        // No activity was started: the click ended at the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deliveryBatchRunsFromResponseToSignedAndDone() {
        Activity screen = openDetail(1, "响应批次");
        // The first tap responds to the batch and the button then reads 开始送货; the second starts
        // delivery, shows the sign bar and gives order 1 the server flag 5000.
        tap(screen, R.id.tv_response);
        idleUntil(() -> texts(screen).contains("开始送货"));
        tap(screen, R.id.tv_response);
        idleUntil(() -> screen.findViewById(R.id.ll_sign).getVisibility() == View.VISIBLE);
        assertEquals("5000", order("pb1", 1).get("orderFlag").getAsString());

        // Signing selects row 1 on screen while the server gives order 0 flag 6000; un-signing
        // then sets order 1 to 7000 and shows the state bar, with the batch flag still 5000.
        tap(screen, R.id.tv_sign);
        idleUntil(() -> selected(screen, 1));
        assertEquals("6000", order("pb1", 0).get("orderFlag").getAsString());
        tap(screen, R.id.fl_un_sign);
        idleUntil(() -> screen.findViewById(R.id.ll_state).getVisibility() == View.VISIBLE);
        assertEquals("7000", order("pb1", 1).get("orderFlag").getAsString());
        assertEquals("5000", batch("pb1").get("driverFlag").getAsString());

        // Confirming hides the state bar and the button reads 送货完成; a last tap sets the batch flag
        // to 6000, hides the response row and drops 0501 from the home list.
        tap(screen, R.id.fl_confirm);
        idleUntil(() -> texts(screen).contains("送货完成") && screen.findViewById(R.id.ll_state).getVisibility() == View.GONE);
        tap(screen, R.id.tv_response);
        idleUntil(() -> "6000".equals(batch("pb1").get("driverFlag").getAsString()));
        idleUntil(() -> screen.findViewById(R.id.rl_response).getVisibility() == View.GONE);
        idleUntil(() -> !carBatches(list).contains("粤A88888-0501"));
    }

    @Test
    public void deliveryActionsNeedGpsAndShowTheServerRefusal() {
        Activity screen = openDetail(1, "响应批次");
        gps(false);
        tap(screen, R.id.tv_response);
        // With GPS off the action is not sent: the dialog shows and the batch flag stays 1500.
        answerGpsDialog();
        assertEquals("1500", batch("pb1").get("driverFlag").getAsString());

        gps(true);
        // The server's flag is changed behind the app's back, so the next response is refused with
        // a toast and the server keeps 3000.
        onServer(() -> batch("pb1").addProperty("driverFlag", "3000"));
        tap(screen, R.id.tv_response);
        idleUntil(() -> "批次已响应".equals(toast()));
        assertEquals("3000", batch("pb1").get("driverFlag").getAsString());

        // An empty order list makes the reopened detail toast 数据有误 and finish itself.
        onServer(() -> batch("pb1").add("orders", new JsonArray()));
        list.performItemClick(null, 1, 0);
        Activity empty = next();
        idleUntil(() -> "数据有误".equals(toast()) && empty.isFinishing());
    }

    @Test
    public void trunkBatchDepartsAndArrivesStationByStationUntilDone() {
        Activity screen = openDetail(3, "发车");
        assertTrue(texts(screen).containsAll(Arrays.asList("广州市⇀东莞市⇀深圳市", "发站", "到站", "现付：3200.00", "已付：1000.00", "未结清",
                "重量/体积    2000kg/10.5", "易碎品轻放")));
        // Departing turns the button to 到站 with the next station, 东莞长安仓, preselected.
        tap(screen, R.id.tv_exe);
        idleUntil(() -> "到站".equals(text(screen, R.id.tv_exe)));
        assertEquals("东莞长安仓", text(screen, R.id.tv_point));

        // The station popup offers two stations; choosing position 1 selects 深圳南山仓, and arriving
        // there sets site 2 and the batch flag to 5000.
        tap(screen, R.id.ll_point);
        PopupWindow points = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stations = points.getContentView().findViewById(com.obvitia.androidbase.lib.R.id.list_view);
        assertEquals(2, stations.getCount());
        stations.performItemClick(null, 1, 1);
        assertEquals("深圳南山仓", text(screen, R.id.tv_point));
        tap(screen, R.id.tv_exe);
        idleUntil(() -> "5000".equals(batch("pb4").get("driverFlag").getAsString()));
        idleUntil(() -> "发车".equals(text(screen, R.id.tv_exe)));
        assertEquals("5000", site("pb4", 2).get("flag").getAsString());

        // Departing again falls back to 东莞长安仓; arriving there ends the run: the bottom bar hides,
        // the batch flag is 6000 and 0503 leaves the home list.
        tap(screen, R.id.tv_exe);
        idleUntil(() -> "到站".equals(text(screen, R.id.tv_exe)));
        assertEquals("东莞长安仓", text(screen, R.id.tv_point));
        tap(screen, R.id.tv_exe);
        idleUntil(() -> screen.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals("6000", batch("pb4").get("driverFlag").getAsString());
        idleUntil(() -> !carBatches(list).contains("粤A88888-0503"));
    }

    @Test
    public void trunkActionsNeedGpsAndValidSitesAndShowTheServerRefusal() {
        Activity screen = openDetail(2, "发车");
        gps(false);
        tap(screen, R.id.tv_exe);
        answerGpsDialog();
        // With GPS off the departure is not sent and the flag stays 1000.
        assertEquals("1000", batch("pb2").get("driverFlag").getAsString());

        gps(true);
        // With the server's flag at 4000 the depart tap is refused with 当前不能发车.
        onServer(() -> batch("pb2").addProperty("driverFlag", "4000"));
        tap(screen, R.id.tv_exe);
        idleUntil(() -> "当前不能发车".equals(toast()));

        // The batch flag is restored but the first site gets 4000, so reopening pb2 fails its
        // check of the departure station when loading.
        onServer(() -> {
            batch("pb2").addProperty("driverFlag", "1000");
            site("pb2", 0).addProperty("flag", "4000");
        });
        list.performItemClick(null, 2, 0);
        next();
        idleUntil(() -> "发站网点数据错误".equals(toast()));
    }

    @Test
    public void receiptPhotosAreUploadedDeletedAndCountedOnTheBatch() throws Exception {
        Activity trunk = openDetail(3, "发车");
        ((ViewGroup) trunk.findViewById(R.id.llrv_order)).getChildAt(0).findViewById(R.id.iv_receipt_photo).performClick();
        // Kept as a controller so the test can later drive this screen through pause, stop and
        // destroy.
        ActivityController<Activity> receiptScreen = nextController();
        Activity receipts = receiptScreen.get();
        assertEquals("上传", text(receipts, R.id.continue_to_upload_btn));
        // With no receipts yet, delete only toasts, and the upload button reads 上传 until the first
        // upload succeeds.
        tap(receipts, R.id.delete_btn);
        assertEquals("无可删除的回单！", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        pickPhoto(receipts);
        idleUntil(() -> "上传电子回单成功".equals(toast()));
        assertEquals("继续上传", text(receipts, R.id.continue_to_upload_btn));
        pickPhoto(receipts);
        idleUntil(() -> pages(receipts) == 2);
        ((ViewPager) receipts.findViewById(R.id.viewPager)).setCurrentItem(0); // back to the first receipt
        // Deleting the first of two receipts leaves one entry in order 0's receiptUrl list on the
        // server.
        tap(receipts, R.id.delete_btn);
        idleUntil(() -> "电子回单删除成功".equals(toast()));
        assertEquals(1, order("pb4", 0).getAsJsonArray("receiptUrl").size());
        pickPhoto(receipts); // takes a name of its own: the one left is not overwritten
        idleUntil(() -> pages(receipts) == 2);
        JsonArray kept = order("pb4", 0).getAsJsonArray("receiptUrl");
        assertNotEquals(kept.get(0).getAsJsonObject().get("name"), kept.get(1).getAsJsonObject().get("name"));

        // Robolectric does not run the lifecycle of a finishing activity by itself, so the
        // controller drives it to destroy before the trunk screen is checked for the count of 2.
        tap(receipts, R.id.top_action_bar_right);
        assertTrue(receipts.isFinishing());
        receiptScreen.pause().stop().destroy();
        idleUntil(() -> texts(trunk).contains("总回单数  2"));
        ((ViewGroup) trunk.findViewById(R.id.llrv_order)).getChildAt(0).findViewById(R.id.iv_receipt_photo).performClick();
        // Reopening receipts for the same order shows both stored photos as loaded images in the
        // pager.
        Activity again = next();
        assertEquals("继续上传", text(again, R.id.continue_to_upload_btn));
        ViewPager pager = again.findViewById(R.id.viewPager);
        idleUntil(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
    }

    // ---- helpers ----

    private void openHome() {
        // Logs in with the base class's TMS account and waits until the home list holds exactly
        // the three active batches every test here starts from.
        home = loginAs(TMS_PHONE, TMS_PASSWORD);
        list = home.findViewById(com.obvitia.androidbase.lib.R.id.list_view);
        idleUntil(() -> carBatches(list).size() == 3);
    }

    /** Opens row n (1..) of the home list and waits for the detail to show this text. */
    private Activity openDetail(int row, String shown) {
        openHome();
        list.performItemClick(null, row, 0);
        Activity detail = next();
        idleUntil(() -> texts(detail).contains(shown));
        return detail;
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> nextController() {
        // A one-slot array because the lambda may assign an element but not a local variable.
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            // The activity class is loaded by the name in the intent's component; setup runs it
            // through create, start, resume and visible.
            return (ActivityController<Activity>) Robolectric.buildActivity(Class.forName(intent[0].getComponent().getClassName())
                    .asSubclass(Activity.class), intent[0]).setup();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /** The GPS dialog is up: 开启GPS opens the location settings. */
    private void answerGpsDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show the GPS warning and both buttons; the right one is 开启GPS.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("必须开启gps，才能点击发车与到达", "取消", "开启GPS")));
        dialog.findViewById(R.id.confirm_dialog_right_tv).performClick();
        // Pressing it starts the location settings screen and dismisses the dialog.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens the upload popup, presses photo select, checks that an ACTION_PICK intent was started,
     * writes a small PNG into the cache and returns its uri as that request's RESULT_OK answer, as
     * a gallery would.
     */
    private void pickPhoto(Activity receipts) throws Exception {
        tap(receipts, R.id.continue_to_upload_btn);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_select_bt).performClick();
        Intent pick = shadowOf(receipts).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // nanoTime makes each file name new, so repeated picks never reuse a file.
        File photo = new File(app.getCacheDir(), "receipt" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap is enough for a real PNG the app can decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(receipts).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private void gps(boolean on) {
        // Switches the shadow LocationManager's GPS provider, which the GPS dialog checks in these
        // tests follow.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static boolean selected(Activity screen, int row) {
        // True when row n of the order list exists and its rl_item is selected; a missing row
        // gives false while the list is still being built.
        View item = ((ViewGroup) screen.findViewById(R.id.llrv_orders)).getChildAt(row);
        return item != null && item.findViewById(R.id.rl_item).isSelected();
    }

    private static int pages(Activity receipts) {
        // Number of receipt pages held by the pager's adapter.
        return ((ViewPager) receipts.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    private static List<String> carBatches(ListView listView) {
        // Keeps the car batch of each adapter item that is a ProBatchInfoListItem and skips all
        // other items, so the result lists batches only, in list order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof ProBatchInfoListItem) {
                out.add(((ProBatchInfoListItem) item).getCarBatch());
            }
        }
        return out;
    }

    /** Changes the server's state between two of its answers, as another device would. */
    private static void onServer(Runnable change) {
        // Holding the server's monitor keeps the change from mixing with any code that locks the
        // same object.
        synchronized (server) {
            change.run();
        }
    }

    private static JsonObject batch(String id) {
        // Finds the batch with this bBasicId in the server state's proBatches; an unknown id fails
        // with the id as message.
        for (JsonElement b : server.state().getAsJsonArray("proBatches")) {
            if (id.equals(b.getAsJsonObject().get("bBasicId").getAsString())) {
                return b.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static JsonObject order(String batch, int index) {
        // Returns the live JSON object, so reads see the server's changes and writes change the
        // server; index counts from 0.
        return batch(batch).getAsJsonArray("orders").get(index).getAsJsonObject();
    }

    private static JsonObject site(String batch, int index) {
        // Same as order, over the batch's siteInfo array.
        return batch(batch).getAsJsonArray("siteInfo").get(index).getAsJsonObject();
    }
}
