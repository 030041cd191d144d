/*
 * A Robolectric test of the image-folder screen inside the main activity. It builds folders of
 * real images under a temporary root and points the output path preference there. It selects menu
 * index 0, then waits for the grid to settle and compares its cells. It checks that which folders
 * count, the image counts and the cover widths are right, that a tap opens the grid screen for
 * that folder, and that select all, select none and a confirmed delete work through the
 * multi-choice action mode.
 */
package com.caltatec.convert2image.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.caltatec.convert2image.MainActivity;
import com.caltatec.convert2image.R;
import com.caltatec.convert2image.adapter.MultiChoiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFolderFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Images are width x 5 pixels, so a cell's cover width shows which folder's image was loaded.
     * mkdirs lets a name such as "sub.jpg/c.jpg" turn "sub.jpg" into a directory.
     */
    private File folder(String name, int width, String... images) throws Exception {
        File dir = tmp.newFolder(name);
        for (String image : images) {
            File file = new File(dir, image);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888).compress(image.endsWith("png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return dir;
    }

    /**
     * Polls up to 300 times, 10 ms apart, idling the main looper between checks. The final
     * assertion makes a timeout fail the test instead of passing silently.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Name, count and loaded cover width of the cells. */
    private static String cells(GridView grid) {
        // A TreeSet sorts the entries, so the string does not depend on the grid's order. Each
        // entry is "name count width". The width is 0 while there is no drawable or the progress
        // view still shows, so matching requires the covers to have loaded.
        TreeSet<String> cells = new TreeSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            Drawable d = ((ImageView) v.findViewById(R.id.imageFolderItemIv)).getDrawable();
            cells.add(((TextView) v.findViewById(R.id.imageFolderName)).getText() + " "
                    + ((TextView) v.findViewById(R.id.imageFolderNum)).getText() + " "
                    + (d == null || v.findViewById(R.id.imageProgressItemIv).isShown() ? 0 : d.getIntrinsicWidth()));
        }
        return cells.toString();
    }

    private static void action(ImageFolderAdapter adapter, int id) throws Exception {
        Field mode = MultiChoiceHelper.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(adapter.helper)).getMenu().performIdentifierAction(id, 0);
    }

    /** J7, scan rule: cells only for folders directly holding .jpg/.png; tap; select all/none; delete. */
    @Test
    public void foldersShowOpenAndDelete() throws Exception {
        File alpha = folder("alpha", 12, "a1.jpg", "a2.png");
        // "beta" counts only b1.png: the upper-case ".JPG" and the directory "sub.jpg" do not
        // count. "gamma" has only a nested image, so it gets no cell.
        folder("beta", 7, "b1.png", "B2.JPG", "sub.jpg/c.jpg");
        folder("gamma", 9, "deep/d.jpg");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Index 0 selects the image-folder screen. The output path points at the temporary root
        // under which the test folders were made.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("sp_last_menu_index", 0).putString("SP_OUT_PUT_PATH", tmp.getRoot().getPath()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.imageFolderGridView);
        await(() -> cells(grid).equals("[alpha 2 12, beta 1 7]"));

        ImageFolderAdapter adapter = (ImageFolderAdapter) grid.getAdapter();
        // The cell order is not fixed, so alpha's position is looked up from the adapter.
        int a = "alpha".equals(((ImageFolder) adapter.getItem(0)).name) ? 0 : 1;
        grid.performItemClick(grid.getChildAt(a), a, a);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(".ImageGridActivity", open.getComponent().getShortClassName());
        assertEquals(alpha.getPath(), open.getStringExtra("ex_image_foder_path"));

        // A long press on beta's cell starts the action mode, so select all can then check both
        // folders.
        grid.getChildAt(1 - a).showContextMenu();
        action(adapter, R.id.action_folder_select_all);
        assertEquals(2, adapter.helper.getCheckedIds().size());
        action(adapter, R.id.action_folder_select_none);
        grid.getChildAt(a).showContextMenu();
        action(adapter, R.id.action_folder_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, a second dialog is still showing while the delete runs. The wait ends
        // only once it closes and just beta's cell remains.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && cells(grid).equals("[beta 1 7]"));
        assertFalse(alpha.exists());
    }
}
