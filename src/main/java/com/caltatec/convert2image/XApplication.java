/*
 * At process start, before any activity runs, calls b.a() and then writes the path from
 * AppUtils.getOutputPath back through AppUtils.setOutputPath.
 */
package com.caltatec.convert2image;

import android.app.Application;
import android.support.v4.c.b;

import com.caltatec.convert2image.util.AppUtils;

public class XApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        b.a();
        AppUtils.setOutputPath(this, AppUtils.getOutputPath(this));
    }
}
