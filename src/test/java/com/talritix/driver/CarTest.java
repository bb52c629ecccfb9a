package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.fragment.CarDetailFragment;
import com.talritix.driver.fragment.CarFragment;
import com.talritix.driver.fragment.TrafficDynamicsFragmeng;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.luodipei.driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J29-J31: my cars, a car's details, a car's position and track. Helpers here serve DriverTest too. */
public class CarTest extends AppTestBase {

    /** Logs in as the car owner; the home screen then shows its 我 tab (the tab its own start intent asks for). */
    private Activity home() {
        Activity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        final Intent[] tab = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            tab[0] = i != null && i.getComponent().getClassName().equals(home.getClass().getName()) ? i : tab[0];
            return tab[0] != null;
        });
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tab[0]);
        idleUntil(() -> home.findViewById(R.id.ll_my_car) != null && home.findViewById(R.id.ll_my_car).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Starts the screen the app opened for this fragment, passing over others it opened meanwhile. */
    @SuppressWarnings("unchecked")
    static <T extends FragmentActivity> T open(Class<? extends Fragment> fragment) {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && fragment.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY))) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return (T) Robolectric.buildActivity(TerminalActivity.class, found[0]).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity a, int id) {
        click(a, id);
        idle();
    }

    static void edit(Activity a, int id, String text) {
        ((CommonEditBar) a.findViewById(id)).getEvRightContent().setText(text);
    }

    /** The popup shown last, once it is laid out in its window. */
    static View popup() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list row showing this text. */
    static View row(Activity a, String text) {
        ListView list = a.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** In the photo popup just shown, 从相册选择, and the gallery answers with a picture. */
    static void pickPhoto(Activity a) throws Exception {
        tap(popup().findViewById(R.id.photo_select_bt));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static JsonObject car(int carId) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("cars")) {
            if (e.getAsJsonObject().get("carId").getAsInt() == carId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Activity myCars() {
        tap(home(), R.id.cab_my_car);
        Activity cars = open(CarFragment.class);
        idleUntil(() -> texts(cars).contains("沪B67890"));
        return cars;
    }

    private static void choose(GridView grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(((DataCarConfig.FlagString) grid.getAdapter().getItem(i)).getContent())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends Overlay> List<T> overlays(Activity a, Class<T> type) {
        BaiduMap map = ((MapView) a.findViewById(R.id.baidu_map)).getMap();
        List<T> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                out.add(type.cast(o));
            }
        }
        return out;
    }

    @Test
    public void myCarsShowTheirReviewStatusAndTheManageButtonOnlyOnApprovedCars() {
        Activity cars = myCars();
        View approved = row(cars, "沪A12345");
        View rejected = row(cars, "沪B67890");
        assertTrue(texts(approved).containsAll(java.util.Arrays.asList("已认证", "管理司机", "道路动态")));
        assertTrue(texts(rejected).contains("未通过"));
        assertFalse(texts(rejected).contains("管理司机"));
    }

    @Test
    public void addCarChecksTheFormUploadsTheLicenceAndTheListShowsTheNewCar() throws Exception {
        Activity cars = myCars();
        tap(cars, R.id.top_action_bar_right);
        Activity add = open(CarDetailFragment.class);
        assertTrue(texts(add).contains("添加车辆"));
        tap(add, R.id.tv_confirm);
        assertEquals("请填写车牌号", toast());
        edit(add, R.id.ceb_car_number, "沪C24680");
        ((CommonEditBar) add.findViewById(R.id.ceb_chejia_number)).getEvRightContent().requestFocus();
        assertTrue(texts(popup()).toString(), shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(popup().findViewById(R.id.tv_cancel));
        edit(add, R.id.ceb_chejia_number, "LFV2A21K0A3000003");
        tap(add, R.id.tv_confirm);
        assertEquals("请填选择车辆类型", toast());

        tap(add, R.id.cab_car_type);
        View config = popup();
        GridView types = config.findViewById(R.id.gv_car_type);
        GridView lengths = config.findViewById(R.id.gv_car_length);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 5);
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
        idleUntil(() -> add.findViewById(R.id.iv_driver_license_photo_default).getVisibility() == View.GONE);
        tap(add, R.id.tv_confirm);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        idleUntil(() -> texts(cars).contains("沪C24680"));
        assertTrue(texts(row(cars, "沪C24680")).contains("审核中"));
        JsonObject car = car(3);
        assertEquals("冷藏车", car.get("carType").getAsString());
        assertEquals("LFV2A21K0A3000003", car.get("shelfNumber").getAsString());
        assertEquals("8", car.getAsJsonObject("drivingLicensePhotoPath").get("type").getAsString());
    }

    @Test
    public void rejectedCarIsMendedAndSentBackToReviewApprovedCarIsDeleted() throws Exception {
        Activity cars = myCars();
        tap(row(cars, "沪B67890").findViewById(R.id.rl_bg));
        Activity detail = open(CarDetailFragment.class);
        idleUntil(() -> texts(detail).contains("请上传清晰的车辆行驶证"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("车辆详情", "审核状态", "未通过", "沪B67890", "平板车 6.8米", "修改")));
        tap(detail, R.id.tv_confirm);
        assertTrue(texts(detail).contains("保存"));
        edit(detail, R.id.ceb_car_model, "解放J6L");
        tap(detail, R.id.tv_confirm);
        assertEquals("请上传车辆行驶证", toast());
        tap(detail, R.id.rl_driver_license_photo);
        pickPhoto(detail);
        idleUntil(() -> detail.findViewById(R.id.iv_driver_license_photo_default).getVisibility() == View.GONE);
        tap(detail, R.id.tv_confirm);
        idleUntil(detail::isFinishing);
        assertEquals("修改成功", toast());
        idleUntil(() -> texts(row(cars, "沪B67890")).contains("审核中"));
        assertEquals("解放J6L", car(2).get("vehicleModel").getAsString());
        assertEquals("10", car(2).getAsJsonObject("status").get("code").getAsString());

        tap(row(cars, "沪A12345").findViewById(R.id.rl_bg));
        Activity approved = open(CarDetailFragment.class);
        idleUntil(() -> texts(approved).contains("删除"));
        tap(approved, R.id.tv_confirm);
        idleUntil(approved::isFinishing);
        assertEquals("删除成功", toast());
        idleUntil(() -> !texts(cars).contains("沪A12345"));
        assertEquals(null, car(1));
    }

    @Test
    public void trackShowsTheLastPositionThenADaysTrackThatPlaysAndReplays() {
        Activity cars = myCars();
        tap(row(cars, "沪A12345").findViewById(R.id.tv_traffic_dynamics));
        Activity track = open(TrafficDynamicsFragmeng.class);
        idleUntil(() -> texts(track).contains("31.235600,121.484800"));
        assertTrue(texts(track).contains("上传时间：2024-05-01 08:45:00"));
        assertTrue(texts(track).stream().anyMatch(t -> t.matches("超\\d+天未上传位置")));
        assertEquals(31.2356, overlays(track, Marker.class).get(0).getPosition().latitude, 1e-6);

        tap(track, R.id.tv_historical_track);
        tap(track, R.id.tv_historical_track_time);
        pickDate(2024, 5, 1);
        idleUntil(() -> overlays(track, Polyline.class).size() == 1);
        assertEquals(3, overlays(track, Polyline.class).get(0).getPoints().size());
        assertEquals(2, overlays(track, Marker.class).size());
        View play = track.findViewById(R.id.tv_driving_play);
        assertTrue(play.isEnabled());
        tap(play);
        assertFalse(play.isEnabled());
        assertTrue(texts(track).contains("2024-05-01 08:00:00"));
        idleUntil(() -> texts(track).contains("2024-05-01 08:45:00") && !texts(track).contains("上传时间：2024-05-01 08:45:00"));
        idleUntil(play::isEnabled);
        assertFalse(texts(track).contains("2024-05-01 08:45:00"));
        tap(track, R.id.tv_reset);
        idleUntil(() -> texts(track).contains("2024-05-01 08:20:00"));
    }

    @Test
    public void trackPagesThroughALongDayAndTheMileageTabRefusesAStartAfterTheEnd() {
        com.google.gson.JsonArray positions = server.state().getAsJsonArray("accounts").get(3).getAsJsonObject().getAsJsonArray("positions");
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
        idleUntil(() -> overlays(track, Polyline.class).size() == 1 && overlays(track, Polyline.class).get(0).getPoints().size() == 1500);
        idleUntil(track.findViewById(R.id.tv_driving_play)::isEnabled);

        tap(track, R.id.tv_mileage_statistics);
        tap(track, R.id.tv_end_time);
        pickDate(2024, 5, 1);
        tap(track, R.id.tv_star_time);
        pickDate(2024, 5, 2);
        assertEquals("开始时间不能大于结束时间", toast());
        assertTrue(texts(track).contains("2024-5-1"));
        assertFalse(texts(track).contains("2024-5-2"));
    }
}
