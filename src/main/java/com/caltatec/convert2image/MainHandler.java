/*
 * A Handler bound to MainActivity whose dispatchMessage only defers to the default Handler
 * dispatch.
 */
package com.caltatec.convert2image;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}
}
