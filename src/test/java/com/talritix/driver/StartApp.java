/*
 * Starts the app from its launcher activity under Robolectric and follows each activity the app
 * starts on its own, printing the screen's class, its fragments and the texts it shows. start runs
 * the loop. following waits for the next started-activity intent and builds that activity, name
 * labels the screen, and shown collects the visible texts depth-first. On a screen with a
 * ViewPager, each page is shown in turn, then each visible next button is clicked so the app can
 * move on. The loop ends when five seconds pass with no new activity.
 */
package com.talritix.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.driver.activity.FirstActivity;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -B -Pstart test), not a test: runs the launcher FirstActivity under Robolectric
 * against the stand-in server on the reserved port, follows the screens it reaches and prints what each shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("== stand-in server at " + server.getBaseUrl() + ", the app's setting driver.server = "
                + System.getProperty("driver.server"));
        // The intent carries MAIN plus LAUNCHER, as a launcher sends it, so FirstActivity gets
        // what it gets when the user opens the app; setup runs create, start, resume and the first
        // layout.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, FirstActivity.class);
        Robolectric.buildActivity(FirstActivity.class, launcher).setup();
        // Each pass handles the activity that following returned; a null from following, after its
        // five seconds, ends the loop.
        for (Activity screen = following(); screen != null; screen = following()) {
            System.out.println("== screen: " + name(screen));
            ViewPager pages = screen.findViewById(R.id.viewpager);
            // Each page is selected without smooth scrolling and the looper is idled so its views
            // are laid out before shown reads them; with no pager the body never runs.
            for (int i = 0; pages != null && i < pages.getAdapter().getCount(); i++) {
                pages.setCurrentItem(i, false);
                idle();
                System.out.println("   page " + (i + 1) + " shows " + shown(screen.getWindow().getDecorView(), new ArrayList<String>()));
            }
            if (pages == null) {
                System.out.println("   shows " + shown(screen.getWindow().getDecorView(), new ArrayList<String>()));
            } else {
                // Only pages attached to the pager are scanned, and each one is expected to hold a
                // tv_next; a button counts as tappable only while part of it lies inside the
                // window, i.e. on the page in view.
                for (int i = 0; i < pages.getChildCount(); i++) {
                    View button = pages.getChildAt(i).findViewById(R.id.tv_next);
                    if (button.getGlobalVisibleRect(new Rect())) {
                        System.out.println("   taps " + ((TextView) button).getText());
                        button.performClick();
                    }
                }
            }
        }
        System.out.println("== no further screen: the app waits for the user here");
    }

    /** The texts on screen (shown and inside the window), in order; an empty field's hint in brackets. */
    private static List<String> shown(View v, List<String> out) {
        // A hidden or off-window view is skipped with its whole subtree, so pager pages outside
        // the window add nothing.
        if (v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect())) {
            // Text wins over hint: a TextView with text adds it, an empty one with a hint adds the
            // hint in brackets, and an empty one without a hint adds nothing.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
                out.add("(" + ((TextView) v).getHint() + ")");
            }
            // Children are visited in index order, so the list follows the layout depth-first; the
            // same out list is filled through the recursion and returned.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The next screen the app starts within 5 s, or null. */
    private Activity following() {
        // A wall-clock deadline: each pass idles the main looper and then checks for a started
        // intent, so this polls for at most about 5 s.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                try {
                    // The class is loaded by the name in the intent's component and built with
                    // that same intent, so it sees the extras the app set; a class not on the test
                    // classpath fails the run.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    return Robolectric.buildActivity(type, intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    private static String name(Activity screen) {
        StringBuilder name = new StringBuilder(screen.getClass().getSimpleName());
        // Only a FragmentActivity lists fragments, and only when getFragments is not null; a
        // screen with fragments A and B prints "Screen / A / B".
        if (screen instanceof FragmentActivity && ((FragmentActivity) screen).getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                name.append(" / ").append(f.getClass().getSimpleName());
            }
        }
        return name.toString();
    }
}
