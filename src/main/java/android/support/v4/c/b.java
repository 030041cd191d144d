/*
 * Holds the default output folder in the static field c, which a() fills and creates; c stays null
 * until a() has run, and AppUtils.getOutputPath falls back to it. The other helpers decode a
 * bitmap file, test for a folder and take a path's last name.
 */
package android.support.v4.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * File helpers and the default output folder.
 */
public final class b {

    /**
     * The default output folder, ending in "/"; set by a().
     */
    public static String c;

    /**
     * Sets and makes the default output folder on external storage.
     */
    public static void a() {
        c = Environment.getExternalStorageDirectory().getPath() + "/Convert2Image/";
        new File(c).mkdirs();
    }

    /**
     * The file decoded in the given config, or null when it can't be.
     */
    public static Bitmap a(String path, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Whether the path is an existing folder.
     */
    public static boolean b(String path) {
        // False both for a missing path and for a regular file.
        return new File(path).isDirectory();
    }

    /**
     * The last name in the path; null gives null.
     */
    public static String c(String path) {
        // File normalises a trailing slash, so "/x/y/" gives "y".
        return path == null ? null : new File(path).getName();
    }
}
