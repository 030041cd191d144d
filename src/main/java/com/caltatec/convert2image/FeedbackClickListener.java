/*
 * Opens a mail composer for feedback when its preference is clicked. It builds a SEND intent of
 * type message/rfc822, addressed to the single lib_email address, with the feedback_subject string
 * as its subject.
 */
package com.caltatec.convert2image;

import android.content.Intent;
import android.preference.Preference;
import android.support.v4.c.a;
import android.text.TextUtils;

final class FeedbackClickListener
        implements Preference.OnPreferenceClickListener {

    final SettingsActivity settingsActivity;

    FeedbackClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        a.a(settingsActivity, "SettingActivity", "Action Main Menu", "Menu Feed Back");
        String[] to = new String[]{
                settingsActivity.getString(R.string.lib_email)
        };
        String subject = settingsActivity.getString(R.string.feedback_subject);
        String body = "";
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", to);
        // Subject and body are put into the intent only when they are non-empty, so blank extras
        // are never passed to the mail app.
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        if (!TextUtils.isEmpty(body)) {
            intent.putExtra("android.intent.extra.TEXT", body);
        }
        // The catch keeps the settings screen running when no installed app can take the intent.
        try {
            settingsActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks the preference click as handled.
        return true;
    }
}
