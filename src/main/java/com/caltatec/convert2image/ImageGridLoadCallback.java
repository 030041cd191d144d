/*
 * Load callback for one grid cell, passed to m.a from ImageGridAdapter.getItemView. It hands the
 * path and RGB_565 (16 bits per pixel, no alpha) to b.a for the bitmap and clears the image view
 * in a(ImageView). In a(Bitmap, ImageView) it sets the bitmap and hides the holder's progress
 * view.
 */
package com.caltatec.convert2image;

import android.graphics.Bitmap;
import android.support.v4.c.b;
import android.view.View;
import android.widget.ImageView;

final class ImageGridLoadCallback implements android.support.v4.c.l {

	private final GridItemHolder holder;
	final ImageGridAdapter adapter;

	ImageGridLoadCallback(ImageGridAdapter adapter, GridItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final Bitmap a(Object data) {
		return b.a((String) data,
				Bitmap.Config.RGB_565);
	}

	@Override
	public final void a(ImageView imageView) {
		imageView.setImageBitmap(null);
	}

	@Override
	public final void a(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
		holder.progressView.setVisibility(View.GONE);
	}
}
