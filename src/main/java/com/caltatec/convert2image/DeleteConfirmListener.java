/*
 * Handles the confirm button of the grid's delete dialog: after calling a.a with the event
 * strings, it starts deletion of the checked items through ImageGridAdapter.deleteCheckedItems.
 */
package com.caltatec.convert2image;

import android.content.DialogInterface;
import android.support.v4.c.a;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final ImageGridAdapter adapter;

	DeleteConfirmListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		a.a(adapter.activity, "ImageGridActivity",
				"Action MODE",
				"Images View Action delete confirm");

		ImageGridAdapter.deleteCheckedItems(adapter);
	}
}
