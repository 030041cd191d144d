/*
 * File browser screen that opens in the folder saved in preferences, or in external storage when
 * no path is saved or the check on it fails. RefreshTask, posted on the fragment's Handler, reads
 * currentDir and rebuilds parentDir, subDirs, docFiles and the adapter rows, so each navigation
 * sets currentDir first and then posts it. Tapping a folder moves into it, and tapping a document
 * offers to convert it or view it.
 */
package com.caltatec.convert2image.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.caltatec.convert2image.R;
import com.caltatec.convert2image.adapter.FolderListAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FolderListFragment extends SherlockListFragment {

	Activity activity;
	SharedPreferences prefs;

	FolderListAdapter adapter;
	TextView pathView;

	Handler handler;

	Runnable refreshTask;
	FolderObserver observer;

	/**
	 * Because this is static, the current folder outlives any one fragment instance and is shared
	 * by every instance.
	 */
	static File currentDir;
	/**
	 * Maps a folder's absolute path to its first visible row index; it is written when leaving a
	 * folder and read back by RefreshTask.
	 */
	static Map scrollPositions = new HashMap();

	/**
	 * These three are filled by RefreshTask, and onListItemClick relies on them matching the rows
	 * now in the adapter.
	 */
	File parentDir;
	File[] subDirs;
	File[] docFiles;

	public FolderListFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		android.support.v4.c.a.a(activity, "MainFoldFragment");
		this.activity = activity;
		this.activity.setTitle(R.string.screen_name_folder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_folder, null, false);
		pathView = (TextView) rootView.findViewById(R.id.foloderTv);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String path = prefs.getString("sp_last_dir", null);
		if (path == null || !android.support.v4.c.b.b(path)) {
			currentDir = Environment.getExternalStorageDirectory();
		} else {
			currentDir = new File(path);
		}
		adapter = new FolderListAdapter(activity.getLayoutInflater());
		setListAdapter(adapter);
		handler = new Handler();
		refreshTask = new RefreshTask(this);
		// The first listing runs from the handler's queue after this callback returns, and by then
		// the adapter is already set.
		handler.post(refreshTask);
		// Watches only the folder shown at start, for creates and deletes. Held in a field so it is
		// not finalized while the fragment lives; onDestroyView stops it.
		observer = new FolderObserver(this, currentDir.getPath());
		observer.startWatching();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		observer.stopWatching();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		android.support.v4.c.a.a(activity, "MainFolderFragment", "Action Item click",
				"File Folder item click");
		scrollPositions.put(currentDir.getAbsolutePath(), getListView()
				.getFirstVisiblePosition());
		// Rows are: the parent entry (if any), then folders, then documents.
		final int pos = parentDir == null ? position : position - 1;
		// Example with a parent row, two folders and one document: position 0 goes up, positions 1
		// and 2 give pos 0 and 1 into subDirs, and position 3 gives pos 2, which is docFiles[0].
		if (position < (parentDir == null ? 0 : 1)) {
			currentDir = parentDir;
			handler.post(refreshTask);
		} else {
			if (pos < subDirs.length) {
				currentDir = subDirs[pos];
				handler.post(refreshTask);
			} else {
				File doc = docFiles[pos - subDirs.length];
				// The output type defaults to jpg and appears in capitals in the convert item, for
				// example "( JPG )".
				String ext = PreferenceManager.getDefaultSharedPreferences(
						activity).getString("SP_OUT_PUT_FILE_TYPE", "jpg");
				try {
					ext = ext.toUpperCase();
				} catch (Exception e) {

				}
				String[] items = new String[] {
						getString(R.string.screen_name_convert) + " ( " + ext
								+ " )",
						getString(R.string.screen_item_view_file) };
				// Item 0 is convert and item 1 is view. ItemMenuListener switches on that index,
				// so the order here must match it.
				new AlertDialog.Builder(activity).setItems(items,
						new ItemMenuListener(this, doc)).show();
			}
		}
	}

	// MIME type for viewing the file, picked from its extension.
	static String getType(File file) {
		String name = file.getName().toLowerCase();
		return name.endsWith(".pdf") ? "application/pdf"
				: name.endsWith(".xps") ? "application/vnd.ms-xpsdocument"
				: name.endsWith(".cbz") ? "application/x-cbz" : "image/*";
	}

	@Override
	public void onPause() {
		super.onPause();
		scrollPositions.put(currentDir.getAbsolutePath(), getListView()
				.getFirstVisiblePosition());
	}

	@Override
	public void onStop() {
		super.onStop();
		// commit writes at once, and the path saved here is what onActivityCreated reads on the
		// next start.
		prefs.edit().putString("sp_last_dir", currentDir.toString()).commit();
	}

}
