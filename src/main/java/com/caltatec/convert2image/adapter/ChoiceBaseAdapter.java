/*
 * Base list adapter that hands checked-item bookkeeping to a MultiChoiceHelper built in the
 * constructor. Subclasses only build each row in getItemView, and the final getView passes that
 * row through the helper before returning it. It also serves as an action-mode callback, and it
 * forwards the end of the action mode to the helper.
 */
package com.caltatec.convert2image.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.actionbarsherlock.view.ActionMode;

public abstract class ChoiceBaseAdapter extends BaseAdapter implements
		ActionMode.Callback {

	public MultiChoiceHelper helper;

	/**
	 * The helper is created first so the saved bundle can be applied to it at once; saveState
	 * writes the bundle that a later instance reads here.
	 */
	public ChoiceBaseAdapter(Bundle savedInstanceState) {
		helper = new MultiChoiceHelper(this);
		helper.restoreState(savedInstanceState);
	}

	public final void bindListView(AdapterView grid) {
		helper.setAdapterView(grid);
	}

	public final void setItemClickListener(AdapterView.OnItemClickListener l) {
		helper.setOnItemClickListener(l);
	}

	public final void saveState(Bundle out) {
		helper.saveState(out);
	}

	public final void setItemChecked(long id) {
		helper.setItemChecked(id, true);
	}

	public final void clearChecked() {
		helper.clearChoices();
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		helper.onDestroyActionMode();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The subclass builds or reuses the row first. The helper then gets that view, and
		// whatever it returns is what the list shows.
		convertView = getItemView(position, convertView);
		return helper.getView(position, convertView);
	}

	protected abstract View getItemView(int position, View convertView);

}
