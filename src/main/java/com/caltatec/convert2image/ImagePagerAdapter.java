/*
 * Supplies full-size image pages to a ViewPager from the activity's imagePaths. Each page is a new
 * ImageItemView that is added at once and filled later: a PageLoadTask thread loads the bitmap and
 * posts PageBitmapRunnable to set it on the UI thread.
 */
package com.caltatec.convert2image;

import android.view.View;
import android.view.ViewGroup;

import com.caltatec.convert2image.views.ImageItemView;

final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

	final ImagePageActivity activity;
	
	ImagePagerAdapter(ImagePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return activity.imagePaths.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// no position is kept, so every page gets rebuilt on change
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container,
			int position) {

		final ImageItemView view = new ImageItemView(
				container.getContext());

		// One thread starts per instantiated page; the view is returned empty and receives its
		// bitmap when the task finishes.
		new Thread(new PageLoadTask(this, position, view)).start();

		// The page fills the container in both directions.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the match.
		return view == object;
	}
}
