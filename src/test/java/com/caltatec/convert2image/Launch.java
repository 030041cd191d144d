/*
 * A runnable entry point rather than a check: it asserts nothing. It marks storage as mounted, and
 * when -Dlaunch.dir is set it stores that folder as the last browsed directory. It then starts
 * whatever activity the package's launcher intent names and prints the title, the shown path, any
 * list rows and the side-menu rows to standard output.
 */
package com.caltatec.convert2image;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (README): does the host's part, launches the app through its launcher intent and
 * prints what the screen shows. -Dlaunch.dir=FOLDER opens the file browser there.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Storage is marked as mounted first, so the launched screen is not blocked by a storage
        // state that isn't mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        String dir = System.getProperty("launch.dir");
        if (dir != null) {
            // commit() writes synchronously, so the preference is in place before the activity
            // reads it during setup.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sp_last_dir", dir).commit();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is not named in code. It is resolved from the intent's component
        // name, so the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling the main looper runs tasks posted during setup, so the printed views reflect the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getTitle());
        // The two content screens use different path views, foloderTv and imageFoloderTv, so the
        // second is tried when the first is absent.
        TextView path = (TextView) activity.findViewById(R.id.foloderTv);
        if (path == null) {
            path = (TextView) activity.findViewById(R.id.imageFoloderTv);
        }
        System.out.println("Path: " + path.getText());
        // Only content that holds an android.R.id.list gets its rows printed; a screen without one
        // skips the "Rows:" section.
        ListView list = (ListView) activity.findViewById(R.id.content_frame).findViewById(android.R.id.list);
        if (list != null) {
            printRows("Rows:", list, R.id.name);
        }
        printRows("Menu:", (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list), R.id.menuItemTv);
    }

    private static void printRows(String heading, ListView list, int textId) {
        System.out.println(heading);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for every position,
            // so all rows print even when the list has not laid them out.
            TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
            System.out.println("  " + text.getText());
        }
    }
}
