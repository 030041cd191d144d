package com.caltatec.convert2image;

import android.app.ProgressDialog;

/**
 * Runs on the UI thread. It empties the whole path list, not just the deleted entries, then calls
 * loadImages.
 */
final class DeleteFinishRunnable implements Runnable {

	private final ProgressDialog progressDialog;
	final DeleteFilesTask task;

	DeleteFinishRunnable(DeleteFilesTask task, ProgressDialog progressDialog) {
		this.task = task;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		task.adapter.activity.imagePaths.clear();
		task.adapter.activity.loadImages();
		// A failing dismiss, for example once the window is gone, is ignored.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
