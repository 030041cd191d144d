/*
 * Handles the two-item dialog shown for a document. Index 0 starts ConvertActivity with a VIEW
 * intent whose data is the file's file URI. Index 1 asks any app to view the file with the MIME
 * type from FolderListFragment.getType.
 */
package com.caltatec.convert2image.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caltatec.convert2image.ConvertActivity;

import java.io.File;

final class ItemMenuListener implements DialogInterface.OnClickListener {
	final FolderListFragment owner;
	private final File file;

	ItemMenuListener(FolderListFragment owner, File file) {
		super();
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			android.support.v4.c.a.a(owner.activity, "MainFolderFragment", "Action Context Menu",
					"File Folder start to convert");
			final Intent intent = new Intent(owner.activity, ConvertActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.fromFile(file));
			owner.startActivity(intent);
			break;
		case 1:
			android.support.v4.c.a.a(owner.activity, "MainFolderFragment", "Action Context Menu",
					"File Folder start to view");
			// Starting the viewer is wrapped because no app may handle the type; any exception is
			// only printed.
			try {
				final Intent viewer = new Intent(Intent.ACTION_VIEW);
				viewer.setDataAndType(Uri.fromFile(file), FolderListFragment.getType(file));
				owner.startActivity(viewer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
