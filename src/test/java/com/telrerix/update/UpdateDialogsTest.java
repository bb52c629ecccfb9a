/*
 * Robolectric tests that open the update package's two dialogs on a bare Activity and check,
 * through views found by id, that pressing the set button reports SET_BUTTON to the callback and
 * closes the dialog, and that the install-failure dialog writes the folder and file name into its
 * message.
 */
package com.telrerix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hand-written numbers of com.telrerix.update.R are the resources' real ids. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {

    @Test
    public void notifyDialogFindsItsViewsThroughTheHandWrittenIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects the button codes passed to the callback, so the assertion can read the first
        // one.
        final List<Integer> clicked = new ArrayList<>();
        NotifyDialog dialog = NotifyDialog.create(activity, new NotifyDialog.NotifyDialogCallBack() {
            @Override
            public void onButtonClicked(int button) {
                clicked.add(button);
            }
        });
        dialog.showWithButtons();
        dialog.findViewById(R.id.set).performClick();
        assertEquals(NotifyDialog.SET_BUTTON, (int) clicked.get(0));
        // The one click must both report the button and dismiss the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(com.talritix.luodipei.driver.R.layout.update_dialog, R.layout.update_dialog);
        assertEquals(com.talritix.luodipei.driver.R.style.dialog, R.style.dialog);
    }

    @Test
    public void installFailDialogShowsItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No callback is passed: this test presses no button and only reads the message.
        NotifyInstallFailDialog dialog = NotifyInstallFailDialog.create(activity, null);
        dialog.showInstallFailure("/sdcard/Download", "driver.apk");
        assertEquals("自动安装失败，请到/sdcard/Download目录下手动安装driver.apk",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }
}
