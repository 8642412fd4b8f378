/*
 * Runs the app end to end under Robolectric. It builds LWPSettingActivity from the intent the
 * launcher started, sets the date dialog to the coming 25 December, and presses the
 * set-as-wallpaper button. It then creates the service class named in the preview intent's
 * live-wallpaper extra and lets it run twice through pass(3000). Each step reads state the
 * previous one left behind, so the order of steps is fixed.
 */
package com.calvilin.christmascoundownlwp.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calvilin.christmascoundownlwp.R;

import java.util.Calendar;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as a person would and prints what it shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The id must name a TextView or a subclass of it, or the cast throws ClassCastException; the
     * result is the label the view shows at that moment.
     */
    private static String shown(LWPSettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static void printSettings(LWPSettingActivity settings) {
        System.out.println("  date: " + shown(settings, R.id.tvDate) + ", time: " + shown(settings, R.id.tvTime));
        System.out.println("  toggles: " + shown(settings, R.id.tbFirework) + ", "
                + shown(settings, R.id.tbFireWorkSound) + ", " + shown(settings, R.id.tbFallingParticle));
    }

    @Test
    public void start() throws Exception {
        MainActivity launcher = MainActivityTest.launch().get();
        Intent opened = MainActivityTest.nextStarted(launcher);
        System.out.println("Launcher opened " + opened.getComponent().getShortClassName());
        LWPSettingActivity settings = Robolectric.buildActivity(LWPSettingActivity.class, opened).setup().get();
        printSettings(settings);

        Calendar christmas = Calendar.getInstance();
        // From 25 December onward this year's Christmas is no longer ahead, so the next year is
        // used; on any earlier day the current year stays.
        if (christmas.get(Calendar.MONTH) == Calendar.DECEMBER && christmas.get(Calendar.DAY_OF_MONTH) >= 25) {
            christmas.add(Calendar.YEAR, 1);
        }
        settings.findViewById(R.id.llDate).performClick();
        // This must follow the click, because getLatestDialog returns whichever dialog was shown
        // last, and the llDate click is expected to open it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.mDatePicker)).updateDate(christmas.get(Calendar.YEAR), Calendar.DECEMBER, 25);
        dialog.findViewById(R.id.btn_done).performClick();
        System.out.println("Picked 25 December " + christmas.get(Calendar.YEAR) + " in the date dialog:");
        printSettings(settings);

        settings.findViewById(R.id.btnSetAsWallpaperForSetting).performClick();
        Intent preview = shadowOf(settings).getNextStartedActivity();
        ComponentName component = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        System.out.println("Set as wallpaper: " + preview.getAction() + " " + component.flattenToShortString());
        LiveWallpaperServiceText service = Robolectric.buildService(
                Class.forName(component.getClassName()).asSubclass(LiveWallpaperServiceText.class)).create().get();
        LiveWallpaperServiceTextTest.startAsPicker(service);
        // The variable second only labels the output, counting 3 and then 6 to match the total
        // handed to pass so far.
        for (int second = 3; second <= 6; second += 3) {
            LiveWallpaperServiceTextTest.pass(3000);
            Scene scene = service.getEngine().getScene();
            System.out.println("After " + second + " s the wallpaper shows " + LiveWallpaperServiceTextTest.countdown(scene)
                    + " with " + LiveWallpaperServiceTextTest.attached(scene, SpriteParticleSystem.class).size()
                    + " firework systems attached");
        }
    }
}
