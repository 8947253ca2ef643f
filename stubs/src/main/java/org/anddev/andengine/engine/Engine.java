// Stand-in for the AndEngine GLES1 engine: updates at a fixed rate from the main Looper (so a test
// clock drives it): queued runnables and touches first, then the scene.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

public class Engine {
    private static final long UPDATE_INTERVAL_MILLIS = 16;

    public static class TextureManager {
        /**
         * Empty body, so nothing is loaded; AndEngine loads each texture into OpenGL here.
         */
        public void loadTextures(Texture... pTextures) {
        }
    }

    public static class FontManager {
        /**
         * Empty body; AndEngine loads the font here.
         */
        public void loadFont(Font pFont) {
        }
    }

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastUpdateMillis;

    private final Runnable mUpdateLoop = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastUpdateMillis) / 1000f);
            mLastUpdateMillis = now;
            if (mRunning) {
                mHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastUpdateMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mUpdateLoop, UPDATE_INTERVAL_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mUpdateLoop);
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public boolean onTouch(final TouchEvent pTouchEvent) {
        if (mScene == null) {
            return false;
        }
        if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
            runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    mScene.onSceneTouchEvent(pTouchEvent);
                }
            });
            return true;
        }
        return mScene.onSceneTouchEvent(pTouchEvent);
    }

    public void onUpdate(float pSecondsElapsed) {
        ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }
}
