/*
 * Drives the car owner's screens end to end under Robolectric: the car list, adding and amending a
 * car, its last position and daily track on the Baidu map, the nearby-service search, assigning
 * drivers to a car, and the owner's own driver list. Each test logs in through home(), taps an
 * entry, and catches the screen that entry launches with open() or start(), which match the
 * fragment class carried in the launch intent. Forms are filled and confirmed while the toasts,
 * dialogs and popups that come back are checked. Writes are then read back from the server's JSON
 * state with record(), which tests also edit beforehand to set up long tracks or refusals.
 */
package com.talritix.driver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.data.DataCarDriver;
import com.talritix.driver.fragment.AddDriverFragment;
import com.talritix.driver.fragment.CarDetailFragment;
import com.talritix.driver.fragment.CarFragment;
import com.talritix.driver.fragment.CarServiceFragment;
import com.talritix.driver.fragment.ManagementDriverFragment;
import com.talritix.driver.fragment.MyDriverListFragment;
import com.talritix.driver.fragment.SearchNearByFragment;
import com.talritix.driver.fragment.TrafficDynamicsFragmeng;
import com.talritix.driver.fragment.UrlPhotoViewFragment;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.luodipei.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My cars, a car's details and track, the nearby search, my hired drivers and who drives which car. */
public class CarTest extends AppTestBase {

    /** Logs in as the car owner; the home screen then shows its 我 tab (the tab its own start intent asks for). */
    private Activity home() {
        Activity home = loginToHome(DRIVER_PHONE, DRIVER_PASSWORD);
        // Waits for the 我车 entry to be laid out and visible, which shows that the login has
        // finished and the tab is on screen.
        idleUntil(() -> home.findViewById(R.id.ll_my_car) != null && home.findViewById(R.id.ll_my_car).getVisibility() == View.VISIBLE);
        settle(); // the start-up answers are in; the new-friends screen they open is not this test's
        // Empties the queue of started activities so that the next open() or start() sees only
        // intents that come from this test's own taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** As open(), giving the screen's life cycle (pause / resume as the user leaves and comes back). */
    private static ActivityController<TerminalActivity> start(Class<? extends Fragment> fragment) {
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand the matching intent back out.
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each call removes one intent from the queue. Intents for other fragments are dropped
            // rather than kept, so an earlier unrelated launch never blocks the match.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && fragment.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))) {
                found[0] = i;
            }
            return found[0] != null;
        });
        // setup() runs the activity through create, start and resume. The controller is returned
        // so callers can pause and resume it later.
        return Robolectric.buildActivity(TerminalActivity.class, found[0]).setup();
    }

    /** The popup shown last, once it is laid out in its window. */
    private static View popup() {
        // Runs pending main-looper work first, so a popup posted by the tap is shown before it is
        // looked up.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list row showing this text. */
    private static View row(Activity a, String text) {
        ListView list = a.findViewById(R.id.list_view);
        // Only rows that are currently laid out as children are searched, so a row scrolled out of
        // view is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, which shows what was actually on
        // screen.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** In the photo popup just shown, 从相册选择, and the gallery answers with a picture. */
    private static void pickPhoto(Activity a) throws Exception {
        tap(popup().findViewById(R.id.photo_select_bt));
        // The 40×30 PNG is written to the app's cache directory and returned as a file URI, so the
        // screen reads a real image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tap must have started an ACTION_PICK for a result. receiveResult then delivers
        // RESULT_OK, with the file as data, to the request code that call used.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The stand-in's record of this table whose key has this value, or null. */
    private static JsonObject record(String table, String key, String value) {
        // Linear scan that returns the first match. Every record in the table is expected to carry
        // the key, since its value is read without a check.
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Activity myCars() {
        tap(home(), R.id.cab_my_car);
        Activity cars = open(CarFragment.class);
        // Waits for the second plate, 沪B67890, so the whole fetched list is shown before a test
        // reads rows.
        idleUntil(() -> texts(cars).contains("沪B67890"));
        return cars;
    }

    private static void choose(GridView grid, String text) {
        // Goes through the adapter's items rather than its child views, so cells not laid out
        // still match. Every item whose content equals the text is clicked, with null as the view
        // and i as both position and id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(((DataCarConfig.FlagString) grid.getAdapter().getItem(i)).getContent())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so pickDate(2024, 5, 1) calls updateDate(2024, 4, 1),
        // which is 1 May.
        dialog.updateDate(year, month - 1, day);
        // The positive button fires the dialog's date-set listener. The idle() after it lets the
        // screen's reaction run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends Overlay> List<T> overlays(Activity a, Class<T> type) {
        BaiduMap map = ((MapView) a.findViewById(R.id.baidu_map)).getMap();
        List<T> out = new ArrayList<>();
        // Keeps only overlays of the asked class, so markers and polylines can be counted apart.
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                out.add(type.cast(o));
            }
        }
        return out;
    }

    /** Taps the list row showing this text, as a tap on a ListView row does. */
    private static void tapRow(Activity a, String text) {
        ListView list = a.findViewById(R.id.list_view);
        View row = row(a, text);
        // The adapter position is the first visible position plus the row's child index. For
        // example, with position 0 first and the row as child 2, the position is 2.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        // Passes the row's real adapter id, so listeners that read the id see the same value a
        // touch would give.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the left / right button of the dialog shown last; returns its text. */
    private static String answerDialog(boolean right) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the tap, because the tap may dismiss the dialog.
        String text = ((TextView) dialog.findViewById(R.id.confirm_dialog_content_tv)).getText().toString();
        tap(dialog.findViewById(right ? R.id.confirm_dialog_right_tv : R.id.confirm_dialog_left_tv));
        return text;
    }

    private ActivityController<TerminalActivity> myDriversScreen() {
        Activity home = home();
        // The 我的司机 entry is only made visible later than the 我车 entry that home() waits for, so
        // tapping it early would miss.
        idleUntil(() -> home.findViewById(R.id.ll_my_driver).getVisibility() == View.VISIBLE);
        tap(home, R.id.cab_my_driver);
        ActivityController<TerminalActivity> drivers = start(MyDriverListFragment.class);
        // 郑师傅 is the last seeded driver the tests look for, so the list is known to be filled.
        idleUntil(() -> texts(drivers.get()).contains("郑师傅"));
        return drivers;
    }

    private Activity myDrivers() {
        return myDriversScreen().get();
    }

    @Test
    public void myCarsShowTheirReviewStatusAndTheManageButtonOnlyOnApprovedCars() {
        Activity cars = myCars();
        View approved = row(cars, "沪A12345");
        View rejected = row(cars, "沪B67890");
        // Only the approved car, 沪A12345, carries the 管理司机 and 道路动态 actions. The rejected car
        // shows 未通过 and has no manage button.
        assertTrue(texts(approved).containsAll(asList("已认证", "管理司机", "道路动态")));
        assertTrue(texts(rejected).contains("未通过"));
        assertFalse(texts(rejected).contains("管理司机"));
    }

    @Test
    public void addCarChecksTheFormUploadsTheLicenceAndTheListShowsTheNewCar() throws Exception {
        Activity cars = myCars();
        tap(cars, R.id.top_action_bar_right);
        Activity add = open(CarDetailFragment.class);
        assertTrue(texts(add).contains("添加车辆"));
        // The empty form is refused on its first check, the plate, before anything else is
        // checked.
        tap(add, R.id.tv_confirm);
        assertEquals("请填写车牌号", toast());
        edit(add, R.id.ceb_car_number, "沪C24680");
        ((CommonEditBar) add.findViewById(R.id.ceb_chejia_number)).getEvRightContent().requestFocus();
        assertTrue(texts(popup()).toString(), shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(popup().findViewById(R.id.tv_cancel));
        edit(add, R.id.ceb_chejia_number, "LFV2A21K0A3000003");
        tap(add, R.id.tv_confirm);
        // The type check comes after plate and chassis number, so it is the next refusal.
        assertEquals("请填选择车辆类型", toast());

        tap(add, R.id.cab_car_type);
        View config = popup();
        GridView types = config.findViewById(R.id.gv_car_type);
        GridView lengths = config.findViewById(R.id.gv_car_length);
        // Waits for the five car types to load into the grid before pressing confirm.
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 5);
        // The popup checks type before length. The type alone is not enough, and the summary shown
        // on the form joins both values with a comma.
        tap(config.findViewById(R.id.tv_confirm));
        assertEquals("请选择车辆类型", toast());
        choose(types, "冷藏车");
        tap(config.findViewById(R.id.tv_confirm));
        assertEquals("请选择车辆长度", toast());
        choose(lengths, "6.8米");
        tap(config.findViewById(R.id.tv_confirm));
        assertTrue(texts(add).contains("冷藏车,6.8米"));
        tap(add, R.id.tv_confirm);
        assertEquals("请上传车辆行驶证", toast());

        tap(add, R.id.rl_driver_license_photo);
        pickPhoto(add);
        // The default licence image is hidden once the picked photo has been taken in. Only then
        // is confirm expected to pass the licence check.
        idleUntil(() -> add.findViewById(R.id.iv_driver_license_photo_default).getVisibility() == View.GONE);
        tap(add, R.id.tv_confirm);
        // A successful save closes the screen. The toast and the new row, marked 审核中, arrive after
        // that.
        idleUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        idleUntil(() -> texts(cars).contains("沪C24680"));
        assertTrue(texts(row(cars, "沪C24680")).contains("审核中"));
        JsonObject car = record("cars", "carNum", "沪C24680");
        assertEquals("冷藏车", car.get("carType").getAsString());
        assertEquals("LFV2A21K0A3000003", car.get("shelfNumber").getAsString());
        // Checks the stored licence photo type as the value 8, exactly as the save sent it.
        assertEquals("8", car.getAsJsonObject("drivingLicensePhotoPath").get("type").getAsString());
    }

    @Test
    public void rejectedCarIsMendedAndSentBackToReviewApprovedCarIsDeleted() throws Exception {
        Activity cars = myCars();
        tap(row(cars, "沪B67890").findViewById(R.id.rl_bg));
        Activity detail = open(CarDetailFragment.class);
        // Waits for the rejection reason, which shows the detail request has been answered.
        idleUntil(() -> texts(detail).contains("请上传清晰的车辆行驶证"));
        assertTrue(texts(detail).containsAll(asList("车辆详情", "审核状态", "未通过", "沪B67890", "平板车 6.8米", "修改")));
        // On a rejected car the confirm button first switches the screen to editing, labelled 保存.
        // A second press saves.
        tap(detail, R.id.tv_confirm);
        assertTrue(texts(detail).contains("保存"));
        edit(detail, R.id.ceb_car_model, "解放J6L");
        tap(detail, R.id.tv_confirm);
        // The licence photo has to be uploaded again before a mended car is accepted.
        assertEquals("请上传车辆行驶证", toast());
        tap(detail, R.id.rl_driver_license_photo);
        pickPhoto(detail);
        idleUntil(() -> detail.findViewById(R.id.iv_driver_license_photo_default).getVisibility() == View.GONE);
        tap(detail, R.id.tv_confirm);
        idleUntil(detail::isFinishing);
        assertEquals("修改成功", toast());
        idleUntil(() -> texts(row(cars, "沪B67890")).contains("审核中"));
        assertEquals("解放J6L", record("cars", "carId", "2").get("vehicleModel").getAsString());
        // Status code 10 in the stored car matches the 审核中 label that the list shows after the
        // save.
        assertEquals("10", record("cars", "carId", "2").getAsJsonObject("status").get("code").getAsString());

        tap(row(cars, "沪A12345").findViewById(R.id.rl_bg));
        Activity approved = open(CarDetailFragment.class);
        // On an approved car the same button reads 删除 and deletes at once, with no form.
        idleUntil(() -> texts(approved).contains("删除"));
        tap(approved, R.id.tv_confirm);
        idleUntil(approved::isFinishing);
        assertEquals("删除成功", toast());
        idleUntil(() -> !texts(cars).contains("沪A12345"));
        // The deleted car's record is gone from the server state, not just from the list.
        assertNull(record("cars", "carId", "1"));
    }

    @Test
    public void trackShowsTheLastPositionThenADaysTrackThatPlaysAndReplays() {
        Activity cars = myCars();
        tap(row(cars, "沪A12345").findViewById(R.id.tv_traffic_dynamics));
        Activity track = open(TrafficDynamicsFragmeng.class);
        // Waits for the last position, written as lat,lng with six decimals. The marker's latitude
        // is checked against the same value.
        idleUntil(() -> texts(track).contains("31.235600,121.484800"));
        assertTrue(texts(track).contains("上传时间：2024-05-01 08:45:00"));
        // The day count is matched with \d+ rather than fixed, so the test holds whatever today's
        // date is.
        assertTrue(texts(track).stream().anyMatch(t -> t.matches("超\\d+天未上传位置")));
        assertEquals(31.2356, overlays(track, Marker.class).get(0).getPosition().latitude, 1e-6);

        tap(track, R.id.tv_historical_track);
        tap(track, R.id.tv_historical_track_time);
        pickDate(2024, 5, 1);
        // The chosen day gives one polyline through three points, with two markers.
        idleUntil(() -> overlays(track, Polyline.class).size() == 1);
        assertEquals(3, overlays(track, Polyline.class).get(0).getPoints().size());
        assertEquals(2, overlays(track, Marker.class).size());
        View play = track.findViewById(R.id.tv_driving_play);
        assertTrue(play.isEnabled());
        // While playing, the play button is disabled and the first point's time is shown.
        tap(play);
        assertFalse(play.isEnabled());
        assertTrue(texts(track).contains("2024-05-01 08:00:00"));
        idleUntil(() -> texts(track).contains("2024-05-01 08:45:00"));
        // When play ends the button comes back. The last point's time is no longer shown, which
        // the next assert checks.
        idleUntil(play::isEnabled);
        assertFalse(texts(track).contains("2024-05-01 08:45:00"));
        // After reset the screen shows 08:20:00 from the day's track.
        tap(track, R.id.tv_reset);
        idleUntil(() -> texts(track).contains("2024-05-01 08:20:00"));
    }

    @Test
    public void trackPagesThroughALongDayAndTheMileageTabRefusesAStartAfterTheEnd() {
        JsonArray positions = record("accounts", "phone", "13700000001").getAsJsonArray("positions");
        // Adds 1500 points one second apart from 00:00:00. For example, i = 1499 gives 00:24:59,
        // and latitude rises by 0.0001 per point.
        for (int i = 0; i < 1500; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", String.valueOf(31.0 + i / 10000.0));
            p.addProperty("lng", "121.5");
            p.addProperty("time", String.format("2024-05-02 %02d:%02d:%02d", i / 3600, i / 60 % 60, i % 60));
            positions.add(p);
        }
        Activity cars = myCars();
        tap(row(cars, "沪A12345").findViewById(R.id.tv_traffic_dynamics));
        Activity track = open(TrafficDynamicsFragmeng.class);
        tap(track, R.id.tv_historical_track);
        tap(track, R.id.tv_historical_track_time);
        pickDate(2024, 5, 2);
        // The single polyline has to hold all 1500 points, so the whole day is drawn before play
        // is enabled.
        idleUntil(() -> overlays(track, Polyline.class).size() == 1 && overlays(track, Polyline.class).get(0).getPoints().size() == 1500);
        idleUntil(track.findViewById(R.id.tv_driving_play)::isEnabled);

        tap(track, R.id.tv_mileage_statistics);
        // Sets the end date first, so the start date set next is later than it.
        tap(track, R.id.tv_end_time);
        pickDate(2024, 5, 1);
        tap(track, R.id.tv_star_time);
        pickDate(2024, 5, 2);
        // The later start is refused. The start label keeps the dates shown as 2024-5-1, without
        // zero padding, and 2024-5-2 never appears.
        assertEquals("开始时间不能大于结束时间", toast());
        assertTrue(texts(track).contains("2024-5-1"));
        assertFalse(texts(track).contains("2024-5-2"));
    }

    @Test
    public void nearbySearchOffersTheServiceKindsAndHandsTheChoiceToAMapApp() {
        tap(home(), R.id.cab_tab_car_service);
        Activity service = open(CarServiceFragment.class);
        tap(service, R.id.cab_near_by);
        Activity near = open(SearchNearByFragment.class);
        tap(near, R.id.tv_near_by);
        ListView kinds = popup().findViewById(R.id.list_view);
        // Six service kinds followed by 取消, so position 6 is the cancel entry.
        assertEquals(asList("加油站", "维修站", "停车场", "物流园", "餐馆", "住宿", "取消"), texts(kinds));
        kinds.performItemClick(null, 6, 6);
        idle();
        // Cancel closes the popup and starts nothing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(near).getNextStartedActivity());

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        // Registers a map activity that handles ACTION_VIEW geo: URIs in the default category, so
        // a geo intent can now be resolved.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        tap(near, R.id.tv_near_by);
        ListView again = popup().findViewById(R.id.list_view);
        // Position 1 is 维修站. The choice is shown on the screen and passed to the map app as the
        // query.
        again.performItemClick(null, 1, 1);
        idle();
        assertTrue(texts(near).contains("维修站"));
        Intent search = shadowOf(near).getNextStartedActivity();
        assertEquals("geo", search.getData().getScheme());
        // The geo URI ends with ?q= followed by the chosen kind.
        assertTrue(search.getData().getSchemeSpecificPart().endsWith("?q=维修站"));
    }

    @Test
    public void manageCarDriverRemovesTheDriverThenPicksAnApprovedFreeOne() {
        Activity cars = myCars();
        tap(row(cars, "沪A12345").findViewById(R.id.tv_management_driver));
        Activity manage = open(ManagementDriverFragment.class);
        idleUntil(() -> texts(manage).contains("周师傅"));
        assertTrue(texts(manage).contains("沪A12345"));
        // The add button stays hidden while the car already has a driver. It appears only after
        // the driver is removed.
        assertEquals(View.GONE, manage.findViewById(R.id.top_action_bar_right).getVisibility());

        tapRow(manage, "周师傅");
        Activity current = open(AddDriverFragment.class);
        assertTrue(texts(current).containsAll(asList("司机详情", "周师傅", "13700000001", "删除驾驶司机")));
        // On this screen the confirm button removes the car's driver and closes the detail.
        tap(current, R.id.tv_confirm);
        idleUntil(current::isFinishing);
        idleUntil(() -> manage.findViewById(R.id.top_action_bar_right).getVisibility() == View.VISIBLE);
        assertFalse(texts(manage).contains("周师傅"));

        tap(manage, R.id.top_action_bar_right);
        Activity pick = open(MyDriverListFragment.class);
        idleUntil(() -> texts(pick).contains("吴师傅"));
        // The pick list shows only approved drivers: 周师傅 is offered again, while the rejected 郑师傅
        // is not.
        assertTrue(texts(pick).containsAll(asList("选择司机", "请选择驾驶该车辆的司机", "周师傅")));
        assertFalse(texts(pick).contains("郑师傅"));
        tapRow(pick, "吴师傅");
        // Tapping a row finishes the pick screen at once, with the chosen driver as its result.
        assertTrue(pick.isFinishing());
        // The pick screen's result is handed to the manage screen by hand, using the intent it
        // started for a result.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idleUntil(() -> texts(manage).contains("吴师傅"));
        // The car's stored driver list now holds only d2.
        assertEquals("[\"d2\"]", record("cars", "carId", "1").get("drivers").toString());
    }

    @Test
    public void myDriversListsEveryDriverWithStatusAndOpensTheirDetails() {
        Activity drivers = myDrivers();
        assertTrue(texts(drivers).containsAll(asList("我的司机", "添加司机", "周师傅", "13700000001", "吴师傅", "已认证", "郑师傅", "未通过")));
        // The hint used when picking a driver for a car does not appear on the plain driver list.
        assertFalse(texts(drivers).contains("请选择驾驶该车辆的司机"));
        tapRow(drivers, "郑师傅");
        // The rejected driver's detail shows the rejection reason and the 修改 action.
        Activity detail = open(AddDriverFragment.class);
        assertTrue(texts(detail).containsAll(asList("司机详情", "审核状态", "未通过", "证明图片不清晰", "郑师傅", "修改")));
    }

    @Test
    public void addDriverChecksTheFormUploadsProofAndConfirmsTheDriverIsLegal() throws Exception {
        ConfigManager.fetchConfig();
        ActivityController<TerminalActivity> screen = myDriversScreen();
        Activity drivers = screen.get();
        tap(drivers, R.id.top_action_bar_right);
        Activity add = open(AddDriverFragment.class);
        assertTrue(texts(add).containsAll(asList("添加司机", "注释: 添加的司机需用本人手机号注册")));
        tap(add, R.id.top_action_bar_left);
        // Back on a new form asks whether to drop the edits. The left button keeps the form open.
        assertEquals("是否放弃编辑内容?", answerDialog(false));
        assertFalse(add.isFinishing());

        tap(add, R.id.tv_confirm);
        assertEquals("请填写姓名", toast());
        edit(add, R.id.ceb_name, "冯师傅");
        tap(add, R.id.tv_confirm);
        assertEquals("请填写手机号", toast());
        // A ten-digit number is refused as an invalid phone. The eleven-digit one then passes,
        // leaving the proof photo as the next check.
        edit(add, R.id.ceb_phone, "1370000000");
        tap(add, R.id.tv_confirm);
        assertEquals("请输入合法手机号", toast());
        edit(add, R.id.ceb_phone, "13700000004");
        tap(add, R.id.tv_confirm);
        assertEquals("请上传隶属关系证明图片", toast());

        GridView photos = add.findViewById(R.id.gvfs_photo);
        for (int i = 0; i < 2; i++) {
            // The grid starts with one add cell, and each picked photo adds one child: after the
            // first pick there are 2, after the second 3. The add cell is always at index i.
            final int count = i + 2;
            tap(photos.getChildAt(i));
            pickPhoto(add);
            idleUntil(() -> photos.getChildCount() == count);
        }
        tap(photos.getChildAt(0));
        Activity viewer = open(UrlPhotoViewFragment.class);
        // The viewer shows the first of two photos. Delete followed by back returns the change as
        // its result.
        assertTrue(texts(viewer).containsAll(asList("1/2", "删除")));
        tap(viewer, R.id.top_action_bar_right);
        tap(viewer, R.id.top_action_bar_left);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // Two children remain: one photo and the add cell.
        idleUntil(() -> photos.getChildCount() == 2);

        tap(add, R.id.tv_confirm);
        // The left button of the legality prompt cancels the save and leaves confirm enabled.
        answerDialog(false);
        assertTrue(add.findViewById(R.id.tv_confirm).isEnabled());
        tap(add, R.id.tv_confirm);
        assertTrue(answerDialog(true).startsWith("请确认该司机为您的合法司机"));
        idleUntil(add::isFinishing);
        JsonObject added = record("drivers", "telephone", "13700000004");
        assertEquals("冯师傅", added.get("name").getAsString());
        assertEquals("13700000004", added.get("telephone").getAsString());
        // Only the photo that was not deleted is stored, with type 9.
        assertEquals("[{\"path\":\"upload/9/2.jpg\",\"type\":\"9\"}]", added.get("path").toString());
        // The list is only read again when the screen resumes, so pause and resume bring in the
        // new driver.
        screen.pause().resume();
        ListView list = drivers.findViewById(R.id.list_view);
        idleUntil(() -> list.getCount() > 4 && list.getItemAtPosition(4) instanceof DataCarDriver && "冯师傅".equals(((DataCarDriver) list.getItemAtPosition(4)).getRealName()));
    }

    @Test
    public void rejectedDriverIsMendedAndApprovedDriverIsLetGo() throws Exception {
        Activity drivers = myDrivers();
        tapRow(drivers, "郑师傅");
        Activity detail = open(AddDriverFragment.class);
        // On a rejected driver the first press switches to editing. The second press needs a fresh
        // proof photo.
        tap(detail, R.id.tv_confirm);
        assertTrue(texts(detail).contains("保存"));
        tap(detail, R.id.tv_confirm);
        assertEquals("请上传隶属关系证明图片", toast());
        GridView photos = detail.findViewById(R.id.gvfs_photo);
        tap(photos.getChildAt(0));
        pickPhoto(detail);
        idleUntil(() -> photos.getChildCount() == 2);
        tap(detail, R.id.tv_confirm);
        idleUntil(detail::isFinishing);
        assertEquals("10", record("drivers", "id", "d3").getAsJsonObject("status").get("code").getAsString());
        // The stored driver is back in review, status 10, with only the newly uploaded photo.
        assertEquals(1, record("drivers", "id", "d3").getAsJsonArray("path").size());

        tapRow(drivers, "吴师傅");
        Activity approved = open(AddDriverFragment.class);
        assertTrue(texts(approved).contains("删除"));
        tap(approved, R.id.tv_confirm);
        // On an approved driver, delete asks to confirm ending the hiring. The right button
        // removes the record.
        assertTrue(answerDialog(true).startsWith("确定删除和司机雇佣关系?"));
        idleUntil(approved::isFinishing);
        assertNull(record("drivers", "id", "d2"));
    }

    @Test
    public void serverRefusalsAreShownAndLeaveTheScreenOpen() throws Exception {
        Activity cars = myCars();
        tap(row(cars, "沪A12345").findViewById(R.id.rl_bg));
        Activity detail = open(CarDetailFragment.class);
        idleUntil(() -> texts(detail).contains("删除"));
        // Removes the car from the server state before delete is pressed, so the server refuses
        // the delete.
        server.state().getAsJsonArray("cars").remove(record("cars", "carId", "1"));
        tap(detail, R.id.tv_confirm);
        idleUntil(() -> "删除失败".equals(toast()));
        // A refused delete shows 删除失败 and keeps the detail screen open.
        assertFalse(detail.isFinishing());

        Activity drivers = myDrivers();
        tap(drivers, R.id.top_action_bar_right);
        Activity add = open(AddDriverFragment.class);
        edit(add, R.id.ceb_name, "吴师傅");
        // This phone already belongs to a driver, so the server answers 该司机已添加 and nothing is
        // saved.
        edit(add, R.id.ceb_phone, "13700000002");
        tap(((GridView) add.findViewById(R.id.gvfs_photo)).getChildAt(0));
        pickPhoto(add);
        idleUntil(() -> ((GridView) add.findViewById(R.id.gvfs_photo)).getChildCount() == 2);
        tap(add, R.id.tv_confirm);
        answerDialog(true);
        idleUntil(() -> "该司机已添加".equals(toast()));
        // After a refusal confirm is enabled again and the form stays open. Back followed by the
        // right button then drops the edits and closes it.
        assertTrue(add.findViewById(R.id.tv_confirm).isEnabled());
        assertFalse(add.isFinishing());
        tap(add, R.id.top_action_bar_left);
        assertEquals("是否放弃编辑内容?", answerDialog(true));
        assertTrue(add.isFinishing());
    }
}
