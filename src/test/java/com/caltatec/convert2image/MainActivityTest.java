/*
 * Robolectric tests of the main screen, launched through the package's launcher intent under a
 * chosen external-storage state. They check that startup saves and creates the output folder and
 * picks the content fragment from the stored menu index. They check that unmounted storage shows
 * the no-media alert. They check that side-menu rows switch content, start the help, settings and
 * donate screens, or, for the separator, do nothing, and that the index is saved on pause. The
 * tests share the app's default preferences, so each one writes the index it depends on before
 * launching.
 */
package com.caltatec.convert2image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.caltatec.convert2image.fragment.FolderListFragment;
import com.caltatec.convert2image.fragment.ImageFolderFragment;
import com.caltatec.convert2image.fragment.MainMenuFragment;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * The storage state has to be set before the activity is built, because the check happens
     * during setup. Idling afterwards runs the tasks posted while starting.
     */
    private ActivityController<MainActivity> launch(String storage) {
        ShadowEnvironment.setExternalStorageState(storage);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static Fragment frag(MainActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(id);
    }

    /** J1: output folder saved and made; folder list by default, image folders for index 0. */
    @Test
    public void startShowsLastChosenScreen() {
        MainActivity a = launch(Environment.MEDIA_MOUNTED).get();
        String out = prefs.getString("SP_OUT_PUT_PATH", null);
        // The default output path is the external storage root plus "/Convert2Image/", with the
        // trailing slash, and the folder itself is created.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/Convert2Image/", out);
        assertTrue(new File(out).isDirectory());
        assertTrue(frag(a, R.id.content_frame) instanceof FolderListFragment);
        assertTrue(frag(a, R.id.menu_frame) instanceof MainMenuFragment);
        // Stored menu index 0 makes a fresh launch show the image-folder screen instead of the
        // folder list.
        prefs.edit().putInt("sp_last_menu_index", 0).commit();
        a = launch(Environment.MEDIA_MOUNTED).get();
        assertTrue(frag(a, R.id.content_frame) instanceof ImageFolderFragment);
        assertTrue(frag(a, R.id.menu_frame) instanceof MainMenuFragment);
    }

    /** J2: unmounted storage gives the no-media alert; its OK finishes the activity. */
    @Test
    public void noStorageAlertExits() {
        MainActivity a = launch(Environment.MEDIA_UNMOUNTED).get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_media_warning), shadowOf(d).getTitle().toString());
        assertEquals(app.getString(R.string.no_media_hint), shadowOf(d).getMessage().toString());
        assertFalse(a.isFinishing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** J3: rows 1 and 0 switch screens (index saved on pause, update 50 ms later), 3-5 start screens, home toggles. */
    @Test
    public void sideMenuRows() {
        prefs.edit().putInt("sp_last_menu_index", 0).commit();
        // Both static fields are cleared before launching, so the assertions below see only what
        // this activity leaves in them.
        android.support.v4.c.m.a = null; // shared loader left open by earlier tests
        android.support.v4.c.m.b = null;
        ActivityController<MainActivity> c = launch(Environment.MEDIA_MOUNTED);
        MainActivity a = c.get();
        ListView menu = a.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
        // Row 1 switches the content to the folder list. Right after the switch, m.a is still
        // null; the entry in m.b only appears once 50 ms have passed.
        menu.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frag(a, R.id.content_frame) instanceof FolderListFragment);
        assertNull(android.support.v4.c.m.a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(android.support.v4.c.m.b.contains(a));
        // Rows 3, 4 and 5 each start a screen without changing the saved index, which is why the
        // pause below still stores 1.
        menu.performItemClick(null, 3, 0);
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 4, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 5, 0);
        Intent donate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals(app.getString(R.string.lib_donate), donate.getDataString());
        // The index is written only on pause, so it is read right after c.pause().
        c.pause();
        assertEquals(1, prefs.getInt("sp_last_menu_index", -1));
        c.resume();
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frag(a, R.id.content_frame) instanceof ImageFolderFragment);
        c.pause();
        assertEquals(0, prefs.getInt("sp_last_menu_index", -1));
        // The menu frame's parent is the pane that the home item shows and hides.
        View behind = (View) a.findViewById(R.id.menu_frame).getParent();
        // A synthetic home item is passed straight to onOptionsItemSelected, so no action bar
        // click is needed.
        ActionMenuItem home = new ActionMenuItem(a, 0, android.R.id.home, 0, 0, "");
        assertFalse(behind.isShown());
        a.onOptionsItemSelected(home);
        assertTrue(behind.isShown());
        a.onOptionsItemSelected(home);
        assertFalse(behind.isShown());
    }

    /** J3 rule: the separator row starts nothing and keeps the screen and the menu index. */
    @Test
    public void separatorRowDoesNothing() {
        // No index is seeded here, so the launch shows the default folder list, which corresponds
        // to index 1.
        ActivityController<MainActivity> c = launch(Environment.MEDIA_MOUNTED);
        MainActivity a = c.get();
        Fragment before = frag(a, R.id.content_frame);
        ListView menu = a.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
        menu.performItemClick(null, 2, 0);
        // The clock moves 100 ms, past the 50 ms delay of a real switch, so a late switch would be
        // caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(before, frag(a, R.id.content_frame));
        assertNull(shadowOf(a).getNextStartedActivity());
        c.pause();
        assertEquals(1, prefs.getInt("sp_last_menu_index", -1));
    }
}
