/*
 * Mirrors a new JPEG quality choice into the summary of the preference it was built with. It
 * returns true so the new value is stored, and ConvertTask later reads that value back as a
 * string.
 */
package com.caltatec.convert2image;

import android.preference.Preference;
import android.support.v4.c.a;

final class JpegQualityListener
        implements Preference.OnPreferenceChangeListener {

    final SettingsActivity settingsActivity;
    private final Preference summaryPreference;

    JpegQualityListener(SettingsActivity activity, Preference preference) {
        settingsActivity = activity;
        summaryPreference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                            Object newValue) {
        a.a(settingsActivity, "SettingActivity", "Action Preference click", "JPEG quality " + newValue);
        summaryPreference.setSummary(newValue+"");
        return true;
    }
}
