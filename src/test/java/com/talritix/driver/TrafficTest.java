/*
 * Robolectric tests for the traffic-violation query and the real-time traffic map, both reached by
 * logging in, bringing home to its 我 tab and tapping 车辆服务. pick, enter and tap drive the query
 * form as a user would: pick opens a field's drop-down PopupWindow and clicks the row with the
 * wanted text, and enter focuses a field and then types. rows and hints read back what the screen
 * lists. The map test runs LocationService itself and feeds it fixes, and stopLocation clears that
 * service and the static location state after each test.
 */
package com.talritix.driver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.talritix.driver.fragment.CarServiceFragment;
import com.talritix.driver.fragment.ChaWeiZhangFragment;
import com.talritix.driver.fragment.RealtimeTrafficFragment;
import com.talritix.driver.location.LocationInfo;
import com.talritix.driver.location.LocationService;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Traffic violation lookup and the real-time traffic map, both reached from 我 → 车辆服务. */
public class TrafficTest extends AppTestBase {

    /**
     * Set only by the map test and null in the others, hence the null check on teardown.
     */
    private ServiceController<LocationService> location;

    @After
    public void stopLocation() {
        if (location != null) {
            location.destroy();
        }
        // lastLocation and LocationInfo's pending list are static and outlive a test, so they are
        // reset here to keep one test's fixes out of the next.
        ReflectionHelpers.setStaticField(LocationService.class, "lastLocation", null);
        ReflectionHelpers.<List<?>>getStaticField(LocationInfo.class, "pending").clear(); // fixes nobody uploads
    }

    @Test
    public void violationLookupListsTheCarsViolationsInTheChosenCity() {
        Activity query = violations();
        pick(query, R.id.province_tv, "上海");
        idleUntil(() -> "上海".equals(text(query, R.id.city_tv))); // the cities come from the table on a background thread
        assertEquals("上海", text(query, R.id.province_tv));
        // Plate prefix 沪 comes from its drop-down; the rest of the plate and the frame number are
        // typed.
        pick(query, R.id.car_num_tv, "沪");
        enter(query, R.id.car_num_et, "A12345");
        enter(query, R.id.chejia_et, "000001");
        tap(query, R.id.chaxun_bt);
        ListView list = query.findViewById(R.id.list_view);
        // The answer arrives asynchronously; the two records, five lines each, are compared in
        // list order.
        idleUntil(() -> list.getCount() == 2);
        assertEquals(asList("2024-05-06 17:40:00", "违章地点：中山北路共和新路口", "违章行为：不按导向车道行驶", "违章记分：2", "违章罚款：100",
                "2024-04-18 09:12:00", "违章地点：沪嘉高速江桥收费站", "违章行为：机动车行驶超过规定时速10%未达20%", "违章记分：3", "违章罚款：200"),
                rows(list));
        // With records shown, the no-violation text stays hidden.
        assertEquals(View.GONE, query.findViewById(R.id.tv_no_weizhang).getVisibility());
    }

    @Test
    public void eachProvinceAsksForItsOwnNumbers() {
        Activity services = carServices();
        Activity query = violations(services);
        // On open, province and city are 北京 and only the engine-number field shows.
        assertEquals("北京", text(query, R.id.province_tv));
        assertEquals("北京", text(query, R.id.city_tv));
        assertEquals(asList("输入后6位发动机号"), hints(query));
        // Checks run field by field: the missing plate is reported first, then the number the
        // province needs.
        tap(query, R.id.chaxun_bt);
        assertEquals("请填写车牌号", toast());
        enter(query, R.id.car_num_et, "N66881");
        tap(query, R.id.chaxun_bt);
        assertEquals("请填写发动机号", toast());

        // 广东 asks for both numbers; its first city is 广州, and another city can then be picked.
        pick(query, R.id.province_tv, "广东");
        idleUntil(() -> "广州".equals(text(query, R.id.city_tv)));
        assertEquals(asList("输入全部车架号", "输入后6位发动机号"), hints(query));
        enter(query, R.id.fadongji_et, "10H336");
        tap(query, R.id.chaxun_bt);
        assertEquals("请填写车架号", toast());
        pick(query, R.id.city_tv, "深圳");
        assertEquals("深圳", text(query, R.id.city_tv));

        // 上海 shows only the frame-number field, so the engine number typed for 广东 does not satisfy
        // it.
        pick(query, R.id.province_tv, "上海");
        assertEquals(asList("输入后6位车架号"), hints(query));
        tap(query, R.id.chaxun_bt);
        assertEquals("请填写车架号", toast());

        Activity again = violations(services); // the table the asset filled on first use
        // A second query screen opens on 北京 again, not on the last province picked, and lists the
        // four provinces in table order.
        assertEquals("北京", text(again, R.id.city_tv));
        assertEquals(asList("北京", "上海", "广东", "天津"), rows(dropDown(again, R.id.province_tv)));
    }

    @Test
    public void serviceAnswersNoViolationsOrItsMessage() {
        Activity query = violations();
        // One engine number gets an answer with no records, shown as the no-violation text; the
        // next gets an error message as a toast, and the no-violation text is hidden again.
        enter(query, R.id.car_num_et, "N66881");
        enter(query, R.id.fadongji_et, "0H336E");
        tap(query, R.id.chaxun_bt);
        idleUntil(() -> query.findViewById(R.id.tv_no_weizhang).getVisibility() == View.VISIBLE);
        assertTrue(texts(query).contains("恭喜，没有查到违章记录"));

        enter(query, R.id.fadongji_et, "0H336F");
        tap(query, R.id.chaxun_bt);
        idleUntil(() -> "发动机号不正确".equals(toast()));
        assertEquals(View.GONE, query.findViewById(R.id.tv_no_weizhang).getVisibility());

        // A changed prefix gives an unknown-vehicle toast and a five-character plate a format
        // toast.
        pick(query, R.id.car_num_tv, "津");
        tap(query, R.id.chaxun_bt);
        idleUntil(() -> "未查询到该车辆信息，请核对车牌号".equals(toast()));
        enter(query, R.id.car_num_et, "N6688");
        tap(query, R.id.chaxun_bt);
        idleUntil(() -> "车牌号码格式不正确".equals(toast()));

        pick(query, R.id.province_tv, "天津"); // asks for neither number: the plate alone
        idleUntil(() -> "天津".equals(text(query, R.id.city_tv)));
        pick(query, R.id.car_num_tv, "京");
        enter(query, R.id.car_num_et, "N66881");
        tap(query, R.id.chaxun_bt);
        idleUntil(() -> query.findViewById(R.id.tv_no_weizhang).getVisibility() == View.VISIBLE);
    }

    @Test
    public void trafficMapShowsTrafficAndFollowsMyLocation() {
        // The service is created directly and gets a fix before the map opens, so the map is
        // already centred on it.
        location = Robolectric.buildService(LocationService.class).create();
        location.get().onLocationChanged(fix(31.2304, 121.4737, 25f, 90f));
        tap(carServices(), R.id.cab_real_time_traffic);
        BaiduMap map = ((MapView) open(RealtimeTrafficFragment.class).findViewById(R.id.map_view)).getMap();
        assertTrue(map.isTrafficEnabled());
        assertTrue(map.isMyLocationEnabled());
        assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);
        // The zoom must be exactly 14, with zero tolerance.
        assertEquals(14f, map.getMapStatus().zoom, 0f);

        // A later fix updates the my-location data and the map centre; idle lets the update reach
        // the map.
        location.get().onLocationChanged(fix(31.2400, 121.4900, 10f, 180f));
        idle();
        MyLocationData me = map.getLocationData();
        // accuracy and direction are floats, widened to double so all four compare in one list.
        assertEquals(asList(31.24, 121.49, 10.0, 180.0), asList(me.latitude, me.longitude, (double) me.accuracy, (double) me.direction));
        assertEquals(121.49, map.getMapStatus().target.longitude, 1e-9);
    }

    /** Logs in; the home screen shows its 我 tab; 车辆服务 opens the car services. */
    private Activity carServices() {
        Activity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        // The one-element array lets the lambda keep an intent across polls; intents for other
        // activities are read and dropped, and each one aimed at home's own class replaces the
        // last.
        Intent[] tab = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            tab[0] = i != null && i.getComponent().getClassName().equals(home.getClass().getName()) ? i : tab[0];
            return tab[0] != null;
        });
        // Hands that intent to the running home activity as a new intent, so it shows the tab the
        // intent asks for without a second activity being built.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tab[0]);
        idle();
        tap(home, R.id.cab_tab_car_service);
        return open(CarServiceFragment.class);
    }

    /** 违章查询, once the city table is loaded and the first province shown. */
    private Activity violations() {
        return violations(carServices());
    }

    private static Activity violations(Activity services) {
        tap(services, R.id.cab_weizhang);
        Activity query = open(ChaWeiZhangFragment.class);
        // The city field fills only once the city table is loaded, so non-empty city text is the
        // sign the screen is ready.
        idleUntil(() -> text(query, R.id.city_tv).length() > 0);
        return query;
    }

    /** Taps the field; returns the list it drops down. */
    private static ListView dropDown(Activity a, int id) {
        tap(a, id);
        // popup() is read again on each poll, because the latest PopupWindow can change after the
        // tap.
        idleUntil(() -> popup() != null && popup().isShowing());
        return popup().getContentView().findViewById(R.id.list_view);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the row showing this text in the list the field drops down. */
    private static void pick(Activity a, int id, String row) {
        ListView list = dropDown(a, id);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains(row));
        // The index in rows serves as both position and id, which holds while each row shows a
        // single text.
        list.performItemClick(null, rows.indexOf(row), rows.indexOf(row));
        // Waits for the popup to close, then idles once more so work started by the pick finishes.
        idleUntil(() -> !popup().isShowing());
        idle();
    }

    /** The texts of all the list's rows, as the user sees them scrolling through. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row's view is built fresh from the adapter, not read from attached children, so
            // rows scrolled out of view are included.
            rows.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The user taps into the field and types. */
    private static void enter(Activity a, int id, String text) {
        shadowOf(a).setCurrentFocus(a.findViewById(id)); // Robolectric keeps the activity's focus apart
        type(a, id, text);
    }

    /** The hints of the number fields shown. */
    private static List<String> hints(Activity a) {
        List<String> hints = new ArrayList<>();
        // Each pair is a field's container and its EditText; a hint is read only when the
        // container is VISIBLE, frame number before engine number.
        for (int[] field : new int[][] {{R.id.chejia_num_ll, R.id.chejia_et}, {R.id.fadongji_num_ll, R.id.fadongji_et}}) {
            if (a.findViewById(field[0]).getVisibility() == View.VISIBLE) {
                hints.add(((EditText) a.findViewById(field[1])).getHint().toString());
            }
        }
        return hints;
    }

    private static Location fix(double lat, double lng, float accuracy, float bearing) {
        // A gps fix stamped with the current time.
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setBearing(bearing);
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
