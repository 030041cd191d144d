/*
 * Robolectric tests for the image grid screen. Each test writes small JPEG and PNG files into a
 * temporary folder and opens the activity on that folder through the folder-path extra. The first
 * test checks three things: a tapped cell starts the pager with the folder and position, the
 * multi-choice action mode shares one file or all of them, and a confirmed delete removes the
 * selected files from disk and from the grid. The second test checks that the screen closes itself
 * when the folder holds no matching images, deleting that folder, and also when the extra is
 * missing.
 */
package com.caltatec.convert2image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.actionbarsherlock.view.ActionMode;
import com.caltatec.convert2image.adapter.MultiChoiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() runs the whole create/start/resume sequence, so the grid and its adapter exist when
     * the test starts clicking.
     */
    private static ImageGridActivity open(File dir) {
        return Robolectric.buildActivity(ImageGridActivity.class,
                new Intent().putExtra("ex_image_foder_path", dir.getPath())).setup().get();
    }

    private static Intent action(ImageGridActivity a, int id) throws Exception {
        // The action mode sits in a private field of MultiChoiceHelper, so it is read by
        // reflection. It is only there after a long press (showContextMenu) has started the mode,
        // which is why every test calls showContextMenu before action. The returned intent is the
        // next started activity, or null when the action started none.
        Field mode = MultiChoiceHelper.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(a.gridAdapter.helper)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    /** J8: a cell per image; tap opens the pager; action mode: share one/all, select none, delete. */
    @Test
    public void gridOpensPagerSharesAndDeletes() throws Exception {
        File dir = tmp.newFolder();
        for (String name : new String[] {"p1.jpg", "p2.png", "p3.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // An 8x8 bitmap is compressed into real image bytes: PNG for names ending in
                // "png", otherwise JPEG at quality 90.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(name.endsWith("png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ImageGridActivity a = open(dir);
        GridView grid = (GridView) a.findViewById(R.id.imageGridView);
        // Tapping position 1 should put the same 1 into the pager's position extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(".ImagePageActivity", page.getComponent().getShortClassName());
        assertEquals(dir.getPath(), page.getStringExtra("ex_image_pager_path"));
        assertEquals(1, page.getIntExtra("ex_image_pager_pos", -1));

        // Items are path strings; the test reads their order from the adapter instead of assuming
        // the order of the file names.
        File first = new File((String) grid.getItemAtPosition(0));
        File kept = new File((String) grid.getItemAtPosition(1));
        // A long press on cell 0 starts the action mode with only that cell checked, so the share
        // that follows is a single ACTION_SEND of that file's URI.
        grid.getChildAt(0).showContextMenu();
        Intent one = action(a, R.id.action_images_share);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals(Uri.fromFile(first), one.getParcelableExtra(Intent.EXTRA_STREAM));
        action(a, R.id.action_images_select_all);
        Intent all = action(a, R.id.action_images_share);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, all.getAction());
        assertEquals(3, all.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Select none clears the checks, so the delete below starts from an empty selection.
        action(a, R.id.action_images_select_none);

        grid.getChildAt(0).showContextMenu();
        // The mode starts again on cell 0 and the tap on cell 2 adds it, so the delete removes
        // positions 0 and 2 and leaves only position 1 (kept).
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        action(a, R.id.action_images_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete finishes asynchronously. The loop polls up to 300 times, 10 ms apart (about 3
        // s), idling the main looper until the adapter holds one item.
        for (int i = 0; i < 300 && grid.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(a.getMainLooper()).idle();
        }
        assertEquals(kept.getPath(), grid.getItemAtPosition(0));
        assertArrayEquals(new String[] {kept.getName()}, dir.list());
    }

    /** J8 rules: a folder without .jpg/.png is deleted and the screen closes; a missing extra closes. */
    @Test
    public void folderWithoutImagesOrMissingExtraCloses() throws Exception {
        File dir = tmp.newFolder();
        // Per the test's own doc, neither an upper-case ".JPG" file nor a directory named
        // "old.jpg" counts as an image, so the folder has none.
        new File(dir, "P1.JPG").createNewFile();
        new File(dir, "old.jpg").mkdir();
        assertTrue(open(dir).isFinishing());
        assertFalse(dir.exists());
        // Without the folder extra, the activity is expected to be finishing after just create()
        // and destroy().
        assertTrue(Robolectric.buildActivity(ImageGridActivity.class).create().destroy().get().isFinishing());
    }
}
