/*
 * The settings screen, loaded from R.xml.setting. onCreate fills each summary from the stored
 * values and attaches a listener to each preference. Those listeners keep the summaries current,
 * start the share, mail and rate flows, or end the process for a theme change. The home button
 * closes the screen.
 */
package com.caltatec.convert2image;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.caltatec.common.VersionHelper;
import com.caltatec.convert2image.util.AppUtils;

public class SettingsActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place when the views are built.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addPreferencesFromResource(R.xml.setting);

        Preference selectPath = findPreference("SP_OUT_PUT_PATH");
        selectPath.setSummary(AppUtils.getOutputPath(this));
        selectPath.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, selectPath));

        findPreference("SP_APP_VERSION").setSummary(
                VersionHelper.getVersionName(getApplicationContext()) + " " + getString(R.string.lib_version_pro));

        Preference outputType = findPreference("SP_OUT_PUT_FILE_TYPE");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the same default "jpg" and dot prefix as OutputFormatListener, so the summary reads
        // ".jpg" until a format is chosen.
        outputType.setSummary("." + sharedPreferences.getString("SP_OUT_PUT_FILE_TYPE", "jpg"));
        outputType.setOnPreferenceChangeListener(new OutputFormatListener(this, outputType));

        Preference jpegQualityPreference = findPreference("SP_JPEG_QUALITY");
        // The default "100" matches the value ConvertTask uses when no quality is stored.
        jpegQualityPreference.setSummary(sharedPreferences.getString("SP_JPEG_QUALITY", "100"));
        jpegQualityPreference.setOnPreferenceChangeListener(new JpegQualityListener(this, jpegQualityPreference));

        // A theme change ends the process, so this screen never has to reapply a new theme itself.
        findPreference("SP_APP_LIGHT_THEME").setOnPreferenceChangeListener(new ThemeChangeListener(this));
        findPreference("FEED_BACK").setOnPreferenceClickListener(new FeedbackClickListener(this));
        findPreference("SHARE_APP").setOnPreferenceClickListener(new ShareAppClickListener(this));
        findPreference("RATE_US").setOnPreferenceClickListener(new RateUsClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up in the action bar simply closes settings and returns to whichever screen
                // opened it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        EasyTracker.getInstance().activityStart(this);

        super.onStart();
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance().activityStop(this);

        super.onStop();
    }
}
