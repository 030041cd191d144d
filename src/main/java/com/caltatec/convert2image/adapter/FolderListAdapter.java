/*
 * Holds the folder browser's rows as FileItem entries in insertion order and draws each one as a
 * name with an icon chosen by its type. Callers clear the list and then add items one at a time.
 * Each add notifies the list, but clearing alone does not.
 */
package com.caltatec.convert2image.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatec.convert2image.R;
import com.caltatec.convert2image.model.FileItem;

import java.util.LinkedList;

public final class FolderListAdapter extends BaseAdapter {

	private final LinkedList items;
	private final LayoutInflater inflater;

	public FolderListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
		this.items = new LinkedList();
	}

	/**
	 * This sends no change notification, so the list redraws only on the next addItem.
	 */
	public final void clearItems() {
		items.clear();
	}
	
	public final void addItem(FileItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A fresh row is inflated only when no recycled view is given; a recycled row has its text
		// and icon overwritten below.
		if (view == null)
			view = inflater.inflate(R.layout.item_folder_list, null);

		final FileItem item = (FileItem) items.get(position);

		final TextView nameView = (TextView) view.findViewById(R.id.name);
		nameView.setText(item.name);

		final ImageView iconView = (ImageView) view.findViewById(R.id.icon);
		int img = 0;
		// Each of the three FileType values picks its own drawable.
		switch (item.type) {
		case DIR:
			img = R.drawable.ic_folder_dir;
			break;
		case DOC:
			img = R.drawable.ic_folder_doc;
			break;
		case PARENT:
			img = R.drawable.ic_folder_arrow_up;
			break;
		}
		iconView.setImageResource(img);

		return view;
	}

}
