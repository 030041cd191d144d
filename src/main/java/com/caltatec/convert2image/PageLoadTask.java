package com.caltatec.convert2image;

import android.graphics.Bitmap;

import com.caltatec.convert2image.views.ImageItemView;

/**
 * Loads one page's bitmap off the UI thread with the activity's bitmapConfig, then posts the
 * result back to the UI thread.
 */
final class PageLoadTask implements Runnable {

	private final ImageItemView view;
	final ImagePagerAdapter adapter;
	private final int position;
	private final String path;

	PageLoadTask(ImagePagerAdapter adapter, int position, ImageItemView view) {
		this.adapter = adapter;
		this.position = position;
		this.view = view;
		// Read here on the UI thread; a delete or stop may shrink the list before run() starts.
		this.path = (String) adapter.activity.imagePaths.get(position);
	}

	@Override
	public final void run() {

		final Bitmap bitmap = android.support.v4.c.b.a(path, adapter.activity.bitmapConfig);

		adapter.activity.runOnUiThread(new PageBitmapRunnable(this, view, bitmap));
	}
}
