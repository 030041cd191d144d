/*
 * Per-cell image callbacks that ImageFolderAdapter passes to m.a together with a folder's
 * thumbnail path. One method turns the path string into a Bitmap, one clears the ImageView, and
 * one sets the result and hides the cell's progress indicator.
 */
package com.caltatec.convert2image.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class FolderImageLoader implements android.support.v4.c.l {
	private final FolderViewHolder holder;
	final ImageFolderAdapter adapter;
	FolderImageLoader(ImageFolderAdapter adapter, FolderViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public final Bitmap a(Object data) {
		// RGB_565 keeps two bytes per pixel and has no alpha channel.
		return android.support.v4.c.b.a((String) data, Bitmap.Config.RGB_565);
	}

	@Override
	public final void a(ImageView imageView) {
		imageView.setImageBitmap(null);
	}

	@Override
	public final void a(Bitmap result, ImageView imageView) {
		imageView.setImageBitmap(result);
		// This is the only place that hides the progress view that getItemView makes visible.
		holder.progressView.setVisibility(View.GONE);
	}
}
