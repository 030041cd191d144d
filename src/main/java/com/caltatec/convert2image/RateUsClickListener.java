/*
 * On click, shows a rate-us dialog. Its OK button hands off to PlayStoreClickListener, and its
 * cancel button has no listener, so it only closes the dialog.
 */
package com.caltatec.convert2image;

import android.app.AlertDialog;
import android.preference.Preference;
import android.support.v4.c.a;

import com.caltatec.common.LibResourceIds;
import com.caltatec.common.PlayStoreClickListener;

final class RateUsClickListener
        implements Preference.OnPreferenceClickListener {

    final SettingsActivity settingsActivity;

    RateUsClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        a.a(settingsActivity, "SettingActivity", "Action Main Options Menu", "Main Option menu Rate us");
        // Any failure to build or show the dialog is swallowed, leaving the settings screen as it
        // was.
        try {
            new AlertDialog.Builder(settingsActivity).setTitle(LibResourceIds.lib_rate_us).setMessage(LibResourceIds.lib_rate_msg)
                    .setPositiveButton(android.R.string.ok, new PlayStoreClickListener(settingsActivity))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show();
        } catch (Exception e) {
        }
        // Returning true marks the click as handled even when the dialog could not be shown.
        return true;
    }
}
