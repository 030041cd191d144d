/*
 * Caches one grid cell's two image views as the cell's tag, so reused cells skip the lookups.
 */
package com.caltatec.convert2image;

import android.widget.ImageView;

final class GridItemHolder {

	ImageView imageView;
	ImageView progressView;
	final ImageGridAdapter adapter;

	GridItemHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
