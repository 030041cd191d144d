/*
 * Shows a newly chosen output format in the summary of the preference it was built with, prefixed
 * with a dot, so "png" appears as ".png" just as SettingsActivity shows it at start. It returns
 * true so the new value is stored.
 */
package com.caltatec.convert2image;

import android.preference.Preference;
import android.support.v4.c.a;

final class OutputFormatListener
        implements Preference.OnPreferenceChangeListener {

    final SettingsActivity settingsActivity;
    private final Preference summaryPreference;

    OutputFormatListener(SettingsActivity activity, Preference preference) {
        settingsActivity = activity;
        summaryPreference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                            Object newValue) {
        a.a(settingsActivity, "SettingActivity", "Action Button click", "Format " + newValue);
        summaryPreference.setSummary("." + newValue);

        return true;
    }
}
