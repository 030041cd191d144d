/*
 * Reads and writes the output folder and the theme choice in the default shared preferences,
 * applies the theme, deletes trees of files and shows the delete confirmation.
 */
package com.caltatec.convert2image.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.caltatec.convert2image.R;

import java.io.File;

/**
 * Settings, theme, deletion and confirmation helpers shared by the screens.
 */
public final class AppUtils {

    /**
     * The folder saved under SP_OUT_PUT_PATH, else the default folder.
     */
    public static String getOutputPath(Context context) {
        // The default is b.c, which is null until b.a() has run.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("SP_OUT_PUT_PATH", android.support.v4.c.b.c);
    }

    /**
     * Saves the folder under SP_OUT_PUT_PATH and makes it if missing.
     */
    public static void setOutputPath(Context context, String path) {
        // commit writes synchronously, so a following getOutputPath already sees the new folder.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SP_OUT_PUT_PATH", path).commit();
        new File(path).mkdirs();
    }

    public static boolean isLightTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SP_APP_LIGHT_THEME", false);
    }

    /**
     * Must run before super.onCreate to apply to the activity's views.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(isLightTheme(activity) ? R.style.DrawerLightTheme : R.style.DrawerDarkTheme);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteRecursively(File file) {
        // listFiles gives null for a plain file, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder only deletes once it is empty; failures to
                // delete are ignored.
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * OK runs the listener; Cancel only closes the dialog.
     */
    public static void showDeleteConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(R.string.delete_confirm)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
