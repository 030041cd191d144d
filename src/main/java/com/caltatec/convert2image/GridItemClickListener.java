/*
 * Opens ImagePageActivity when a grid cell is tapped. It passes the grid's folder and the tapped
 * position, which the pager uses as its starting page.
 */
package com.caltatec.convert2image;

import android.content.Intent;
import android.support.v4.c.a;
import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener
        implements AdapterView.OnItemClickListener {

    final ImageGridActivity imageGridActivity;

    GridItemClickListener(ImageGridActivity imageGridActivity) {
        this.imageGridActivity = imageGridActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
        a.a(imageGridActivity, "ImageGridActivity", "Action Item click", "Images View item click");
        Intent intent = new Intent(imageGridActivity, ImagePageActivity.class);
        // These extra keys must match the ones ImagePageActivity reads in its onCreate, or the
        // pager falls back to no folder and position 0.
        intent.putExtra("ex_image_pager_path", imageGridActivity.folderPath);
        intent.putExtra("ex_image_pager_pos", pos);
        imageGridActivity.startActivity(intent);
    }
}
