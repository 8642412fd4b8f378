/*
 * Robolectric tests of LWPSettingActivity, which edits the countdown target and effect switches
 * stored in the "countdown" preferences. The tests pin the default zone so that local time is
 * always in the noon hour. That lets stored hours 11 and 13 sit on either side of "now" on the
 * same day. Targets are seeded through store() before open(), because the activity reads them when
 * it is created. Date and time are then picked through the real dialogs. A refused pick leaves its
 * dialog open, shows a toast and keeps the stored value. The remaining tests check the toggles and
 * the intents fired by the other rows.
 */
package com.calvilin.christmascoundownlwp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.calvilin.christmascoundownlwp.R;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LWPSettingActivityTest {
    private static final String DATE_GONE = "Time is gone, please choose differant Date";
    private static final String TIME_GONE = "Time is gone, please choose differant time";

    private TimeZone zone;
    private int year, month, day;
    private EPreferences pref;

    /** A zone where it is now about noon, so that an hour before and after are both today. */
    @Before
    public void noonHere() {
        // Keeps the machine's zone so restoreZone can put it back. Without that, the shifted zone
        // would leak into later test classes.
        zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offsetting by (12 - utcHour) hours turns the current UTC hour into local 12. For
        // example, at 20:xx UTC the offset is -8 h, and local time becomes 12:xx.
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
        // The date is read after the zone switch, so year, month and day are "today" in the noon
        // zone.
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);
        pref = new EPreferences(RuntimeEnvironment.getApplication(), "countdown", Context.MODE_PRIVATE);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Only the date and hour are written, with the month zero-based. key_minute keeps whatever was
     * there before, but hours 11 and 13 are far enough from 12:xx that the minute never decides a
     * test.
     */
    private void store(int year, int month, int day, int hour) {
        pref.setPreferencesInt("key_year", year);
        pref.setPreferencesInt("key_month", month);
        pref.setPreferencesInt("key_day", day);
        pref.setPreferencesInt("key_hour", hour);
    }

    private static LWPSettingActivity open() {
        return Robolectric.buildActivity(LWPSettingActivity.class).setup().get();
    }

    private static String text(LWPSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog tap(LWPSettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        // The click opens a new dialog, so the latest dialog is the one for this row.
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a date in the date dialog and taps Done; answers whether the dialog closed. */
    private static boolean pickDate(LWPSettingActivity activity, int year, int month, int day) {
        Dialog dialog = tap(activity, R.id.llDate);
        ((DatePicker) dialog.findViewById(R.id.mDatePicker)).updateDate(year, month, day);
        dialog.findViewById(R.id.btn_done).performClick();
        // The activity only dismisses the dialog when it accepts the pick, so "closed" means
        // "stored".
        return !dialog.isShowing();
    }

    private static boolean pickTime(LWPSettingActivity activity, int hour, int minute) {
        Dialog dialog = tap(activity, R.id.llTime);
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.btn_done).performClick();
        return !dialog.isShowing();
    }

    private static ToggleButton toggle(LWPSettingActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void firstOpenStoresTheDefaultTargetAndShowsIt() {
        LWPSettingActivity activity = open();

        // With nothing stored, the target defaults to 25 December 2014 at midnight. The month is
        // kept zero-based (11) but shown one-based as dd:MM:yyyy.
        assertEquals("25:12:2014", text(activity, R.id.tvDate));
        // Midnight is shown on the 12-hour clock as 00, not 12.
        assertEquals("00:00 AM", text(activity, R.id.tvTime));
        assertEquals(25, pref.getPreferencesInt("key_day", 0));
        assertEquals(11, pref.getPreferencesInt("key_month", 0));
        assertEquals(2014, pref.getPreferencesInt("key_year", 0));
        assertTrue(toggle(activity, R.id.tbFirework).isChecked());
        assertTrue(toggle(activity, R.id.tbFireWorkSound).isChecked());
        assertTrue(toggle(activity, R.id.tbFallingParticle).isChecked());
    }

    @Test
    public void showsTheStoredTargetAndToggles() {
        // Stored month 0 appears as "01", and hour 15 with minute 5 appears as "03:05 PM".
        store(2030, 0, 5, 15);
        pref.setPreferencesInt("key_minute", 5);
        pref.setPreferencesBoolean("fireworks_sound_on_off", false);
        pref.setPreferencesBoolean("falling_particle_on_off", false);

        LWPSettingActivity activity = open();

        assertEquals("05:01:2030", text(activity, R.id.tvDate));
        assertEquals("03:05 PM", text(activity, R.id.tvTime));
        // Fireworks has no stored value here, so it keeps its default of on.
        assertTrue(toggle(activity, R.id.tbFirework).isChecked());
        assertFalse(toggle(activity, R.id.tbFireWorkSound).isChecked());
        assertFalse(toggle(activity, R.id.tbFallingParticle).isChecked());
    }

    @Test
    public void dateDialogOpensOnTheStoredDateAndKeepsOneInTheNextYear() {
        // Seeding 31 December of this year checks that the picker opens on the stored date rather
        // than on today.
        store(year, 11, 31, 0);
        LWPSettingActivity activity = open();
        Dialog dialog = tap(activity, R.id.llDate);
        assertEquals(activity.getString(R.string.datepicker_choose_time),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        DatePicker picker = dialog.findViewById(R.id.mDatePicker);
        assertEquals(year, picker.getYear());
        assertEquals(11, picker.getMonth());
        assertEquals(31, picker.getDayOfMonth());

        // 3 February of next year is less than a year away, so it is accepted. Day and month are
        // shown two-digit, the year four-digit.
        picker.updateDate(year + 1, 1, 3);
        dialog.findViewById(R.id.btn_done).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(String.format("03:02:%04d", year + 1), text(activity, R.id.tvDate));
        assertEquals(3, pref.getPreferencesInt("key_day", 0));
        assertEquals(1, pref.getPreferencesInt("key_month", 0));
        assertEquals(year + 1, pref.getPreferencesInt("key_year", 0));
    }

    @Test
    public void dateRulesRefuseThePastAndMoreThanAYearAhead() {
        // A valid target next year is stored first, so the final check can prove that none of the
        // refused picks overwrote it.
        store(year + 1, 0, 1, 0);
        LWPSettingActivity activity = open();

        // Two years ahead breaks the one-year limit. That check gives its own toast, unlike the
        // past-date case.
        assertFalse(pickDate(activity, year + 2, 0, 1));
        assertEquals("You can not select more than 1 Year gap.", ShadowToast.getTextOfLatestToast());
        assertFalse(pickDate(activity, year - 1, 11, 31));
        assertEquals(DATE_GONE, ShadowToast.getTextOfLatestToast());
        // An earlier month this year exists only after January, and an earlier day only after the
        // 1st. The toast is reset so the check sees a fresh toast, not the previous one.
        if (month > 0) {
            ShadowToast.reset();
            assertFalse(pickDate(activity, year, month - 1, 1));
            assertEquals(DATE_GONE, ShadowToast.getTextOfLatestToast());
        }
        if (day > 1) {
            ShadowToast.reset();
            assertFalse(pickDate(activity, year, month, day - 1));
            assertEquals(DATE_GONE, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(year + 1, pref.getPreferencesInt("key_year", 0));
    }

    @Test
    public void dateRulesKeepALaterMonthOrDayThisYear() {
        LWPSettingActivity activity = open();
        if (month < 11) {
            assertTrue(pickDate(activity, year, month + 1, 1));
            assertEquals(month + 1, pref.getPreferencesInt("key_month", 0));
        }
        // A later day this month exists unless today is the last day. Calendar.getInstance uses
        // the noon zone set above.
        if (day < Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)) {
            assertTrue(pickDate(activity, year, month, day + 1));
            assertEquals(day + 1, pref.getPreferencesInt("key_day", 0));
        }
        assertEquals(year, pref.getPreferencesInt("key_year", 0));
    }

    @Test
    public void todayIsKeptOnlyWhileTheStoredTimeIsAhead() {
        // With the stored hour 13 still ahead of 12:xx, today is accepted as the date.
        store(year + 1, 0, 1, 13);
        LWPSettingActivity ahead = open();
        assertTrue(pickDate(ahead, year, month, day));
        assertEquals(day, pref.getPreferencesInt("key_day", 0));
        assertEquals(year, pref.getPreferencesInt("key_year", 0));

        // With the stored hour 11 already past, today is refused. The activity then opens the time
        // dialog, which is why the latest dialog holds a timePicker.
        store(year + 1, 0, 1, 11);
        LWPSettingActivity gone = open();
        assertFalse(pickDate(gone, year, month, day));
        assertEquals("Time is gone for today, please select different time for today.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.timePicker) != null);
        assertEquals(year + 1, pref.getPreferencesInt("key_year", 0));
    }

    @Test
    public void timeDialogOpensOnTheStoredTimeAndKeepsALaterTimeToday() {
        // The stored date is today, so the time rules compare against the current noon hour.
        store(year, month, day, 13);
        LWPSettingActivity activity = open();
        Dialog dialog = tap(activity, R.id.llTime);
        assertEquals(activity.getString(R.string.timepicker_choose_time),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(13, ((TimePicker) dialog.findViewById(R.id.timePicker)).getHour());
        // Closing the first dialog lets pickTime open and work on a fresh one.
        dialog.dismiss();

        // 11:30 today is already past, so it is refused, and the stored hour stays 13.
        assertFalse(pickTime(activity, 11, 30));
        assertEquals(TIME_GONE, ShadowToast.getTextOfLatestToast());
        assertEquals(13, pref.getPreferencesInt("key_hour", 0));

        // 14:45 is still ahead, so it is stored and shown as 02:45 PM.
        assertTrue(pickTime(activity, 14, 45));
        assertEquals("02:45 PM", text(activity, R.id.tvTime));
        assertEquals(14, pref.getPreferencesInt("key_hour", 0));
        assertEquals(45, pref.getPreferencesInt("key_minute", 0));
    }

    @Test
    public void timeRulesKeepAnyTimeOnALaterDateAndNoneOnAPastOne() {
        store(year + 1, 0, 1, 13);
        LWPSettingActivity later = open();
        // On a later date even 01:00 is accepted.
        assertTrue(pickTime(later, 1, 0));
        assertEquals(1, pref.getPreferencesInt("key_hour", 0));

        store(year - 1, 0, 1, 13);
        LWPSettingActivity past = open();
        // On a past date even 23:00 is refused.
        assertFalse(pickTime(past, 23, 0));
        assertEquals(TIME_GONE, ShadowToast.getTextOfLatestToast());
        assertEquals(13, pref.getPreferencesInt("key_hour", 0));
    }

    @Test
    public void soundFollowsFireworksAndKeepsTheUsersChoice() {
        LWPSettingActivity activity = open();
        ToggleButton fireworks = toggle(activity, R.id.tbFirework);
        ToggleButton sound = toggle(activity, R.id.tbFireWorkSound);

        // With fireworks on, each tap of the sound toggle flips it and stores the new value at
        // once.
        sound.performClick();
        assertFalse(sound.isChecked());
        assertFalse(pref.getPreferencesBoolean("fireworks_sound_on_off", true));
        sound.performClick();
        assertTrue(sound.isChecked());
        assertTrue(pref.getPreferencesBoolean("fireworks_sound_on_off", false));

        // Turning fireworks off also turns the sound toggle off and stores false for it.
        fireworks.performClick();
        assertFalse(pref.getPreferencesBoolean("fireworks_on_off", true));
        assertFalse(sound.isChecked());
        assertFalse(pref.getPreferencesBoolean("fireworks_sound_on_off", true));

        ShadowToast.reset();
        // While fireworks are off, a tap on sound is undone, and the toast asks for fireworks
        // first. The stored value stays false.
        sound.performClick();
        assertFalse(sound.isChecked());
        assertFalse(pref.getPreferencesBoolean("fireworks_sound_on_off", true));
        assertEquals("FireWorks is disable, First Enable Fireworks.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void snowToggleIsStored() {
        LWPSettingActivity activity = open();
        // Snow starts on, so one tap stores false.
        toggle(activity, R.id.tbFallingParticle).performClick();
        assertFalse(pref.getPreferencesBoolean("falling_particle_on_off", true));
    }

    @Test
    public void backgroundRowOpensTheGallery() {
        LWPSettingActivity activity = open();
        // The background row hands off to GalleryActivity.
        activity.findViewById(R.id.llBackgroundImgForSetting).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        LWPSettingActivity activity = open();
        activity.findViewById(R.id.ivGetMoreForAddImg).performClick();
        // The more-apps image fires an ACTION_VIEW intent for a store search URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Example Publisher", intent.getData().toString());
    }

    @Test
    public void setAsWallpaperOpensTheLiveWallpaperPreview() {
        LWPSettingActivity activity = open();
        activity.findViewById(R.id.btnSetAsWallpaperForSetting).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The wallpaper button asks the system preview to show LiveWallpaperServiceText, named by
        // component in the extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperServiceText.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
