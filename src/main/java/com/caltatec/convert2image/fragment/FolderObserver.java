/*
 * Any create or delete in the watched folder posts the fragment's refresh task, so the rebuild
 * runs on the Handler's thread and not the observer's.
 */
package com.caltatec.convert2image.fragment;

import android.os.FileObserver;

final class FolderObserver extends FileObserver {
	final FolderListFragment owner;

	FolderObserver(FolderListFragment owner, String path) {
		super(path, FileObserver.CREATE | FileObserver.DELETE);
		this.owner = owner;
	}

	public void onEvent(int event, String path) {
		owner.handler.post(owner.refreshTask);
	}

}
