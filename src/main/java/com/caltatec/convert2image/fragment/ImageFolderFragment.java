/*
 * Each resume empties the folder list, reads the output path again, shows it above the grid and
 * starts a ScanThread. scanImageFolders is the static routine that builds ImageFolder entries into
 * folders. The grid adapter is created with the saved bundle in onCreateView, writes its state
 * back in onSaveInstanceState, and has its checks cleared on detach.
 */
package com.caltatec.convert2image.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.caltatec.convert2image.R;
import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of folders holding images under the path from AppUtils.getOutputPath.
 */
public final class ImageFolderFragment extends SherlockFragment {

	ImageFolderAdapter gridAdapter;
	Activity activity;
	/**
	 * Raw list of ImageFolder entries; it is emptied on resume and on detach and filled by
	 * scanImageFolders.
	 */
	ArrayList folders;
	String currentPath;
	TextView pathView;

	public ImageFolderFragment() {
		super();
		folders = new ArrayList();
		currentPath = android.support.v4.c.b.c;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		android.support.v4.c.a.a(activity, "MainImageFragment");
		this.activity = activity;
		this.activity.setTitle(R.string.screen_name_image);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_image_folder, null,
				false);
		// The adapter is recreated with each view and is given savedInstanceState so its
		// constructor can restore state from the saved bundle.
		gridAdapter = new ImageFolderAdapter(this, savedInstanceState);
		pathView = (TextView) rootView.findViewById(R.id.imageFoloderTv);

		gridAdapter.setItemClickListener(new ImageFolderClickListener(this));

		GridView grid = (GridView) rootView
				.findViewById(R.id.imageFolderGridView);
		gridAdapter.bindListView(grid);

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		gridAdapter.saveState(out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is cleared before the rescan so folders from an earlier visit are not listed
		// twice.
		folders.clear();
		currentPath = AppUtils.getOutputPath(activity);
		android.support.v4.c.m.a(activity, currentPath);
		pathView.setText(currentPath);
		loadFolders();
	}

	void loadFolders() {
		ScanThread scanner = new ScanThread(this);
		scanner.start();
	}

	// Adds every sub-folder of path that directly holds .jpg or .png files;
	// its first image becomes the cover.
	static void scanImageFolders(ImageFolderFragment fragment, String path) {
		// listFiles returns null when path is not a readable directory, and such a path adds
		// nothing.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File dir : files) {
				if (dir.isDirectory()) {
					File[] children = dir.listFiles();
					if (children != null) {
						ImageFolder folder = new ImageFolder(fragment);
						for (File child : children) {
							// The suffix test is case-sensitive and runs on the whole path, so
							// "a.JPG" is skipped while "a.jpg" counts.
							if (!child.isDirectory()
									&& (child.getPath().endsWith(".jpg") || child.getPath().endsWith(".png"))) {
								// Example: with children b.png then a.jpg in listing order, b.png
								// comes first and becomes the cover, so listing order decides and
								// not name order.
								if (folder.images.size() == 0) {
									folder.thumbnailPath = child.getPath();
								}
								folder.images.add(child.getPath());
							}
						}
						// Folders with no matching image are dropped, and count equals the number
						// of image paths collected.
						if (folder.images.size() != 0) {
							folder.name = dir.getName();
							folder.count = folder.images.size();
							folder.path = dir.getPath();
							fragment.folders.add(folder);
						}
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		folders.clear();
		gridAdapter.clearChecked();

		// Unregister this activity; the last one releases the shared instance.
		// The release is skipped when the shared field is already null.
		if (android.support.v4.c.m.a != null) {
			android.support.v4.c.m.a.refresh();
			System.gc();
			android.support.v4.c.m.b.remove(activity);
			if (android.support.v4.c.m.b.isEmpty()) {
				android.support.v4.c.m.a.b();
				android.support.v4.c.m.a = null;
				android.support.v4.c.m.b = null;
			}
		}

		super.onDetach();
	}

}
