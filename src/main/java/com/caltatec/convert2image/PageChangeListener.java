package com.caltatec.convert2image;

import android.support.v4.view.bb;

final class PageChangeListener implements bb {

	final ImagePageActivity activity;
	
	PageChangeListener(ImagePageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Stores the given position as currentIndex, then refreshes the page to match.
	 */
	@Override
	public final void a(int position) {
		activity.currentIndex = position;
		activity.updatePage();
	}

}
