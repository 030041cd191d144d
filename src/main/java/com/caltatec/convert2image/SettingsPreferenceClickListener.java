/*
 * Opens a folder picker when the output preference is clicked. The PreferenceSummaryCallback it
 * creates updates the preference given to the constructor, not the clicked one.
 */
package com.caltatec.convert2image;

import android.preference.Preference;

import com.caltatec.folderpicker.FolderPickerDialog;

final class SettingsPreferenceClickListener implements
		Preference.OnPreferenceClickListener {

	final SettingsActivity activity;
	private final Preference preference;

	SettingsPreferenceClickListener(SettingsActivity activity,
			Preference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	@Override
	public final boolean onPreferenceClick(Preference p) {
		new FolderPickerDialog(activity, new PreferenceSummaryCallback(this, preference))
				.show();
		// Returning true marks the click as handled.
		return true;
	}
}
