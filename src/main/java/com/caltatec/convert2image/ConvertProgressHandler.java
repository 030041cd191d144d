/*
 * Relays conversion events to ConvertActivity on the looper this handler is bound to. Code 1 shows
 * the progress dialog if it is hidden and sets its progress. Code 3 dismisses the dialog and calls
 * onFinished. ConvertTask sends code 3 once its conversion call returns.
 */
package com.caltatec.convert2image;

import android.os.Handler;
import android.os.Message;

final class ConvertProgressHandler extends Handler {
    final ConvertActivity convertActivity;

    ConvertProgressHandler(ConvertActivity activity) {
        convertActivity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Codes other than 1 and 3 get no action here and only pass on to super.dispatchMessage.
        switch (msg.what) {
            case 1:
                if (convertActivity.progressDialog != null && !convertActivity.progressDialog.isShowing()) {
                    try {
                        convertActivity.progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Code 1 must carry an Integer in obj, because the cast is unchecked.
                convertActivity.progressDialog.setProgress((Integer) msg.obj);
                break;
            case 3:
                if (convertActivity.progressDialog != null && convertActivity.progressDialog.isShowing()) {
                    try {
                        convertActivity.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                convertActivity.onFinished();
                break;
        }
        super.dispatchMessage(msg);
    }
}
