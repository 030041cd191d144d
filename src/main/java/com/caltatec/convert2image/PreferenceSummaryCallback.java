/*
 * Receives the folder picked in the settings dialog, stores it as the output path and shows it as
 * the preference summary.
 */
package com.caltatec.convert2image;

import android.preference.Preference;

import com.caltatec.convert2image.util.AppUtils;
import com.caltatec.folderpicker.FolderSelectListener;

final class PreferenceSummaryCallback implements FolderSelectListener {

	final SettingsPreferenceClickListener parent;
	private final Preference preference;

	PreferenceSummaryCallback(SettingsPreferenceClickListener parent, Preference preference) {
		this.parent = parent;
		this.preference = preference;
	}

	@Override
	public final void onFolderSelected(String folderPath) {
		AppUtils.setOutputPath(parent.activity, folderPath);
		// The summary is read back through getOutputPath, so it shows what was stored rather than
		// the raw argument.
		preference.setSummary(AppUtils
				.getOutputPath(parent.activity));
	}
}
