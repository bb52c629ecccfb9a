package com.talritix.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.obvitia.androidbase.lib.ui.base.ActivityStack;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.volley.RequestManager;
import com.talritix.driver.volley.VolleyRequest;
import com.talritix.luodipei.driver.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * Runs the app's own screens under Robolectric against the stand-in backend. The build sets the app's
 * server setting (system property driver.server) to a free loopback port; the stand-in listens there.
 * All tests share one sandbox, so one server; each test starts from the seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String DRIVER_PHONE = "13800000001";
    public static final String DRIVER_PASSWORD = "driver2024";
    public static final String TMS_PHONE = "13800000002";
    public static final String TMS_PASSWORD = "tms2024";

    protected static final StandInServer server = new StandInServer();

    static {
        try {
            server.start(Integer.parseInt(System.getProperty("driver.server").replaceAll(".*:", "")));
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in server needs the driver.server setting", e);
        }
    }

    protected final Context app = RuntimeEnvironment.getApplication();

    /** Screens the app asked for besides home's own re-entry (see loginToHome). */
    protected final List<Intent> opened = new ArrayList<>();

    @Before
    public void resetServerAndNetwork() throws Exception {
        server.reset();
        // a fresh process: no user and no cookies kept from the test before (the sandbox keeps static state)
        UserInfo.getInstance().reset();
        VolleyRequest.clearCookies();
        RequestManager.requestQueue.stop(); // answers due to the test before would never be delivered
        RequestManager.requestQueue = Volley.newRequestQueue(app);
        RequestManager.getRecentUrls().clear();
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "ins", null);
        ConfigManager.getInstance().updateConfig("");
        ReflectionHelpers.setStaticField(DriverApplication.class, "resumedActivities", 0);
        DriverApplication.initialized = false;
        // screens that a test ends with ActivityStack.finishAll never reach onDestroy here, so they never unregister
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        DriverApplication.onBackground();
        // Robolectric's media player plays a sound only when told how long it is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // no active network: Umeng stays quiet; Volley still reaches the loopback server
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void closeScreens() {
        ActivityStack.getInstance().finishAll();
        idle();
    }

    /** Runs the paused main looper until the condition holds, for at most 30 s of real time. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the app until the requests it sent are all answered. */
    protected static void settle() {
        idleUntil(() -> {
            int[] pending = {0};
            RequestManager.requestQueue.cancelAll(r -> ++pending[0] < 0);
            return pending[0] == 0;
        });
        idle();
    }

    /** Runs what is due on the main looper, letting the app's clock go on by 10 ms, about as fast as real time in idleUntil. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Starts the activity of the next intent the app started, as Android would; waits for one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() {
        final Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return (T) Robolectric.buildActivity(classOf(intent[0]), intent[0]).setup().get();
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the view tree shows, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void tap(Activity activity, int id) {
        click(activity, id);
        idle();
    }

    protected static void edit(Activity activity, int id, String text) {
        ((CommonEditBar) activity.findViewById(id)).getEvRightContent().setText(text);
    }

    /** The text of a TextView in a screen, a dialog or a view. */
    protected static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The card of the list that shows this text, scrolled to. */
    protected static View card(Activity list, String text) {
        ListView view = list.findViewById(R.id.list_view);
        for (int i = 0; i < view.getCount(); i++) {
            view.setSelection(i);
            idle();
            for (int c = 0; c < view.getChildCount(); c++) {
                if (texts(view.getChildAt(c)).contains(text)) {
                    return view.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no card shows " + text);
    }

    protected static ShadowApplication device() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The next intent the app started, not run. */
    protected static Intent started() {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = device().getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The next screen the app asked for that matches, passing over others it opened meanwhile. */
    protected static Intent started(Predicate<Intent> wanted) {
        Intent[] hit = new Intent[1];
        idleUntil(() -> {
            for (Intent i; hit[0] == null && (i = device().getNextStartedActivity()) != null; ) {
                hit[0] = wanted.test(i) ? i : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Starts the screen the app opened for this fragment, passing over others it opened meanwhile. */
    protected static Activity open(Class<? extends Fragment> fragment) {
        Intent found = started(i -> fragment.getName().equals(i.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY)));
        return Robolectric.buildActivity(classOf(found), found).setup().get();
    }

    /** What the voice stand-in was given to speak, in order. */
    protected static List<String> spoken() {
        List<String> out = new ArrayList<>();
        ShadowLog.getLogsForTag("SpeechSynthesizer").forEach(l -> out.add(l.msg));
        return out;
    }

    /**
     * Logs in to the home screen of a normal account. Home asks for its tab by starting itself again; it is
     * singleTask, so the running home gets that intent, as Android hands it over. The other screens the app asks
     * for meanwhile are kept in {@link #opened}.
     */
    protected HomeActivity loginToHome(String phone, String password) {
        HomeActivity home = loginAs(phone, password);
        Intent[] tab = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (HomeActivity.class.getName().equals(i.getComponent().getClassName())) {
                    tab[0] = i;
                } else {
                    opened.add(i);
                }
            }
            return tab[0] != null;
        });
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tab[0]);
        return home;
    }

    /** Logs in through the login screen, as the user does; returns the home screen it opens. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T loginAs(String phone, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens asked for before the login are not its answer
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ev_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_confirm);
        // an earlier home may still open its own screens meanwhile: the login's answer is the home it opens
        Intent home = started(i -> HomeActivity.class.getName().equals(i.getComponent().getClassName()));
        return (T) Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /**
     * The app targets SDK 23, so on SDK 35 a camera request asks the media store about its output file;
     * Robolectric has none: this one hands back the file's own address.
     */
    protected static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
