/*
 * Drives the driver app's batch screens under Robolectric against the shared test server, setting
 * up each case by editing the server's JSON state and checking effects by reading it back. Most
 * tests start from myBatches, which logs in, opens the batch tab and waits for its first load;
 * rows and buttons are then tapped, dialogs answered through press or confirm, and started intents
 * taken with next, forResult or pick. The helpers batch, order, wallet and receipts return the
 * live objects inside server.state(), so a change to them is what the app sees on its next
 * request. Robolectric queues every intent the app starts, so tests clear or drain that queue
 * before reading the one they expect.
 */
package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.data.BatchInfo;
import com.talritix.driver.data.OrderInfo;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.fragment.GxBatchDetailFragment;
import com.talritix.driver.fragment.HistoryBatchLdpAndUcmmFragment;
import com.talritix.driver.fragment.MyBatchFragment;
import com.talritix.driver.fragment.RechargeFragment;
import com.talritix.driver.fragment.TcBatchDetailFragment;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonDialog;
import com.talritix.luodipei.driver.R;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Batches and orders of normal accounts: current batches, history, same-city, trunk, receipts. */
public class BatchTest extends AppTestBase {

    /**
     * Toast text expected when the server refuses an action on a batch whose state has already
     * moved on; compared by exact text.
     */
    private static final String STALE = "批次状态已变更，请刷新后重试";

    @Before
    public void soundsPlay() {
        // the app's sounds are real WAV files: Robolectric's MediaPlayer only needs to be told they are media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void myBatchesPageRefreshOnPushOpenByTypeAndShowEmpty() {
        MyBatchFragment list = myBatches();
        // The four seed batches in the order the list shows them, which is the baseline the paging
        // checks below build on.
        assertEquals(Arrays.asList("PS20240503002", "TH20240503001", "GX20240502001", "PS20240501001"), batchNums(list));
        // Nine copies of b1001 with new ids, numbers and create times 08:00 to 08:08 bring the
        // server to 13 batches, more than the first page holds.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = batch("b1001").deepCopy();
            copy.addProperty("batchId", "b12" + i);
            copy.addProperty("batchNum", "PS2024051000" + i);
            copy.addProperty("createTime", "2024-05-10 08:0" + i + ":00");
            server.state().getAsJsonArray("batches").add(copy);
        }
        // A default-bus EventInfo(1) acts as the push that makes the list reload from its first
        // page.
        EventBus.getDefault().post(new EventInfo(1));
        // Only the first page arrives: 10 of the 13 batches.
        idleUntil(() -> list.getAdapter().getCount() == 10);
        // Newest first: copy i = 8 has the latest create time, 08:08, so PS20240510008 heads the
        // list.
        assertEquals("PS20240510008", batchNums(list).get(0));
        idleUntil(() -> {
            // Selecting the last row again on every pass keeps asking for the next page until the
            // remaining 3 rows arrive, giving 13.
            list.listView.setSelection(list.listView.getCount() - 1);
            return list.getAdapter().getCount() == 13;
        });
        // The oldest seed batch ends the list at index 12.
        assertEquals("PS20240501001", batchNums(list).get(12));

        // Drops intents queued by login and home so next() inside open picks up the screen the
        // tapped row starts.
        device().clearNextStartedActivities();
        // Rows open a detail screen by batch type: the TH batch gets TcBatchDetailFragment, the GX
        // batch GxBatchDetailFragment.
        assertTrue(screen(open(list, "TH20240503001")) instanceof TcBatchDetailFragment);
        assertTrue(screen(open(list, "GX20240502001")) instanceof GxBatchDetailFragment);

        // Every batch gets flag 6000, which this test expects the list to leave out, so the
        // refresh ends on the empty view.
        for (JsonElement b : server.state().getAsJsonArray("batches")) {
            b.getAsJsonObject().addProperty("flag", "6000");
        }
        list.onRefresh();
        idleUntil(() -> list.getAdapter().isEmpty() && list.emptyTitleView.isShown());
        assertEquals("暂无数据", list.emptyTitleView.getText().toString());
    }

    @Test
    public void historyBatchesByRole() {
        // Role all makes the history screen show its tab bar with two kinds of history batches.
        server.account(DRIVER_PHONE).addProperty("role", "all");
        MyBatchFragment list = myBatches();
        list.getView().findViewById(R.id.top_action_bar_right).performClick();
        Activity history = next();
        HistoryBatchLdpAndUcmmFragment all = (HistoryBatchLdpAndUcmmFragment) screen(history);
        // The first tab loads exactly one history batch.
        idleUntil(() -> texts(history).contains("PS20240428003") && all.getAdapter().getCount() == 1);
        assertTrue(history.findViewById(R.id.tab_ll).isShown());
        // Switching tabs reloads the list with the other kind; it again holds one row.
        tap(history, R.id.ldp_title_rl);
        idleUntil(() -> texts(history).contains("GX20240420001") && all.getAdapter().getCount() == 1);
        ListView rows = (ListView) history.findViewById(R.id.list_view);
        // Item positions count the header views, so this clicks the first data row.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        assertTrue(screen(next()) instanceof GxBatchDetailFragment);

        // With role gx the same button opens a trunk-only history titled 干线批次, without the tab
        // bar.
        server.account(DRIVER_PHONE).addProperty("role", "gx");
        myBatches().getView().findViewById(R.id.top_action_bar_right).performClick();
        Activity trunk = next();
        idleUntil(() -> texts(trunk).contains("GX20240420001"));
        assertTrue(texts(trunk).contains("干线批次"));
        assertFalse(trunk.findViewById(R.id.tab_ll).isShown());
    }

    @Test
    public void sameCityBatchRespondSignUnsignComplete() {
        // Granted up front so signing and completing are not held up by the location check.
        device().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyBatchFragment list = myBatches();
        Activity fresh = open(list, "PS20240501001");
        idleUntil(() -> texts(fresh).contains("上海市黄浦区南京东路100号"));
        tap(fresh, R.id.bottom_bar_ll_pickup);
        // Responding moves the batch on the server to flag 3000.
        idleUntil(() -> "响应批次成功".equals(toast()));
        assertEquals("3000", str(batch("b1001"), "flag"));

        Activity pickup = open(list, "TH20240503001");
        idleUntil(() -> pickup.findViewById(R.id.bottom_bar_ll_sign).isShown());
        assertTrue(texts(pickup).containsAll(Arrays.asList("提货地址：", "上海市长宁区延安西路2号", "马经理", "￥120.00元")));
        tap(pickup, R.id.bottom_bar_ll_sign);
        // Signing asks for confirmation with the amount to collect; confirming marks order O4002
        // as 6000.
        assertEquals("0.00元，如果收取金额不符，请联系物流公司，否则造成的损失将由您个人承担！", confirm());
        idleUntil(() -> "6000".equals(str(order("b1004", "O4002"), "orderFlag")));
        // After the sign the screen's check mark falls on the first order row.
        idleUntil(() -> selected(pickup) == 0);
        tap(pickup, R.id.bottom_btn_unsign_ll);
        // Unsigning the selected order sets it to 7000 and the batch to 5000, which shows the
        // bottom bar with the complete button.
        assertEquals("确定不签收？您可以在批次完成前再次配送或者批次完成后，送回取货点", confirm());
        idleUntil(() -> pickup.findViewById(R.id.bottom_bar_ll).isShown());
        assertEquals("7000", str(order("b1004", "O4001"), "orderFlag"));
        assertEquals("5000", str(batch("b1004"), "flag"));
        // Completing finishes the screen, sets the batch to 7000 and puts it in the wallet's
        // unsettled list.
        tap(pickup, R.id.bottom_complete_btn);
        idleUntil(pickup::isFinishing);
        assertEquals("提货批次完成", toast());
        assertEquals("7000", str(batch("b1004"), "flag"));
        assertTrue(wallet().get("unsettled").toString().contains("\"batchId\":\"b1004\",\"batchNum\":\"TH20240503001\""));
    }

    @Test
    public void respondingSettlesFreightOrShowsWhyNot() {
        // A company balance of 100.00 is below the 260.00 freight the seed batch prepays, so
        // responding is refused.
        server.state().getAsJsonObject("companyBalances").addProperty("c1", "100.00");
        Activity prepaid = open(myBatches(), "PS20240503002");
        idleUntil(() -> texts(prepaid).contains("上海市静安区南京西路3号"));
        tap(prepaid, R.id.bottom_bar_ll_pickup);
        assertEquals("响应批次后，顺达物流将预付运费260.00元到您的账户。", confirm());
        assertEquals("物流公司账户余额不足，暂不能预付运费，请联系物流公司", confirm());
        // Confirming that refusal queues a dial intent to the company's phone.
        assertEquals("tel:13900000001", next(Intent.ACTION_DIAL).getDataString());

        // driver_settle 2 asks for a 2000.00 deposit against a balance of 1280.50.
        batch("b1005").addProperty("driver_settle", "2");
        batch("b1005").addProperty("driverFee", "2000.00");
        tap(prepaid, R.id.bottom_bar_ll_pickup);
        assertEquals("响应批次需支付押金2000.00元，您的账户余额1280.50元。", confirm());
        assertEquals("账户余额不足，请充值后再响应批次", confirm());
        Intent recharge = next(null);
        assertEquals(RechargeFragment.class.getName(), recharge.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY));
        // The recharge screen is opened with the shortfall: 2000.00 − 1280.50 = 719.50.
        assertEquals("719.50", recharge.getBundleExtra("arg_fragment_args").getString("money"));
        // driver_settle 3 asks for a platform fee instead and is refused the same way; the batch
        // stays at 1500.
        batch("b1005").addProperty("driver_settle", "3");
        tap(prepaid, R.id.bottom_bar_ll_pickup);
        assertEquals("响应批次需支付平台服务费2000.00元，您的账户余额1280.50元。", confirm());
        assertEquals("账户余额不足，请充值后再响应批次", confirm());
        assertEquals("1500", str(batch("b1005"), "flag"));

        // With driver_settle 1 and enough company balance the 260.00 freight moves: driver 1280.50
        // + 260 = 1540.50, company 5000.00 − 260 = 4740.00.
        batch("b1005").addProperty("driver_settle", "1");
        server.state().getAsJsonObject("companyBalances").addProperty("c1", "5000.00");
        tap(prepaid, R.id.bottom_bar_ll_pickup);
        confirm();
        idleUntil(() -> "响应批次成功，相应费用已打到您的账户".equals(toast()));
        assertEquals("3000", str(batch("b1005"), "flag"));
        assertEquals("1540.50", str(wallet(), "balance"));
        assertEquals("4740.00", str(server.state().getAsJsonObject("companyBalances"), "c1"));
        // its blank labels send the next press to "respond" again: the server refuses it
        idleUntil(() -> prepaid.findViewById(R.id.bottom_bar_ll_pickup).isShown());
        tap(prepaid, R.id.bottom_bar_ll_pickup);
        idleUntil(() -> STALE.equals(toast()));
    }

    @Test
    public void completingWithoutGpsAsksFirstAndNeedsLocation() {
        // A batch at 5000 whose orders are all resolved (one 6000, one 7000) can be completed;
        // noticeOpenGPS with GPS off shows the banner and the question.
        JsonObject b = batch("b1004");
        b.addProperty("flag", "5000");
        b.addProperty("noticeOpenGPS", true);
        b.addProperty("openGpsDesc", "请开启GPS以便记录送货轨迹");
        order("b1004", "O4001").addProperty("orderFlag", "6000");
        order("b1004", "O4002").addProperty("orderFlag", "7000");
        gps(false);
        Activity pickup = open(myBatches(), "TH20240503001");
        idleUntil(() -> pickup.findViewById(R.id.bottom_bar_ll).isShown());
        assertTrue(pickup.findViewById(R.id.ll_gps).isShown());
        // Closing the banner hides it and stores a time in preferences.
        tap(pickup, R.id.iv_gps_close);
        assertFalse(pickup.findViewById(R.id.ll_gps).isShown());
        assertTrue(SharedPreferencesUtil.getInstance().getOpenGpsTime() > 0);

        tap(pickup, R.id.bottom_complete_btn);
        // The dialog text comes from openGpsDesc; its right button queues the location settings
        // intent.
        assertEquals("请开启GPS以便记录送货轨迹", confirm());
        next(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        tap(pickup, R.id.bottom_complete_btn);
        // The left button goes on without GPS, but with no location permission the app only shows
        // a toast and the batch stays at 5000.
        assertEquals("请开启GPS以便记录送货轨迹", press(R.id.confirm_dialog_left_tv));
        assertEquals("请开启定位权限", toast());
        assertEquals("5000", str(batch("b1004"), "flag"));

        // With the permission granted the same left button completes the batch.
        device().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(pickup, R.id.bottom_complete_btn);
        press(R.id.confirm_dialog_left_tv);
        idleUntil(pickup::isFinishing);
        assertEquals("7000", str(batch("b1004"), "flag"));
    }

    @Test
    public void trunkBatchSignDepartArrive() {
        device().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity gx = open(myBatches(), "GX20240502001");
        idleUntil(() -> texts(gx).contains("发车"));
        // The detail lists route, stations, freight, paid amount and the single order with its
        // address.
        assertTrue(texts(gx).containsAll(Arrays.asList("GX20240502001(1500.00元)", "南京市⇀苏州市", "发站", "南京中转场", "到站",
                "苏州吴中站", "通汇货运：1500.00元", "已付：0元", "未结清", "1单", "O2001", "苏州市吴中区东吴北路1号")));
        // Signing the order sets isSign to 1 on the server and hides the sign button.
        tap(gx, R.id.sign_btn);
        idleUntil(() -> !gx.findViewById(R.id.sign_btn).isShown());
        assertEquals("1", str(order("b1002", "O2001"), "isSign"));
        // The same button steps through depart and arrive; after arriving it is disabled, the
        // batch is at 6000 and listed as unsettled.
        tap(gx, R.id.tv_btn);
        idleUntil(() -> texts(gx).contains("到达"));
        tap(gx, R.id.tv_btn);
        idleUntil(() -> texts(gx).contains("已到达"));
        assertFalse(gx.findViewById(R.id.tv_btn).isEnabled());
        assertEquals("6000", str(batch("b1002"), "flag"));
        assertTrue(wallet().get("unsettled").toString().contains("\"batchId\":\"b1002\""));
    }

    @Test
    public void trunkDepartureWithoutGpsOrLocation() {
        // GPS notice on and GPS off: departing first asks whether to continue or open GPS.
        batch("b1002").addProperty("noticeOpenGPS", true);
        batch("b1002").addProperty("openGpsDesc", "请开启GPS");
        gps(false);
        Activity gx = open(myBatches(), "GX20240502001");
        idleUntil(() -> texts(gx).contains("发车"));
        tap(gx, R.id.tv_btn);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("继续发车", "开启GPS")));
        // Continuing without location permission stops at a toast.
        press(R.id.confirm_dialog_left_tv);
        assertEquals("请开启定位权限", toast());

        device().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // mustOpenGPS makes the arrival dialog's left button a cancel, and pressing it finishes
        // the screen; departing earlier left driverFlag at 1.
        batch("b1002").addProperty("mustOpenGPS", true);
        tap(gx, R.id.tv_btn);
        press(R.id.confirm_dialog_left_tv);
        idleUntil(() -> texts(gx).contains("到达"));
        tap(gx, R.id.tv_btn);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("取消", "开启GPS")));
        press(R.id.confirm_dialog_left_tv);
        assertTrue(gx.isFinishing());
        assertEquals("1", str(batch("b1002"), "driverFlag"));
    }

    @Test
    public void receiptsUploadFromGalleryAndCameraShowAndDelete() throws IOException {
        // Storage and camera permissions plus mounted storage let both the gallery and camera
        // paths run.
        device().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // O4001 at 7000 is the unsigned order that wants a receipt; O4002 at 6000 is already
        // signed.
        batch("b1004").addProperty("flag", "5000");
        order("b1004", "O4001").addProperty("orderFlag", "7000");
        order("b1004", "O4002").addProperty("orderFlag", "6000");
        MyBatchFragment list = myBatches();
        Activity pickup = open(list, "TH20240503001");
        idleUntil(() -> pickup.findViewById(R.id.bottom_bar_ll).isShown());
        // signing an order that wants a receipt asks for its photo
        tap(pickup, R.id.bottom_sure_pickup_ll);
        // Confirming the 120.00 sign opens the photo source popup.
        assertEquals("120.00元，如果收取金额不符，请联系物流公司，否则造成的损失将由您个人承担！", confirm());
        idleUntil(() -> popup() != null && popup().isShowing());
        pick(pickup, R.id.photo_select_bt);
        idleUntil(() -> "上传电子回单成功".equals(toast()));
        // The server now keeps exactly one receipt URL for O4001.
        List<String> urls = receipts("O4001");
        assertEquals(1, urls.size());

        // the order's receipt screen shows it from the stand-in, takes one by camera and deletes one
        ListView orders = (ListView) pickup.findViewById(R.id.list_view);
        // Waits until the list's first order holds that URL, so its receipt screen opens with one
        // picture.
        idleUntil(() -> ((OrderInfo) orders.getItemAtPosition(orders.getHeaderViewsCount())).getReceiptUrl().size() == 1);
        tap(orders.getChildAt(orders.getHeaderViewsCount()).findViewById(R.id.orderImgIV));
        Activity receipt = next();
        assertTrue(texts(receipt).contains("继续上传"));
        // The pager's first page must have loaded its image before the camera flow starts.
        idleUntil(() -> ((ImageView) ((ViewPager) receipt.findViewById(R.id.viewPager)).getChildAt(0)).getDrawable() != null);
        // Registers the media store provider the camera request needs on this SDK.
        mediaStore();
        tap(receipt, R.id.continue_to_upload_btn);
        tap(popup().getContentView().findViewById(R.id.photo_bt));
        // Skips the screens also started for a result until the capture intent comes up.
        Intent camera = forResult(receipt, MediaStore.ACTION_IMAGE_CAPTURE);
        // Writes a JPEG to the EXTRA_OUTPUT path as a camera would, before reporting success.
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg());
        shadowOf(receipt).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera picture is uploaded and shown as the pager's second page.
        idleUntil(() -> ((ViewPager) receipt.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
        tap(receipt, R.id.delete_btn);
        idleUntil(() -> "电子回单删除成功".equals(toast()));
        // After the delete the server holds the same URL list as after the gallery upload, so the
        // camera picture was the one removed.
        assertEquals(urls, receipts("O4001"));
        receipt.findViewById(R.id.top_action_bar_right).performClick();
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void receiptChecksAndErrors() throws IOException {
        MyBatchFragment list = myBatches();
        Activity pickup = open(list, "TH20240503001");
        // Waits for this address so the orders list has its rows before one is tapped.
        idleUntil(() -> texts(pickup).contains("上海市闵行区虹梅南路1号"));
        ListView orders = (ListView) pickup.findViewById(R.id.list_view);
        tap(orders.getChildAt(orders.getHeaderViewsCount()).findViewById(R.id.orderImgIV));
        Activity receipt = next();
        // With no receipts the button reads 上传 rather than 继续上传, and deleting only toasts.
        assertTrue(texts(receipt).contains("上传"));
        tap(receipt, R.id.delete_btn);
        assertEquals("无可删除的回单！", toast());

        tap(receipt, R.id.continue_to_upload_btn);
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(receipt).getLastRequestedPermission();
        // −1 is PERMISSION_DENIED for each of the three permissions the screen asked for.
        receipt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1, -1});
        idle();
        // Denial leads to a dialog whose confirm queues the system settings intent.
        assertEquals("请授权读写权限，以及照相权限!", confirm());
        next("android.settings.SETTINGS");

        device().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // With storage removed the camera button stops at a toast and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(receipt, R.id.continue_to_upload_btn);
        tap(popup().getContentView().findViewById(R.id.photo_bt));
        assertEquals("请确认已经插入SD卡", toast());

        // The next upload answers 500: the app asks to retry, and confirming sends it again, which
        // succeeds.
        server.failNext("/driver.php/DriverApiV2/uploadReceipt", 500, "");
        tap(receipt, R.id.continue_to_upload_btn);
        pick(receipt, R.id.photo_select_bt);
        assertEquals("网络错误，重试或者取消", confirm());
        idleUntil(() -> "上传电子回单成功".equals(toast()));
        assertEquals(1, receipts("O4001").size());

        // Emptying receiptUrl on the server makes the delete fail with the server's message.
        order("b1004", "O4001").add("receiptUrl", new JsonArray());
        tap(receipt, R.id.delete_btn);
        // showedToast checks the failure toast appeared at some point; the latest toast is then
        // the server's message.
        idleUntil(() -> ShadowToast.showedToast("电子回单删除失败"));
        assertEquals("回单不存在", toast());
    }

    // ---- helpers ----

    /** Logs in and opens the tab 我的批次 (Robolectric's TabHost keeps the indicators outside the TabWidget). */
    private MyBatchFragment myBatches() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Lets the tab switch run before the queued intents are dropped.
        idle();
        // Intents started by login and home would otherwise be taken by the next next() call.
        device().clearNextStartedActivities();
        MyBatchFragment list = (MyBatchFragment) home.getSupportFragmentManager().findFragmentByTag("pickup_batch");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getView().findViewById(R.id.swipe_container);
        // Ready once rows exist and the swipe spinner has stopped, so the first load is finished.
        idleUntil(() -> list.getAdapter().getCount() > 0 && !pull.isRefreshing());
        return list;
    }

    private static List<String> batchNums(MyBatchFragment list) {
        List<String> nums = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            nums.add(((BatchInfo) list.getAdapter().getItem(i)).getBatchNum());
        }
        return nums;
    }

    /** Taps the batch's row and returns the screen it opens. */
    private Activity open(MyBatchFragment list, String batchNum) {
        int row = batchNums(list).indexOf(batchNum);
        // The position skips header views; the row index is passed as the item id.
        list.listView.performItemClick(null, row + list.listView.getHeaderViewsCount(), row);
        return next();
    }

    /** The row the same-city screen has selected (its check mark shows), or -1. */
    private static int selected(Activity detail) {
        // Child indices count from the first visible row, so the result equals an adapter position
        // only while the list shows its top.
        ListView orders = (ListView) detail.findViewById(R.id.list_view);
        for (int i = 0; i < orders.getChildCount(); i++) {
            View mark = orders.getChildAt(i).findViewById(R.id.checkbox_iv);
            if (mark != null && mark.isShown()) {
                return i - orders.getHeaderViewsCount();
            }
        }
        return -1;
    }

    private static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The next intent the app started, of this action (or any): not started. */
    private Intent next(String action) {
        // Unlike the base next(), this does not wait or start the screen; it fails if nothing is
        // queued yet.
        Intent intent = device().getNextStartedActivity();
        assertNotNull(intent);
        if (action != null) {
            assertEquals(action, intent.getAction());
        }
        return intent;
    }

    /** Presses this button of the open dialog; returns the dialog's text. */
    private static String press(int button) {
        // Waits for a showing CommonDialog, since taps may open it only after the looper runs.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.confirm_dialog_content_tv)).getText().toString();
        // The text is read before the click because the press may dismiss or replace the dialog.
        dialog.findViewById(button).performClick();
        idle();
        return text;
    }

    /** Presses the dialog's right button (the one the code reads as "yes"). */
    private static String confirm() {
        return press(R.id.confirm_dialog_right_tv);
    }

    private PopupWindow popup() {
        return device().getLatestPopupWindow();
    }

    /** Picks a picture in the gallery, as Android answers the screen's request. */
    private void pick(Activity activity, int button) throws IOException {
        // The gallery answer is this content URI; registering it makes the app's read return the
        // JPEG bytes.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = jpeg();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        tap(popup().getContentView().findViewById(button));
        // Answers the screen's pick request as the gallery would, with the URI as its data.
        shadowOf(activity).receiveResult(forResult(activity, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The next intent this screen started for a result with this action (screens are started for a result too). */
    private static Intent forResult(Activity activity, String action) {
        ShadowActivity.IntentForResult started;
        // Takes for-result intents in order until one has the action; assertNotNull fails if the
        // queue runs out first.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(action, started);
        } while (!action.equals(started.intent.getAction()));
        return started.intent;
    }

    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 by 30 black JPEG is enough for the app to decode, show and upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }


    private static JsonObject wallet() {
        return server.account(DRIVER_PHONE).getAsJsonObject("wallet");
    }

    private static JsonObject batch(String batchId) {
        // Linear search through the live batches; an unknown id fails the test with that id.
        for (JsonElement b : server.state().getAsJsonArray("batches")) {
            if (batchId.equals(str(b.getAsJsonObject(), "batchId"))) {
                return b.getAsJsonObject();
            }
        }
        throw new AssertionError(batchId);
    }

    private static JsonObject order(String batchId, String orderNum) {
        // Searches the batch's orders by orderNum; the object returned is live server state.
        for (JsonElement o : batch(batchId).getAsJsonArray("orders")) {
            if (orderNum.equals(str(o.getAsJsonObject(), "orderNum"))) {
                return o.getAsJsonObject();
            }
        }
        throw new AssertionError(orderNum);
    }

    private static List<String> receipts(String orderNum) {
        List<String> urls = new ArrayList<>();
        // Always reads from batch b1004, the only batch whose receipts these tests use.
        for (JsonElement url : order("b1004", orderNum).getAsJsonArray("receiptUrl")) {
            urls.add(url.getAsString());
        }
        return urls;
    }

    private static String str(JsonObject o, String key) {
        // A missing key reads as the empty string, so asserts on it fail with a clear value
        // instead of an exception.
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
