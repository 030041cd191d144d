/*
 * Dialog listener that finishes the held MainActivity on any button click, whatever value which
 * holds.
 */
package com.caltatec.convert2image;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.finish();
	}
}
