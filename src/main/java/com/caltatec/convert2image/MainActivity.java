/*
 * The main screen, built on a sliding-menu activity base. It first requires mounted external
 * storage. It then picks a sliding menu or a fixed side pane depending on the layout, restores or
 * chooses the content fragment, and places MainMenuFragment in the menu frame. selectMenuItem
 * swaps the content fragment and posts MainUpdateRunnable, and currentFragment is saved with the
 * instance state so a recreated activity shows the same page.
 */
package com.caltatec.convert2image;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.a.c;
import com.caltatec.convert2image.util.AppUtils;
import com.caltatec.convert2image.fragment.FolderListFragment;
import com.caltatec.convert2image.fragment.ImageFolderFragment;
import com.caltatec.convert2image.fragment.MainMenuFragment;

public class MainActivity extends c {

    SharedPreferences preferences;
    private Fragment currentFragment;
    Handler uiHandler = new MainHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so that the views are
        // built with it.
        setTheme(AppUtils.isLightTheme(this) ? R.style.DrawerLightTheme : R.style.DrawerDarkTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_main);
        String state = Environment.getExternalStorageState();
        // Read-only media still counts as usable. Any other state shows a dialog that cannot be
        // cancelled, and onCreate returns with an empty behind view and no fragments.
        if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.no_media_warning);
            builder.setMessage(R.string.no_media_hint);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new ExitClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
            setBehindContentView(new View(this));
            return;
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A layout without menu_frame is the single-pane case: the menu frame is inflated as the
        // sliding behind view and home-up is turned on. Otherwise the layout already holds
        // menu_frame beside the content, so sliding is turned off.
        if (findViewById(R.id.menu_frame) == null) {
            setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
            a_3.b.setSlidingEnabled(true);
            a_3.b.setTouchModeAbove(1);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            setBehindContentView(new View(this));
            a_3.b.setSlidingEnabled(false);
            a_3.b.setTouchModeAbove(2);
        }

        if (savedInstanceState != null)
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "content_frag");

        if (currentFragment == null) {
            // Without saved state, the start page follows the stored index. The value 1, which is
            // also the default, gives FolderListFragment; any other value, such as 0, gives
            // ImageFolderFragment.
            int menuIndex = preferences.getInt("sp_last_menu_index", 1);
            if (menuIndex == 1) {
                currentFragment = new FolderListFragment();
            } else {
                currentFragment = new ImageFolderFragment();
            }
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MainMenuFragment()).commit();

        // Sliding settings are applied in both layouts, including the one where sliding was
        // disabled above.
        SlidingMenu slidingMenu = a_3.b;
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindScrollScale(0.0F);
        slidingMenu.setFadeDegree(0.25f);
    }

    /**
     * Uses the same index mapping as the start page: 0 gives ImageFolderFragment and 1 gives
     * FolderListFragment. Any other index leaves the fragment null, so nothing is replaced.
     * MainUpdateRunnable is posted 50 ms later whether or not update is true.
     */
    public final void selectMenuItem(int index, boolean update) {
        if (update) {
            Fragment fragment = null;
            switch (index) {
                case 0:
                    fragment = new ImageFolderFragment();
                    break;
                case 1:
                    fragment = new FolderListFragment();
                    break;
            }
            currentFragment = fragment;
            if (currentFragment != null)
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
        }
        uiHandler.postDelayed(new MainUpdateRunnable(this), 50L);
    }

    /**
     * The shared thumbnail loader for the output folder, opened if none is open.
     */
    public final android.support.v4.c.m getImageLoader() {
        return android.support.v4.c.m.a(this, AppUtils.getOutputPath(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home, which is enabled only in the single-pane layout, is handed to the sliding
                // menu.
                a_3.b.c();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving fails when, for example, currentFragment is null on the no-media path. The error
        // is ignored, and the next onCreate falls back to the stored menu index.
        try {
            getSupportFragmentManager().putFragment(outState, "content_frag", currentFragment);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

}
