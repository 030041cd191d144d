/*
 * Runs one conversion job. It picks JPEG or PNG output from the requested type and reads the JPEG
 * quality from the default shared preferences. It then has ConvertActivity write totalPages pages
 * into outputDir, and finally posts code 3 so the progress handler can close the dialog.
 */
package com.caltatec.convert2image;

import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;

final class ConvertTask
        implements Runnable {

    final ConvertActivity convertActivity;
    private final int totalPages;
    private final String outputType;
    private final File outputDir;

    ConvertTask(ConvertActivity activity, int pages, String type, File file) {
        convertActivity = activity;
        totalPages = pages;
        outputType = type;
        outputDir = file;
    }

    @Override
    public final void run() {
        Log.d("ConvertActivity", "startToConvert totalPages = " + totalPages + "| type = " + outputType);
        // Only the exact string "jpg" takes the JPEG path; any other type, such as "png", is
        // written as PNG.
        if (outputType.equals("jpg")) {
            int quality;
            try {
                // The quality is stored as a string: "85" gives 85, and a value that cannot be
                // parsed falls back to 100.
                quality = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(convertActivity)
                        .getString("SP_JPEG_QUALITY", "100"));
            } catch (Exception e) {
                quality = 100;
            }
            convertActivity.convertToJPG(outputDir, totalPages, quality);
        } else {
            convertActivity.convertToPNG(outputDir, totalPages);
        }
        // This is posted only after the conversion call has returned, so the dialog is dismissed
        // and onFinished runs once the pages are written.
        convertActivity.progressHandler.sendEmptyMessage(3);
    }
}
