package com.talritix.driver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.fragment.AddressSelectionFragment;
import com.talritix.driver.fragment.CertificationFragment;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.luodipei.driver.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J52-J59: real-name, driver and car-owner certification, applying to a company, enterprise certification, routes, regions. */
public class CertificationTest extends AppTestBase {

    private static final String LIU = "13800001601";
    private static final String SUN = "13800001602";

    @Test
    public void personalCertificationSendsNameSexIdAndItsPhotosForReview() throws Exception {
        Activity cert = personal(LIU);
        assertTrue(texts(cert).containsAll(asList("实名认证", "未认证", "*身份证照片", "提交认证")));
        assertEquals(View.GONE, cert.findViewById(R.id.ll_city_and_license).getVisibility());
        edit(cert, R.id.ceb_name, "刘洋");
        edit(cert, R.id.ceb_id_number, "320102199003071247");
        tap(cert, R.id.rl_woman);
        photo(cert, R.id.rl_id_number_positive, R.id.iv_front);
        photo(cert, R.id.rl_id_number_negative, R.id.iv_back);
        tap(cert, R.id.tv_certification);
        idleUntil(cert::isFinishing);
        assertEquals("10", account(LIU).get("certificateStatus").getAsString());
        JsonObject profile = profile(LIU);
        assertEquals("刘洋", profile.get("realName").getAsString());
        assertEquals("1", profile.get("sex").getAsString());
        assertEquals("2", profile.getAsJsonObject("certificateFrontPhotoPath").get("type").getAsString());
        assertEquals("3", profile.getAsJsonObject("certificateBackPhotoPath").get("type").getAsString());
    }

    // ---- helpers ----

    /** Starts the app from the launcher (its welcome screen fills the region table) and logs in. */
    private HomeActivity launchAndLogin(String phone) {
        SharedPreferencesUtil.getInstance().setShowGuide();
        Robolectric.buildActivity(FirstActivity.class).setup();
        next();
        assertEquals(LoginActivity.class, next().getClass());
        HomeActivity home = loginAs(phone, "cert2024");
        Intent[] tab = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            tab[0] = i != null && HomeActivity.class.getName().equals(i.getComponent().getClassName()) ? i : tab[0];
            return tab[0] != null;
        });
        // HomeActivity is singleTask: the running one gets its own start intent (the 我 tab)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tab[0]);
        idleUntil(() -> home.findViewById(R.id.rl_certificate) != null && ((ImageView) home.findViewById(R.id.authentication)).getDrawable() != null);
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
        idle();
        return screen;
    }

    /** Starts the screen the app opened for this fragment, passing over others it opened meanwhile. */
    private static Activity open(Class<? extends Fragment> fragment) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            found[0] = i != null && fragment.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY)) ? i : found[0];
            return found[0] != null;
        });
        try {
            return Robolectric.buildActivity(Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class), found[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void tap(Activity a, int id) {
        click(a, id);
        idle();
    }

    private static void edit(Activity a, int id, String text) {
        ((CommonEditBar) a.findViewById(id)).getEvRightContent().setText(text);
    }

    /** Taps a photo frame, picks 从相册选择, and the gallery answers with a picture; waits until it shows. */
    private static void photo(Activity a, int frame, int image) throws Exception {
        tap(a, frame);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_select_bt));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("gallery.png"))));
        idleUntil(() -> a.findViewById(image).getVisibility() == View.VISIBLE);
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject record(String table, String key, String value) {
        for (JsonElement e : server.state().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(table + " " + value);
    }

    private static JsonObject account(String phone) {
        return record("accounts", "phone", phone);
    }

    private static JsonObject profile(String phone) {
        return record("certifications", "phone", phone);
    }
}
