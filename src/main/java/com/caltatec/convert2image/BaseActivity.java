/*
 * Base screen that sets the saved light or dark theme before super.onCreate, so the theme is in
 * place when the views are made.
 */
package com.caltatec.convert2image;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.caltatec.convert2image.util.AppUtils;

/**
 * Applies the chosen theme before the views are made.
 */
public class BaseActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
    }
}
