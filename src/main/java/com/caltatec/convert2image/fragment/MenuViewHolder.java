/*
 * Caches a menu row's icon and label views, stored on the row via setTag.
 */
package com.caltatec.convert2image.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
	ImageView icon;
	TextView label;
	final MenuAdapter adapter;
	MenuViewHolder(MenuAdapter adapter) {
		this.adapter = adapter;
	}
}
