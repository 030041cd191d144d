// Stand-in for the sliding-menu library: holder of an activity's sliding menu.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.content.Context;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** Holds the sliding menu of an activity. */
public class SlidingHolder {

    /** The activity's sliding menu. */
    public final SlidingMenu b;

    public SlidingHolder(Context context) {
        b = new SlidingMenu(context);
    }
}
