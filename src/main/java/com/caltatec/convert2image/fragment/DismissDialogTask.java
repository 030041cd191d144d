/*
 * UI-thread follow-up to DeleteFilesTask. It empties and reloads the fragment's folder list, then
 * dismisses the progress dialog.
 */
package com.caltatec.convert2image.fragment;

import android.app.ProgressDialog;

final class DismissDialogTask implements Runnable {
	
	private final ProgressDialog dialog;
	final DeleteFilesTask task;
	DismissDialogTask(DeleteFilesTask task, ProgressDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// The list is emptied first, so whatever loadFolders adds does not sit beside entries for
		// the deleted directories.
		task.adapter.fragment.folders.clear();
		task.adapter.fragment.loadFolders();
		try {
			// Any exception from dismiss is ignored, so a dialog whose window is already gone
			// cannot crash the app.
			dialog.dismiss();
		} catch (Exception e) {
			//no op;
		}
	}
}
