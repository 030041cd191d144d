/*
 * Worker-thread half of folder deletion. It resolves each checked position to an ImageFolder and
 * deletes that folder's directory tree from disk, then hands off to DismissDialogTask on the UI
 * thread.
 */
package com.caltatec.convert2image.fragment;

import android.app.ProgressDialog;

import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.List;

/**
 * Runs on a worker thread. ids holds Long positions into fragment.folders.
 */
final class DeleteFilesTask implements Runnable {

	private final List ids;
	private final ProgressDialog dialog;
	final ImageFolderAdapter adapter;
	DeleteFilesTask(ImageFolderAdapter adapter, List ids, ProgressDialog dialog) {
		this.adapter = adapter;
		this.ids = ids;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// The ids arrive sorted highest position first, e.g. [4, 2, 1], from
		// ImageFolderAdapter.deleteSelectedFolders.
		for (long index : (List<Long>) ids) {
			// getItem is read while fragment.folders is still unchanged, because only
			// DismissDialogTask clears the list.
			ImageFolder folder = (ImageFolder) adapter.getItem((int) index);
			File dir = new File(folder.path);
			AppUtils.deleteRecursively(dir);
		}
		adapter.fragment.activity.runOnUiThread(new DismissDialogTask(this, dialog));
	}
}
