/*
 * Runs on the UI thread, posted by PageLoadTask, to put a loaded bitmap on its page view; if
 * setting it throws, the bitmap is recycled to free its pixels.
 */
package com.caltatec.convert2image;

import android.graphics.Bitmap;

import com.caltatec.convert2image.views.ImageItemView;

final class PageBitmapRunnable implements Runnable {

	private final ImageItemView view;
	private final Bitmap bitmap;
	final PageLoadTask task;

	PageBitmapRunnable(PageLoadTask task, ImageItemView view, Bitmap bitmap) {
		this.task = task;
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
			if (view != null) {
				view.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			bitmap.recycle();
		}
	}
}
