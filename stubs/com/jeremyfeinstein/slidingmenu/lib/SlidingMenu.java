// Stand-in for the sliding-menu library: a plain layout holding the content and, on top of it
// when shown, the behind view (the menu). No sliding or touch handling; the menu is shown or
// hidden at once.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout with a content pane and a menu pane laid over it. The menu starts hidden and
 * leaves the behind offset uncovered on the right when shown.
 */
public class SlidingMenu extends FrameLayout {

    private final FrameLayout content;
    private final FrameLayout behind;
    private boolean slidingEnabled = true;
    private int touchModeAbove;
    private int shadowWidth;
    private int shadowDrawableRes;
    private float behindScrollScale;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind = new FrameLayout(context);
        // Opaque with the theme's window background, and clickable so touches stay in the menu.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        Drawable background = a.getDrawable(0);
        a.recycle();
        behind.setBackground(background);
        behind.setClickable(true);
        behind.setVisibility(View.GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the content pane's views with the given one, keeping its layout params if set. */
    public void setContent(View view) {
        content.removeAllViews();
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(view);
    }

    /** Replaces the menu pane's views with the given one. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Toggles the menu shown or hidden; does nothing while sliding is disabled. */
    public void c() {
        if (slidingEnabled)
            behind.setVisibility(behind.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Enables or disables the menu; disabling also hides it. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
        if (!enabled)
            behind.setVisibility(View.GONE);
    }

    /** Keeps the touch mode for the content (no touch handling here). */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Leaves the given dimension's width uncovered on the right of the shown menu. */
    public void setBehindOffsetRes(int resId) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) behind.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(resId);
        behind.setLayoutParams(params);
    }

    /** Keeps the shadow width from the given dimension resource. */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    /** Keeps the shadow drawable's resource id. */
    public void setShadowDrawable(int resId) {
        // This only stores the id, and nothing here draws it; the library's SlidingMenu draws the
        // shadow drawable along the edge between the menu and the content.
        shadowDrawableRes = resId;
    }

    /** Keeps the menu's scroll scale (no scrolling here). */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    /** Keeps the menu's fade degree (no fading here). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }
}
