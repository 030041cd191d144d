/*
 * Side menu list with six rows, where row 2 is a null separator. Rows 0 and 1 ask MainActivity to
 * switch screens. Rows 3 to 5 open help, open settings or view a donate link. The chosen screen
 * row is saved under sp_last_menu_index in onPause and read back in onResume. This relies on the
 * lifecycle order: onAttach sets activity, onCreateView sets prefs, and only then do the resume
 * and pause hooks use them.
 */
package com.caltatec.convert2image.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.caltatec.common.LibResourceIds;
import com.caltatec.convert2image.HelpActivity;
import com.caltatec.convert2image.MainActivity;
import com.caltatec.convert2image.R;
import com.caltatec.convert2image.SettingsActivity;
import com.caltatec.convert2image.util.AppUtils;

import java.util.ArrayList;

public final class MainMenuFragment extends SherlockListFragment {
	
	SharedPreferences prefs;
	Activity activity;
	TextView titleView;
	/**
	 * Holds the current screen row, 0 or 1, and is what reload compares a click against.
	 */
	private int selectedIndex = 0;
	private MenuAdapter menuAdapter;

	@Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.support.v4.c.a.a(activity, "MainMenuFragment");
        this.activity = activity;
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// prefs is assigned here and later used by onResume and onPause.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		View rootView = inflater.inflate(R.layout.frag_menu_list, null, false);
		titleView = (TextView) rootView.findViewById(R.id.menuTitleTv);
		// The title background follows the theme, switching between the light and dark holo
		// action-bar drawables.
		titleView.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.abs__ab_solid_light_holo : R.drawable.abs__ab_solid_dark_holo);
		titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_app_title_pro, 0, 0, 0);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();
        // Each entry id matches its list position, but onListItemClick branches on position and
        // never reads the id.
        items.add(new MenuEntry(this, 0, R.string.screen_name_image, R.drawable.ic_item_picture));
        items.add(new MenuEntry(this, 1, R.string.screen_name_folder, R.drawable.ic_item_choose_file));
        // The null at position 2 is drawn as a blank row by MenuAdapter, and no click branch
        // handles position 2.
        items.add(null);//Add separator
        items.add(new MenuEntry(this, 3, R.string.menu_help, R.drawable.ic_item_help));
        items.add(new MenuEntry(this, 4, R.string.menu_settings, R.drawable.ic_action_settings));
        items.add(new MenuEntry(this, 5, R.string.menu_donate, R.drawable.si_donate));
        menuAdapter = new MenuAdapter(this, items);
        setListAdapter(menuAdapter);
	}
	
	@Override
	public final void onResume() {
		// The default is 1 when nothing is stored. A stored value of 2 or more is ignored and the
		// current selection is kept.
		int index = prefs.getInt("sp_last_menu_index", 1);
		if (index < 2) {
			selectedIndex = index;
		}
		super.onResume();
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		if (position < 2) {
			if (position == 1) {
				android.support.v4.c.a.a(activity, "MainMenuFragment", "Action Main Menu", "Menu folder view");
			} else {
				android.support.v4.c.a.a(activity, "MainMenuFragment", "Action Main Menu", "Menu image view");
			}
			// Reload is true only when a different screen row is tapped, e.g. with 0 selected,
			// tapping 1 gives true.
			boolean reload = selectedIndex != position;
			// When the fragment is detached, selectedIndex is left unchanged.
			if (getActivity() != null) {
				selectedIndex = position;
				if (getActivity() instanceof MainActivity) {
					((MainActivity)getActivity()).selectMenuItem(position, reload);
				}
			}
		} else if (position == 3) {
			android.support.v4.c.a.a(activity, "MainMenuFragment", "Action Main Options Menu", "Main Option menu Help");
			//Call help
			startActivity(new Intent(activity, HelpActivity.class));
		} else if (position == 4) {
			android.support.v4.c.a.a(activity, "MainMenuFragment", "Action Main Options Menu", "Main Option menu setting");
			//Call setting
			startActivity(new Intent(activity, SettingsActivity.class));
		} else if (position == 5) {
			//Call donate
			String url = activity.getString(LibResourceIds.lib_donate);
			// A missing or empty donate string means the tap does nothing.
			if (url != null && url.length() > 0) {
				Uri uri = Uri.parse(url);
				try {
					// If no app can handle ACTION_VIEW, startActivity throws and the exception is
					// ignored.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					//no op;
				}
			}
		}
	}
	
	@Override
	public final void onPause() {
		// The stored value is kept in the range 0 to 1, with 0 used for anything else.
		int index = selectedIndex < 2 ? selectedIndex : 0;
		// commit writes synchronously, so the value is saved before the pause completes.
		prefs.edit().putInt("sp_last_menu_index", index).commit();
		super.onPause();
	}
}
