package com.caltatec.convert2image.fragment;

import android.app.ProgressDialog;

import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.List;

/**
 * Runs on a worker thread. files holds Long positions into fragment.folders.
 */
final class DeleteFilesTask implements Runnable {

	private final List files;
	private final ProgressDialog dialog;
	final ImageFolderAdapter adapter;
	DeleteFilesTask(ImageFolderAdapter adapter, List files, ProgressDialog dialog) {
		this.adapter = adapter;
		this.files = files;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		for (long index : (List<Long>) files) {
			// The long id is narrowed to int, which works because ids are positions.
			ImageFolder ti = (ImageFolder) adapter.getItem((int) index);
			File dir = new File(ti.path);
			AppUtils.deleteRecursively(dir);
		}
		// Refresh and dismissal go back to the UI thread, which must own the dialog and list
		// changes.
		adapter.fragment.activity.runOnUiThread(new DismissDialogTask(this, dialog));
	}
}
