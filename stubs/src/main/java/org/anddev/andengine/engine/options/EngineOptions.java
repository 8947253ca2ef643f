// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation {
        LANDSCAPE,
        PORTRAIT
    }

    public static class TouchOptions {
        private boolean mRunOnUpdateThread;

        public void setRunOnUpdateThread(boolean pRunOnUpdateThread) {
            mRunOnUpdateThread = pRunOnUpdateThread;
        }

        public boolean isRunOnUpdateThread() {
            return mRunOnUpdateThread;
        }
    }

    private final Camera mCamera;
    private final TouchOptions mTouchOptions = new TouchOptions();

    /**
     * Only the camera is kept and the other arguments are ignored, unlike AndEngine, which stores
     * them.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }
}
