/*
 * A pager page view that scales its image to fit whole and centred within its bounds.
 */
package com.caltatec.convert2image.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * One pager page: the whole image, centred.
 */
public class ImageItemView extends ImageView {

    public ImageItemView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
