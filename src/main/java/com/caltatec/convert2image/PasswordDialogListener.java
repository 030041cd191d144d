/*
 * Checks the password typed into a dialog against the conversion screen's document, then either
 * asks again or lets conversion proceed.
 */
package com.caltatec.convert2image;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

final class PasswordDialogListener
        implements DialogInterface.OnClickListener {

    final ConvertActivity convertActivity;
    private final EditText passwordField;
    /**
     * Held only so a retry can pass the same bundle back to showPasswordPrompt.
     */
    private final Bundle savedState;

    PasswordDialogListener(ConvertActivity activity, EditText text, Bundle state) {
        convertActivity = activity;
        passwordField = text;
        savedState = state;
    }

    /**
     * A wrong password reopens the prompt with the same saved state. A correct one starts the
     * conversion.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button using this listener runs the check on the
        // field's current text.
        if (!convertActivity.document.authenticatePassword(passwordField.getText().toString())) {
            convertActivity.showPasswordPrompt(savedState);
        } else {
            convertActivity.startConvert();
        }
    }
}
