/*
 * Click handler that ImageFolderAdapter passes to AppUtils.showDeleteConfirmDialog. Any click it
 * receives, whatever the value of which, calls a.a with the activity and three strings and then
 * starts adapter.deleteSelectedFolders.
 */
package com.caltatec.convert2image.fragment;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final ImageFolderAdapter adapter;
	DeleteConfirmListener(ImageFolderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		android.support.v4.c.a.a(adapter.fragment.activity, "MainImageFragment", "Action MODE", "Image Folder Delete Confirm");
		adapter.deleteSelectedFolders();
	}
}
