/*
 * A dialog click handler that finishes ConvertActivity whichever button was pressed, since the
 * button id is never read.
 */
package com.caltatec.convert2image;

import android.content.DialogInterface;

final class ExitDialogListener
        implements DialogInterface.OnClickListener {

    final ConvertActivity convertActivity;

    ExitDialogListener(ConvertActivity activity) {
        convertActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        convertActivity.finish();
    }
}
