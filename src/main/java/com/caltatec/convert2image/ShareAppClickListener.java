/*
 * Opens the system share flow to recommend the app. It sends a plain-text SEND intent whose
 * subject is lib_share_subject and whose text joins the share_app and link_this_app strings with
 * "--".
 */
package com.caltatec.convert2image;

import android.content.Intent;
import android.preference.Preference;
import android.support.v4.c.a;
import android.text.TextUtils;

final class ShareAppClickListener
        implements Preference.OnPreferenceClickListener {

    final SettingsActivity settingsActivity;

    ShareAppClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        a.a(settingsActivity, "SettingActivity", "Action Main Menu", "Menu Share");
        String subject = settingsActivity.getString(R.string.lib_share_subject);
        String body = settingsActivity.getString(R.string.share_app) + "--" + settingsActivity.getString(R.string.link_this_app);
        Intent intent = new Intent("android.intent.action.SEND");
        // Extras are added only for non-empty strings. Setting the type after them does not change
        // the intent.
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        if (!TextUtils.isEmpty(body)) {
            intent.putExtra("android.intent.extra.TEXT", body);
        }
        intent.setType("text/plain");
        // The catch keeps settings running when no app can take the share, and returning true
        // marks the click as handled.
        try {
            settingsActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
