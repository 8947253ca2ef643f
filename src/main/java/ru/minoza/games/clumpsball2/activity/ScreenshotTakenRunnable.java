/*
 * Shows a short toast naming the saved screenshot file. It is run on the UI thread by
 * ScreenCaptureCallback, whose activity supplies the context.
 */
package ru.minoza.games.clumpsball2.activity;

import android.widget.Toast;

class ScreenshotTakenRunnable implements Runnable {
	
	final ScreenCaptureCallback callback;
	final String filePath;
	
	ScreenshotTakenRunnable(final ScreenCaptureCallback callback, final String filePath) {
		this.callback = callback;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		Toast.makeText(this.callback.activity, "Screenshot: " + this.filePath + " taken!", Toast.LENGTH_SHORT).show();
	}

}
