/*
 * List adapter behind the folder picker's ListView. The dialog empties it with clearItems, refills
 * it with addItem and then calls notifyDataSetChanged. getView turns each FolderItem into a row:
 * the parent entry is labelled ".." with the up-arrow icon, directories get their name and folder
 * icon, and anything else gets the plain file icon. The two-element icon arrays feed
 * PressStateDrawable, which cross-fades between its two layers.
 */
package com.caltatec.folderpicker;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatec.convert2image.R;

import java.util.ArrayList;

final class FolderAdapter extends BaseAdapter {
    final FolderPickerDialog picker;
    /**
     * Raw list of FolderItem objects, and getView casts each element back to that type.
     */
    ArrayList items = new ArrayList();
    LayoutInflater inflater;
    private Drawable[] upArrowIcons;
    private Drawable[] folderIcons;
    private Drawable fileIcon;

    public FolderAdapter(FolderPickerDialog folderPickerDialog) {
        super();
        this.picker = folderPickerDialog;
        this.inflater = LayoutInflater.from(folderPickerDialog.getContext());
        Resources resources = folderPickerDialog.getContext().getResources();
        // Two layers are needed because PressStateDrawable draws layer 0 at its current alpha and
        // layer 1 at the complement.
        this.upArrowIcons = new Drawable[]{resources.getDrawable(R.drawable.ic_folder_arrow_up), resources.getDrawable(R.drawable.ic_folder_arrow_up)};
        this.folderIcons = new Drawable[]{resources.getDrawable(R.drawable.ic_folder_dir), resources.getDrawable(R.drawable.ic_folder_dir)};
        this.fileIcon = resources.getDrawable(R.drawable.ic_folder_dir);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final void addItem(FolderItem item) {
        this.items.add(item);
    }

    public final void clearItems() {
        this.items.clear();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The id is only the position, so ids are not stable across a refresh that changes the list.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated on every call and the recycled convertView is replaced, so no view
        // state carries over between rows.
        convertView = this.inflater.inflate(R.layout.pick_folder_item, parent, false);
        FolderItem item = (FolderItem) this.items.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.folder_name);
        Drawable icon;
        if (item.isParentEntry) {
            nameView.setText("..");
            // A new drawable is made for each row because each instance keeps its own pressed flag
            // and fade state.
            icon = new PressStateDrawable(this.upArrowIcons);
        } else {
            nameView.setText(item.getName());
            if (item.isDirectory()) {
                icon = new PressStateDrawable(this.folderIcons);
            } else {
                icon = this.fileIcon;
            }
        }

        convertView.findViewById(R.id.folder_icon).setBackgroundDrawable(icon);
        return convertView;
    }
}
