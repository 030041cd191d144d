package com.caltatec.convert2image.fragment;

final class ScanFinishedTask implements Runnable {
	final ScanThread thread;
	ScanFinishedTask(ScanThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		// Runs on the UI thread only after scanImageFolders has returned.
		thread.fragment.gridAdapter.notifyDataSetChanged();
	}
}
