/*
 * Opens ImageGridActivity for the tapped image folder and passes the folder's path as the
 * "ex_image_foder_path" extra. The item is read from the fragment's grid adapter by position, and
 * a null item starts nothing.
 */
package com.caltatec.convert2image.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caltatec.convert2image.ImageGridActivity;

final class ImageFolderClickListener implements AdapterView.OnItemClickListener {

	final ImageFolderFragment owner;

	ImageFolderClickListener(ImageFolderFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		android.support.v4.c.a.a(owner.activity, "MainImageFragment", "Action Item click", "Image Folder Item click");
		final ImageFolder folder = (ImageFolder) owner.gridAdapter
				.getItem(position);
		if (folder != null) {
			final Intent intent = new Intent(owner.activity,
					ImageGridActivity.class);
			intent.putExtra("ex_image_foder_path", folder.path);
			owner.startActivity(intent);
		}
	}

}
