/*
 * Runs an AndEngine live wallpaper that counts down to a date and time read from the "countdown"
 * preferences. It draws the remaining days and hh:mm:ss over an optional background image, adds
 * falling particles steered by device tilt and touch trails, and fires particle bursts with sound.
 * Startup goes through onCreateEngineOptions (screen size, preferences, countdown object),
 * onCreateResources (textures and fonts) and onCreateScene, whose createScene builds texts and
 * effects and starts the countdown. The countdown reports to onUpdate, which posts text changes to
 * the engine's update thread. A five-second TimerHandler drives attachFireWorks, which swaps the
 * previous burst for a new one and re-registers a fresh handler so bursts repeat.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.calvilin.christmascoundownlwp.wallpaper.SoundManager;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

/**
 * Service and scene builder in one: it creates the engine, receives accelerometer data for the
 * snow velocity, and is the countdown's update listener through onUpdate.
 */
public class LiveWallpaperServiceText extends BaseLiveWallpaperService implements IAccelerationListener, MyCountText.onUpdateTime {
    private Camera mCamera;
    /**
     * Screen size in pixels, set by init() before the camera, textures and every layout
     * computation use it; being static, the last init() call wins.
     */
    public static int CAMERA_WIDTH;
    public static int CAMERA_HEIGHT;
    private BitmapTextureAtlas mBitmapTextureAtlas;
    /**
     * Regions drawn from the screen-sized atlases below, each placed at 0,0 of its own atlas;
     * mBGTextureRegion stays null when appbg.jpg does not exist.
     */
    private ITextureRegion mFallingParticleTextureRegion, mFallingParticleTextureRegion2, mBGTextureRegion;
    /**
     * Stays null when cbg.png is absent, which createScene checks before adding the countdown
     * background sprite.
     */
    private TextureRegion mFontBGParticleTextureRegion;
    private BitmapTextureAtlas mFallingParticleTexture, mBGTexture;
    private BatchedPseudoSpriteParticleSystem mSnowParticles;
    private BitmapTextureAtlas mFallingParticleTexture2, mFallingParticleTexture3, mFontBGParticleTexture;
    private Scene mScene;
    /**
     * textDay, textDayT and textTemp form the layout shown while at least one day remains; textAll
     * alone is shown on the last day.
     */
    private Text text, textDay, textDayT, textTemp, textAll;
    private Font mStrokeOnlyFontDay, mStrokeOnlyFontDayT, mStrokeOnlyFontall, mStrokeOnlyFontTemp;
    private MyCountText timer;
    /**
     * Kept as a field so onAccelerationChanged can change the snow's starting velocity after the
     * particle system is built.
     */
    private VelocityParticleInitializer<Sprite> mVelocityParticleInitializer;
    private EPreferences pref;
    /**
     * Milliseconds from now to the target, recomputed by each initCounter call; negative once the
     * target has passed.
     */
    private static long milliDiff;

    private TextureRegion mFireWorkTextureRegion1;
    private ITextureRegion mFireWorkTextureRegion2, mFireWorkTextureRegion3, mFireWorkTextureRegion4, mFireWorkTextureRegion5, mFireWorkTextureRegion6;
    private BitmapTextureAtlas mFireworkTexture1, mFireworkTexture2, mFireworkTexture3, mFireworkTexture4, mFireworkTexture5, mFireworkTexture6;
    /**
     * Horizontal fractions of the screen width where a burst may be centred; attachFireWorks picks
     * one with nextInt(5), e.g. index 2 on a 1080-pixel screen gives x 540.
     */
    float[] widthArray = {0.167f, 0.333f, 0.5f, 0.666f, 0.834f};
    /**
     * Vertical fractions of the screen height for burst centres, chosen with nextInt(4); on a
     * 1920-pixel screen index 0 gives (int)(1920 * 0.111) = 213.
     */
    float[] heightArray = {0.111f, 0.222f, 0.777f, 0.888f};

    /**
     * Fired by mTimerHandler; the scene change is posted with runOnUpdateThread so attaching and
     * detaching happen on the update thread. nextInt(3) gives 0, 1 or 2, so the next burst has
     * two, four or six particle systems.
     */
    ITimerCallback mITimerCallback = new ITimerCallback() {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            mEngine.runOnUpdateThread(new Runnable() {

                @Override
                public void run() {
                    attachFireWorks(random.nextInt(3));
                }
            });
            System.gc();
        }
    };
    /**
     * The first handler is registered by createScene; attachFireWorks later unregisters it and
     * registers a new five-second one, which keeps bursts coming every five seconds.
     */
    TimerHandler mTimerHandler = new TimerHandler(5, mITimerCallback);
    /**
     * Hold the particle systems of the current burst so detachFireWorks can remove them before the
     * next one; systems 5 and 6 are only set by a case-2 burst.
     */
    SpriteParticleSystem fireWorkParticale1;
    SpriteParticleSystem fireWorkParticale2;
    SpriteParticleSystem fireWorkParticale3;
    SpriteParticleSystem fireWorkParticale4;
    SpriteParticleSystem fireWorkParticale5;
    SpriteParticleSystem fireWorkParticale6;

    /**
     * Number passed to the previous attachFireWorks call; -1 matches no case in detachFireWorks,
     * so the first call detaches nothing.
     */
    int lastNoOfFireWork = -1;
    /**
     * True while no burst is attached or fireworks are off; detachFireWorks skips removal while it
     * is true, so null particle fields are never touched.
     */
    boolean isDetach = true;
    Random random = new Random();
    int FireWorkSecond = 1;
    int index = 0;
    /**
     * Despite the name, set to true once the day-plus-time layout is attached and back to false
     * once the time-only layout is; onUpdate reads it to attach each layout once.
     */
    boolean isFirstTimeZERODAY = false;
    /**
     * Set by createScene so the next onUpdate reattaches a layout made of the newly built Text
     * objects.
     */
    boolean isResume = false;
    private boolean isFireWorksEnable = true;


    /**
     * init() must run first: it loads pref, which initCounter reads, and the screen size, which
     * the camera and resolution policy use. The camera covers the whole screen in pixels, held in
     * portrait.
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        init();
        initCounter();
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // The SoundManager instance has to exist before the scene is built, as createScene and
        // attachFireWorks call getInstance.
        SoundManager.initInstance(this, pref.getPreferencesBoolean("fireworks_sound_on_off", true), getMaxSources());
        return new LiveWallpaperEngine(this);
    }

    public class LiveWallpaperEngine extends BaseWallpaperGLEngine {
        public LiveWallpaperEngine(IRendererListener pRendererListener) {
            super(pRendererListener);

        }

        @SuppressLint("Recycle")
        @Override
        public void onTouchEvent(MotionEvent event) {
            // Hands the engine a copy obtained from MotionEvent.obtain, not the original event;
            // the View argument is null. The touch goes on to the scene's onSceneTouchEvent in
            // createScene.
            mEngine.onTouch(null, MotionEvent.obtain(event));
        }
    }

    @SuppressLint("NewApi")
    private void init() {
        // Opens the "countdown" preferences that every target, toggle and layout setting of this
        // service is read from.
        pref = new EPreferences(this, "countdown", Context.MODE_PRIVATE);
        Point size = new Point();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // From API 17 getRealSize gives the full display size including system bars; older
        // versions fall back to getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);

            CAMERA_WIDTH = size.x;
            CAMERA_HEIGHT = size.y;
            Log.d("Display", CAMERA_WIDTH + ":" + CAMERA_HEIGHT);

        } else {
            CAMERA_WIDTH = display.getWidth();
            CAMERA_HEIGHT = display.getHeight();
            Log.d("Display", CAMERA_WIDTH + ":" + CAMERA_HEIGHT);

        }
    }

    public void initCounter() {
        final Calendar c = Calendar.getInstance();
        // The target year defaults to the current year when no "key_year" is stored.
        int mYear = pref.getPreferencesInt("key_year", c.get(Calendar.YEAR));
        Time targetTime = new Time(Time.getCurrentTimezone());
        // Seconds are always 0. The defaults are day 25 and month 11, which is December in Time's
        // zero-based months, at 00:00, e.g. 25 December 00:00 of the stored or current year.
        targetTime.set(0, pref.getPreferencesInt("key_minute", 0), pref.getPreferencesInt("key_hour", 0), pref.getPreferencesInt("key_day", 25), pref.getPreferencesInt("key_month", 11), mYear);
        // normalize rolls out-of-range fields into valid ones, e.g. a stored day past the month's
        // end moves into the next month, before toMillis converts to epoch milliseconds.
        targetTime.normalize(true);
        long targetMillis = targetTime.toMillis(true);
        milliDiff = targetMillis - System.currentTimeMillis();
        // The old countdown is cancelled so that two counters never both call onUpdate after
        // initCounter runs again from onResume.
        if (timer != null) {
            timer.cancel();
        }
        // Counts down milliDiff with one-second ticks; this only creates the counter, which
        // createScene starts.
        timer = new MyCountText(milliDiff, 1000);
        timer.setUpdateListner(this);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Each atlas is the size of the screen so a full-screen image fits in it at 0,0; the four
        // font atlases below are built the same way without TextureOptions.
        mFallingParticleTexture = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFallingParticleTexture2 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFallingParticleTexture3 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFontBGParticleTexture = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFireworkTexture1 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFireworkTexture2 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFireworkTexture3 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFireworkTexture4 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFireworkTexture5 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        mFireworkTexture6 = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);

        mBGTexture = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT, TextureOptions.DEFAULT);
        final ITexture fontTextureDay = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT);
        final ITexture fontTextureDayT = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT);
        final ITexture fontTextureTemp = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT);
        final ITexture fontTextureAll = new BitmapTextureAtlas(this.getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/ERASBD.TTF");
        // Four bold fonts from the same asset typeface, with sizes given in dp and converted by
        // Utility.dpToPx: 70 for the day number, 32 for " days", 60 for the last-day time, 35 for
        // the time under the days. Only the " days" font is antialiased. They are white, so the
        // setColor calls in createScene fully decide the text colour.
        mStrokeOnlyFontDay = new Font(this.getFontManager(), fontTextureDay, Typeface.create(tf, Typeface.BOLD), Utility.dpToPx(this, 70), false, 0xffffffff);
        mStrokeOnlyFontDay.load();
        mStrokeOnlyFontDayT = new Font(this.getFontManager(), fontTextureDayT, Typeface.create(tf, Typeface.BOLD), Utility.dpToPx(this, 32), true, 0xffffffff);
        mStrokeOnlyFontDayT.load();
        mStrokeOnlyFontall = new Font(this.getFontManager(), fontTextureAll, Typeface.create(tf, Typeface.BOLD), Utility.dpToPx(this, 60), false, 0xffffffff);
        mStrokeOnlyFontall.load();
        mStrokeOnlyFontTemp = new Font(this.getFontManager(), fontTextureTemp, Typeface.create(tf, Typeface.BOLD), Utility.dpToPx(this, 35), false, 0xffffffff);
        mStrokeOnlyFontTemp.load();
        mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.DEFAULT);
        // Both snow regions use the same asset image, but each has its own atlas.
        mFallingParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFallingParticleTexture, this, "e10.png", 0, 0);
        mFallingParticleTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFallingParticleTexture2, this, "e10.png", 0, 0);
        // cbg.png and appbg.jpg are optional files in the app's directory; mkdirs creates the
        // directory first, and a missing file just leaves its region null.
        File mFile = Utility.getAppFile();
        mFile.mkdirs();
        File file1 = new File(mFile, "cbg.png");
        if (file1.exists()) {
            final FileBitmapTextureAtlasSource textureSource = FileBitmapTextureAtlasSource.create(file1);
            mFontBGParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontBGParticleTexture, textureSource, 0, 0);
        }
        // All six firework systems use the same image, each from its own atlas.
        mFireWorkTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireworkTexture1, this, "gfx/particle_point_16_4.png", 0, 0);
        mFireWorkTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireworkTexture2, this, "gfx/particle_point_16_4.png", 0, 0);
        mFireWorkTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireworkTexture3, this, "gfx/particle_point_16_4.png", 0, 0);
        mFireWorkTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireworkTexture4, this, "gfx/particle_point_16_4.png", 0, 0);
        mFireWorkTextureRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireworkTexture5, this, "gfx/particle_point_16_4.png", 0, 0);
        mFireWorkTextureRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireworkTexture6, this, "gfx/particle_point_16_4.png", 0, 0);
        mFile = Utility.getAppFile();
        mFile.mkdirs();
        File file = new File(mFile, "appbg.jpg");
        if (file.exists()) {
            final FileBitmapTextureAtlasSource textureSourceBG = FileBitmapTextureAtlasSource.create(file);
            mBGTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBGTexture, textureSourceBG, 0, 0);
        }

        // Atlases must be loaded into the texture manager before sprites drawn from them render.
        getEngine().getTextureManager().loadTexture(mFallingParticleTexture);
        getEngine().getTextureManager().loadTexture(mFallingParticleTexture2);
        getEngine().getTextureManager().loadTexture(mFallingParticleTexture3);
        getEngine().getTextureManager().loadTexture(mFontBGParticleTexture);
        getEngine().getTextureManager().loadTexture(mBGTexture);
        getEngine().getTextureManager().loadTexture(mBitmapTextureAtlas);
        getEngine().getTextureManager().loadTexture(mFireworkTexture1);
        getEngine().getTextureManager().loadTexture(mFireworkTexture2);
        getEngine().getTextureManager().loadTexture(mFireworkTexture3);
        getEngine().getTextureManager().loadTexture(mFireworkTexture4);
        getEngine().getTextureManager().loadTexture(mFireworkTexture5);
        getEngine().getTextureManager().loadTexture(mFireworkTexture6);
        // Tells the engine resources are ready, after which it goes on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();

    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        pOnCreateSceneCallback.onCreateSceneFinished(createScene());
    }

    /**
     * Removes the previous burst, then, if fireworks are enabled, attaches a new one. The switch
     * has no break until case 0, so 2 falls through to 1 and 0 and attaches six systems, 1
     * attaches four and 0 attaches two. Each case draws one random grid position, shared by its
     * pair of systems, and plays one sound per system. Whether or not fireworks are on, the timer
     * is re-armed for five seconds.
     */
    public void attachFireWorks(int NoOffireWork) {
        detachFireWorks(lastNoOfFireWork);
        if (isFireWorksEnable) {
            int widthNo, heightNo;
            switch (NoOffireWork) {
                case 2:
                    widthNo = random.nextInt(5);
                    heightNo = random.nextInt(4);
                    fireWorkParticale6 = createFWParticleSystem(mFireWorkTextureRegion6, (int) (CAMERA_WIDTH * widthArray[widthNo]), (int) (CAMERA_HEIGHT * heightArray[heightNo]));
                    mScene.attachChild(fireWorkParticale6);
                    SoundManager.getInstance().playSound();

                    fireWorkParticale5 = createFWParticleSystem(mFireWorkTextureRegion5, (int) (CAMERA_WIDTH * widthArray[widthNo]), (int) (CAMERA_HEIGHT * heightArray[heightNo]));
                    mScene.attachChild(fireWorkParticale5);
                    SoundManager.getInstance().playSound();

                case 1:
                    widthNo = random.nextInt(5);
                    heightNo = random.nextInt(4);
                    fireWorkParticale4 = createFWParticleSystem(mFireWorkTextureRegion4, (int) (CAMERA_WIDTH * widthArray[widthNo]), (int) (CAMERA_HEIGHT * heightArray[heightNo]));
                    mScene.attachChild(fireWorkParticale4);
                    SoundManager.getInstance().playSound();

                    fireWorkParticale3 = createFWParticleSystem(mFireWorkTextureRegion3, (int) (CAMERA_WIDTH * widthArray[widthNo]), (int) (CAMERA_HEIGHT * heightArray[heightNo]));
                    mScene.attachChild(fireWorkParticale3);
                    SoundManager.getInstance().playSound();
                case 0:
                    widthNo = random.nextInt(5);
                    heightNo = random.nextInt(4);
                    fireWorkParticale2 = createFWParticleSystem(mFireWorkTextureRegion2, (int) (CAMERA_WIDTH * widthArray[widthNo]), (int) (CAMERA_HEIGHT * heightArray[heightNo]));
                    mScene.attachChild(fireWorkParticale2);
                    SoundManager.getInstance().playSound();

                    fireWorkParticale1 = createFWParticleSystem(mFireWorkTextureRegion1, (int) (CAMERA_WIDTH * widthArray[widthNo]), (int) (CAMERA_HEIGHT * heightArray[heightNo]));
                    mScene.attachChild(fireWorkParticale1);
                    SoundManager.getInstance().playSound();

                    break;
            }
            // Only set when systems were attached, so detachFireWorks has something to remove next
            // time.
            isDetach = false;
        }
        lastNoOfFireWork = NoOffireWork;
        // A fresh handler replaces the spent one, whether this call came from the timer or from
        // elsewhere, so the next burst is always five seconds after the last call.
        mScene.unregisterUpdateHandler(mTimerHandler);
        mTimerHandler = new TimerHandler(5, mITimerCallback);
        mScene.registerUpdateHandler(mTimerHandler);
    }

    /**
     * Falls through the same way as attachFireWorks, so passing 2 removes all six systems, 1
     * removes four and 0 removes two, matching what that case attached.
     */
    public void detachFireWorks(int lastNoOfFireWork) {
        if (!isDetach) {
            switch (lastNoOfFireWork) {
                case 2:
                    fireWorkParticale6.detachSelf();
                    fireWorkParticale5.detachSelf();
                case 1:
                    fireWorkParticale4.detachSelf();
                    fireWorkParticale3.detachSelf();
                case 0:
                    fireWorkParticale2.detachSelf();
                    fireWorkParticale1.detachSelf();

                    break;
            }
        }
        // With fireworks off this stays true, so later calls skip detaching systems that were
        // never attached.
        isDetach = !isFireWorksEnable;
    }


    private int getMaxSources() {
        // Fixed value passed as the last argument of SoundManager.initInstance in onCreateEngine.
        return 13;
    }


    private BatchedPseudoSpriteParticleSystem SnowParticles(ITextureRegion mFallingParticleTextureRegion2) {
        // Emitter is a 1-pixel-high rectangle centred at half the screen width and as wide as the
        // screen, at y 0; it spawns 2 to 5 particles a second with at most 100 alive. The blend
        // function adds each particle's colour onto what is behind it.
        final BatchedPseudoSpriteParticleSystem particleSystem = new BatchedPseudoSpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, 0, CAMERA_WIDTH, 1), 2, 5, 100, mFallingParticleTextureRegion2, this.getVertexBufferObjectManager());
        particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        // Starting speeds in dp converted to pixels: x from 3 to -3 and y from -20 to 100. They
        // are replaced as soon as onAccelerationChanged receives sensor data.
        mVelocityParticleInitializer = new VelocityParticleInitializer<Sprite>(Utility.dpToPx(this, 3), Utility.dpToPx(this, -3), Utility.dpToPx(this, -20), Utility.dpToPx(this, 100));
        particleSystem.addParticleInitializer(mVelocityParticleInitializer);
        // Tilting the device steers the snow through onAccelerationChanged.
        mEngine.enableAccelerationSensor(this, this);
        // Each particle lives 20 seconds, starts at a random rotation and has a random scale from
        // 0.3 to 0.6 dp-converted; the alpha modifier fades it from 1 to 0 between its 6th and
        // 10th second.
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(3, -3, 3, 5));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0, 360));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(20));
        particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(Utility.dptoFloat(this, 0.3f), Utility.dptoFloat(this, 0.6f)));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(6, 10, 1, 0));
        // Loops over the whole system: two one-second colour changes between colours picked
        // randomly once at build time, a 2-second scale from 0.1 to 1, then a 1-second scale back
        // to 0.1, for a 5-second cycle.
        particleSystem.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(
                new ColorModifier(1, random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat()), new ColorModifier(1, random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat()),
                new ScaleModifier(2, 0.1f, 1), new ScaleModifier(1, 1, 0.1f)))));

        return particleSystem;
    }

    /**
     * Builds a new scene with texts, optional backgrounds, snow and the firework timer, reading
     * the toggles from preferences each time, and starts the countdown. It is called from
     * onCreateScene and again from onResume; mScene is reassigned each time.
     */
    public Scene createScene() {
        mScene = new Scene() {
            @Override
            public boolean onSceneTouchEvent(final TouchEvent touch) {
                // Each move event leaves a sprite at the touch point that pulses in 3-second
                // cycles (2 s growing from 0.1 to 1, 1 s shrinking back) and removes itself after
                // 3 seconds. Move events return true; other events go to the default Scene
                // handling.
                if (touch.isActionMove()) {
                    final Sprite m_RandomSpriteLine = new Sprite(touch.getX(), touch.getY(), mFallingParticleTextureRegion, getVertexBufferObjectManager());
                    m_RandomSpriteLine.registerUpdateHandler(new TimerHandler(3.0f, false, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            m_RandomSpriteLine.unregisterUpdateHandler(pTimerHandler);
                            m_RandomSpriteLine.detachSelf();
                        }
                    }));
                    m_RandomSpriteLine.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(
                            new ScaleModifier(2, 0.1f, 1), new ScaleModifier(1, 1, 0.1f)))));
                    mScene.attachChild(m_RandomSpriteLine);
                } else
                    return super.onSceneTouchEvent(touch);
                return true;
            }
        };
        // Stored height of the countdown background image, where 0 means none is set; y becomes
        // that sprite's top position.
        float y = pref.getPreferencesInt("key_cbg_height", 0);
        // Built only to measure a three-digit day number; its width and height set the layout
        // below.
        text = new Text(0, CAMERA_HEIGHT / 3, mStrokeOnlyFontDay, "000", this.getVertexBufferObjectManager());
        // Top of the day row: half the height of the three-digit text above the screen middle.
        float height = CAMERA_HEIGHT / 2 - text.getHeight() / 1.5f;
        if (y == 0) {
            y = CAMERA_HEIGHT / 6.0f;
        } else {
            // With a stored height the two steps run in order, the second using the first result.
            // For H 1920 and stored 600: (1920 - 600) / 2 + 0.3586 * 600 = 875.16, then 960 -
            // 875.16 + 0.3586 * 875.16 / 1.75 = 264.17.
            y = (CAMERA_HEIGHT - y) / 2 + 0.3586f * y;
            y = CAMERA_HEIGHT / 2 - y + 0.3586f * y / 1.75f;
        }
        // Only measures the width of " days" for centring.
        Text temptext = new Text(CAMERA_WIDTH / 2, 0, mStrokeOnlyFontDayT, " days", this.getVertexBufferObjectManager());

        // Left edge that centres the number plus " days" as one row, e.g. screen 1080, number 300
        // and label 150 wide gives (1080 - 300 - 150) / 2 = 315.
        float widthx = (CAMERA_WIDTH - text.getWidth() - temptext.getWidth()) / 2;
        textDay = new Text(widthx, height, mStrokeOnlyFontDay, "000", this.getVertexBufferObjectManager());
        // " days" sits right after the number and half the number's height lower.
        textDayT = new Text(widthx + (text.getWidth()), height + textDay.getHeight() / 2f, mStrokeOnlyFontDayT, " days", this.getVertexBufferObjectManager());

        text = new Text(0, height, mStrokeOnlyFontDay, ":00", this.getVertexBufferObjectManager());
        // Each of these pairs builds a Text once to measure it and again at the centred position.
        // textAll is centred on the screen; textTemp is centred horizontally and moved down by
        // half the day-row height.
        textAll = new Text(0, CAMERA_HEIGHT / 2, mStrokeOnlyFontall, "00:00:00", this.getVertexBufferObjectManager());
        textAll = new Text((CAMERA_WIDTH - textAll.getWidth()) / 2, (CAMERA_HEIGHT - textAll.getHeight()) / 2, mStrokeOnlyFontall, "00:00:00", this.getVertexBufferObjectManager());
        textTemp = new Text(0, CAMERA_HEIGHT / 2, mStrokeOnlyFontTemp, "00:00:00", this.getVertexBufferObjectManager());
        textTemp = new Text((CAMERA_WIDTH - textTemp.getWidth()) / 2, (CAMERA_HEIGHT + textDay.getHeight() - textTemp.getHeight()) / 2, mStrokeOnlyFontTemp, "00:00:00", this.getVertexBufferObjectManager());
        // Background sprite behind the countdown text; it is kept static. Without cbg.png there is
        // no region, and no sprite.
        if (mFontBGParticleTextureRegion != null) {
            Sprite mSpriteCBG = new Sprite(0, y, mFontBGParticleTextureRegion, getVertexBufferObjectManager()) {
                @Override
                protected void onManagedUpdate(float pSecondsElapsed) {
                }
            };
            mSpriteCBG.setAlpha(0.75f);
            mScene.attachChild(mSpriteCBG);
        }
        // All four texts become black at 80% alpha; with the white fonts this is the colour shown.
        textAll.setColor(new Color(0.0f, 0, 0, 0.8f));
        textDay.setColor(new Color(0.0f, 0, 0, 0.8f));
        textDayT.setColor(new Color(0.0f, 0, 0, 0.8f));
        textTemp.setColor(new Color(0.0f, 0, 0, 0.8f));
        // Read each time a scene is built; attachFireWorks checks it before adding any bursts.
        if (pref.getPreferencesBoolean("fireworks_on_off", true)) {
            isFireWorksEnable = true;
        } else {
            isFireWorksEnable = false;
        }

        // Applies the sound toggle to the shared SoundManager, which onCreateEngine created.
        SoundManager.getInstance().setSoundsOn(pref.getPreferencesBoolean("fireworks_sound_on_off", true));
        if (pref.getPreferencesBoolean("fireworks_on_off", true)) {
            isFireWorksEnable = true;
        } else {
            isFireWorksEnable = false;
        }

        // A new snow system is made per scene; when snow is off, the one from a previous scene, if
        // any, is detached.
        if (pref.getPreferencesBoolean("falling_particle_on_off", true)) {
            mSnowParticles = SnowParticles(mFallingParticleTextureRegion2);
            mScene.attachChild(mSnowParticles);
        } else if (mSnowParticles != null) {
            mSnowParticles.detachSelf();
        }
        // Arms the first burst five seconds after the scene starts updating.
        mScene.registerUpdateHandler(mTimerHandler);
        if (mBGTextureRegion != null) {
            // Stretches the background image to the full screen.
            Sprite mSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBGTextureRegion, this.getVertexBufferObjectManager());
            mScene.setBackground(new SpriteBackground(mSprite));
        }
        mScene.setTouchAreaBindingOnActionMoveEnabled(true);
        // Starts the counter made by the latest initCounter; from then on it reports to onUpdate.
        timer.start();
        // Makes the first onUpdate call attach whichever layout fits the remaining days, using
        // this scene's new Text objects.
        isResume = true;
        return mScene;
    }


    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // Nothing more is added here; createScene has already attached everything.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

    }

    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        // Maps tilt to the snow's starting velocity range. For x 1 and y 9.8: min x (1 + 2) * 2 =
        // 6, max x (1 - 2) * 2 = -2, min y (9.8 - 4) * 5 = 29, max y (9.8 - 6) * 5 = 19. It is
        // only called once snow has been built, since SnowParticles enables the sensor after
        // setting the field.
        final float minVelocityX = (pAccelerationData.getX() + 2) * 2;
        final float maxVelocityX = (pAccelerationData.getX() - 2) * 2;
        final float minVelocityY = (pAccelerationData.getY() - 4) * 5;
        final float maxVelocityY = (pAccelerationData.getY() - 6) * 5;
        mVelocityParticleInitializer.setVelocity(minVelocityX, maxVelocityX, minVelocityY,
                maxVelocityY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops rendering and the countdown while the wallpaper is hidden; onResume restarts both.
        if (mEngine != null && mEngine.isRunning()) {
            mEngine.stop();
        }
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the remaining time from now and makes a new counter, so the count stays right
        // after a pause.
        initCounter();
        // Sound setting is read again so a change made while paused takes effect.
        SoundManager.getInstance().setSoundsOn(pref.getPreferencesBoolean("fireworks_sound_on_off", false));
        if (mEngine != null && !mEngine.isRunning()) {
            mEngine.start();
        }
        // Only rebuilds the scene once one exists; the first scene comes from onCreateScene.
        // createScene starts the new countdown and attaches new Text objects.
        if (mScene != null) {
            mScene = new Scene();
            mEngine.setScene(createScene());
        }
    }

    /**
     * Posts to the engine's update thread so attaching, detaching and setText all happen there.
     * Times are two-digit zero-padded, e.g. 5 h 7 min 9 s gives "05:07:09", and the day number
     * three-digit, e.g. 7 gives "007". Text is only replaced when the string differs.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onUpdate(final long day, final long hours, final long minutes, final long seconds) {
        mEngine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                String timestr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                // The last day, shown as time only.
                if (day == 0) {
                    // Swaps to the single-line layout on entering the last day, or after
                    // createScene has built new Text objects (isResume). Every text is detached
                    // before one is attached because an entity that already has a parent cannot be
                    // attached again.
                    if (isFirstTimeZERODAY || isResume) {
                        textDay.detachSelf();
                        textDayT.detachSelf();
                        textTemp.detachSelf();
                        textAll.detachSelf();
                        mScene.attachChild(textAll);
                        isFirstTimeZERODAY = false;
                        isResume = false;
                    }
                    if (!(textAll.getText().equals(timestr)))
                        textAll.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                } else {
                    // At least one day left: attaches the time row and the day row once, after the
                    // last-day layout or on the first update.
                    if (!isFirstTimeZERODAY || isResume) {
                        textAll.detachSelf();
                        textDay.detachSelf();
                        textDayT.detachSelf();
                        textTemp.detachSelf();
                        mScene.attachChild(textTemp);
                        mScene.attachChild(textDay);
                        mScene.attachChild(textDayT);
                        isFirstTimeZERODAY = true;
                    }
                    if (!textTemp.getText().equals(timestr))
                        textTemp.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));

                    if (!(textDay.getText().equals(String.format("%03d", day))))
                        textDay.setText(String.format("%03d", day));
                }
            }
        });

    }


    /**
     * Builds one burst centred at atX, atY: 30 to 40 particles a second, at most 80 alive, with
     * additive blending, each living 5 seconds.
     */
    public SpriteParticleSystem createFWParticleSystem(final ITextureRegion
                                                               fireWorkTextureRegion, final int atX, final int atY) {
        SpriteParticleSystem particleSystem = new SpriteParticleSystem(new PointParticleEmitter(atX, atY),
                30, 40, 80, fireWorkTextureRegion, this.getVertexBufferObjectManager());
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        // The range given to the constructor is not used, since this override sets the velocity
        // itself. It picks an angle from 0 to 358 degrees and a fixed speed of 20 dp in pixels,
        // e.g. 90 degrees gives about (0, speed), and turns the sprite to the same angle.
        IParticleInitializer<Sprite> angvelocity = new VelocityParticleInitializer<Sprite>(-40, 40, -80, 80) {
            @Override
            public void onInitializeParticle(Particle<Sprite> pParticle, float pVelocityX, float pVelocityY) {
                final float vel = Utility.dpToPx(LiveWallpaperServiceText.this, 20);
                final int ang = random.nextInt(359);
                final float fVelocityX = (float) (Math.cos((float) Math.toRadians(ang)) * vel);
                final float fVelocityY = (float) (Math.sin((float) Math.toRadians(ang)) * vel);
                pParticle.getEntity().setRotation(ang);
                pParticle.getPhysicsHandler().setVelocity(fVelocityX, fVelocityY);
            }
        };
        particleSystem.addParticleInitializer(angvelocity);
        // Random scale between 0.95 and 0.25 dp-converted, and a random colour between two colours
        // picked once per burst.
        particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(Utility.dptoFloat(LiveWallpaperServiceText.this, 0.95f), Utility.dptoFloat(LiveWallpaperServiceText.this, 0.25f)));
        Color c = new Color(random.nextFloat(), random.nextFloat(), random.nextFloat());
        Color c2 = new Color(random.nextFloat(), random.nextFloat(), random.nextFloat());
        particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(c, c2));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(5));
        // Keeps each particle turned along its current velocity on every update. atan2 gives
        // degrees from -180 to 180 and 360 is added, e.g. velocity (0, 1) gives 90 + 360 = 450,
        // the same turn as 90.
        IParticleModifier<Sprite> angRotMod = new IParticleModifier<Sprite>() {
            @Override
            public void onInitializeParticle(Particle<Sprite> pParticle) {
            }

            @Override
            public void onUpdateParticle(Particle<Sprite> pParticle) {
                double fVX = pParticle.getPhysicsHandler().getVelocityX();
                double fVY = pParticle.getPhysicsHandler().getVelocityY();
                float angle = (360 + (float) Math.toDegrees((float) Math.atan2(fVY, fVX)));
                pParticle.getEntity().setRotation(angle);
            }
        };

        particleSystem.addParticleModifier(angRotMod);
        // Fades from 0.95 to 0.05 between 2.5 and 6.5 seconds; particles expire at 5 seconds, when
        // the fade has reached about 0.39.
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(2.5f, 6.5f, 0.95f, 0.05f));
        return particleSystem;
    }

}
