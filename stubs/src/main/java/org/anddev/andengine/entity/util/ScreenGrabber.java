// Stand-in for the AndEngine GLES1 engine: hands a (blank) bitmap of the asked size to its callback
// on the next update.
package org.anddev.andengine.entity.util;

import android.graphics.Bitmap;

import org.anddev.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
    public interface IScreenGrabberCallback {
        void onScreenGrabbed(Bitmap pBitmap);

        void onScreenGrabFailed(Exception pException);
    }

    private int mGrabWidth;
    private int mGrabHeight;
    private IScreenGrabberCallback mCallback;

    public void grab(int pGrabWidth, int pGrabHeight, IScreenGrabberCallback pCallback) {
        mGrabWidth = pGrabWidth;
        mGrabHeight = pGrabHeight;
        mCallback = pCallback;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // AndEngine grabs in onManagedDraw by reading GL pixels, not in onManagedUpdate.
        super.onManagedUpdate(pSecondsElapsed);
        IScreenGrabberCallback callback = mCallback;
        if (callback != null) {
            mCallback = null;
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(mGrabWidth, mGrabHeight, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                callback.onScreenGrabFailed(e);
                return;
            }
            callback.onScreenGrabbed(bitmap);
        }
    }
}
