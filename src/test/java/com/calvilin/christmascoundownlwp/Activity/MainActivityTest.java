/*
 * Robolectric tests of MainActivity as the launcher entry. On a first run it shows a progress
 * dialog while a worker thread writes appbg.jpg and the banner cbg.png at screen width. It then
 * stores the banner height, clears IsFirstTime, starts LWPSettingActivity and finishes. Later runs
 * start settings at once, unless a saved image is missing and has to be rewritten. launch() and
 * nextStarted() are reused by the wallpaper tests to get the same first-run state.
 */
package com.calvilin.christmascoundownlwp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the home screen does. */
    static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Waits for the worker thread, running what it posts, until the activity starts another. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all. Idling the looper
        // runs what the worker posted back, and the loop throws if nothing was ever started.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    private static Bitmap saved(String name) {
        return BitmapFactory.decodeFile(new File(Utility.getAppFile(), name).getPath());
    }

    // 410 px is a width where the scaled banner's size, as a float, falls just short of it.
    @Test
    @Config(qualifiers = "w410dp-h891dp")
    public void firstRunSavesScreenSizedImagesThenOpensSettings() throws Exception {
        MainActivity activity = launch().get();
        // The progress dialog is up before the worker finishes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Intent next = nextStarted(activity);

        assertEquals(LWPSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The dialog is dismissed once the work is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        Bitmap bg = saved("appbg.jpg");
        assertEquals(size.x, bg.getWidth());
        assertEquals(size.y, bg.getHeight());
        Bitmap banner = saved("cbg.png");
        EPreferences pref = new EPreferences(activity, "countdown", Context.MODE_PRIVATE);
        assertEquals(size.x, banner.getWidth());
        // gfx/cbg.png is 720x300, scaled to the screen's width.
        assertEquals(size.x * 300 / 720, banner.getHeight());
        // The stored height must match the file, because the wallpaper sizes its banner from this
        // value.
        assertEquals(banner.getHeight(), pref.getPreferencesInt("key_cbg_height", 0));
        // IsFirstTime is cleared, so the next launch takes the fast path.
        assertFalse(pref.getPreferencesBoolean("IsFirstTime", true));
    }

    @Test
    public void laterRunOpensSettingsAtOnceOrRewritesAMissingImage() throws Exception {
        nextStarted(launch().get());
        long written = new File(Utility.getAppFile(), "appbg.jpg").lastModified();

        MainActivity again = launch().get();
        // No idling here: the next activity is already recorded, which shows settings was started
        // without the worker.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LWPSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
        // An unchanged timestamp proves the second run did not rewrite the image.
        assertEquals(written, new File(Utility.getAppFile(), "appbg.jpg").lastModified());

        // With the banner deleted, the next launch goes through the worker again and writes it
        // back.
        assertTrue(new File(Utility.getAppFile(), "cbg.png").delete());
        MainActivity rewrite = launch().get();
        assertEquals(LWPSettingActivity.class.getName(), nextStarted(rewrite).getComponent().getClassName());
        assertNotNull(saved("cbg.png"));
    }
}
