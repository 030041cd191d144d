/*
 * Backs the image grid with the activity's imagePaths list and drives the multi-select action
 * mode. Cells are inflated once and reused through a GridItemHolder tag. Each bind shows the
 * progress view and passes the path to m.a with an ImageGridLoadCallback. Checked ids from the
 * inherited helper serve as positions into imagePaths for share and delete. Deletion shows a
 * spinner, runs DeleteFilesTask on a new thread and clears the selection at once.
 */
package com.caltatec.convert2image;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.c.a;
import android.support.v4.c.m;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.caltatec.convert2image.adapter.ChoiceBaseAdapter;
import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ImageGridAdapter extends ChoiceBaseAdapter {

	final ImageGridActivity activity;
	
	public ImageGridAdapter(ImageGridActivity activity, Bundle savedInstanceState) {
		super(savedInstanceState);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.imagePaths.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.imagePaths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getItemView(int position, View convertView) {

		GridItemHolder holder;

		// A null convertView means there is no cell to reuse, so one is inflated and its two image
		// views are cached in a holder tag; otherwise the holder from an earlier inflate is read
		// back.
		if (convertView == null) {

			holder = new GridItemHolder(this);

			convertView = LayoutInflater.from(
					activity).inflate(
					R.layout.item_image_grid, null,
					false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageGridItem);
			holder.progressView = (ImageView) convertView
					.findViewById(R.id.imageGridItemProgressIv);

			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView
					.getTag();
		}

		// This is reset on every bind because a reused cell may have had its progress view hidden
		// by an earlier load; ImageGridLoadCallback hides it again once the bitmap is set.
		holder.progressView.setVisibility(View.VISIBLE);

		// String concatenation turns the item into a String, so a null entry would become the text
		// null.
		final String imagePath = getItem(position) + "";

		m.a(holder.imageView, imagePath,
				new ImageGridLoadCallback(this, holder));

		return convertView;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {

		mode.getMenuInflater()
				.inflate(R.menu.action_images, menu);

		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode,
			MenuItem item) {

		// Delete and share return true, while select all, select none and any other item return
		// false.
		switch (item.getItemId()) {
		case R.id.action_images_delete:
			a.a(activity, "ImageGridActivity",
					"Action MODE",
					"Images View Action delete");
			AppUtils.showDeleteConfirmDialog(activity,
					new DeleteConfirmListener(this));
			return true;
		case R.id.action_images_share:
			a.a(activity, "ImageGridActivity",
					"Action MODE",
					"Images View Action share");
			try {

				final List<Long> ids = new ArrayList<Long>(
						helper.getCheckedIds());
				// Descending order, so checked [2, 5, 3] becomes [5, 3, 2].
				Collections.sort(ids, Collections.reverseOrder());

				Intent shareIntent;

				// Exactly one id uses ACTION_SEND with a single stream Uri. Any other count,
				// including zero, builds ACTION_SEND_MULTIPLE with a Uri list; for example, ids
				// [5, 3] give two file Uris in that order.
				if (ids.size() != 1) {

					shareIntent = new Intent(
							Intent.ACTION_SEND_MULTIPLE);
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							activity.getString(R.string.share_from));
					shareIntent.setType("image/*");

					final ArrayList<Uri> uris = new ArrayList<Uri>();

					for (long id : ids) {
						uris.add(Uri.fromFile(new File((String) getItem((int) id))));
					}

					shareIntent.putParcelableArrayListExtra(
							Intent.EXTRA_STREAM, uris);
				} else {
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							activity.getString(R.string.share_from));
					shareIntent.putExtra(
							Intent.EXTRA_STREAM,
							Uri.fromFile(new File(
									(String) getItem(ids.get(0).intValue()))));
				}

				activity.startActivity(shareIntent);
			} catch (Exception e) {
				// Any failure here, such as no activity to handle the intent, is only printed, and
				// the action still returns true.
				e.printStackTrace();
			}
			return true;
		case R.id.action_images_select_all:
			a.a(activity, "ImageGridActivity",
					"Action MODE",
					"Images View Action Select All");
			// Marks positions 0 to getCount() - 1 one by one through the inherited setItemChecked.
			for (int i = 0, count = getCount(); i < count; i++) {
				setItemChecked(i);
			}
			return false;
		case R.id.action_images_select_none:
			a.a(activity, "ImageGridActivity",
					"Action MODE",
					"Images View Action Select none");
			helper.clearChoices();
			return false;
		default:
			break;
		}

		return false;
	}

	static void deleteCheckedItems(ImageGridAdapter adapter) {

		final ProgressDialog pd = new ProgressDialog(adapter.activity);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The user can't dismiss the spinner; DeleteFinishRunnable dismisses it after the files
		// are gone, and a failure to show it below is ignored so deletion still proceeds.
		pd.setCancelable(false);

		try {
			pd.show();
		} catch (Exception e) {
		}

		// The ids are copied before clearChoices below, so the task keeps its own list after the
		// selection is emptied.
		final List<Long> ids = new ArrayList<Long>(
				adapter.helper.getCheckedIds());
		Collections.sort(ids, Collections.reverseOrder());

		// Deletion runs off the UI thread, and DeleteFilesTask posts the work back that reloads
		// the list and dismisses pd.
		new Thread(new DeleteFilesTask(adapter, ids, pd)).start();

		// The selection is cleared right after the thread starts, without waiting for the deletion
		// to finish.
		adapter.helper.clearChoices();
	}

}
