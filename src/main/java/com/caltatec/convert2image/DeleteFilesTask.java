/*
 * Deletes the selected image files off the UI thread. Each id serves as a position into the
 * activity's path list, and that path is deleted recursively; afterwards DeleteFinishRunnable is
 * posted to the UI thread to reload the list and dismiss the progress dialog.
 */
package com.caltatec.convert2image;

import android.app.ProgressDialog;

import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.List;

final class DeleteFilesTask implements Runnable {

	private final List ids;
	private final ProgressDialog progressDialog;
	final ImageGridAdapter adapter;
	
	DeleteFilesTask(ImageGridAdapter adapter, List ids, ProgressDialog progressDialog) {
		this.adapter = adapter;
		this.ids = ids;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {

		for (long id : (List<Long>) ids) {
			AppUtils.deleteRecursively(new File((String) adapter.getItem((int) id)));
		}

		adapter.activity.runOnUiThread(new DeleteFinishRunnable(this, progressDialog));
	}
}
