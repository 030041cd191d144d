/*
 * Saves the light-theme switch to the default preferences, then kills the app's own process so
 * that no open screen keeps the old theme.
 */
package com.caltatec.convert2image;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

final class ThemeChangeListener
        implements Preference.OnPreferenceChangeListener {

    final SettingsActivity settingsActivity;

    ThemeChangeListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                            Object newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settingsActivity).edit();
        // Any value other than Boolean.TRUE, including null, stores false.
        editor.putBoolean("SP_APP_LIGHT_THEME", Boolean.TRUE.equals(newValue));
        // commit writes synchronously, so the value is on disk before the kill. The return below
        // is not reached once the kill succeeds.
        editor.commit();
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }
}
