/*
 * A paged viewer over the images of one folder. onCreate reads the folder and start position from
 * the intent and raises the size limits to fit the display. onStart rescans the folder and moves
 * the pager to a clamped position, and onStop empties the list again. currentPosition and
 * imagePaths are shared by updatePageInfo, the share action and the pager. The back key leaves
 * full-screen mode before it leaves the screen.
 */
package com.caltatec.convert2image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.c.a;
import android.support.v4.c.b;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.caltatec.convert2image.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagePageActivity extends BaseActivity {

    final String logTag = "ImagePageActivity";

    ViewPager viewPager;
    ImagePagerAdapter pageAdapter;
    private TextView pageNameView;
    private TextView pageNumView;
    ArrayList imagePaths = new ArrayList();
    /**
     * The index into imagePaths of the page on screen. onStart keeps it within 0..size-1, or at 0
     * when the list is empty.
     */
    int currentPosition = 0;

    private String folderPath;
    /**
     * These are starting limits; onCreate raises both on larger displays.
     */
    int maxWidth = 960;
    int maxPixels = 1382400;
    /**
     * Records whether full-screen mode is on, so onBackPressed knows to undo it first.
     */
    boolean fullScreen = false;
    /**
     * A full page keeps its colours; grid thumbnails use RGB_565.
     */
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    ImageView fullScreenButton;

    public ImagePageActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            folderPath = getIntent().getStringExtra("ex_image_pager_path");
            currentPosition = getIntent().getIntExtra("ex_image_pager_pos", 0);
        }
        // finish() only schedules the close, so the layout and adapter below are still set up.
        if (TextUtils.isEmpty(folderPath) || !b.b(folderPath)) {
            finish();
        }
        setContentView(R.layout.layout_image_page);
        setTitle(b.c(folderPath));
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // This is one and a half times the shorter screen side. A 720x1280 display gives 1080,
        // which exceeds 960, so maxWidth becomes 1080 and maxPixels becomes 921600. A 480x800
        // display gives 720, so both defaults are kept.
        int dpMaxWidth = (int) (1.5 * Math.min(metric.widthPixels, metric.heightPixels));

        if (dpMaxWidth > maxWidth) {
            maxWidth = dpMaxWidth;
            maxPixels = metric.widthPixels * metric.heightPixels;
        }

        viewPager = (ViewPager) findViewById(R.id.fixedViewPager);
        pageNameView = (TextView) findViewById(R.id.pageName);
        pageNumView = (TextView) findViewById(R.id.pageNum);

        fullScreenButton = (ImageView) findViewById(R.id.pageFullScreen);
        fullScreenButton.setImageResource(R.drawable.ic_btn_screen);
        fullScreenButton.setOnClickListener(new FullScreenClickListener(this));

        pageAdapter = new ImagePagerAdapter(this);

        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_page, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_page_delete:
                a.a(this, logTag, "Action MODE", "Page View Action delete");
                // This only opens a confirm dialog; what happens on confirm is left to
                // PageDeleteConfirmListener.
                AppUtils.showDeleteConfirmDialog(this, new PageDeleteConfirmListener(this));
                return true;

            case R.id.action_page_share:
                a.a(this, logTag, "Action MODE", "Page View Action Share");
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.share_from));
                    // Shares the file at currentPosition. An empty list or a missing share target
                    // throws, and the catch leaves the screen as it was.
                    shareIntent.putExtra("android.intent.extra.STREAM",
                            Uri.fromFile(new File((String) imagePaths.get(currentPosition))));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void updatePageInfo() {
        int pageCount = pageAdapter.getCount();
        if (pageCount == 0) {
            pageNameView.setText("");
            pageNumView.setText("");
        } else {
            // Shows a 1-based counter: position 2 of 10 pages reads "3/10". The name line shows
            // b.c applied to the current path.
            pageNumView.setText((currentPosition + 1) + "/" + pageCount);
            pageNameView.setText(b.c((String) imagePaths.get(currentPosition)));
        }
    }

    /**
     * A static helper that sets the full-screen window flag and hides the action bar. It does not
     * touch the fullScreen field or the button icon.
     */
    static void enterFullScreen(ImagePageActivity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getSupportActionBar().hide();
    }

    /**
     * Undoes enterFullScreen by clearing the full-screen bit in the window attributes, clearing
     * the no-limits layout flag and showing the action bar. onBackPressed resets fullScreen and
     * the icon itself.
     */
    final void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getSupportActionBar().show();
    }

    @Override
    public void onBackPressed() {
        // The first back press in full-screen mode only restores the normal window and button
        // icon; a second press closes the screen.
        if (fullScreen) {
            exitFullScreen();
            fullScreenButton.setImageResource(R.drawable.ic_btn_screen);
            fullScreen = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        EasyTracker.getInstance().activityStart(this);

        imagePaths.clear();
        // The folder is rescanned on every start, using the same lower-case .jpg/.png filter as
        // the grid, so files changed while the screen was stopped are picked up.
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            for (File image : files) {
                if (!image.isDirectory()) {
                    if (image.getPath().endsWith(".jpg") || image.getPath().endsWith(".png"))
                        imagePaths.add(image.getPath());
                }
            }
        }

        // Clamps the kept position to the new list: position 5 with 3 images becomes 2, and with
        // no images the resulting -1 is raised to 0.
        if (currentPosition >= imagePaths.size()) currentPosition = imagePaths.size() - 1;
        if (currentPosition < 0) currentPosition = 0;
        // The adapter is refreshed before setCurrentItem, so the pager moves within the new page
        // count.
        pageAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
        updatePageInfo();
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Empties the list, resets the position to 0 and pushes that state to the adapter and
        // pager before the base class is destroyed.
        imagePaths.clear();
        currentPosition = 0;
        pageAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
        // The list is emptied after the base onStop and refilled by the next onStart.
        imagePaths.clear();
        pageAdapter.notifyDataSetChanged();
    }
}
