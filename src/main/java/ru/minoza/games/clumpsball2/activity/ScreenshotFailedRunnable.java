/*
 * Shows a short toast naming the file that failed to be written. It is run on the UI thread by
 * ScreenCaptureCallback, whose activity supplies the context.
 */
package ru.minoza.games.clumpsball2.activity;

import android.widget.Toast;

class ScreenshotFailedRunnable implements Runnable {
	
	final ScreenCaptureCallback callback;
	final String filePath;
	
	ScreenshotFailedRunnable(final ScreenCaptureCallback callback, final String filePath) {
		this.callback = callback;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		Toast.makeText(this.callback.activity, "FAILED capturing Screenshot: " + this.filePath + " !", Toast.LENGTH_SHORT).show();
	}

}
