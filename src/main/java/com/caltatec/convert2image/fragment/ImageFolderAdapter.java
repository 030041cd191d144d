/*
 * Backs the folder grid with fragment.folders and returns each position as its id. It also drives
 * a contextual action mode. Its delete action chains a confirm dialog, DeleteConfirmListener,
 * deleteSelectedFolders, DeleteFilesTask on a worker thread and finally DismissDialogTask on the
 * UI thread. The checked state lives in helper from ChoiceBaseAdapter.
 */
package com.caltatec.convert2image.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.caltatec.convert2image.R;
import com.caltatec.convert2image.adapter.ChoiceBaseAdapter;
import com.caltatec.convert2image.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

final class ImageFolderAdapter extends ChoiceBaseAdapter {
	
	final ImageFolderFragment fragment;

	public ImageFolderAdapter(ImageFolderFragment fragment, Bundle savedInstanceState) {
		super(savedInstanceState);
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return fragment.folders.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.folders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Because the id equals the position, the ids from helper.getCheckedIds can be used as
		// list positions in DeleteFilesTask.
		return position;
	}

	@Override
	public final View getItemView(int position, View convertView) {
		FolderViewHolder holder;
    	// A recycled cell already carries its holder, so inflation and lookup happen only for new
    	// cells.
    	if (convertView == null) {
    		convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.item_image_folder_grid, null, false);
    		holder = new FolderViewHolder(this);
    		holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageFolderItemIv);
    		holder.nameView = (TextView) convertView.findViewById(R.id.imageFolderName);
    		holder.countView = (TextView) convertView.findViewById(R.id.imageFolderNum);
    		holder.progressView = (ImageView) convertView.findViewById(R.id.imageProgressItemIv);
    		convertView.setTag(holder);
    	} else {
    		holder = (FolderViewHolder) convertView.getTag();
    	}
    	// The progress view is shown on every bind and hidden by FolderImageLoader once a bitmap
    	// is set. For a null entry it stays visible and the old texts remain.
    	holder.progressView.setVisibility(View.VISIBLE);
    	ImageFolder imagefolder = (ImageFolder) getItem(position);
    	if (imagefolder != null) {
    		android.support.v4.c.m.a(holder.thumbnail, imagefolder.thumbnailPath, new FolderImageLoader(this, holder));
    		holder.nameView.setText(imagefolder.name);
    		// Appending "" makes a String; setText(int) would read the count as a resource id.
    		holder.countView.setText(imagefolder.count + "");
    	}
        return convertView;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		//do nothing
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Only the delete action reports the click as handled. Select all and select none fall
		// through with false.
		boolean result = false;
		switch (item.getItemId()) {
        case R.id.action_folder_delete:
        	android.support.v4.c.a.a(fragment.activity, "MainImageFragment", "Action MODE", "Image Folder Delete");
        	AppUtils.showDeleteConfirmDialog(fragment.activity, new DeleteConfirmListener(this));
            result = true;
            break;
        case R.id.action_folder_select_all:
        	android.support.v4.c.a.a(fragment.activity, "MainImageFragment", "Action MODE", "Image Folder Select all");
        	// Every position from 0 to getCount()-1 is passed to setItemChecked.
        	for (int i = 0, count = getCount(); i < count; i++) {
        		setItemChecked(i);
        	}
            break;
        case R.id.action_folder_select_none:
        	android.support.v4.c.a.a(fragment.activity, "MainImageFragment", "Action MODE", "Image Folder Select none");
        	helper.clearChoices();
            break;
        }
		return result;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.action_folder, menu);
		return true;
	}

	void deleteSelectedFolders() {
		final ProgressDialog pd = new ProgressDialog(fragment.activity);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		// An exception from show is swallowed, so the deletion still runs without a visible
		// dialog.
		try {
			pd.show();
		} catch (Exception e) {
			//no op;
		}
		
		// The checked ids are copied before clearChoices runs below, because the worker thread
		// reads the list later.
		ArrayList<Long> ids = new ArrayList<Long>(helper.getCheckedIds());
		// Sorted descending, e.g. checked {1, 4, 2} become [4, 2, 1].
		Collections.sort(ids, Collections.reverseOrder());
		//delete the folders off the UI thread
		Thread thread = new Thread(new DeleteFilesTask(this, ids, pd));
        thread.start();
		
		// Clearing here is safe for the worker because it holds its own copy of the ids.
		helper.clearChoices();
	}
}
