/*
 * Robolectric tests of the LiveWallpaperServiceText engine. They check the countdown text, the
 * fireworks, the snow, the drag sparkles and pause/resume. Before each test, MainActivity is run
 * until it starts the next activity, so the saved images and first-run preferences exist. Each
 * test seeds preferences, starts the service the way the wallpaper picker does, and advances the
 * main looper's clock with pass(). The scene's children are then inspected by exact class and
 * attach order.
 */
package com.calvilin.christmascoundownlwp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.calvilin.christmascoundownlwp.R;
import com.calvilin.christmascoundownlwp.wallpaper.SoundManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTextTest {
    private Context context;
    private EPreferences pref;
    private LiveWallpaperServiceText service;
    private WallpaperService.Engine engine;

    @Before
    public void launcherHasRun() throws Exception {
        context = RuntimeEnvironment.getApplication();
        pref = new EPreferences(context, "countdown", Context.MODE_PRIVATE);
        // The service reads the images and key_cbg_height written by the launcher's worker.
        // Waiting for the next activity means that work has finished.
        MainActivityTest.nextStarted(MainActivityTest.launch().get());
    }

    /** Starts the service as the wallpaper picker does: created, engine, surface, visible. */
    static WallpaperService.Engine startAsPicker(LiveWallpaperServiceText service) {
        // The engine needs a surface before it is made visible, so these calls must stay in this
        // order.
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(null);
        engine.onVisibilityChanged(true);
        return engine;
    }

    static void pass(long millis) {
        // Moves the looper's clock forward, running every delayed task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The scene's children of exactly this class, in the order they were attached. */
    static <T> List<T> attached(Scene scene, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < scene.getChildCount(); i++) {
            Entity child = scene.getChildByIndex(i);
            // Exact class, not instanceof. A subclass such as BatchedPseudoSpriteParticleSystem is
            // therefore not counted as a SpriteParticleSystem.
            if (child.getClass() == type) {
                found.add(type.cast(child));
            }
        }
        return found;
    }

    /**
     * Lists the Text children in attach order. The tests expect the time at index 0, the
     * three-digit day count at 1 and the " days" label at 2.
     */
    static List<String> countdown(Scene scene) {
        List<String> texts = new ArrayList<>();
        for (Text text : attached(scene, Text.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private Scene start() {
        // Each call builds a new service, so a test that calls start() twice checks the second
        // instance.
        service = Robolectric.buildService(LiveWallpaperServiceText.class).create().get();
        engine = startAsPicker(service);
        // This is the game engine's scene, separate from the wallpaper Engine kept in the field.
        return service.getEngine().getScene();
    }

    private void target(Calendar when) {
        pref.setPreferencesInt("key_year", when.get(Calendar.YEAR));
        pref.setPreferencesInt("key_month", when.get(Calendar.MONTH));
        pref.setPreferencesInt("key_day", when.get(Calendar.DAY_OF_MONTH));
        pref.setPreferencesInt("key_hour", when.get(Calendar.HOUR_OF_DAY));
        pref.setPreferencesInt("key_minute", when.get(Calendar.MINUTE));
    }

    private void targetIn(int days, int hours) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        when.add(Calendar.HOUR_OF_DAY, hours);
        // Seconds are not stored, so the target lands on a whole minute. The time left is between
        // the requested hours and one minute more. After a 1.5 s wait, targetIn(2, 3) therefore
        // shows 03:00:ss, or 02:59:ss when the seconds were near zero.
        when.add(Calendar.MINUTE, 1);
        target(when);
    }

    private SoundPool soundPool() throws Exception {
        // The pool is private inside the SoundManager singleton, so reflection is the only way to
        // reach its recorded playbacks.
        Field field = SoundManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(SoundManager.getInstance());
    }

    private int soundsPlayed() throws Exception {
        int played = 0;
        // Sums playbacks over every raw resource id, so any sound played is counted.
        for (Field sound : R.raw.class.getFields()) {
            played += shadowOf(soundPool()).getResourcePlaybacks(sound.getInt(null)).size();
        }
        return played;
    }

    @Test
    public void countdownShowsDaysAndTimeOnTheBackgroundWithTheBanner() {
        targetIn(2, 3);
        Scene scene = start();
        pass(1500);

        List<String> shown = countdown(scene);
        assertEquals("002", shown.get(1));
        assertEquals(" days", shown.get(2));
        assertTrue(shown.get(0).matches("03:00:\\d\\d|02:59:\\d\\d"));
        pass(2000);
        // Two seconds later the seconds have changed, which proves the text keeps updating.
        assertFalse(countdown(scene).get(0).equals(shown.get(0)));

        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        Sprite background = scene.getBackground().getSprite();
        assertEquals(size.x, background.getTextureRegion().getWidth(), 0);
        assertEquals(size.y, background.getTextureRegion().getHeight(), 0);
        Sprite banner = (Sprite) scene.getChildByIndex(0);
        assertEquals(size.x, banner.getWidth(), 0);
        // The banner is the first child, stretched to the screen width, with the height the
        // launcher stored.
        assertEquals(pref.getPreferencesInt("key_cbg_height", 0), banner.getHeight(), 0);
    }

    @Test
    public void countdownRunsWithoutTheSavedImages() {
        // Both deletes must succeed, which also proves the launcher wrote the files. Without them
        // the countdown still runs, but the scene has no background.
        assertTrue(new File(Utility.getAppFile(), "cbg.png").delete());
        assertTrue(new File(Utility.getAppFile(), "appbg.jpg").delete());
        targetIn(2, 3);
        Scene scene = start();
        pass(1500);
        assertEquals("002", countdown(scene).get(1));
        assertNull(scene.getBackground());
    }

    @Test
    public void lastDayShowsTheTimeAlone() {
        targetIn(0, 5);
        Scene scene = start();
        pass(1500);
        List<String> shown = countdown(scene);
        // With under a day left, only the time text is attached.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).matches("05:00:\\d\\d|04:59:\\d\\d"));
    }

    @Test
    public void unsavedSettingsCountDownToChristmasDay() {
        Calendar christmas = Calendar.getInstance();
        // Christmas at midnight this year. There are three outcomes: already past gives no text,
        // under 86,400,000 ms gives the time alone, and otherwise the day count is the whole days
        // left. For example, 3.5 days left shows "003".
        christmas.set(christmas.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
        long left = christmas.getTimeInMillis() - System.currentTimeMillis();
        Scene scene = start();
        pass(1500);

        List<String> shown = countdown(scene);
        if (left < 0) {
            assertTrue(shown.isEmpty());
        } else if (left < 86400000L) {
            assertEquals(1, shown.size());
        } else {
            assertEquals(String.format("%03d", left / 86400000L), shown.get(1));
        }
    }

    @Test
    public void fireworksBurstEveryFiveSecondsWithASoundEach() throws Exception {
        Scene scene = start();
        // Clears sounds played during start-up, so only burst sounds are counted.
        shadowOf(soundPool()).clearPlayed();
        pass(4500);
        // No burst yet at 4.5 s, but at 5.5 s there are two, four or six particle systems, each
        // with one sound.
        assertTrue(attached(scene, SpriteParticleSystem.class).isEmpty());

        pass(1000);
        List<SpriteParticleSystem> burst = attached(scene, SpriteParticleSystem.class);
        assertTrue(burst.size() == 2 || burst.size() == 4 || burst.size() == 6);
        assertEquals(burst.size(), soundsPlayed());

        pass(5000);
        List<SpriteParticleSystem> next = attached(scene, SpriteParticleSystem.class);
        assertTrue(next.size() == 2 || next.size() == 4 || next.size() == 6);
        // The next burst replaces the previous one rather than adding to it.
        assertFalse(next.contains(burst.get(0)));
        assertEquals(burst.size() + next.size(), soundsPlayed());
    }

    @Test
    public void fireworksOffGiveNoBurstAndSoundOffNoSound() throws Exception {
        pref.setPreferencesBoolean("fireworks_on_off", false);
        Scene scene = start();
        // 11 s covers two burst intervals, and none fires while fireworks are off.
        pass(11000);
        assertTrue(attached(scene, SpriteParticleSystem.class).isEmpty());

        pref.setPreferencesBoolean("fireworks_on_off", true);
        // Turning only the sound off still gives bursts, but nothing is played.
        pref.setPreferencesBoolean("fireworks_sound_on_off", false);
        scene = start();
        shadowOf(soundPool()).clearPlayed();
        pass(5500);
        assertFalse(attached(scene, SpriteParticleSystem.class).isEmpty());
        assertEquals(0, soundsPlayed());
    }

    @Test
    public void burstParticlesFlyOutwardsFacingTheirHeading() {
        Scene scene = start();
        pass(6000);
        // Every particle moves at 20 dp per second converted to pixels. Its rotation equals its
        // heading, and IEEEremainder folds the difference into -180..180, so 350 and -10 count as
        // equal.
        float speed = Utility.dpToPx(context, 20);
        for (SpriteParticleSystem system : attached(scene, SpriteParticleSystem.class)) {
            assertFalse(system.getParticles().isEmpty());
            for (Particle<Sprite> particle : system.getParticles()) {
                float vx = particle.getPhysicsHandler().getVelocityX();
                float vy = particle.getPhysicsHandler().getVelocityY();
                assertEquals(speed, Math.hypot(vx, vy), 0.01);
                double heading = Math.toDegrees(Math.atan2(vy, vx));
                assertEquals(0, Math.IEEEremainder(particle.getEntity().getRotation() - heading, 360), 0.01);
            }
        }
    }

    @Test
    public void snowFallsWhenOnAndTiltSteersIt() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before start, so the engine finds it when it sets up its
        // listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Scene scene = start();
        SpriteParticleSystem snow = attached(scene, BatchedPseudoSpriteParticleSystem.class).get(0);
        pass(1000);
        // Copies the flakes from before the tilt, so only flakes spawned after it are checked.
        List<Particle<Sprite>> before = new ArrayList<>(snow.getParticles());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {10, 10, 0}).build());
        pass(3000);

        List<Particle<Sprite>> after = new ArrayList<>(snow.getParticles());
        after.removeAll(before);
        assertFalse(after.isEmpty());
        for (Particle<Sprite> flake : after) {
            float vx = flake.getPhysicsHandler().getVelocityX();
            float vy = flake.getPhysicsHandler().getVelocityY();
            assertTrue(vx >= 16 && vx <= 24 && vy >= 20 && vy <= 30);
        }

        pref.setPreferencesBoolean("falling_particle_on_off", false);
        // With snow stored off, a new start attaches no snow system.
        assertTrue(attached(start(), BatchedPseudoSpriteParticleSystem.class).isEmpty());
    }

    @Test
    public void dragLeavesSparklesThatGoAfterThreeSeconds() {
        Scene scene = start();
        // A touch-down alone leaves nothing, but each move leaves a sparkle at the touch point.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(attached(scene, Sprite.class).isEmpty());
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 20, 0));
        pass(1000);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));

        List<Sprite> sparkles = attached(scene, Sprite.class);
        assertEquals(2, sparkles.size());
        assertEquals(30, sparkles.get(1).getX(), 0);
        assertEquals(40, sparkles.get(1).getY(), 0);
        // Each sparkle lasts three seconds. At this point the first is 3.5 s old and gone, while
        // the second is 2.5 s old and still shown. One more second removes it too.
        pass(2500);
        assertEquals(1, attached(scene, Sprite.class).size());
        pass(1000);
        assertTrue(attached(scene, Sprite.class).isEmpty());
    }

    @Test
    public void hiddenStopsAndShownAgainRebuildsWithTheCurrentSettings() {
        targetIn(2, 3);
        Scene scene = start();
        pass(1500);
        // Hiding stops the engine, so the texts stay frozen for the next three seconds.
        engine.onVisibilityChanged(false);
        assertFalse(service.getEngine().isRunning());
        List<String> paused = countdown(scene);
        pass(3000);
        assertEquals(paused, countdown(scene));

        pref.setPreferencesBoolean("falling_particle_on_off", false);
        pref.setPreferencesBoolean("fireworks_on_off", false);
        // Showing again builds a new scene from the current preferences, so snow and fireworks
        // stay off and the time moves on.
        engine.onVisibilityChanged(true);
        assertTrue(service.getEngine().isRunning());
        Scene rebuilt = service.getEngine().getScene();
        assertNotSame(scene, rebuilt);
        assertTrue(attached(rebuilt, BatchedPseudoSpriteParticleSystem.class).isEmpty());
        pass(6000);
        assertTrue(attached(rebuilt, SpriteParticleSystem.class).isEmpty());
        assertFalse(countdown(rebuilt).get(0).equals(paused.get(0)));
    }
}
