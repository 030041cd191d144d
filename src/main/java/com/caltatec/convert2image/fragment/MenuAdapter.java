/*
 * Adapts MainMenuFragment's list of MenuEntry rows, some of them null, to icon-and-label views.
 * Views are recycled through MenuViewHolder tags.
 */
package com.caltatec.convert2image.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatec.convert2image.R;

import java.util.ArrayList;

final class MenuAdapter extends BaseAdapter {

	final MainMenuFragment fragment;
	ArrayList items;

	public MenuAdapter(MainMenuFragment fragment, ArrayList items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so callers must go by position.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
        if (convertView == null) {
        	// The inflater comes from fragment.activity, which is set only in onAttach.
        	LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        	convertView = inflater.inflate(R.layout.item_menu_list, null, false);
        	holder = new MenuViewHolder(this);
	        holder.icon = (ImageView) convertView.findViewById(R.id.menuItemIv);
	        holder.label = (TextView) convertView.findViewById(R.id.menuItemTv);
	        convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        
        MenuEntry me = (MenuEntry) getItem(position);
        // A null entry is the separator, so any recycled icon and label are cleared to give a
        // blank row.
        if (me == null) {
        	holder.icon.setImageBitmap(null);
        	holder.label.setText("");
        } else {
		    holder.icon.setImageResource(me.iconRes);
		    // labelRes is a string resource id, so setText(int) resolves it.
		    holder.label.setText(me.labelRes);
        }
        return convertView;
	}

}
