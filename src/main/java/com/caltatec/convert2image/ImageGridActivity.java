/*
 * Shows the images of one folder in a grid. The folder path arrives as an intent extra. onResume
 * refills imagePaths from disk and refreshes the adapter, and tapping a cell opens the pager at
 * that image through GridItemClickListener.
 */
package com.caltatec.convert2image;

import android.os.Bundle;
import android.support.v4.c.b;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageGridActivity extends BaseActivity {

    /**
     * A raw list of path strings; it is emptied and refilled on every resume and emptied again on
     * destroy.
     */
    ArrayList imagePaths = new ArrayList();
    String folderPath;
    ImageGridAdapter gridAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null)
            folderPath = getIntent().getStringExtra("ex_image_foder_path");

        // finish() only schedules the close, so the rest of onCreate still runs after this.
        if (TextUtils.isEmpty(folderPath) || !b.b(folderPath)) {
            finish();
        }
        setContentView(R.layout.layout_image_grid);
        android.support.v4.c.m.a(this, folderPath);
        setTitle(b.c(folderPath));
        ((TextView) findViewById(R.id.imageGridTv)).setText(folderPath);

        this.gridAdapter = new ImageGridAdapter(this, savedInstanceState);
        this.gridAdapter.bindListView((GridView) findViewById(R.id.imageGridView));
        this.gridAdapter.setItemClickListener(new GridItemClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first makes each resume list the folder afresh: a folder of 3 images yields 3
        // entries on the second resume, not 6.
        imagePaths.clear();
        loadImages();
    }

    /**
     * Keeps only plain files whose path ends in lower-case ".jpg" or ".png". Subfolders and other
     * names are skipped. If nothing is kept, the folder is passed to AppUtils.deleteRecursively and the
     * screen closes.
     */
    final void loadImages() {
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            for (File image : files) {
                // Null entries and subfolders are dropped before the extension test.
                if (image != null && !image.isDirectory()) {
                    if (image.getPath().endsWith(".jpg") || image.getPath().endsWith(".png"))
                        imagePaths.add(image.getPath());
                }
            }
        }
        if (imagePaths.size() == 0) {
            AppUtils.deleteRecursively(new File(folderPath));
            finish();
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        EasyTracker.getInstance().activityStart(this);
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown clears the adapter's checked state and the path list before the base class is
        // destroyed.
        this.gridAdapter.clearChecked();
        imagePaths.clear();
        if (android.support.v4.c.m.a != null) {
            android.support.v4.c.m.b.remove(this);
        }
        super.onDestroy();
    }
}
