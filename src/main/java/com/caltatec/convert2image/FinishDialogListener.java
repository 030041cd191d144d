/*
 * Dismissing this dialog by any button closes ConvertActivity, because onClick ignores both the
 * dialog and the button id.
 */
package com.caltatec.convert2image;

import android.content.DialogInterface;

final class FinishDialogListener
        implements DialogInterface.OnClickListener {

    final ConvertActivity convertActivity;

    FinishDialogListener(ConvertActivity activity) {
        convertActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        convertActivity.finish();
    }
}
