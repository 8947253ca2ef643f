// Stand-in for the AndEngine GLES1 engine: nothing renders, so a capture is a blank PNG of the
// asked size.
package org.anddev.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.anddev.andengine.entity.Entity;

public class ScreenCapture extends Entity {
    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    public void capture(int pCaptureWidth, int pCaptureHeight, String pFilePath, IScreenCaptureCallback pCallback) {
        try (FileOutputStream out = new FileOutputStream(pFilePath)) {
            Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            pCallback.onScreenCaptureFailed(pFilePath, e);
            return;
        }
        pCallback.onScreenCaptured(pFilePath);
    }
}
