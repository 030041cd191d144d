package com.caltatec.convert2image.fragment;

/**
 * Helper thread class to scan the folder list of the current path
 */
final class ScanThread extends Thread {
	final ImageFolderFragment fragment;
	ScanThread(ImageFolderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		// Scans off the UI thread. The adapter is then notified on the UI thread, where adapter
		// changes must happen.
		ImageFolderFragment.scanImageFolders(fragment, fragment.currentPath);
		fragment.activity.runOnUiThread(new ScanFinishedTask(this));
	}
}
