/*
 * Keeps the set of checked row positions for a ChoiceBaseAdapter and drives a Sherlock action mode
 * from it. setAdapterView wires the adapter and both click listeners into the view; restoreState
 * must run before it so that restored checks restart the mode. Taps go to the outside listener
 * unless the mode is on, in which case they toggle checks. Every change redraws the adapter, and
 * getView paints the highlight from the set.
 */
package com.caltatec.convert2image.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Choice state of a ChoiceBaseAdapter; ids are positions. A long press checks the cell and starts
 * the action mode with the adapter as its callback; while the mode is on, a tap toggles a cell.
 * The mode ends when nothing is left checked.
 */
public class MultiChoiceHelper implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String KEY_CHECKED = "multi_choice_checked";

    private final ChoiceBaseAdapter adapter;
    /**
     * Ids are row positions, so a check stays on a place in the list, not on the item shown there.
     */
    private final Set<Long> checkedIds = new HashSet<Long>();
    private AdapterView adapterView;
    private AdapterView.OnItemClickListener itemClickListener;
    private ActionMode actionMode;

    public MultiChoiceHelper(ChoiceBaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void restoreState(Bundle state) {
        // A null bundle or a missing key leaves the set as it is.
        long[] ids = state == null ? null : state.getLongArray(KEY_CHECKED);
        if (ids != null) {
            for (long id : ids) {
                checkedIds.add(id);
            }
        }
    }

    public void saveState(Bundle out) {
        long[] ids = new long[checkedIds.size()];
        int i = 0;
        for (long id : checkedIds) {
            ids[i++] = id;
        }
        out.putLongArray(KEY_CHECKED, ids);
    }

    /**
     * Sets the adapter on the view and takes its item clicks and long clicks. Restored choices
     * start the action mode again.
     */
    public void setAdapterView(AdapterView view) {
        adapterView = view;
        view.setAdapter(adapter);
        view.setOnItemClickListener(this);
        view.setOnItemLongClickListener(this);
        if (!checkedIds.isEmpty()) {
            startActionMode();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Unchecking the last row ends the action mode.
     */
    public void setItemChecked(long id, boolean checked) {
        if (checked) {
            checkedIds.add(id);
        } else {
            checkedIds.remove(id);
        }
        if (checkedIds.isEmpty() && actionMode != null) {
            actionMode.finish();
        }
        adapter.notifyDataSetChanged();
    }

    public Set<Long> getCheckedIds() {
        return checkedIds;
    }

    public void clearChoices() {
        checkedIds.clear();
        if (actionMode != null) {
            actionMode.finish();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Nulling the mode sends later taps to the outside listener again, and the checks are cleared
     * with it.
     */
    public void onDestroyActionMode() {
        actionMode = null;
        checkedIds.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks a checked cell with a plain highlight.
     */
    public View getView(int position, View view) {
        // The cast to long matters: the set holds Long, and an int would box to Integer and never
        // match.
        view.setBackgroundColor(checkedIds.contains((long) position) ? 0x8033B5E5 : Color.TRANSPARENT);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (actionMode != null) {
            // The same long cast as in getView is needed for the lookup.
            setItemChecked(position, !checkedIds.contains((long) position));
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (actionMode == null) {
            startActionMode();
        }
        setItemChecked(position, true);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void startActionMode() {
        Context context = adapterView.getContext();
        // When the context is neither activity type no mode starts and actionMode stays null, so
        // taps keep going to the outside listener.
        if (context instanceof SherlockFragmentActivity) {
            actionMode = ((SherlockFragmentActivity) context).startActionMode(adapter);
        } else if (context instanceof SherlockActivity) {
            actionMode = ((SherlockActivity) context).startActionMode(adapter);
        }
    }
}
