package com.caltatec.convert2image;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ImagePageActivity activity;
	
	PageChangeListener(ImagePageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Stores the given position as currentPosition, then refreshes the page to match.
	 */
	@Override
	public final void onPageSelected(int position) {
		activity.currentPosition = position;
		activity.updatePageInfo();
	}

}
