/*
 * Deletes the file of the page being shown once the user confirms, drops it from imagePaths and
 * notifies the pager adapter, whose POSITION_NONE makes every page rebuild.
 */
package com.caltatec.convert2image;

import android.content.DialogInterface;
import android.support.v4.c.a;
import android.util.Log;

import com.caltatec.convert2image.util.AppUtils;

import java.io.File;

final class PageDeleteConfirmListener implements DialogInterface.OnClickListener {

	final ImagePageActivity activity;

	PageDeleteConfirmListener(ImagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		a.a(activity, "ImagePageActivity",
				"Action MODE",
				"Page View Action delete confirm");
		AppUtils.deleteRecursively(new File(
				(String) activity.imagePaths.get(activity.currentPosition)));
		activity.imagePaths.remove(activity.currentPosition);
		activity.pageAdapter.notifyDataSetChanged();

		Log.d("ImagePageActivity", "(mPager == null) = " + (activity.viewPager == null));

		// This clamps the position to the new range. With 3 paths at position 2, deleting leaves 2
		// paths, so the position becomes 1; deleting the only path gives -1, which the next check
		// raises to 0.
		if (activity.currentPosition >= activity.imagePaths.size()) {
			activity.currentPosition = activity.imagePaths.size() - 1;
		}
		if (activity.currentPosition < 0) {
			activity.currentPosition = 0;
		}

		// updatePageInfo runs even when the list is now empty, before finish.
		activity.updatePageInfo();
		// No images are left, so the viewer closes.
		if (activity.imagePaths.size() == 0) {
			activity.finish();
		}
	}
}
