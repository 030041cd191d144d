/*
 * Opens the document from the intent's Uri, then either asks for a password or goes straight to
 * conversion. startConvert prepares the output folder and progress dialog and hands the work to a
 * ConvertTask on a new thread. The convertTo methods render each page, write it and post progress
 * to ConvertProgressHandler, and onFinished reports how many pages were written. A failure to open
 * shows an error whose OK closes the screen, and onDestroy closes the document.
 */
package com.caltatec.convert2image;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.c.a;
import android.text.InputType;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import docengine.DocumentEngine;

/**
 * Turns every page of the document named by the intent's Uri into an image file under
 * "<output folder>/<document name>/", asking for a password first when the document is locked.
 */
public class ConvertActivity extends BaseActivity {

    ProgressDialog progressDialog;
    ConvertProgressHandler progressHandler = new ConvertProgressHandler(this);
    DocumentEngine document;
    private File outputDir;
    /**
     * Counts only pages written without an exception, so the finish message can show fewer than
     * the page count.
     */
    private int converted = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.screen_name_convert);
        a.a(this, "ConvertActivity");
        // A missing Uri or an unreadable file lands in the catch and leaves document null, which
        // onDestroy checks for.
        try {
            document = new DocumentEngine(getIntent().getData().getPath());
        } catch (Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(this).setMessage(R.string.convert_error).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new ExitDialogListener(this)).show();
            return;
        }
        if (document.needsPassword()) {
            // The saved state is handed on to the password listener.
            showPasswordPrompt(savedInstanceState);
        } else {
            startConvert();
        }
    }

    /**
     * OK checks the password; Cancel closes the screen.
     */
    final void showPasswordPrompt(Bundle savedInstanceState) {
        EditText passwordField = new EditText(this);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setMessage(R.string.convert_password).setView(passwordField)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new PasswordDialogListener(this, passwordField, savedInstanceState))
                .setNegativeButton(android.R.string.cancel, new ExitDialogListener(this)).show();
    }

    /**
     * Starts a ConvertTask on its own thread, in the saved format, into a folder named after the
     * document without its extension.
     */
    final void startConvert() {
        String name = new File(getIntent().getData().getPath()).getName();
        // Only a dot after the first character strips an extension: "a.b.pdf" gives the folder
        // "a.b", while ".hidden" stays ".hidden".
        int dot = name.lastIndexOf('.');
        outputDir = new File(AppUtils.getOutputPath(this), (dot > 0 ? name.substring(0, dot) : name) + "/");
        outputDir.mkdirs();
        int pages = document.countPages();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(R.string.convert_progress));
        progressDialog.setCancelable(false);
        // The maximum is the page count, matching the page numbers carried by the progress
        // messages.
        progressDialog.setMax(pages);
        // With no saved type the default is "jpg".
        String type = PreferenceManager.getDefaultSharedPreferences(this).getString("SP_OUT_PUT_FILE_TYPE", "jpg");
        new Thread(new ConvertTask(this, pages, type, outputDir)).start();
    }

    final void convertToJPG(File dir, int pages, int quality) {
        convertPages(dir, pages, Bitmap.CompressFormat.JPEG, quality, ".jpg");
    }

    final void convertToPNG(File dir, int pages) {
        // Quality is passed as 100, but PNG is lossless and ignores it.
        convertPages(dir, pages, Bitmap.CompressFormat.PNG, 100, ".png");
    }

    /**
     * Writes page n as "<n>" plus the extension, sending message 1 with the count of pages done.
     */
    private void convertPages(File dir, int pages, Bitmap.CompressFormat format, int quality, String extension) {
        for (int page = 0; page < pages; page++) {
            try {
                Bitmap bitmap = document.drawPage(page);
                // Files are numbered from 1: page index 0 becomes "1.jpg" or "1.png".
                FileOutputStream out = new FileOutputStream(new File(dir, (page + 1) + extension));
                bitmap.compress(format, quality, out);
                out.close();
                bitmap.recycle();
                converted++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even when a page failed, so progress still reaches the page count; e.g. three
            // pages send 1, 2 and 3.
            progressHandler.obtainMessage(1, page + 1).sendToTarget();
        }
    }

    final void onFinished() {
        // Shows the written count and the output folder; its OK goes to FinishDialogListener.
        new AlertDialog.Builder(this).setMessage(getString(R.string.convert_finished, converted, outputDir.getPath()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new FinishDialogListener(this)).show();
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

    @Override
    protected void onDestroy() {
        // document is null when opening failed.
        if (document != null) {
            document.close();
        }
        super.onDestroy();
    }
}
