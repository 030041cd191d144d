/*
 * Each run calls refresh on the MainActivity's image loader.
 */
package com.caltatec.convert2image;

final class MainUpdateRunnable implements Runnable {

	final MainActivity activity;
	
	MainUpdateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getImageLoader().refresh();
	}
}
