/*
 * Dialog button handler that opens this app's store page. It builds the details URL from the
 * application's package name and first tries a VIEW intent bound to the store package. If that
 * start throws, it retries the same URL unbound, so any browser or handler can take it. Every
 * remaining failure is swallowed, so a click never crashes the host activity.
 */
package com.caltatec.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public PlayStoreClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are ignored, so every button this listener is attached to gives the same
     * result.
     */
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
            if (url.contains("play.google.com")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // setPackage limits resolution to that one package. If it is not installed,
                    // startActivity throws and the catch below repeats the intent without the
                    // restriction.
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                }
            }

            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
        }

    }
}
