/*
 * Robolectric tests for the full-screen image pager. The helper writes images into the temporary
 * root and opens the activity there at a given start position. The first test swipes between pages
 * and checks the "n/N" counter and the file name. It then shares and deletes the shown file
 * through the options menu, and toggles full screen with a button and with Back. The second test
 * checks that a start position past the end is clamped, and that the screen closes once the last
 * file is deleted or when no folder extra is given.
 */
package com.caltatec.convert2image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImagePageActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The files are written straight into the temporary root, which also becomes the pager's
     * folder, so every call adds to the same folder.
     */
    private ImagePageActivity open(int pos, String... names) throws Exception {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(tmp.newFile(name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(name.endsWith("png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return Robolectric.buildActivity(ImagePageActivity.class, new Intent()
                .putExtra("ex_image_pager_path", tmp.getRoot().getPath())
                .putExtra("ex_image_pager_pos", pos)).setup().get();
    }

    private static String text(ImagePageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks an item of the activity's options menu, confirming a delete. */
    private static void menu(ImagePageActivity a, int id) {
        // A fresh MenuBuilder is filled by the activity's own onCreateOptionsMenu, so items can be
        // picked without an action bar on screen. For delete, the confirmation dialog's positive
        // button is clicked and the looper is idled, so the deletion has run by the time the
        // helper returns.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(id));
        if (id == R.id.action_page_delete) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(a.getMainLooper()).idle();
        }
    }

    /** Whether the status bar flag is set; the action bar hides exactly then. */
    private static boolean full(ImagePageActivity a) {
        // The clock moves on one second so that delayed posts to show or hide the bars run before
        // the window flags are read. The assertion requires the full-screen flag and the hidden
        // action bar to always agree.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean full = (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        assertEquals(full, !a.getSupportActionBar().isShowing());
        return full;
    }

    /** J9: swipe updates "n/N" and name; share, delete the shown file; full screen and Back. */
    @Test
    public void pagesSwipeShareDeleteAndFullScreen() throws Exception {
        // Start position 1 of three files shows as "2/3" because the counter is 1-based.
        ImagePageActivity a = open(1, "a.jpg", "b.png", "c.jpg");
        assertEquals("2/3", text(a, R.id.pageNum));
        String second = text(a, R.id.pageName);
        a.viewPager.setCurrentItem(0);
        assertEquals("1/3", text(a, R.id.pageNum));
        // The shown file is rebuilt from the displayed name, so the share and delete checks below
        // do not depend on the order of the files.
        File shown = new File(tmp.getRoot(), text(a, R.id.pageName));
        menu(a, R.id.action_page_share);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Deleting page 1 of 3 leaves two files. The pager stays at index 0, which now holds what
        // was the second file, so the counter reads "1/2".
        menu(a, R.id.action_page_delete);
        assertFalse(shown.exists());
        assertEquals("1/2", text(a, R.id.pageNum));
        assertEquals(second, text(a, R.id.pageName));

        View button = a.findViewById(R.id.pageFullScreen);
        button.performClick();
        assertTrue(full(a));
        button.performClick();
        assertFalse(full(a));
        // The third click enters full screen again. The first Back only leaves full screen and
        // keeps the activity open; the second Back finishes it.
        button.performClick();
        a.onBackPressed();
        assertFalse(full(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** J9 rules: clamps to the last page, closes when empty or when the folder extra is missing. */
    @Test
    public void deleteClampsAndClosesWhenEmpty() throws Exception {
        // Position 5 with only two files is clamped to the last page, so the counter reads "2/2".
        ImagePageActivity a = open(5, "a.jpg", "b.png");
        assertEquals("2/2", text(a, R.id.pageNum));
        menu(a, R.id.action_page_delete);
        assertEquals("1/1", text(a, R.id.pageNum));
        // Deleting the only remaining file blanks the counter and finishes the activity.
        menu(a, R.id.action_page_delete);
        assertEquals("", text(a, R.id.pageNum));
        assertTrue(a.isFinishing());
        // Without the folder extra, the activity is expected to be finishing after just create()
        // and destroy().
        assertTrue(Robolectric.buildActivity(ImagePageActivity.class).create().destroy().get().isFinishing());
    }
}
