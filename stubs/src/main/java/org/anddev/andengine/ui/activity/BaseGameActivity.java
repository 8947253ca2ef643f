// Stand-in for the AndEngine GLES1 engine: creates the engine and a plain render view, loads the
// game the first time it resumes with that view sized, and hands touches to the engine in camera
// points.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded;
    private boolean mResumed;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onLoadEngine();
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View pView, int pLeft, int pTop, int pRight, int pBottom, int pOldLeft, int pOldTop, int pOldRight, int pOldBottom) {
                resumeGame();
            }
        });
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        resumeGame();
    }

    private void resumeGame() {
        // AndEngine resumes once the window has focus; here it waits for both a resume and a
        // laid-out view of nonzero width.
        if (!mResumed || mEngine.isRunning() || mRenderSurfaceView.getWidth() == 0) {
            return;
        }
        if (!mGameLoaded) {
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
            mGameLoaded = true;
        }
        mEngine.start();
        onGameResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mEngine.isRunning()) {
            mEngine.stop();
            onGamePaused();
        }
    }

    public void onGameResumed() {
    }

    public void onGamePaused() {
    }

    public Engine getEngine() {
        return mEngine;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        Camera camera = mEngine.getCamera();
        // Only the first pointer is passed, scaled by view size, while AndEngine converts through
        // its camera and touch controller with pointer IDs.
        return mEngine.onTouch(new TouchEvent(pEvent.getActionMasked(),
                pEvent.getX() * camera.getWidth() / mRenderSurfaceView.getWidth(),
                pEvent.getY() * camera.getHeight() / mRenderSurfaceView.getHeight()));
    }
}
