/*
 * Adds a Menu-key screenshot to game activities. When loading completes, a ScreenCapture entity is
 * attached to the current scene; pressing Menu writes a PNG of the render surface into the app's
 * external files directory. Results are reported through ScreenCaptureCallback. Subclasses
 * overriding onLoadComplete must call super first so the capture entity is in the scene.
 */
package ru.minoza.games.clumpsball2.activity;

import android.view.KeyEvent;

import java.io.File;

import org.anddev.andengine.entity.util.ScreenCapture;

public abstract class PrtScActivity extends AdsGameActivity {

    final ScreenCapture screenCapture = new ScreenCapture();

    @Override
    public void onLoadComplete() {
        mEngine.getScene().attachChild(this.screenCapture);
    }

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // The millisecond timestamp in the file name keeps repeated presses from overwriting
            // earlier shots. The key event is still passed to super afterwards.
            final String filePath = new File(getExternalFilesDir(null), "Screen_" + System.currentTimeMillis() + ".png").getAbsolutePath();
            this.screenCapture.capture(mRenderSurfaceView.getWidth(), mRenderSurfaceView.getHeight(), filePath, new ru.minoza.games.clumpsball2.activity.ScreenCaptureCallback(this));
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

}
