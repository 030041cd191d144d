/*
 * Two-layer drawable that cross-fades while pressed or selected. Holding the state for 500 ms
 * starts a fade of layer 0 out and layer 1 in, taking up to 400 ms. Releasing cancels the pending
 * start or fades back, taking time in proportion to how far alpha had moved. draw interpolates
 * alpha from the stored start and end times and keeps invalidating itself until the target is
 * reached.
 */
package com.caltatec.folderpicker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.util.StateSet;

final class PressStateDrawable extends LayerDrawable implements Runnable {
    private static final int[] selectedState = new int[]{android.R.attr.state_selected};
    private static final int[] pressedState = new int[]{android.R.attr.state_pressed};
    private boolean pressed;
    private long startTime;
    private long endTime;
    private int fromAlpha;
    private int toAlpha;
    /**
     * Alpha of layer 0. Layer 1 is always drawn at 255 minus this value.
     */
    private int alpha = 255;

    public PressStateDrawable(Drawable[] layers) {
        super(layers);
    }

    public final boolean isStateful() {
        // Returning true makes the view deliver state changes to onStateChange.
        return true;
    }

    protected final boolean onStateChange(int[] state) {
        // Either the selected or the pressed state counts as active.
        boolean active = StateSet.stateSetMatches(selectedState, state) | StateSet.stateSetMatches(pressedState, state);
        if (active != this.pressed) {
            this.pressed = active;
            if (!active) {
                // A release before 500 ms cancels the pending fade, and nothing animates back
                // unless alpha has already moved.
                this.unscheduleSelf(this);
                if (this.alpha != 255) {
                    this.animateAlpha(false);
                }
            } else {
                // run fires after this delay and starts the fade-out.
                this.scheduleSelf(this, SystemClock.uptimeMillis() + 500L);
            }

            return true;
        } else {
            return false;
        }
    }

    public final void run() {
        this.animateAlpha(true);
    }

    /**
     * Duration scales with remaining distance: fading out from 255 takes 255*400/255 = 400 ms, and
     * fading in from 128 takes 127*400/255 = 199 ms.
     */
    private void animateAlpha(boolean fadeOut) {
        this.startTime = SystemClock.uptimeMillis();
        this.fromAlpha = this.alpha;
        this.endTime = this.startTime;
        if (fadeOut) {
            this.toAlpha = 0;
            this.endTime += this.alpha * 400 / 255;
        } else {
            this.toAlpha = 255;
            this.endTime += (255 - this.alpha) * 400 / 255;
        }

        this.invalidateSelf();
    }

    public final void draw(Canvas canvas) {
        boolean finished = true;
        // startTime 0 means no animation is running, so the stored alpha is used unchanged.
        if (this.startTime != 0L) {
            long now = SystemClock.uptimeMillis();
            if (now > this.endTime) {
                this.startTime = 0L;
                this.alpha = this.toAlpha;
            } else {
                // Linear interpolation: 100 ms into a 400 ms fade from 255 to 0 gives 255 -
                // 255*0.25 = 191.
                this.alpha = (int) (this.fromAlpha + (this.toAlpha - this.fromAlpha) * ((float) (now - this.startTime) / (this.endTime - this.startTime)));
                finished = false;
            }
        }

        Drawable layer = this.getDrawable(0);
        layer.setAlpha(this.alpha);
        layer.draw(canvas);
        layer = this.getDrawable(1);
        layer.setAlpha(255 - this.alpha);
        layer.draw(canvas);
        if (!finished) {
            // Each frame requests the next one until the end time passes.
            this.invalidateSelf();
        }

    }
}
