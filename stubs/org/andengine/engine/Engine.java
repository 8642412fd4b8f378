// Stand-in for AndEngine, which no registry reached here serves. While started, an update loop on the main
// looper runs what runOnUpdateThread queued and updates the scene; nothing is rendered.
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements SensorEventListener {
    private static final long UPDATE_MILLISECONDS = 50;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    /**
     * Updates run on the main looper every 50 ms here, whereas AndEngine runs them on its own
     * update thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            onUpdate();
        }
    };
    private IAccelerationListener mAccelerationListener;
    private Scene mScene;
    private boolean mRunning;
    private long mLastUpdateMillis;

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastUpdateMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mUpdate, UPDATE_MILLISECONDS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mUpdate);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    private void onUpdate() {
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - mLastUpdateMillis) / 1000f;
        mLastUpdateMillis = now;
        List<Runnable> runnables = new ArrayList<>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(secondsElapsed);
        }
        mHandler.postDelayed(mUpdate, UPDATE_MILLISECONDS);
    }

    /**
     * Raw surface coordinates reach the scene here; AndEngine first converts them to scene
     * coordinates through the camera.
     */
    public boolean onTouch(View pView, MotionEvent pSurfaceMotionEvent) {
        return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(
                pSurfaceMotionEvent.getAction(), pSurfaceMotionEvent.getX(), pSurfaceMotionEvent.getY()));
    }

    public boolean enableAccelerationSensor(Context pContext, IAccelerationListener pAccelerationListener) {
        mAccelerationListener = pAccelerationListener;
        SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return accelerometer != null
                && sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent pEvent) {
        mAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.values));
    }

    @Override
    public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
