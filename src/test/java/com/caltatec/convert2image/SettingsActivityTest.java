/*
 * Robolectric tests of the settings and help screens. start() seeds the output path and file type,
 * then builds the settings activity. click() taps a preference's row by finding that Preference
 * object in the list adapter. The dialog helpers read and click the folder picker inside the
 * latest dialog. The tests cover browsing and saving an output folder, the picker's root case, the
 * format and quality lists, the theme switch, and the feedback, share and rate entries; a last
 * test checks that the help screen shows the help text.
 */
package com.caltatec.convert2image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.c.b;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Settings (J10) and help (J11) screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These are the app's default preferences, the same store the settings screen reads and
     * writes.
     */
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private SettingsActivity start(String outPath) {
        // Values are committed before the activity is built, so the preference summaries start
        // from them.
        sp.edit().putString("SP_OUT_PUT_PATH", outPath).putString("SP_OUT_PUT_FILE_TYPE", "png").commit();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the preference's row in the screen's list; returns the activity started, if any. */
    private static Intent click(SettingsActivity a, String key) {
        // Rows are matched by identity against the Preference object, not by position. If the key
        // is missing, nothing is clicked and the method returns null unless something else started
        // an activity.
        ListView list = a.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == a.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Picks an entry in a list preference's dialog. */
    private static void choose(SettingsActivity a, String key, int entry) {
        click(a, key);
        // The entry index counts rows in the list dialog that the click above opened.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, entry, entry);
        idle();
    }

    private static ListView rows() {
        // The list is looked up again on each call, because browsing refills it and the latest
        // dialog may change.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.folders);
    }

    private static String row(int i) {
        // Passing a null convertView builds a fresh row, so any position can be read even when it
        // is not laid out.
        return ((TextView) rows().getAdapter().getView(i, null, rows()).findViewById(R.id.folder_name)).getText().toString();
    }

    private static void button(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** J10: the folder picker browses, ".." goes up, OK saves the folder with "/", Cancel keeps it, Use default. */
    @Test
    public void outputFolderPicker() throws Exception {
        File root = tmp.newFolder("out");
        new File(root, "b").mkdir();
        new File(root, "A").mkdir();
        SettingsActivity a = start(root.getPath());
        // The summary shows the stored path as given; no slash is added until a folder is chosen
        // with OK.
        assertEquals(root.getPath(), a.findPreference("SP_OUT_PUT_PATH").getSummary());
        click(a, "SP_OUT_PUT_PATH");
        Dialog d = ShadowDialog.getLatestDialog();
        // Rows are "..", "A", "b", so row 2 opens "b". Row 0 there is "..", which returns to the
        // root, and row 1 then opens "A" before OK.
        rows().performItemClick(null, 2, 2);
        assertEquals("..", row(0));
        rows().performItemClick(null, 0, 0);
        assertEquals("A", row(1));
        rows().performItemClick(null, 1, 1);
        button(R.id.ok_btn);
        assertFalse(d.isShowing());
        // OK stores the chosen folder with a trailing "/" appended and shows the same value as the
        // summary.
        String want = new File(root, "A").getPath() + "/";
        assertEquals(want, sp.getString("SP_OUT_PUT_PATH", null));
        assertEquals(want, a.findPreference("SP_OUT_PUT_PATH").getSummary());

        click(a, "SP_OUT_PUT_PATH");
        button(R.id.cancel_btn);
        assertEquals(want, sp.getString("SP_OUT_PUT_PATH", null));
        click(a, "SP_OUT_PUT_PATH");
        button(R.id.use_default_btn);
        // Use default stores the value of b.c and shows it as the summary.
        assertEquals(b.c, sp.getString("SP_OUT_PUT_PATH", null));
        assertEquals(b.c, a.findPreference("SP_OUT_PUT_PATH").getSummary());
    }

    /** J10 rule: at "/" the picker lists the root's folders and no ".." row. */
    @Test
    public void pickerAtRootHasNoParentRow() {
        click(start("/"), "SP_OUT_PUT_PATH");
        // At "/" the row count must equal the number of directories, which leaves no room for an
        // extra ".." row.
        File[] dirs = new File("/").listFiles(File::isDirectory);
        assertEquals(dirs.length, rows().getAdapter().getCount());
        for (int i = 0; i < dirs.length; i++) {
            assertNotEquals("..", row(i));
        }
    }

    /** J10: format and quality summaries and changes, theme saved with restart, version, feedback, share, rate us. */
    @Test
    public void otherSettings() {
        // The path "/x/" need not exist; this test only looks at the other settings.
        SettingsActivity a = start("/x/");
        assertEquals(".png", a.findPreference("SP_OUT_PUT_FILE_TYPE").getSummary());
        // No quality is seeded, so "100" is the summary the screen shows by default.
        assertEquals("100", a.findPreference("SP_JPEG_QUALITY").getSummary());
        // Entry 0 of the format list switches to JPEG, and entry 2 of the quality list gives 80.
        choose(a, "SP_OUT_PUT_FILE_TYPE", 0);
        choose(a, "SP_JPEG_QUALITY", 2);
        assertEquals(".jpg", a.findPreference("SP_OUT_PUT_FILE_TYPE").getSummary());
        assertEquals("80", a.findPreference("SP_JPEG_QUALITY").getSummary());
        // The stored format has no dot, while the summary shows it with a leading dot.
        assertEquals("jpg", sp.getString("SP_OUT_PUT_FILE_TYPE", null));
        click(a, "SP_APP_LIGHT_THEME");
        assertTrue(sp.getBoolean("SP_APP_LIGHT_THEME", false));
        // Switching the theme kills the app's process so it restarts with the new setting; the
        // shadow process records that kill.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("1.0 Pro", a.findPreference("SP_APP_VERSION").getSummary());

        Intent mail = click(a, "FEED_BACK");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{a.getString(R.string.lib_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(a.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(a.getString(R.string.share_app) + "--" + a.getString(R.string.link_this_app),
                click(a, "SHARE_APP").getStringExtra(Intent.EXTRA_TEXT));
        // Rate us first shows a confirmation and starts nothing; the store page opens only after
        // the positive button.
        assertNull(click(a, "RATE_US"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.caltatec.convert2image", store.getDataString());
    }

    /** J11: the help screen shows the help text. */
    @Test
    public void helpShowsText() {
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The help layout is a container whose first child holds the text view.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) h.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(h.getString(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
