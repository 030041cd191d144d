/*
 * Robolectric tests of the folder list shown in MainActivity. They cover row order and filtering,
 * moving into folders and back, the scroll position kept per folder, the saved last folder,
 * refresh on file changes, and the convert and view intents of the document dialog. open marks
 * storage as mounted, optionally saves the start folder under sp_last_dir, builds the activity and
 * finds the list in its content frame. rows reads each row's name through the adapter's getView.
 */
package com.caltatec.convert2image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderListFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> c;
    private ListView list;

    private void open(String dir) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (dir != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sp_last_dir", dir).commit();
        }
        // setup runs create, start and resume; idle then runs the work they posted.
        c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        list = c.get().findViewById(R.id.content_frame).findViewById(android.R.id.list);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String path() {
        return ((TextView) c.get().findViewById(R.id.foloderTv)).getText().toString();
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private void tap(int row) {
        // Clicks through the list so the fragment's item listener runs, then lets the posted work
        // finish.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        idle();
    }

    private File make(File dir, String... names) throws Exception {
        for (String n : names) {
            // A trailing "/" makes a folder; any other name makes an empty file.
            if (n.endsWith("/")) {
                new File(dir, n).mkdirs();
            } else {
                new File(dir, n).createNewFile();
            }
        }
        return dir;
    }

    /** J4: sorted rows, tap folder and parent, scroll kept per folder, last folder kept, observer refresh and stop. */
    @Test
    public void browseFiles() throws Exception {
        File root = make(tmp.getRoot(), "Beta/", "alpha/", "a.PDF", "B.jpg", "a.txt");
        for (int i = 10; i < 40; i++) {
            make(root, "Beta/" + i + "/");
        }
        open(root.getPath());
        // Expected order: the parent row "··", then folders ignoring case, then files ignoring
        // case; a.txt is filtered out.
        assertEquals(Arrays.asList("··", "alpha", "Beta", "a.PDF", "B.jpg"), rows());
        make(root, "d.cbz");
        new File(root, "B.jpg").delete();
        // Polls up to 100 times at 20 ms until the list shows both the deletion and the new file;
        // the non-short-circuit | evaluates both checks each round.
        for (int i = 0; i < 100 && rows().contains("B.jpg") | !rows().contains("d.cbz"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Arrays.asList("··", "alpha", "Beta", "a.PDF", "d.cbz"), rows());
        tap(2);
        assertEquals(new File(root, "Beta").getPath(), path());
        // Thirty numbered folders plus the parent row.
        assertEquals(31, rows().size());
        list.setSelection(5);
        idle();
        tap(0);
        assertEquals(root.getPath(), path());
        // Back in the root, the list starts at the top.
        assertEquals(0, list.getFirstVisiblePosition());
        tap(2);
        // Going into Beta again restores its scroll position of 5.
        assertEquals(5, list.getFirstVisiblePosition());
        c.pause().stop();
        open(null);
        // A new activity reopens the last folder visited.
        assertEquals(new File(root, "Beta").getPath(), path());
        ListAdapter old = list.getAdapter();
        int count = old.getCount();
        c.pause().stop().destroy();
        make(root, "Beta/e.pdf");
        Thread.sleep(500);
        idle();
        // After destroy, the old adapter no longer follows file changes, so its count is
        // unchanged.
        assertEquals(count, old.getCount());
    }

    /** J5: a document row offers convert (format from settings) and view with its MIME type. */
    @Test
    public void documentDialog() throws Exception {
        // The rows are the parent, sub, then a.pdf, B.cbz, c.xps and d.JPG at positions 2 to 5.
        File root = make(tmp.getRoot(), "sub/", "a.pdf", "B.cbz", "c.xps", "d.JPG");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SP_OUT_PUT_FILE_TYPE", "png").commit();
        open(root.getPath());
        tap(2);
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The convert item names the saved format in capitals.
        assertEquals("Convert ( PNG )", d.getItems()[0].toString());
        assertEquals("View file", d.getItems()[1].toString());
        d.clickOnItem(0);
        Intent convert = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ConvertActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, convert.getAction());
        assertEquals(Uri.fromFile(new File(root, "a.pdf")), convert.getData());
        String[] types = {"application/pdf", "application/x-cbz", "application/vnd.ms-xpsdocument", "image/*"};
        for (int i = 0; i < types.length; i++) {
            tap(2 + i);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent view = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(types[i], view.getType());
            assertEquals(Uri.fromFile(new File(root, rows().get(2 + i))), view.getData());
        }
    }

    /** J4 rule: DocumentFilter's extensions in any case; a folder named x.pdf is a folder. */
    @Test
    public void documentFilter() throws Exception {
        File root = make(tmp.getRoot(), "x.pdf/", "1.PDF", "2.Xps", "3.cbZ", "4.png", "5.JPE", "6.jpeg", "7.jpg",
                "8.JFIF", "9.jfif-tbnl", "10.tif", "11.TIFF", "a.txt", "b.pdf.bak", "c");
        open(root.getPath());
        // Names sort as strings ignoring case, so "10.tif" comes before "2.Xps"; a.txt, b.pdf.bak
        // and c are left out.
        assertEquals(Arrays.asList("··", "x.pdf", "1.PDF", "10.tif", "11.TIFF", "2.Xps", "3.cbZ", "4.png", "5.JPE",
                "6.jpeg", "7.jpg", "8.JFIF", "9.jfif-tbnl"), rows());
    }

    /** J4 rules: a missing saved folder falls back to external storage; at "/" row 0 is a folder. */
    @Test
    public void startFolderAndRootRows() {
        open(tmp.getRoot().getPath() + "/gone");
        // A saved folder that no longer exists falls back to external storage.
        assertEquals(Environment.getExternalStorageDirectory().getPath(), path());
        c.pause().stop().destroy();
        open("/");
        assertEquals("/", path());
        String first = rows().get(0);
        // At the root there is no parent row, so row 0 is a real folder.
        assertNotEquals("··", first);
        tap(0);
        assertEquals("/" + first, path());
    }
}
