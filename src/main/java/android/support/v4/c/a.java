/*
 * Writes screen views and user actions as debug lines in the Android log, using the screen name or
 * the given tag as the log tag.
 */
package android.support.v4.c;

import android.content.Context;
import android.util.Log;

/**
 * Reports the screens shown and the user's actions to the Android log.
 */
public final class a {

    public static void a(Context context, String screen) {
        Log.d(screen, "screen " + screen);
    }

    public static void a(Context context, String tag, String category, String action) {
        Log.d(tag, category + ": " + action);
    }
}
