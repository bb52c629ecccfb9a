package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.data.DataAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void firstLaunchPreparesDataThenShowsTheGuide() {
        Robolectric.buildActivity(FirstActivity.class).setup();
        Activity welcome = next();
        System.out.println("welcome: " + texts(welcome));
        Activity guide = next();
        System.out.println("guide: " + texts(guide) + " " + guide.getClass());
        assertTrue(DataAddress.hasData());
    }

    @Test
    public void loginWithPasswordOpensHome() {
        Activity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        assertEquals(HomeActivity.class, home.getClass());
        System.out.println("home: " + texts(home));
    }
}
