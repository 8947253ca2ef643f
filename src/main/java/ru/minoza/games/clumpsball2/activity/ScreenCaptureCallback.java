/*
 * Receives screen-capture results and forwards each one, with its file path, as a toast runnable
 * to the activity's UI thread. Toasts must be shown from that thread.
 */
package ru.minoza.games.clumpsball2.activity;

import org.anddev.andengine.entity.util.ScreenCapture;

class ScreenCaptureCallback implements ScreenCapture.IScreenCaptureCallback {
	
	/**
	 * Serves both as the runOnUiThread target and as the context for the toasts.
	 */
	final PrtScActivity activity;
	
	ScreenCaptureCallback(final PrtScActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScreenCaptured(final String pFilePath) {
		this.activity.runOnUiThread(new ScreenshotTakenRunnable(this, pFilePath));
	}
	

	@Override
    @SuppressWarnings("unused")
	public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
		this.activity.runOnUiThread(new ScreenshotFailedRunnable(this, pFilePath));
	}
}
