// Stand-in for the sliding-menu library: activity base that puts the content and the behind
// view (the menu) into one sliding menu, which fills the window.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Fragment activity with a sliding menu. Content views go into the menu's content pane, and
 * setBehindContentView sets the menu pane; either puts the sliding menu in the window.
 */
public class c extends SherlockFragmentActivity {

    /** Holder of this activity's sliding menu, set by the first content or behind view. */
    protected SlidingHolder a_3;

    @Override
    public void setContentView(int layoutResID) {
        SlidingMenu menu = menu();
        menu.setContent(getLayoutInflater().inflate(layoutResID, menu, false));
    }

    @Override
    public void setContentView(View view) {
        menu().setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        menu().setContent(view);
    }

    /** Sets the view shown as the menu. */
    public void setBehindContentView(View view) {
        menu().setMenu(view);
    }

    /** Returns the sliding menu, creating it and putting it in the window the first time. */
    private SlidingMenu menu() {
        if (a_3 == null) {
            a_3 = new SlidingHolder(this);
            super.setContentView(a_3.b);
        }
        return a_3.b;
    }
}
