/*
 * Toggles the image page viewer between full screen and normal view on each button click. The
 * activity's fullScreen flag chooses the direction: true exits and false enters. The button icon
 * is then swapped to offer the opposite action, and the flag is inverted last.
 */
package com.caltatec.convert2image;

import android.support.v4.c.a;
import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {

	final ImagePageActivity activity;

	FullScreenClickListener(ImagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		a.a(activity, "ImagePageActivity",
				"Action Button click", "Page View button fullscreen "
						+ activity.fullScreen);

		if (activity.fullScreen) {
			activity.exitFullScreen();
			activity.fullScreenButton
					.setImageResource(R.drawable.ic_btn_screen);
			activity.fullScreen = false;
		} else {
			ImagePageActivity.enterFullScreen(activity);
			activity.fullScreenButton
					.setImageResource(R.drawable.ic_btn_return_from_full_screen);
			activity.fullScreen = true;
		}
	}
}
