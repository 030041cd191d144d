// Stand-in for the analytics library's activity tracker: records nothing and sends nothing
// anywhere; it only logs the calls.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/** Activity tracker that only logs activity starts and stops. */
public class EasyTracker {

    private static final String TAG = "EasyTracker";
    private static EasyTracker instance;

    private EasyTracker() {
    }

    /** Returns the single tracker. */
    public static synchronized EasyTracker getInstance() {
        if (instance == null)
            instance = new EasyTracker();
        return instance;
    }

    /** Called from an activity's onStart. */
    public void activityStart(Activity activity) {
        Log.d(TAG, "activityStart " + activity.getClass().getSimpleName());
    }

    /** Called from an activity's onStop. */
    public void activityStop(Activity activity) {
        Log.d(TAG, "activityStop " + activity.getClass().getSimpleName());
    }
}
