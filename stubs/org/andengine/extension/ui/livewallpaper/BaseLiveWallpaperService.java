// Stand-in for AndEngine, which no registry reached here serves. The service builds the engine when it is
// created; its wallpaper engine, once the surface exists, runs the game's resource, scene and
// populate steps through their callbacks, sets the scene and starts the engine, and turns
// visibility changes into onResume and onPause. Nothing is rendered.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService
        implements IGameInterface, IRendererListener {
    protected org.andengine.engine.Engine mEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    public class BaseWallpaperGLEngine extends WallpaperService.Engine implements
            OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
        private Scene mScene;

        /**
         * The listener is ignored here; AndEngine hands it to the GL renderer it creates.
         */
        public BaseWallpaperGLEngine(IRendererListener pRendererListener) {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder pHolder) {
            try {
                onCreateResources(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onCreateResourcesFinished() {
            try {
                onCreateScene(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onCreateSceneFinished(Scene pScene) {
            mScene = pScene;
            try {
                onPopulateScene(pScene, this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onPopulateSceneFinished() {
            mEngine.setScene(mScene);
            mEngine.start();
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (pVisible) {
                onResume();
            } else {
                onPause();
            }
        }
    }
}
