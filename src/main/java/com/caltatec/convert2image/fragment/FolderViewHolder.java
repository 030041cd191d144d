/*
 * Caches the four views of one folder grid cell on the cell via setTag, so recycled cells skip
 * findViewById.
 */
package com.caltatec.convert2image.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class FolderViewHolder {
	ImageView thumbnail;
	TextView nameView;
	TextView countView;
	ImageView progressView;
	final ImageFolderAdapter adapter;
	FolderViewHolder(ImageFolderAdapter adapter) {
		this.adapter = adapter;
	}
}
